/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth, com.tencent.connect), a sign-in service that
 * no package registry serves. Sign-in is not rebuilt: it lets the app's QQ login code run with a
 * generated account of this install. Only the members the app calls are here.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

/**
 * QQ session of one app id. login() signs in at once, without the QQ app, as an account whose open
 * id is made on first use and kept for this install; each login gets a new 90-day access token.
 */
public class Tencent {

    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;

    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Calls listener.onComplete with a JSONObject holding openid, access_token and expires_in. */
    public void login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("qq_connect_stand_in", Context.MODE_PRIVATE);
        String key = "openid_" + appId;
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            prefs.edit().putString(key, id).apply();
        }
        try {
            listener.onComplete(new JSONObject()
                    .put("ret", 0)
                    .put("openid", id)
                    .put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT))
                    .put("expires_in", String.valueOf(EXPIRES_IN_SECONDS)));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresAt = 0;
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    /** expiresIn is the token's lifetime in seconds, as a decimal number. */
    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken(openId, accessToken);
    }

    /** login() answers at once, so no activity result carries a QQ answer; returns false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
