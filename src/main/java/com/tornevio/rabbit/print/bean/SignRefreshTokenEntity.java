/*
 * Immutable parameters for a token refresh. The signature is computed once in the constructor, so
 * toString returns the sign and not a readable description.
 */
package com.tornevio.rabbit.print.bean;

import com.tornevio.rabbit.print.utils.SignUtil;

/**
 * 刷新 token 请求的参数：refreshToken、时间戳，toString() 为签名 SignUtil(refreshToken&timestamp&key)，
 * 与 MyBaseNoSwipeBackActivity.RefreshToken() 的签名相同。
 */
public class SignRefreshTokenEntity {
    private final String token;
    private final long timestamp;
    private final String sign;

    public SignRefreshTokenEntity(String refreshToken, long timestamp, String key) {
        this.token = refreshToken;
        this.timestamp = timestamp;
        // Order matters: for refreshToken "r", timestamp 1000 and key "k" the signed text is
        // "r&1000&k", and any other order gives a different sign.
        this.sign = SignUtil.getSign(refreshToken + "&" + timestamp + "&" + key);
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return sign;
    }
}
