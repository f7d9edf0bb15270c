/*
 * Stand-in for the Youdao translation SDK (com.youdao.sdk), a private SDK that no package registry
 * serves. Lookups answer from a small word list in Translator instead of the online service. Only
 * the members the app calls are here.
 */
package com.youdao.sdk.common;

/**
 * Option values of TranslateParameters.
 */
public class Constants {

    /** Pronunciation files as MP3. */
    public static final String SOUND_OUTPUT_MP3 = "mp3";

    /** British male voice. */
    public static final String VOICE_BOY_UK = "boy_uk";
}
