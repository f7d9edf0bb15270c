/*
 * Shows the text from the "textpath" extra on a paper-shaped area scaled to the screen. On a click
 * of the listener passed to showDayin, that area is captured as an image and sent to the Bluetooth
 * printer. Clicks within two seconds of the last print or of resuming are ignored. On Android 12
 * and later, printing also needs the Bluetooth permission, and it always needs a service state of
 * 3. A loading dialog stays up until a PrintLoadingEvent arrives over EventBus.
 */
package com.tornevio.rabbit.print.index;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.bluetooth.SettingBTActivity;
import com.tornevio.rabbit.print.event.PrintLoadingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 笔墨横幅
 */
public class PenBannerActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.shuxiangview_layout)
    LinearLayout shuxiangviewLayout;
    @BindView(R.id.shuxiangview)
    ScrollView shuxiangview;
    Bitmap mbitmap;
    @BindView(R.id.sxtext_tv)
    TextView sxtextTv;
    QMUITipDialog dialog;
    private boolean ishengxiang = true;//横向还是竖向
    /**
     * Size in sp, the unit TextView.setTextSize uses when none is given; it is raised to 40 in
     * landscape.
     */
    int textsize = 20;
    private long lasttime = 0;

    @Override
    public void initUI() {
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.preview));
        // This registration pairs with the unregister in onDestroy; without it onEvent never fires
        // and the loading dialog stays open.
        EventBus.getDefault().register(this);
        dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        String textpath = getIntent().getStringExtra("textpath");
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        //===================打印纸 宽度自适应调整
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shuxiangviewLayout.getLayoutParams();
        Log.d("===", "页面 宽 " + layoutParams.width + " 屏幕高 " + layoutParams.height);
        // Scales the declared width by screen width over 576, multiplying first so integer
        // division loses less. A 576 px layout on a 1080 px screen becomes 1080, and 300 becomes
        // 300 * 1080 / 576 = 562.
        layoutParams.width = layoutParams.width * screenWidth / 576;
        shuxiangviewLayout.setLayoutParams(layoutParams);

//        ===========================文字内容 宽度自适应调整
        ViewGroup.LayoutParams sxlayoutParams = sxtextTv.getLayoutParams();
        sxlayoutParams.width = layoutParams.width;
        sxtextTv.setLayoutParams(sxlayoutParams);

        Log.d("===", "屏幕 宽 " + screenWidth + " 屏幕高 " + screenHeight);
        Log.d("===", "页面 宽 " + layoutParams.width + " 屏幕高 " + layoutParams.height);
        // This must run before Outshuxiang, which reads textsize when it sets the text.
        if (screenWidth > screenHeight) {
            textsize = 40;
        }
        if (textpath != null) {
            Outshuxiang(textpath);
        }
        showDayin(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResume also sets lasttime, so taps in the first two seconds after the screen
                // returns are dropped here without a message.
                if (System.currentTimeMillis() - lasttime < 2000) {
                    return;
                }
                shuxiangview.setDrawingCacheEnabled(true);
                {//获取scrollview实际高度
                    int w = 0;
                    int h = 0;
//        计算子view的尺寸大小
                    shuxiangview.measure(w, h);
                    Log.e("------------->", shuxiangview.getWidth() + " " + shuxiangview.getHeight() + " h " + h);
                    for (int i = 0; i < shuxiangview.getChildCount(); i++) {
                        h += shuxiangview.getChildAt(i).getHeight();
                        Log.e("------------->", "h " + h);
                        // Painting each child white gives the capture a white ground instead of
                        // the black of a fresh RGB_565 bitmap.
                        shuxiangview.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    // Bitmap.createBitmap throws if the scroll view's width or the summed height
                    // is zero, so the view must already be laid out with content.
                    mbitmap = Bitmap.createBitmap(shuxiangview.getWidth(), h, Bitmap.Config.RGB_565);

                    Canvas canvas = new Canvas(mbitmap);
                    shuxiangview.draw(canvas);
                    shuxiangview.setDrawingCacheEnabled(false);
                }
                if (mbitmap != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On Android 12 and later the connect permission is checked at runtime. If
                        // it is missing, all three Bluetooth permissions are requested with code
                        // 1000 and this tap ends, so the user must tap again after granting.
                        if (ContextCompat.checkSelfPermission(PenBannerActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PenBannerActivity.this, new String[]{
                                    Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_CONNECT,
                                    Manifest.permission.BLUETOOTH_ADVERTISE
                            }, 1000);

                            Toast.makeText(PenBannerActivity.this, "" + getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                            Log.d("权限", "没有获得了");
                            return;
                        } else {
                            Log.d("权限", "获得了");
                        }
                    }
                    int state = BtContext.getmInstance().getService().getState();
                    BtContext.getmInstance().getService();
                    // 3: connected
                    if (state != 3) {
                        toastShort(getString(R.string.bluetooth_t9));
                        // Without a connection, the user is sent to the Bluetooth settings screen
                        // with request code 0, and nothing is printed on this tap.
                        startActivityForResult(new Intent(PenBannerActivity.this, SettingBTActivity.class), 0);
                    } else {
                        if (System.currentTimeMillis() - lasttime < 2000) {
                            Toast.makeText(PenBannerActivity.this, "" + getString(R.string.muchclick), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dialog.show();
                        lasttime = System.currentTimeMillis();
                        BtContext.getmInstance().MyPrinter(mbitmap, 0);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming counts as a click for the guard, so returning from the settings or permission
        // screen blocks taps for two seconds.
        lasttime = System.currentTimeMillis();
    }

    private void Outshuxiang(String text) {
        sxtextTv.setTextSize(textsize);
        sxtextTv.setText(text);
        sxtextTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (sxtextTv.length() <= 0) {
            return;
        }
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with unspecified width and height sizes the text view to its content. layout
        // then places it at that size from the top-left corner.
        sxtextTv.measure(widthMeasureSpec, heightMeasureSpec);
        sxtextTv.layout(0, 0, sxtextTv.getMeasuredWidth(), sxtextTv.getMeasuredHeight());
        Log.d("===", "文字 宽 " + sxtextTv.getMeasuredWidth() + " 屏幕高 " + sxtextTv.getMeasuredHeight());
    }


    /**
     * Centres foreground over a copy of background on a new RGB_565 bitmap of the background's
     * size. A null background gives null, and foreground must not be null. For a 400×300
     * background and a 200×100 foreground the offset is (100, 100); a larger foreground gets
     * negative offsets and is clipped.
     */
    public Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, (bgWidth - fgWidth) / 2, (bgHeight - fgHeight) / 2, null);
        canvas.save();
        canvas.restore();
        return newmap;
    }

    /**
     * 旋转图片
     *
     * @param bitmap
     * @param angle
     * @return Bitmap
     */
    public Bitmap myrotateBitmap(Bitmap bitmap, int angle) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // The angle is in degrees, and createBitmap with filtering sizes the result to the
            // rotated bounds, so turning a 200×100 image by 90 gives 100×200. A null input is
            // returned as is.
            matrix.postRotate(angle);
            // 创建新的图片
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_penbanner2;
    }

    @Override
    public void regUIEvent() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintLoadingEvent event) {
        // Runs on the main thread and closes the loading dialog shown before MyPrinter was called.
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
