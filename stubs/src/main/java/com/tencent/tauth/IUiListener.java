/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth, com.tencent.connect), a sign-in service that
 * no package registry serves. Sign-in is not rebuilt: it lets the app's QQ login code run with a
 * generated account of this install. Only the members the app calls are here.
 */
package com.tencent.tauth;

/**
 * Outcome of a QQ call: onComplete gets an org.json.JSONObject.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
