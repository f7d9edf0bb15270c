/*
 * Drives the app through Robolectric from its home screen to check photo search, the
 * wrong-question book, the question bank, text extraction and document conversion against the stub
 * servers. Each test gets fresh stubs and a signed-in user in up(), which then opens MainActivity
 * through an AppDriver, and down() stops the stubs. Camera and album intents are answered by
 * registered replies: camera() writes a picture fetched from the stub file host into the file the
 * app asked for. Results are read from the WebView shadow (page(), convertedPage()), from the
 * preview screen's image path (previewedImage()) and from documents written under external storage
 * (document()).
 */
package com.tornevio.rabbit.print;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.index.CuotibenActivity;
import com.tornevio.rabbit.print.index.FileActivity;
import com.tornevio.rabbit.print.index.FilelistActivity;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.PreviewActivity;
import com.tornevio.rabbit.print.index.QuestionActivity;
import com.tornevio.rabbit.print.index.QuestionCollectActivity;
import com.tornevio.rabbit.print.index.QuestioninfoActivity;
import com.tornevio.rabbit.print.index.QuestionlistActivity;
import com.tornevio.rabbit.print.index.SectionlistActivity;
import com.tornevio.rabbit.print.index.Souti2Activity;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Questions and documents, each job from its entry on the home tab: photo question search, the
 * wrong-question book, the question bank, text extraction and document printing.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    /**
     * Created fresh for each test in up() and stopped in down(); its server also records the SMS
     * code that login() needs to register.
     */
    private Stands stands;
    /**
     * Drives the activities of one test; it is created only after login(), so MainActivity starts
     * with the user already held by AppLoginData.
     */
    private AppDriver app;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        // The photo search service is called at its own https address (port 443).
        stands.server.listen(443, true);
        // Signing in must come before app.start below, because MainActivity reads the stored login
        // as it opens.
        login();
        // Grants camera permission on the shadow application, so the photo tests run as if the
        // user had allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Registers an external storage folder, so Environment.getExternalStorageDirectory() gives
        // a writable place for document() and the album picture.
        ShadowEnvironment.addExternalDir("sdcard");
        // FileProvider keeps the roots it saw in a static cache; each test has new app folders.
        ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        app = new AppDriver();
        app.start(MainActivity.class);
    }

    @After
    public void down() {
        stands.stop();
    }

    // ---- photo search and the wrong-question book ----

    @Test
    public void photoSearchAnswerIsPreviewedAndKeptInTheWrongQuestionBook() throws Exception {
        // camera() only registers the reply, so it must run before the tap that sends the capture
        // intent; search1 is a picture the stub search knows, and a found answer shows ll_meiyou.
        app.click("pzst");
        camera("search1", null);
        app.click("image_bt_search");
        app.click("tv_item1");
        app.click("tv_camera_take");
        // Lets the upload and search requests finish before the result screen is checked.
        app.settle(1000);
        assertEquals(Souti2Activity.class, app.top().getClass());
        assertEquals(View.VISIBLE, app.find("ll_meiyou").getVisibility());
        assertTrue(page().contains("3 + 4"));

        // Ticking the checkbox keeps this answer in the wrong-question book; the preview's image
        // path is kept to check at the end that clearing the history leaves the file.
        app.click("checkbox_box");
        app.click("toolbar_right");
        String answer = previewedImage();
        // Two backs leave the preview and the result screen, and the home toolbar text then opens
        // the wrong-question book.
        app.back();
        app.back();

        app.click("toolbar_right_text");
        assertEquals(CuotibenActivity.class, app.top().getClass());
        // Each entry's menu has three items: tv_item1 previews the saved image, tv_item2 reopens
        // the answer page and tv_item3 clears the history.
        app.click("item_rl_index");
        app.click("tv_item1");
        assertTrue(new File(previewedImage()).length() > 0);
        app.back();
        app.click("item_rl_index");
        app.click("tv_item2");
        assertEquals(Souti2Activity.class, app.top().getClass());
        assertTrue(page().contains("3 + 4"));
        app.back();
        app.click("item_rl_index");
        app.click("tv_item3");
        // Clearing empties the list and stores an empty JSON array under the "search" preference.
        assertEquals(0, ((androidx.recyclerview.widget.RecyclerView) app.find("rc_historical")).getAdapter().getItemCount());
        assertEquals("[]", PreferenceUtil.getStringValue(app.top(), "search"));
        assertTrue(new File(answer).length() > 0);
    }

    @Test
    public void photoSearchOfAnUnknownQuestionSaysNotFoundAndAnotherPhotoIsSearchedInPlace() throws Exception {
        // soutilayout is a second entry to photo search; sample1 is not known to the stub, so
        // ll_meiyou stays hidden and the not-found string shows instead.
        app.click("soutilayout");
        camera("sample1", null);
        app.click("image_bt_search");
        app.click("tv_item1");
        app.click("tv_camera_take");
        app.settle(1000);
        assertEquals(Souti2Activity.class, app.top().getClass());
        assertEquals(View.GONE, app.find("ll_meiyou").getVisibility());
        assertTrue(app.screen().contains(app.top().getString(R.string.questions_not_found)));

        // fb_button on the result screen starts a new search on that screen; the reply is
        // registered first, as before.
        camera("search2", null);
        app.click("fb_button");
        app.click("tv_item1");
        app.click("tv_camera_take");
        app.settle(1000);
        assertEquals(Souti2Activity.class, app.top().getClass());
        assertEquals(View.VISIBLE, app.find("ll_meiyou").getVisibility());
        assertTrue(page().contains("6 个点"));
        // kept in the wrong-question book, the entry reopens with this answer
        app.click("checkbox_box");
        // another from the album, cropped: the crop is searched (a new picture: not found)
        File album = new File(Environment.getExternalStorageDirectory(), "Pictures/crop.png");
        album.getParentFile().mkdirs();
        // The album picture is fetched from the stub file host and written to external storage,
        // then returned as a media store uri whenever the app sends ACTION_PICK.
        Files.write(album.toPath(), new OkHttpClient().newCall(new Request.Builder()
                .url("https://api.printer.example:8686/files/search1.png").build()).execute().body().bytes());
        app.answer(Intent.ACTION_PICK, request -> new Intent().setData(HostStands.MediaStoreFiles.uri(album)));
        app.click("fb_button");
        // tv_item2 picks from the album, which routes through the crop screen; btn_done crops and
        // searches the crop.
        app.click("tv_item2");
        assertEquals(com.soundcloud.android.crop.CropImageActivity.class, app.top().getClass());
        app.click("btn_done");
        app.settle(1000);
        assertEquals(Souti2Activity.class, app.top().getClass());
        // The crop counts as a new picture, so nothing is found, while the book entry still
        // reopens the search2 answer kept by the checkbox.
        assertEquals(View.GONE, app.find("ll_meiyou").getVisibility());
        app.back();
        app.click("toolbar_right_text");
        app.click("item_rl_index");
        app.click("tv_item2");
        assertEquals(Souti2Activity.class, app.top().getClass());
        assertTrue(page().contains("6 个点"));
    }

    // ---- the question bank ----

    @Test
    public void questionBankWalksFromStageToQuestionAndPreviewsIt() throws Exception {
        // zttk opens the question bank; the walk goes subject, knowledge tab, then three levels of
        // knowledge points down to a question list.
        app.click("zttk");
        assertEquals(QuestionActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("语文"));
        app.clickText("数学");
        assertEquals(SectionlistActivity.class, app.top().getClass());
        app.click("knowledge");
        app.clickText("数与代数");
        app.clickText("加法");
        app.clickText("不进位加法");
        assertEquals(QuestionlistActivity.class, app.top().getClass());
        String list = app.screen();
        assertTrue(list.contains("计算：3 + 4 = ( )"));
        assertTrue(list.contains("一共有几只小鸟"));
        // 8 + 5 belongs to another chapter, as the filter test shows, so its absence proves the
        // list is limited to the chosen point.
        assertFalse(list.contains("8 + 5"));

        // Tapping the star collects the question, which the collection screen wdtk lists at the
        // end.
        app.clickText("☆");
        app.clickText("计算：3 + 4 = ( )");
        assertEquals(QuestioninfoActivity.class, app.top().getClass());
        // The detail page loads the question's html file from the stub server, and printshow
        // renders it into a preview image.
        assertTrue(shadowOf((WebView) app.find("webView")).getLastLoadedUrl().endsWith("/files/question-1.html"));
        app.click("printshow");
        assertTrue(new File(previewedImage()).length() > 0);

        // Five backs leave the preview, detail, question list, section list and question bank
        // screens, reaching home.
        for (int i = 0; i < 5; i++) {
            app.back();
        }
        app.click("wdtk");
        assertEquals(QuestionCollectActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("计算：3 + 4 = ( )"));
    }

    @Test
    public void questionBankFiltersByStageAndTextbookAndKeepsTheStage() throws Exception {
        // tiku_layout and zttk both open the question bank; the filter picks a stage such as
        // chuzhong or xiaoxue, and ok applies it.
        app.click("tiku_layout");
        app.click("toolbar_tikufilter");
        app.click("chuzhong");
        app.click("ok");
        String subjects = app.screen();
        assertTrue(subjects.contains("初中"));
        assertTrue(subjects.contains("英语"));
        assertFalse(subjects.contains("语文"));
        // Leaving and reopening the bank still lists the chosen stage's subjects, so the stage is
        // kept across screens.
        app.back();
        app.click("zttk");
        assertTrue(app.screen().contains("英语"));

        app.click("toolbar_tikufilter");
        app.click("xiaoxue");
        app.click("ok");
        app.clickText("数学");
        // With no textbook chosen the chapters follow a default edition and volume; version
        // switches the volume and replaces the chapter list.
        assertTrue(app.screen().contains("人教版 一年级上册"));
        assertTrue(app.screen().contains("第一单元 准备课"));
        app.click("version");
        app.clickText("一年级下册");
        String chapters = app.screen();
        assertTrue(chapters.contains("人教版 一年级下册"));
        assertTrue(chapters.contains("第一单元 20以内的退位减法"));
        assertFalse(chapters.contains("准备课"));
        app.clickText("第一单元 20以内的退位减法");
        assertTrue(app.screen().contains("8 + 5"));
    }

    // ---- text extraction ----

    @Test
    public void textExtractionPutsThePhotosWordsIntoTheEditor() throws Exception {
        // rb_yingwen picks the extraction mode; the words given to camera() sit in a text file
        // beside the photo for the OCR stub to return.
        app.click("wenzilayout");
        camera("sample2", "第一行文字\nsecond line");
        app.click("rb_yingwen");
        app.click("image_bt_tiqu");
        app.click("tv_camera_take");
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        // The editor receives the words as the "text" extra, each line followed by a newline, the
        // last one included.
        assertEquals("第一行文字\nsecond line\n", app.top().getIntent().getStringExtra("text"));
    }

    // ---- documents ----

    @Test
    public void textDocumentFromTheDevicesStorageIsPreviewed() throws Exception {
        // The line with < and > shows that the conversion escapes html, and each text line becomes
        // its own paragraph.
        File doc = document("notes.txt", "第一行 笔记\nline <two>\n".getBytes(StandardCharsets.UTF_8));
        app.click("wendanglayout");
        assertEquals(FilelistActivity.class, app.top().getClass());
        // cb_txt limits the list to text files.
        app.click("cb_txt");
        app.clickText("notes.txt");
        assertEquals(FileActivity.class, app.top().getClass());
        String page = convertedPage();
        assertTrue(page.contains("<p>第一行 笔记</p>"));
        assertTrue(page.contains("<p>line &lt;two&gt;</p>"));
        assertEquals(View.VISIBLE, app.find("ll_daying").getVisibility());
        app.click("toolbar_right");
        assertTrue(new File(previewedImage()).length() > 0);
        // Previewing leaves the source document on storage.
        assertTrue(doc.exists());
    }

    @Test
    public void documentsAreConvertedByKind() throws Exception {
        // A document another app hands over opens at once.
        File gbk = document("gbk.txt", "中文\r\n".getBytes(Charset.forName("GBK")));
        // A VIEW intent for a file sent to FilelistActivity opens the document screen at once; the
        // GBK bytes come out as readable text, and the CRLF ending leaves no stray characters in
        // the paragraph.
        app.start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(gbk)).setClass(RuntimeEnvironment.getApplication(), FilelistActivity.class));
        assertEquals(FileActivity.class, app.top().getClass());
        assertTrue(convertedPage().contains("<p>中文</p>"));

        // A minimal docx holding only word/document.xml: a tab becomes &emsp;, an empty paragraph
        // &nbsp;, a break <br/>, and entities stay escaped, as the body assertion below spells
        // out.
        ByteArrayZip docx = new ByteArrayZip();
        docx.put("word/document.xml", "<w:document><w:body><w:p><w:r><w:t>甲</w:t></w:r><w:r><w:tab/><w:t>乙</w:t></w:r></w:p>"
                + "<w:p/><w:p><w:r><w:t>a&amp;b</w:t><w:br/><w:t>c</w:t></w:r></w:p></w:body></w:document>");
        File word = document("plan.docx", docx.bytes());
        // A .doc file, which the app answers with the unsupported-format toast and for which it
        // writes no app.html.
        document("old.doc", new byte[]{(byte) 0xd0, (byte) 0xcf, 0x11, (byte) 0xe0, 1, 2, 3});
        // Two backs leave the screens the VIEW intent opened; the list reopened from home then
        // shows the new files.
        app.back();
        app.back();
        app.click("wendanglayout");
        app.clickText("plan.docx");
        // body() keeps only what lies between the page's body tags, so the assertion compares the
        // converted paragraphs alone.
        assertEquals("<p>甲&emsp;乙</p>\n<p>&nbsp;</p>\n<p>a&amp;b<br/>c</p>\n", body(convertedPage()));
        assertEquals(View.VISIBLE, app.find("ll_daying").getVisibility());
        assertTrue(word.exists());
        app.back();
        app.clickText("old.doc");
        assertEquals(FileActivity.class, app.top().getClass());
        assertEquals("该文档格式不支持", app.toast());
        assertFalse(new File(app.top().getExternalCacheDir(), "app.html").exists());

        // a PDF removed after the list was made
        File pdf = document("gone.pdf", "%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        app.back();
        app.back();
        app.click("wendanglayout");
        // cb_pdf limits the list to PDFs; the file is deleted after the list was built, so opening
        // it fails with the same toast and the app stays on the list.
        app.click("cb_pdf");
        assertTrue(pdf.delete());
        app.clickText("gone.pdf");
        app.settle(500);
        assertEquals("该文档格式不支持", app.toast());
        assertEquals(FilelistActivity.class, app.top().getClass());
    }

    // ---- helpers ----

    private JSONObject post(String url, String json) throws Exception {
        // Posts JSON with OkHttp and parses the reply with fastjson; the reply's status is not
        // checked, and callers read only the fields they need.
        String body = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
        return JSON.parseObject(body);
    }

    /** Signs up and signs in on the backend stand-in, and keeps the login as the app does. */
    private void login() throws Exception {
        // sendSMS must come first, because registration needs the code the stub server recorded
        // for this number.
        String mobile = "13800000007";
        post(AppUrl.newsendSMS(), "{\"mobile\":\"" + mobile + "\"}");
        post(AppUrl.newregister(), "{\"account\":\"" + mobile + "\",\"password\":\"pw123456\",\"verifiCode\":\""
                + stands.server.lastCode(mobile) + "\"}");
        JSONObject r = post(AppUrl.newlogin(), "{\"account\":\"" + mobile + "\",\"password\":\"pw123456\"}");
        // The login reply's data object is stored in AppLoginData as the app's own login would
        // store it.
        AppLoginData.getinstance().setLoginInfoBean(JSON.parseObject(r.getString("data"), LoginInfoBean.class));
    }

    /**
     * Plays the camera app: the next photo is this picture of the stand-in server, written where
     * the app asked; with words, the OCR stand-in reads them from the text file beside it.
     */
    private void camera(String picture, String words) throws Exception {
        // The picture is downloaded once, when the reply is registered, not when the app takes the
        // photo.
        final byte[] bytes = new OkHttpClient().newCall(new Request.Builder()
                .url("https://api.printer.example:8686/files/" + picture + ".png").build()).execute().body().bytes();
        app.answer(MediaStore.ACTION_IMAGE_CAPTURE, request -> {
            // The output uri must have a path under /files/; the part after those seven characters
            // is resolved under the app's files directory, so /files/photos/a.jpg becomes
            // filesDir/photos/a.jpg.
            Uri uri = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertTrue(uri.getPath().startsWith("/files/"));
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), uri.getPath().substring(7));
            try (OutputStream out = new FileOutputStream(photo)) {
                out.write(bytes);
            }
            // A .txt left by an earlier photo is deleted first, so a photo taken without words
            // gives the OCR stub none.
            File text = new File(photo.getPath() + ".txt");
            text.delete();
            if (words != null) {
                Files.write(text.toPath(), words.getBytes(StandardCharsets.UTF_8));
            }
            // An empty Intent serves as the camera's result.
            return new Intent();
        });
    }

    /** The html the top screen's WebView shows. */
    private String page() {
        // Reads the html of the last loadDataWithBaseURL call, which is how the search result page
        // is shown.
        return shadowOf((WebView) app.find("webView")).getLastLoadDataWithBaseURL().data;
    }

    /** The page the document screen converted its document to, as its WebView loaded it. */
    private String convertedPage() throws Exception {
        app.settle(500);
        String url = shadowOf((WebView) app.find("webView")).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("/app.html"));
        return new String(Files.readAllBytes(new File(url.replace("file://", "")).toPath()), StandardCharsets.UTF_8);
    }

    private static String body(String html) {
        // Takes the text after "<body>\n" (seven characters) up to "</body>"; both markers must be
        // present in the page.
        return html.substring(html.indexOf("<body>\n") + 7, html.indexOf("</body>"));
    }

    /** Checks that the preview shows a picture file and returns its path. */
    private String previewedImage() {
        Activity preview = app.top();
        assertEquals(PreviewActivity.class, preview.getClass());
        // The preview screen gets its picture as the imagePath extra; decoding it with
        // BitmapFactory checks that it is a real image of nonzero width.
        String path = preview.getIntent().getStringExtra("imagePath");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertTrue(path, bitmap != null && bitmap.getWidth() > 0);
        return path;
    }

    /** A document on the device's storage, where its media store finds it. */
    private static File document(String name, byte[] content) throws Exception {
        // Files go to Documents on external storage, where the app's document list finds them.
        File doc = new File(Environment.getExternalStorageDirectory(), "Documents/" + name);
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), content);
        return doc;
    }

    /**
     * Builds a zip in memory: put adds one UTF-8 text entry and bytes finishes the archive, so no
     * put may follow bytes.
     */
    private static final class ByteArrayZip {
        private final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        private final ZipOutputStream zip = new ZipOutputStream(bytes);

        void put(String name, String content) throws Exception {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }

        byte[] bytes() throws Exception {
            // Closing writes the zip's central directory; without it the bytes would not open as
            // an archive.
            zip.close();
            return bytes.toByteArray();
        }
    }
}
