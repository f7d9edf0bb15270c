/*
 * Holds a list of oral-arithmetic exercise types. Every field, including id and grade, is a
 * String, so compare values with equals and not with ==.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * getkousuanlist 接口的 data：口算练习题型列表。
 */
public class KousuanBean {
    /**
     * Null unless the response fills it.
     */
    public List<Exercises> exercises;

    public List<Exercises> getExercises() {
        return exercises;
    }

    public static class Exercises {
        public String id;
        public String grade;
        public String knowledge;
        public String example;

        public String getId() {
            return id;
        }

        public String getGrade() {
            return grade;
        }

        public String getKnowledge() {
            return knowledge;
        }

        public String getExample() {
            return example;
        }
    }
}
