/*
 * Shows a web page in a WebView and turns it into a JPEG for printing. initUI configures the view
 * and loads the optional URL extra. regUIEvent wires up navigation, zoom and three capture paths:
 * the visible area, the whole page, or the whole page shown first in the in-page panel and sent
 * from there. captureVisible and captureWhole render the WebView into an RGB_565 bitmap. deliver
 * writes that bitmap under APP_PATH and either returns the path to the graphic editor or opens
 * PreviewActivity. The web and preview panels swap visibility, and back undoes that swap before
 * leaving.
 */
package com.tornevio.rabbit.print.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 网页打印：WebView 打开 URL（可在输入框改），截取当前屏或整页存成图片。
 * 图文编辑界面（请求码 35）拿回 imagePath 插入画布，其他入口直接进 PreviewActivity。
 * 预览按钮先在本页显示整页截图，点打印再送出。
 */
public class WebPageActivity extends MyBaseNoSwipeBackActivity {
    /**
     * These views are null until ButterKnife.bind runs in initUI, so nothing may touch them before
     * that call.
     */
    @BindView(R.id.et_wp_input)
    EditText et_wp_input;
    @BindView(R.id.fb_wp_go)
    TextView fb_wp_go;
    @BindView(R.id.wv_wp_index)
    WebView wv_wp_index;
    @BindView(R.id.iv_wp_previous)
    ImageView iv_wp_previous;
    @BindView(R.id.iv_wp_next)
    ImageView iv_wp_next;
    @BindView(R.id.iv_wp_increase)
    ImageView iv_wp_increase;
    @BindView(R.id.iv_wp_decrease)
    ImageView iv_wp_decrease;
    @BindView(R.id.iv_wp_preview)
    ImageView iv_wp_preview;
    @BindView(R.id.ll_web_dangqiang)
    LinearLayout ll_web_dangqiang;
    @BindView(R.id.ll_daying)
    LinearLayout ll_daying;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.web_layout)
    RelativeLayout web_layout;
    @BindView(R.id.pdf_layout)
    RelativeLayout pdf_layout;
    @BindView(R.id.ll_web_suoyou)
    LinearLayout ll_web_suoyou;

    // 预览中的整页截图
    private Bitmap previewBitmap;
    // 整页截图的最大高度，防止超长网页占满内存
    private static final int MAX_HEIGHT = 15000;

    @Override
    public int getLayout() {
        // 必须在创建 WebView 之前调用，否则只画得出可见部分
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        return R.layout.activity_web_page;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.ed_web_page));
        ButterKnife.bind(this);
        // Wide viewport plus overview mode lays the page out at its own width and then zooms out
        // to fit the screen, so a desktop-width page is captured across its full width.
        WebSettings settings = wv_wp_index.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden; the increase and
        // decrease icons replace them through zoomIn and zoomOut.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        wv_wp_index.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Writes the finally loaded address back into the box, so after a redirect the box
                // shows where the page ended up and go() reloads that address.
                et_wp_input.setText(url);
            }
        });
        // The URL extra is optional; without it the WebView stays blank until the user types an
        // address.
        String url = getIntent().getStringExtra("URL");
        if (url != null) {
            et_wp_input.setText(url);
            wv_wp_index.loadUrl(url);
        }
    }

    @Override
    public void regUIEvent() {
        fb_wp_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go();
            }
        });
        // Any editor action, including the Enter key, loads the address; returning true consumes
        // the event so the default editor handling does not also run.
        et_wp_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                go();
                return true;
            }
        });
        iv_wp_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv_wp_index.canGoBack()) {
                    wv_wp_index.goBack();
                }
            }
        });
        iv_wp_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wv_wp_index.canGoForward()) {
                    wv_wp_index.goForward();
                }
            }
        });
        iv_wp_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wv_wp_index.zoomIn();
            }
        });
        iv_wp_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wv_wp_index.zoomOut();
            }
        });
        iv_wp_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture is kept in previewBitmap so the print button later sends exactly
                // what is shown; when captureWhole returns null, the panels stay as they are.
                previewBitmap = captureWhole();
                if (previewBitmap != null) {
                    imageView.setImageBitmap(previewBitmap);
                    web_layout.setVisibility(View.GONE);
                    pdf_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        ll_daying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any preview, previewBitmap is null and deliver returns at once, so this
                // button does nothing until a preview exists.
                deliver(previewBitmap);
            }
        });
        ll_web_dangqiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only what is on screen now, at the current scroll position and zoom.
                deliver(captureVisible());
            }
        });
        ll_web_suoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the preview panel and sends the whole-page capture straight to deliver.
                deliver(captureWhole());
            }
        });
    }

    /**
     * 打开输入框里的地址，没写协议时补 http://
     */
    private void go() {
        String url = et_wp_input.getText().toString().trim();
        if (url.isEmpty()) {
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        wv_wp_index.loadUrl(url);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden after the load starts so it does not cover the page; blank input
        // returns earlier and leaves the keyboard open.
        imm.hideSoftInputFromWindow(et_wp_input.getWindowToken(), 0);
    }

    private Bitmap captureVisible() {
        // A zero-sized view, such as one not yet laid out, gives null, which deliver and the
        // preview button both treat as nothing to do.
        if (wv_wp_index.getWidth() == 0 || wv_wp_index.getHeight() == 0) {
            return null;
        }
        // RGB_565 uses two bytes per pixel instead of four and has no alpha, so a fresh bitmap is
        // black until it is filled.
        Bitmap bitmap = Bitmap.createBitmap(wv_wp_index.getWidth(), wv_wp_index.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap is filled white first, so areas the page leaves transparent come out white
        // rather than black.
        canvas.drawColor(Color.WHITE);
        // WebView.draw paints content at document coordinates, so shifting the canvas back by the
        // scroll puts the visible part at the bitmap's origin; for example, scrollY 800 moves
        // content row 800 to row 0.
        canvas.translate(-wv_wp_index.getScrollX(), -wv_wp_index.getScrollY());
        wv_wp_index.draw(canvas);
        return bitmap;
    }

    private Bitmap captureWhole() {
        // getContentHeight is in page units, and multiplying by the scale gives view pixels, which
        // are then capped. Content 2000 at scale 2.625 gives 5250; content 8000 gives 21000, which
        // is cut to 15000, about 32 MB at 1080 pixels wide.
        int height = Math.min(MAX_HEIGHT, (int) (wv_wp_index.getContentHeight() * wv_wp_index.getScale()));
        // A page shorter than the view still takes the view's full height, so the bitmap is never
        // smaller than the visible area.
        height = Math.max(height, wv_wp_index.getHeight());
        if (wv_wp_index.getWidth() == 0 || height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(wv_wp_index.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Only the horizontal scroll is undone, so drawing starts at the top of the page whatever
        // the vertical scroll; off-screen rows depend on enableSlowWholeDocumentDraw from
        // getLayout.
        canvas.translate(-wv_wp_index.getScrollX(), 0);
        wv_wp_index.draw(canvas);
        return bitmap;
    }

    /**
     * 存成 JPEG：图文编辑调来的返回 imagePath，否则打开预览打印
     */
    private void deliver(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The name is getDateNowII() followed by page.jpg, inside APP_PATH; any existing file with
        // that name is removed first.
        File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile());
            // Saves at JPEG quality 90; a false return from compress is turned into an IOException
            // so it takes the same toast-and-return path as a write error.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            if (!written) {
                throw new IOException("JPEG not written");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(WebPageActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // getCallingActivity is non-null only when this screen was started for a result, so the
        // class-name check picks out the graphic editor's request; any other caller falls through
        // to PreviewActivity.
        if (getCallingActivity() != null
                && GraphicEditorActivity.class.getName().equals(getCallingActivity().getClassName())) {
            setResult(RESULT_OK, new Intent().putExtra("imagePath", file.getPath()));
            finish();
            return;
        }
        Intent intent = new Intent(WebPageActivity.this, PreviewActivity.class);
        intent.putExtra("imagePath", file.getPath());
        // PreviewActivity receives the file path plus the capture's pixel size, and it is started
        // with request code 343.
        intent.putExtra("width", bitmap.getWidth());
        intent.putExtra("height", bitmap.getHeight());
        startActivityForResult(intent, 343);
    }

    /**
     * 预览中返回先回到网页
     */
    @Override
    public void back(View view) {
        // While the preview panel is shown, back only swaps the panels back; the activity stays
        // open and previewBitmap is kept.
        if (pdf_layout.getVisibility() == View.VISIBLE) {
            pdf_layout.setVisibility(View.GONE);
            web_layout.setVisibility(View.VISIBLE);
            return;
        }
        super.back(view);
    }

    @Override
    public void onBackPressed() {
        // Routing through back(null) makes the system back key first leave the preview panel, just
        // as back() does.
        back(null);
    }

    @Override
    protected void onDestroy() {
        if (wv_wp_index != null) {
            // destroy releases the WebView's resources, and it runs before super.onDestroy.
            wv_wp_index.destroy();
        }
        super.onDestroy();
    }
}
