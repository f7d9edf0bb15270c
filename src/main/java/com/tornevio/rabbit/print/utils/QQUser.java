/*
 * Holds five string profile fields, each public and each with a getter that returns it unchanged.
 * All five start as null.
 */
package com.tornevio.rabbit.print.utils;

/**
 * QQ 用户信息（UserInfo.getUserInfo 返回的 JSON）。
 */
public class QQUser {
    /**
     * The fields are public and not final, so code can also set them directly without the getters.
     */
    public String nickname;
    public String gender;
    public String province;
    public String city;
    public String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
