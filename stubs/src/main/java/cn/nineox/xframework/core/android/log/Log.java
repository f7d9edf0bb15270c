/*
 * Stand-in for the private xframework module (cn.nineox.xframework) that the app was built with
 * and that no package registry serves. Only the members the app calls are here.
 */
package cn.nineox.xframework.core.android.log;

/**
 * Debug logging through android.util.Log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
