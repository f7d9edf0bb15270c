package com.tornevio.rabbit.print.utils;

/**
 * Values shared between the question-bank screens for the current session.
 */
public class TempDataUtil {

    /**
     * Name of the subject opened in SectionlistActivity; the question list uses it as its title.
     */
    public static String subjectName;
}
