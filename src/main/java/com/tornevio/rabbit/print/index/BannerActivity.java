/*
 * Keeps one rendered bitmap in step with the editor. Every text change, size step or direction
 * switch calls render, which rebuilds mbitmap from the preview TextView of the chosen direction.
 * The print handler only sends whatever mbitmap holds at that moment. Both render paths measure
 * the TextView unconstrained, draw it onto a white RGB_565 bitmap and centre that on a white strip
 * 576 px across.
 */
package com.tornevio.rabbit.print.index;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.bluetooth.SettingBTActivity;

/**
 * Banner (条幅) printing, the free-length twin of EditBannerActivity: the typed text is printed
 * either along the paper as one line (横向, 576 px high, as long as the text) or down the paper one
 * character per line (竖向, 576 px wide). iv_up and iv_down step the size through 30..160, iv_heng
 * and iv_shu pick the direction, and print sends the last render to the printer directly. A
 * "textpath" extra is taken as the starting text.
 */
public class BannerActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.edit_tv)
    EditText editTv;
    @BindView(R.id.hengxiangview)
    HorizontalScrollView hengxiangview;
    @BindView(R.id.hengxiangview_layout)
    LinearLayout hengxiangviewLayout;
    @BindView(R.id.shuxiangview)
    ScrollView shuxiangview;
    @BindView(R.id.shuxiangview_layout)
    LinearLayout shuxiangviewLayout;
    @BindView(R.id.hxtext_tv)
    TextView hxtextTv;
    @BindView(R.id.sxtext_tv)
    TextView sxtextTv;
    @BindView(R.id.iv_heng)
    ImageView ivHeng;
    @BindView(R.id.iv_shu)
    ImageView ivShu;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_down)
    ImageView ivDown;

    /**
     * true prints along the paper (Outhengxiang), false down the paper (Outshuxiang).
     */
    private boolean ishengxiang = true;

    /**
     * Size in sp passed to setTextSize; it starts at 60 and moves in steps of 10.
     */
    int textsize = 60;

    /**
     * Last render, sent as is by print; null until some text is rendered.
     */
    Bitmap mbitmap;

    /**
     * Time of the last accepted print in milliseconds since the epoch; 0 lets the first print
     * through.
     */
    private long lasttime = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_banner;
    }

    @Override
    public void initUI() {
        // Views are bound before the watcher is added and the start text is set, since both of
        // those use the bound views.
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.screens_banner));
        editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText of the start text below, so mbitmap
                // follows the editor without a separate refresh.
                render();
            }
        });
        // A missing extra leaves the editor empty and mbitmap null.
        if (getIntent().getStringExtra("textpath") != null) {
            editTv.setText(getIntent().getStringExtra("textpath"));
        }
        // Same checks as EditBannerActivity: permission on API 31+, a connected printer, text,
        // and 5 s since the last print.
        showDayin(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing has been rendered yet, for example because the text has been empty from
                // the start.
                if (mbitmap == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(BannerActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != 0) {
                    // Request code 1000 is for the permission result; this tap is dropped, and the
                    // user must tap print again after granting.
                    ActivityCompat.requestPermissions(BannerActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE}, 1000);
                    Toast.makeText(BannerActivity.this, "" + getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 3 = connected
                if (BtContext.getmInstance().getService().getState() == 3) {
                    // mbitmap can outlive the text: after the editor is cleared it still holds the
                    // old render, and this check stops that render being printed.
                    if (editTv.getText().toString().length() > 0) {
                        // A print within 5000 ms of the last accepted one is refused with a toast
                        // and does not reset the timer.
                        if (System.currentTimeMillis() - lasttime < 5000) {
                            Toast.makeText(BannerActivity.this, "" + getString(R.string.muchclick), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        lasttime = System.currentTimeMillis();
                        // Sends the current render as it is; this class does no scaling before the
                        // call.
                        BtContext.getmInstance().MyPrinter(mbitmap, 0);
                    }
                } else {
                    toastShort(getString(R.string.bluetooth_t9));
                    // Opens SettingBTActivity with request code 700 so the user can connect a
                    // printer.
                    startActivityForResult(new Intent(BannerActivity.this, SettingBTActivity.class), 700);
                }
            }
        });
    }

    @Override
    public void regUIEvent() {

    }

    private void render() {
        if (ishengxiang) {
            Outhengxiang();
        } else {
            Outshuxiang();
        }
    }

    /**
     * One line of text, 576 px high and as long as the text, turned 90° so it runs along the
     * paper. Empty text keeps the previous render.
     */
    private void Outhengxiang() {
        String str = editTv.getText().toString();
        // Size and text are set before the empty check, so the preview clears and follows size
        // changes even when there is no text.
        hxtextTv.setTextSize(textsize);
        hxtextTv.setText(str);
        if (str.length() <= 0) {
            return;
        }
        // UNSPECIFIED lets the TextView take its natural size, so a long line gives a wide bitmap
        // instead of wrapping.
        hxtextTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // layout fixes the view's bounds to the measured size so draw paints the whole text into
        // the bitmap.
        hxtextTv.layout(0, 0, hxtextTv.getMeasuredWidth(), hxtextTv.getMeasuredHeight());
        Bitmap text = Bitmap.createBitmap(hxtextTv.getMeasuredWidth(), hxtextTv.getMeasuredHeight(), Bitmap.Config.RGB_565);
        text.eraseColor(Color.WHITE);
        hxtextTv.draw(new Canvas(text));
        // The strip is as wide as the text and 576 px high; text taller than 576 px is cut evenly
        // at top and bottom by combineBitmap.
        Bitmap b = Bitmap.createBitmap(hxtextTv.getMeasuredWidth(), 576, Bitmap.Config.RGB_565);
        b.eraseColor(Color.WHITE);
        mbitmap = rotateBitmap(combineBitmap(b, text), 90);
    }

    /**
     * One character per line, centred on a 576 px wide white strip.
     */
    private void Outshuxiang() {
        String str = editTv.getText().toString();
        if (str.length() <= 0) {
            sxtextTv.setText("");
            return;
        }
        // Example: "abc" becomes "a\nb\nc", three lines of one character each.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str.charAt(0));
        for (int i = 1; i < str.length(); i++) {
            stringBuilder.append("\n");
            stringBuilder.append(str.charAt(i));
        }
        sxtextTv.setTextSize(textsize);
        sxtextTv.setText(stringBuilder.toString());
        sxtextTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        sxtextTv.layout(0, 0, sxtextTv.getMeasuredWidth(), sxtextTv.getMeasuredHeight());
        Bitmap text = Bitmap.createBitmap(sxtextTv.getMeasuredWidth(), sxtextTv.getMeasuredHeight(), Bitmap.Config.RGB_565);
        text.eraseColor(Color.WHITE);
        sxtextTv.draw(new Canvas(text));
        // Width is fixed at 576 and height follows the text, so more characters give a longer
        // strip; a character wider than 576 px is cut on both sides.
        Bitmap b = Bitmap.createBitmap(576, sxtextTv.getMeasuredHeight(), Bitmap.Config.RGB_565);
        b.eraseColor(Color.WHITE);
        mbitmap = combineBitmap(b, text);
    }

    /**
     * Draws foreground centred on background; a larger foreground is cropped on both sides.
     */
    public Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        // A new bitmap is made, so neither input is changed.
        Bitmap newbmp = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(newbmp);
        cv.drawBitmap(background, 0, 0, null);
        // Offsets are half the size difference, using integer division: text 500 px wide on a 576
        // px strip starts at x = 38, and a larger foreground gets a negative offset.
        cv.drawBitmap(foreground, (background.getWidth() - foreground.getWidth()) / 2, (background.getHeight() - foreground.getHeight()) / 2, null);
        return newbmp;
    }

    @OnClick({R.id.iv_up, R.id.iv_down, R.id.iv_heng, R.id.iv_shu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up:
                // At 160 the tap is ignored; starting from 60, ten taps reach 160 and the eleventh
                // does nothing.
                if (textsize >= 160) {
                    return;
                }
                textsize = Math.min(160, textsize + 10);
                render();
                break;
            case R.id.iv_down:
                // Starting from 60, three taps reach 30: 50, 40, 30.
                if (textsize <= 30) {
                    return;
                }
                textsize = Math.max(30, textsize - 10);
                render();
                break;
            case R.id.iv_heng:
                // Tapping the direction already chosen does nothing, so the preview and icons only
                // change on a real switch.
                if (!ishengxiang) {
                    ishengxiang = true;
                    hengxiangviewLayout.setVisibility(View.VISIBLE);
                    shuxiangviewLayout.setVisibility(View.GONE);
                    ivHeng.setBackgroundResource(R.drawable.icon_heng_s);
                    ivShu.setBackgroundResource(R.drawable.icon_shu);
                    // Re-rendering here makes mbitmap match the new direction before a print can
                    // send it.
                    render();
                }
                break;
            case R.id.iv_shu:
                if (ishengxiang) {
                    ishengxiang = false;
                    hengxiangviewLayout.setVisibility(View.GONE);
                    shuxiangviewLayout.setVisibility(View.VISIBLE);
                    ivHeng.setBackgroundResource(R.drawable.icon_heng);
                    ivShu.setBackgroundResource(R.drawable.icon_shu_s);
                    render();
                }
                break;
        }
    }
}
