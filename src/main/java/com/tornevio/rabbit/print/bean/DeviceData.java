/*
 * Holds one process-wide, in-memory list of used devices, which is lost when the process ends.
 */
package com.tornevio.rabbit.print.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前账号用过的打印机列表（内存中），来自 gethistorydevicelist 和 updateUsedevice。
 */
public class DeviceData {
    private static final DeviceData instance = new DeviceData();
    private final List<HistoryDeviceBean.Devices> mDeviceList = new ArrayList<>();

    public static DeviceData getInstance() {
        return instance;
    }

    /**
     * The live list itself is returned, so a change made by any caller is seen by every user of
     * the singleton.
     */
    public List<HistoryDeviceBean.Devices> getmDeviceList() {
        return mDeviceList;
    }

    /**
     * Appends without a duplicate check.
     */
    public void addDevicebean(HistoryDeviceBean.Devices device) {
        mDeviceList.add(device);
    }
}
