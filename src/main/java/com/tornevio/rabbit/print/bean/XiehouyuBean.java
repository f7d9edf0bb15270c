/*
 * Holds one page of two-part sayings and a paging flag. Unlike JinyiciBean, both the page and each
 * entry are Serializable, so a whole page can be passed as a Serializable extra.
 */
package com.tornevio.rabbit.print.bean;

import java.io.Serializable;
import java.util.List;

/**
 * getxiekouyulist 接口的 data：一页歇后语，hasNext 为 1 表示还有下一页。
 */
public class XiehouyuBean implements Serializable {
    public int hasNext;
    public List<Allegories> allegories;

    public int getHasNext() {
        return hasNext;
    }

    public List<Allegories> getAllegories() {
        return allegories;
    }

    /**
     * 一条歇后语：前半句 first，后半句 last。
     */
    public static class Allegories implements Serializable {
        /**
         * No serialVersionUID is declared, so one is derived from the class shape and changes when
         * a field is added.
         */
        public int id;
        public String first;
        public String last;

        public int getId() {
            return id;
        }

        public String getFirst() {
            return first;
        }

        public String getLast() {
            return last;
        }
    }
}
