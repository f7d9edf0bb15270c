/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), a private SDK of an online service that no
 * package registry serves. Only the members the app calls are here.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Request of a general text recognition. The stand-in reads only the image file.
 */
public class GeneralBasicParams {

    private File imageFile;

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setLanguageType(String languageType) {
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
