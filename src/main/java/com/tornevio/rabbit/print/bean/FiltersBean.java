/*
 * Holds three option lists for filtering questions, and all of them use the same Filter shape of
 * an int id and a display name.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * 题目筛选条件：题型、难度、年份，每项为 {id, name}。
 */
public class FiltersBean {
    public List<Filter> qtypes;
    public List<Filter> difficulties;
    public List<Filter> years;

    public List<Filter> getQtypes() {
        return qtypes;
    }

    public List<Filter> getDifficulties() {
        return difficulties;
    }

    public List<Filter> getYears() {
        return years;
    }

    /**
     * Shared by all three lists; nothing in a Filter records which list it came from.
     */
    public static class Filter {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
