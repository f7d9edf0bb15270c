/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth, com.tencent.connect), a sign-in service that
 * no package registry serves. Sign-in is not rebuilt: it lets the app's QQ login code run with a
 * generated account of this install. Only the members the app calls are here.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile of the signed-in account. The stand-in has no profile service: the nickname is made
 * from the open id, and gender, place and picture are empty.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        if (openId == null || token.getAccessToken() == null) {
            listener.onError(new UiError(100030, "not signed in", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject()
                    .put("ret", 0)
                    .put("nickname", "QQ" + openId.substring(Math.max(0, openId.length() - 6)))
                    .put("gender", "")
                    .put("province", "")
                    .put("city", "")
                    .put("figureurl_qq_2", ""));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
    }
}
