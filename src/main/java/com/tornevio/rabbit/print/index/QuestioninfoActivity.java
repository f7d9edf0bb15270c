/*
 * Shows one question page in a WebView and lets the user prepare it for printing. The question and
 * answer parts can be shown or hidden, the font size can be stepped, and the whole page can be
 * captured as a JPEG and opened in PreviewActivity. regUIEvent uses the fields that
 * ButterKnife.bind fills in initUI, so it must run after it. Every change to the page goes through
 * javascript: URLs that call functions defined by the loaded page. The font step textprosize is
 * shared by the two buttons and the seek bar.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

import java.io.File;
import java.io.FileOutputStream;

public class QuestioninfoActivity extends MyBaseNoSwipeBackActivity {


    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.layoutprintset)
    LinearLayout layoutprintset;
    @BindView(R.id.printset)
    TextView printset;
    @BindView(R.id.printshow)
    TextView printshow;
    @BindView(R.id.question_cb)
    ImageView questionCb;
    @BindView(R.id.answer_cb)
    ImageView answerCb;
    @BindView(R.id.textdown)
    RelativeLayout textdown;
    @BindView(R.id.textsize)
    TextView textsize;
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.textup)
    RelativeLayout textup;
    /**
     * Font step, kept between 1 and 10 by the buttons and starting at 2. The page font is
     * dip2px(step + 5) pixels, so step 2 gives the same 7 dp that the page receives when loading
     * finishes.
     */
    int textprosize = 2;

    @Override
    public int getLayout() {
        return R.layout.activity_questioninfo;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle("试题详情");
    }
    @Override
    public void regUIEvent() {

        // Both toggles start selected to match the onallShow call made once the page has loaded.
        questionCb.setSelected(true);
        answerCb.setSelected(true);
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                //页面加载完成
               QuestioninfoActivity.this.webView.loadUrl("javascript:onallShow();");
                QuestioninfoActivity.this.webView.loadUrl("javascript:onresultFont("+ScreenUtils.dip2px(QuestioninfoActivity.this,7f)+");");
            }
        });
        // JavaScript must be enabled for the javascript: calls here and in the handlers to take
        // effect.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        webSettings.setJavaScriptEnabled(true); // 设置 支持javascript
        webSettings.setLoadWithOverviewMode(true); //设置WebView是否缩放内容以适应屏幕宽度
        webSettings.setAppCacheEnabled(true); //设置是否应该启用缓存



        webSettings.setDomStorageEnabled(true); //设置是否启用DOM存储API，默认false
        webSettings.setUseWideViewPort(true); // 大视图模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBlockNetworkImage(false); // 允许加载网络图片


        //显示/隐藏打印设置
        printset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than GONE, including INVISIBLE, counts as shown, so a tap hides
                // the panel.
                if(layoutprintset.getVisibility()== View.GONE){
                    layoutprintset.setVisibility(View.VISIBLE);
                }else{
                    layoutprintset.setVisibility(View.GONE);
                }
            }
        });


        textdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stops at 1. At step 1 a press leaves the step unchanged but still sends
                // dip2px(6) to the page.
                if (textprosize - 1 >= 1) {
                    textprosize -= 1;
                }
                // setProgress reports fromUser as false, so the seek bar listener does not send
                // the font a second time.
                musicSeekBar.setProgress(textprosize);
                textsize.setText(""+textprosize);
                if(textprosize==1) {
                    webView.loadUrl("javascript:onresultFont("+ScreenUtils.dip2px(QuestioninfoActivity.this,textprosize+5)+");");
                }else{
                    webView.loadUrl("javascript:onresultFont("+ScreenUtils.dip2px(QuestioninfoActivity.this,textprosize+5)+");");
                }
            }
        });
        textup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At the upper bound of 10 the font is dip2px(15) pixels.
                if (textprosize + 1 <= 10) {
                    textprosize += 1;
                }
                musicSeekBar.setProgress(textprosize);
                textsize.setText(""+textprosize);
                webView.loadUrl("javascript:onresultFont("+ScreenUtils.dip2px(QuestioninfoActivity.this,textprosize+5)+");");
            }
        });


        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 拖动条停止拖动的时候调用
             */
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("MainActivity","结束滑动时触发该事件");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("MainActivity","开始滑动时触发该事件");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int pg, boolean fromUser) {

                // Only drags act here, so the buttons' setProgress calls are ignored. A dragged
                // value replaces the step as it is, and the buttons then continue from it.
                if(fromUser){
                    textprosize = pg;
                    if(textprosize==1){
                        webView.loadUrl("javascript:onresultFont("+ScreenUtils.dip2px(QuestioninfoActivity.this,textprosize+5)+");");
                    }else{
                        webView.loadUrl("javascript:onresultFont("+ScreenUtils.dip2px(QuestioninfoActivity.this,textprosize+5)+");");
                    }


                    textsize.setText(""+textprosize);
                }
            }

        });
    }


    @OnClick({R.id.printshow, R.id.question_cb, R.id.answer_cb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.printshow:
                Bitmap bitmap = null;
                //网页截图
                bitmap=getViewBitmap(webView);
                if (bitmap == null) {
                    break;
                }

                // The file sits in the app directory and is named from getDateNowII() plus
                // "page.jpg". An existing file with that name is deleted first.
                File file = new File(AppContext.getApp().APP_PATH + "/"+getDateNowII()+"page.jpg");
                if (file.exists()) {
                    file.delete();
                }

                boolean written = false;
                try {
                    FileOutputStream out = new FileOutputStream(file.getAbsoluteFile());
                    // A failed write is logged, and the preview is not opened.
                    written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    written = false;
                }
                // The bitmap is freed whether or not the write succeeded; the preview reads the
                // saved file, not the bitmap.
                bitmap.recycle();
                if (!written) {
                    break;
                }
                Intent intent1 = new Intent(QuestioninfoActivity.this,PreviewActivity.class);
                intent1.putExtra("imagePath",file.getPath());
                // The JPEG path travels in the "imagePath" extra, and the preview is started for a
                // result under request code 343.
                startActivityForResult(intent1,343);
                break;
            case R.id.question_cb:

                // The two toggles never end up both unselected: hiding the question while the
                // answer is hidden first selects and shows the answer again.
                if (questionCb.isSelected()) {
                    questionCb.setSelected(false);
                    if (!answerCb.isSelected()) {
                        answerCb.setSelected(true);
                        webView.loadUrl("javascript:onshowanswer();");
                    }
                    webView.loadUrl("javascript:onhidequestion();");
                } else {
                    questionCb.setSelected(true );
                    webView.loadUrl("javascript:onshowquestion();");
                }
                break;
            case R.id.answer_cb:

                // The same rule in reverse: hiding the answer while the question is hidden first
                // brings the question back.
                if (answerCb.isSelected()) {
                    answerCb.setSelected(false);

                    if (!questionCb.isSelected()) {
                        questionCb.setSelected(true);
                        webView.loadUrl("javascript:onshowquestion();");
                    }
                    webView.loadUrl("javascript:onhideanswer();");
                } else {
                    answerCb.setSelected(true);
                    webView.loadUrl("javascript:onshowanswer();");
                }
                break;
        }
    }
    /**
     * 获取View的截图
     *
     * @param view 需要截图的View
     * @return Bitmap
     */
    public Bitmap viewShot(View view) {
        if (view == null) {
            return null;
        }
        // 启用DrawingCache
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap bitmap = null;

        // 测量视图尺寸
        int widths = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heights = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED on both sides gives the size the view asks for, not its
        // laid-out size, and the bitmap is made that big.
        view.measure(widths, heights);

        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
            try {
                bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                        view.getMeasuredHeight(), Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                // When memory runs out, a garbage collection is requested and creation is retried
                // once. A second failure returns null.
                System.gc();
                try {
                    bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                            view.getMeasuredHeight(), Bitmap.Config.RGB_565);
                } catch (OutOfMemoryError e1) {
                    return bitmap;
                }
            }
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0f, bitmap.getHeight(), paint);
            // Renders the view into the new bitmap through the canvas.
            view.draw(canvas);
        }
        return bitmap;
    }
    /**
     * Draws the full web page into one bitmap by scrolling through it one screen at a time from
     * the bottom. The view is left scrolled to the top.
     */
    Bitmap getViewBitmap(WebView v) {
        Bitmap bitmap = null;
        // Content height is in page units, and multiplying by the scale gives screen pixels, e.g.
        // 1000 × 2.5 = 2500.
        int height = (int) (v.getContentHeight() * v.getScale());
        int width = v.getWidth();
        if (width <= 0 || height <= 0) {
            return null;
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        int top = height;

        // 从底部开始逐屏滚动绘制整个网页内容
        while (top > 0) {
            // Each pass moves up one view height, and the last, shorter slice starts at 0. For a
            // 2500 page in a 1000 view, the tops are 1500, 500 and 0, giving three draws.
            if (top < v.getHeight()) {
                top = 0;
            } else {
                top = top - v.getHeight();
            }

            // The clip limits each draw to the current slice's band, and restore removes the clip
            // before the next pass.
            canvas.save();
            canvas.clipRect(0, top, width, top + v.getHeight());
            v.scrollTo(0, top);
            v.draw(canvas);
            canvas.restore();


        }
        return bitmap;
    }
}
