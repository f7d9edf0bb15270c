/*
 * Holds a two-level tree from the response: textbook editions, each with its own list of grades,
 * and every node has an int id plus a display name.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * getquesteditionslist 接口的 data：教材版本及其年级。
 */
public class EditionsBean {
    /**
     * Has no initializer, so it stays null unless the response fills it; check it before
     * iterating.
     */
    public List<Editions> editions;

    public List<Editions> getEditions() {
        return editions;
    }

    public static class Editions {
        public int editionId;
        public String editionName;
        /**
         * Can also be null on its own, separately from the outer list.
         */
        public List<Grades> grades;

        public int getEditionId() {
            return editionId;
        }

        public String getEditionName() {
            return editionName;
        }

        public List<Grades> getGrades() {
            return grades;
        }

        public static class Grades {
            public int gradeId;
            public String gradeName;

            public int getGradeId() {
                return gradeId;
            }

            public String getGradeName() {
                return gradeName;
            }
        }
    }
}
