package com.tornevio.rabbit.print.utils.maneater.util;

/**
 * 带 tag 的日志，转给 com.example.printlibrary.utils.LogUtils。
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        com.example.printlibrary.utils.LogUtils.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.example.printlibrary.utils.LogUtils.e(tag, msg);
    }
}
