/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a private SDK of an online service that no
 * package registry serves. Only the members the app calls are here.
 */
package com.baidu.ocr.sdk.model;

/**
 * Result of a general text recognition, as the service's JSON text.
 */
public class GeneralResult {

    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    /** JSON with words_result_num and words_result, an array of {"words": line}. */
    public String getJsonRes() {
        return jsonRes;
    }
}
