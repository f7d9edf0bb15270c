/*
 * Sends the print library's log text to logcat, under the fixed tag or a caller's tag. Each method
 * passes the message through String.valueOf, so a null message is logged as the text "null"
 * instead of throwing.
 */
package com.example.printlibrary.utils;

import android.util.Log;

/**
 * 打印库的日志工具；应用里的其他日志类都转到这里。
 */
public class LogUtils {
    private static final String TAG = "printlibrary";
    /** logcat 单条最多约 4000 字符，show() 按此分段输出 */
    private static final int CHUNK = 3000;

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 输出长文本（如接口返回的 HTML），分段打印以免被截断。
     */
    public static void show(String msg) {
        String s = String.valueOf(msg);
        // For 7000 characters this logs three pieces of 3000, 3000 and 1000 characters; an empty
        // message logs nothing.
        for (int i = 0; i < s.length(); i += CHUNK) {
            Log.d(TAG, s.substring(i, Math.min(s.length(), i + CHUNK)));
        }
    }
}
