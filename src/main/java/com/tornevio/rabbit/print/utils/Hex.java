/*
 * Converts bytes to hex text, two characters per byte.
 */
package com.tornevio.rabbit.print.utils;

/**
 * 字节转小写十六进制串，例如 {0x1e, 0x47} -> "1e47"。
 */
public class Hex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexString(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask after the shift undoes sign extension: byte 0xff is -1, -1 >> 4 is still
            // -1, and & 0x0f gives 15, so the digit is f.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }
}
