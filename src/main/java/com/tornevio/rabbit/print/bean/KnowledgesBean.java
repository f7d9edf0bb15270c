/*
 * Top level of the tree: the root Knowledges nodes, each of which may have nested children.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * getknowledgescataloglist 接口的 data。
 */
public class KnowledgesBean {
    public List<Knowledges> knowledges;

    public List<Knowledges> getKnowledges() {
        return knowledges;
    }
}
