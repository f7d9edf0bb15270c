/*
 * Holds the current printer's details as one mutable object. Every setter stores its argument
 * without checks, so a caller can set any single field, even to null, and the other fields keep
 * their values.
 */
package com.tornevio.rabbit.print.bean;

/**
 * 当前打印机的信息：蓝牙地址和名称、序列号 sn、出厂 id、打印头宽度 dpi（384/576）、
 * 固件版本和版本类型（如 "v3"）、平台类型，以及授权校验结果 granted。
 * 未设置的地址、名称、版本都是 ""，sn 为 null 表示没有扫码得到的序列号。
 */
public class PrintLoginBean {
    private String sn;
    private String BTAddress = "";
    private String BTName = "";
    /**
     * Zero until set, which matches neither width named in the class comment, so zero means the
     * printer info has not been filled in yet.
     */
    private int dpi;
    /**
     * Defaults to false, so a printer counts as not granted until a check sets this field.
     */
    private boolean granted;
    /**
     * Starts as null, like sn and unlike the other string fields.
     */
    private String id;
    private String version = "";
    private String versionType = "";
    private String factoryTYPE = "";

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getBTAddress() {
        return BTAddress;
    }

    public void setBTAddress(String BTAddress) {
        this.BTAddress = BTAddress;
    }

    public String getBTName() {
        return BTName;
    }

    public void setBTName(String BTName) {
        this.BTName = BTName;
    }

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public boolean getGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public void setFactoryTYPE(String factoryTYPE) {
        this.factoryTYPE = factoryTYPE;
    }
}
