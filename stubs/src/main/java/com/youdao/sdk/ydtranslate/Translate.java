/*
 * Stand-in for the Youdao translation SDK (com.youdao.sdk), a private SDK that no package registry
 * serves. Lookups answer from a small word list in Translator instead of the online service. Only
 * the members the app calls are here.
 */
package com.youdao.sdk.ydtranslate;

import java.util.List;

/**
 * Result of one lookup.
 */
public class Translate {

    private final String query;
    private final List<String> translations;
    private final List<String> explains;
    private final List<String> webExplains;
    private final String phonetic;

    public Translate(String query, List<String> translations, List<String> explains,
                     List<String> webExplains, String phonetic) {
        this.query = query;
        this.translations = translations;
        this.explains = explains;
        this.webExplains = webExplains;
        this.phonetic = phonetic;
    }

    /** The text that was looked up. */
    public String getQuery() {
        return query;
    }

    /** Short translations of the query. */
    public List<String> getTranslations() {
        return translations;
    }

    /** Dictionary meanings, one line each, such as "n. 打印机". */
    public List<String> getExplains() {
        return explains;
    }

    /** Phrases containing the query with their translation, such as "thermal printer: 热敏打印机". */
    public List<String> getWebExplains() {
        return webExplains;
    }

    /** Pronunciation of an English query in IPA, or null for a Chinese one. */
    public String getPhonetic() {
        return phonetic;
    }
}
