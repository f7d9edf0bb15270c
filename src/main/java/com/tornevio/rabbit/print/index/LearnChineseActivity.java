/*
 * Displays a fixed HTTPS page in a WebView and lets the user print what is visible. Network links
 * load inside the WebView, while other schemes are handed to an external app. When a page finishes
 * loading, a script passes its HTML to window.java_obj.getSource. The print button snapshots the
 * WebView's drawing cache to a JPEG in the app folder and opens PreviewActivity with that path and
 * type 1.
 */
package com.tornevio.rabbit.print.index;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LearnChineseActivity extends MyBaseNoSwipeBackActivity {


    @BindView(R.id.wv_hanyu_index)
    WebView wv_hanyu_index;


    @Override
    public int getLayout() {
        return R.layout.activity_hanyu;
    }

    @Override
    public void initUI() {

        setMyTitle(getString(R.string.Learn_Chinese));

        ButterKnife.bind(this);

        // Uses normal caching and enables DOM storage for the page's scripts.
        wv_hanyu_index.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv_hanyu_index.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv_hanyu_index.getSettings().setMixedContentMode(0);
        }
        wv_hanyu_index.getSettings().setBlockNetworkImage(false);


        wv_hanyu_index.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // http and https URLs return false so the WebView loads them itself. Any other
                // scheme goes to an app through ACTION_VIEW, and returning true keeps the WebView
                // from loading it. If no app handles it, the exception is printed and the link
                // does nothing.
                if(URLUtil.isNetworkUrl(url)){
                    return false;
                }

                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, calls window.java_obj.getSource with the html element's
                // inner content wrapped in head tags.
                view.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                Log.e("--------------->","网页加载完毕");
            }



        });

        wv_hanyu_index.loadUrl("https://hanyu.baidu.com/");


        showDayin(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The drawing cache must be enabled before getDrawingCache is read.
                // Bitmap.createBitmap copies it, so the cache can be turned off right after.
                wv_hanyu_index.setDrawingCacheEnabled(true);
                // 把webView转换成bitmap
                Bitmap cachebmp = Bitmap.createBitmap(wv_hanyu_index.getDrawingCache());
                // 释放资源
                wv_hanyu_index.setDrawingCacheEnabled(false);


                // The name is getDateNowII() followed by "page.jpg" in the app folder. An existing
                // file with that name is deleted first.
                File imageFile = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page" + ".jpg");// 设置保存路径
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(imageFile.getAbsoluteFile());
                    // Quality 100 is the highest JPEG setting. A false result from compress is
                    // turned into an IOException below, so both failure paths share the catch.
                    boolean written = cachebmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);


                    // Not reached if compress throws, which leaves the stream open.
                    outputStream.close();
                    if (!written) {
                        throw new IOException("JPEG not written");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the bitmap is freed and the preview is not opened.
                    cachebmp.recycle();
                    return;
                }
                cachebmp.recycle();




                // PreviewActivity receives the saved file path as "imagePath" and 1 as "type".
                activity(new Intent(LearnChineseActivity.this,PreviewActivity.class).putExtra("imagePath",imageFile.getPath()).putExtra("type",1));

            }
        });
    }

    @Override
    public void regUIEvent() {

    }
}
