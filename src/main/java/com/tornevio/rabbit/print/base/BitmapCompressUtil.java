/*
 * Scales a bitmap by one uniform factor through a Matrix and returns the new bitmap.
 */
package com.tornevio.rabbit.print.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 按比例缩放位图。
 */
public class BitmapCompressUtil {

    /**
     * 宽高都乘以 scale，如 0.5 得到四分之一像素数
     */
    public static Bitmap martix(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // With filter set to true, createBitmap smooths pixels while resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
