/*
 * Joins a header and a body into one byte array for sending.
 */
package com.tornevio.rabbit.print.ppp;

import java.nio.ByteBuffer;

/**
 * 推送协议的一帧：包头 + 包体（protobuf 字节）。
 */
public class MineMessage {
    private final MineFixHeader header;
    private final byte[] body;

    public MineMessage(MineFixHeader header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    public byte[] toBytes() {
        // The array is 12 plus body.length bytes, header first; MsgRequestBean.getMsg builds the
        // header with that same length.
        return ByteBuffer.allocate(MineFixHeader.LENGTH + body.length).put(header.toBytes()).put(body).array();
    }
}
