/*
 * JSON-mapped chapter node that forms a tree, because each node can carry a list of child nodes of
 * the same type. Fields are public, and the getters return those same values.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * 教材目录的一章；hasChild 为 1 时 chapters 是它的下级。
 */
public class Chapters {
    public int chapterId;
    public String chapterName;
    public int hasChild;
    public List<Chapters> chapters;

    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getHasChild() {
        return hasChild;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }
}
