/*
 * Shows a WebView page and lets the user take or pick a photo, crop it, and post it as a multipart
 * form to an image-search endpoint, then shows the returned answer HTML in the same WebView.
 * initUI builds a random id and a derived submit key once; every later upload from this activity
 * reuses them. initUI also sets up the WebView and loads either the HTML passed in the "html"
 * extra or a fixed web page. The floating button opens a dialog whose choice leads to the camera
 * or the gallery; onActivityResult sends gallery picks through cropping, and sends camera shots
 * and crops to uploadImg. Checking the checkbox saves a snapshot of the WebView as a JPEG and
 * appends a history record to the JSON list kept under the "search" preference.
 */
package com.tornevio.rabbit.print.index;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.soundcloud.android.crop.Crop;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.CameraActivity;
import com.tornevio.rabbit.print.base.FileUtil;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.dialogs.DialogPaizhao;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;

import me.alnerix.imaging.bean.HistoricalNote;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SoutiActivity extends MyBaseNoSwipeBackActivity {
    private View fb_button;
    private DialogPaizhao dialogPaizhao;
    private static final int REQUEST_CODE_PICK_IMAGE = 100;

    private Uri imageUri;
    private String mTempPhotoPath;
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;
    private WebView mWebView;
    WebSettings settings;
    private CheckBox checkbox_box;
    private LinearLayout ll_meiyou;

    /**
     * random_number and submit_key are set once in initUI and sent together as the "id" and
     * "submit_key" form fields of every upload, so they stay paired for the life of this activity.
     */
    String random_number;
    String submit_key;

    /**
     * Default page HTML, replaced in initUI whenever the "html" extra is not the empty string.
     */
    private String dataStr = "<html><body><style>img{ width:100% !important;}</style><img src=https://ss0.bdstatic.com/-0U0bnSm1A5BphGlnYG/tam-ogel/dd9d1d686cdc814db9653b254e00402e_259_194.jpg alt= /><p style=text-align:right;>品类定位的思考</p><h3><strong><span style=color:#00D5FF;>品类定</span></strong><h3><a href='JavaScript:android.returnAndroid(要返回给APP的数据)'>点击我跳回APP</a></body></html>";

    private String key = "RC4_KEY_PLACEHOLDER";//RC4加密的秘钥


    /**
     * In-memory history list; the checkbox handler replaces it with the list parsed from the
     * "search" preference before appending, so the stored preference is what persists across
     * launches.
     */
    ArrayList<HistoricalNote> hashMapArrayList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_souti;
    }

    @Override
    public void initUI() {
        random_number = getRandomString(8);
        String rc4 = RC4(key, random_number);
        try {
            // ISO8859-1 maps each char below 256 to one byte, so the chars of the RC4 string
            // become raw bytes before encoding; Base64.DEFAULT wraps lines and ends the output
            // with a newline, and that text is sent as-is. If the charset were rejected,
            // submit_key would stay null.
            submit_key = Base64.encodeToString(rc4.getBytes("ISO8859-1"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mWebView = findViewById(R.id.webView);
        ll_meiyou = findViewById(R.id.ll_meiyou);
        checkbox_box = findViewById(R.id.checkbox_box);
        fb_button = findViewById(R.id.fb_button);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        mWebView.getSettings().setDomStorageEnabled(true);//开启DOM存储
        settings = mWebView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, so older devices keep the WebView
            // default.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Any extra other than the empty string is loaded as a data page with an about:blank
        // history URL; the later null-or-empty check decides separately whether the network page
        // loads.
        if (!"".equals(getIntent().getStringExtra("html"))) {
            dataStr = getIntent().getStringExtra("html");
            mWebView.loadDataWithBaseURL("", dataStr, "text/html", "UTF-8", "about:blank");
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ll_meiyou.setVisibility(View.GONE);
            ll_meiyou.setVisibility(View.VISIBLE);
        } else {
            ll_meiyou.setVisibility(View.VISIBLE);
            ll_meiyou.setVisibility(View.GONE);
        }


        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setWebViewClient(new WebViewClient() {
            //WebViewClient帮助WebView处理各种通知、请求事件开始结束和加载失败这些函数
            //页面开始加载时调用
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //网络链接交给WebView加载，其他链接尝试用外部应用打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https URLs stay in the WebView, since returning false lets it load
                // them. Any other scheme, such as tel: or mailto:, goes to the system as
                // ACTION_VIEW. If no app can handle it, the exception is logged and the navigation
                // is still consumed.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
                // After each page load this script calls getSource on a JavaScript object named
                // java_obj, passing the page's html innerHTML wrapped in head tags. It reaches
                // Java only through an interface registered under that name.
                view.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                Log.e("--------------->", "网页加载完毕");
            }
        });
        //加载页面
        String url = "https://www.baidu.com";
        String html = getIntent().getStringExtra("html");
        // The fallback web page loads only when the extra is null or empty.
        if (html == null || "".equals(html)) {
            mWebView.loadUrl(url);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1365 is the gallery pick from choosePhoto. The picked content URI is turned into
                // a file path, and the crop target is a new jpg in APP_PATH named from
                // getDateNowII, so the cropped image comes back under Crop.REQUEST_CROP.
                case 1365: {
                    try {
                        imageUri = data.getData();
                        String url = AppContext.getApp().APP_PATH + "/" + getDateNowII() + "picture.jpg";
                        Uri destination = Uri.fromFile(new File(url));
                        Uri fromUri = Uri.parse("file://" + UriToPath(imageUri));
                        Crop.of(fromUri, destination).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1366: {
                    // 1366 is CameraActivity from takePhoto, which was told to write to
                    // FileUtil.getSaveFile, so that same path is uploaded directly, with no crop
                    // step.
                    uploadImg(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                    break;
                }
                case Crop.REQUEST_CROP: {
                    // Crop.getOutput reads the output URI from the result intent; its path is the
                    // destination file chosen in the 1365 branch.
                    uploadImg(Crop.getOutput(data).getPath());
                    break;
                }
            }
        }
    }

    @Override
    public void regUIEvent() {
        checkbox_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the box saves a snapshot, unchecking does nothing; uploadImg
                // unchecks the box after loading an answer, so the next answer can be saved too.
                if (isChecked) {
                    Bitmap bitmap = viewShot(mWebView);//webview截屏
                    String pathteg = AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg";
                    File f = new File(pathteg);
                    // A file with the same timestamped name is deleted first, so the snapshot
                    // replaces it.
                    if (f.exists()) {
                        f.delete();
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(f.getAbsoluteFile());
                        // If JPEG compression at quality 90 fails, the handler returns before any
                        // history record is written; the finally block still closes the stream.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                            return;
                        }
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    HistoricalNote historical = new HistoricalNote();
                    String uid = PreferenceUtil.getStringValue(SoutiActivity.this, "uid");
                    try {
                        // If dateToStamp throws ParseException, the record is skipped here, but
                        // the branch below still appends it, without a time.
                        historical.setTime(dateToStamp(getDateNowII()));
                        historical.setImagePath(f.getPath());
                        historical.setUid(uid);
                        hashMapArrayList.add(historical);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Stored history is parsed with fastjson and the new record is appended, so
                    // stored [A, B] becomes [A, B, new]. With no stored history a fresh one-item
                    // list is started. Either way the field's earlier contents are replaced.
                    if (PreferenceUtil.getStringValue(SoutiActivity.this, "search") != null && !"".equals(PreferenceUtil.getStringValue(SoutiActivity.this, "search"))) {
                        String search = PreferenceUtil.getStringValue(SoutiActivity.this, "search");
                        hashMapArrayList = (ArrayList<HistoricalNote>) JSON.parseArray(search, HistoricalNote.class);
                        hashMapArrayList.add(historical);
                    } else {
                        hashMapArrayList = new ArrayList<>();
                        hashMapArrayList.add(historical);
                    }

                    PreferenceUtil.setStringValue(SoutiActivity.this, "search", JSON.toJSONString(hashMapArrayList));


                }
            }
        });
        fb_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports the chosen option as a string: "1" opens the camera and "2"
                // the gallery; any other value does nothing.
                dialogPaizhao = new DialogPaizhao(SoutiActivity.this, new DialogPaizhao.BackString() {
                    @Override
                    public void backResult(String back) {
                        switch (back) {
                            case "1":
                                takePhoto();
                                break;
                            case "2":
                                choosePhoto();
                                break;
                        }
                    }
                });
                dialogPaizhao.sshow();
            }
        });
    }

    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The gallery result comes back under request code 1365 and goes to the crop step.
        startActivityForResult(intent, 1365);
    }

    private void takePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);// 打开相机
        // onActivityResult for 1366 uploads from the same FileUtil.getSaveFile path given here, so
        // the two must stay in sync.
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(this).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, 1366);
    }


    /**
     * Sends the image as a multipart form with the fields pic, co_id, submit_key and id, plus the
     * stored token header. OkHttp runs the callbacks on a background thread, so all view changes
     * are posted to the main looper.
     */
    private void uploadImg(String path) {
        OkHttpClient client = new OkHttpClient();
        Log.d("imagePath", path);
        File file = new File(path);
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        final RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("pic", path, body)
                .addFormDataPart("co_id", "CO_ID_PLACEHOLDER")
                .addFormDataPart("submit_key", submit_key)
                .addFormDataPart("id", random_number)
                .build();

        Request request = new Request.Builder()
                .url("https://search.example/image_search/submit_image_and_get_result_co/")
                .addHeader("token", PreferenceUtil.getStringValue(context, "token"))
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toastShort("1");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx responses are read; any other response is closed and nothing is shown.
                if (response.code() >= 200 && response.code() < 300) {
                    String string = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        //能解析到这一步,则代表请求成功
                        final JSONObject data = jsonObject.optJSONObject("data");
                        Log.e("识别成功", string + "");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject result = data == null ? null : data.optJSONObject("search_result");
                                // The answer is shown only when data.search_result exists and its
                                // answer_html_content is not the not-found text. optString returns
                                // "" for a missing key, so an empty answer still gets loaded.
                                if (result != null && !"未找到答案".equals(result.optString("answer_html_content"))) {
                                    String value = result.optString("answer_html_content");

                                    // Unchecking the box lets the user save the newly shown answer
                                    // with the next check.
                                    checkbox_box.setChecked(false);
                                    dataStr = getIntent().getStringExtra("html");
                                    mWebView.loadDataWithBaseURL("", value, "text/html", "UTF-8", "about:blank");
                                    mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                    ll_meiyou.setVisibility(View.GONE);
                                    ll_meiyou.setVisibility(View.VISIBLE);
                                } else {
                                    ll_meiyou.setVisibility(View.VISIBLE);
                                    ll_meiyou.setVisibility(View.GONE);
                                }

                            }
                        });
                    } catch (JSONException e) {
                        // A body that is not JSON is only logged; the view stays as it was.
                        e.printStackTrace();
                    }


                } else {
                    response.close();
                }

            }
        });
    }

    /**
     * Measures the view with UNSPECIFIED specs, so the bitmap takes the view's wanted size rather
     * than its on-screen size, then draws the view into it. ARGB_8888 uses 4 bytes per pixel, so
     * 1080×5000 needs about 21.6 MB. Returns null for a null view, for a zero measured size, or
     * when allocation fails twice, the second try coming after System.gc().
     */
    public Bitmap viewShot(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        //测量View在屏幕上显示所需要的宽高
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {//针对fragment中的view获取为0的情况
            Bitmap bitmap;
            try {
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                        view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                            view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError oom) {
                    return null;
                }
            }
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0, canvas.getMaximumBitmapHeight(), paint);
            view.draw(canvas);
            return bitmap;
        }
        return null;
    }

}
