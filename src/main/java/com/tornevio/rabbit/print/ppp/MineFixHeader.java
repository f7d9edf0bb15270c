/*
 * Serializes the three header fields into the 12 bytes that NettyClient reads back by offset.
 */
package com.tornevio.rabbit.print.ppp;

import java.nio.ByteBuffer;

/**
 * 推送协议的固定包头：流水号、命令号、包体长度，各 4 字节大端，共 12 字节。
 */
public class MineFixHeader {
    public static final int LENGTH = 12;

    private final int sequence;
    private final int command;
    private final int length;

    public MineFixHeader(int sequence, int command, int length) {
        this.sequence = sequence;
        this.command = command;
        this.length = length;
    }

    public byte[] toBytes() {
        // ByteBuffer writes big-endian by default: sequence 1, command 101 and length 0 give
        // 00000001 00000065 00000000.
        return ByteBuffer.allocate(LENGTH).putInt(sequence).putInt(command).putInt(length).array();
    }
}
