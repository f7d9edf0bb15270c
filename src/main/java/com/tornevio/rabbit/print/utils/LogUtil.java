/*
 * Passes a debug message to the print library's LogUtils.d.
 */
package com.tornevio.rabbit.print.utils;

import com.example.printlibrary.utils.LogUtils;

/**
 * 调试日志，转给 LogUtils。
 */
public class LogUtil {
    public static void debug(String msg) {
        LogUtils.d(msg);
    }
}
