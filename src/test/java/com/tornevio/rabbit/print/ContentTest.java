/*
 * Runs each home-tab content screen end to end through one AppDriver per test. Most tests start at
 * the splash screen, agree to the protocol, sign in with QQ and open a home entry by its view id
 * name; one starts the recording screen directly. They then act on views by id name and end by
 * checking that the preview screen got a non-empty picture file. The helpers share the driver's
 * activity stack: until polls a condition while the app runs, rows binds every adapter position to
 * read texts off screen, and pullUp fakes a drag to load the next page. Stands is started in up
 * and stopped in down around every test.
 */
package com.tornevio.rabbit.print;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevio.rabbit.print.index.BoardEditActivity;
import com.tornevio.rabbit.print.index.BoardOtherEditActivity;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.Jinyici2Activity;
import com.tornevio.rabbit.print.index.JinyiciActivity;
import com.tornevio.rabbit.print.index.KanjiPostActivity;
import com.tornevio.rabbit.print.index.MathActivity;
import com.tornevio.rabbit.print.index.PreviewActivity;
import com.tornevio.rabbit.print.index.SoundRecordingActivity;
import com.tornevio.rabbit.print.index.TagEditActivity;
import com.tornevio.rabbit.print.index.Xiehouyu2Activity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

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
public class ContentTest {
    private Stands stands;
    /**
     * One driver per test; every helper below reads and acts on its top activity.
     */
    private AppDriver app;

    @Before
    public void up() throws Exception {
        // Runs before each test, so each one works against freshly started Stands.
        stands = Stands.start();
        app = new AppDriver();
    }

    @After
    public void down() {
        // JUnit runs @After even when the test fails, so the Stands never outlive their test.
        stands.stop();
    }

    /** From the start: agrees to the protocol and signs in with QQ, then opens a home entry. */
    private void home(String entry) {
        app.start(SplashActivity.class);
        // Moves the main looper clock 1.1 s so the splash screen's delayed work comes due and the
        // protocol dialog with the yes button shows.
        app.advance(1100);
        app.click("yes");
        app.click("iv_login_qq");
        // Signing in takes a network round trip; without this wait the entry click would search
        // the login screen for the entry's id.
        until(() -> app.top() instanceof MainActivity);
        app.click(entry);
    }

