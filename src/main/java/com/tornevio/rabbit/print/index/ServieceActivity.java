/*
 * Shows a user agreement, privacy agreement or help page in a WebView, chosen by the "type" string
 * on the starting intent. initUI configures the WebView and then either loads a fixed help URL or
 * calls getagreement. getagreement asks the server for the page address and loads it when the
 * reply arrives. Links followed inside the page open in the same WebView.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.RequestData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ServieceActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.edu_service;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Must be non-null, because a switch on a null String throws NullPointerException. A value
        // that matches no case leaves the WebView blank and sets no title.
        String type = intent.getStringExtra("type");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适应webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //设置缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        // Returning false from both overloads lets the WebView load the new URL itself instead of
        // passing it to another app; the request overload is the one newer platform levels call.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;//表示当前WebView可以解析
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });

        // The two agreement types get their address from the server, while the help page uses a
        // fixed URL; every matching case sets the title.
        switch (type) {
            case "user-agreement":
                getagreement(type);
                setMyTitle(getString(R.string.yonghuxieyi));
                break;
            case "user-question":
                setMyTitle(getString(R.string.changjianwenti));
                webView.loadUrl("https://h5.printer.example:10439/#/helpdoc");
                break;
            case "privacy-agreement":
                setMyTitle(getString(R.string.yinsi));
                getagreement(type);
                break;
        }
    }

    public void getagreement(String type) {
        // The request key is the type plus a fixed suffix, so "privacy-agreement" becomes
        // "privacy-agreement-1001-1001-1003".
        String keyStr = type + "-1001-1001-1003";
        String timestamp = "" + System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put("key", keyStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is just {"key": keyStr}; if put had thrown above, an empty object {} would be
        // sent instead.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // The progress dialog is created here but not shown in this method; RequestData receives
        // it along with the URL, timestamp and body.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ServieceActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.loading));
        RequestData.OKHttpPostJson(sweetAlertDialog, AppUrl.newgetservice(), timestamp, "", body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsnobject) {
                // A page loads only when the reply has a "data" object; without one, the WebView
                // keeps whatever it showed before.
                JSONObject optJson = jsnobject.optJSONObject("data");
                if (optJson!=null)
                {
                    String optString = optJson.optString("url");
                    webView.loadUrl(optString);
                }
            }

            @Override
            public void onFailure(JSONObject jsnobject) {

            }
        });
    }

    @Override
    public void regUIEvent() {
    }
}
