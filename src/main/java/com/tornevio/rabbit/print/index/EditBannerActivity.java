/*
 * Lets the user type text, choose a paper length and a text size, renders that text off-screen
 * into a bitmap and sends the bitmap to a Bluetooth printer. Every input change ends by calling
 * Outhengxiang: the text, the paper checkboxes, the size buttons and seek bar, and a successful
 * return from Bluetooth setup. Outhengxiang sizes the text view to paperlength times a per-version
 * pixel factor by 576, draws it into mbitmap and passes the result to rotateBitmap with 90.
 * Outshuxiang instead stacks one character per line, and iv_up and iv_down use it when ishengxiang
 * is false. The print button sends whatever mbitmap holds at that moment, so paperlength, textsize
 * and pixel only reach the printer after a rerender. Printing needs the Bluetooth service
 * connected; otherwise SettingBTActivity is opened, and an OK result from it triggers a delayed
 * rerender.
 */
package com.tornevio.rabbit.print.index;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nineox.xframework.core.common.utils.HandlerUtil;

import com.example.printlibrary.utils.LogUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.PrintTUtil.PrintLoginData;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.bluetooth.SettingBTActivity;
import com.tornevio.rabbit.print.dialogs.Dialoglenth;
import com.tornevio.rabbit.print.utils.LogUtil;

