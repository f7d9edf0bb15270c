/*
 * Application subclass that, in onCreate, fills the static context and instance and picks the
 * image directory. That directory is external app files, or internal files when
 * getExternalFilesDir returns null. It also wraps one BluetoothAPI for opening a printer and
 * printing a bitmap. The static getters and getStringProxy return null, or fail, until onCreate
 * has run.
 */
package com.tornevio.rabbit.print.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.pelravik.bluetooh.BluetoothAPI;

import java.io.File;

/**
 * 应用入口（清单里的 android:name）。保存全局 context、图片保存目录 APP_PATH，
 * 并通过 BluetoothAPI 提供直连打印机的 OpenPrinter / PrintImage。
 */
public class AppContext extends Application {
    public static Context context;
    private static AppContext instance;

    /** 生成的图片都存到这个目录（末尾不带 "/"） */
    public String APP_PATH;
    public boolean isConnected;
    public String etMAC;

    private final BluetoothAPI bluetoothAPI = new BluetoothAPI();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        APP_PATH = dir.getAbsolutePath();
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext getApp() {
        return instance;
    }

    public static String getStringProxy(int resId) {
        return context.getString(resId);
    }

    /**
     * 连接指定地址的打印机，返回 0 表示成功，其余为 BluetoothAPI 的错误码。
     */
    public int OpenPrinter(String addr) {
        // Any previous link is closed before each open attempt, including a reopen of the same
        // address.
        bluetoothAPI.closePrinter();
        int ret = bluetoothAPI.openPrinter(addr, "0000");
        // A failed open clears isConnected but leaves etMAC at the last address that opened
        // successfully.
        isConnected = ret == 0;
        if (isConnected) {
            etMAC = addr;
        }
        return ret;
    }

    public void PrintImage(Bitmap bitmap) {
        bluetoothAPI.PrintImage(bitmap);
    }
}
