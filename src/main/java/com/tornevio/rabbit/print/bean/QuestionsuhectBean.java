/*
 * Holds the subjects of one phase, each an int subjectId with a display name; the list is null
 * unless the response fills it.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * getsubjectslist 接口的 data：某学段的科目。
 */
public class QuestionsuhectBean {
    public List<Subjects> subjects;

    public List<Subjects> getSubjects() {
        return subjects;
    }

    public static class Subjects {
        public int subjectId;
        public String subjectName;

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