    /** Lets the app run until the condition holds (a view it names may not be there yet). */
    private void until(BooleanSupplier condition) {
        // At most 100 rounds of settle(100), about 10 s or more. On timeout it returns quietly,
        // and the caller's next step or assertion reports the failure.
        for (int i = 0; i < 100; i++) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // not yet
            }
            app.settle(100);
        }
    }

    /** The preview on top, with the picture the job made. */
    private void preview() {
        until(() -> app.top() instanceof PreviewActivity);
        // The message is the screen dump, so a failure shows what was on top instead.
        assertEquals(app.screen(), PreviewActivity.class, app.top().getClass());
        File file = new File(app.top().getIntent().getStringExtra("imagePath"));
        // A missing file has length 0 too, so this one check covers both a missing and an empty
        // picture.
        assertTrue(file + " exists", file.length() > 0);
    }

    /** The view named id inside parent (an item of a list or grid). */
    private View in(View parent, String id) {
        // Searches only parent's subtree, so the same id in other rows or on the screen can't be
        // picked up.
        View view = parent.findViewById(parent.getResources().getIdentifier(id, "id", parent.getContext().getPackageName()));
        assertNotNull(id, view);
        return view;
    }

    private void tap(View view) {
        // Clicks exactly this view, unlike app.click, which looks the view up by id across popup,
        // dialog and activity.
        view.performClick();
        app.settle(300);
    }

    private int count(String list) {
        RecyclerView rv = (RecyclerView) app.find(list);
        // A list with no adapter yet counts as 0, so until can poll it before the data arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The texts of all of a list's rows, on screen or not (their TextView named id). */
    @SuppressWarnings("unchecked")
    private String rows(String list, String id) {
        RecyclerView rv = (RecyclerView) app.find(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Builds a fresh holder for each position instead of reading attached children, so
            // rows scrolled off screen count too: 7 items with 5 shown still give 7 lines.
            RecyclerView.ViewHolder row = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.append(((TextView) in(row.itemView, id)).getText()).append('\n');
        }
        return out.toString();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The user scrolls the list to its end and pulls it up further. */
    private void pullUp(String layout, String list) {
        ((RecyclerView) app.find(list)).scrollBy(0, 100000);
        // Lets the scroll's delayed main-thread work run before the drag starts.
        app.advance(100);
        View view = app.find(layout);
        long t = SystemClock.uptimeMillis();
        // Down at y=300, a move at t+50 and up at t+100, both at y=100: a 200-pixel upward drag on
        // the layout that wraps the list.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        app.settle(500);
    }

    @Test
    public void templateWithTextOverItGoesToPreview() {
        home("mobanlayout");
        until(() -> ((GridView) app.find("grid")).getChildCount() == 2);
        // rebuilt by the system, each page still asks for its own theme
        app.recreate();
        // recreate replaces the activity, so the grid is looked up again in the new instance.
        until(() -> ((GridView) app.find("grid")).getChildCount() == 2);
        tap(in(((GridView) app.find("grid")).getChildAt(0), "layout"));
        assertEquals(BoardEditActivity.class, app.top().getClass());
        LinearLayout container = (LinearLayout) app.find("container");
        // Two rows before any text is added; saving adds a third, and the new row sits at index 1.
        until(() -> container.getChildCount() == 2);
        app.settle(1000);
        app.type("edit", "Happy birthday");
        app.click("button");
        assertEquals(3, container.getChildCount());
        TextView row = (TextView) in(container.getChildAt(1), "tv");
        assertEquals("Happy birthday", row.getText().toString());
        // tapping a row's text edits it in place
        tap(row);
        assertEquals("Happy birthday", text("edit"));
        app.type("edit", "Happy new year");
        app.click("button");
        // Still 3: saving an edited row replaces its text and adds no row.
        assertEquals(3, container.getChildCount());
        assertEquals("Happy new year", row.getText().toString());
        // The field is empty again after the save.
        assertEquals("", text("edit"));
        app.click("toolbar_right");
        preview();
    }

    @Test
    public void pictureTemplateTakesTextInThePicture() {
        home("mobanlayout");
        until(() -> ((GridView) app.find("grid")).getChildCount() == 2);
        tap(in(((GridView) app.find("grid")).getChildAt(1), "layout"));
        assertEquals(BoardOtherEditActivity.class, app.top().getClass());
        LinearLayout container = (LinearLayout) app.find("container");
        until(() -> container.getChildCount() == 1);
        ((TextView) in(container.getChildAt(0), "tv")).setText("Merry Christmas");
        app.click("toolbar_right");
        preview();
    }

    @Test
    public void labelEditedGoesToPreview() {
        home("taglayout");
        until(() -> ((RecyclerView) app.find("grid")).getChildCount() == 2);
        tap(((RecyclerView) app.find("grid")).getChildAt(0));
        assertEquals(TagEditActivity.class, app.top().getClass());
        app.type("tv", "Spices");
        // The counter shows the typed length over 30, and "Spices" is 6 characters.
        assertEquals("6/30", text("lenthinfo"));
        app.click("toolbar_right");
        preview();
    }

    @Test
    public void onlineMaterialOpensInEditorAndPreview() {
        home("sucailayout");
        until(() -> ((GridView) app.find("grid")).getChildCount() == 3);
        app.recreate();
        until(() -> ((GridView) app.find("grid")).getChildCount() == 3);
        tap(((GridView) app.find("grid")).getChildAt(1));
        until(() -> app.top() instanceof GraphicEditorActivity);
        // The material picked from the grid arrives as a file that must not be empty.
        assertTrue(new File(app.top().getIntent().getStringExtra("drawablepath")).length() > 0);
        app.click("toolbar_right");
        preview();
    }

    @Test
    public void voiceNoteBecomesQrCodeInPreview() throws Exception {
        home("yuyinlayout");
        assertEquals(SoundRecordingActivity.class, app.top().getClass());
        app.click("btn_recording");
        // the microphone: what it hears lands in the recorder's output file
        try (FileOutputStream out = new FileOutputStream(new File(app.top().getExternalCacheDir(), "audiorecordtest.mp3"))) {
            out.write(new byte[2048]);
        }
        app.advance(3000);
        app.click("btn_recording");
        assertEquals("2s", text("btn_jishi"));
        app.click("toolbar_right_text");
        preview();
        assertTrue(app.top().getIntent().getStringExtra("imagePath").contains("qr_"));
    }

    @Test
    public void recordingStopsItselfAfterSixtySeconds() {
        // Starts the recording screen alone, with no sign-in or home screen.
        app.start(SoundRecordingActivity.class);
        app.click("btn_recording");
        // 61 s of looper time passes the sixty-second limit, so the recorder stops by itself.
        app.advance(61000);
        assertEquals("59s", text("btn_jishi"));
        assertEquals("点击播放", text("text_sound"));
        assertEquals(View.VISIBLE, app.find("btn_chongxin").getVisibility());
        // Five more seconds leave the timer unchanged, which shows it really stopped.
        app.advance(5000);
        assertEquals("59s", text("btn_jishi"));
    }

    @Test
    public void dictionaryShowsMeaningFromWordList() {
        home("fanyilayout");
        app.type("ed_fanyi", "zzyzx");
        app.click("bt_queding");
        // A word missing from the word list leaves the result empty.
        assertEquals("", text("tv_fanyi_jieguo"));
        app.type("ed_fanyi", "printer");
        app.click("bt_queding");
        assertEquals("printer", text("tv_fainyi_shuru"));
        // Phonetics on the first line, then one line for each meaning.
        assertEquals("[ˈprɪntə(r)]\nn. 打印机\nn. 印刷工", text("tv_fanyi_jieguo"));
        app.click("toolbar_right_daying");
        preview();
    }

    @Test
    public void copybookShowsStrokesAndRefusesEmptyField() throws Exception {
        stands.server.listen(80, false);
        home("zitielayout");
        assertEquals(KanjiPostActivity.class, app.top().getClass());
        app.click("bt_queding");
        // The toast appears after a round of main-thread work, so it is polled, not read at once.
        until(() -> "请输入汉字".equals(app.toast()));
        assertEquals("请输入汉字", app.toast());
        app.type("ed_kanji_post", "大");
        app.click("bt_queding");
        // Three stroke pictures load first; the character grid then holds 9 items.
        until(() -> count("rv_image") == 3);
        assertEquals(3, count("rv_image"));
        assertEquals(9, count("rv_hanzi"));
        app.click("toolbar_right_daying");
        preview();
    }

    @Test
    public void synonymsSearchLoadMoreAndPreview() {
        home("jyc");
        until(() -> count("rv") == 5);
        // Pulling past the end loads the next page: 5 rows become 7.
        pullUp("swp", "rv");
        until(() -> count("rv") == 7);
        assertEquals(7, count("rv"));
        app.type("edit", "美");
        app.click("search");
        until(() -> count("rv") == 2);
        // Rows are read through each row's TextView named first.
        assertEquals("美丽\n美好\n", rows("rv", "first"));
        app.type("edit", "高");
        app.click("search");
        until(() -> count("rv") == 1);
        assertEquals("高兴\n", rows("rv", "first"));
        // Tapping a result row opens its detail screen.
        tap(((RecyclerView) app.find("rv")).getChildAt(0));
        assertEquals(Jinyici2Activity.class, app.top().getClass());
        assertEquals("快乐,愉快,开心", text("jinyici"));
        assertEquals("难过,伤心", text("fanyici"));
        app.click("preview");
        preview();
    }

    @Test
    public void relatedWordSearchesAgainAndNoMatchShowsNoData() {
        home("jyc");
        app.type("edit", "美丽");
        app.click("search");
        until(() -> count("rv") == 1);
        tap(((RecyclerView) app.find("rv")).getChildAt(0));
        TextView about = (TextView) app.find("about");
        Spanned related = (Spanned) about.getText();
        // The related words are clickable spans inside one TextView, three of them here.
        ClickableSpan[] words = related.getSpans(0, related.length(), ClickableSpan.class);
        assertEquals(3, words.length);
        assertEquals("美好", related.subSequence(related.getSpanStart(words[0]), related.getSpanEnd(words[0])).toString());
        // Calls the span's handler directly, since a click on the TextView doesn't reach a span.
        words[0].onClick(about);
        app.settle(300);
        assertEquals(JinyiciActivity.class, app.top().getClass());
        // Polls until the new list shows the search for the tapped word.
        until(() -> "美好\n".equals(rows("rv", "first")));
        assertEquals("美好\n", rows("rv", "first"));
        app.type("edit", "无此词");
        app.click("search");
        // A search with no match shows the nodata view.
        until(() -> app.find("nodata").getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, app.find("nodata").getVisibility());
    }

    @Test
    public void sayingsPageUntilTheLastThenByFirstLetterPickAndPreview() {
        home("xhy");
        until(() -> count("rv") == 5);
        pullUp("swp", "rv");
        until(() -> count("rv") == 7);
        // A second pull-up adds nothing: the last page was already loaded.
        pullUp("swp", "rv");
        assertEquals(7, count("rv"));
        // every page loaded so far can be picked
        app.click("more");
        assertEquals(7, count("rv"));
        // Returns from the pick screen to the list before searching.
        app.back();
        app.type("edit", "z");
        app.click("search");
        // Searching by the first letter z gives 4 sayings.
        until(() -> count("rv") == 4);
        assertEquals("竹篮打水 —— 一场空\n猪八戒照镜子 —— 里外不是人\n芝麻开花 —— 节节高\n竹子开花 —— 难得一见\n",
                rows("rv", "first"));
        app.click("more");
        assertEquals(Xiehouyu2Activity.class, app.top().getClass());
        // Ticks the checkbox in the second row; the title then counts the selection.
        tap(in(((RecyclerView) app.find("rv")).getChildAt(1), "cb_select"));
        assertEquals("已选1个", text("tv_title_head_name"));
        app.click("toolbar_right");
        preview();
    }

    @Test
    public void arithmeticOfChosenGradeGoesToPreview() {
        home("kslx");
        until(() -> count("rv") == 2);
        assertEquals("10以内加法\n10以内减法\n", rows("rv", "name"));
        app.click("toolbar_tikufilter");
        // The grade filter opens as a popup window, so its views are looked up in the popup's
        // content.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(in(pop.getContentView(), "class3"));
        tap(in(pop.getContentView(), "ok"));
        assertEquals("三年级", text("toolbar_tikufilter"));
        // Choosing a grade reloads the list with that grade's topics.
        until(() -> count("rv") == 1);
        assertEquals("表内乘法\n", rows("rv", "name"));
        tap(((RecyclerView) app.find("rv")).getChildAt(0));
        assertEquals(MathActivity.class, app.top().getClass());
        // The practice sheet fills its list with 20 problems.
        until(() -> ((LinearLayout) app.find("ll_math_list")).getChildCount() == 20);
        assertEquals(20, ((LinearLayout) app.find("ll_math_list")).getChildCount());
        app.click("toolbar_right");
        preview();
    }
}
