/*
 * Shows question-and-answer HTML in a WebView and lets the user hide the question or the answer,
 * step the font size, and switch between portrait and a rotated multi-column landscape layout,
 * then renders the page into a bitmap for print preview or for a saved history entry. A photo from
 * the camera, or a gallery image after cropping, is posted as a multipart form with a signed key,
 * and the answer HTML in the response becomes the new page. The field dataStr holds the current
 * HTML: each reload starts from it, and onPageFinished reapplies the visibility flags through
 * doblod. Landscape takes two loads: shuxiangprint loads portrait and clears finishhengxiang, then
 * onPageFinished calls hengxiangprint, which measures that render, injects rotation CSS and sets
 * the flag so the next finish stops.
 */
package com.tornevio.rabbit.print.index;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.alibaba.fastjson.JSON;
import com.example.printlibrary.utils.LogUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.soundcloud.android.crop.Crop;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.CameraActivity;
import com.tornevio.rabbit.print.base.FileUtil;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.dialogs.DialogPaizhao;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.ImageUtil;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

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

public class Souti2Activity extends MyBaseNoSwipeBackActivity {


    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    /**
     * Content URI returned by the gallery picker; onActivityResult stores it here before resolving
     * it to a file path for cropping.
     */
    private Uri imageUri;
    private String mTempPhotoPath;
    private Button fb_button;
    private LinearLayout layoutprintset;
    WebSettings settings;
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;
    /**
     * random_number is the 8-character string sent as the "id" form field, and submit_key is its
     * RC4 output under key, Base64-encoded, sent as "submit_key"; both are built once in initUI,
     * so every upload from this activity instance reuses the same pair.
     */
    String submit_key, random_number;
    private String key = "YOUR_RC4_KEY";
    private CheckBox checkbox_box;
    @BindView(R.id.question_cb)
    TextView question_cb;
    @BindView(R.id.answer_cb)
    TextView answer_cb;
    @BindView(R.id.webView)
    WebView wv_wp_index;
    /**
     * These two flags decide whether the question and answer blocks show; they come from intent
     * extras, the two toggles flip them, and doblod applies them after every page load.
     */
    boolean CBquestion = true;
    boolean CBanswer = true;
    private DialogPaizhao dialogPaizhao;
    private ImageView upup;
    private ImageView downdown;
    private LinearLayout ll_meiyou;
    private ImageView printset;
    /**
     * Current answer HTML, from the "html" extra or from an upload response; portrait and
     * landscape reloads start from it and it is what a history entry stores.
     */
    private String dataStr = "";
    /**
     * True while landscape is selected; onPageFinished reads it with finishhengxiang to decide
     * whether a rotated second load must follow.
     */
    boolean ishengxiang = false;
    @BindView(R.id.ivsx)
    ImageView ivsx;
    @BindView(R.id.hengxiangview)
    RelativeLayout hengxiangview;
    @BindView(R.id.shuxiangview)
    RelativeLayout shuxiangview;
    @BindView(R.id.ivhx)
    ImageView ivhx;
    /**
     * Saved history list; when the "search" preference holds JSON it is replaced by the parsed
     * list before a new entry is appended and the whole list written back.
     */
    ArrayList<HistoricalNote> hashMapArrayList = new ArrayList<>();
    /**
     * Top margin in pixels injected into the landscape CSS; the font-size buttons set it per size:
     * 40 for LARGEST, 60 LARGER, 80 NORMAL, 100 SMALLER, 120 SMALLEST.
     */
    private int textmargtop = 60;
    /**
     * Cleared by shuxiangprint and set by hengxiangprint before it loads the rotated HTML, so in
     * landscape each reload triggers exactly one rotated pass instead of looping.
     */
    private boolean finishhengxiang = true;
    private String hengxiangdata;
    /**
     * Loading indicator shown by shuxiangprint and dismissed in onPageFinished.
     */
    QMUITipDialog loadingdialog;

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.Search_topic));
        ButterKnife.bind(this);
        // The signing pair must exist before any photo is taken, because uploadImg sends both
        // values without rebuilding them.
        random_number = getRandomString(8);
        String enString = RC4(key, random_number);
        try {
            // ISO8859-1 maps each char from 0 to 255 to one byte, so the RC4 output characters
            // reach Base64 unchanged; if the encoding throws, submit_key stays null.
            submit_key = Base64.encodeToString(enString.getBytes("ISO8859-1"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ll_meiyou = (LinearLayout) findViewById(R.id.ll_meiyou);
        checkbox_box = (CheckBox) findViewById(R.id.checkbox_box);
        upup = (ImageView) findViewById(R.id.sizeup);
        downdown = (ImageView) findViewById(R.id.sizedown);
        fb_button = findViewById(R.id.fb_button);
        printset = findViewById(R.id.printset);
        layoutprintset = findViewById(R.id.layoutprintset);
        wv_wp_index.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        loadingdialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        wv_wp_index.getSettings().setDomStorageEnabled(true);
        getIntent().getStringExtra("URL");
        settings = wv_wp_index.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(true);
        // Mixed-content mode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            wv_wp_index.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        wv_wp_index.getSettings().setBlockNetworkImage(false);
        wv_wp_index.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        wv_wp_index.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links return false so the WebView loads them itself.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }

                // Other schemes go to whatever app handles ACTION_VIEW; if none exists the
                // exception is only logged, and returning true still keeps the WebView from trying
                // the URL.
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
                // Runs a javascript: URL that passes the document's inner HTML, wrapped in head
                // tags, to getSource on the page-side object java_obj.
                view.loadUrl("javascript:window.java_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                Log.e("--------------->", "网页加载完毕");

                // Both branches dismiss the dialog, so it closes after every load, including the
                // portrait load that precedes a landscape pass.
                if (ishengxiang && finishhengxiang) {
                    loadingdialog.dismiss();
                } else {
                    loadingdialog.dismiss();
                }
                // Every loadDataWithBaseURL rebuilds the DOM and drops earlier script edits, so
                // text color and question/answer visibility are reapplied on each finish.
                doblod(view);
                if (ishengxiang) {
                    // An unfinished flag in landscape means this finish belongs to the portrait
                    // load from shuxiangprint; after 100 ms hengxiangprint measures it and loads
                    // the rotated version, which sets the flag so that next finish ends here.
                    if (!finishhengxiang) {

                        HandlerUtil.runOnUiThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                hengxiangprint();

                            }
                        }, 100);
                    }
                }
            }
        });


        printset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutprintset.getVisibility() == View.GONE) {
                    layoutprintset.setVisibility(View.VISIBLE);
                } else {
                    layoutprintset.setVisibility(View.GONE);
                }
            }
        });
        Intent intent = getIntent();

        // Any value other than the empty string takes the first branch; in each branch the last
        // visibility call wins, so the no-result layout ends visible when HTML is loaded and
        // hidden otherwise.
        if (!"".equals(intent.getStringExtra("html"))) {
            dataStr = getIntent().getStringExtra("html");
            // No base URL is given and "about:blank" is used as the history URL, so relative links
            // in the HTML have no origin to resolve against.
            wv_wp_index.loadDataWithBaseURL("", dataStr, "text/html", "UTF-8", "about:blank");
            wv_wp_index.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ll_meiyou.setVisibility(View.GONE);
            ll_meiyou.setVisibility(View.VISIBLE);
        } else {
            ll_meiyou.setVisibility(View.VISIBLE);
            ll_meiyou.setVisibility(View.GONE);
        }

        // Both flags default to true when the extras are missing; the four checks below copy them
        // into the selected state of the two toggle views.
        CBanswer = intent.getBooleanExtra("answer", true);
        CBquestion = intent.getBooleanExtra("question", true);
        if (CBquestion == false) {
            question_cb.setSelected(false);
        }
        if (CBanswer == false) {
            answer_cb.setSelected(false);
        }
        if (CBquestion == true) {
            question_cb.setSelected(true);
        }
        if (CBanswer == true) {
            answer_cb.setSelected(true);
        }
        // Preview: captures the whole page, scales it to the print width, sharpens it, writes a
        // JPEG and opens PreviewActivity with the file path.
        showPreview(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wv_wp_index.invalidate();
                Bitmap bitmap = getViewBitmap(wv_wp_index);
                if (bitmap == null) {
                    return;
                }
                LogUtils.d("kuan " + wv_wp_index.getWidth() + " chang " + wv_wp_index.getHeight());
                LogUtils.d("kuan " + wv_wp_index.getContentHeight());
                // Height keeps the aspect ratio at width AppConst.printfDpi; for example a
                // 1000×3000 capture with a target width of 400 gives 3000 / 1000 × 400 = 1200.
                int height = (int) (bitmap.getHeight() / (bitmap.getWidth() * 1f) * AppConst.printfDpi);
                bitmap = ImageUtil.resizeImage(bitmap, AppConst.printfDpi, height);
                // Only bitmaps under 16000 pixels tall get the sharpen filter; taller ones are
                // saved as scaled.
                if (bitmap.getHeight() < 16000) {
                    GPUImage gpuImage = new GPUImage(Souti2Activity.this);
                    gpuImage.setImage(bitmap);
                    GPUImageSharpenFilter filter2 = new GPUImageSharpenFilter();
                    filter2.setSharpness(1.0f);
                    gpuImage.setFilter(filter2);
                    Bitmap bitmap1 = gpuImage.getBitmapWithFilterApplied();
                    bitmap = bitmap1;
                }

                // The name comes from getDateNowII plus "page.jpg"; a file with the same name is
                // deleted first so the JPEG is written fresh.
                String ss = AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg";
                File file = new File(ss);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file.getAbsoluteFile());
                    // Quality 100; a false return is turned into an exception so the catch
                    // recycles the bitmap and returns without opening the preview.
                    boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    if (!written) {
                        throw new IOException("JPEG not written");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap.recycle();
                    return;
                }
                // Only the file path is passed on, so the bitmap is released once written.
                if (null != bitmap) {
                    bitmap.recycle();
                }

                // With a non-empty userID extra, the user id, head URL and nickname extras are
                // forwarded; type 1 is sent in both branches.
                if (getIntent().getStringExtra("userID") != null && !"".equals(getIntent().getStringExtra("userID") + "")) {
                    activity(new Intent(Souti2Activity.this, PreviewActivity.class).putExtra("imagePath", file.getPath()).
                            putExtra("type", 1).putExtra("userID", getIntent().getStringExtra("userID")).
                            putExtra("headUrl", getIntent().getStringExtra("headUrl")).putExtra("nickname", getIntent().getStringExtra("nickname")));
                } else {
                    activity(new Intent(Souti2Activity.this, PreviewActivity.class).putExtra("imagePath", file.getPath()).
                            putExtra("type", 1));
                }

            }
        });

        // Turning the question off forces the answer on, so the two are never both hidden;
        // shuxiangprint then reloads and onPageFinished applies the new flags.
        question_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (question_cb.isSelected()) {
                    question_cb.setSelected(false);
                    if (!answer_cb.isSelected()) {
                        answer_cb.setSelected(true);
                        CBanswer = true;
                    }
                    CBquestion = false;
                } else {
                    question_cb.setSelected(true);
                    CBquestion = true;
                }
                shuxiangprint();
            }
        });
        // Mirror of the question toggle: turning the answer off forces the question on before the
        // reload.
        answer_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answer_cb.isSelected()) {
                    answer_cb.setSelected(false);
                    if (!question_cb.isSelected()) {
                        question_cb.setSelected(true);
                        CBquestion = true;
                    }
                    CBanswer = false;
                } else {
                    answer_cb.setSelected(true);
                    CBanswer = true;
                }
                shuxiangprint();
            }
        });
    }

    /**
     * Reloads dataStr unrotated; clearing finishhengxiang lets onPageFinished follow with
     * hengxiangprint when landscape is selected, and the dialog here can be cancelled by an
     * outside touch.
     */
    public void shuxiangprint() {
        loadingdialog.setCanceledOnTouchOutside(true);
        loadingdialog.show();
        finishhengxiang = false;
        wv_wp_index.loadDataWithBaseURL("", dataStr, "text/html", "UTF-8", "about:blank");
    }

    public void hengxiangprint() {
        // Set before loading so the rotated page's onPageFinished does not call this method again.
        finishhengxiang = true;
        // getViewBitmap returns null while the WebView has no width or content height; the method
        // then stops with the flag already set.
        Bitmap bitmap = getViewBitmap(wv_wp_index);
        if (bitmap == null) {
            return;
        }
        LogUtils.d("  hengshu " + bitmap.getHeight() + " " + bitmap.getWidth());
        // A worked case: a 1080×4320 capture gives column width 360, splitpage 4320 / 1080 × 1.5 =
        // 6.0 and pagecount 7, so the body is 2520 px wide with 7 columns and images are capped at
        // 540 px tall.
        int landscapewith = bitmap.getWidth() / 3;
        double splitpage = (double) bitmap.getHeight() / bitmap.getWidth() * 1.5;
        int pagecount = (int) splitpage + 1;
        LogUtils.d("  hengshu " + bitmap.getHeight() + " " + bitmap.getWidth() + " landscapewith " + landscapewith + " " + pagecount);
        // The fixed body width forces the content into pagecount columns, the html element is
        // rotated 90 degrees and pushed down by textmargtop, and images are capped at half the
        // captured width.
        String abc = "<title>阿凡题答案页</title>\n" +
                "<style type=\"text/css\">\n" +
                "body{\n" +
                "width: " + (landscapewith * pagecount) + "px;\n" +
                " overflow-x: scroll;\n" +
                "column-count: " + pagecount + ";\n" +
                "column-width:auto;\n" +
                "column-fill:auto;\n" +
                "}\n" +
                " html{\n" +
                "transform: rotate(90deg);\n" +
                " margin-top: " + textmargtop + "px;\n" +
                "overflow-x: scroll;\n" +
                "}\n" +
                " img{\n" +
                "max-height: " + (bitmap.getWidth() / 2) + "px;\n" +
                " width: auto;\n" +
                "}" +
                "</style>";
        // The style block replaces the first matching title element; if dataStr has no such title
        // the string stays unchanged and the page reloads without rotation.
        hengxiangdata = dataStr.replaceFirst("<title>阿凡题答案页</title>", abc);
        wv_wp_index.loadDataWithBaseURL("", hengxiangdata, "text/html", "UTF-8", "about:blank");


    }

    @Override
    public void regUIEvent() {
        // Checking the box captures the page with viewShot, scales and sharpens it like the
        // preview, saves it and appends a history entry; unchecking does nothing.
        checkbox_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wv_wp_index.invalidate();
                    Bitmap bitmap = viewShot(wv_wp_index);
                    if (bitmap == null) {
                        return;
                    }
                    bitmap = ImageUtil.resizeImage(bitmap, AppConst.printfDpi, (int) (bitmap.getHeight() / (bitmap.getWidth() * 1f) * AppConst.printfDpi));
                    if (bitmap.getHeight() < 16000) {
                        GPUImage gpuImage = new GPUImage(Souti2Activity.this);
                        gpuImage.setImage(bitmap);
                        GPUImageSharpenFilter filter2 = new GPUImageSharpenFilter();
                        filter2.setSharpness(1.0f);
                        gpuImage.setFilter(filter2);
                        Bitmap bitmap1 = gpuImage.getBitmapWithFilterApplied();
                        bitmap = bitmap1;
                    }
                    // The file gets the suffix "page.a" although JPEG bytes are written into it.
                    String ss = AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.a";
                    File file = new File(ss);
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(file.getAbsoluteFile());
                        boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        if (!written) {
                            throw new IOException("JPEG not written");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap.recycle();
                        return;
                    }
                    bitmap.recycle();
                    // The entry holds a timestamp parsed from the same date string format, the
                    // image path, the stored uid and the current HTML.
                    HistoricalNote historicalNote = new HistoricalNote();

                    String uid = PreferenceUtil.getStringValue(Souti2Activity.this, "uid");
                    try {
                        // The time is set first, so a ParseException skips the remaining setters,
                        // yet the entry is still added to the list below.
                        historicalNote.setTime(dateToStamp(getDateNowII()));
                        historicalNote.setImagePath(file.getPath());
                        historicalNote.setUid(uid);
                        historicalNote.setHistoricalNote(dataStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // When stored history exists it replaces the in-memory list so both agree;
                    // otherwise the entry goes onto the in-memory list, which may already hold
                    // entries from earlier checks in this activity.
                    if (PreferenceUtil.getStringValue(Souti2Activity.this, "search") != null && !"".equals(PreferenceUtil.getStringValue(Souti2Activity.this, "search"))) {
                        String string = PreferenceUtil.getStringValue(Souti2Activity.this, "search");
                        hashMapArrayList = (ArrayList<HistoricalNote>) JSON.parseArray(string, HistoricalNote.class);
                        hashMapArrayList.add(historicalNote);
                    } else {
                        hashMapArrayList.add(historicalNote);
                    }

                    // The whole list is re-serialized each time, so history grows by one per check
                    // with no duplicate filtering.
                    PreferenceUtil.setStringValue(Souti2Activity.this, "search", JSON.toJSONString(hashMapArrayList));
                }

            }


        });

        // Opens the photo dialog: status "1" starts the camera, "2" the gallery, and any other
        // value does nothing.
        fb_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPaizhao = new DialogPaizhao(Souti2Activity.this, new DialogPaizhao.BackString() {
                    @Override
                    public void backResult(String status) {
                        switch (status) {
                            case "1":
                                takePhoto();
                                break;
                            case "2":
                                choosePhoto();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialogPaizhao.sshow();
            }
        });
        // Steps one size down, LARGEST to LARGER to NORMAL to SMALLER to SMALLEST, setting the
        // matching landscape margin and reloading; at SMALLEST nothing happens.
        downdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv_wp_index.getSettings().getTextSize().equals(WebSettings.TextSize.NORMAL)) {
                    wv_wp_index.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                    textmargtop = 100;
                    shuxiangprint();
                } else if (wv_wp_index.getSettings().getTextSize().equals(WebSettings.TextSize.SMALLER)) {
                    wv_wp_index.getSettings().setTextSize(WebSettings.TextSize.SMALLEST);
                    textmargtop = 120;
                    shuxiangprint();
                } else if (wv_wp_index.getSettings().getTextSize().equals(WebSettings.TextSize.LARGER)) {
                    wv_wp_index.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    textmargtop = 80;
                    shuxiangprint();
                } else if (wv_wp_index.getSettings().getTextSize().equals(WebSettings.TextSize.LARGEST)) {
                    wv_wp_index.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                    textmargtop = 60;
                    shuxiangprint();
                }
            }
        });
        // Steps one size up in the reverse order; at LARGEST nothing happens.
        upup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv_wp_index.getSettings().getTextSize().equals(WebSettings.TextSize.SMALLEST)) {
                    wv_wp_index.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                    textmargtop = 100;
                    shuxiangprint();
                } else if (wv_wp_index.getSettings().getTextSize().equals(WebSettings.TextSize.SMALLER)) {
                    wv_wp_index.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    textmargtop = 80;
                    shuxiangprint();
                } else if (wv_wp_index.getSettings().getTextSize().equals(WebSettings.TextSize.NORMAL)) {
                    wv_wp_index.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                    textmargtop = 60;
                    shuxiangprint();
                } else if (wv_wp_index.getSettings().getTextSize().equals(WebSettings.TextSize.LARGER)) {
                    wv_wp_index.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                    textmargtop = 40;
                    shuxiangprint();
                }
            }
        });

        // Switches to landscape and rotates the current render straight away, without a portrait
        // reload first.
        hengxiangview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethengshutype(ivhx);
                ishengxiang = true;
                hengxiangprint();
            }
        });

        // Switches to portrait; with ishengxiang false, onPageFinished does not start a rotated
        // pass.
        shuxiangview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethengshutype(ivsx);
                ishengxiang = false;
                shuxiangprint();
            }
        });
    }

    /**
     * Hides both mode markers and then shows the given one, so exactly one is visible.
     */
    public void sethengshutype(ImageView imageView) {
        ivhx.setVisibility(View.GONE);
        ivsx.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }


    // 从相册取图片
    private void choosePhoto() {
        // The picked image comes back to onActivityResult under request code 0X555.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0X555);
    }


    // 拍照获取图片
    private void takePhoto() {
        // CameraActivity writes the photo to the path from FileUtil.getSaveFile; the 0X556 result
        // case reads FileUtil.getSaveFile again to find it.
        Intent intent = new Intent(this, CameraActivity.class);
        // 照片的存储位置
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(this).getAbsolutePath());
        intent.putExtra("contentType", "general");
        startActivityForResult(intent, 0X556);
    }

    /**
     * Posts the image with the company id, submit_key and id as a multipart form, with the stored
     * token as a header; callbacks run off the main thread, so UI changes are posted to the main
     * looper.
     */
    private void uploadImg(String imgPath) {
        OkHttpClient client = new OkHttpClient();
        Log.d("imagePath", imgPath);
        File imageFile = new File(imgPath);
        // The part is declared as image/png whatever the file's real format, and the form file
        // name is the full local path.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), imageFile);
        if (body == null) {
            Toast.makeText(this, getResources().getString(R.string.notpicpath), Toast.LENGTH_LONG).show();
            return;
        }
        RequestBody body1 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("pic", imgPath, body)
                .addFormDataPart("co_id", "YOUR_CO_ID")
                .addFormDataPart("submit_key", submit_key)
                .addFormDataPart("id", random_number)
                .build();
        client.newCall(new Request.Builder().url("https://se.aft1v1.com/image_search/submit_image_and_get_result_co/")
                .addHeader("token", PreferenceUtil.getStringValue(context, "token"))
                .post(body1)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any network failure shows a short toast reading "1".
                toastShort("1");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a 2xx status the body is read once as a string; "data" is taken from it, and
                // "search_result" inside it is read on the main thread, with missing objects
                // coming back as null from the opt methods.
                if (response.code() >= 200 && response.code() < 300) {
                    String string = response.body().string();
                    try {

                        JSONObject jsonObject = new JSONObject(string).optJSONObject("data");
                        Log.e("识别成功", string + "");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject result = jsonObject == null ? null : jsonObject.optJSONObject("search_result");
                                // An answer counts only when search_result exists and its
                                // answer_html_content differs from the not-found text; otherwise
                                // the no-result branch runs.
                                if (result != null && !("未找到答案").equals(result.optString("answer_html_content"))) {
                                    String answer_html_content = result.optString("answer_html_content");
                                    // Unchecking resets the save box, since onCheckedChanged fires
                                    // only on a change, so checking it again saves the new answer.
                                    checkbox_box.setChecked(false);
                                    // Replacing dataStr makes later reloads, landscape passes and
                                    // history entries use the new answer.
                                    dataStr = answer_html_content;
                                    wv_wp_index.loadDataWithBaseURL("", answer_html_content, "text/html", "UTF-8", "about:blank");
                                    wv_wp_index.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                    ll_meiyou.setVisibility(View.GONE);
                                    ll_meiyou.setVisibility(View.VISIBLE);
                                } else {
                                    ll_meiyou.setVisibility(View.VISIBLE);
                                    ll_meiyou.setVisibility(View.GONE);
                                }

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-2xx responses are closed without any message to the user.
                    response.close();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0X555:
                    try {

                        // The content URI is resolved to a file path by UriToPath and cropped into
                        // a new timestamped "picture.jpg" under APP_PATH; the crop result comes
                        // back as Crop.REQUEST_CROP and is uploaded there.
                        imageUri = data.getData();
                        String ss = AppContext.getApp().APP_PATH + "/" + getDateNowII() + "picture.jpg";
                        Uri imageUri2 = Uri.fromFile(new File(ss));
                        Crop.of(Uri.parse("file://" + UriToPath(imageUri)), imageUri2).start(Souti2Activity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0X556:
                    // Camera photos are uploaded directly, without cropping.
                    uploadImg(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                    break;
                case Crop.REQUEST_CROP:
                    uploadImg(Crop.getOutput(data).getPath());
                    break;
            }
        }
    }

    /**
     * 截取view的截图
     *
     * @param webView
     * @return
     */
    public Bitmap viewShot(final View webView) {
        // Measures with UNSPECIFIED in both dimensions so the view reports its natural size, not
        // the on-screen size.
        if (webView == null) {
            return null;
        }
        //测量使得view指定大小
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        webView.measure(measureSpec, measureSpec);
        Bitmap bitmap = null;
        if (webView.getMeasuredWidth() > 0 && webView.getMeasuredHeight() > 0) {
            try {
                // RGB_565 uses 2 bytes per pixel and has no alpha; after an OutOfMemoryError the
                // allocation is retried once after a GC, and a second failure returns null.
                bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                        webView.getMeasuredHeight(), Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                            webView.getMeasuredHeight(), Bitmap.Config.RGB_565);
                } catch (OutOfMemoryError e1) {
                    return bitmap;
                }
            }
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0, bitmap.getHeight(), paint);
            webView.draw(canvas);
        }
        return bitmap;
    }

    /**
     * 长图效果采用该函数
     *
     * @param webView
     * @return
     */
    Bitmap getViewBitmap(WebView webView) {
        // Content height is in CSS pixels, so it is multiplied by the scale; for example 2000 at
        // scale 2.0 gives a 4000-pixel-tall bitmap.
        int height = (int) (webView.getContentHeight() * webView.getScale());
        int width = webView.getWidth();
        int viewHeight = webView.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap webViewBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(webViewBmp);
        // 从底部开始按一屏高度逐段滚动绘制
        while (height > 0) {
            if (height < viewHeight) {
                height = 0;
            } else {
                height -= viewHeight;
            }
            //此方法用来获得现在html页面的截图
            cv.save();
            cv.clipRect(0, height, width, height + viewHeight);
            webView.scrollTo(0, height);
            webView.draw(cv);
            cv.restore();
        }
        return webViewBmp;
    }

    /**
     * Writes JPEG at quality 100 and, while the result is over 256 KB, re-encodes at 80, 60, 40
     * and 20; the bytes go to a timestamped ".png" file in external storage, and the file is
     * returned even if writing fails.
     */
    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        //循环判断如果压缩后图片是否大于256kb,大于继续压缩
        while ((baos.toByteArray().length / 1024) > 256) {
            baos.reset();//重置baos即清空baos
            options -= 20;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int baosLength = baos.toByteArray().length;
        }
        File file = null;
        //获取系统时间 按照设定的格式
        SimpleDateFormat y = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = y.format(new Date(System.currentTimeMillis()));

        file = new File(Environment.getExternalStorageDirectory(), str + ".png");
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(file);
            try {
                //将bitmap存储为jpg格式的图片
                outStream.write(baos.toByteArray());
                //刷新一下流
                outStream.flush();
                //关闭流
                outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file;
    }

    //根据路径获得图片并压缩，返回压缩后的文件
    public static File getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        //此时返回bm为空
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        //计算缩放比
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 600f;
        float ww = 480f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为新的缩放后的Bitmap
        return compressImage(bitmap);
    }


    @Override
    public int getLayout() {
        // On API 21 and later this lets WebView.draw render the whole document, not just the
        // visible part, which the full-page captures rely on; the platform requires the call
        // before any WebView is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        return R.layout.activity_souti;
    }

    /**
     * Forces black text fill on the body, then reapplies both visibility flags; the scripts run
     * asynchronously and their results are ignored.
     */
    private void doblod(WebView webView) {
        webView.evaluateJavascript("document.getElementsByTagName('body')[0].style.webkitTextFillColor= '#000000'", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
        setQuesetionVisible(CBquestion);
        setAnswerVisible(CBanswer);
    }

    /**
     * Hides or shows the mainContent element and the first "content clearfix" and "division_line"
     * elements; if one is missing the script throws and its later statements do not run.
     */
    private void setQuesetionVisible(boolean showQuestion) {
        if (!showQuestion) {
            String script = "document.getElementById('mainContent').style.display = 'none';";
            script += "document.getElementsByClassName('content clearfix')[0].style.display = 'none';";
            script += "document.getElementsByClassName('division_line')[0].style.display = 'none';";
            wv_wp_index.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } else {
            String script = "document.getElementById('mainContent').style.display = 'block';";
            script += "document.getElementsByClassName('content clearfix')[0].style.display = 'block';";
            script += "document.getElementsByClassName('division_line')[0].style.display = 'block';";
            wv_wp_index.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    }

    /**
     * The answer parts are "Green_line" and "content clearfix" at indexes 1 to 5, "division_line"
     * at 0 to 5, and the extra blocks below; each index runs as its own script, so a missing index
     * fails on its own.
     */
    private void setAnswerVisible(boolean showAnswer) {
        if (!showAnswer) {
            for (int i = 1; i < 6; i++) {
                String script = "document.getElementsByClassName('Green_line')[" + i + "].style.display = 'none';";
                wv_wp_index.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }

            for (int i = 1; i < 6; i++) {
                String script = "document.getElementsByClassName('content clearfix')[" + i + "].style.display = 'none';";
                wv_wp_index.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }

            for (int i = 0; i < 6; i++) {
                String script = "document.getElementsByClassName('division_line')[" + i + "].style.display = 'none';";
                wv_wp_index.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }

            // The tag wrapper, knowledge point, post and bold divider are targeted together in one
            // script.
            String script = "document.getElementsByClassName('question_tag_wrapper')[0].style.display = 'none';";
            script += "document.getElementsByClassName('knowledge_point')[0].style.display = 'none';";
            script += "document.getElementByClassName('post').style.display = 'none';";
            script += "document.getElementsByClassName('division_line d_bold')[0].style.display = 'none';";
            wv_wp_index.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } else {
            // Restores the same elements with display block, in the same order as the hiding
            // branch.
            for (int i = 1; i < 6; i++) {
                String script = "document.getElementsByClassName('Green_line')[" + i + "].style.display = 'block';";
                wv_wp_index.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }

            for (int i = 1; i < 6; i++) {
                String script = "document.getElementsByClassName('content clearfix')[" + i + "].style.display = 'block';";
                wv_wp_index.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }

            for (int i = 0; i < 6; i++) {
                String script = "document.getElementsByClassName('division_line')[" + i + "].style.display = 'block';";
                wv_wp_index.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }

            String script = "document.getElementsByClassName('question_tag_wrapper')[0].style.display = 'block';";
            script += "document.getElementsByClassName('knowledge_point')[0].style.display = 'block';";
            script += "document.getElementByClassName('post').style.display = 'block';";
            script += "document.getElementsByClassName('division_line d_bold')[0].style.display = 'block';";
            wv_wp_index.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    }

    /**
     * After 2 seconds, defines a page function doblod that shows an alert reading "11" and then
     * calls it through javascript: URLs.
     */
    private void doblod() {

        wv_wp_index.postDelayed(new Runnable() {//定时开启加载
            @Override
            public void run() {
                wv_wp_index.loadUrl("javascript: function doblod() {alert(\"11\");}");
                //执行方法
                wv_wp_index.loadUrl("javascript:doblod();");
            }
        }, 2000);
    }
}
