package com.tornevio.rabbit.print.base;

/**
 * One Bluetooth device row of the nearby-printer lists: name (funcName), MAC address (addr) and a
 * state id that the list switches on.
 */
public class AppBean {

    private int id;
    private String addr;
    private String funcName;

    public AppBean(int id, String funcName) {
        this.id = id;
        this.funcName = funcName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }
}
