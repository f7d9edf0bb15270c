/*
 * Reads and writes int and boolean settings for the print library by passing each call straight to
 * PreferenceUtil with the same context and key, so a value written through either class is read
 * back through the other.
 */
package com.example.printlibrary.utils;

import android.content.Context;

import com.tornevio.rabbit.print.utils.PreferenceUtil;

/**
 * 打印库的配置读写，与 PreferenceUtil 共用同一份配置。
 */
public class SharedPreferencesUtils {
    /**
     * Without a default, what a missing key yields is decided by PreferenceUtil.getIntValue.
     */
    public static int getIntPreferences(Context context, String key) {
        return PreferenceUtil.getIntValue(context, key);
    }

    public static int getIntPreferences(Context context, String key, int defValue) {
        return PreferenceUtil.getIntValue(context, key, defValue);
    }

    public static void putIntPreferences(Context context, String key, int value) {
        PreferenceUtil.setIntValue(context, key, value);
    }

    public static void putBooleanPreferences(Context context, String key, boolean value) {
        PreferenceUtil.setBooleanValue(context, key, value);
    }
}
