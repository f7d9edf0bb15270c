/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a private SDK of an online service that no
 * package registry serves. Only the members the app calls are here.
 */
package com.baidu.ocr.sdk.exception;

/**
 * Failure of an OCR call; the message reads "[code] text".
 */
public class OCRError extends Exception {

    public OCRError(int errorCode, String message) {
        super("[" + errorCode + "] " + message);
    }
}
