/*
 * Holds the themes of one category. Ids are Strings here, unlike the int ids of the edition or
 * subject lists, and the list is null unless it is filled.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * getThemelist 接口的 data：某分类下的主题。
 */
public class ThemeidBean {
    public List<Themes> themes;

    public List<Themes> getThemes() {
        return themes;
    }

    public static class Themes {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
