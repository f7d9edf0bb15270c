/*
 * Shows an image passed in by path inside a scrollable preview with optional logo and time rows,
 * lets the user pick a print darkness preset or a custom seek-bar value and a copy count, then
 * either prints a snapshot of that preview over Bluetooth or uploads it as a message to another
 * user. initUI reads the intent extras, registers with EventBus and wires the scan and print
 * buttons, while regUIEvent wires the darkness and copy controls and restores the last darkness
 * choice from preferences. The preview is drawn into the shared tBitmap after first layout and
 * again on every print tap, and MyPrinter or agreeFriend consumes that bitmap. AppConst.NongDu and
 * AppConst.shendu are static settings written here for the print path to read. EventBus events
 * hide the print spinner and toggle the loading dialog.
 */
package com.tornevio.rabbit.print.index;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.example.printlibrary.utils.LogUtils;
import com.example.printlibrary.utils.SharedPreferencesUtils;
import com.example.printlibrary.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.PrintTUtil.PrintScranData;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.BluetoothInfoBean;
import com.tornevio.rabbit.print.bean.PrintLoginBean;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.bluetooth.SettingBTActivity;
import com.tornevio.rabbit.print.event.BatteryEvent;
import com.tornevio.rabbit.print.event.BluCmdEvent;
import com.tornevio.rabbit.print.event.PrintLoadingEvent;
import com.tornevio.rabbit.print.service.StartZPService;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.ImageUtils;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//预览页面
public class PreviewActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.tv_preview_send)
    TextView tv_preview_send;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.cb_piandan)
    CheckBox cb_piandan;
    @BindView(R.id.cb_shizhong)
    CheckBox cb_shizhong;
    @BindView(R.id.cb_pianshen)
    CheckBox cb_pianshen;
    @BindView(R.id.cb_zhongyao)
    CheckBox cb_zhongyao;
    @BindView(R.id.tv_zhongyao)
    TextView tv_zhongyao;
    @BindView(R.id.cb_zidingyi)
    CheckBox cbZidingyi;
    @BindView(R.id.hotseekbar)
    SeekBar hotseekbar;
    @BindView(R.id.pro_tv)
    TextView proTv;
    @BindView(R.id.tv_per_number1)
    TextView tv_per_number;
    @BindView(R.id.tv_per_add)
    TextView tv_per_add;
    @BindView(R.id.tv_per_jian1)
    TextView tv_per_jian;
    @BindView(R.id.ll_logo_preview)
    LinearLayout ll_logo_preview;
    @BindView(R.id.iv_preview_logo)
    ImageView iv_preview_logo;
    @BindView(R.id.tv_preview_time)
    TextView tv_preview_time;
    @BindView(R.id.rl_time_preview)
    RelativeLayout rl_time_preview;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_preview)
    LinearLayout ll_preview;
    @BindView(R.id.progressBar3)
    ProgressBar progressBar;
    @BindView(R.id.re_preview_pro)
    RelativeLayout re_preview_pro;
    @BindView(R.id.printloading)
    ProgressBar printloading;
    @BindView(R.id.vol)
    TextView voltv;

    /**
     * Snapshot of the whole scroll view content, rebuilt by setVG and by each print tap and
     * recycled in onDestroy.
     */
    Bitmap tBitmap;

    /**
     * Path of the image shown in the preview; agreeFriend also overwrites this file with the
     * compressed snapshot before uploading it.
     */
    public String imagePath;
    private int width_temp, height_temp;
    /**
     * Set in initUI to the latest instance so other code can reach it through getInstance; it
     * stays null until initUI runs.
     */
    private static PreviewActivity instance;
    /**
     * Number of copies passed to MyPrinter; the plus and minus buttons keep it between 1 and 10.
     */
    private int tvNumber = 1;
    int index = 1;

    public static PreviewActivity getInstance() {
        return instance;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_preview;
    }

    /**
     * Reads the imagePath, width (default 1080) and height (default 500) extras, registers this
     * activity for the PrintLoadingEvent and BluCmdEvent subscribers below, and attaches the scan
     * and print click handlers.
     */
    @Override
    public void initUI() {
        setMyTitle(getString(R.string.preview));
        ButterKnife.bind(this);
        instance = this;
        EventBus.getDefault().register(this);
        // Loading dialog that the BluCmdEvent subscriber shows and hides; a tap outside it cancels
        // it.
        dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        imagePath = getIntent().getStringExtra("imagePath");
        width_temp = getIntent().getIntExtra("width", 1080);
        height_temp = getIntent().getIntExtra("height", 500);
        tv_preview_time.setText(getDateNow());
        // Must run after imagePath is read, because setVG decodes that file into the image view.
        setVG();

        // Scan button. Each failed permission or adapter check starts the matching request and
        // ends the tap, so the user must tap again once it is granted; the QR scan in Saoma runs
        // only when every check passes.
        showpresapma(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From Android 12 on, Bluetooth use needs the runtime BLUETOOTH_CONNECT grant,
                // which is requested together with scan and advertise under request code 1000.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    //请求蓝牙权限
                    if (ContextCompat.checkSelfPermission(PreviewActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PreviewActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE}, 1000);
                        Toast.makeText(PreviewActivity.this, "" + getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                        Log.d("权限", "没有获得了");
                        return;
                    } else {
                        Log.d("权限", "获得了");
                    }
                }
                //请求摄像头权限
                if (ContextCompat.checkSelfPermission(PreviewActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The scanner can't run without the camera grant, so it is requested and
                    // nothing else happens on this tap.
                    ActivityCompat.requestPermissions(PreviewActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // An unavailable adapter only gets a log line, and a disabled one brings up
                    // the system enable dialog instead of the scan.
                    if (!BtContext.getmInstance().getService().isAvailable()) {
                        Log.d("tag", "蓝牙不可用");
                    } else if (!BtContext.getmInstance().getService().isBTopen()) {
                        Intent enableBtIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 0);
                    } else {
                        Saoma();
                    }
                }
            }
        });

        // Print button. It redraws the preview into tBitmap so the current time, logo and option
        // state are captured, then uploads the snapshot when a userID extra is present and
        // otherwise sends it to the printer.
        showDayin(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("------------->", scrollView.getWidth() + " " + scrollView.getHeight() + " h " + 0);
                // The scroll view's own height covers only the visible window, so the snapshot
                // height is the sum of its children's heights, which includes content scrolled out
                // of view.
                int h = 0;
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    h += scrollView.getChildAt(i).getHeight();
                    Log.e("------------->", "h " + h);
                    // A fresh RGB_565 bitmap starts with every pixel at zero, which is black, so
                    // the children are painted white to keep unpainted areas white in the
                    // snapshot.
                    scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
                }
                //解决scrollview截图的方法
                tBitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(tBitmap);
                scrollView.draw(canvas);
                scrollView.setDrawingCacheEnabled(false);
                // A non-empty userID extra sends the snapshot to that user with the headUrl and
                // nickname extras, and no printer check runs on that path.
                if (getIntent().getStringExtra("userID") != null && !"".equals(getIntent().getStringExtra("userID"))) {
                    agreeFriend(getIntent().getStringExtra("userID"), getIntent().getStringExtra("headUrl"), getIntent().getStringExtra("nickname"));
                } else {
                    Log.e("------------->", scrollView.getWidth() + " " + scrollView.getHeight() + " h ");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        //请求蓝牙权限
                        if (ContextCompat.checkSelfPermission(PreviewActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PreviewActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE}, 1000);
                            Toast.makeText(PreviewActivity.this, "" + getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                            Log.d("权限", "没有获得了");
                            return;
                        } else {
                            Log.d("权限", "获得了");
                        }
                    }
                    //判断蓝牙是否已连接

                    int bluetoothPrintconnect = BtContext.getmInstance().getService().getState();

                    BtContext.getmInstance().getService();
                    //主动连接找打印机
                    if (bluetoothPrintconnect != 3) {
                        toastShort(getString(R.string.bluetooth_t9));
                        startActivityForResult(new Intent(PreviewActivity.this, SettingBTActivity.class), 0);
                        return;
                    }

                    // Taps less than 5000 ms after the last accepted print are refused. lasttime
                    // is updated only after the connection check passes, so refused taps don't
                    // restart the window.
                    if (System.currentTimeMillis() - lasttime < 5000) {
                        Toast.makeText(PreviewActivity.this, "" + getString(R.string.muchclick), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    lasttime = System.currentTimeMillis();
                    // The spinner stays visible until a PrintLoadingEvent arrives and onEvent
                    // hides it.
                    printloading.setVisibility(View.VISIBLE);
                    // The second argument is the snapshot's height at a width of 576 with its
                    // aspect ratio kept; a 1080 by 1500 snapshot gives 576 × 1500 / 1080 = 800.
                    // tvNumber supplies the copy count.
                    BtContext.getmInstance().MyPrinter(tBitmap, (int) (576 * ((float) tBitmap.getHeight() / (float) tBitmap.getWidth())), tvNumber);
                }

            }
        });

    }


    /**
     * Works on a new thread because the send and the read can block for up to 2000 ms. It does
     * nothing when the printer manager has no connected work thread.
     */
    private void showvol(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (StartZPService.getInstance().getPrinterManager().workThread != null && StartZPService.getInstance().getPrinterManager().workThread.isConnected()) {
                    // The 50-byte buffer starts zeroed, so any bytes the printer doesn't send
                    // remain NUL characters in readstr.
                    byte[] buff = new byte[50];
                    byte[] bytes =  StringUtils.hexStringToBytes("1e4703");
                    StartZPService.getInstance().getPrinterManager().workThread.getPos().POS_SendBuffer(bytes);
                    StartZPService.getInstance().getPrinterManager().workThread.getPos().POS_ReadBuffer(buff,0,50,2000);
                    String  readstr = new String(buff);
                    try {
                        if (readstr.length()>0&&readstr.contains("VOLT=")) {
                            // Takes the text between "VOLT=" and ",DPI", so a reply
                            // "VOLT=7.8,DPI=203" yields "7.8". A reply that has VOLT= but no ,DPI
                            // makes substring throw, and the catch below absorbs it.
                            final String finalVol = readstr.substring(readstr.indexOf("VOLT=") + 5, readstr.indexOf(",DPI"));
                            Log.d("readbuff==",""+finalVol);
                            // The reading goes to two places: a BatteryEvent for other subscribers
                            // and the voltv label.
                            BatteryEvent batteryEvent = new BatteryEvent();
                            batteryEvent.setVisible(true);
                            batteryEvent.setBattery(finalVol);
                            EventBus.getDefault().post(batteryEvent);
                            // voltv is a view and may only be changed on the main thread, so the
                            // update is posted to the main looper.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    voltv.setText(finalVol);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void regUIEvent() {
        // Starts NongDu at 1 to match cb_shizhong, which is checked below; the saved choice
        // restored later can override it.
        AppConst.NongDu = 1;
        // The first three boxes act as one radio group. Checking one unchecks the others, whose
        // listeners see false and do nothing. It also sets NongDu and shendu, locks the seek bar,
        // and makes only the checked box unclickable so a second tap can't uncheck it.
        cb_piandan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AppConst.NongDu = 0;
                    AppConst.shendu = AppConst.NongduQian;
                    cb_shizhong.setChecked(false);
                    cb_pianshen.setChecked(false);
                    cbZidingyi.setChecked(false);

                    cb_piandan.setClickable(false);
                    cb_shizhong.setClickable(true);
                    cb_pianshen.setClickable(true);
                    hotseekbar.setEnabled(false);
                    // The label and the seek bar agree through the offset of 10 that the seek-bar
                    // listener adds, so progress 10 shows as 20.
                    proTv.setText("20");
                    hotseekbar.setProgress(10);
                }
            }
        });


        // Same as cb_piandan, but with NongDu 1, shendu from NongduZhong, label 25 and progress
        // 15.
        cb_shizhong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AppConst.NongDu = 1;
                    AppConst.shendu = AppConst.NongduZhong;
                    cb_piandan.setChecked(false);
                    cb_pianshen.setChecked(false);
                    cbZidingyi.setChecked(false);

                    cb_piandan.setClickable(true);
                    cb_shizhong.setClickable(false);
                    cb_pianshen.setClickable(true);
                    hotseekbar.setEnabled(false);
                    proTv.setText("25");
                    hotseekbar.setProgress(15);
                }
            }
        });
        // Same pattern again, with NongDu 2, shendu from NongduShen, label 30 and progress 20.
        cb_pianshen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AppConst.NongDu = 2;
                    AppConst.shendu = AppConst.NongduShen;
                    cb_piandan.setChecked(false);
                    cb_shizhong.setChecked(false);
                    cbZidingyi.setChecked(false);
                    cb_piandan.setClickable(true);
                    cb_shizhong.setClickable(true);
                    cb_pianshen.setClickable(false);
                    hotseekbar.setEnabled(false);
                    proTv.setText("30");
                    hotseekbar.setProgress(20);
                }
            }
        });
        // Checked after its listener is attached so the handler runs and sets NongDu, shendu and
        // the seek bar for this default.
        cb_shizhong.setChecked(true);


        cb_zhongyao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tv_zhongyao.setVisibility(View.VISIBLE);
                } else {
                    tv_zhongyao.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Custom mode clears the presets and enables the seek bar. NongDu and shendu change only
        // when the user releases the bar or when the saved custom value is restored below.
        cbZidingyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    cb_piandan.setChecked(false);
                    cb_shizhong.setChecked(false);
                    cb_pianshen.setChecked(false);
                    hotseekbar.setEnabled(true);
                    cb_piandan.setClickable(true);
                    cb_shizhong.setClickable(true);
                    cb_pianshen.setClickable(true);
                }
            }
        });

        // Restores the choice saved under printNongdu. Values 0 to 2 check a preset whose listener
        // resets the bar, and 3 restores custom mode with the saved printprogress, which defaults
        // to 25. Any other value leaves the cb_shizhong default in place.
        int lastnongdu = SharedPreferencesUtils.getIntPreferences(AppContext.getInstance(),"printNongdu");
        int lastprogress = SharedPreferencesUtils.getIntPreferences(AppContext.getInstance(),"printprogress",25);

        Log.d("checkbox","reloadlast print "+lastnongdu);
        Log.d("checkbox","reloadlast print "+lastprogress);
        switch (lastnongdu){
            case 0:
                cb_piandan.setChecked(true);
                break;
            case 1:
                cb_shizhong.setChecked(true);
                break;
            case 2:
                cb_pianshen.setChecked(true);
                break;
            case 3:
                cbZidingyi.setChecked(true);
                // Reverses the offset of 10, so a saved 25 sets progress 15 and the label 25.
                hotseekbar.setProgress(lastprogress-10);
                proTv.setText(""+lastprogress);
                AppConst.shendu=lastprogress;
                AppConst.NongDu = 3;
                LogUtils.d(""+AppConst.shendu);
        }

        hotseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags update the label while dragging. The preset listeners'
                // setProgress calls pass false here, so the label they set stays.
                if (b) {
                    int progress = seekBar.getProgress() + 10;
                    proTv.setText("" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The value is committed on release: progress plus 10 becomes shendu and NongDu
            // switches to 3, so progress 22 gives 32.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress() + 10;
                AppConst.shendu = progress;
                AppConst.NongDu = 3;
                LogUtils.d("" + AppConst.shendu);
                proTv.setText("" + progress);
            }
        });

        tv_per_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies are capped at 10, and the label is rewritten even at the cap.
                if (tvNumber < 10) {
                    tvNumber++;
                }
                tv_per_number.setText("" + tvNumber);
            }
        });
        tv_per_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy count never goes below 1.
                if (tvNumber > 1) {
                    tvNumber--;
                }
                tv_per_number.setText("" + tvNumber);
            }
        });
    }

    /**
     * A preference value of "1" hides the time row or the logo row; any other value, including
     * none, shows it.
     */
    public void setVG() {
        if ("1".equals(PreferenceUtil.getStringValue(this, "Time"))) {
            rl_time_preview.setVisibility(View.GONE);
        } else {
            rl_time_preview.setVisibility(View.VISIBLE);
        }
        if ("1".equals(PreferenceUtil.getStringValue(this, "Logo"))) {
            ll_logo_preview.setVisibility(View.GONE);
        } else {
            ll_logo_preview.setVisibility(View.VISIBLE);
        }
        // The decoded bitmap goes straight into the image view, so an unreadable path leaves the
        // view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        // Posting to the scroll view delays the snapshot until after layout, when getWidth and the
        // child heights are set; createBitmap rejects a zero width or height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.measure(0, 0);
                int h = 0;
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    h += scrollView.getChildAt(i).getHeight();
                    scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
                }
                //解决scrollview截图的方法
                tBitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
                final Canvas canvas = new Canvas(tBitmap);
                scrollView.draw(canvas);
                scrollView.setDrawingCacheEnabled(false);
            }
        });
    }

    /**
     * Sends the preview to another user as a chat message. A JSON part describes the sender,
     * receiver, messageId "4", content and timestamp, a file part holds the snapshot, and the
     * request is posted with the stored token.
     */
    private void agreeFriend(final String userId, final String headUrl, final String nickname) {
        JSONObject param = new JSONObject();
        JSONObject jsonToUser = new JSONObject();
        JSONObject jsonFromUser = new JSONObject();

        try {
            // Sender fields come from the stored uid, headpic and nickname preferences, and
            // receiver fields come from the intent extras passed in.
            jsonFromUser.put("userId", PreferenceUtil.getStringValue(this, "uid")).put("headUrl", PreferenceUtil.getStringValue(this, "headpic")).put("nickname", PreferenceUtil.getStringValue(this, "nickname"));
            jsonToUser.put("userId", userId).put("headUrl", headUrl).put("nickname", nickname);
            param.put("messageId", "4").put("fromUser", jsonFromUser).put("toUser", jsonToUser)
                    .put("content", "纸条").put("timestamp", getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .writeTimeout(30, TimeUnit.SECONDS).build();
        MediaType fileType = MediaType.parse("multipart/form-data; charset=utf-8");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        // The multipart body uses the MIXED type, with a "chat" part holding the JSON and a
        // "normalFile" part holding the image.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.MIXED)
                .addFormDataPart("chat", "", body);
        //压缩截图并覆盖保存到图片路径
        File file = saveBitmapFile(ImageUtils.getSmallBitmap2(tBitmap), imagePath);
        builder.addFormDataPart("normalFile", file.getName(), RequestBody.create(fileType, new File(imagePath)));
        MultipartBody multipartBody = builder.build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(AppUrl.sendFile())
                .addHeader("token", PreferenceUtil.getStringValue(this, "token"))
                .post(multipartBody)
                .build();
        // The call runs asynchronously, and its callback fires on an OkHttp worker thread. Only a
        // 2xx reply is read, logged as JSON and followed by the success toast.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.code() >= 200 && response.code() < 300) {
                    String json = response.body().string();
                    try {
                        Log.e("发送文件", "" + new JSONObject(json));
                        toastShort("发送纸条成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 and replaces any file already at that path. An
     * IOException is only printed, and the File is returned either way.
     */
    public static File saveBitmapFile(Bitmap bitmap, String filename) {
        File file = new File(filename);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    QMUITipDialog dialog;

    /**
     * Print finished: hides the spinner shown when MyPrinter was started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrintLoadingEvent event) {
        printloading.setVisibility(View.GONE);
    }

    /**
     * Stops the Bluetooth service and opens the QR scanner. A scanned code containing BluetoohName
     * sets up and connects that printer, and a code containing http opens WebPageActivity with
     * request code 35.
     */
    private void Saoma() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //请求蓝牙权限
            if (ContextCompat.checkSelfPermission(PreviewActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(PreviewActivity.this, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE}, 1000);
                Toast.makeText(PreviewActivity.this, "" + getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();

                return;
            }
            // On Android 12 and later only, message 8 is posted to the BtContext handler with a
            // 1000 ms delay.
            BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8, 1000);
        }
        BtContext.getmInstance().getService().stop();
        QrConfig options = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(false)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                .setScanViewType(1)//设置扫描框类型（二维码还是条形码，默认为二维码）
                .setCustombarcodeformat(25)
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setIsOnlyCenter(true)//只有中间才能扫描
                .setTitleText("")//设置Tilte文字
                .setTitleBackgroudColor(0)//设置状态栏颜色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .create();
        QrManager.getInstance().init(options).startScan(PreviewActivity.this, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(final String result) {
                Log.e("扫描二维码", result);
                // Expects text such as "BluetoohName=P1&mac=M1&pin=0". The name is taken between
                // BluetoohName= and &mac, and the address between mac= and &pin, giving P1 and M1.
                // If &mac or &pin is missing after its key, the scanned code is ignored.
                if (result.contains("BluetoohName")) {
                    //拿到蓝牙地址
                    int name_index = result.indexOf("BluetoohName=");
                    int nidx = result.indexOf("&mac");

                    int address_index = result.indexOf("mac=");
                    int aidx = result.indexOf("&pin");
                    if (name_index < 0 || nidx < name_index + 13 || address_index < 0 || aidx < address_index + 4) {
                        return;
                    }
                    String bluename = result.substring(name_index + "BluetoohName=".length(), nidx);
                    BluetoothInfoBean bean = new BluetoothInfoBean();
                    String strAddress = result.substring(address_index + "mac=".length(), aidx);
                    Log.d("扫描二维码bluetoothname", bluename + " " + strAddress);
                    bean.setAddress(strAddress);
                    bean.setName(bluename);
                    // Clears the saved printer address and name and the shared scan data before
                    // the new scan is stored.
                    PreferenceUtil.setStringValue(PreviewActivity.this, "Bluetoothaddress", "");
                    PreferenceUtil.setStringValue(PreviewActivity.this, "Bluetoothname", "");
                    PrintScranData.getinstance().clearData();
                    try {
                        // Copies mac, sn and id from the URL parameters into the shared
                        // PrintLoginBean. dpi is parsed only when present and non-empty, and a
                        // non-numeric dpi or any other exception is caught after whatever fields
                        // were already set.
                        Map parameters = Utils.getUrlParams(result);
                        PrintLoginBean printLoginBean = PrintScranData.getinstance().getmPrintInfoBean();
                        //蓝牙地址
                        printLoginBean.setBTAddress((String) parameters.get("mac"));
                        //sn
                        printLoginBean.setSn((String) parameters.get("sn"));
                        //设备id
                        printLoginBean.setId((String) parameters.get("id"));
                        if(parameters.get("dpi") != null && !parameters.get("dpi").equals("")){
                            printLoginBean.setDpi(Integer.parseInt((String) parameters.get("dpi")));
                        }
                        //扫描得到的值保存
                        PrintScranData.getinstance().setPrintInfoBean(printLoginBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs the same availability and enabled checks as the scan button. Only with
                    // an enabled adapter is the device looked up by the scanned address and
                    // connected.
                    if (!BtContext.getmInstance().getService().isAvailable()) {
                        Log.d("tag", "蓝牙不可用");
                    } else if (!BtContext.getmInstance().getService().isBTopen()) {
                        Intent enableBtIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 0);
                    } else {
                        BluetoothDevice dev = BtContext.getmInstance().getService().getDevByMac(bean.getAddress());
                        LogUtils.d("BluetoothDevice" + dev.getAddress() + " " + dev.getName());
                        BtContext.getmInstance().btconnect(dev, PreviewActivity.this);
                    }
                } else if (result.contains("http")) {
                    startActivityForResult(new Intent(PreviewActivity.this, WebPageActivity.class).putExtra("URL", result), 35);
                }
            }
        }, new QrManager.LeadTextCallBack() {
            @Override
            public void clickOk() {

            }
        });
    }

    /**
     * Time of the last accepted print tap in milliseconds; it starts at 0, so the first tap always
     * passes the 5000 ms check.
     */
    private long lasttime = 0;

    /**
     * Shows the loading dialog while a Bluetooth command runs and dismisses it when the event
     * reports finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BluCmdEvent cmdEvent) {
        LogUtil.debug("BluCmdEvent" + cmdEvent.getFinish());

        if (cmdEvent.getFinish()) {
            dialog.dismiss();
        } else
            dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }

        // Frees the snapshot's pixel memory, and setting the field to null keeps it from being
        // used after recycle.
        if (tBitmap != null) {
            tBitmap.recycle();
            tBitmap = null;
        }
    }
}
