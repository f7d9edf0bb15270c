/*
 * Turns a hex text into the bytes it spells, two digits per byte.
 */
package com.example.printlibrary.utils;

/**
 * 字符串工具。
 */
public class StringUtils {
    /**
     * 十六进制串转字节，例如 "1e4703" -> {0x1e, 0x47, 0x03}；忽略空白，大小写均可，末尾多出的半个字节舍去。
     */
    public static byte[] hexStringToBytes(String hex) {
        String s = hex.replaceAll("\\s", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The high digit is shifted four bits and the low digit ORed in, so "1e" gives 1 << 4
            // | 14 = 30.
            bytes[i] = (byte) ((Character.digit(s.charAt(2 * i), 16) << 4) | Character.digit(s.charAt(2 * i + 1), 16));
        }
        return bytes;
    }
}
