/*
 * Stand-in for the private xframework module (cn.nineox.xframework) that the app was built with
 * and that no package registry serves. Only the members the app calls are here.
 */
package cn.nineox.xframework.core.common.utils;

/**
 * Request signature. The app has the same job as com.tornevio.rabbit.print.utils.SignUtil, so
 * this hands on to it and both sign alike.
 */
public class SignUtil {

    public static String getSign(String text) {
        return com.tornevio.rabbit.print.utils.SignUtil.getSign(text);
    }
}
