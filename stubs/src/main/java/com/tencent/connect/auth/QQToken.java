/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth, com.tencent.connect), a sign-in service that
 * no package registry serves. Sign-in is not rebuilt: it lets the app's QQ login code run with a
 * generated account of this install. Only the members the app calls are here.
 */
package com.tencent.connect.auth;

/**
 * The signed-in QQ account: open id and access token.
 */
public class QQToken {

    private final String openId;
    private final String accessToken;

    public QQToken(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
