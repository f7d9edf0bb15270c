/*
 * Only builds the path; nothing is created or checked, so callers must write the file before
 * reading it.
 */
package com.tornevio.rabbit.print.base;

import android.content.Context;

import java.io.File;

/**
 * 拍照搜题、文字提取共用的照片文件。
 */
public class FileUtil {

    /**
     * 应用内部目录下固定的 pic.jpg，每次拍照覆盖
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
