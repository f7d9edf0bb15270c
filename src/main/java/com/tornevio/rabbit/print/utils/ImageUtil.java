/*
 * Static helpers with no shared state. The decode helpers shrink and orient photos read from disk,
 * resizeImage scales a bitmap to exact dimensions, and getFile saves one under APP_PATH.
 * printDraw2 packs a grayscale matrix into a single printer raster command whose header carries
 * the row width in bytes and the height.
 */
package com.tornevio.rabbit.print.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.tornevio.rabbit.print.base.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：采样解码、EXIF 角度、缩放、保存，以及灰度矩阵转 GS v 0 光栅打印指令。
 */
public class ImageUtil {

    /**
     * 以 JPEG 存到 APP_PATH/name.jpg，返回该文件；保存失败时返回 null
     */
    public static File getFile(Bitmap bitmap, String name) {
        // The file is named name.jpg under APP_PATH. An existing file is overwritten, the quality
        // is 100, and a false result from compress returns null.
        File file = new File(AppContext.getApp().APP_PATH + "/" + name + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            if (!ok) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * 按 2 的幂采样解码：宽高先减半，两边都还不小于目标时采样率翻倍
     */
    public static Bitmap getRealCompressedBitmap(String oPath, int newWidth, int newHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The first pass reads only the dimensions. When the file can't be read they come out as
        // -1, so for positive targets the loop stops at scale 1, and the second decode's result,
        // null on failure, is returned.
        BitmapFactory.decodeFile(oPath, opts);
        // Halving up front makes the loop stop once a further doubling would fall below the
        // target. For 4000x3000 to 1000x750, the halves are 2000x1500; scales 2 and 4 still fit
        // and 8 does not, so the sample size is 4 and the decode is 1000x750.
        int outWidth = opts.outWidth / 2;
        int outHeight = opts.outHeight / 2;
        int scale = 1;
        while ((outWidth / scale >= newWidth) && (outHeight / scale >= newHeight)) {
            scale *= 2;
        }
        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(oPath, opts);
    }

    /**
     * EXIF 方向对应的角度 0/90/180/270，读不到时为 0
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Flipped and transposed orientations fall to the default case and read as 0, as do a
            // missing tag and an IOException.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 缩放到 w x h
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        Matrix matrix = new Matrix();
        // x and y get separate factors, so the aspect ratio is not kept: going from 200x100 to
        // 100x100 scales x by 0.5 and y by 1.
        matrix.postScale((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 灰度矩阵 data[x][y]（0-255）转一条 GS v 0 光栅位图指令：灰度不大于 127 的点打印，
     * 每行 (width+7)/8 字节，高位在左，不足一字节的补 0。
     */
    public static byte[] printDraw2(int[][] data, int width, int height) {
        int bytesPerRow = (width + 7) / 8;
        byte[] cmd = new byte[8 + bytesPerRow * height];
        cmd[0] = 0x1D;
        cmd[1] = 0x76;
        cmd[2] = 0x30;
        cmd[3] = 0x00;
        // Width in bytes and height in rows follow as little-endian byte pairs; for example, 384
        // dots gives 48 bytes, so 0x30 0x00.
        cmd[4] = (byte) (bytesPerRow & 0xff);
        cmd[5] = (byte) ((bytesPerRow >> 8) & 0xff);
        cmd[6] = (byte) (height & 0xff);
        cmd[7] = (byte) ((height >> 8) & 0xff);
        int k = 8;
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    // data is indexed [x][y], and bit 0 of each byte is the leftmost dot. A dark
                    // pixel at x 0 gives 0x80, and a width of 10 uses 2 bytes per row, with x 10
                    // to 15 left empty.
                    if (x < width && data[x][y] <= 127) {
                        value |= 0x80 >> bit;
                    }
                }
                cmd[k++] = (byte) value;
            }
        }
        // The total size is 8 header bytes plus bytesPerRow times height.
        return cmd;
    }
}
