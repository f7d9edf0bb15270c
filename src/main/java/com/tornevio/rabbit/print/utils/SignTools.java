package com.tornevio.rabbit.print.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 把参数用 "&" 连起来再交给 SignUtil 签名。
 */
public class SignTools {
    public static String getSign(List<String> params) {
        return SignUtil.getSign(TextUtils.join("&", params));
    }

    public static String getSign(String userId, String key, String token, int version) {
        return SignUtil.getSign(userId + "&" + key + "&" + token + "&" + version);
    }
}
