/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a private SDK of an online service that no
 * package registry serves. Recognition is not rebuilt: the words "recognised" in image.jpg are the
 * lines of the text file image.jpg.txt beside it, which a run or test writes; without that file the
 * image has no words. Only the members the app calls are here.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * OCR client. Listeners are called before the call returns.
 */
public class OCR {

    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    /** Hands out a new token; the stand-in has no service to check the key pair against. */
    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        listener.onResult(new AccessToken(UUID.randomUUID().toString().replace("-", "")));
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        File image = params.getImageFile();
        if (image == null || !image.isFile()) {
            listener.onError(new OCRError(216201, "image file not found"));
            return;
        }
        try {
            JSONArray words = new JSONArray();
            File text = new File(image.getPath() + ".txt");
            if (text.isFile()) {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(new FileInputStream(text), StandardCharsets.UTF_8))) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        if (!line.trim().isEmpty()) {
                            words.put(new JSONObject().put("words", line.trim()));
                        }
                    }
                }
            }
            JSONObject json = new JSONObject()
                    .put("words_result_num", words.length())
                    .put("words_result", words);
            listener.onResult(new GeneralResult(json.toString()));
        } catch (IOException | JSONException e) {
            listener.onError(new OCRError(216202, "image file unreadable: " + e.getMessage()));
        }
    }
}
