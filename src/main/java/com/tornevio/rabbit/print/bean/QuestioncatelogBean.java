/*
 * Wraps a textbook's chapter list, which is null unless the response fills it.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * getsubjectcataloglist 接口的 data：教材的章节目录。
 */
public class QuestioncatelogBean {
    public List<Chapters> chapters;

    public List<Chapters> getChapters() {
        return chapters;
    }
}
