/*
 * Stand-in for the Youdao translation SDK (com.youdao.sdk), a private SDK that no package registry
 * serves. Lookups answer from a small word list in Translator instead of the online service. Only
 * the members the app calls are here.
 */
package com.youdao.sdk.ydtranslate;

/**
 * Why a lookup failed.
 */
public enum TranslateErrorCode {
    /** The query was empty. */
    EMPTY_QUERY(103),
    /** The word list has no entry for the query. */
    NOT_FOUND(302);

    private final int code;

    TranslateErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
