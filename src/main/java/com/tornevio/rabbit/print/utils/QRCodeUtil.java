/*
 * Encodes text as a QR code with ZXing, paints the module matrix into a bitmap one pixel at a
 * time, can stamp a logo in the centre, and saves the result as a JPEG. Every failure ends in
 * false rather than an exception, including empty text, an encode error and an unwritable path.
 */
package com.tornevio.rabbit.print.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（ZXing）
 */
public class QRCodeUtil {

    /**
     * 把 content 编成 widthPix x heightPix 的黑白二维码，logo 不为空时画在正中（占五分之一宽），
     * 以 JPEG 存到 filePath。成功返回 true。
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
        if (content == null || "".equals(content)) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 keeps only a one-module quiet zone instead of ZXing's wider default,
            // so the code fills more of the image.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, widthPix, heightPix, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                // A bitmap built from an int array is immutable, so a mutable copy is needed
                // before a Canvas can draw on it.
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // For example, a 500x500 code gets a 100-pixel logo square from 200 to 300 on both
                // axes. The logo is stretched to fill that square whatever its own shape.
                int size = widthPix / 5;
                int left = (widthPix - size) / 2, top = (heightPix - size) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            FileOutputStream out = new FileOutputStream(filePath);
            // JPEG has no alpha channel. The return value is compress's own result.
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
