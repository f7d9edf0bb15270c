package com.tornevio.rabbit.print;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.HistoricalNoteActivity;
import com.tornevio.rabbit.print.index.PictureActivity;
import com.tornevio.rabbit.print.index.PreviewActivity;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import cn.finalteam.galleryfinal.GalleryFinal;
import me.alnerix.imaging.view.IMGStickerImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private Stands stands;
    private AppDriver app;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        app = new AppDriver();
        app.start(SplashActivity.class);
        app.advance(1100);
        app.click("yes");
        app.click("iv_login_qq");
        app.settle(1500);
    }

    @After
    public void down() {
        stands.stop();
    }

    /** The device's back key. */
    private void pressBack() {
        app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.settle(300);
    }

    private ViewGroup canvas() {
        return (ViewGroup) app.find("image_canvas");
    }

    private EditText noteText() {
        return (EditText) canvas().getChildAt(0);
    }

    private static void dump(String path, String name) {
        try { java.nio.file.Files.copy(new File(path).toPath(), new File("/tmp/ed5/" + name).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING); } catch (Exception e) { throw new RuntimeException(e); }
    }

    @Test
    public void noteHistory() {
        app.click("noteprint");
        app.click("tv_ge_text_input");
        noteText().setText("keep me");
        app.click("tv_ge_code");
        ((RecyclerView) app.find("rv_gd_xiangsi")).getChildAt(1).findViewById(R.id.item_image).performClick();
        app.settle(100);
        pressBack();
        System.out.println(app.screen());
        app.click("dialog_queding");
        System.out.println(app.screen());
        System.out.println(PreferenceUtil.getStringValue(app.top(), "note"));
        app.click("lishilayout");
        System.out.println(app.screen());
        RecyclerView list = (RecyclerView) app.find("rc_historical");
        System.out.println("history items " + list.getChildCount());
        list.getChildAt(0).findViewById(R.id.item_rl_index).performClick();
        app.settle(100);
        System.out.println(app.screen());
        app.click("tv_item2");
        System.out.println(app.screen());
        System.out.println("reopened text " + noteText().getText() + " children " + canvas().getChildCount());
        pressBack();
        app.click("dialog_quxiao");
        System.out.println(app.screen());
        list = (RecyclerView) app.find("rc_historical");
        list.getChildAt(0).findViewById(R.id.item_rl_index).performClick();
        app.settle(100);
        app.click("tv_item3");
        System.out.println("after delete " + list.getAdapter().getItemCount() + " " + PreferenceUtil.getStringValue(app.top(), "note"));
    }

    @Test
    public void emptyNotePreview() {
        app.click("noteprint");
        app.click("toolbar_right");
        System.out.println(app.screen());
        String path = app.top().getIntent().getStringExtra("imagePath");
        Bitmap image = BitmapFactory.decodeFile(path);
        System.out.println(image.getWidth() + "x" + image.getHeight() + " h=" + app.top().getIntent().getIntExtra("height", -1));
    }

    @Test
    public void photo() throws Exception {
        File photo = new File(AppContext.getApp().APP_PATH, "picked.jpg");
        int[] px = new int[200 * 100];
        for (int y = 0; y < 100; y++) for (int x = 0; x < 200; x++) px[y * 200 + x] = x < 100 ? 0xff000000 : 0xffffffff;
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(px, 200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        app.click("picprint");
        System.out.println(app.screen());
        GalleryFinal.pendingPhotos.add(photo.getPath());
        app.click("tv_album");
        System.out.println(app.screen());
        app.click("tv_picture_xuan");
        app.click("toolbar_right_text");
        System.out.println(app.screen());
        for (int i = 0; i < canvas().getChildCount(); i++) {
            View v = canvas().getChildAt(i);
            if (v instanceof IMGStickerImageView) {
                String p = ((IMGStickerImageView) v).getPath();
                Bitmap b = BitmapFactory.decodeFile(p);
                System.out.println("sticker " + p + " " + b.getWidth() + "x" + b.getHeight());
                dump(p, "photo_sticker.jpg");
            }
        }
        app.click("toolbar_right");
        String path = app.top().getIntent().getStringExtra("imagePath");
        dump(path, "photo_preview.jpg");
        System.out.println(app.screen());
    }

    @Test
    public void plainText() {
        app.click("webbenlayout");
        System.out.println(app.screen());
        noteText().setText("plain words");
        app.click("toolbar_right");
        System.out.println(app.screen());
        app.back();
        app.click("tv_ge_line");
        app.click("tv_ed_cunwenben");
        System.out.println(app.screen());
        app.type("et_qtext_input", "quick text");
        app.click("toolbar_right_daying");
        System.out.println(app.screen());
        String path = app.top().getIntent().getStringExtra("imagePath");
        dump(path, "qtext.jpg");
    }

    @Test
    public void settings() {
        app.click("tv_set_note");
        System.out.println(app.screen());
        app.click("chk_time_label");
        app.click("chk_logo_label");
        System.out.println(PreferenceUtil.getStringValue(app.top(), "Time") + PreferenceUtil.getStringValue(app.top(), "Logo"));
        app.back();
        app.click("set_pager");
        System.out.println(app.screen());
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) app.find("vpager");
        System.out.println("pages " + pager.getAdapter().getCount() + " children " + pager.getChildCount());
    }

    @Test
    public void samples() {
        app.click("tiyanlayout");
        app.settle(3000);
        System.out.println(app.screen());
        RecyclerView rv = (RecyclerView) app.find("rv");
        System.out.println("samples " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        rv.getChildAt(0).findViewById(R.id.iv).performClick();
        app.settle(100);
        app.click("toolbar_wancheng");
        app.settle(1000);
        System.out.println(app.screen() + " children " + canvas().getChildCount());
    }

    @Test
    public void webAndGraffiti() {
        app.click("wangyelayout");
        WebView wv = (WebView) app.find("wv_wp_index");
        System.out.println(shadowOf(wv).getLastLoadedUrl());
        app.type("et_wp_input", "print.example/page");
        app.click("fb_wp_go");
        System.out.println(shadowOf(wv).getLastLoadedUrl());
        app.back();
        app.click("noteprint");
        app.click("tv_ge_line");
        app.click("tv_ed_tuya");
        System.out.println(app.screen());
        View board = ((ViewGroup) app.find("fl_graffiti")).getChildAt(0);
        System.out.println("board " + board.getWidth() + "x" + board.getHeight());
        long t = android.os.SystemClock.uptimeMillis();
        board.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
        board.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        app.click("toolbar_right_text");
        System.out.println(app.screen() + " children " + canvas().getChildCount());
    }

    @Test
    public void sketchAndQuestions() {
        app.click("sumiaolayout");
        System.out.println(app.screen());
        app.back();
        app.click("noteprint");
        System.out.println(app.screen());
    }

    @Test
    public void probePicture() throws Exception {
        File photo = new File(AppContext.getApp().APP_PATH, "picked.jpg");
        int[] px = new int[200 * 100];
        for (int y = 0; y < 100; y++) for (int x = 0; x < 200; x++) px[y * 200 + x] = x < 100 ? 0xff000000 : 0xffffffff;
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(px, 200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        app.click("picprint");
        GalleryFinal.pendingPhotos.add(photo.getPath());
        app.click("tv_album");
        RecyclerView effects = (RecyclerView) app.find("rv_xiaoguo");
        System.out.println("effects " + effects.getChildCount());
        effects.getChildAt(1).findViewById(R.id.item_image2).performClick();
        app.settle(100);
        app.click("tv_picture_tuya");
        System.out.println(app.screen());
        app.click("toolbar_right_text");
        System.out.println(app.screen());
        try {
            app.click("tv_picture_tailoring");
            System.out.println(app.screen());
        } catch (Throwable e) { e.printStackTrace(System.out); }
    }

    @Test
    public void probeTextSticker() {
        app.click("noteprint");
        app.click("tv_text");
        System.out.println(app.screen());
        app.type("et_text", "sticker words");
        app.click("tv_done");
        System.out.println(app.screen() + " children " + canvas().getChildCount());
        pressBack();
        app.click("dialog_queding");
        System.out.println(PreferenceUtil.getStringValue(app.top(), "note"));
    }
}
