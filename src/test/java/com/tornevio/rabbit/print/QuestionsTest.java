package com.tornevio.rabbit.print;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.index.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {QuestionsTest.RenderedWebView.class, QuestionsTest.CpuImage.class},
        instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class QuestionsTest {

    /** Stands in for GPUImage's OpenGL work (no GPU here): the filter leaves the picture as it is. */
    @org.robolectric.annotation.Implements(className = "jp.co.cyberagent.android.gpuimage.GPUImage", isInAndroidSdk = false)
    public static class CpuImage {
        private android.graphics.Bitmap image;

        @org.robolectric.annotation.Implementation
        protected void __constructor__(android.content.Context context) {
        }

        @org.robolectric.annotation.Implementation
        protected void setImage(android.graphics.Bitmap bitmap) {
            image = bitmap;
        }

        @org.robolectric.annotation.Implementation
        protected void setFilter(jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter filter) {
        }

        @org.robolectric.annotation.Implementation
        protected android.graphics.Bitmap getBitmapWithFilterApplied() {
            return image.copy(image.getConfig(), true);
        }
    }

    /**
     * Stands in for the page renderer that a WebView has on a device: a page that was loaded takes
     * up space (a fixed height per character of its text), so the screens' page captures have
     * something to draw.
     */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class RenderedWebView extends org.robolectric.shadows.ShadowWebView {
        @org.robolectric.annotation.RealObject
        android.webkit.WebView real;

        private int pageHeight() {
            LoadDataWithBaseURL data = getLastLoadDataWithBaseURL();
            int length = data != null && data.data != null ? data.data.length() : getLastLoadedUrl() != null ? 400 : 0;
            return 200 + length;
        }

        @org.robolectric.annotation.Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            boolean changed = real.getLeft() != left || real.getTop() != top || real.getRight() != right || real.getBottom() != bottom;
            org.robolectric.util.ReflectionHelpers.setField(android.view.View.class, real, "mLeft", left);
            org.robolectric.util.ReflectionHelpers.setField(android.view.View.class, real, "mTop", top);
            org.robolectric.util.ReflectionHelpers.setField(android.view.View.class, real, "mRight", right);
            org.robolectric.util.ReflectionHelpers.setField(android.view.View.class, real, "mBottom", bottom);
            return changed;
        }

        @org.robolectric.annotation.Implementation
        protected float getScale() {
            return 1f;
        }

        @org.robolectric.annotation.Implementation
        protected int getContentHeight() {
            return pageHeight();
        }

        @org.robolectric.annotation.Implementation
        protected void onMeasure(int widthSpec, int heightSpec) {
            int width = android.view.View.MeasureSpec.getMode(widthSpec) == android.view.View.MeasureSpec.UNSPECIFIED ? 480 : android.view.View.MeasureSpec.getSize(widthSpec);
            int height = android.view.View.MeasureSpec.getMode(heightSpec) == android.view.View.MeasureSpec.EXACTLY ? android.view.View.MeasureSpec.getSize(heightSpec) : pageHeight();
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.view.View.class, real, "setMeasuredDimension",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, width),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, height));
        }
    }

    private Stands stands;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        stands.server.listen(443, true);
        System.setProperty("javax.net.ssl.trustStore", stub.server.StubServer.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        login();
    }

    @After
    public void down() {
        stands.stop();
    }

    private JSONObject post(String url, String json) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
        return JSON.parseObject(body);
    }

    private void login() throws Exception {
        String mobile = "13800000007";
        post(AppUrl.newsendSMS(), "{\"mobile\":\"" + mobile + "\"}");
        post(AppUrl.newregister(), "{\"account\":\"" + mobile + "\",\"password\":\"pw123456\",\"verifiCode\":\"" + stands.server.lastCode(mobile) + "\"}");
        JSONObject r = post(AppUrl.newlogin(), "{\"account\":\"" + mobile + "\",\"password\":\"pw123456\"}");
        AppLoginData.getinstance().setLoginInfoBean(JSON.parseObject(r.getString("data"), LoginInfoBean.class));
    }

    /** The device's media store, as far as the document list asks it: the files it indexed. */
    public static class MediaStoreFiles extends android.content.ContentProvider {
        static final java.util.List<java.io.File> files = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_data", "_size", "date_added"});
            for (java.io.File f : files) {
                cursor.addRow(new Object[]{f.getPath(), f.length(), f.lastModified() / 1000});
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void explore() throws Exception {
        AppDriver app = new AppDriver();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        final byte[] pic = new OkHttpClient().newCall(new Request.Builder().url("http://api.printer.example:8686/files/" + System.getProperty("qpic", "search1") + ".png").build()).execute().body().bytes();
        app.answer(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, request -> {
            android.net.Uri uri = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            assertEquals("/files/", uri.getPath().substring(0, 7));
            try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), uri.getPath().substring(7)))) {
                out.write(pic);
            }
            if (System.getProperty("qwords") != null) {
                java.nio.file.Files.write(new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), uri.getPath().substring(7) + ".txt").toPath(), System.getProperty("qwords").replace('|', '\n').getBytes("UTF-8"));
            }
            return new android.content.Intent();
        });
        String[] steps = System.getProperty("qsteps", "").split(";");
        org.robolectric.Robolectric.setupContentProvider(MediaStoreFiles.class, "media");
        java.io.File doc = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Documents/notes.txt");
        doc.getParentFile().mkdirs();
        java.nio.file.Files.write(doc.toPath(), "第一行 笔记\nline two\n".getBytes("UTF-8"));
        MediaStoreFiles.files.clear();
        MediaStoreFiles.files.add(doc);
        app.start((Class) Class.forName("com.tornevio.rabbit.print." + System.getProperty("qstart")));
        System.out.println("== start\n" + app.screen());
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.startsWith("click:")) app.click(step.substring(6));
            else if (step.startsWith("type:")) { int eq = step.indexOf('='); app.type(step.substring(5, eq), step.substring(eq + 1)); }
            else if (step.startsWith("wait:")) app.settle(Long.parseLong(step.substring(5)));
            else if (step.equals("back")) app.back();
            else if (step.startsWith("text:")) app.clickText(step.substring(5));
            else if (step.equals("relayout")) { android.view.View r = app.top().getWindow().getDecorView(); r.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(470, android.view.View.MeasureSpec.EXACTLY)); r.layout(0, 0, 320, 470); }
            else if (step.startsWith("dump:")) { android.view.View v = app.find(step.substring(5)); System.out.println("DUMP " + v + " " + v.getWidth() + "x" + v.getHeight() + " measured=" + v.getMeasuredWidth() + "x" + v.getMeasuredHeight() + " shown=" + v.isShown() + " root=" + v.getRootView().getWidth() + "x" + v.getRootView().getHeight() + (v instanceof android.webkit.WebView ? " content=" + ((android.webkit.WebView) v).getContentHeight() + " scale=" + ((android.webkit.WebView) v).getScale() : "")); }
            System.out.println("== " + step + (app.toast() != null ? "\n  [toast] " + app.toast() : "") + "\n" + app.screen());
        }
    }
}
