package com.tornevio.rabbit.print.base;

import com.youdao.sdk.ydtranslate.Translate;

import java.util.List;

/**
 * One dictionary lookup result as the translation screen shows it: the query, its short
 * translations, its dictionary meanings (after the phonetic, if any) and its web phrases, each
 * list joined one entry a line.
 */
public class TranslateData {

    private final long creatTime;
    private final Translate translate;

    public TranslateData(long creatTime, Translate translate) {
        this.creatTime = creatTime;
        this.translate = translate;
    }

    public String getQuery() {
        return translate.getQuery();
    }

    public String translates() {
        return join(translate.getTranslations());
    }

    public String means() {
        String phonetic = translate.getPhonetic();
        String explains = join(translate.getExplains());
        return phonetic == null || phonetic.equals("") ? explains : "[" + phonetic + "]\n" + explains;
    }

    public String webMeans() {
        return join(translate.getWebExplains());
    }

    private static String join(List<String> lines) {
        StringBuilder sb = new StringBuilder();
        if (lines != null) {
            for (String line : lines) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(line);
            }
        }
        return sb.toString();
    }
}
