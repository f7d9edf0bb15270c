package com.tornevio.rabbit.print;

import android.graphics.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class ProbeEd5Test {
    static String s(Bitmap b) { return b.getWidth() + "x" + b.getHeight() + " tl=" + Integer.toHexString(b.getPixel(0, 0)) + " tr=" + Integer.toHexString(b.getPixel(b.getWidth() - 1, 0)) + " bl=" + Integer.toHexString(b.getPixel(0, b.getHeight() - 1)); }
    @Test
    public void probe() throws Exception {
        int[] px = new int[200 * 100];
        for (int y = 0; y < 100; y++) for (int x = 0; x < 200; x++) px[y * 200 + x] = x < 100 ? 0xff000000 : 0xffffffff;
        Bitmap src = Bitmap.createBitmap(px, 200, 100, Bitmap.Config.ARGB_8888);
        System.out.println("src " + s(src));
        File f = File.createTempFile("probe", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) { src.compress(Bitmap.CompressFormat.JPEG, 100, out); }
        Bitmap d = BitmapFactory.decodeFile(f.getPath());
        System.out.println("decoded " + s(d));
        BitmapFactory.Options o = new BitmapFactory.Options(); o.inSampleSize = 1;
        System.out.println("decoded opts " + s(BitmapFactory.decodeFile(f.getPath(), o)));
        Matrix m = new Matrix(); m.postRotate(90);
        Bitmap r = Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, true);
        System.out.println("rotated " + s(r));
        Bitmap dst = Bitmap.createBitmap(200, 100, Bitmap.Config.RGB_565);
        new Canvas(dst).drawBitmap(d, 0, 0, null);
        System.out.println("drawn " + s(dst));
        Bitmap dst2 = Bitmap.createBitmap(200, 100, Bitmap.Config.RGB_565);
        new Canvas(dst2).drawColor(Color.WHITE);
        System.out.println("white " + s(dst2));
        System.out.println("copy565 " + s(d.copy(Bitmap.Config.RGB_565, true)));
    }
}
