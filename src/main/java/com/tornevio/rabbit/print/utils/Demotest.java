/*
 * Turns Android bitmaps into byte streams for a printer reached through StartZPService, and either
 * sends them or returns them. testtest, kuosan and newhuidu reduce each pixel to a 5-bit level and
 * pack eight levels into five bytes behind a header starting 0x1E. fenduankuosan and getPixels
 * apply error diffusion first, and fenduankuosan then packs 1-bit rows into 24-row bands.
 * appUpdate and readbuff push an asset file to the printer in 256-byte commands, waiting for a
 * one-byte reply before each next chunk; downLoadFromUrl saves a fetched file and then starts
 * readbuff. The remaining helpers make black-and-white or filtered bitmaps, save text or bytes
 * under /sdcard, read assets, and join or split byte arrays.
 */
package com.tornevio.rabbit.print.utils;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import com.wisdom.tian.cpp.NativeUtil;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.BitmapCompressUtil;
import com.tornevio.rabbit.print.service.StartZPService;
import com.tornevio.rabbit.print.utils.picture.Ball;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;

/**
 * Every member is static and the class keeps no fields, so each method works only on its
 * arguments, app assets, files and the printer connection reached through StartZPService.
 */
public class Demotest {

    /**
     * Opens an asset through the application context and decodes it. A failure to open is printed
     * and yields null, and data that BitmapFactory cannot decode also gives null from
     * decodeStream.
     */
    public static  Bitmap getbitmap(){
        AssetManager am = AppContext.getInstance().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream( am.open(""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return  BitmapFactory.decodeStream(inputStream);
    }
    /**
     * Converts each row to 5-bit grey levels, packs each row with sendlinedata, joins all rows
     * into one buffer, sends it in a single printer call and saves a hex dump of it. The source
     * must have at least one row, since the join starts from sum.get(0).
     */
    public static void testtest(Bitmap source) {
        // The mutable ARGB_8888 copy gives getPixel a known 32-bit layout for the channel masks
        // below.
        Bitmap newBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        List<byte[]> sum = new ArrayList<byte[]>();
        for (int i = 0; i < newBitmap.getHeight(); i++) {
            List<Integer> list = new ArrayList<Integer>();
            for (int j = 0; j < source.getWidth(); j++) {
                int pixnum = newBitmap.getPixel(j, i); // 获取某个像素点的色彩
                int red = (pixnum & 0x00ff0000) >> 16; // 获取红色颜色值
                int green = (pixnum & 0x0000ff00) >> 8; // 获取绿色颜色值
                int blue = pixnum & 0x000000ff; // 获取蓝色颜色值
                // Weights are 30, 59 and 11 per hundred; e.g. red 200, green 100, blue 50 gives
                // (6000 + 5900 + 550) / 100 = 124.
                int grey = (red * 30 + green * 59 + blue * 11) / 100; // 计算灰度值
                pixnum = grey;
                // Packing grey into ARGB and masking the low byte again returns the same grey,
                // since grey is at most 255.
                pixnum = 0xFF000000 | (pixnum << 16) | (pixnum << 8) | pixnum;
                grey = pixnum & 0x000000ff;
                // Keeps the top 5 bits and inverts them, so white 255 becomes 31 - 31 = 0 and
                // black 0 becomes 31. Larger values mean darker dots, and every value fits the
                // 5-bit fields sendlinedata packs.
                grey = 31-((grey >> 3) & 0x1f);
                list.add(grey);
            }
            sum.add(sendlinedata(list));
        }

        byte[] result = sum.get(0);
        for (int k = 1; k < sum.size(); k++) {
            result = addBytes(result, sum.get(k));
        }
        // The whole image goes out in one POS_SendBuffer call, and the saved hex text holds the
        // same bytes.
        StartZPService.getInstance().getPrinterManager().workThread.getPos().POS_SendBuffer(result);
        Demotest.savefile(Hex.encodeHexString(result), "\u7070\u5ea6");
    }

    //位图处理
    public static byte[] sendlinedata(List<Integer> list) {
        // Packs a row of 5-bit values into a 4-byte header plus 5 bytes per eight values, so n
        // values give (n*5)>>3 data bytes; e.g. 384 values give 240 data bytes in a 244-byte
        // array. Values past the last full group of eight are not packed, so for 12 values the 7
        // data bytes hold 5 packed bytes and 2 zero bytes.
        int length = 4 + ((list.size() * 5) >> 3); // 4 字节头 + 每像素 5 位

        byte[] temp = new byte[length];

        temp[0] = 0x1E;
        temp[1] = 0x42;
        // Bytes 2 and 3 hold the data length high byte first; 240 gives 0x00, 0xF0.
        temp[2] = (byte) ((length - 4) / 256);
        temp[3] = (byte) ((length - 4) % 256);
        int posIndex = 4;

        // Each pass consumes eight values and writes five bytes, least significant bit first.
        // Value 0 fills bits 0-4 of the first byte, value 1 starts at bit 5 and continues into the
        // next byte, and so on through 40 bits. Values must lie in 0..31, because only m1, m3, m4
        // and m6 are masked.
        for (int i = 0; i < list.size() / 8; i++) {
            int m0 = list.get(8 * i);
            int m1 = list.get((8 * i) + 1);
            int m2 = list.get((8 * i) + 2);
            int m3 = list.get((8 * i) + 3);
            int m4 = list.get((8 * i) + 4);
            int m5 = list.get((8 * i) + 5);
            int m6 = list.get((8 * i) + 6);
            int m7 = list.get((8 * i) + 7);
            // e.g. m0 = 31 and m1 = 1 give 0x1F | (1 << 5) = 0x3F; the remaining bits of m1 (m1 >>
            // 3) open the next byte.
            temp[posIndex++] = (byte) ((m0 | ((m1 & 0x07) << 5)) & 0xFF);
            temp[posIndex++] = (byte) (((m1 >> 3) | (m2 << 2) | ((m3 & 0x01) << 7)) & 0xFF);
            temp[posIndex++] = (byte) (((m3 >> 1) | ((m4 & 0x0F) << 4)) & 0xFF);
            temp[posIndex++] = (byte) (((m4 & 0x10) >> 4 | (m5 << 1) | ((m6 & 0x03) << 6)) & 0xFF);
            temp[posIndex++] = (byte) (((m6 & 0x1C) >> 2 | (m7 << 3)) & 0xFF);
        }
        Log.d("changdu", "\u6570\u636e   " + Hex.encodeHexString(temp));
        return temp;
    }


    /**
     * Sends the image row by row, one printer call per row. Each pixel is an 8-bit inverted grey
     * that filldots writes into its 5-bit position.
     */
    public static void testdot(Bitmap source) {
        Bitmap newBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // This holds 240 bytes, which is enough for 5-bit dots at positions 0..383. filldots
        // ORs into the buffer from K*5/8, so it is cleared at the start of each row.
        byte[] arrays = new byte[240];
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < newBitmap.getHeight(); i++) {
            Arrays.fill(arrays, (byte) 0);
            for (int j = 0; j < source.getWidth(); j++) {
                int pixnum = newBitmap.getPixel(j, i); // 获取某个像素点的色彩
                int red = (pixnum & 0x00ff0000) >> 16; // 获取红色颜色值
                int green = (pixnum & 0x0000ff00) >> 8; // 获取绿色颜色值
                int blue = pixnum & 0x000000ff; // 获取蓝色颜色值
                int grey = (red * 30 + green * 59 + blue * 11) / 100; // 计算灰度值
                pixnum = grey;
                pixnum = 0xFF000000 | (pixnum << 16) | (pixnum << 8) | pixnum;
                grey = pixnum & 0x000000ff;
                // Inverted so white gives 0 and black 255; filldots receives this full 8-bit
                // value, not a 5-bit level.
                grey = 0xFF - grey;
                list.add(grey);
                // The position passed is j, so the first pixel starts at bit offset 0.
                arrays = filldots(arrays, j, (char) grey);
            }
            // The header declares 0xF0 = 240 data bytes, and 240 bytes follow it.
            StartZPService.getInstance().getPrinterManager().workThread.getPos().POS_SendBuffer(addBytes(new byte[]{0x1E, 0x42, 0x00, (byte) 0xF0}, arrays));
        }
    }

    /**
     * Reverses the bits of c, ORs it into the 5-bit slot that starts at bit offset K*5 of arrays,
     * counting from each byte's most significant bit, and returns the same array. Byte M = k/8 and
     * bit L = k%8 locate the slot; e.g. K = 0 gives M 0 and L 0, while K = 1 gives k 5, M 0 and L
     * 5.
     */
    public static byte[] filldots(byte[] arrays, int K, char c) {
        c = bits_reverse(c);
        int k = K * 5;
        int M = k / 8;
        int L = k & 0x7;
        // A slot with L at most 3 fits inside one byte. c is shifted left by 3-L, and the byte
        // cast drops whatever moves past bit 7.
        if ((L + 5) <= 8) {
            arrays[M] = (byte) ((byte) (c << (8 - 5 - L)) | arrays[M]);
        } else {
            // When the slot crosses into the next byte, e.g. L = 5, byte M takes c >> 2 and byte
            // M+1 takes c << 6, so the caller must leave room for M+1.
            arrays[M] = (byte) (arrays[M] | (c >> ((5 - (8 - L)))));
            // ++M runs before the right side is read, so arrays[M] on the right is already the
            // next byte and the OR keeps what that byte held.
            arrays[++M] = (byte) ((byte) (c << (8 - (5 - (8 - L)))) | arrays[M]);
        }
        return arrays;
    }

    /**
     * Returns a new array holding result followed by bytes, leaving both inputs unchanged. Each
     * call copies both, so joining rows in a loop copies the earlier rows again on every step.
     */
    public static byte[] addBytes(byte[] result, byte[] bytes) {
        byte[] data = new byte[result.length + bytes.length];
        System.arraycopy(result, 0, data, 0, result.length);
        System.arraycopy(bytes, 0, data, result.length, bytes.length);
        return data;
    }


    /**
     * Writes the text under /sdcard/Aprintf as "Aprintf-<name> <time>.txt", with the time to the
     * second. Two calls with the same name in one second write to one file, and the later one
     * replaces the earlier. When external storage is not mounted, nothing is written and nothing
     * is logged.
     */
    public static void savefile(String log, String name) {
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        String time = format.format(date);
        String fileName = "Aprintf-" + name + " " + time + ".txt";
        FileOutputStream fos = null;

        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = "/sdcard" + File.separator + "Aprintf"
                        + File.separator;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(path, fileName);
                fos = new FileOutputStream(file);
                // getBytes with no argument uses the platform default charset.
                fos.write(log.toString().getBytes());
                fos.flush();
                // The stream is closed here and again in finally; closing a FileOutputStream that
                // is already closed has no effect.
                fos.close();
                Log.i("error", "crash file::" + file.exists());
            }
        } catch (Exception e) {
            // Any failure, such as a directory that mkdirs could not create, is only logged.
            Log.e("error", "an error occured while writing file...", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    // 保存打印数据到文件
    public static void savefilebyte(byte[] log, String name) {
        // Works like savefile but writes the raw bytes unchanged into a ".bin" file, with the same
        // one-second naming and mounted-storage check.
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        String time = format.format(date);
        String fileName = "Aprintf-" + name + " " + time + ".bin";
        FileOutputStream fos = null;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = "/sdcard" + File.separator + "Aprintf"
                        + File.separator;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(path, fileName);
                fos = new FileOutputStream(file);
                fos.write(log);
                fos.flush();
                fos.close();
                Log.i("error", "crash file::" + file.exists());
            }
        } catch (Exception e) {
            Log.e("error", "an error occured while writing file...", e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Dithers the image and thresholds it to 0 or 0xff, then turns each row into 5-bit levels for
     * sendlinedata. It saves a preview bitmap through ImageUtil.getFile, sends all rows in one
     * printer call and saves a hex dump.
     */
    public static void kuosan(Bitmap source){
        Bitmap newBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap newBitmapimp = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = newBitmap.getWidth();
        int height = newBitmap.getHeight();
        // gray is indexed [x][y] and seeded from the low byte of each pixel, which is the blue
        // channel, not a weighted grey.
        int[][] gray = new int[width][height];
        List<byte[]> list = new ArrayList<byte[]>();
        for (int i = 0; i < newBitmap.getWidth(); i++) {
            for (int j = 0; j < newBitmap.getHeight(); j++) {
                int localTemp = newBitmap.getPixel(i, j);
                localTemp =  localTemp& 0x000000ff;
                gray[i][j] = localTemp;
            }
        }

        // Error diffusion with Floyd–Steinberg weights 7, 3, 5 and 1 out of 16, walking down each
        // column (j is y) before moving to the next column. The error goes to the pixel below in
        // the same column and to three pixels of the next column, and each neighbour is clamped to
        // 0..255.
        for (int i = 0; i < newBitmap.getWidth(); i++) {
            for (int j = 0; j < newBitmap.getHeight(); j++) {
                //与阈值128比较，产生低位值和误差信息
                int gray_pixel = gray[i][j];
                // Quantises to 0 or 255 and diffuses the difference. e.g. grey 100 gives error 100
                // and the pixel below gains 7*100/16 = 43, while grey 200 gives error -55 and the
                // pixel below loses 24, as Java division truncates toward zero.
                int pixel = (gray_pixel < 128 ? 0 : 1) * 255;
                int error = gray_pixel - pixel;
                //将误差信息扩散到相邻点上
                if (j + 1 < source.getHeight()) {
                    int a = gray[i][j + 1]+ 7 * error / 16;
                    if (a>255){
                        a= 255;
                    }
                    if (a<0){
                        a=0;
                    }
                    gray[i][j + 1] = a;
                }
                // The j >= 1 check keeps the diagonal target at j-1 inside the column.
                if (i + 1 < source.getWidth() && j >= 1) {
                    int a = gray[i + 1][j - 1]+ 3 * error / 16;
                    if (a>255){
                        a= 255;
                    }
                    if (a<0){
                        a=0;
                    }
                    gray[i + 1][j - 1] = a;
                }
                if (i + 1 < source.getWidth()) {
                    int a = gray[i + 1][j]+ 5 * error / 16;
                    if (a>255){
                        a= 255;
                    }
                    if (a<0){
                        a=0;
                    }
                    gray[i + 1][j] = a;
                }
                if (i + 1 < source.getWidth() && j + 1 < source.getHeight()) {
                    int a = gray[i + 1][j + 1]+ 1 * error / 16;
                    if (a>255){
                        a= 255;
                    }
                    if (a<0){
                        a=0;
                    }
                    gray[i + 1][j + 1] = a;
                }
            }
        }
        int newtemp[] = new int[8 + ((source.getWidth() / 8)) * source.getHeight()];
        int array[] = new int[source.getWidth() / 8];
        //二值化：大于 0x7f 置 0，否则置 0xff
        for (int i = 0; i < source.getHeight(); i++) {
            for (int j = 0; j < source.getWidth() / 8; j++) {
                int a = j * 8;
                if (gray[a + 0][i] > 0x7f) {
                    gray[a + 0][i] = 0;
                } else {
                    gray[a + 0][i] =  0xff;
                }
                if (gray[a + 1][i] > 0x7f) {
                    gray[a + 1][i] = 0;
                } else {
                    gray[a + 1][i] =  0xff;
                }
                if (gray[a + 2][i] > 0x7f) {
                    gray[a + 2][i] = 0;
                } else {
                    gray[a + 2][i] =  0xff;
                }
                if (gray[a + 3][i] > 0x7f) {
                    gray[a + 3][i] = 0;
                } else {
                    gray[a + 3][i] =  0xff;
                }
                if (gray[a + 4][i] > 0x7f) {
                    gray[a + 4][i] = 0;
                } else {
                    gray[a + 4][i] =  0xff;
                }
                if (gray[a + 5][i] > 0x7f) {
                    gray[a + 5][i] = 0;
                } else {
                    gray[a + 5][i] = 0xff;
                }
                if (gray[a + 6][i] > 0x7f) {
                    gray[a + 6][i] = 0;
                } else {
                    gray[a + 6][i] =  0xff;
                }
                if (gray[a + 7][i] > 0x7f) {
                    gray[a + 7][i] = 0;
                } else {
                    gray[a + 7][i] =  0xff;
                }
            }
        }


        // Each converted value becomes a 5-bit level: 0xff gives 31 and 0 gives 0, so dark pixels
        // map to 31 as in testtest. The preview pixel is 0xFF minus the value, so a dark pixel is
        // drawn black.
        for (int i = 0; i < newBitmap.getHeight(); i++) {
            List<Integer> listC = new ArrayList<Integer>();
            for (int j = 0; j < source.getWidth(); j++) {
                int pixelColor = gray[j][i];
                int grey = (pixelColor &  0x000000ff)>>3 & 0x1f;
                int invert = 0xFF - pixelColor;
                newBitmapimp.setPixel(j, i, 0xFF000000 | (invert << 16) | (invert << 8) | invert);
                listC.add(grey);
            }
            list.add(sendlinedata(listC));
        }
        ImageUtil.getFile(newBitmapimp,"aaakuosan");
        byte[] result = list.get(0);
        for (int k = 1; k < list.size(); k++) {
            result = addBytes(result, list.get(k));
        }
        // Uses the same single-call send and hex dump as testtest.
        StartZPService.getInstance().getPrinterManager().workThread.getPos().POS_SendBuffer(result);
        Demotest.savefile(Hex.encodeHexString(result), "\u5148\u6269\u6563\u518d\u7070\u5ea6");
    }



    /**
     * Builds, without sending, one buffer for the whole image: a 5-byte header, then every row
     * packed at 5 bits per pixel using the same levels as testtest. The height is stored in a
     * single byte, so only its low 8 bits appear.
     */
    public static byte[] newhuidu(Bitmap source) {
        Bitmap newBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        List<byte[]> passListTemp = new ArrayList<byte[]>();
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < newBitmap.getHeight(); i++) {
            for (int j = 0; j < source.getWidth(); j++) {
                int pixnum = newBitmap.getPixel(j, i); // 获取某个像素点的色彩
                int red = (pixnum & 0x00ff0000) >> 16; // 获取红色颜色值
                int green = (pixnum & 0x0000ff00) >> 8; // 获取绿色颜色值
                int blue = pixnum & 0x000000ff; // 获取蓝色颜色值
                int grey = (red * 30 + green * 59 + blue * 11) / 100; // 计算灰度值
                pixnum = grey;
                pixnum = 0xFF000000 | (pixnum << 16) | (pixnum << 8) | pixnum;
                grey = pixnum & 0x000000ff;
                grey = 31-((grey >> 3) & 0x1f);
                list.add(grey);
            }
        }
        // Each row takes ceil(width*5/8) bytes, computed as (width*5 + 7) >> 3. e.g. width 10
        // gives 50 bits and 7 bytes, so a 10x3 image needs 5 + 21 = 26 bytes.
        byte[] mbit = new byte[5 + (((newBitmap.getWidth() * 5) + 7) >> 3) * newBitmap.getHeight()];

        mbit[0] = 30;
        mbit[1] = 67;
        int xxx = 0;
        // Because 5 and 8 share no factor, width*5 is a multiple of 8 only when the width is. The
        // +1 branch therefore gives the same rounded-up row length as the buffer size above,
        // stored high byte first in bytes 2 and 3.
        if (newBitmap.getWidth() % 8 != 0) {
            xxx = (((newBitmap.getWidth()) * 5) >> 3) + 1;
            mbit[2] = (byte) (xxx / 256);
            mbit[3] = (byte) (xxx % 256);
        } else {
            xxx = ((newBitmap.getWidth()) * 5) >> 3;
            mbit[2] = (byte) (xxx / 256);
            mbit[3] = (byte) (xxx % 256);
        }
        mbit[4] = (byte) newBitmap.getHeight();
        int posIndex = 5;

        Log.d("changdu", "mbit.length" + mbit.length + "   " + list.size());
        Log.d("changdu", "getWidth()" + newBitmap.getWidth() + " bitmapNew.getHeight()  " + newBitmap.getHeight());
        // When the width is a multiple of 8, rows end on byte boundaries and are packed as one
        // continuous stream. Otherwise each row is padded to the rounded-up byte count below.
        for (int i = 0; newBitmap.getWidth() % 8 == 0 && i < list.size() / 8; i++) {
            int m0 = list.get(8 * i);
            int m1 = list.get((8 * i) + 1);

            int m2 = list.get((8 * i) + 2);
            int m3 = list.get((8 * i) + 3);
            int m4 = list.get((8 * i) + 4);
            int m5 = list.get((8 * i) + 5);
            int m6 = list.get((8 * i) + 6);
            int m7 = list.get((8 * i) + 7);
            mbit[posIndex++] = (byte) ((m0 | ((m1 & 0x07) << 5)) & 0xFF);
            mbit[posIndex++] = (byte) (((m1 >> 3) | (m2 << 2) | ((m3 & 0x01) << 7)) & 0xFF);
            mbit[posIndex++] = (byte) (((m3 >> 1) | ((m4 & 0x0F) << 4)) & 0xFF);
            mbit[posIndex++] = (byte) (((m4 & 0x10) >> 4 | (m5 << 1) | ((m6 & 0x03) << 6)) & 0xFF);
            mbit[posIndex++] = (byte) (((m6 & 0x1C) >> 2 | (m7 << 3)) & 0xFF);
        }

        // For other widths each pixel is placed by bit position: the header, plus whole rows of
        // xxx bytes, plus 5 bits per column. For width 10, pixel 13 is row 1, column 3, so bitPos
        // = (5 + 7) * 8 + 15 = 111, which is byte 13, bit 7 onward. Bits go least significant
        // first, matching the group-of-eight path.
        if (newBitmap.getWidth() % 8 != 0) {
            for (int k = 0; k < list.size(); k++) {
                putFiveBits(mbit, (5 + (k / newBitmap.getWidth()) * xxx) * 8 + (k % newBitmap.getWidth()) * 5, list.get(k));
            }
        }
        Log.d("changdu", "temp6   " + Hex.encodeHexString(mbit));
        return mbit;
    }


    /**
     * Sets the five low bits of value at consecutive positions from bitPos, low bit first,
     * starting at bit bitPos%8 of byte bitPos/8. It only ORs bits in, so the target bits must
     * start at zero, as they do in a fresh array.
     */
    private static void putFiveBits(byte[] buf, int bitPos, int value) {
        for (int b = 0; b < 5; b++) {
            if (((value >> b) & 1) != 0) {
                buf[(bitPos + b) >> 3] |= (byte) (1 << ((bitPos + b) & 7));
            }
        }
    }

    // 按每段 24 行生成光栅位图打印指令
    public  static byte[] fenduanprintDraw2(int[][] data, int width, int height) {
        // Converts a grey matrix indexed [x][y] into bands of 24 rows and joins them; each band is
        // an 8-byte header followed by width/8 bytes per row. A value above 127 becomes a 0 bit
        // and any other value a 1 bit, with the leftmost pixel in the most significant bit.
        Log.d("\u6253\u5370", " width "+width + " height ");
        int bitnumber = width / 8;
        // For width 384, bitnumber is 48 and each band is 48*24 + 8 = 1160 bytes. Columns past the
        // last full group of eight are left out.
        int headbytes = bitnumber*24+8;

        // If height is below 24, no band is built and this zero-filled array of one band's length
        // is returned.
        byte[] graph = new byte[headbytes];
        byte[] lineData = new byte[bitnumber];

        // Only height/24 full bands are built, so with height 100 four bands cover rows 0..95 and
        // the last 4 rows are left out.
        for(int j = 0; j < (height)/24; j++){
            byte[] mbit = new byte[headbytes];
            mbit[0] = 0x1D;
            mbit[1] = 0x76;
            mbit[2] = 0x30;
            mbit[3] = 0x00;
            // Byte 4 takes the low byte of bitnumber and byte 5 stays 0; byte 6 holds the band's
            // 24 rows and byte 7 is 0.
            mbit[4] = (byte) bitnumber;
            mbit[5] = 0;
            mbit[6] = 24;
            // k starts at 7 and is pre-incremented, so row data begins at index 8, right after the
            // header, and ends exactly at headbytes - 1.
            int k=7;
            mbit[7] = 0;
            for (int y = 0; y < 24; y++) {
                int leftOffset = j * 24 + y;
                for (int x = 0; x < bitnumber; x++) {
                    int idxData = x * 8;
                    int bit0 = (data[idxData + 0][leftOffset] > 127) ? 0 : 1;
                    int bit1 = (data[idxData + 1][leftOffset] > 127) ? 0 : 1;
                    int bit2 = (data[idxData + 2][leftOffset] > 127) ? 0 : 1;
                    int bit3 = (data[idxData + 3][leftOffset] > 127) ? 0 : 1;
                    int bit4 = (data[idxData + 4][leftOffset] > 127) ? 0 : 1;
                    int bit5 = (data[idxData + 5][leftOffset] > 127) ? 0 : 1;
                    int bit6 = (data[idxData + 6][leftOffset] > 127) ? 0 : 1;
                    int bit7 = (data[idxData + 7][leftOffset] > 127) ? 0 : 1;
                    // e.g. pixel values 0, 200, 0, 200, 0, 200, 0, 200 give bits 1, 0, 1, 0, 1, 0,
                    // 1, 0 and the byte 0xAA.
                    lineData[x] = (byte) (bit0 * 128 + bit1 * 64 + bit2 * 32 + bit3 * 16 + bit4 * 8 + bit5 * 4 + bit6 * 2 + bit7);
                }

                for (int x = 0; x < bitnumber; x++) {
                    mbit[++k] = lineData[x];
                }
            }
            // The first band is taken as is; later bands are appended with addBytes, which makes a
            // new array each time.
            if(j==0){
                graph=mbit;
            }else{
                graph= addBytes(graph,mbit);
            }
        }
        return graph;
    }

    /**
     * Computes grey from red, green and blue with weights 38, 75 and 15 out of 128, then applies
     * the same column-wise error diffusion as kuosan. It returns the 24-row bands of
     * fenduanprintDraw2 and sends nothing.
     */
    public static byte[] fenduankuosan(Bitmap source){
        Bitmap newBitmap = source.copy(Bitmap.Config.ARGB_8888, true);

        int width = newBitmap.getWidth();
        int height = newBitmap.getHeight();
        int[][] gray = new int[width][height];
        for (int i = 0; i < newBitmap.getWidth(); i++) {
            for (int j = 0; j < newBitmap.getHeight(); j++) {
                int localTemp = newBitmap.getPixel(i, j);
                int red = (localTemp & 0x00ff0000) >> 16; // 获取红色颜色值
                int green = (localTemp & 0x0000ff00) >> 8; // 获取绿色颜色值
                int blue = (localTemp & 0x000000ff); // 获取蓝色颜色值
                // The weights sum to 128, so white stays (255*128) >> 7 = 255 and black stays 0.
                int gray_pixel = (red*38 + green*75 + blue*15)>>7; // 计算灰度值
                // Packing into ARGB and masking the low byte again leaves gray_pixel unchanged.
                localTemp=  0xFF000000 | (gray_pixel << 16) | (gray_pixel << 8) | gray_pixel;
                localTemp =  localTemp& 0x000000ff;
                gray[i][j] = localTemp;
            }
        }

        // Same Floyd–Steinberg pass as in kuosan; fenduanprintDraw2 then thresholds the diffused
        // values at 127.
        for (int i = 0; i < newBitmap.getWidth(); i++) {
            for (int j = 0; j < newBitmap.getHeight(); j++) {
                //与阈值128比较，产生低位值和误差信息
                int gray_pixel = gray[i][j];
                int pixel = (gray_pixel < 128 ? 0 : 1) * 255;
                int error = gray_pixel - pixel;
                //将误差信息扩散到相邻点上
                if (j + 1 < source.getHeight()) {
                    int a = gray[i][j + 1]+ 7 * error / 16;
                    if (a>255){
                        a= 255;
                    }
                    if (a<0){
                        a=0;
                    }
                    gray[i][j + 1] = a;
                }
                if (i + 1 < source.getWidth() && j >= 1) {
                    int a = gray[i + 1][j - 1]+ 3 * error / 16;
                    if (a>255){
                        a= 255;
                    }
                    if (a<0){
                        a=0;
                    }
                    gray[i + 1][j - 1] = a;
                }
                if (i + 1 < source.getWidth()) {
                    int a = gray[i + 1][j]+ 5 * error / 16;
                    if (a>255){
                        a= 255;
                    }
                    if (a<0){
                        a=0;
                    }
                    gray[i + 1][j] = a;
                }
                if (i + 1 < source.getWidth() && j + 1 < source.getHeight()) {
                    int a = gray[i + 1][j + 1]+ 1 * error / 16;
                    if (a>255){
                        a= 255;
                    }
                    if (a<0){
                        a=0;
                    }
                    gray[i + 1][j + 1] = a;
                }
            }
        }

       return fenduanprintDraw2(gray,  newBitmap.getWidth(),  newBitmap.getHeight());
    }



    /**
     * Reads the whole b1.bin asset into memory in 256-byte steps and returns its bytes.
     */
    public static byte[] readlocalfile(){

        AssetManager am = AppContext.getInstance().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream( am.open("b1.bin"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int len = 0;
        byte[] buffer = new byte[256];
        ByteArrayOutputStream insteam = new ByteArrayOutputStream();

        // 读取出错时继续读取
        while (true) {
            // An IOException restarts the inner read loop from the stream's current position
            // rather than ending the read. Only reaching end of stream leaves the outer loop.
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    // 将Buffer中的数据写到outputStream对象中
                    insteam.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            break;
        }
        // 关闭输出流
        try {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // collected bytes.
            insteam.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return insteam.toByteArray();
    }
    /**
     * Starts a background thread and returns null at once. After a one-second pause, the thread
     * sends the v1.20.zz asset to the printer in 256-byte chunks, each wrapped by
     * NativeUtil.getUpdateCommand with 15 and a running packet number, and waits for a reply byte
     * before moving on.
     */
    public static byte[] readbuff( ){
        Log.d("\u9a8c\u8bc1\u5347\u7ea7n","start");

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AssetManager am = AppContext.getInstance().getAssets();
                InputStream inputStream = null;
                try {
                    inputStream = new BufferedInputStream( am.open("v1.20.zz"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int available = 0;
                try {
                    // available() at open time is taken as the total size and is used only for the
                    // progress percentage in the log.
                    available = inputStream.available();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                byte[] buffer = new byte[256];
                ByteArrayOutputStream insteam = new ByteArrayOutputStream();

                int pkt = 0;
                int counts = 0;
                int readlen = 0;
                while (true) {
                    try {
                        readlen = inputStream.read(buffer);
                        if (readlen == -1) {
                            break;
                        }
                        // 将Buffer中的数据写到outputStream对象中
                        insteam.write(buffer, 0, readlen);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    byte[] read = NativeUtil.getUpdateCommand(buffer,15,pkt);
                    byte[] check = new byte[1];
                    // pkt starts at 0 and advances once per chunk read.
                    pkt++;
                    int toAndle = 0;
                    // A chunk is sent again until the reply byte is above 1. Between attempts the
                    // thread sleeps 0, 100, 200 and then 300 ms; after the fourth failed attempt
                    // it closes the stream and ends without sending later chunks.
                    while (true) {
                        StartZPService.getInstance().getPrinterManager().workThread.getPos().POS_SendBuffer(read);
                        int returnof = StartZPService.getInstance().getPrinterManager().workThread.getPos().POS_ReadBuffer(check,0,1,2000);

                        if(check[0]>1){
                            // counts grows by the bytes read, and the logged percentage is
                            // counts*100/available; e.g. 512 of 1024 bytes prints 50.0%.
                            counts += readlen;
                            Log.d("\u9a8c\u8bc1\u5347\u7ea7",String.format("%5.1f%% %d/%d  [%d, %d, %d, %02X]\n",
                                    counts * 100.0 / available, counts, available, readlen, toAndle, returnof, buffer[0]) + " ");
                            break;
                        }else{
                            try {
                                Thread.sleep(toAndle * 100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }


                        if (toAndle > 2){
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        toAndle++;

                    }
                }
                // 关闭输出流
                try {
                    insteam.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        return null;
    }

    /**
     * Sends the v1.14.zz asset to the printer on the calling thread, 256 bytes per command, and
     * stops early when a chunk gets no reply after three tries. Any exception, including an
     * interrupted sleep, is logged and ends the transfer.
     */
    public static void appUpdate()
    {
        InputStream inputStream = null;
        try {
            inputStream = AppContext.getInstance().getAssets().open("v1.14.zz");
            int available = inputStream.available();

            int counts = 0;
            int readlen = 0;
            do {
                // Each chunk gets a fresh zeroed buffer, so a final chunk shorter than 256 bytes
                // is followed by zeros.
                byte[] buffer = new byte[256];
                readlen = inputStream.read(buffer);
                if (readlen > 0) {
                    // counts/256 is the chunk number as long as every earlier chunk was a full 256
                    // bytes; e.g. the third chunk gets 512/256 = 2.
                    byte[] read = NativeUtil.getUpdateCommand(buffer,15,counts/256);
                    int toAndle = 0;
                    int returnof;
                    while (true) {

                        // The first attempt goes out at once; the retries wait 100 ms and then 200
                        // ms.
                        if (toAndle > 0){
                            Thread.sleep(toAndle * 100);
                        }
                        StartZPService.getInstance().getPrinterManager().workThread.getPos().POS_SendBuffer(read);
                        // Once the command is built, buffer serves as the one-byte reply slot. Its
                        // first byte is cleared before each read and is logged below.
                        buffer[0] = 0;
                        // 读取一字节应答
                        returnof = StartZPService.getInstance().getPrinterManager().workThread.getPos().POS_ReadBuffer(buffer,0,1,2000);

                        // toAndle++ is evaluated before the reply test, so it counts every
                        // attempt. The loop ends after a reply of at least one byte, or after the
                        // third attempt with toAndle at 3.
                        if (toAndle++ >= 2 || returnof >= 1){
                            break;
                        }

                    }

                    // Only three attempts with no reply end the whole transfer; a reply on the
                    // third attempt also leaves toAndle at 3 but is accepted.
                    if (toAndle >= 3 && returnof < 1) {
                        break;
                    }

                    counts += readlen;
                    Log.d("\u9a8c\u8bc1\u5347\u7ea7",String.format("%5.1f%% %d/%d  [%d, %d, %d, %02X]\n",
                            counts * 100.0 / available, counts, available, readlen, toAndle, returnof, buffer[0]) + " ");
                }
            } while (readlen > 0 && counts < available);

            inputStream.close();

        }catch (Exception e){
            Log.d("\u9a8c\u8bc1\u5347\u7ea7",e + " ");
        }finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }



    //图片压缩   超过15000 像素压缩    高度
    public static Bitmap CompressImage(Bitmap image) {


        // Images taller than 15000 pixels get the ratio 15000/height, e.g. 0.5 for a height of
        // 30000, which is passed to BitmapCompressUtil.martix. Shorter images are returned as the
        // same instance.
        if (image.getHeight() > 15000) {
            int heightSize = image.getHeight();
            //计算倍数
            float radio = 15000f / heightSize;
            Bitmap bitMap = BitmapCompressUtil.martix(image,radio);

            return bitMap;

        }
        return image;
    }


    /**从网络Url中下载文件
     */
    public static void downLoadFromUrl(final String urlStr, final String fileName, final String savePath) throws IOException {
        // Only a non-null URL other than the literal text "null" starts the background thread. The
        // method returns at once, so callers learn nothing about the outcome.
        if (urlStr!=null&&(!urlStr.equals("null"))) {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {


                    URL url = null;
                    try {
                        url = new URL(urlStr);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return;
                    }
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection)url.openConnection();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    //设置超时间为3秒
                    conn.setConnectTimeout(3*1000);
                    conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

                    //得到输入流
                    InputStream inputStream = null;
                    try {
                        inputStream = conn.getInputStream();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    //获取字节数组
                    byte[] getData = new byte[0];
                    try {
                        // The whole response body is held in memory before any file is opened.
                        getData = readInputStream(inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            inputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        return;
                    }

                    //文件保存位置
                    File saveDir = new File(savePath);
                    if (!saveDir.exists()) {
                        // mkdir creates only the last directory level, so the parent of savePath
                        // must already exist for the file to be created.
                        saveDir.mkdir();
                    }
                    File file = new File(saveDir + File.separator + fileName);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        try {
                            inputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        return;
                    }
                    // written records a failed write, so the streams are still closed below before
                    // the early return.
                    boolean written = true;
                    try {
                        fos.write(getData);
                    } catch (IOException e) {
                        e.printStackTrace();
                        written = false;
                    }
                    if(fos!=null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(inputStream!=null){
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (!written) {
                        return;
                    }
                    System.out.println("info:"+url+" download success");
                    // After a successful save the chunked sender is started; readbuff reads its
                    // data from the v1.20.zz asset, not from this downloaded file.
                    Demotest.readbuff();
                }


            }).start();


        }

        return ;

    }



    /**
     * Reads until end of stream in 1 KB steps and returns all bytes; the input stream is left open
     * for the caller to close.
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }





    //图片灰度复制测试
    public static Bitmap zhuanblack(final Bitmap bitmap) {

        // Makes a black-and-white RGB_565 copy by thresholding a weighted grey against a level
        // derived from the image's mean grey, and returns that copy.
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        int width = newBitmap.getWidth();
        int height = newBitmap.getHeight();
        int[][] gray = new int[width][height];
        double average = 0; //平均值

        double sum = 0;
        for (int i = 0; i < newBitmap.getWidth(); i++) {
            for (int j = 0; j < newBitmap.getHeight(); j++) {
                int localTemp = newBitmap.getPixel(i, j);
                int red = (localTemp & 0x00ff0000) >> 16; // 获取红色颜色值
                int green = (localTemp & 0x0000ff00) >> 8; // 获取绿色颜色值
                int blue = (localTemp & 0x000000ff); // 获取蓝色颜色值
             // Uses weights 38, 75 and 15 out of 128, as in fenduankuosan.
             int   grayss = (red*38 + green*75 + blue*15)>>7; // 计算灰度值
                gray[i][j] = grayss;
                sum += grayss;
            }
        }

        //求平均灰度
         average = sum / (newBitmap.getWidth() * newBitmap.getHeight());


        // The threshold depends only on the mean, so it is the same for every pixel. e.g. a mean
        // of 180 gives 140, a mean of 95 gives 100, and a mean of 50 gives 60.
        int Threshold;
        for (int i = 0; i < newBitmap.getWidth(); i++) {
            for (int j = 0; j < newBitmap.getHeight(); j++) {
                int cc = gray[i][j];

                //根据平均灰度确定阈值
                if (average > 210){
                    Threshold = (int) average-45;
                }else if (average > 160){
                    Threshold = (int) average-40;
                }else if (average > 150){
                    Threshold = (int) average-34;}
                else if (average > 140){
                    Threshold = (int) average-33;}
                else if (average > 125){
                    Threshold = (int) average-32;
                }else if (average > 120){
                    Threshold = (int) average-30;
                }else if (average > 100){
                    Threshold = (int) average-10;
                }else if (average > 90){
                    Threshold = (int) average+5;
                }else{
                    Threshold = (int) average+10;
                }


                // Below a mean of 100 the test is reversed: pixels darker than the threshold turn
                // white and the rest black, so with mean 95 a pixel of 80 becomes white. From 100
                // upward, pixels brighter than the threshold turn white, so with mean 180 a pixel
                // of 150 becomes white.
                if (average<100){
                    if (cc < Threshold) {
                        newBitmap.setPixel(i, j, 0xFFFFFFFF);
                    } else {
                        newBitmap.setPixel(i, j, 0xFF000000);
                    }
                }else{

                    if (cc > Threshold) {
                        newBitmap.setPixel(i, j, 0xFFFFFFFF);
                    } else {
                        newBitmap.setPixel(i, j, 0xFF000000);
                    }


                }

            }
        }

        return newBitmap;
    }


    /**用阈值边缘检测滤镜处理图片
     */
    public static Bitmap heibai(Activity activity,Bitmap mBitmap) {
        // Runs the bitmap through GPUImage's threshold edge detection filter with its default
        // settings and returns the filtered bitmap GPUImage produces.
        GPUImage mGPUImage;
        mGPUImage = new GPUImage(activity);
        mGPUImage.setImage(mBitmap);
        mGPUImage.setFilter(
                new GPUImageThresholdEdgeDetectionFilter()

        );
        mBitmap = mGPUImage.getBitmapWithFilterApplied();

        return mBitmap;
    }




    /**
     * Builds one Ball per pixel holding its position and a pure black or white colour, then paints
     * them all onto an RGB_565 copy, which is returned.
     */
    public static Bitmap initBall(Bitmap bitmap){
        Bitmap newBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        List<Ball> bolls = new ArrayList<>();
        for (int x = 0; x < bitmap.getWidth(); x++){
            for (int y = 0; y < bitmap.getHeight(); y++){
                Ball point = new Ball();
                point.x = x;
                point.y = y;
                int color = bitmap.getPixel(x,y);
                int alpha = Color.alpha(color);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                color = blackAndWhite(alpha,red,green,blue);
                point.color = color;
                bolls.add(point);
            }
        }
        for (Ball boll : bolls){
            newBitmap.setPixel((int) boll.x, (int) boll.y, boll.color);
        }
        return newBitmap;
    }

    /**
     * Luminance uses weights 0.3, 0.59 and 0.11; above 127 gives white, otherwise black, and the
     * alpha is kept. e.g. r = g = b = 200 gives white, and r = g = b = 100 gives black.
     */
    private static int blackAndWhite(int a, int r, int g, int b) {
        int n = (int) (r * 0.3 + g * 0.59 + b * 0.11);
        if (n > 127) n = 255;
        else n = 0;
        return Color.argb(a, n, n, n);
    }


    /**
     * 取得图片bitmap图片像素矩阵
     */
    public static byte[ ]  getPixels(Bitmap bm) {
        // Takes the red channel of each pixel as grey, applies the column-wise Floyd–Steinberg
        // pass used in kuosan, and returns what ImageUtil.printDraw2 makes of the result.
        int width = bm.getWidth();
        int height = bm.getHeight();
        //申请像素数组
        int[] pixels = new int[width * height];
        //拿像素,从0.0开始取宽高
        bm.getPixels(pixels, 0, width, 0, 0, width, height);

        int[][] gray = new int[width][height];
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // getPixels fills the array row by row with stride width, so pixel (i, j) is at j
                // * width + i; e.g. in a 10-pixel-wide image, (3, 2) is index 23.
                gray[i][j] = (pixels[j * width + i] & 0x00ff0000) >> 16;
            }
        }
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                    // The red channel is taken as grey. Diffusion adds the error to the
                    // neighbours' accumulated values in gray.
                    int gray_pixel = gray[i][j];
                    //与阈值128比较，产生低位值和误差信息
                    int pixel = (gray_pixel < 128 ? 0 : 1) * 255;
                    int error = gray_pixel - pixel;
                    //将误差信息扩散到相邻点上
                    if (j + 1 < height) {
                        int a = gray[i][j + 1]+ 7 * error / 16;
                        if (a>255){
                            a= 255;
                        }
                        if (a<0){
                            a=0;
                        }
                        gray[i][j + 1] = a;
                    }
                    if (i + 1 < width && j >= 1) {
                        int a = gray[i + 1][j - 1]+ 3 * error / 16;
                        if (a>255){
                            a= 255;
                        }
                        if (a<0){
                            a=0;
                        }
                        gray[i + 1][j - 1] = a;
                    }
                    if (i + 1 < width) {
                        int a = gray[i + 1][j]+ 5 * error / 16;
                        if (a>255){
                            a= 255;
                        }
                        if (a<0){
                            a=0;
                        }
                        gray[i + 1][j] = a;
                    }
                    if (i + 1 < width && j + 1 < height) {
                        int a = gray[i + 1][j + 1]+ 1 * error / 16;
                        if (a>255){
                            a= 255;
                        }
                        if (a<0){
                            a=0;
                        }
                        gray[i + 1][j + 1] = a;
                    }
            }
            }

        return ImageUtil.printDraw2(gray,width,height)  ;
        }




    /**
     * Reverses the 8 low bits of c, e.g. 0x01 becomes 0x80 and 0x03 becomes 0xC0; bits above bit 7
     * are dropped.
     */
    public static char bits_reverse(char c)
    {
        if ((c==0x00) || (c==0xFF)) return c;
        // 0x00 and 0xFF are their own reverse, and for 0x0F and 0xF0 the reverse equals the
        // complement. These values return early with the same result the loop would give.
        if ((c==0x0f) || (c==0xF0)) return (char) (~c & 0xFF);
        {
            char m=0;
            for(int i=0;i<8;i++)
            {
                // Bit i of c goes to bit 7-i.
                m |= ((c>>i)&1)<<(8-1-i);
            }
            return m;
        }
    }

    /**
     * Splits num into four bytes, least significant first; e.g. 0x01020304 gives {0x04, 0x03,
     * 0x02, 0x01} and 258 gives {0x02, 0x01, 0x00, 0x00}.
     */
    public static byte[] int2ByteArray(int num) {
        byte[] byteNum = new byte[4];
        byteNum[3] = (byte) (num>>24 & 0xFF);
        byteNum[2] = (byte) (num >> 16 & 0xFF);
        byteNum[1] = (byte) (num >> 8 & 0xFF);
        byteNum[0] = (byte) (num & 0xFF);
        return byteNum;
    }


}
