package com.tornevio.rabbit.print;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevio.rabbit.print.index.BoardEditActivity;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.Jinyici2Activity;
import com.tornevio.rabbit.print.index.JinyiciActivity;
import com.tornevio.rabbit.print.index.KanjiPostActivity;
import com.tornevio.rabbit.print.index.MathActivity;
import com.tornevio.rabbit.print.index.PreviewActivity;
import com.tornevio.rabbit.print.index.SoundRecordingActivity;
import com.tornevio.rabbit.print.index.TagEditActivity;
import com.tornevio.rabbit.print.index.Xiehouyu2Activity;

import pl.droidsonroids.gif.GifDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's content screens, each from its entry on the home tab, logged in, with the
 * stand-ins running: templates, labels, online materials, voice to QR, dictionary, copybook,
 * synonyms, sayings and arithmetic practice, each ending in the preview with its picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ContentTest.StillGif.class, ContentTest.NoGifDecoder.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class ContentTest {
    /**
     * The GIF library decodes in a JNI library that doesn't load on this machine: its animation
     * stands still and draws nothing.
     */
    @Implements(GifDrawable.class)
    public static class StillGif {
        @Implementation
        protected void __constructor__(Resources res, int id) {
        }

        @Implementation
        protected void __constructor__(@ClassName("pl.droidsonroids.gif.GifInfoHandle") Object handle, GifDrawable old,
                ScheduledThreadPoolExecutor executor, boolean renderOnDraw) {
        }

        @Implementation
        protected void start() {
        }

        @Implementation
        protected void stop() {
        }

        @Implementation
        protected void pause() {
        }

        @Implementation
        protected boolean setVisible(boolean visible, boolean restart) {
            return false;
        }

        @Implementation
        protected void onBoundsChange(Rect bounds) {
        }

        @Implementation
        protected void draw(Canvas canvas) {
        }

        @Implementation
        protected int getIntrinsicWidth() {
            return -1;
        }

        @Implementation
        protected int getIntrinsicHeight() {
            return -1;
        }

        @Implementation
        protected int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }
    }

    /** The GIF library's native decoder opens nothing. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
    public static class NoGifDecoder {
        @Implementation
        protected void __constructor__(AssetFileDescriptor file) {
        }
    }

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
        app.settle(1000);
    }

    @After
    public void down() {
        stands.stop();
    }

    /** The preview on top, with the picture the job made. */
    private void preview() {
        assertEquals(app.screen(), PreviewActivity.class, app.top().getClass());
        File file = new File(app.top().getIntent().getStringExtra("imagePath"));
        assertTrue(file + " exists", file.length() > 0);
    }

    /** The view named id inside parent (an item of a list or grid). */
    private View in(View parent, String id) {
        View view = parent.findViewById(parent.getResources().getIdentifier(id, "id", parent.getContext().getPackageName()));
        assertNotNull(id, view);
        return view;
    }

    private void tap(View view) {
        view.performClick();
        app.settle(300);
    }

    /** The texts of a list's rows (their TextView named id). */
    private String rows(String list, String id) {
        ViewGroup rv = (ViewGroup) app.find(list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.append(((TextView) in(rv.getChildAt(i), id)).getText()).append('\n');
        }
        return out.toString();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The user scrolls the list to its end and pulls it up further. */
    private void pullUp(String id, String list) {
        ((RecyclerView) app.find(list)).scrollBy(0, 100000);
        app.advance(100);
        View view = app.find(id);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        app.settle(1000);
    }

    @Test
    public void templateWithTextOverItGoesToPreview() {
        app.click("mobanlayout");
        app.settle(1000);
        GridView grid = (GridView) app.find("grid");
        assertEquals(2, grid.getAdapter().getCount());
        tap(in(grid.getChildAt(0), "layout"));
        app.settle(1500);
        assertEquals(BoardEditActivity.class, app.top().getClass());
        app.type("edit", "Happy birthday");
        app.click("button");
        LinearLayout container = (LinearLayout) app.find("container");
        assertEquals(3, container.getChildCount());
        assertEquals("Happy birthday", ((TextView) in(container.getChildAt(1), "tv")).getText().toString());
        app.click("toolbar_right");
        preview();
    }

    @Test
    public void labelEditedGoesToPreview() {
        app.click("taglayout");
        app.settle(1000);
        RecyclerView grid = (RecyclerView) app.find("grid");
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(grid.getChildAt(0));
        app.settle(1000);
        assertEquals(TagEditActivity.class, app.top().getClass());
        app.type("tv", "Spices");
        assertEquals("6/30", text("lenthinfo"));
        app.click("toolbar_right");
        preview();
    }

    @Test
    public void onlineMaterialOpensInEditorAndPreview() {
        app.click("sucailayout");
        app.settle(1000);
        GridView grid = (GridView) app.find("grid");
        assertEquals(3, grid.getAdapter().getCount());
        tap(grid.getChildAt(1));
        app.settle(1500);
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        assertTrue(new File(app.top().getIntent().getStringExtra("drawablepath")).length() > 0);
        app.click("toolbar_right");
        app.settle(1000);
        preview();
    }

    @Test
    public void voiceNoteBecomesQrCodeInPreview() throws Exception {
        app.click("yuyinlayout");
        assertEquals(SoundRecordingActivity.class, app.top().getClass());
        app.click("btn_recording");
        // the microphone: what it records lands in the recorder's output file
        File audio = new File(app.top().getExternalCacheDir(), "audiorecordtest.mp3");
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write(new byte[2048]);
        }
        app.advance(3000);
        app.click("btn_recording");
        assertEquals("2s", text("btn_jishi"));
        app.click("toolbar_right_text");
        app.settle(2000);
        preview();
        assertTrue(app.top().getIntent().getStringExtra("imagePath").contains("qr_"));
    }

    @Test
    public void dictionaryShowsMeaningFromWordList() {
        app.click("fanyilayout");
        app.type("ed_fanyi", "zzyzx");
        app.click("bt_queding");
        assertEquals("", text("tv_fanyi_jieguo"));
        app.type("ed_fanyi", "printer");
        app.click("bt_queding");
        assertEquals("printer", text("tv_fainyi_shuru"));
        assertTrue(text("tv_fanyi_jieguo"), text("tv_fanyi_jieguo").contains("打印机"));
        app.click("toolbar_right_daying");
        preview();
    }

    @Test
    public void copybookShowsStrokesAndRefusesEmptyField() throws Exception {
        stands.server.listen(80, false);
        app.click("zitielayout");
        assertEquals(KanjiPostActivity.class, app.top().getClass());
        app.click("bt_queding");
        app.settle(1000);
        assertEquals("请输入汉字", app.toast());
        app.type("ed_kanji_post", "大");
        app.click("bt_queding");
        app.settle(1000);
        RecyclerView strokes = (RecyclerView) app.find("rv_image");
        assertEquals(3, strokes.getAdapter().getItemCount());
        app.click("toolbar_right_daying");
        preview();
    }

    @Test
    public void synonymsSearchLoadMoreAndPreview() {
        app.click("jyc");
        app.settle(1000);
        assertEquals(JinyiciActivity.class, app.top().getClass());
        assertEquals(5, ((RecyclerView) app.find("rv")).getAdapter().getItemCount());
        pullUp("swp", "rv");
        assertEquals(7, ((RecyclerView) app.find("rv")).getAdapter().getItemCount());
        app.type("edit", "美");
        app.click("search");
        app.settle(1000);
        assertEquals("美丽\n美好\n", rows("rv", "first"));
        app.type("edit", "高");
        app.click("search");
        app.settle(1000);
        assertEquals("高兴\n", rows("rv", "first"));
        tap(((RecyclerView) app.find("rv")).getChildAt(0));
        assertEquals(Jinyici2Activity.class, app.top().getClass());
        assertEquals("快乐,愉快,开心", text("jinyici"));
        app.click("preview");
        preview();
    }

    @Test
    public void sayingsByFirstWordPickedAndPreviewed() {
        app.click("xhy");
        app.settle(1000);
        app.type("edit", "竹");
        app.click("search");
        app.settle(1000);
        assertEquals("竹篮打水 —— 一场空\n竹子开花 —— 难得一见\n", rows("rv", "first"));
        app.click("more");
        assertEquals(Xiehouyu2Activity.class, app.top().getClass());
        RecyclerView rv = (RecyclerView) app.find("rv");
        tap(in(rv.getChildAt(1), "cb_select"));
        assertEquals("已选1个", text("tv_title_head_name"));
        app.click("toolbar_right");
        app.settle(1500);
        preview();
    }

    @Test
    public void arithmeticOfChosenGradeGoesToPreview() {
        app.click("kslx");
        app.settle(1000);
        assertEquals("10以内加法\n10以内减法\n", rows("rv", "name"));
        app.click("toolbar_tikufilter");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(in(pop.getContentView(), "class3"));
        tap(in(pop.getContentView(), "ok"));
        app.settle(1000);
        assertEquals("三年级", text("toolbar_tikufilter"));
        assertEquals("表内乘法\n", rows("rv", "name"));
        tap(((RecyclerView) app.find("rv")).getChildAt(0));
        app.settle(1000);
        assertEquals(MathActivity.class, app.top().getClass());
        assertEquals(20, ((LinearLayout) app.find("ll_math_list")).getChildCount());
        app.click("toolbar_right");
        preview();
    }
}
