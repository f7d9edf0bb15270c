/*
 * Recursive node of the knowledge-point tree: its knowledges list holds children of this same
 * type, nested to any depth.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * 知识点目录的一项；hasChild 为 1 时 knowledges 是它的下级。
 */
public class Knowledges {
    public int knowledgeId;
    public String knowName;
    /**
     * Int flag, not a boolean; compare it with 1.
     */
    public int hasChild;
    public List<Knowledges> knowledges;

    public int getKnowledgeId() {
        return knowledgeId;
    }

    public String getKnowName() {
        return knowName;
    }

    public int getHasChild() {
        return hasChild;
    }

    public List<Knowledges> getKnowledges() {
        return knowledges;
    }
}
