/*
 * Stand-in for the private xframework module (cn.nineox.xframework) that the app was built with
 * and that no package registry serves. Only the members the app calls are here.
 */
package cn.nineox.xframework.core.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity.
 */
public class TelephoneUtil {

    /**
     * An id of this device. Apps may no longer read the IMEI, so this is the platform's
     * ANDROID_ID, or "" when there is none.
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
