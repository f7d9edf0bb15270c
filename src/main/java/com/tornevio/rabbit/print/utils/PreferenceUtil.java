/*
 * Every caller shares the one private file named config. Writes use apply, so they reach memory at
 * once and disk in the background, and they report no success or failure.
 */
package com.tornevio.rabbit.print.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置读写（一个 SharedPreferences 文件）。字符串默认 ""，布尔默认 false，整数默认 0。
 */
public class PreferenceUtil {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        // Android caches the preferences object per file name, so opening it on every call still
        // reads the same in-memory copy.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setStringValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntValue(Context context, String key) {
        return getIntValue(context, key, 0);
    }

    /**
     * If the key was stored with another type, getInt throws ClassCastException instead of
     * returning defValue.
     */
    public static int getIntValue(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setIntValue(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
