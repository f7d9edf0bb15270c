/*
 * Shows a word with its synonyms, antonyms and related words, taken from the JinyiciBean.Synonyms
 * passed as the "data" extra, and can render that content to an image for preview. Each related
 * word becomes a clickable span; a tap returns it to the caller as the "word" extra with RESULT_OK
 * and closes the screen. Text size is shared state in textprosize, kept between 17 and 27 and
 * moved either by the seek bar or by the up and down buttons. Every change is applied to the five
 * text views together. Preview draws the print layout into a bitmap, saves it as a JPEG and opens
 * PreviewActivity on that file.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.JinyiciBean;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.lang.StringUtils;

public class Jinyici2Activity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.word)
    TextView word;
    @BindView(R.id.jinyici)
    TextView jinyici;
    @BindView(R.id.fanyici)
    TextView fanyici;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.textdown)
    RelativeLayout textdown;
    @BindView(R.id.textsize)
    TextView textsize;
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.textup)
    RelativeLayout textup;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.preview)
    TextView preview;
    @BindView(R.id.settinglayout)
    LinearLayout settinglayout;
    @BindView(R.id.info1)
    TextView info1;
    @BindView(R.id.info2)
    TextView info2;
    /**
     * Text size in sp; the seek bar and label show it as an offset from 17, so progress 0 to 10
     * maps to sizes 17 to 27.
     */
    private int textprosize = 17;
    QMUITipDialog qmuiTipDialog;
    JinyiciBean jinyiciBean;
    @BindView(R.id.print)
    LinearLayout print;

    int type = 0;

    @Override
    public void regUIEvent() {
        // musicSeekBar is assigned by ButterKnife.bind in initUI, so that binding must have run
        // before this listener is set.
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags are handled here: the buttons call setProgress and apply the sizes
                // themselves, and that call fires this callback with fromUser false, so the sizes
                // are not applied twice.
                if (fromUser) {
                    textprosize = progress + 17;
                    textsize.setText("" + progress);
                    word.setTextSize(textprosize);
                    jinyici.setTextSize(textprosize);
                    fanyici.setTextSize(textprosize);
                    info1.setTextSize(textprosize);
                    info2.setTextSize(textprosize);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_jinyici2;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle("近反义词");
        // The "data" extra must be present and of this type, because its fields are read at once.
        JinyiciBean.Synonyms shortJinyi = (JinyiciBean.Synonyms) getIntent().getSerializableExtra("data");
        word.setText(shortJinyi.getWords());
        jinyici.setText(shortJinyi.getSynonym());
        fanyici.setText(shortJinyi.getAntonym());
        // LinkMovementMethod lets the ClickableSpans set below receive taps.
        about.setMovementMethod(LinkMovementMethod.getInstance());

        // Index of the tenth comma, or -1 when there are fewer; with twelve entries the text is
        // cut before the tenth comma, so only the first ten related words show.
        int ressult = StringUtils.ordinalIndexOf(shortJinyi.getCorrelation(), ",", 10);
        if (ressult < 0) {
            about.setText(addClickPart(shortJinyi.getCorrelation()), TextView.BufferType.SPANNABLE);
        } else {
            about.setText(addClickPart(shortJinyi.getCorrelation().substring(0, ressult)), TextView.BufferType.SPANNABLE);
        }

    }

    /**
     * Gives each comma-separated piece of result its own ClickableSpan over the same text; j is
     * the start of piece i and moves by its length plus one for the comma, so "ab,cde" gets spans
     * 0 to 2 and 3 to 6.
     */
    private SpannableStringBuilder addClickPart(String result) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(result);
        String[] strArr = result.split(",");
        if (strArr.length > 0) {
            int j = 0;
            for (int i = 0; i < strArr.length; i++) {
                String name = strArr[i];
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent result = new Intent();
                        // name is captured per iteration, so each span returns its own word.
                        result.putExtra("word", name);
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Spans draw black and underlined instead of in the default link colour.
                        ds.setColor(Color.BLACK);
                        ds.setUnderlineText(true);
                    }
                };
                ssb.setSpan(clickableSpan, j, j + name.length(), 0);
                j += name.length() + 1;
            }
        }
        return ssb;
    }


    @OnClick({R.id.textdown, R.id.textsize, R.id.textup, R.id.setting, R.id.preview})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textdown:
                // Down stops at 17 and up at 27; the seek bar, label and views are refreshed even
                // when the limit blocks the change.
                if ((textprosize - 1) >= 17) {
                    textprosize -= 1;
                }
                musicSeekBar.setProgress(textprosize - 17);
                textsize.setText("" + (textprosize - 17));
                word.setTextSize(textprosize);
                jinyici.setTextSize(textprosize);
                fanyici.setTextSize(textprosize);
                info1.setTextSize(textprosize);
                info2.setTextSize(textprosize);
                break;
            case R.id.textup:
                if ((textprosize + 1) <= 27) {
                    textprosize += 1;
                }
                musicSeekBar.setProgress(textprosize - 17);
                textsize.setText("" + (textprosize - 17));
                word.setTextSize(textprosize);
                jinyici.setTextSize(textprosize);
                fanyici.setTextSize(textprosize);
                info1.setTextSize(textprosize);
                info2.setTextSize(textprosize);
                break;
            case R.id.setting:
                if (settinglayout.getVisibility() == View.VISIBLE) {
                    settinglayout.setVisibility(View.GONE);
                } else {
                    settinglayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.preview:
                setpreview();
                break;
        }
    }

    /**
     * Captures the print layout as it is currently drawn; createBitmap needs a non-zero width and
     * height, so the layout must already be measured.
     */
    public void setpreview() {
        // 1.构建Bitmap
        print.setDrawingCacheEnabled(true);
        // RGB_565 has no alpha channel, which the JPEG output could not store anyway.
        Bitmap bitmap = Bitmap.createBitmap(print.getWidth(), print.getHeight(), Bitmap.Config.RGB_565);
        // 2.构建Canvas
        Canvas c = new Canvas(bitmap);
        // 3.绘图
        print.draw(c);
        // 不再使用Cache
        print.setDrawingCacheEnabled(false);
        // 4.保存到文件
        File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "page" + ".a");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile());
            // JPEG quality 100 is the highest; the stream is closed before the result is checked,
            // and the width and height passed on are those of the print layout.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            if (!saved) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The preview opens only when the file was written.
        activity(new Intent(this, PreviewActivity.class)
                .putExtra("imagePath", file.getPath())
                .putExtra("width", bitmap.getWidth())
                .putExtra("height", bitmap.getHeight())
                .putExtra("type", 1));
    }

}
