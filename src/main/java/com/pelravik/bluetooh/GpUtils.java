/*
 * Turns a picture into printer data in steps: resize, convert to grey, threshold each pixel
 * against an ordered dither matrix into 0/1 dots, then pack the dots eight to a byte behind a GS v
 * 0 header. Each step takes the previous step's output. bitmapToBWPix reads only the low byte of
 * each pixel, so it expects the grey output of toGrayscale.
 */
package com.pelravik.bluetooh;

import android.graphics.Bitmap;

import com.tornevio.rabbit.print.utils.ImageUtil;

/**
 * BluetoothAPI.POS_PrintPicture 用的图片转换：缩放、灰度、抖动成黑白点，再拼成 GS v 0 光栅指令。
 */
public class GpUtils {
    // 4x4 有序抖动阈值表
    private static final int[] BAYER = {0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5};

    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        return ImageUtil.resizeImage(bitmap, w, h);
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // A weighted sum of red, green and blue at 30/59/11 out of 100; pure red 255 gives 76.
            int grey = (((p >> 16) & 0xff) * 30 + ((p >> 8) & 0xff) * 59 + (p & 0xff) * 11) / 100;
            pixels[i] = 0xff000000 | (grey << 16) | (grey << 8) | grey;
        }
        Bitmap gray = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        gray.setPixels(pixels, 0, w, 0, 0, w, h);
        return gray;
    }

    /**
     * 灰度图转每像素一个字节，1 为打印的黑点，0 为白
     */
    public static byte[] bitmapToBWPix(Bitmap gray) {
        int w = gray.getWidth();
        int h = gray.getHeight();
        int[] pixels = new int[w * h];
        gray.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] pix = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int level = pixels[y * w + x] & 0xff;
                // The threshold is the table value × 16 + 8, which runs from 8 to 248. A mid grey
                // of 128 falls below the thresholds 136 to 248, so 8 of every 16 pixels in a 4×4
                // tile print black.
                pix[y * w + x] = (byte) (level < BAYER[(y & 3) * 4 + (x & 3)] * 16 + 8 ? 1 : 0);
            }
        }
        return pix;
    }

    /**
     * GS v 0 光栅位图：1D 76 30 nMode xL xH yL yH，每行 (width+7)/8 字节，高位在左
     */
    public static byte[] pixToEscRastBitImageCmd(byte[] pix, int width, int nMode) {
        // Trailing pixels that do not fill a whole row are dropped.
        int height = pix.length / width;
        int bytesPerRow = (width + 7) / 8;
        byte[] cmd = new byte[8 + bytesPerRow * height];
        cmd[0] = 0x1D;
        cmd[1] = 0x76;
        cmd[2] = 0x30;
        cmd[3] = (byte) nMode;
        cmd[4] = (byte) bytesPerRow;
        cmd[5] = (byte) (bytesPerRow >> 8);
        cmd[6] = (byte) height;
        cmd[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (pix[y * width + x] != 0) {
                    // The leftmost pixel goes to the top bit: with width 10 (2 bytes a row), x = 9
                    // sets bit 0x40 of the row's second byte.
                    cmd[8 + y * bytesPerRow + x / 8] |= 0x80 >> (x % 8);
                }
            }
        }
        return cmd;
    }
}
