/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a private SDK of an online service that no
 * package registry serves. Only the members the app calls are here.
 */
package com.baidu.ocr.sdk.model;

/**
 * Token that authorises OCR calls.
 */
public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
