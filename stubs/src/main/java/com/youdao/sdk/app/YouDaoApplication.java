/*
 * Stand-in for the Youdao translation SDK (com.youdao.sdk), a private SDK that no package registry
 * serves. Lookups answer from a small word list in Translator instead of the online service. Only
 * the members the app calls are here.
 */
package com.youdao.sdk.app;

import android.content.Context;

/**
 * SDK set-up. The stand-in's word list needs no app key, so there is nothing to set up.
 */
public class YouDaoApplication {

    public static void init(Context context, String appKey) {
    }
}
