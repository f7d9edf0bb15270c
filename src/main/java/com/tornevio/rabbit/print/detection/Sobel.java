/*
 * Finds edges in two steps that share state: detection stores the bitmap's size and ARGB pixels in
 * fields, and a later getBitmap reads only those fields. getBitmap can therefore be re-run with
 * other gray weights without passing the bitmap again. The result goes back to the caller, and
 * also to setBitmap when the constructing Context is an IMain.
 */
package com.tornevio.rabbit.print.detection;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Sobel 边缘检测：detection 记下原图像素，getBitmap(r, g, b) 按给定的 RGB 权重转灰度，
 * 用 3x3 Sobel 算子求梯度幅值，输出白底黑线的图，交给 context（IMain）的 setBitmap。
 */
public class Sobel implements Detection {

    private final IMain main;
    private int[] pixels;
    private int width, height;

    public Sobel(Context context) {
        // Any other Context leaves main null, and getBitmap then only returns the picture.
        this.main = context instanceof IMain ? (IMain) context : null;
    }

    @Override
    public void detection(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * @param r,g,b 灰度化时红、绿、蓝三色的权重，如 0.299, 0.587, 0.114
     */
    public Bitmap getBitmap(double r, double g, double b) {
        // getBitmap was called before detection.
        if (pixels == null) {
            return null;
        }
        int[] gray = new int[width * height];
        for (int i = 0; i < gray.length; i++) {
            int c = pixels[i];
            // Example with weights 0.299, 0.587 and 0.114: pixel 0xFF336699 has channels 51, 102
            // and 153, giving 15.2 + 59.9 + 17.4 = 92 after truncation; alpha is ignored.
            gray[i] = (int) (((c >> 16) & 0xff) * r + ((c >> 8) & 0xff) * g + (c & 0xff) * b);
        }
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int magnitude = 0;
                // 边界像素没有完整的 3x3 邻域，按无边缘处理
                if (x > 0 && y > 0 && x < width - 1 && y < height - 1) {
                    int p00 = gray[(y - 1) * width + x - 1], p01 = gray[(y - 1) * width + x], p02 = gray[(y - 1) * width + x + 1];
                    int p10 = gray[y * width + x - 1], p12 = gray[y * width + x + 1];
                    int p20 = gray[(y + 1) * width + x - 1], p21 = gray[(y + 1) * width + x], p22 = gray[(y + 1) * width + x + 1];
                    int gx = (p02 + 2 * p12 + p22) - (p00 + 2 * p10 + p20);
                    int gy = (p20 + 2 * p21 + p22) - (p00 + 2 * p01 + p02);
                    // A left column of 0 and a right column of 255 give gx = 255 + 2·255 + 255 =
                    // 1020 and gy = 0; the root 1020 is capped at 255, so v = 0 and the pixel is
                    // black.
                    magnitude = Math.min(255, (int) Math.sqrt(gx * gx + gy * gy));
                }
                int v = 255 - magnitude;
                out[y * width + x] = 0xff000000 | (v << 16) | (v << 8) | v;
            }
        }
        Bitmap result = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        if (main != null) {
            main.setBitmap(result);
        }
        return result;
    }
}
