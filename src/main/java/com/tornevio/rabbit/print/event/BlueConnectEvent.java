/*
 * An immutable payload whose single flag is fixed in the constructor and read through getConnect.
 */
package com.tornevio.rabbit.print.event;

/**
 * 蓝牙打印机连上或断开（EventBus）。
 */
public class BlueConnectEvent {
    private final boolean connect;

    public BlueConnectEvent(boolean connect) {
        this.connect = connect;
    }

    public boolean getConnect() {
        return connect;
    }
}
