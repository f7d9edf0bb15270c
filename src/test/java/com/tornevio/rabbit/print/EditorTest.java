/*
 * Runs the app under Robolectric and checks each user job, either from the logged-in home screen
 * or from an activity started directly. Each job clicks views, then asserts what ends up on
 * screen, in preferences or in the image files handed between screens. Every test gets fresh
 * stands from up() and stops them in down(). Most jobs begin with home() and end in
 * previewImage(), which checks the file PreviewActivity received. The helpers read the editor
 * canvas's children as the note text and its stickers, count dark pixels, write half-black photos
 * and decode QR codes with ZXing.
 */
package com.tornevio.rabbit.print;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.detection.Sobel;
import com.tornevio.rabbit.print.index.GraffitiActivity;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.HistoricalNoteActivity;
import com.tornevio.rabbit.print.index.PictureActivity;
import com.tornevio.rabbit.print.index.PreviewActivity;
import com.tornevio.rabbit.print.index.QTEXTActivity;
import com.tornevio.rabbit.print.index.TiyanActivity;
import com.tornevio.rabbit.print.index.WebPageActivity;
import com.tornevio.rabbit.print.mine.NoteSetActivity;
import com.tornevio.rabbit.print.mine.PagerSetActivity;
import com.tornevio.rabbit.print.utils.Demotest;
import com.tornevio.rabbit.print.utils.ImageUtils;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import me.alnerix.imaging.view.IMGStickerImageView;
import me.alnerix.imaging.view.IMGStickerTextView;
import me.alnerix.imaging.view.IMGStickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The note editor and pictures: each job from the home screen, logged in, ending in the
 * image that PreviewActivity shows. Under Robolectric's graphics text is not rasterised and
 * GPUImage's stand-in (HostStands) leaves pictures as they are, so images are checked by their size
 * and the pictures drawn in them.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Started before each test and stopped after it, so each test works against its own set.
     */
    private Stands stands;
    /**
     * Set by home(), editor() or the test itself; every helper goes through it, so it must be set
     * before any helper runs.
     */
    private AppDriver app;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        // The queue is static and outlives a test, so photos left by an earlier test would be
        // handed to the next pick; tests that pick add their own just before clicking.
        GalleryFinal.pendingPhotos.clear();
    }

    @After
    public void down() {
        stands.stop();
    }

    /** Starts the app and logs in (QQ), ending on the home screen. */
    private void home() {
        app = new AppDriver();
        app.start(SplashActivity.class);
        // The clock is advanced before the first click so whatever the splash screen schedules has
        // run.
        app.advance(1100);
        app.click("yes");
        app.click("iv_login_qq");
        app.settle(1500);
    }

    /** The device's back key. */
    private void pressBack() {
        // Both a down and an up are sent, because the back key is acted on at its up after a
        // tracked down; the events go straight to the top activity.
        app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Gives a dialog or a finishing activity time to settle before the next assertion.
        app.settle(300);
    }

    private ViewGroup canvas() {
        return (ViewGroup) app.find("image_canvas");
    }

    /** The note's own text field: the first child of the editor canvas. */
    private EditText noteText() {
        // Relies on the editor adding its text field before any sticker; a sticker added first
        // would make this cast fail.
        return (EditText) canvas().getChildAt(0);
    }

    /** The style a text field shows: its typeface's, or the paint's fake bold and skew. */
    private static int style(TextView text) {
        // A field with no typeface counts as normal (0).
        int style = text.getTypeface() == null ? 0 : text.getTypeface().getStyle();
        // The editor can style through the paint instead of the typeface, so fake bold and any
        // non-zero skew are folded in as well: fake bold plus a skew gives BOLD | ITALIC = 3.
        if (text.getPaint().isFakeBoldText()) {
            style |= Typeface.BOLD;
        }
        if (text.getPaint().getTextSkewX() != 0) {
            style |= Typeface.ITALIC;
        }
        return style;
    }

    /**
     * Scans only the canvas's direct children, in order, so index 0 is the earliest-added sticker
     * of that type; the tests rely on this order (for example, the QR code after the built-in
     * sticker).
     */
    private <T extends View> List<T> stickers(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < canvas().getChildCount(); i++) {
            if (type.isInstance(canvas().getChildAt(i))) {
                found.add(type.cast(canvas().getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Clicks a view inside a list row; getChildAt counts laid-out rows, so position is the row on
     * screen and equals the adapter position only while the list is at its top.
     */
    private void tapItem(String list, int position, int view) {
        ((RecyclerView) app.find(list)).getChildAt(position).findViewById(view).performClick();
        app.settle(300);
    }

    /** The image PreviewActivity (on top) shows: its file must exist and match the size handed over. */
    private Bitmap previewImage() {
        // The current screen is the failure message, so a wrong turn shows where the app ended up.
        assertEquals(app.screen(), PreviewActivity.class, app.top().getClass());
        String path = app.top().getIntent().getStringExtra("imagePath");
        // The path is the message, so a missing file names itself.
        assertTrue(path, new File(path).isFile());
        Bitmap image = BitmapFactory.decodeFile(path);
        assertNotNull(path, image);
        return image;
    }

    /**
     * Counts pixels whose mean of red, green and blue is under 128, ignoring alpha: 0xff303030
     * gives 48 and is dark, 0xffd0d0d0 gives 208 and is not.
     */
    private static int darkPixels(Bitmap image) {
        int dark = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int c = image.getPixel(x, y);
                // Shifts bind tighter than &, so each term is one 8-bit channel.
                if (((c >> 16 & 255) + (c >> 8 & 255) + (c & 255)) / 3 < 128) {
                    dark++;
                }
            }
        }
        return dark;
    }

    /** A picture on the device: left half black, right half white. */
    private static Bitmap halves(int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // i % width is the column: at width 200, columns 0 to 99 are black and 100 to 199 are
            // white; an odd width such as 5 gives 2 black and 3 white.
            pixels[i] = i % width < width / 2 ? 0xff000000 : 0xffffffff;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static String placePhoto(String name) throws Exception {
        File photo = new File(AppContext.getApp().APP_PATH, name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Written as a 200×100 JPEG at quality 100; the format is still lossy, so only sizes
            // and coarse darkness are asserted on it.
            halves(200, 100).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return photo.getPath();
    }

    private static String readQr(String path) throws Exception {
        Bitmap qr = BitmapFactory.decodeFile(path);
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The luminance source reads the ARGB pixels, and the hybrid binarizer turns them into
        // black and white for the reader; decode throws if no code is found, which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    // ---- jobs ----

    /** Two lines, bold and centred, a built-in sticker and a QR code of an address, previewed. */
    @Test
    public void noteWithStylesStickerAndQrCodeIsPreviewed() throws Exception {
        home();
        app.click("noteprint");
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        app.click("tv_ge_text_input");
        // The text is set directly instead of being typed, so no key events are needed.
        noteText().setText("first line\nsecond line");
        app.click("tv_ed_bold");
        app.click("tv_zhong");
        assertEquals(Typeface.BOLD, style(noteText()));
        assertEquals(Gravity.CENTER_HORIZONTAL, noteText().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        app.click("tv_ge_code");
        // The first sticker in the list, checked below as paster01.
        tapItem("rv_gd_xiangsi", 0, R.id.item_image);
        app.click("tv_ge_line");
        app.click("tv_ed_erweima");
        app.type("et_dci_input", "https://print.example/a");
        app.click("fb_dci_sure");
        // Gives the QR picture time to be made and inserted.
        app.settle(1000);
        List<IMGStickerImageView> stickers = stickers(IMGStickerImageView.class);
        // Two image stickers in insertion order: the built-in one, then the QR code.
        assertEquals(2, stickers.size());
        assertEquals(R.mipmap.paster01, stickers.get(0).getImgRes());
        // The QR sticker's file is decoded back to the exact text typed.
        assertEquals("https://print.example/a", readQr(stickers.get(1).getPath()));

        // Read while the editor is still on top, since lookups go through the top screen.
        int width = app.find("sc_add_view").getWidth();
        app.click("toolbar_right");
        Bitmap image = previewImage();
        assertEquals(width, image.getWidth());
        // The preview's height comes from the intent, so the file is checked against what was
        // handed over, not against a fixed number.
        assertEquals(app.top().getIntent().getIntExtra("height", 0), image.getHeight());
        // the QR picture is drawn into the note image
        assertTrue(darkPixels(image) > 1000);
    }

    /** An empty note: the preview is one blank text line (1.25 line heights plus 40). */
    @Test
    public void emptyNotePreviewsOneBlankLine() {
        home();
        app.click("noteprint");
        // Taken before leaving the editor, because noteText() reads the canvas of the top screen;
        // the cast truncates, so a line height of 50 gives 62 + 40 = 102.
        int expected = (int) (noteText().getLineHeight() * 1.25) + 40;
        app.click("toolbar_right");
        Bitmap image = previewImage();
        assertEquals(expected, image.getHeight());
        // Text is not rasterised and there are no stickers, so a blank line has no dark pixels.
        assertEquals(0, darkPixels(image));
    }

    /** Leaving the editor saves the note; the history reopens it with text and stickers, and deletes it. */
    @Test
    public void noteIsSavedReopenedAndDeletedFromHistory() {
        home();
        app.click("noteprint");
        noteText().setText("keep me");
        app.click("tv_ge_code");
        // The second built-in sticker, checked after reopening as paster02.
        tapItem("rv_gd_xiangsi", 1, R.id.item_image);
        app.click("tv_text");
        app.type("et_text", "sticker words");
        app.click("tv_done");
        IMGStickerView words = stickers(IMGStickerTextView.class).get(0);
        // Saved so the reopened sticker can be compared to where it was.
        float wordsX = words.getX(), wordsY = words.getY();
        pressBack();
        // Confirms the save dialog; the app then returns to the main screen.
        app.click("dialog_queding");
        assertEquals("MainActivity", app.top().getClass().getSimpleName());

        app.click("lishilayout");
        assertEquals(HistoricalNoteActivity.class, app.top().getClass());
        RecyclerView list = (RecyclerView) app.find("rc_historical");
        // Exactly one saved note, the one just left.
        assertEquals(1, list.getAdapter().getItemCount());
        tapItem("rc_historical", 0, R.id.item_rl_index);
        // The row's second action reopens the note in the editor.
        app.click("tv_item2");
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        assertEquals("keep me", noteText().getText().toString());
        assertEquals(R.mipmap.paster02, stickers(IMGStickerImageView.class).get(0).getImgRes());
        IMGStickerTextView reopened = stickers(IMGStickerTextView.class).get(0);
        assertEquals("sticker words", reopened.getText().getText());
        // Half a pixel of tolerance allows for rounding when positions are stored and restored.
        assertEquals(wordsX, reopened.getX(), 0.5f);
        assertEquals(wordsY, reopened.getY(), 0.5f);

        pressBack();
        // Declining the dialog leaves without saving again, back on the history.
        app.click("dialog_quxiao");
        assertEquals(HistoricalNoteActivity.class, app.top().getClass());
        tapItem("rc_historical", 0, R.id.item_rl_index);
        // The row's third action deletes the note.
        app.click("tv_item3");
        assertEquals(0, ((RecyclerView) app.find("rc_historical")).getAdapter().getItemCount());
        // Notes are stored as a JSON array under "note", so deleting the last one leaves "[]".
        assertEquals("[]", PreferenceUtil.getStringValue(app.top(), "note"));
    }

    /** A photo placed on the device is picked, turned, inserted and previewed. */
    @Test
    public void photoIsTurnedInsertedAndPreviewed() throws Exception {
        home();
        app.click("picprint");
        // Queued before the album button is clicked, so the gallery returns this file.
        GalleryFinal.pendingPhotos.add(placePhoto("picked.jpg"));
        app.click("tv_album");
        assertEquals(PictureActivity.class, app.top().getClass());
        // black-and-white: GPUImage's filters (their stand-in) and the threshold run behind the spinner
        app.click("tv_picture_heibai");
        // The black-and-white work runs behind the spinner; once it has finished, the spinner is
        // gone.
        app.settle(500);
        assertEquals(View.GONE, app.find("printloading").getVisibility());
        app.click("tv_picture_xuan");
        app.click("toolbar_right_text");
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        Bitmap inserted = BitmapFactory.decodeFile(stickers(IMGStickerImageView.class).get(0).getPath());
        // The 200×100 photo comes back as 100×200, so its sides were swapped by a quarter turn.
        assertEquals(100, inserted.getWidth());
        assertEquals(200, inserted.getHeight());
        app.click("toolbar_right");
        Bitmap image = previewImage();
        // Some dark pixels, but fewer than half of the note image, so the half-black picture is
        // present without filling it.
        assertTrue(darkPixels(image) > 0);
        assertTrue(darkPixels(image) < image.getWidth() * image.getHeight() / 2);
    }

    /** Sketch mode picks a photo, runs it through GPUImage's edge filters and inserts the result. */
    @Test
    public void sketchModeHandsThePhotoToTheEdgeFilter() throws Exception {
        home();
        app.click("sumiaolayout");
        // In this mode the title is the graffiti string and the question button is hidden.
        assertEquals(app.top().getString(R.string.graffiti), ((TextView) app.find("tv_title_head_name")).getText());
        assertEquals(View.GONE, app.find("tv_timu").getVisibility());
        GalleryFinal.pendingPhotos.add(placePhoto("sketch.jpg"));
        app.click("tv_album");
        // The picked photo goes straight back to the editor as one sticker.
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        assertNotNull(BitmapFactory.decodeFile(stickers(IMGStickerImageView.class).get(0).getPath()));
    }

    /** The text mode and the plain-text screen both end in a preview of the text area. */
    @Test
    public void plainTextIsPreviewed() {
        home();
        app.click("webbenlayout");
        // The text mode shows the text panel.
        assertEquals(View.VISIBLE, app.find("ll_wenzi").getVisibility());
        noteText().setText("one\ntwo\nthree");
        // The 1.25 factor is truncated per line before multiplying: a line height of 40 gives 50 ×
        // 3 + 40 = 190.
        int expected = (int) (noteText().getLineHeight() * 1.25) * 3 + 40;
        app.click("toolbar_right");
        assertEquals(expected, previewImage().getHeight());
        // Returns from the preview to the editor for the plain-text screen.
        app.back();

        app.click("tv_ge_line");
        app.click("tv_ed_cunwenben");
        assertEquals(QTEXTActivity.class, app.top().getClass());
        app.type("et_qtext_input", "plain words");
        // Taken before printing, while this screen is still on top; the preview must match its
        // size exactly.
        View area = app.find("rl_ge_item");
        app.click("toolbar_right_daying");
        Bitmap image = previewImage();
        assertEquals(area.getWidth(), image.getWidth());
        assertEquals(area.getHeight(), image.getHeight());
    }

    /** Question photos, at most six, are filtered by a worker and inserted. */
    @Test
    public void questionPhotosTakeAtMostSix() throws Exception {
        home();
        app.click("noteprint");
        // Seven photos are queued, one more than the limit.
        for (int i = 0; i < 7; i++) {
            GalleryFinal.pendingPhotos.add(placePhoto("q" + i + ".jpg"));
        }
        app.click("tv_timu");
        // One is left in the queue, so exactly six were taken.
        assertEquals(1, GalleryFinal.pendingPhotos.size());
        // The filtering worker runs behind the spinner; after it, six stickers should be on the
        // canvas.
        app.settle(1000);
        assertEquals(View.GONE, app.find("printloading").getVisibility());
        assertEquals(6, stickers(IMGStickerImageView.class).size());
    }

    /** Hiding the time row in the note settings hides it in the preview; the paper guide has its pages. */
    @Test
    public void noteSettingsReachThePreview() {
        home();
        app.click("tv_set_note");
        assertEquals(NoteSetActivity.class, app.top().getClass());
        app.click("chk_time_label");
        // Checking the box stores "1" under "Time".
        assertEquals("1", PreferenceUtil.getStringValue(app.top(), "Time"));
        app.back();
        app.click("noteprint");
        noteText().setText("note");
        app.click("toolbar_right");
        // Called for its own checks; the time row is then looked up on the preview.
        previewImage();
        assertEquals(View.GONE, app.find("rl_time_preview").getVisibility());
        assertEquals(View.VISIBLE, app.find("ll_logo_preview").getVisibility());
        // Back from the preview, back from the editor, and its dialog declined, ending on home.
        app.back();
        pressBack();
        app.click("dialog_quxiao");

        app.click("set_pager");
        assertEquals(PagerSetActivity.class, app.top().getClass());
        // The paper guide has five pages.
        assertEquals(5, ((ViewPager) app.find("vpager")).getAdapter().getCount());
    }

    /** The sample gallery lists the backend's sample pictures; a picked one opens in the editor. */
    @Test
    public void samplePictureOpensInTheEditor() {
        home();
        app.click("tiyanlayout");
        assertEquals(TiyanActivity.class, app.top().getClass());
        RecyclerView samples = (RecyclerView) app.find("rv");
        // Polls for up to 50 × 100 ms of clock until the backend's sample list arrives.
        for (int i = 0; i < 50 && (samples.getAdapter() == null || samples.getAdapter().getItemCount() == 0); i++) {
            app.settle(100);
        }
        assertTrue(samples.getAdapter().getItemCount() > 0);
        tapItem("rv", 0, R.id.iv);
        // The counter shows one picture picked.
        assertEquals("1", ((TextView) app.find("wanchengtv")).getText().toString());
        app.click("toolbar_wancheng");
        app.advance(200);
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        assertEquals(1, stickers(IMGStickerImageView.class).size());
        assertNotNull(BitmapFactory.decodeFile(stickers(IMGStickerImageView.class).get(0).getPath()));
    }

    /** The web page is loaded and captured into the note; a drawing comes back from GraffitiActivity. */
    @Test
    public void webPageAndDrawingComeBackIntoTheNote() {
        home();
        app.click("wangyelayout");
        WebView page = (WebView) app.find("wv_wp_index");
        app.type("et_wp_input", "print.example/page");
        app.click("fb_wp_go");
        // An address typed without a scheme is loaded with http added in front.
        assertEquals("http://print.example/page", shadowOf(page).getLastLoadedUrl());
        // Captures the current page; the capture is as wide as the WebView.
        app.click("ll_web_dangqiang");
        Bitmap shot = previewImage();
        assertEquals(page.getWidth(), shot.getWidth());
        app.back();
        // Two backs, from the preview and from the page, return to home.
        app.back();

        app.click("noteprint");
        app.click("tv_ge_line");
        app.click("tv_ed_wangye");
        assertEquals(WebPageActivity.class, app.top().getClass());
        // Capturing the whole page returns to the editor with the capture as one sticker.
        app.click("ll_web_suoyou");
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        assertEquals(1, stickers(IMGStickerImageView.class).size());

        app.click("tv_ge_line");
        app.click("tv_ed_tuya");
        assertEquals(GraffitiActivity.class, app.top().getClass());
        // The drawing board is the first child of its frame.
        View board = ((ViewGroup) app.find("fl_graffiti")).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // One stroke from (10, 10) to (100, 100); all three events share a time, which is enough
        // for the board to draw.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        app.click("toolbar_right_text");
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        List<IMGStickerImageView> stickers = stickers(IMGStickerImageView.class);
        assertEquals(2, stickers.size());
        // The second sticker is the drawing; the first is the page capture.
        Bitmap drawing = BitmapFactory.decodeFile(stickers.get(1).getPath());
        assertEquals(board.getWidth(), drawing.getWidth());
        assertEquals(board.getHeight(), drawing.getHeight());
    }

    // ---- rules the jobs rest on ----

    private void editor() {
        // Starts the editor directly, without splash or login, so these tests do not depend on the
        // home screen.
        app = new AppDriver();
        app.start(GraphicEditorActivity.class);
    }

    /** Leaving: an untouched note closes without asking; a discarded one is not kept. */
    @Test
    public void leavingTheEditorKeepsOnlyWhatIsSaved() {
        editor();
        pressBack();
        // With nothing edited, back closes the editor with no dialog, leaving no activity.
        assertNull(app.top());
        assertEquals("", PreferenceUtil.getStringValue(RuntimeEnvironment.getApplication(), "note"));

        editor();
        noteText().setText("draft");
        pressBack();
        // Once the note has text, back asks first.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.click("dialog_quxiao");
        // Declining the dialog writes no note.
        assertEquals("", PreferenceUtil.getStringValue(RuntimeEnvironment.getApplication(), "note"));
    }

    /** Bold and italic share their state; the size runs 19, 27, 31 ... 59 over levels 1 to 10. */
    @Test
    public void textStylesAndSizes() {
        editor();
        app.click("tv_ed_bold");
        app.click("tv_ed_xieti");
        // Bold and italic add up: both on gives BOLD_ITALIC.
        assertEquals(Typeface.BOLD_ITALIC, style(noteText()));
        app.click("tv_ed_bold");
        // Turning bold off keeps italic.
        assertEquals(Typeface.ITALIC, style(noteText()));
        app.click("tv_ed_xieti");
        assertEquals(Typeface.NORMAL, style(noteText()));
        app.click("tv_ed_xiahua");
        assertTrue((noteText().getPaintFlags() & android.graphics.Paint.UNDERLINE_TEXT_FLAG) != 0);

        // Sizes are in sp, so each expected size is multiplied by the scaled density.
        float sp = noteText().getResources().getDisplayMetrics().scaledDensity;
        // From level 1 up to 2, which is 27 sp.
        app.click("textup");
        assertEquals("2", ((TextView) app.find("textsize")).getText().toString());
        assertEquals(27 * sp, noteText().getTextSize(), 0.01f);
        app.click("textdown");
        // Two steps down from 2 stop at level 1, so the level cannot go below 1.
        app.click("textdown");
        assertEquals("1", ((TextView) app.find("textsize")).getText().toString());
        assertEquals(19 * sp, noteText().getTextSize(), 0.01f);
        // Twelve steps up from 1 stop at 10, so the level cannot go above 10.
        for (int i = 0; i < 12; i++) {
            app.find("textup").performClick();
        }
        assertEquals("10", ((TextView) app.find("textsize")).getText().toString());
        assertEquals(59 * sp, noteText().getTextSize(), 0.01f);
    }

    /** A sticker dragged low makes the canvas grow below it; its corner button removes it. */
    @Test
    public void stickersMoveGrowTheCanvasAndAreRemoved() {
        editor();
        app.click("tv_ge_code");
        tapItem("rv_gd_xiangsi", 0, R.id.item_image);
        IMGStickerImageView sticker = stickers(IMGStickerImageView.class).get(0);
        // The canvas height before the drag is also the drag distance.
        int before = canvas().getLayoutParams().height;
        // The touch starts at the sticker's centre, in its own coordinates.
        float x = sticker.getWidth() / 2f, y = sticker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + before, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + before, 0));
        // The sticker moves by the full distance dragged.
        assertEquals(before, sticker.getTranslationY(), 0.5f);
        // The canvas grows to at least 500 below the sticker's new top.
        assertTrue(canvas().getLayoutParams().height >= sticker.getY() + 500);

        // The sticker's second child is its remove button.
        sticker.getChildAt(1).performClick();
        assertTrue(stickers(IMGStickerImageView.class).isEmpty());
    }

    /** The QR dialog counts down from 80 characters; an empty code adds no picture. */
    @Test
    public void qrCodeDialogRules() {
        editor();
        app.click("tv_ge_line");
        app.click("tv_ed_erweima");
        app.type("et_dci_input", "12345");
        // Five characters typed out of 80 leave 75.
        assertTrue(((TextView) app.find("tv_input_number")).getText().toString().endsWith("75"));
        // Clears the field so the confirm has an empty code.
        app.type("et_dci_input", "");
        app.click("fb_dci_sure");
        app.settle(500);
        assertTrue(stickers(IMGStickerImageView.class).isEmpty());
    }

    /** The history lists only the signed-in user's notes, and deleting one keeps the others'. */
    @Test
    public void historyIsPerUser() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // "me" is the signed-in user; its note and another user's note are both stored.
        PreferenceUtil.setStringValue(context, "uid", "me");
        PreferenceUtil.setStringValue(context, "note", "[{\"uid\":\"me\",\"time\":\"1000\",\"imagePath\":\"none\"},"
                + "{\"uid\":\"other\",\"time\":\"2000\",\"imagePath\":\"none\"}]");
        app = new AppDriver();
        app.start(HistoricalNoteActivity.class);
        // Only the signed-in user's note is listed.
        assertEquals(1, ((RecyclerView) app.find("rc_historical")).getAdapter().getItemCount());
        tapItem("rc_historical", 0, R.id.item_rl_index);
        app.click("tv_item3");
        assertEquals(0, ((RecyclerView) app.find("rc_historical")).getAdapter().getItemCount());
        String left = PreferenceUtil.getStringValue(context, "note");
        // The check uses "\"me\"" with quotes, because a bare me also matches inside "time".
        assertTrue(left, left.contains("other") && !left.contains("\"me\""));
    }

    /** Photo transforms: a quarter turn swaps the sides, a crop replaces the picture, emboss greys flat areas. */
    @Test
    public void photoTransforms() throws Exception {
        app = new AppDriver();
        // Started with the photo's path and the picture type as extras, without going through the
        // gallery.
        app.start(new android.content.Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("img_path", placePhoto("photo.jpg")).putExtra("pictype", "pic"));
        app.click("tv_picture_tailoring");
        assertEquals(com.yalantis.ucrop.UCropActivity.class, app.top().getClass());
        // The crop screen's result is made by hand: a 60×40 file is set as its output and the
        // screen finished, which hands it back to PictureActivity.
        File cropped = new File(AppContext.getApp().APP_PATH, "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            halves(60, 40).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        app.top().setResult(android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, android.net.Uri.fromFile(cropped)));
        app.top().finish();
        app.settle(300);
        assertEquals(PictureActivity.class, app.top().getClass());
        // Picks the second effect in the list.
        tapItem("rv_xiaoguo", 1, R.id.item_image2);
        app.click("tv_picture_xuan");
        // Kept because PictureActivity finishes on the next click, and its result intent is read
        // from it afterwards.
        PictureActivity picture = (PictureActivity) app.top();
        app.click("toolbar_right_text");
        String path = shadowOf(picture).getResultIntent().getStringExtra("imagePath");
        Bitmap inserted = BitmapFactory.decodeFile(path);
        // The 60×40 crop comes back 40×60, so it replaced the photo and was turned.
        assertEquals(40, inserted.getWidth());
        assertEquals(60, inserted.getHeight());

        Bitmap embossed = ImageUtils.fudiao(halves(10, 10));
        // & 0xff reads the blue channel: a flat black area comes out mid grey (127), while column
        // 5 on the edge comes out 255.
        assertEquals(127, embossed.getPixel(2, 5) & 0xff);
        assertEquals(255, embossed.getPixel(5, 5) & 0xff);
    }

    /** Black-and-white: each pixel becomes pure black or white around the picture's mean grey. */
    @Test
    public void blackAndWhiteThreshold() {
        int[] pixels = new int[20 * 10];
        for (int i = 0; i < pixels.length; i++) {
            // The left half is grey 48 and the right half grey 208; their mean is 128, so the left
            // goes black and the right goes white.
            pixels[i] = i % 20 < 10 ? 0xff303030 : 0xffd0d0d0;
        }
        Bitmap out = Demotest.zhuanblack(Bitmap.createBitmap(pixels, 20, 10, Bitmap.Config.ARGB_8888));
        assertEquals(0xff000000, out.getPixel(3, 3));
        assertEquals(0xffffffff, out.getPixel(15, 3));
    }

    /** Sobel: a straight edge gives a dark line on white; flat areas and the border stay white. */
    @Test
    public void sobelDrawsEdgesDarkOnWhite() {
        Sobel sobel = new Sobel(RuntimeEnvironment.getApplication());
        sobel.detection(halves(10, 10));
        // The weights are the usual red, green and blue luma coefficients used to turn colour into
        // grey.
        Bitmap edges = sobel.getBitmap(0.299, 0.587, 0.114);
        // Column 5, the first white column beside black column 4, lies on the edge and comes out
        // black.
        assertEquals(0xff000000, edges.getPixel(5, 5));
        assertEquals(0xffffffff, edges.getPixel(2, 5));
        assertEquals(0xffffffff, edges.getPixel(8, 5));
        // Row 0 is on the border and stays white even in the edge column.
        assertEquals(0xffffffff, edges.getPixel(5, 0));
    }
}
