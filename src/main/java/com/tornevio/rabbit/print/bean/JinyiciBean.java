/*
 * Holds one page of synonym and antonym entries plus a paging flag. The inner entry type is
 * Serializable but the page is not, so single entries can be passed where Serializable is
 * required, such as an Intent extra.
 */
package com.tornevio.rabbit.print.bean;

import java.io.Serializable;
import java.util.List;

/**
 * getjinyicilist 接口的 data：一页近反义词，hasNext 为 1 表示还有下一页。
 */
public class JinyiciBean {
    public int hasNext;
    public List<Synonyms> synonyms;

    public int getHasNext() {
        return hasNext;
    }

    public List<Synonyms> getSynonyms() {
        return synonyms;
    }

    /**
     * 一个词：近义词、反义词和相关词（correlation）。
     */
    public static class Synonyms implements Serializable {
        /**
         * No serialVersionUID is declared, so the runtime derives one from the class shape, and
         * adding or changing a field changes it.
         */
        public int id;
        public String words;
        public String synonym;
        public String antonym;
        public String correlation;

        public int getId() {
            return id;
        }

        public String getWords() {
            return words;
        }

        public String getSynonym() {
            return synonym;
        }

        public String getAntonym() {
            return antonym;
        }

        public String getCorrelation() {
            return correlation;
        }
    }
}
