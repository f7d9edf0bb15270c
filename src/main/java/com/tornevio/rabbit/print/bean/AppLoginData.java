/*
 * Singleton holding the signed-in user's LoginInfoBean. It loads lazily from the "loginInfo" JSON
 * preference and writes back as JSON, together with separate uid, token, mobile, headpic and
 * nickname preferences. All public methods synchronize on the single instance, so loading, saving
 * and logout cannot interleave.
 */
package com.tornevio.rabbit.print.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

/**
 * 当前登录信息。设置后保存到本地配置 "loginInfo"（并写入 uid、token 等单项配置），下次启动时读回，
 * 所以 SplashActivity 能据此判断是否已登录；未登录时是一个空的 LoginInfoBean。
 */
public class AppLoginData {
    private static final String KEY = "loginInfo";
    private static AppLoginData instance;
    /**
     * Null until the first read fills it from preferences; setLoginInfoBean and logout also set
     * it.
     */
    private LoginInfoBean mLoginInfoBean;

    public static synchronized AppLoginData getinstance() {
        if (instance == null) {
            instance = new AppLoginData();
        }
        return instance;
    }

    public synchronized LoginInfoBean getmLoginInfoBean() {
        if (mLoginInfoBean == null) {
            String saved = PreferenceUtil.getStringValue(AppContext.context, KEY);
            // A missing or empty saved string gives an empty bean rather than null.
            mLoginInfoBean = TextUtils.isEmpty(saved) ? new LoginInfoBean() : JSON.parseObject(saved, LoginInfoBean.class);
        }
        return mLoginInfoBean;
    }

    public synchronized void setLoginInfoBean(LoginInfoBean loginInfoBean) {
        mLoginInfoBean = loginInfoBean;
        saveLoginUserBean();
    }

    public synchronized void saveLoginUserBean() {
        // Serializes through getmLoginInfoBean, which loads from preferences first if nothing is
        // held, so the bean is non-null by the time savePrefs reads it.
        PreferenceUtil.setStringValue(AppContext.context, KEY, JSON.toJSONString(getmLoginInfoBean()));
        savePrefs();
    }

    public synchronized void logout() {
        mLoginInfoBean = new LoginInfoBean();
        // The stored JSON becomes empty, so the next lazy load after a restart also produces an
        // empty bean.
        PreferenceUtil.setStringValue(AppContext.context, KEY, "");
        savePrefs();
    }

    /** 其他界面按这些配置项读取当前用户（uid、token、mobile、headpic、nickname），未登录时为空。 */
    private void savePrefs() {
        LoginInfoBean bean = mLoginInfoBean;
        // Null fields are written as empty strings, so after logout every one of these keys is
        // empty.
        PreferenceUtil.setStringValue(AppContext.context, "uid", bean.getUserId() == null ? "" : bean.getUserId());
        PreferenceUtil.setStringValue(AppContext.context, "token", bean.getToken() == null ? "" : bean.getToken());
        PreferenceUtil.setStringValue(AppContext.context, "mobile", bean.getMobile() == null ? "" : bean.getMobile());
        PreferenceUtil.setStringValue(AppContext.context, "headpic", bean.getHeadPicUrl() == null ? "" : bean.getHeadPicUrl());
        PreferenceUtil.setStringValue(AppContext.context, "nickname", bean.getNickName() == null ? "" : bean.getNickName());
    }
}
