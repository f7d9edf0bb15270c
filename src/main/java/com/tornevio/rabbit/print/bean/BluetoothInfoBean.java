/*
 * Serializable holder for one Bluetooth printer's address and name, plus a connection result code.
 */
package com.tornevio.rabbit.print.bean;

import java.io.Serializable;

/**
 * 一台蓝牙打印机：地址、名称，以及连接结果（1 成功，0 失败）。
 */
public class BluetoothInfoBean implements Serializable {
    private String address;
    private String name;
    /**
     * Write-only in this class; no getter exposes result.
     */
    private int result;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
