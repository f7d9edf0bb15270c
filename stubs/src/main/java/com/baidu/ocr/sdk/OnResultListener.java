/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a private SDK of an online service that no
 * package registry serves. Only the members the app calls are here.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Result of an OCR call: one onResult or one onError.
 */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
