/*
 * Screen that looks up a typed word with the Youdao online translator and shows the query, the
 * dictionary meanings and the web meanings. Lookups start from the confirm button or the
 * keyboard's GO action, and both call query. The SDK callbacks post their work through a
 * main-thread Handler before they touch views. The print action renders the showview layout into a
 * bitmap, writes it as a JPEG under the app path and opens PreviewActivity with that file path for
 * a result.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.base.TranslateData;
import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.LanguageUtils;
import com.youdao.sdk.common.Constants;
import com.youdao.sdk.ydonlinetranslate.Translator;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;
import com.youdao.sdk.ydtranslate.TranslateParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class TranslateActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.ed_fanyi)
    EditText ed_fanyi;
    @BindView(R.id.bt_queding)
    ImageView bt_queding;
    @BindView(R.id.tv_fainyi_shuru)
    TextView tv_fainyi_shuru;
    @BindView(R.id.tv_fanyi_jieguo)
    TextView tv_fanyi_jieguo;
    @BindView(R.id.tv_fanyi_changyong)
    TextView tv_fanyi_changyong;
    @BindView(R.id.sc_fanyi)
    ScrollView sc_fanyi;
    @BindView(R.id.showview)
    LinearLayout showview;


    /**
     * Created with the activity on the main thread, so Runnables posted from the translator
     * callbacks run where views may be changed.
     */
    Handler handler = new Handler();

    @Override
    public int getLayout() {
        return R.layout.activity_fanyi;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.English_Chinese_dictionary));
        ButterKnife.bind(this);
        showDayin(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RGB_565 has no alpha channel, so any area the view leaves transparent would
                // otherwise keep the bitmap's initial black.
                showview.setBackgroundColor(Color.parseColor("#ffffff"));
                //创建对应大小的bitmap
                Bitmap bitmap = Bitmap.createBitmap(showview.getWidth(), showview.getHeight(), Bitmap.Config.RGB_565);//创建画布的过程
                Canvas canvas = new Canvas(bitmap);//   并且把它关联上bitmap
                showview.draw(canvas);

                // The name is the value from getDateNowII followed by "page.jpg"; any existing
                // file with that name is removed first.
                File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page.jpg");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file.getAbsoluteFile());
                    // compress returns false when it fails to encode, and that is treated like an
                    // I/O error below.
                    boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);//把bitmap压缩写入out流
                    out.close();
                    if (!written) {
                        throw new IOException("JPEG not written");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                    bitmap.recycle();
                    return;
                }
                // The bitmap is no longer needed once written, because the preview receives only
                // the file path.
                bitmap.recycle();

                Intent intent = new Intent(TranslateActivity.this, PreviewActivity.class);
                intent.putExtra("imagePath", file.getPath());

                startActivityForResult(intent, 343);
            }
        });
    }

    @Override
    public void regUIEvent() {

        bt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });

        ed_fanyi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the GO action triggers a lookup; the soft keyboard is hidden first, and
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(v.getContext().INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    query();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Reads the input text and asks the translator to detect the source language and translate
     * into English, with a 3000 ms timeout.
     */
    private void query() {
        String word = ed_fanyi.getText().toString();
        Language source = LanguageUtils.getLangByName("自动");//源语言
        Language target = LanguageUtils.getLangByName("英文");//要翻译成的语言
        TranslateParameters tps = new TranslateParameters.Builder()
                .source("youdao")
                .from(source)
                .to(target)
                .sound(Constants.SOUND_OUTPUT_MP3) // 设置发音文件格式
                .voice(Constants.VOICE_BOY_UK) // 设置发音人
                .timeout(3000) // 设置请求的超时时间（单位毫秒）
                .build();

// 创建自定义请求ID的翻译器
        final long start = System.currentTimeMillis();
        // Kept in a field so the translator instance outlives this method while the lookup is in
        // flight.
        translator = Translator.getInstance(tps);

        translator.lookup(word, "requestId", new TranslateListener() { // 翻译监听器

            @Override
            public void onError(TranslateErrorCode error, String query) { // 错误回调
                // Errors are only logged with their code, and the text views keep their previous
                // content.
                handler.post(new Runnable() {
                    public void run() {
                        Log.e("查询错误", error.getCode() + "");
                    }
                });
            }

            // The batch form of the result callback does nothing here.
            @Override
            public void onResult(List<Translate> translates, List<String> queries, List<TranslateErrorCode> errorCodes, String query) {

            }

            @Override
            public void onResult(Translate result, String query, String typeStr) { // 翻译结果回调
                handler.post(new Runnable() {
                    public void run() {
                        // Runs on the main thread through handler and fills the three result views
                        // from the single-lookup result.
                        TranslateData data = new TranslateData(System.currentTimeMillis(), result);
                        // Logs the milliseconds elapsed since query started the lookup.
                        Log.i("1111111111111111", "111111111查词时间"+(System.currentTimeMillis() - start));
                        Log.e("输出数据",
                                "输入：" + data.getQuery() + " 翻译结果：" + data.translates() + "查词结果：\n" + data.means()
                                        + "网络释义：\n" + data.webMeans());
                        tv_fainyi_shuru.setText(data.getQuery());
                        tv_fanyi_jieguo.setText(data.means());
                        tv_fanyi_changyong.setText(data.webMeans());
                    }
                });
            }



        });
    }

    private Translator translator;

}
