/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth, com.tencent.connect), a sign-in service that
 * no package registry serves. Sign-in is not rebuilt: it lets the app's QQ login code run with a
 * generated account of this install. Only the members the app calls are here.
 */
package com.tencent.tauth;

/**
 * Error of a QQ call.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
