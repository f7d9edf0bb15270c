/*
 * Robolectric tests that drive home-tab fragments, screens, dialogs and helper classes through
 * AppDriver, with the Stands backend started before each test and stopped after it. A test usually
 * starts a bare AppCompatActivity through plain(), or hosts a fragment in one through host(), then
 * taps views by their id names and checks the text the driver reads off the screen. Started
 * intents are not followed: started() and lastStarted() pop them from the host's shadow and empty
 * its queues, so each check sees only what the last tap asked for. The later tests call image,
 * PNG, file-filter and protobuf helpers directly, with no screen.
 */
package com.tornevio.rabbit.print;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priretia.diffx.util.XMLFilenameFilter;
import com.qfxl.view.banner.Banner;
import com.tornevio.rabbit.print.Adapter.MiddlepicAdapter;
import com.tornevio.rabbit.print.dialogs.DialogManager;
import com.tornevio.rabbit.print.dialogs.DialogModifyRemarkName;
import com.tornevio.rabbit.print.dialogs.DialogReportMaterial;
import com.tornevio.rabbit.print.dialogs.DialogTankuang;
import com.tornevio.rabbit.print.dialogs.DialogTestEdit;
import com.tornevio.rabbit.print.dialogs.Dialogtestpro;
import com.tornevio.rabbit.print.event.BatteryEvent;
import com.tornevio.rabbit.print.fragment.HaiwaiIndexFragment;
import com.tornevio.rabbit.print.fragment.IndexFragment;
import com.tornevio.rabbit.print.fragment.IndexFragmentSubitem;
import com.tornevio.rabbit.print.fragment.IndexFragmentSubitem3;
import com.tornevio.rabbit.print.fragment.XiaofeiIndexFragment;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.LearnChineseActivity;
import com.tornevio.rabbit.print.index.MaterialActivity;
import com.tornevio.rabbit.print.index.NoteEditorActivity;
import com.tornevio.rabbit.print.index.NoteTemplateActivity;
import com.tornevio.rabbit.print.index.PreviewActivity;
import com.tornevio.rabbit.print.index.ThemeListActivity;
import com.tornevio.rabbit.print.utils.Demotest;
import com.tornevio.rabbit.print.utils.PermissionUtils;
import com.tornevio.rabbit.print.utils.guardutil.ForeignHighlightUtil;
import com.tornevio.rabbit.print.utils.guardutil.ForeignHighlightView;
import com.tornevio.rabbit.print.utils.guardutil.HighlightView;
import com.tornevio.rabbit.print.utils.stickerview.NewSticker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import databean.IotAttachmentOuterClass;
import databean.IotContextOuterClass;
import databean.IotResponseOuterClass.IotResponse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The classes of other versions of the app, each from its own start: the other home tabs (hosted
 * the way MainActivity hosts its tabs), the screens only they reach, the screens nothing starts,
 * the dialogs nothing shows, and the helpers beside them.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {
    private Stands stands;
    private AppDriver app;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        app = new AppDriver();
    }

    @After
    public void down() {
        stands.stop();
    }

    /** A plain activity on top, as the host of a tab, a list or a dialog. */
    private AppCompatActivity plain() {
        // A plain AppCompatActivity sets no layout, so android.R.id.content is an empty frame that
        // a fragment, list or dialog can fill.
        return (AppCompatActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));
    }

    /** Starts a plain activity holding the fragment, as MainActivity holds its tabs. */
    private Activity host(Fragment fragment) {
        AppCompatActivity host = plain();
        // commitNow attaches the fragment at once, so its views exist before the driver settles
        // and the test starts looking up ids.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        app.settle(1000);
        return host;
    }

    /** The screen that the app was last asked to start (not started here). */
    private static String started(Activity host) {
        Intent intent = lastStarted(host);
        // The greedy pattern drops everything up to the last dot, so
        // "com.tornevio.rabbit.print.index.MaterialActivity" becomes "MaterialActivity". Only call
        // this when the tap names a component; an implicit intent such as ACTION_VIEW has none,
        // and the banner test reads it through lastStarted instead.
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private static Intent lastStarted(Activity host) {
        // The first call yields the most recent intent; the loops below then empty both queues, so
        // a later call reports only what was asked for after this point.
        Intent last = shadowOf(host).getNextStartedActivity();
        while (shadowOf(host).getNextStartedActivity() != null) {
            // older ones
        }
        while (shadowOf(host).getNextStartedActivityForResult() != null) {
            // dropped, so that the driver doesn't start it
        }
        return last;
    }

    /** Taps the view of that id name and returns the screen that the tap starts. */
    private String opens(Activity host, String id) {
        // Settling first lets work posted since the last step run, so the view exists and its
        // click listener is in place before the tap.
        app.settle(50);
        app.find(id).performClick();
        return started(host);
    }

    private void shows(String... texts) {
        String screen = app.screen();
        for (String text : texts) {
            // The failure message carries the whole screen text, so a missing tile shows what was
            // there instead.
            assertTrue(text + " in\n" + screen, screen.contains(text));
        }
    }

    @Test
    public void otherHomeTabsShowTheirTilesAndOpenTheirScreens() {
        Activity host = host(new IndexFragment());
        shows("扫码连接", "素材库", "英汉词典");
        ViewPager pages = (ViewPager) app.find("indx_viewpager");
        GridView first = (GridView) pages.getChildAt(0);
        // The ViewPager's pages are GridViews; the tile at position 2 of the first page is clicked
        // with 2 as both its position and its id.
        first.performItemClick(first.getChildAt(2), 2, 2);
        assertEquals("MaterialActivity", started(host));
        BatteryEvent battery = new BatteryEvent();
        battery.setBattery("7800mv");
        battery.setVisible(true);
        // The battery notice goes through the default EventBus, so the fragment must already be
        // registered with it; host() has attached it and settled, which is enough for the view to
        // turn visible.
        EventBus.getDefault().post(battery);
        assertEquals(View.VISIBLE, app.find("battery").getVisibility());

        // Each host() call starts a new plain activity on top, and opens() reads the intents of
        // that new host only.
        host = host(new HaiwaiIndexFragment());
        shows("错题本", "体验馆", "文字识别");
        assertEquals("TiyanActivity", opens(host, "tiyanlayout"));
        assertEquals("EditBannerActivity", opens(host, "OCRlayout"));
        assertEquals("KanjiPostActivity", opens(host, "zitielayout"));
        assertEquals("BoardActivity", opens(host, "mobanlayout"));

        host = host(new XiaofeiIndexFragment());
        shows("真题", "我的题库", "歇后语", "口算练习");
        assertEquals("QuestionActivity", opens(host, "zhenti"));
        assertEquals("KouSuanActivity", opens(host, "kousuanlayout"));

        host = host(new IndexFragmentSubitem());
        shows("学汉语", "新建便签", "汉字字帖");
        assertEquals("LearnChineseActivity", opens(host, "rl_hanyu"));

        // The host is not kept, because this tab is only checked for its text.
        host(new IndexFragmentSubitem3());
        shows("新建");
    }

    @Test
    public void homeBannerShowsTheBackendsPicturesAndOpensTheirLinks() {
        Activity host = host(new HaiwaiIndexFragment());
        ViewPager pager = ((Banner) app.find("banner")).getViewPager();
        assertEquals(1, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent link = lastStarted(host);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://h5.printer.example:10439/#/helpdoc", link.getDataString());
    }

    @Test
    public void materialLibraryShowsEachCategoryAndHandsAPictureToTheEditor() {
        app.start(MaterialActivity.class);
        shows("素材库", "动物", "圣诞", "天气", "涂鸦素材", "心情");
        GridView grid = (GridView) app.find("grid");
        assertTrue(grid.getCount() > 0);
        // The grid is looked up again after recreation because the earlier reference belongs to
        // the destroyed activity; its count must match the one taken before.
        app.recreate();
        assertEquals(grid.getCount(), ((GridView) app.find("grid")).getCount());
        grid = (GridView) app.find("grid");
        grid.getChildAt(0).performClick();
        app.settle(500);
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        // The editor gets a path to a picture file, which must already be written and not empty
        // when the editor starts.
        assertTrue(new File(app.top().getIntent().getStringExtra("drawablepath")).length() > 0);
    }

    /** The dictionary page is captured for the print button and previewed. */
    @Test
    public void learnChineseOpensTheDictionaryWithAPrintButton() {
        app.start(LearnChineseActivity.class);
        shows("学汉语");
        // The shadow records the last URL the WebView was asked to load; the real page is never
        // fetched.
        assertEquals("https://hanyu.baidu.com/", shadowOf((android.webkit.WebView) app.find("wv_hanyu_index")).getLastLoadedUrl());
        app.click("toolbar_right_daying");
        assertEquals(PreviewActivity.class, app.top().getClass());
    }

    @Test
    public void noteScreensOpenFromTheirOwnStart() {
        app.start(ThemeListActivity.class);
        shows("主题");
        assertEquals(View.GONE, app.find("iv_upload_material").getVisibility());
        app.start(NoteTemplateActivity.class);
        shows("便签模板");
        app.start(new Intent(RuntimeEnvironment.getApplication(), NoteEditorActivity.class)
                .putExtra("image", "http://images.example/note.png"));
        shows("编辑便签");
        app.type("ed_ne_input", "买牛奶");
        app.click("toolbar_right");
        // The note text is saved as a picture and handed to the preview, which preview() checks.
        preview();
    }

    /** The preview on top, with the picture the screen saved. */
    private void preview() {
        // The screen text is the failure message, so a wrong top activity shows what is actually
        // showing.
        assertEquals(app.screen(), PreviewActivity.class, app.top().getClass());
        assertTrue(new File(app.top().getIntent().getStringExtra("imagePath")).length() > 0);
    }

    @Test
    public void inputDialogsHandBackWhatIsTyped() {
        Activity host = plain();
        // A one-element array holds the callback's answer because lambdas can capture only
        // effectively final locals.
        String[] got = new String[1];
        new DialogModifyRemarkName(host, "老王", s -> got[0] = s).show();
        assertEquals("老王", ((EditText) app.find("et_mrn_input")).getText().toString());
        app.type("et_mrn_input", " 小王 ");
        app.click("fb_mrn_sure");
        // The rename dialog trims what was typed: " 小王 " comes back as "小王", while the report
        // dialog at the end hands " 侵权 " back with its spaces.
        assertEquals("小王", got[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        new DialogTankuang(host, "昵称", s -> got[0] = s).show();
        assertEquals("昵称", ((EditText) app.find("et_mn_input")).getText().toString());
        app.click("fb_mn_cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel closes the dialog without calling back, so the answer left by the first dialog
        // stays in place.
        assertEquals("小王", got[0]);

        new DialogReportMaterial(host, s -> got[0] = s).show();
        app.type("et_rm_input", " 侵权 ");
        app.click("fb_rm_sure");
        assertEquals(" 侵权 ", got[0]);

        new DialogTestEdit(host, "标题").show();
        shows("标题");
        app.click("dialog_queding");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the seek bars: below 10 a tenth per step, from 10 on whole steps from 1
        Dialogtestpro pro = new Dialogtestpro(host);
        // Worked numbers: bar1 at 5 gives 5/10 = 0.5; bar2 at 12 gives 12 − 10 + 1 = 3; the third
        // bar is untouched and reads back as 1.
        float[] scales = new float[3];
        pro.setRvItemOnclickListener((a, b, c) -> {
            scales[0] = a;
            scales[1] = b;
            scales[2] = c;
        });
        pro.show();
        release((SeekBar) app.find("bar1"), 5);
        release((SeekBar) app.find("bar2"), 12);
        app.click("yes");
        assertArrayEquals(new float[]{0.5f, 3f, 1f}, scales, 0.001f);
    }

    private static void release(SeekBar bar, int progress) {
        // setProgress alone never calls onStopTrackingTouch, and the dialog takes its values when
        // the finger lifts, so the test calls that listener itself.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void permissionRequestExplainsFirstAndSendsToSettingsWhatWasRefused() {
        Activity host = plain();
        // Both permissions start refused, so the request has to go through the explanation and
        // then the system dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> accepted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        PermissionUtils.requestPermission(host, "扫码需要相机和位置", R.string.openpermission,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, true,
                new PermissionUtils.PermissionResult() {
                    @Override
                    public void onAccept(List<String> permissions, boolean all) {
                        accepted.addAll(permissions);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        denied.addAll(permissions);
                    }
                });
        shows("扫码需要相机和位置");
        // the system asks only after the explanation; the user allows the camera and refuses the location
        String[][] asked = new String[1][];
        // The system's answer grants the camera (0, PERMISSION_GRANTED) and refuses the location
        // (−1, PERMISSION_DENIED), in the order the app asked for them.
        app.answer(PackageManager.ACTION_REQUEST_PERMISSIONS, request -> {
            asked[0] = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked[0])
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{0, -1});
        });
        app.settle(100);
        // Still null here: the app asks the system only once "yes" is tapped on the explanation.
        assertNull(asked[0]);
        app.click("yes");
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, asked[0]);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), denied);
        // With only part of the set granted, onAccept is not called at all; onDenied gets just the
        // refused location.
        assertTrue(accepted.isEmpty());
        shows("请开启所需权限", "暂不开启", "去开启");
        app.click("yes");
        // The second "yes" is on the dialog that offers to open settings, which starts the app's
        // details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastStarted(host).getAction());

        Dialog tips = DialogManager.showTipsDialog(host, "蓝牙已断开", null);
        shows("蓝牙已断开");
        assertTrue(tips.isShowing());
        // This dialog is shown directly, with no system request first, and its confirm button
        // leads to the same settings page.
        DialogManager.openSystemPermissionPage(host, new String[]{Manifest.permission.CAMERA});
        shows("请开启所需权限");
        app.click("dialog_queding");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastStarted(host).getAction());
    }

    @Test
    public void firstStartGuideHighlightsTheTrialAndLeadsToIt() {
        app.start(SplashActivity.class);
        // Advancing 1100 ms lets the splash's delay pass before the first dialog and the login
        // screen are tapped.
        app.advance(1100);
        app.click("yes");
        app.click("iv_login_qq");
        app.settle(1000);
        assertEquals(MainActivity.class, app.top().getClass());
        // in the window of the main screen that came first (a login left by another test class opens one earlier)
        HighlightView guide = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // The ternary keeps the first guide found, so later windows cannot replace it.
            guide = guide != null ? guide : find((ViewGroup) window, HighlightView.class);
        }
        assertNotNull(guide);
        // The touch lands on the bottom row at three quarters of the width; that spot both hides
        // the guide and starts the trial screen.
        touchUp(guide, guide.getWidth() * 3 / 4, guide.getHeight() - 1);
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals("TiyanActivity", started(app.top()));

        // the other version's guide: its left button only closes it
        Activity host = plain();
        // A 100 by 100 view in the host's content is the single target that the guide highlights.
        View target = new View(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(target, 100, 100);
        ForeignHighlightUtil.setHighlight(host, new View[]{target});
        app.settle(100);
        ForeignHighlightView other = find((ViewGroup) host.getWindow().getDecorView(), ForeignHighlightView.class);
        // A touch at the bottom left only closes this guide: it turns GONE and no activity is
        // asked for.
        touchUp(other, 1, other.getHeight() - 1);
        assertEquals(View.GONE, other.getVisibility());
        assertNull(started(host));
    }

    /**
     * Depth-first search in child order: a child is tested before its own descendants, and the
     * first match wins; null when the tree has none.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T inside = child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    private static void touchUp(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, with no DOWN before it; both guides act on the lift alone, as
        // these tests show.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void templateRowsShowTheirTextsOverTheMiddlePicture() {
        AppCompatActivity host = plain();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // The adapter works on this same list, so the delete below shows up in rows itself.
        List<String> rows = new ArrayList<>(Arrays.asList("", "第一行", "第二行", ""));
        String[] tapped = new String[1];
        MiddlepicAdapter adapter = new MiddlepicAdapter(host, rows, (position, text) -> tapped[0] = position + text);
        adapter.setTopmbitmap(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888));
        adapter.setBottommbitmap(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888));
        adapter.setMbitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        adapter.setparamer(10, 10, 50, 20);
        list.setAdapter(adapter);
        app.settle(300);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("第二行", ((TextView) row.findViewById(R.id.tv)).getText().toString());
        row.findViewById(R.id.item).performClick();
        // The listener gets the adapter position and the row's text, joined here as "2第二行".
        assertEquals("2第二行", tapped[0]);
        row.findViewById(R.id.btnDelete).performClick();
        app.settle(300);
        // Deleting row 2 removes "第二行" from the caller's list, and the other rows keep their
        // order.
        assertEquals(Arrays.asList("", "第一行", ""), rows);
    }

    @Test
    public void pictureStickerTakesThePageWidthAndItsHandleScalesIt() throws Exception {
        Activity host = plain();
        File picture = new File(host.getCacheDir(), "sticker.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] height = new int[1];
        // 690 is passed as given; with a 1200 by 800 picture the image view gets width 600 and the
        // callback reports a height of 400, that is 800 × 600 / 1200.
        NewSticker sticker = new NewSticker(host, picture.getPath(), 690, h -> height[0] = h);
        sticker.Newinit(null);
        assertEquals(400, height[0]);
        assertEquals(600, sticker.getmImageView().getLayoutParams().width);

        NewSticker handled = new NewSticker(host, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The handle is the sticker's second child.
        View handle = handled.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        // The drag moves from (30, 40) to (60, 80), points 50 and 100 dots from the origin along
        // the same line, and the scale comes out 2.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 80, 0));
        assertEquals(2f, handled.getScale(), 0.001f);
    }

    /** A picture over 15000 dots high is scaled down to that height. */
    @Test
    public void tallPictureIsScaledToTheHeightLimit() {
        // 30000 dots is twice the limit, so both sides are halved: 16 × 30000 becomes 8 × 15000
        // and keeps its shape.
        Bitmap out = Demotest.CompressImage(Bitmap.createBitmap(16, 30000, Bitmap.Config.ARGB_8888));
        assertEquals(15000, out.getHeight());
        assertEquals(8, out.getWidth());
    }

    /** The editor's black and white: the threshold follows the picture's mean grey; dark pictures come out inverted. */
    @Test
    public void blackAndWhiteFollowsTheMeanGrey() {
        Bitmap light = row(Color.WHITE, Color.WHITE, Color.rgb(200, 200, 200), Color.rgb(128, 128, 128));
        assertArrayEquals(new int[]{Color.WHITE, Color.WHITE, Color.WHITE, Color.BLACK}, pixels(Demotest.zhuanblack(light)));
        Bitmap dark = row(Color.BLACK, Color.BLACK, Color.BLACK, Color.rgb(64, 64, 64));
        // In the dark row the three black dots come out white and the 64-grey dot comes out black,
        // the same result as the light row.
        assertArrayEquals(new int[]{Color.WHITE, Color.WHITE, Color.WHITE, Color.BLACK}, pixels(Demotest.zhuanblack(dark)));
    }

    /** The dot rows of the printer's grey test pack each grey with its bits reversed. */
    @Test
    public void dotGreysAreBitReversed() {
        assertEquals(0x80, Demotest.bits_reverse((char) 0x01));
        // 0x34 is 0011 0100; read back to front it is 0010 1100, which is 0x2C.
        assertEquals(0x2C, Demotest.bits_reverse((char) 0x34));
        assertEquals(0xF0, Demotest.bits_reverse((char) 0x0F));
    }

    private static Bitmap row(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < colors.length; x++) {
            bitmap.setPixel(x, 0, colors[x]);
        }
        return bitmap;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth()];
        for (int x = 0; x < out.length; x++) {
            out[x] = bitmap.getPixel(x, 0);
        }
        return out;
    }

    /** PNG image data split into IDAT chunks: each carries its length, its type and the CRC-32 of both. */
    @Test
    public void pngDataChunksCarryTheirCrc() throws Exception {
        ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        // The class is loaded by name and its constructor made accessible because the test cannot
        // call it directly; its int argument is the largest data size of one chunk.
        Constructor<?> make = Class.forName("org.apache.xmlgraphics.image.codec.png.IDATOutputStream")
                .getDeclaredConstructor(OutputStream.class, int.class);
        make.setAccessible(true);
        // Six raw bytes, deflated first as image data is before it goes into IDAT chunks.
        byte[] rows = {0, 0, (byte) 0xFF, 0, (byte) 0xFF, 0};
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(deflated)) {
            zip.write(rows);
        }
        try (OutputStream idat = (OutputStream) make.newInstance(chunks, 8)) {
            idat.write(deflated.toByteArray());
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(chunks.toByteArray()));
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int count = 0;
        while (in.available() > 0) {
            // Each chunk starts with a 4-byte length; the array then holds the 4-byte type
            // followed by that many data bytes, which is exactly what the CRC covers.
            byte[] typeAndData = new byte[4 + in.readInt()];
            in.readFully(typeAndData);
            assertEquals("IDAT", new String(typeAndData, 0, 4, "US-ASCII"));
            CRC32 crc = new CRC32();
            crc.update(typeAndData);
            // The CRC is compared as an int because readInt returns the stored 32 bits signed.
            assertEquals((int) crc.getValue(), in.readInt());
            data.write(typeAndData, 4, typeAndData.length - 4);
            count++;
        }
        // With chunks of at most 8 data bytes the count is the deflated size rounded up to whole
        // chunks: 14 bytes would give (14 + 7) / 8 = 2.
        assertEquals((deflated.size() + 7) / 8, count);
        // The chunk data joined again must be the deflated bytes unchanged, with nothing lost or
        // added at the chunk borders.
        assertArrayEquals(deflated.toByteArray(), data.toByteArray());
    }

    @Test
    public void xmlFilterGoesByTheLastExtension() {
        XMLFilenameFilter strict = new XMLFilenameFilter();
        // Only the last extension counts: a.tar.xml is accepted, a.xml.bak is not, and a file
        // named xml with no dot is not.
        assertTrue(strict.accept(new File("diff/a.tar.xml")));
        assertFalse(strict.accept(new File("diff/a.XML")));
        // The filter built with true ignores case, so a.XML passes; the one built without
        // arguments does not.
        assertTrue(new XMLFilenameFilter(true).accept(new File("diff/a.XML")));
        assertFalse(strict.accept(new File("diff/xml")));
        assertFalse(strict.accept(new File("diff/a.xml.bak")));
    }

    @Test
    public void iotResponseRoundTripsThroughProtobuf() throws Exception {
        IotResponse sent = IotResponse.newBuilder()
                .setAttachment(IotAttachmentOuterClass.IotAttachment.getDefaultInstance())
                .setDescribe("打印完成").setErrorCode(7)
                .setContext(IotContextOuterClass.IotContext.getDefaultInstance()).build();
        // Parsing the serialized bytes must give back an equal message, with its attachment and
        // context still present.
        IotResponse back = IotResponse.parseFrom(sent.toByteArray());
        assertEquals(sent, back);
        assertTrue(back.hasAttachment() && back.hasContext());
        // field 2 a string, field 8 a varint, as its .proto numbers them
        IotResponse wire = IotResponse.parseFrom(new byte[]{0x12, 2, 'o', 'k', 0x40, 9});
        assertEquals("ok", wire.getDescribe());
        assertEquals(9, wire.getErrorCode());
        // An attachment that was never sent is absent after parsing.
        assertFalse(wire.hasAttachment());
    }
}
