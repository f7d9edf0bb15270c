package com.lvrenyang.io.base;

/**
 * 与打印机交换字节的通道，Pos 和 PrinterChecker 通过它读写。
 */
public abstract class IO {
    /**
     * 写出 buffer[offset, offset+count)，返回写出的字节数，失败返回 -1。
     */
    public abstract int Write(byte[] buffer, int offset, int count);

    /**
     * 最多等 timeout 毫秒，读到 count 个字节或超时为止，返回读到的字节数，失败返回 -1。
     */
    public abstract int Read(byte[] buffer, int offset, int count, int timeout);
}
