/*
 * Converts the document whose path arrives in the Intent into an HTML file on a background thread,
 * shows that file in a WebView, and lets the user save either the visible area or the whole
 * rendered page as a JPEG that is opened in PreviewActivity. initUI does all the wiring after
 * ButterKnife binds the views. The converted file, app.html in the external cache directory, is
 * the state passed from the worker thread to the UI callback. Two buttons step the text zoom
 * between 100 and 500 percent. viewShot renders the whole measured WebView into one bitmap and
 * returns null when it is empty, too tall or cannot be allocated.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.fileutil.SwitchFileType;
import com.tornevio.rabbit.print.utils.maneater.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.webView)
    WebView webView;
    /**
     * Same object as webView.getSettings(), held so the settings calls below can share one
     * reference.
     */
    WebSettings settings;
    @BindView(R.id.ll_web_dangqiang)
    LinearLayout ll_web_dangqiang;
    @BindView(R.id.ll_web_suoyou)
    LinearLayout ll_web_suoyou;
    @BindView(R.id.textsizelayout)
    LinearLayout textsizelayout;
    @BindView(R.id.printset)
    ImageView printset;
    @BindView(R.id.sizedown)
    ImageView sizedown;
    @BindView(R.id.sizeup)
    ImageView sizeup;
    @BindView(R.id.ll_daying)
    LinearLayout ll_daying;

    @Override
    public int getLayout() {
        // On Lollipop and later, WebView needs this before any WebView instance exists; it makes
        // the WebView draw the whole document instead of only the visible part, which the
        // full-page capture through viewShot depends on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        return R.layout.activity_file;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.tabfile));
        // Source document path; it is read by the worker thread and its UI callback below, which
        // is why it is final.
        final String path = getIntent().getStringExtra("path");
        LogUtil.debug("file path " + path);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        //允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置允许从网络加载图片
        webView.getSettings().setBlockNetworkImage(false);
        // Replaces the SINGLE_COLUMN layout set above; the later call is the one in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setWebViewClient(new WebViewClient() {// 不会调起其他的浏览器了
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Network URLs return false, so the WebView loads them in place; any other scheme
                // returns true and is not loaded at all.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // Not used by the script below.
                String ss2 = String.valueOf(ScreenUtils.getScreenWidth(FileActivity.this));
                // Defines a page function that sets the line height of every p element to 1.2; the
                // size argument it receives is not read.
                String js = "javascript:function changeFontSize(size) {\n"
                        + "            var tfs = '160%';\n"
                        + "            var ifs = '100%';\n"
                        + "            var tlh = '1.2';\n"
                        + "            var ilh = '18px';\n"
                        + "            var pNodes = document.getElementsByTagName('p');\n"
                        + "            for (var i = 0; i < pNodes.length; i++) {\n"
                        + "               \n"
                        + "               {\n"
                        + "                    pNodes[i].style.lineHeight = tlh;\n"
                        + "                }\n"
                        + "            }\n"
                        + "        }";
                // The first loadUrl defines the function and the second calls it, so they must run
                // in this order.
                view.loadUrl(js);
                view.loadUrl("javascript:changeFontSize(130);");
                // Each finished page load sets the zoom back to 200 percent, whatever the size
                // buttons had set before.
                webView.getSettings().setTextZoom(200);
                Log.e("--------------->", "网页加载完毕");

            }

        });

        // Loading spinner shown while the conversion runs; touching outside it dismisses it, but
        // that does not stop the conversion.
        final QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread because converting a document can take long; it writes
                // its result to app.html in the external cache directory.
                SwitchFileType.coverToHtml(FileActivity.this, path, getExternalCacheDir().getAbsolutePath() + "/app.html");
                // View and WebView calls must run on the UI thread, so the result is handled
                // there.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // A path ending in .pdf or .txt, in any letter case, is not loaded here;
                        // for every other path the converted file is loaded if it exists.
                        if (!path.toLowerCase().matches("^.*?\\.(pdf|txt)$")) {
                            File file = new File(getExternalCacheDir().getAbsolutePath() + "/app.html");
                            if (file.exists()) {
                                // The capture controls appear only once a converted page is
                                // actually loaded.
                                ll_daying.setVisibility(View.VISIBLE);
                                webView.loadUrl("file://" + file.getPath());
                            } else {
                                // Shown when conversion left no app.html, meaning the format is
                                // not supported.
                                toastLong("该文档格式不支持");
                            }
                        }
                    }
                });
            }
        }).start();
        // Full-page capture handed to showPreview; it follows the same steps as ll_web_suoyou
        // below.
        showPreview(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a redraw before the capture; viewShot then measures and draws the
                // WebView itself.
                webView.invalidate();
                LogUtils.d("viewshot ", webView.getMeasuredHeight() + " " + ScreenUtils.getScreenHeight(FileActivity.this));
                Bitmap result = viewShot(webView);
                // null covers every failure in viewShot (zero size, too tall, out of memory), yet
                // the user is always told the content is too long.
                if (result == null) {
                    toastLong("内容过长");
                } else {
                    // Any file already at this path is deleted first so the new JPEG replaces it.
                    String imagePath1 = AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg";
                    File file = new File(imagePath1);
                    // 如果图片存在则删除
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        // If opening or compressing fails the error is logged and
                        // PreviewActivity is not started.
                        FileOutputStream out = new FileOutputStream(file.getAbsoluteFile());
                        // 将Bitmap压缩成指定格式的图片到输出流中
                        boolean written = result.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        // compress returns false when it cannot encode; this is turned into an
                        // exception so the shared catch block handles it.
                        if (!written) {
                            throw new IOException("JPEG not written");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The bitmap is freed on the failure path too, before returning without
                        // opening the preview.
                        result.recycle();
                        toastLong("图片保存失败");
                        return;
                    }
                    // 释放图片
                    result.recycle();
                    result = null;
                    // 获取图片路径，并加载
                    startActivityForResult(new Intent(FileActivity.this, PreviewActivity.class).
                            putExtra("imagePath", file.getPath()), 343);
                }

            }
        });
        // Saves only what is currently on screen: the drawing cache holds just the visible area of
        // the WebView.
        ll_web_dangqiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setDrawingCacheEnabled(true);
                // Copies the cache so the copy stays valid after the drawing cache is turned off
                // on the next line.
                Bitmap src = Bitmap.createBitmap(webView.getDrawingCache());
                webView.setDrawingCacheEnabled(false);

                // 删除已存在
                File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() +
                        "page.jpg");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file.getAbsoluteFile());
                    // 100为质量大小 0-100可选
                    boolean written = src.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    if (!written) {
                        throw new IOException("JPEG not written");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    src.recycle();
                    toastLong("图片保存失败");
                    return;
                }
                // 回收已缓存的图片
                src.recycle();
                src = null;

                // Request code 343 is the same for all three capture paths.
                startActivityForResult(new Intent(FileActivity.this, PreviewActivity.class).
                        putExtra("imagePath", file.getPath()), 343);
            }
        });
        // Captures the whole rendered page, not just the visible area, through viewShot.
        ll_web_suoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap result = viewShot(webView);
                if (result == null) {
                    toastLong("内容过长");
                    return;
                }
                String imagePath1 = AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg";
                File file = new File(imagePath1);
                // 如果图片存在则删除
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file.getAbsoluteFile());
                    // 将Bitmap压缩成指定格式的图片到输出流中
                    boolean written = result.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    if (!written) {
                        throw new IOException("JPEG not written");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.recycle();
                    toastLong("图片保存失败");
                    return;
                }
                // 释放图片
                result.recycle();
                result = null;
                // 获取图片路径，并加载
                startActivityForResult(new Intent(FileActivity.this, PreviewActivity.class).
                        putExtra("imagePath", file.getPath()), 343);
            }
        });
        // Toggles between showing and hiding the text size controls.
        printset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textsizelayout.getVisibility() == View.VISIBLE) {
                    textsizelayout.setVisibility(View.GONE);
                } else {
                    textsizelayout.setVisibility(View.VISIBLE);
                }
            }
        });
        sizedown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the zoom down by 100 from 500, 400, 300 or 200, for example 300 becomes
                // 200; at 100 or any other value nothing changes.
                if (webView.getSettings().getTextZoom() != 100){
                    if (webView.getSettings().getTextZoom() == 200){
                        webView.getSettings().setTextZoom(100);
                    }else if (webView.getSettings().getTextZoom() == 300){
                        webView.getSettings().setTextZoom(200);
                    }else if (webView.getSettings().getTextZoom() == 400){
                        webView.getSettings().setTextZoom(300);
                    }else if (webView.getSettings().getTextZoom() == 500){
                        webView.getSettings().setTextZoom(400);
                    }
                }
            }
        });

        sizeup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the zoom up by 100 from 100 through 400, for example 400 becomes 500; at
                // 500 or any other value the zoom stays as it is.
                if (webView.getSettings().getTextZoom() == 100){
                    webView.getSettings().setTextZoom(200);
                }else if (webView.getSettings().getTextZoom() == 200) {
                    webView.getSettings().setTextZoom(300);
                }else if (webView.getSettings().getTextZoom() == 300){
                    webView.getSettings().setTextZoom(400);
                }else if (webView.getSettings().getTextZoom() == 400){
                    webView.getSettings().setTextZoom(500);
                }else {
                    webView.getSettings().getTextZoom();
                }
            }
        });
    }

    /**
     * Renders the whole content of a view into a new RGB_565 bitmap and returns null if the view
     * is null or empty, if the content is taller than ten screen heights, or if memory runs out
     * twice.
     */
    public Bitmap viewShot(View view) {
        if (view == null) {
            return null;
        }
        // An UNSPECIFIED spec of 0 lets the view report its full content size rather than the size
        // of its on-screen box.
        int viewSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(viewSpec, viewSpec);
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
            return null;
        }
        // Caps the height at ten screens; at 2 bytes per RGB_565 pixel, a 1080 by 20000 page would
        // already need about 43 MB.
        if(view.getMeasuredHeight() > ScreenUtils.getScreenHeight(this) * 10){
            return null;
        }
        Bitmap bitmap = null;

        LogUtils.d("viewshot ", view.getMeasuredWidth() + " " + view.getMeasuredHeight());
        try {
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError error) {
            // On the first OutOfMemoryError it asks for garbage collection and tries exactly once
            // more; if that also fails, bitmap is still null and null is returned.
            System.gc();
            try {
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError error2) {
                return bitmap;
            }
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, bitmap.getHeight(), paint);
        // Draws the view at its measured size into the bitmap, which gives the full-page image.
        view.draw(canvas);
        return bitmap;
    }


    @Override
    public void regUIEvent() {

    }

    /**
     * 根据手机分辨率从 dp转为 px
     */
    public int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
