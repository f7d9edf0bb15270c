/*
 * Stand-in for the Youdao translation SDK (com.youdao.sdk), a private SDK that no package registry
 * serves. Lookups answer from a small word list in Translator instead of the online service. Only
 * the members the app calls are here.
 */
package com.youdao.sdk.ydtranslate;

import java.util.List;

/**
 * Result of Translator.lookup: one onResult(Translate, ...) or one onError per lookup.
 */
public interface TranslateListener {

    void onError(TranslateErrorCode error, String query);

    /** Results of a batch of queries; a single lookup does not use it. */
    void onResult(List<Translate> translates, List<String> queries, List<TranslateErrorCode> errorCodes, String requestId);

    void onResult(Translate result, String query, String requestId);
}
