/*
 * Collects a sequence number, a command and an optional body, then turns them into wire bytes
 * through MineFixHeader and MineMessage.
 */
package com.tornevio.rabbit.print.netclient.bean;

import com.tornevio.rabbit.print.ppp.MineFixHeader;
import com.tornevio.rabbit.print.ppp.MineMessage;

/**
 * 发往推送服务器的命令（如 101 心跳、102 退出登录），按 MineMessage 的格式成帧。
 */
public class MsgRequestBean {
    private int sequence;
    private int command;
    /**
     * Starts empty, so getMsg without setBody yields a header-only 12-byte frame.
     */
    private byte[] body = new byte[0];

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /** 只有包头（包体长度 0），用于心跳 */
    public byte[] getHeadMsg() {
        // The length field is written as 0, and any body that was set is left out.
        return new MineFixHeader(sequence, command, 0).toBytes();
    }

    /** 包头 + 包体 */
    public byte[] getMsg() {
        return new MineMessage(new MineFixHeader(sequence, command, body.length), body).toBytes();
    }
}
