/*
 * A mutable EventBus payload: the sender sets the printer's battery text and whether it should be
 * shown, and a subscriber reads both back.
 */
package com.tornevio.rabbit.print.event;

/**
 * 打印机电量（EventBus）。battery 为打印机回的电量文字，visible 为是否显示电量。
 */
public class BatteryEvent {
    private String battery;
    private boolean visible;

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
