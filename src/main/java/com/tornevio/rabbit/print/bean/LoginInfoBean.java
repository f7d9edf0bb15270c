/*
 * Mutable holder for the signed-in user's profile and both tokens. Getters and setters do no
 * checks, so any value, including null, is stored exactly as given.
 */
package com.tornevio.rabbit.print.bean;

/**
 * 登录用户信息（登录接口 data 字段），由 AppLoginData 持有并保存。
 */
public class LoginInfoBean {
    private String token;
    /**
     * Kept apart from token: this is the value that SignRefreshTokenEntity signs to request a new
     * token.
     */
    private String refreshToken;
    private String userId;
    private String mobile;
    private String headPicUrl;
    private String nickName;
    /**
     * Int code with no mapping defined here; it is zero until set.
     */
    private int sex;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