public class EditBannerActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.textwidth)
    RelativeLayout textwidth;

    @BindView(R.id.cb_a4)
    CheckBox cb_a4;

    @BindView(R.id.cb_a5)
    CheckBox cb_a5;

    @BindView(R.id.cb_zidingyi)
    CheckBox cb_zidingyi;

    @BindView(R.id.hengxiangview)
    HorizontalScrollView hengxiangview;

    @BindView(R.id.hengxiangview_layout)
    LinearLayout hengxiangviewLayout;

    @BindView(R.id.shuxiangview)
    ScrollView shuxiangview;

    @BindView(R.id.shuxiangview_layout)
    LinearLayout shuxiangviewLayout;

    @BindView(R.id.sxtext_tv)
    TextView sxtextTv;

    @BindView(R.id.hxtext_tv)
    TextView hxtextTv;

    @BindView(R.id.edit_tv)
    EditText editTv;

    @BindView(R.id.iv_up)
    ImageView ivUp;

    @BindView(R.id.iv_down)
    ImageView ivDown;

    @BindView(R.id.iv_heng)
    ImageView ivHeng;

    @BindView(R.id.iv_shu)
    ImageView ivShu;

    @BindView(R.id.textsize)
    TextView sizeshow;

    @BindView(R.id.textdown)
    RelativeLayout textdown;

    @BindView(R.id.textup)
    RelativeLayout textup;

    /**
     * Chooses which renderer iv_up and iv_down rerun: true calls Outhengxiang, false calls
     * Outshuxiang; the iv_heng branch sets it back to true and also swaps the visible layout and
     * icons.
     */
    private boolean ishengxiang = true;

    /**
     * Font size passed to setTextSize; textup and textdown keep it within 15..35, iv_up and
     * iv_down step it in tens between 30 and 160, and the seek bar copies its progress as is.
     */
    int textsize = 15;

    /**
     * Last rendered image, which print sends exactly; it is replaced only when the text is
     * non-empty, so after the text is cleared it still holds the previous render.
     */
    Bitmap mbitmap;

    /**
     * Time in ms of the last print sent, used to refuse print taps that come within 5000 ms of it.
     */
    private long lasttime = 0;

    /**
     * Paper length set by the checkboxes: 21 for cb_a4, 14 for cb_a5, or the dialog value for
     * cb_zidingyi; the start value matches cb_a4.
     */
    int paperlength = 21;

    /**
     * Multiplier from paperlength to bitmap width; Outhengxiang overwrites it on every call, with
     * pixelV3 when the printer version type is "v3" and with pixelNormal otherwise.
     */
    double pixel = 118.11;
    double pixelNormal = 118.11;
    double pixelV3 = 79.966;


    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    /**
     * Loading indicator shown while waiting after Bluetooth setup returns OK; a new one is built
     * for each such result.
     */
    QMUITipDialog qmuiTipDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_editbanner;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.hengxiangguding));

        // Every edit rerenders with Outhengxiang, whatever ishengxiang is, so mbitmap follows the
        // text as it is typed.
        editTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Outhengxiang();
            }
        });

        // Print handler: it needs a rendered bitmap, then, on API level 31 and later, the
        // BLUETOOTH_CONNECT permission, then a connected service, non-empty text and at least 5 s
        // since the last print.
        showDayin(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mbitmap!=null) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        // 0 is PackageManager.PERMISSION_GRANTED; when the permission is missing,
                        // scan, connect and advertise are requested together with code 1000 and
                        // this tap is dropped, so the user must tap print again after granting.
                        if (!(ContextCompat.checkSelfPermission(EditBannerActivity.this, Manifest.permission.BLUETOOTH_CONNECT) == 0)) {
                            ActivityCompat.requestPermissions(EditBannerActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE}, 1000);
                            Toast.makeText(EditBannerActivity.this,""+getString(R.string.bluetooth_t8),Toast.LENGTH_SHORT).show();
                            Log.d("权限", "没有获得了");
                            return;
                        }
                        Log.d("权限", "获得了");
                    }
                    int state = BtContext.getmInstance().getService().getState();
                    // 3 = connected
                    if (state == 3) {
                        // This text check keeps a stale mbitmap from being printed after the field
                        // is cleared, since Outhengxiang leaves mbitmap unchanged for empty text.
                        if (editTv.getText().toString().length() > 0) {
                            // Example: a tap 3000 ms after the last print is refused with a toast
                            // and does not reset lasttime, so the window still ends 5000 ms after
                            // the print that was sent.
                            if (System.currentTimeMillis() - lasttime < 5000) {
                                Toast.makeText(EditBannerActivity.this,"" + getString(R.string.muchclick), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            lasttime=System.currentTimeMillis();
                            BtContext.getmInstance().MyPrinter(mbitmap,0);
                        }
                    } else {
                        toastShort(getString(R.string.bluetooth_t9));
                        startActivityForResult(new Intent(EditBannerActivity.this, SettingBTActivity.class), 700);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled or other result does nothing.
        if (requestCode == 700 && resultCode == -1) {
            qmuiTipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .create();
            qmuiTipDialog.setCanceledOnTouchOutside(true);
            qmuiTipDialog.show();
            // After 1100 ms on the UI thread the loading dialog is closed and the bitmap is
            // rerendered with the current text and settings.
            HandlerUtil.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    qmuiTipDialog.dismiss();
                    Outhengxiang();
                }
            }, 1100);
        }
    }

    /**
     * Sizes the container and the text view to length × 576, measures and lays them out by hand,
     * draws them into mbitmap, puts that over a white bitmap of the same size and then rotates it.
     * Example: paperlength 21 gives (int)(21 × 118.11) = 2480 px with pixelNormal and (int)(21 ×
     * 79.966) = 1679 px with pixelV3; cb_a5's 14 gives 1653 or 1119.
     */
    private void Outhengxiang() {
        if (PrintLoginData.getinstance().getmPrintInfoBean().getVersionType().equals("v3")) {
            pixel = pixelV3;
        } else {
            pixel = pixelNormal;
        }

        ViewGroup.LayoutParams layoutParams = textwidth.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = hxtextTv.getLayoutParams();

        int length = (int) (paperlength * pixel);

        layoutParams1.width = length;
        layoutParams1.height = 576;

        layoutParams.width = length;
        layoutParams.height = 576;

        hxtextTv.setLayoutParams(layoutParams1);
        textwidth.setLayoutParams(layoutParams);

        hxtextTv.setText("");
        String str = editTv.getText().toString();
        hxtextTv.setTextSize(textsize);
        hxtextTv.setText(str);


        // Measuring with UNSPECIFIED specs and laying the view out at its measured size gives it
        // the new dimensions at the moment it is drawn below, without waiting for the next layout
        // pass.
        textwidth.setDrawingCacheEnabled(true);
        textwidth.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textwidth.layout(0, 0, textwidth.getMeasuredWidth(),
                textwidth.getMeasuredHeight());

        // Empty text stops here, before any bitmap is made, so mbitmap keeps its previous value,
        // or stays null before the first render, which makes print do nothing.
        if (hxtextTv.length() <= 0) {
            return;
        }


        // RGB_565 has no alpha channel, so whatever is drawn into these bitmaps comes out opaque.
        mbitmap = Bitmap.createBitmap(length, 576, Bitmap.Config.RGB_565);
        Bitmap b = Bitmap.createBitmap(length, 576, Bitmap.Config.RGB_565);
        b.eraseColor(Color.parseColor("#ffffff"));
        Canvas c = new Canvas(mbitmap);
        textwidth.draw(c);
        textwidth.setDrawingCacheEnabled(false);

        // Both bitmaps are length × 576, so combineBitmap places the foreground at ((length -
        // length) / 2, (576 - 576) / 2) = (0, 0).
        mbitmap = combineBitmap(b, mbitmap);
        // The call to rotateBitmap with 90 happens only in this renderer; Outshuxiang leaves its
        // result as drawn.
        mbitmap = rotateBitmap(mbitmap,90);

        LogUtils.d("scroll 长"+ mbitmap.getWidth() +" 宽 "+mbitmap.getHeight());
    }

    /**
     * Renders the text one character per line, so "abc" becomes "a\nb\nc"; the view is measured at
     * its natural size, drawn into a bitmap of that size, then centred horizontally on a white
     * bitmap 576 wide and as tall as the text. A column 100 px wide lands at x = (576 - 100) / 2 =
     * 238.
     */
    private void Outshuxiang() {
        StringBuilder stringBuilder = new StringBuilder();
        String str = editTv.getText().toString();
        // Empty text clears the preview and returns, leaving mbitmap unchanged.
        if (str.length() <= 0) {
            sxtextTv.setText("");
            return;
        }
        stringBuilder.append(str.charAt(0));

        // A newline goes before every character except the first, so there is no trailing empty
        // line.
        for (int i = 1; i < str.length(); i++) {
            stringBuilder.append("\n");
            stringBuilder.append(str.charAt(i));
        }
        sxtextTv.setTextSize(textsize);
        sxtextTv.setText(stringBuilder.toString());
        sxtextTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (sxtextTv.length() <= 0) {
            return;
        }

        sxtextTv.setDrawingCacheEnabled(true);
        sxtextTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        sxtextTv.layout(0, 0, sxtextTv.getMeasuredWidth(),
                sxtextTv.getMeasuredHeight());


        mbitmap = Bitmap.createBitmap(sxtextTv.getMeasuredWidth(), sxtextTv.getMeasuredHeight(), Bitmap.Config.RGB_565);
        Bitmap b = Bitmap.createBitmap(576, sxtextTv.getMeasuredHeight(), Bitmap.Config.RGB_565);
        b.eraseColor(Color.parseColor("#ffffff"));
        Canvas c = new Canvas(mbitmap);
        shuxiangview.draw(c);
        shuxiangview.setDrawingCacheEnabled(false);
        mbitmap = combineBitmap(b, mbitmap);


    }

    /**
     * Returns a bitmap the size of background with foreground centred on it by integer division; a
     * larger foreground gets a negative offset and is cropped on both sides, e.g. 600 wide on 576
     * is drawn from x = -12. A null background returns null, and foreground must be non-null
     * because its size is read.
     */
    public Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        //create the new blank bitmap 创建一个新的和背景长度宽度一样的位图
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(newbmp);
        cv.drawBitmap(background, 0, 0, null);// 在 0，0坐标开始画入bg
        cv.drawBitmap(foreground, (bgWidth - fgWidth) / 2, (bgHeight - fgHeight) / 2, null);// 居中画入fg
        cv.save();
        cv.restore();
        return newbmp;
    }

    /**
     * 旋转bitmap
     *
     * @param SrcBitmap 源bitmap
     * @param angle     旋转角度
     * @return Bitmap
     */
    public Bitmap myrotateBitmap(Bitmap SrcBitmap, int angle) {
        // A null source is returned as is; otherwise Bitmap.createBitmap builds a new bitmap
        // through the rotation matrix, with filtering on to smooth the resampled pixels.
        Matrix matrix = new Matrix();
        if (SrcBitmap != null) {
            // 设置旋转角度
            matrix.postRotate(angle);
            int width = SrcBitmap.getHeight();
            int height = SrcBitmap.getHeight();
            // 重新绘制Bitmap
            SrcBitmap = Bitmap.createBitmap(SrcBitmap, 0, 0, width, height, matrix, true);
        }
        return SrcBitmap;
    }


    @Override
    public void regUIEvent() {
        // cb_a4 and cb_a5 act only when a box becomes checked, so the unchecks made by setchecked
        // change neither paperlength nor the render.
        cb_a4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    paperlength = 21;
                    setchecked(cb_a4);
                    Outhengxiang();
                }
            }
        });

        cb_a5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    paperlength = 14;
                    setchecked(cb_a5);
                    Outhengxiang();
                }
            }
        });

        // cb_zidingyi uses a click listener instead: each tap resets its label to the default text
        // and opens the length dialog, and paperlength and the label change only when the dialog
        // returns a value.
        cb_zidingyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setchecked(cb_zidingyi);
                cb_zidingyi.setText(getString(R.string.zidingyi));
                onDialog();
            }
        });

        // Lowers the size by one down to 15, where a tap does nothing; the seek bar and label are
        // moved to match before the rerender.
        textdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textsize > 15) {
                    textsize--;
                    musicSeekBar.setProgress(textsize);
                    sizeshow.setText("" + textsize);
                    Outhengxiang();
                }

            }
        });
        // Raises the size by one up to 35, mirroring textdown.
        textup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textsize < 35) {
                    textsize++;
                    musicSeekBar.setProgress(textsize);
                    sizeshow.setText("" + textsize);
                    Outhengxiang();
                }

            }
        });

        // Only the end of a drag is applied, so moving the thumb does not rerender at every step;
        // the final progress becomes textsize as is.
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean isBoo) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                textsize = seekBar.getProgress();
                sizeshow.setText("" + textsize);
                Outhengxiang();
            }
        });

    }

    /**
     * Unchecks all three boxes, then checks the given one, so exactly one paper choice stays
     * checked.
     */
    public void setchecked(CheckBox checkBox) {
        cb_a4.setChecked(false);
        cb_a5.setChecked(false);
        cb_zidingyi.setChecked(false);
        checkBox.setChecked(true);
    }

    /**
     * iv_up and iv_down step textsize through 30, 40, ..., 160. A size missing from the table,
     * such as 15, is left as is but still rerendered, while the ends, 160 going up and 30 going
     * down, return without a rerender.
     */
    @OnClick({R.id.iv_up, R.id.iv_down, R.id.iv_heng, R.id.iv_shu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up://增大文字
                // Example: 30 becomes 40, 150 becomes 160, and 15 matches no case and stays 15.
                switch (textsize) {
                    case 30:
                        textsize=40;
                        break;
                    case 40:
                        textsize=50;
                        break;
                    case 50:
                        textsize=60;
                        break;
                    case 60:
                        textsize=70;
                        break;
                    case 70:
                        textsize=80;
                        break;
                    case 80:
                        textsize=90;
                        break;
                    case 90:
                        textsize=100;
                        break;
                    case 100:
                        textsize=110;
                        break;
                    case 110:
                        textsize=120;
                        break;
                    case 120:
                        textsize=130;
                        break;
                    case 130:
                        textsize=140;
                        break;
                    case 140:
                        textsize=150;
                        break;
                    case 150:
                        textsize=160;
                        break;
                    case 160:
                        textsize=160;
                        return;
                }

                // Rerenders in the current mode, chosen by ishengxiang.
                if (ishengxiang) {
                    Outhengxiang();
                } else {
                    Outshuxiang();
                }
                break;
            case R.id.iv_down:
                LogUtils.d("字符大小-"+textsize);
                switch (textsize) {
                    case 40:
                        textsize=30;
                        break;
                    case 50:
                        textsize=40;
                        break;
                    case 60:
                        textsize=50;
                        break;
                    case 70:
                        textsize=60;
                        break;
                    case 80:
                        textsize=70;
                        break;
                    case 90:
                        textsize=80;
                        break;
                    case 100:
                        textsize=90;
                        break;
                    case 110:
                        textsize=100;
                        break;
                    case 120:
                        textsize=110;
                        break;
                    case 130:
                        textsize=120;
                        break;
                    case 140:
                        textsize=130;
                        break;
                    case 150:
                        textsize=140;
                        break;
                    case 160:
                        textsize=150;
                        break;
                    case 30:
                        textsize = 30;
                        return;
                }
                if (ishengxiang) {
                    Outhengxiang();
                } else {
                    Outshuxiang();
                }
                break;
            // Acts only when not already in this mode: it shows the hengxiangview layout, hides
            // the shuxiangview one, swaps the icons and rerenders.
            case R.id.iv_heng:
                if (!ishengxiang) {
                    hengxiangviewLayout.setVisibility(View.VISIBLE);
                    shuxiangviewLayout.setVisibility(View.GONE);
                    ishengxiang = true;
                    ivHeng.setBackgroundResource(R.drawable.icon_heng_s);
                    ivShu.setBackgroundResource(R.drawable.icon_shu);
                    Outhengxiang();
                }
                break;
        }

    }

    /**
     * Opens the Dialoglenth length picker docked at the bottom at full width. Its callback parses
     * the returned string with Integer.parseInt, so the string must be an integer; it then makes
     * cb_zidingyi the only checked box, labelled e.g. "30cm" for "30", and rerenders.
     */
    public void onDialog() {
        LogUtil.debug("onDialog===");
        Dialoglenth dialog = new Dialoglenth(this, new Dialoglenth.backString() {
            @Override
            public void backResult(String result) {
                LogUtil.debug("onDialog" + result);
                paperlength = Integer.parseInt(result);
                setchecked(cb_zidingyi);
                cb_zidingyi.setText(result + "cm");
                Outhengxiang();
            }
        });

        // The window attributes and background are set before show(), so the dialog opens with
        // them already in place.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
    }

    /**
     * 从下方滑入
     */
    public void slideToUp(final View view) {
        // Slides the view up from one own height below its place to its place over 400 ms;
        // fillAfter together with fillEnabled keeps it at the end position once the animation
        // stops, and the listener callbacks do nothing.
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        slide.setDuration(400);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
