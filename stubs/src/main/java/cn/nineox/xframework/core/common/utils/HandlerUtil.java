/*
 * Stand-in for the private xframework module (cn.nineox.xframework) that the app was built with
 * and that no package registry serves. Only the members the app calls are here.
 */
package cn.nineox.xframework.core.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread. The task is always posted, even from the main thread, so it runs
 * after the work in hand (such as a layout pass).
 */
public class HandlerUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        MAIN.post(task);
    }

    public static void runOnUiThreadDelay(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
