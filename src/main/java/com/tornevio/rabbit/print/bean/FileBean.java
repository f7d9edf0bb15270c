/*
 * Plain mutable holder for one document found on the phone; each field stays null or zero until
 * its setter is called.
 */
package com.tornevio.rabbit.print.bean;

/**
 * 手机里找到的一个文档（名称、路径、大小字节数、修改时间秒）。
 */
public class FileBean {
    private String name;
    private String path;
    /**
     * Length in bytes, kept as a long so that files over 2 GB still fit.
     */
    private long size;
    private long date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
