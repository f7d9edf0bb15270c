/*
 * Stand-in for the Youdao translation SDK (com.youdao.sdk), a private SDK that no package registry
 * serves. Lookups answer from a small word list in Translator instead of the online service. Only
 * the members the app calls are here.
 */
package com.youdao.sdk.app;

/**
 * A language of a translation, named as the app names it.
 */
public enum Language {
    AUTO("自动"),
    CHINESE("中文"),
    ENGLISH("英文");

    private final String name;

    Language(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
