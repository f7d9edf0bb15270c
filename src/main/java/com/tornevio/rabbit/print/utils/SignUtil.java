package com.tornevio.rabbit.print.utils;

/**
 * 接口签名：对 "a&b&c..." 形式的串取 SHA-256，返回 64 位小写十六进制字符串。
 */
public class SignUtil {
    public static String getSign(String s) {
        return MD5Tool.digest("SHA-256", s);
    }
}
