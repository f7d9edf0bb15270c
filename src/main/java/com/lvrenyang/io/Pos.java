/*
 * Thin command port that forwards every send and read to the IO given through Set. Set must be
 * called before any send or read, or mIO is still null.
 */
package com.lvrenyang.io;

import com.lvrenyang.io.base.IO;

/**
 * 打印指令的收发口：所有字节都经 Set 设定的 IO 发出和读回。
 */
public class Pos {
    private IO mIO;

    public void Set(IO io) {
        mIO = io;
    }

    public int POS_SendBuffer(byte[] buffer) {
        return POS_SendBuffer(buffer, 0, buffer.length);
    }

    public int POS_SendBuffer(byte[] buffer, int offset, int count) {
        return mIO.Write(buffer, offset, count);
    }

    public int POS_ReadBuffer(byte[] buffer, int offset, int count, int timeout) {
        return mIO.Read(buffer, offset, count, timeout);
    }
}
