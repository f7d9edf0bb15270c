/*
 * Stand-in for the Youdao translation SDK (com.youdao.sdk), a private SDK that no package registry
 * serves. Lookups answer from a small word list in Translator instead of the online service. Only
 * the members the app calls are here.
 */
package com.youdao.sdk.ydtranslate;

import com.youdao.sdk.app.Language;

/**
 * Options of a Translator. The word list finds the direction from the query itself and makes no
 * request, so the stand-in keeps none of them.
 */
public class TranslateParameters {

    /** Builds TranslateParameters; every setter returns the builder. */
    public static class Builder {

        public Builder source(String source) {
            return this;
        }

        public Builder from(Language from) {
            return this;
        }

        public Builder to(Language to) {
            return this;
        }

        public Builder sound(String sound) {
            return this;
        }

        public Builder voice(String voice) {
            return this;
        }

        public Builder timeout(int timeout) {
            return this;
        }

        public TranslateParameters build() {
            return new TranslateParameters();
        }
    }
}
