/*
 * A mutable payload; the sender sets an integer command that subscribers read back.
 */
package com.tornevio.rabbit.print.event;

/**
 * 界面间通知（EventBus），cmd 为命令号，如 5 = 用户信息已更新。
 */
public class SendMsgEvent {
    private int cmd;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
