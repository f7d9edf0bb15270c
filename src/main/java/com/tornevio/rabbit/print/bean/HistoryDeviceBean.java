/*
 * Wraps the response's device list. Each entry carries only a deviceUid, and DeviceData stores
 * entries of this same Devices type.
 */
package com.tornevio.rabbit.print.bean;

import java.util.List;

/**
 * gethistorydevicelist 接口的 data：{"devices":[{"deviceUid":...}]}。
 */
public class HistoryDeviceBean {
    /**
     * Null unless the response fills it.
     */
    public List<Devices> devices;

    public List<Devices> getDevices() {
        return devices;
    }

    public static class Devices {
        private String deviceUid;

        public String getDeviceUid() {
            return deviceUid;
        }

        public void setDeviceUid(String deviceUid) {
            this.deviceUid = deviceUid;
        }
    }
}
