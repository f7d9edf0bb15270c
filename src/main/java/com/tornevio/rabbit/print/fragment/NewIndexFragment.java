/*
 * Home screen of a printing app: a grid of tiles and image buttons, most of which open a feature
 * screen. A scan button reads a QR code and, when the code carries Bluetooth details, stores the
 * printer's settings and connects to it. Views are bound by ButterKnife in onCreateView and
 * released in onDestroyView; initView registers the fragment with EventBus so battery events can
 * switch the battery icon, and that registration is also undone in onDestroyView. The scan path
 * runs from the scan button through permission, Bluetooth-available and Bluetooth-enabled checks
 * to Saoma, whose result callback picks a Bluetooth connection, a web page or a text dialog. On
 * first launch regUIEvent scrolls down and highlights one tile as a guide.
 */
package com.tornevio.rabbit.print.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.example.printlibrary.utils.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.tornevio.rabbit.print.PrintTUtil.PrintScranData;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.BaseFragment;
import com.tornevio.rabbit.print.bean.BluetoothInfoBean;
import com.tornevio.rabbit.print.bean.PrintLoginBean;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.dialogs.DialogSaoma;
import com.tornevio.rabbit.print.event.BatteryEvent;
import com.tornevio.rabbit.print.event.BlueConnectEvent;
import com.tornevio.rabbit.print.index.BannerActivity;
import com.tornevio.rabbit.print.index.BoardActivity;
import com.tornevio.rabbit.print.index.CuotibenActivity;
import com.tornevio.rabbit.print.index.EditBannerActivity;
import com.tornevio.rabbit.print.index.FilelistActivity;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.HistoricalNoteActivity;
import com.tornevio.rabbit.print.index.JinyiciActivity;
import com.tornevio.rabbit.print.index.KanjiPostActivity;
import com.tornevio.rabbit.print.index.KouSuanActivity;
import com.tornevio.rabbit.print.index.MaterialActivity;
import com.tornevio.rabbit.print.index.NetMaterialActivity;
import com.tornevio.rabbit.print.index.QuestionActivity;
import com.tornevio.rabbit.print.index.QuestionCollectActivity;
import com.tornevio.rabbit.print.index.SearchQuestionsActivity;
import com.tornevio.rabbit.print.index.SoundRecordingActivity;
import com.tornevio.rabbit.print.index.TagActivity;
import com.tornevio.rabbit.print.index.TestCmdActivity;
import com.tornevio.rabbit.print.index.TextExtractionActivity;
import com.tornevio.rabbit.print.index.TiyanActivity;
import com.tornevio.rabbit.print.index.TranslateActivity;
import com.tornevio.rabbit.print.index.WebPageActivity;
import com.tornevio.rabbit.print.index.XiehouyuActivity;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.FragmentViewPagerAdapter;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.Utils;
import com.tornevio.rabbit.print.utils.guardutil.HighlightUtil;
import com.tornevio.rabbit.print.utils.slidepager.ViewPagerAdapter;
import com.tornevio.rabbit.print.widget.MyimageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewIndexFragment extends BaseFragment {


    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.iv_main_saoma)
    LinearLayout iv_main_saoma;
    @BindView(R.id.battery)
    ImageView battery;
    @BindView(R.id.Logo)
    ImageView Logo;

    @BindView(R.id.soutilayout)
    LinearLayout soutilayout;
    @BindView(R.id.wdtk)
    MyimageView wdtk;
    @BindView(R.id.jyc)
    MyimageView jyc;
    @BindView(R.id.zttk)
    MyimageView zttk;
    @BindView(R.id.kslx)
    MyimageView kslx;
    @BindView(R.id.wdct)
    MyimageView wdct;
    @BindView(R.id.xhy)
    MyimageView xhy;
    @BindView(R.id.pzst)
    MyimageView pzst;

    @BindView(R.id.noteprint)
    MyimageView noteprint;
    @BindView(R.id.picprint)
    MyimageView picprint;

    @BindView(R.id.fanyilayout)
    LinearLayout fanyilayout;
    @BindView(R.id.hengxianglayout)
    LinearLayout hengxianglayout;
    @BindView(R.id.tiyanlayout)
    LinearLayout tiyanlayout;
    @BindView(R.id.yuyinlayout)
    LinearLayout yuyinlayout;
    @BindView(R.id.zitielayout)
    LinearLayout zitielayout;
    @BindView(R.id.lishilayout)
    LinearLayout lishilayout;
    @BindView(R.id.webbenlayout)
    LinearLayout webbenlayout;
    @BindView(R.id.wangyelayout)
    LinearLayout wangyelayout;
    @BindView(R.id.cuotilayout)
    LinearLayout cuotilayout;
    @BindView(R.id.taglayout)
    LinearLayout taglayout;
    @BindView(R.id.moban)
    ImageView moban;
    @BindView(R.id.sucai)
    ImageView sucai;
    @BindView(R.id.mobanlayout)
    LinearLayout mobanlayout;
    @BindView(R.id.sucailayout)
    LinearLayout sucailayout;
    @BindView(R.id.wenzilayout)
    LinearLayout wenzilayout;
    @BindView(R.id.wendanglayout)
    LinearLayout wendanglayout;
    @BindView(R.id.sumiaolayout)
    LinearLayout sumiaolayout;
    @BindView(R.id.tiaofulayout)
    LinearLayout tiaofulayout;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.tiku_layout)
    LinearLayout tiku_layout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.maintop)
    RelativeLayout maintop ;
    private static final int REQUEST_CODE_SCAN =0;
    private  FragmentViewPagerAdapter PagerAdapter ;
    /**
     * Holds the text dialog opened for the latest scan that was neither a Bluetooth code nor a
     * URL; each such scan replaces it.
     */
    private DialogSaoma dialogSaoma;
    private IndexFragmentSubitem3 indexFragmentSubitem2;
    private IndexFragmentSubitem indexFragment;
    private ViewPagerAdapter mAdapter;
    @BindView(R.id.pageone)
    LinearLayout pageone ;
    private ArrayList<Fragment> list = new ArrayList<>();


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initView() {

        // Paired with the unregister in onDestroyView; EventBus throws if the same object is
        // registered twice, so this must run only once per created view.
        EventBus.getDefault().register(this);

        String text0 = AppContext.context.getString(R.string.home);
        String text1 = AppContext.context.getString(R.string.setting);
        // setImageViewWideHigh defers the real sizing to a task posted on pageone that runs after
        // layout, so this call does not depend on pageone already having a width.
        initViews();
        // Checks run in a fixed order: Bluetooth runtime permissions on Android 12+, camera
        // permission, Bluetooth hardware present, Bluetooth enabled. The first failing check ends
        // this tap, and Saoma is called only when all of them pass.
        iv_main_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)
                            != PackageManager.PERMISSION_GRANTED) {
                        // This tap returns right after the request, so the user has to tap again
                        // once the permissions are granted.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE}, 1000);
                        Toast.makeText(getActivity(), "" + getActivity().getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Already granted: a message goes to the shared Bluetooth handler one
                        // second later, and the flow carries on to the camera check.
                        BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8, 1000);
                    }
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {

                    // Requested through the fragment with code 1, so the answer arrives in
                    // onRequestPermissionsResult, which calls Saoma directly on grant. The
                    // availability and enabled checks below are skipped on that route, but they
                    // are repeated in the scan callback before connecting.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    if (!BtContext.getmInstance().getService().isAvailable()) {
                        Log.d("tag", "蓝牙不可用");
                        return;
                    }
                    if (!BtContext.getmInstance().getService().isBTopen()) {
                        // Asks the system to turn Bluetooth on; the scan is not started in this
                        // tap, so the user taps again afterwards.
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 0);
                        return;
                    }
                    Saoma();
                }
            }
        });

        Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logo opens the command test screen only when AppConst.isDeBug is true;
                // otherwise the tap does nothing.
                if(AppConst.isDeBug){
                    Intent intent = new Intent(getActivity(), TestCmdActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }
    private void initViews() {
        // Each image is decoded in RGB_565 by readBitMap and then scaled by its own aspect ratio.
        Bitmap bitmap = readBitMap(getActivity(),R.mipmap.newnote);
     setImageViewWideHigh(noteprint,bitmap);
        Bitmap bitmap1 = readBitMap(getActivity(),R.mipmap.newpicture);
        setImageViewWideHigh(picprint,bitmap1);
    }

    public View getTabView(String title, int Imageid) {
        // Inflating with a null parent drops the root's layout_ attributes from the XML.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item_indx, null);
        TextView textview = view.findViewById(R.id.textview);
        textview.setText(title);
        ImageView imageView = view.findViewById(R.id.imageview);
        imageView.setImageResource(Imageid);
        return view;
    }

    /**
     * Expects a tab whose custom view came from getTabView, since the icon and text are looked up
     * by those ids; a tab without a custom view throws NullPointerException here. Positions 0 and
     * 1 both get the same selected dot, and other positions only change their text color.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        ImageView icon = customView.findViewById(R.id.imageview);
        TextView textview = customView.findViewById(R.id.textview);
        textview.setTextColor(getResources().getColor(R.color.black));
        if (tab.getPosition() == 0) {
            icon.setImageResource(R.mipmap.dian);
        } else if (tab.getPosition() == 1) {
            icon.setImageResource(R.mipmap.dian);
        }
    }

    /**
     * Counterpart of changeTabSelect, with gray hint text and the unselected dot for positions 0
     * and 1, and the same custom-view precondition.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        ImageView icon = customView.findViewById(R.id.imageview);
        TextView textview = customView.findViewById(R.id.textview);
        textview.setTextColor(getResources().getColor(R.color.et_hint_text_gray));
        if (tab.getPosition() == 0) {
            icon.setImageResource(R.mipmap.dian2);
        } else if (tab.getPosition() == 1) {
            icon.setImageResource(R.mipmap.dian2);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request (code 1) is handled; any other code passes through the switch
        // with no action.
        switch (requestCode) {
            case 1:
                // An empty grantResults means the request was cancelled, and it is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.d("Permission" + permissions);
                    Saoma();
                } else {
                    Toast.makeText(getActivity(), "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void regUIEvent() {
        // Views passed to HighlightUtil as the first-run guide targets.
        View[] guideViews = {tiyanlayout};
        // The flag stays false until the posted task sets it, so the guide appears on the first
        // visit only.
        if (!PreferenceUtil.getBooleanValue(getActivity(), "isfirstinto")) {
            // Posted so the scroll and highlight run after layout, when bottom.getBottom() holds
            // its real position instead of zero.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, bottom.getBottom());
                    PreferenceUtil.setBooleanValue(getActivity(), "isfirstinto", true);
                    HighlightUtil.setHighlight(getActivity(), guideViews);
                }
            });

        }


    }

    /**
     * Starts the QR scanner and routes its result. The Bluetooth permission check repeats the one
     * in the scan button's listener, so the route through onRequestPermissionsResult also passes
     * it.
     */
    private void Saoma() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE}, 1000);
                Toast.makeText(getActivity(), "" + getActivity().getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                return;
            } else {
                BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8, 1000);
            }
        }

        BtContext.getmInstance().getService().stop();//断开连接

        // With an empty title and the text under the frame hidden, the scanner shows only the
        // white frame and line and the album button.
        QrConfig options = new QrConfig.Builder()
                .setDesText("(识别二维码)")//扫描框下文字
                .setShowDes(false)//是否显示扫描框下面文字
                .setShowLight(false)//显示手电筒按钮
                .setShowTitle(true)//显示Title
                .setShowAlbum(true)//显示从相册选择按钮
                .setCornerColor(Color.WHITE)//设置扫描框颜色
                .setLineColor(Color.WHITE)//设置扫描线颜色
                .setLineSpeed(3000)//设置扫描线速度
                .setScanType(1)//设置扫码类型
                .setScanViewType(1)//设置扫描框类型
                .setCustombarcodeformat(25)//设置需要扫码的条形码类型
                .setPlaySound(true)//是否扫描成功后bi~的声音
                .setIsOnlyCenter(true)//是否只识别框中内容
                .setTitleText("")//设置Tilte文字
                .setTitleBackgroudColor(Color.TRANSPARENT)//设置Title背景色
                .setTitleTextColor(Color.WHITE)//设置Title文字颜色
                .create();


        // startScan opens the scanner from the activity and hands the decoded text to
        // onScanSuccess.
        QrManager.getInstance().init(options).startScan(getActivity(), new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                Log.e("扫描二维码", result);
                // Checked before "http", so a code that contains both markers takes the Bluetooth
                // branch. Example: "BluetoohName=ABC&mac=XYZ&pin=1" goes here, while a plain web
                // address goes to the next branch.
                if (result.contains("BluetoohName")) {//蓝牙连接方式

                    int start = result.indexOf("BluetoohName=");
                    int end = result.indexOf("&mac");
                    int start1 = result.indexOf("mac=");
                    int end1 = result.indexOf("&pin");
                    // 13 and 4 are the lengths of "BluetoohName=" and "mac=". A missing marker
                    // gives -1 and stops here, but an empty name still passes because end then
                    // equals start + 13. Example: in "BluetoohName=ABC&mac=XYZ&pin=1", start=0 and
                    // end=16 give the name substring(13,16) = "ABC", and start1=17 and end1=24
                    // give the address substring(21,24) = "XYZ".
                    if (start < 0 || end < start + 13 || start1 < 0 || end1 < start1 + 4) {
                        return;
                    }
                    String BlueName = result.substring(start + 13, end);//蓝牙名字
                    BluetoothInfoBean bluetoothInfoBean = new BluetoothInfoBean();
                    String BlueAddress = result.substring(start1 + 4, end1);//蓝牙地址
                    Log.d("扫描二维码bluetoothname", BlueName + " " + BlueAddress);
                    bluetoothInfoBean.setAddress(BlueAddress);
                    bluetoothInfoBean.setName(BlueName);
                    // The stored address and name are blanked and the shared scan data is cleared
                    // before new values are written, so the preferences never keep the previous
                    // printer once a new code has been read.
                    PreferenceUtil.setStringValue(getActivity(), "Bluetoothaddress", "");
                    PreferenceUtil.setStringValue(getActivity(), "Bluetoothname", "");
                    PrintScranData.getinstance().clearData();
                    try {
                        // The shared print settings take mac, sn and id from Utils.getUrlParams on
                        // the whole text, and dpi is parsed only when it is present and non-empty.
                        // Any exception in this block, such as a non-numeric dpi, is printed, and
                        // the flow still goes on to connect.
                        Map<String, String> urlParams = Utils.getUrlParams(result);
                        PrintLoginBean printsettingbean = PrintScranData.getinstance().getmPrintInfoBean();
                        printsettingbean.setBTAddress(urlParams.get("mac"));
                        printsettingbean.setSn(urlParams.get("sn"));
                        printsettingbean.setId(urlParams.get("id"));
                        if(urlParams.get("dpi") !=null && !urlParams.get("dpi").equals("")){
                            printsettingbean.setDpi(Integer.parseInt(urlParams.get("dpi") ));
                        }
                        PrintScranData.getinstance().setPrintInfoBean(printsettingbean);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A missing adapter stops here after logging. A disabled adapter prompts the
                    // user to turn it on and skips the connect.
                    if (!BtContext.getmInstance().getService().isAvailable()) {
                        Log.d("tag", "蓝牙不可用");
                        return;
                    }
                    if (!BtContext.getmInstance().getService().isBTopen()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, 0);
                        return;
                    }
                    try {
                        // The device is looked up by the address cut from the text, not the one
                        // from the URL parameters. Any exception from the lookup or the connect,
                        // including a null device, shows a long toast with that address.
                        BluetoothDevice devByMac = BtContext.getmInstance().getService().getDevByMac(bluetoothInfoBean.getAddress());
                        LogUtils.d("BluetoothDevice" + devByMac.getAddress() + " " + devByMac.getName());
                        BtContext.getmInstance().btconnect(devByMac, null);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "蓝牙连接异常:" + bluetoothInfoBean.getAddress(), Toast.LENGTH_LONG).show();
                    }

                } else if (result.contains("http")) {//网址方式打开网页
                    // Web codes open WebPageActivity with the scanned text as the URL extra and
                    // request code 35.
                    startActivityForResult(new Intent(getActivity(), WebPageActivity.class).putExtra("URL", result), 35);
                } else {//识别文字
                    // Any other text is shown in DialogSaoma; its callback only requires the
                    // returned string to be non-null, and throws NullPointerException otherwise.
                    dialogSaoma = new DialogSaoma(getActivity(), new DialogSaoma.BackString() {
                        @Override
                        public void backResult(String messgetring) {
                            Objects.requireNonNull(messgetring);
                        }
                    },result);
                    dialogSaoma.sshow();
                }

            }
        }, new QrManager.LeadTextCallBack() {
            @Override
            public void clickOk() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueConnectEvent message) {

    }

    /**
     * Delivered on the main thread, so the icon can be changed directly. getBattery must contain
     * digits followed by a lowercase "mv"; without it indexOf gives -1 and substring throws, and a
     * non-numeric prefix makes parseInt throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatteryEvent message) {
        if (message.getVisible()) {
            String battery1 = message.getBattery().substring(0, message.getBattery().indexOf("mv"));
            // Bands by millivolts: above 7700 shows bat01, above 7000 shows bat02, and anything
            // else shows bat03. Example: "7850mv" gives bat01 and "7200mv" gives bat02, while
            // exactly "7000mv" falls to bat03 because both tests are strict.
            if (Integer.parseInt(battery1) > 7700 ){
                battery.setBackgroundResource(R.mipmap.bat01);
            }else if(Integer.parseInt(battery1) > 7000) {
                battery.setBackgroundResource(R.mipmap.bat02);
            }else{
                battery.setBackgroundResource(R.mipmap.bat03);
            }
            LogUtils.d("首页 " + battery1);
            battery.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the icon from layout rather than leaving a blank gap.
            battery.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes mImageView to half of pageone's width minus 60 pixels and sets its height from the
     * bitmap's height-to-width ratio. The work is posted to pageone so it runs after layout, when
     * getWidth is no longer zero. bit must be non-null, since its size is read inside the task.
     */
    public void setImageViewWideHigh(ImageView mImageView, Bitmap bit) {
        //获取ImageView显示区域的大小(宽)
        final ViewGroup.LayoutParams linearParams = mImageView.getLayoutParams();
        // A measure with spec 0 is UNSPECIFIED; the width used below still comes from getWidth
        // after the real layout pass.
        pageone.measure(0,0);
        pageone.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("控件宽 "+pageone.getWidth());
                LogUtils.d("控件高 "+pageone.getHeight());
                float wide = (float) bit.getWidth();
//                代表图片的高/宽的比例
                float scale = (float) bit.getHeight() / wide;

                WindowManager windowManager = getActivity().getWindowManager();
                DisplayMetrics displayMetrics = new DisplayMetrics ();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                LogUtils.d("控件宽 "+"屏幕" + screenWidth);
                //获取ImageView的宽度数值
                int imageviewwidth =pageone.getWidth()/2-60;

                int screenHeight = displayMetrics.heightPixels;
                //获取ImageView显示区域的大小(高)
                linearParams.width = imageviewwidth;
                // Example: a pageone 1080 px wide gives 1080/2 - 60 = 480, and a 400 by 300 bitmap
                // has scale 0.75, so the view becomes 480 by 360.
                linearParams.height = (int) (imageviewwidth * scale);
                // Because the view bounds follow the bitmap's ratio, CENTER_CROP fills the view
                // with cropping limited to the integer rounding of the height.
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageView.setAdjustViewBounds(true);
                mImageView.setLayoutParams(linearParams);
                mImageView.setImageBitmap(bit);
            }
        });

    }

    /**
     * Decodes a resource at full size in RGB_565, two bytes per pixel with no alpha, half the
     * memory of ARGB_8888. inPurgeable and inInputShareable are deprecated flags that newer
     * Android versions ignore. Returns null if the stream cannot be decoded.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The stream is closed in finally whether or not decoding throws; an error on close is
        // ignored.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and binding here fills the @BindView fields and
        // wires the @OnClick handler before the view is returned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder2 = ButterKnife.bind(this, view);
        return view;
    }
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Holds the binding made in onCreateView; it is released in onDestroyView.
     */
    Unbinder unbinder2;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and unregistering stops battery events from reaching
        // views that no longer exist; these pair with onCreateView and initView.
        unbinder2.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps grid positions 0 to 5 to screens. Positions 1, 3 and 4 all open GraphicEditorActivity:
     * 1 with isPicPrint, 3 with no extra, and 4 with isTUYA. Any other position does nothing.
     */
    AdapterView.OnItemClickListener onItemClickListener1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            LogUtils.d("第一页 点击" + i);
            switch (i) {
                case 0:
                    startActivity(SearchQuestionsActivity.class);
                    break;

                case 1:
                    startActivity(new Intent(getActivity(), GraphicEditorActivity.class).putExtra("isPicPrint", true));
                    break;

                case 2:
                    startActivity(MaterialActivity.class);
                    break;

                case 3:
                    startActivity(GraphicEditorActivity.class);
                    break;

                case 4:
                    startActivity(new Intent(getActivity(), GraphicEditorActivity.class).putExtra("isTUYA", true));
                    break;

                case 5:
                    startActivity(TextExtractionActivity.class);
                    break;

            }
        }

    };
    /**
     * Maps positions 0 to 6. Position 0 opens recording with isMain and request code 5, and
     * position 2 opens the web page screen with request code 35. Position 6 reaches the same
     * search-questions screen as position 0 of the first grid.
     */
    AdapterView.OnItemClickListener onItemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            LogUtils.d("第二页 点击" + i);
            switch (i) {
                case 0:
                    startActivityForResult(new Intent(getActivity(), SoundRecordingActivity.class).putExtra("isMain",true), 5);
                    break;

                case 1:
                    startActivity(HistoricalNoteActivity.class);
                    break;

                case 2:
                    startActivityForResult(new Intent(getActivity(), WebPageActivity.class).putExtra("URL", "https://www.baidu.com/"), 35);
                    break;

                case 3:
                    startActivity(TranslateActivity.class);
                    break;

                case 4:
                    startActivity(KanjiPostActivity.class);
                    break;
                case 5:
                    startActivity(BannerActivity.class);
                    break;

                case 6:
                    startActivity(SearchQuestionsActivity.class);

                    break;
            }
        }
    };

    /**
     * Every id listed here routes to this one method, and the switch picks the screen by id.
     * Several ids share a target: soutilayout and pzst open SearchQuestionsActivity, cuotilayout
     * and wdct open CuotibenActivity, and tiku_layout and zttk open QuestionActivity. An id listed
     * without a case does nothing.
     */
    @OnClick({R.id.cuotilayout,R.id.fanyilayout,R.id.hengxianglayout,R.id.jyc,R.id.soutilayout,R.id.wdct,
            R.id.zttk, R.id.kslx, R.id.xhy,R.id.webbenlayout, R.id.wangyelayout, R.id.taglayout,R.id.pzst,R.id.wdtk,
            R.id.lishilayout, R.id.mobanlayout, R.id.sucailayout,R.id.zitielayout,R.id.picprint,R.id.noteprint,R.id.tiyanlayout,R.id.sumiaolayout,
            R.id.yuyinlayout, R.id.wenzilayout, R.id.wendanglayout,R.id.tiaofulayout,R.id.tiku_layout})
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.tiyanlayout:
                startActivity(TiyanActivity.class);
                break;

            case R.id.jyc:
                startActivity(JinyiciActivity.class);
                break;

            case R.id.picprint:
                // GraphicEditorActivity opens in a mode chosen by a boolean extra: isPicPrint
                // here, no extra for noteprint, isWenzi for webbenlayout and isTUYA for
                // sumiaolayout.
                startActivity(new Intent(getActivity(), GraphicEditorActivity.class).putExtra("isPicPrint", true));
                break;

            case R.id.noteprint:
                startActivity(GraphicEditorActivity.class);
                break;

            case R.id.fanyilayout:
                startActivity(TranslateActivity.class);
                break;

            case R.id.yuyinlayout:
                // Same launch as position 0 of the second grid, with isMain and request code 5.
                startActivityForResult(new Intent(getActivity(), SoundRecordingActivity.class).putExtra("isMain",true), 5);
                break;

            case R.id.zitielayout:
                startActivity(KanjiPostActivity.class);
                break;


            case R.id.pzst:
                startActivity(SearchQuestionsActivity.class);
                break;

            case R.id.lishilayout:
                startActivity(HistoricalNoteActivity.class);
                break;

            case R.id.webbenlayout:
                startActivity(new Intent(getActivity(), GraphicEditorActivity.class).putExtra("isWenzi", true));
                break;

            case R.id.wangyelayout:
                // Opens the web page screen on a fixed URL with request code 35, the same code the
                // scan's URL branch uses.
                startActivityForResult(new Intent(getActivity(), WebPageActivity.class).putExtra("URL", "https://www.baidu.com/"), 35);
                break;

            case R.id.cuotilayout:
                startActivity(CuotibenActivity.class);
                break;

            case R.id.taglayout:
                startActivity(TagActivity.class);
                break;

            case R.id.mobanlayout:
                startActivity(BoardActivity.class);
                break;

            case R.id.sucailayout:
                startActivity(NetMaterialActivity.class);
                break;

            case R.id.hengxianglayout:
                startActivity(EditBannerActivity.class);
                break;

            case R.id.sumiaolayout:
                startActivity(new Intent(getActivity(), GraphicEditorActivity.class).putExtra("isTUYA", true));
                break;

            case R.id.wenzilayout:
                startActivity(TextExtractionActivity.class);
                break;

            case R.id.wendanglayout:
                // The file list is opened once; on Android 11+ without all-files access, the
                // access settings are then pushed on top of it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !Environment.isExternalStorageManager()) {
                    // Below Android 11 this alone opens the list, and the block after it is
                    // skipped.
                    startActivity(FilelistActivity.class);
                }
                // On Android 11+ with all-files access granted, the test above is false, so only
                // the else branch opens the list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //判断当前是否拥有文件权限
                    if(!Environment.isExternalStorageManager()){
                        startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                    } else {
                        //已经打开的情况下
                        startActivity(FilelistActivity.class);
                    }
                }
                break;

            case R.id.tiaofulayout:
                startActivity(BannerActivity.class);
                break;

            case R.id.tiku_layout:
                startActivity(QuestionActivity.class);
                break;

            case R.id.xhy:
                startActivity(XiehouyuActivity.class);
                break;

            case R.id.soutilayout:
                startActivity(SearchQuestionsActivity.class);
                break;

            case R.id.wdct:
                startActivity(CuotibenActivity.class);
                break;

            case R.id.kslx:
                startActivity(KouSuanActivity.class);
                break;

            case R.id.zttk:
                startActivity(QuestionActivity.class);
                break;

            case R.id.wdtk:
                startActivity(QuestionCollectActivity.class);
                break;
        }
    }
}
