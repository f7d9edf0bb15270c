/*
 * Stand-in for the Youdao translation SDK (com.youdao.sdk), a private SDK that no package registry
 * serves. Lookups answer from the small English-Chinese word list below instead of the online
 * service. Only the members the app calls are here.
 */
package com.youdao.sdk.ydonlinetranslate;

import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Looks a word up in both directions: an English query gives its Chinese meanings, a Chinese
 * query gives the English word. The listener is called before lookup returns.
 */
public class Translator {

    /**
     * English word, Chinese word, IPA, meanings ("|" between lines), phrases ("|" between
     * phrases, "=" between phrase and translation).
     */
    private static final String[][] WORDS = {
            {"printer", "打印机", "ˈprɪntə(r)", "n. 打印机|n. 印刷工", "thermal printer=热敏打印机|label printer=标签打印机"},
            {"print", "打印", "prɪnt", "v. 打印；印刷|n. 印刷字体", "print out=打印出来|print preview=打印预览"},
            {"paper", "纸", "ˈpeɪpə(r)", "n. 纸；试卷；论文", "thermal paper=热敏纸|test paper=试卷"},
            {"label", "标签", "ˈleɪbl", "n. 标签|v. 贴标签", "price label=价格标签"},
            {"picture", "图片", "ˈpɪktʃə(r)", "n. 图片；照片；画", "take a picture=拍照"},
            {"photo", "照片", "ˈfəʊtəʊ", "n. 照片", "photo album=相册"},
            {"note", "笔记", "nəʊt", "n. 笔记；便条；音符|v. 记录；注意", "take notes=记笔记"},
            {"question", "问题", "ˈkwestʃən", "n. 问题；疑问|v. 询问", "ask a question=提问"},
            {"answer", "答案", "ˈɑːnsə(r)", "n. 答案；回答|v. 回答", "answer sheet=答题卡"},
            {"mistake", "错误", "mɪˈsteɪk", "n. 错误|v. 误解", "make a mistake=犯错误"},
            {"homework", "作业", "ˈhəʊmwɜːk", "n. 家庭作业", "do homework=做作业"},
            {"study", "学习", "ˈstʌdi", "v. 学习；研究|n. 学习；书房", "study hard=努力学习"},
            {"student", "学生", "ˈstjuːdnt", "n. 学生", "primary school student=小学生"},
            {"teacher", "老师", "ˈtiːtʃə(r)", "n. 老师；教师", "head teacher=班主任"},
            {"school", "学校", "skuːl", "n. 学校", "primary school=小学"},
            {"book", "书", "bʊk", "n. 书；本子|v. 预订", "exercise book=练习本"},
            {"word", "单词", "wɜːd", "n. 单词；话语", "new word=生词"},
            {"dictionary", "词典", "ˈdɪkʃənri", "n. 词典；字典", "English dictionary=英语词典"},
            {"translate", "翻译", "trænsˈleɪt", "v. 翻译；转化", "translate into=译成"},
            {"apple", "苹果", "ˈæpl", "n. 苹果", "apple tree=苹果树"},
            {"hello", "你好", "həˈləʊ", "int. 你好；喂", "say hello=打招呼"},
            {"thank you", "谢谢", "ˈθæŋk juː", "int. 谢谢你", "thank you very much=非常感谢"},
    };

    private Translator() {
    }

    public static Translator getInstance(TranslateParameters parameters) {
        return new Translator();
    }

    public void lookup(String input, String requestId, TranslateListener listener) {
        String query = input == null ? "" : input.trim();
        if (query.isEmpty()) {
            listener.onError(TranslateErrorCode.EMPTY_QUERY, input);
            return;
        }
        String lower = query.toLowerCase(Locale.ROOT);
        for (String[] word : WORDS) {
            boolean english = word[0].equals(lower);
            if (!english && !word[1].equals(query)) {
                continue;
            }
            List<String> web = new ArrayList<>();
            for (String phrase : word[4].split("\\|")) {
                String[] pair = phrase.split("=");
                web.add(pair[0] + ": " + pair[1]);
            }
            Translate result = english
                    ? new Translate(query, Collections.singletonList(word[1]), Arrays.asList(word[3].split("\\|")), web, word[2])
                    : new Translate(query, Collections.singletonList(word[0]),
                    Collections.singletonList(word[0] + " [" + word[2] + "]"), web, null);
            listener.onResult(result, input, requestId);
            return;
        }
        listener.onError(TranslateErrorCode.NOT_FOUND, input);
    }
}
