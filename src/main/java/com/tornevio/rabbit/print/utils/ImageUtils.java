/*
 * Makes new ARGB_8888 bitmaps with an emboss or sharpen effect, scales wide bitmaps down to the
 * print width, and picks a folder for generated files. Both effects read the pixels into an array,
 * compute each output pixel only from that input array, and build a fresh bitmap from the result.
 */
package com.tornevio.rabbit.print.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

/**
 * 图片效果（浮雕、锐化）、打印前缩小，以及生成文件的存放目录。
 */
public class ImageUtils {

    /**
     * 生成文件（二维码等）的目录：应用外部文件目录，没有时用内部文件目录
     */
    public static String getFileRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // mkdirs also returns false when the folder already exists, so its result is not used.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 宽于打印宽度 AppConst.printfDpi 时按比例缩到该宽度，否则原样返回
     */
    public static Bitmap getSmallBitmap2(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= AppConst.printfDpi) {
            return bitmap;
        }
        // Integer math keeps the aspect ratio. For example, a 1000x500 bitmap and a print width of
        // 400 give 500*400/1000 = 200. Math.max keeps a very flat strip at least one pixel high.
        int height = Math.max(1, bitmap.getHeight() * AppConst.printfDpi / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, AppConst.printfDpi, height, true);
    }

    /**
     * 浮雕：每点取与左上邻点的差，加 127 的灰底
     */
    public static Bitmap fudiao(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = pixels[y * width + x];
                // The first row and first column have no upper-left neighbour. Each such pixel is
                // compared with itself and comes out flat grey 127.
                int p = (x > 0 && y > 0) ? pixels[(y - 1) * width + x - 1] : c;
                // For example, red 200 over a neighbour of 100 gives 227, and 100 over 200 gives
                // 27. Alpha is always written as opaque.
                int r = clamp(Color.red(c) - Color.red(p) + 127);
                int g = clamp(Color.green(c) - Color.green(p) + 127);
                int b = clamp(Color.blue(c) - Color.blue(p) + 127);
                out[y * width + x] = Color.argb(255, r, g, b);
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 拉普拉斯锐化：中心权重 9，八邻域各 -1，边缘一圈像素不变
     */
    public static Bitmap sharpenImageAmeliorate(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Starting from a copy keeps the one-pixel border unchanged. Reading only from pixels
        // stops sharpened values from feeding later pixels. Images narrower or shorter than 3
        // pixels come back unchanged.
        int[] out = pixels.clone();
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int r = 0, g = 0, b = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int c = pixels[(y + dy) * width + x + dx];
                        // The weights sum to 1, so flat areas keep their colour. For example, a
                        // centre of 100 among 80s gives 900 - 640 = 260, which is clamped to 255.
                        int w = (dx == 0 && dy == 0) ? 9 : -1;
                        r += Color.red(c) * w;
                        g += Color.green(c) * w;
                        b += Color.blue(c) * w;
                    }
                }
                out[y * width + x] = Color.argb(255, clamp(r), clamp(g), clamp(b));
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
