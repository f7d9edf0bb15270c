/*
 * Home screen of a printing app. It lays out feature tiles that open other screens, shows a banner
 * loaded from the server, and shows the printer battery level from EventBus events. It also scans
 * QR codes: a printer code pairs and connects a Bluetooth printer, a web address opens a page, and
 * any other text goes to a dialog. initView registers with EventBus, scales the tile images,
 * requests the banner and wires the scan button. The button only opens the scanner through Saoma
 * after Bluetooth permission (API 31+), camera permission and Bluetooth availability and state all
 * pass. The banner loader and the banner click listener share stringList by position. The bound
 * views are valid only between onCreateView and onDestroyView.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qfxl.view.banner.Banner;
import com.tornevio.rabbit.print.PrintTUtil.PrintScranData;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.BannerAdapter;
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
import com.tornevio.rabbit.print.index.FilelistActivity;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.HistoricalNoteActivity;
import com.tornevio.rabbit.print.index.KanjiPostActivity;
import com.tornevio.rabbit.print.index.KouSuanActivity;
import com.tornevio.rabbit.print.index.NetMaterialActivity;
import com.tornevio.rabbit.print.index.QuestionActivity;
import com.tornevio.rabbit.print.index.QuestionCollectActivity;
import com.tornevio.rabbit.print.index.SearchQuestionsActivity;
import com.tornevio.rabbit.print.index.SoundRecordingActivity;
import com.tornevio.rabbit.print.index.TagActivity;
import com.tornevio.rabbit.print.index.TextExtractionActivity;
import com.tornevio.rabbit.print.index.TiyanActivity;
import com.tornevio.rabbit.print.index.TranslateActivity;
import com.tornevio.rabbit.print.index.WebPageActivity;
import com.tornevio.rabbit.print.index.XiehouyuActivity;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.FragmentViewPagerAdapter;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.Utils;
import com.tornevio.rabbit.print.utils.slidepager.ViewPagerAdapter;
import com.tornevio.rabbit.print.widget.MyimageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields marked with BindView are filled by the ButterKnife bind call in onCreateView, so they are
 * null before it and are reset after onDestroyView unbinds them; code that touches them, including
 * the EventBus handlers, must run inside that window.
 */
public class XiaofeiIndexFragment  extends BaseFragment {
    private static final int REQUEST_CODE_SCAN = 0;
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ViewPagerAdapter mAdapter;
    private ArrayList<Fragment> list = new ArrayList<>();
    private FragmentViewPagerAdapter PagerAdapter;
    @BindView(R.id.iv_main_saoma)
    LinearLayout iv_main_saoma;
    @BindView(R.id.banner)
    Banner Banner3;

    private DialogSaoma dialogSaoma;
    @BindView(R.id.zitielayout)
    LinearLayout zitielayout;
    @BindView(R.id.sucailayout)
    LinearLayout sucailayout;
    @BindView(R.id.tiyanlayout)
    LinearLayout tiyanlayout;
    @BindView(R.id.tiaofulayout)
    LinearLayout tiaofulayout;
    @BindView(R.id.newsouti)
    MyimageView newsouti;
    @BindView(R.id.newcuoti)
    MyimageView newcuoti;
    @BindView(R.id.zhenti)
    MyimageView zhenti;
    @BindView(R.id.noteprint)
    MyimageView noteprint;
    @BindView(R.id.newwenzi)
    MyimageView newwenzi;
    @BindView(R.id.picprint)
    MyimageView picprint;
    @BindView(R.id.battery)
    ImageView battery;
    @BindView(R.id.yuyinlayout)
    LinearLayout yuyinlayout;
    @BindView(R.id.wangyelayout)
    LinearLayout wangyelayout;
    @BindView(R.id.webbenlayout)
    LinearLayout webbenlayout;
    @BindView(R.id.sumiaolayout)
    LinearLayout sumiaolayout;

    @BindView(R.id.kousuanlayout)
    LinearLayout kousuanlayout;
    @BindView(R.id.fanyilayout)
    LinearLayout fanyilayout;
    @BindView(R.id.xiehouyulayout)
    LinearLayout xiehouyulayout;

    @BindView(R.id.lishilayout)
    LinearLayout lishilayout;

    @BindView(R.id.pageone)
    LinearLayout pageone;
    @BindView(R.id.pagetwo)
    LinearLayout pagetwo;

    @BindView(R.id.wodetiku)
    MyimageView wodetiku;

    Unbinder unbinder1;
    /**
     * Banner entries, one map per item with the keys "url" and "jumpLink". findBanner rebuilds
     * this list and the same list object is passed to BannerAdapter, so adapter positions and the
     * positions read in the click listener always match.
     */
    private List<HashMap<String,String>> stringList = new ArrayList<>();
    @Override
    protected int getLayoutResource() {
        // The layout inflated for this fragment; every BindView and OnClick id below must exist in
        // it.
        return R.layout.fragment_xiaofeipage;
    }

    @Override
    protected void regUIEvent() {

    }
    private IndexFragmentSubitem  indexFragment;
    private IndexFragmentSubitem3 indexFragmentSubitem2;

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21. The two flags let content draw behind the
        // status bar, which is then made transparent so the banner shows through it.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | decorView.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //改成全透明
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Sets the navigation bar color and offsets the toolbar so its content sits below the
        // transparent status bar instead of under it.
        ImmersionBar.with(this).navigationBarColor(R.color.colorPrimary).init();

        // 初始化
        ImmersionBar.setTitleBar(this, toolbar);
        // Registration makes the two onEvent methods receive BatteryEvent and BlueConnectEvent on
        // the main thread.
        EventBus.getDefault().register(this);
        String home = AppContext.context.getString(R.string.home);
        String setting = AppContext.context.getString(R.string.setting);
        // The tile images are sized first, and only then is the banner request sent; neither step
        // waits for the other.
        initViews();
        findBanner();
        // The scan button runs a chain of gates, and each failing gate ends the click. The gates
        // are the Bluetooth permissions on API 31+, the camera permission, Bluetooth being
        // available, and Bluetooth being switched on. Saoma runs only when all of them pass.
        iv_main_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The missing Bluetooth permissions are requested through the activity with code
                // 1000. That result goes to the activity, not to this fragment's
                // onRequestPermissionsResult, which handles only code 1, so the click just shows a
                // toast and stops.
                if (Build.VERSION.SDK_INT >= 31){
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        //没有授予该权限，就去提示用户请求
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_ADVERTISE}, 1000);
                        Toast.makeText(getActivity(), "" + getActivity().getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        // Posts message 8 to the BtContext handler after 1000 ms and goes on
                        // without waiting for it to be handled.
                        BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8,1000);
                    }
                }
                // The camera permission is requested through the fragment with code 1, so on grant
                // onRequestPermissionsResult below calls Saoma directly.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // When Bluetooth is unavailable the click is only logged; the user gets no
                    // message.
                    if(!BtContext.getmInstance().getService().isAvailable()){
                        Log.d("tag", "蓝牙不可用");
                        return;
                    }
                    //判断是否打开蓝牙设备
                    if(!BtContext.getmInstance().getService().isBTopen()){
                        //请求打开  蓝牙设备
                        Intent intent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // The system enable prompt is shown and the scan is not started in this
                        // pass.
                        startActivityForResult(intent, 0);
                        return;
                    }
                    Saoma();
                }
            }
        });
        boolean isDeBug = AppConst.isDeBug;
    }


    // 获取广告图片
    public void findBanner(){
        // Banner query with type "1" and a fixed channel id. RequestData receives a
        // SweetAlertDialog titled with the loading string, built before the request starts.
        FormBody body = new FormBody.Builder()
                .add("type", "1")
                .add("channelId", "1001-1001-1003")
                .build();
        RequestData.OKHttpPost(new SweetAlertDialog(getActivity(), 5)
                        .setTitleText(getString(R.string.loading)),
                AppUrl.findBanner(),
                body,
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Only a response with a "data" array replaces the banner. Otherwise
                        // stringList and the current banner are left untouched.
                        if (response.optJSONArray("data") != null){
                            JSONArray jsonArray = response.optJSONArray("data");
                            // Clearing before refilling keeps repeated calls from appending
                            // duplicate entries.
                            stringList.clear();
                            for(int i =0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                HashMap<String,String> map = new HashMap<>();
                                // optString returns "" for a missing key, so every map holds both
                                // keys even when the server omits one.
                                map.put("url",jsonObject.optString("url"));
                                map.put("jumpLink",jsonObject.optString("jumpLink"));
                                stringList.add(map);
                            }
                            //是否裁剪到父布局边距
                            Banner3.getViewPager().setClipChildren(false);
                            // These casts need the view pager's parent to be a RelativeLayout and
                            // the banner's parent to be a CollapsingToolbarLayout. With any other
                            // parent they throw ClassCastException.
                            RelativeLayout.LayoutParams viewPagerParam =  (RelativeLayout.LayoutParams)Banner3.getViewPager().getLayoutParams();
                            CollapsingToolbarLayout.LayoutParams Param =  (CollapsingToolbarLayout.LayoutParams)Banner3.getLayoutParams();
                            int width = ScreenUtils.getScreenWidth(getActivity());
                            // The banner height is 52% of the screen width. For example, a 1080 px
                            // wide screen gives (int)(1080 × 0.52) = (int)561.6 = 561 px.
                            int height = (int) (width*0.52);
                            Param.height = height;
                            Banner3.setLayoutParams(Param);
                            Banner3.getViewPager().setLayoutParams(viewPagerParam);
                            // Three pages are kept alive on each side of the current one, and
                            // together with clipChildren(false) neighbouring pages can be drawn at
                            // the edges.
                            Banner3.setOffscreenPageLimit(3)
                                    .setAdapter(new BannerAdapter(getActivity(), stringList, new BannerAdapter.OnBannerClickListener() {

                                        @Override
                                        public void onBannerClick(int position) {
                                            // optString returns "" rather than null for a missing
                                            // key, so an empty link is skipped as well and no view
                                            // intent is started for it.
                                            if(stringList.get(position).get("jumpLink") != null
                                                    && !stringList.get(position).get("jumpLink").isEmpty()) {
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                Uri uri = Uri.parse(stringList.get(position).get("jumpLink"));
                                                intent.setData(uri);
                                                startActivity(intent);
                                            }
                                        }
                                    }));
                        }

                    }

                    // On failure nothing changes, so any banner shown before stays as it was.
                    @Override
                    public void onFailure(JSONObject response) {

                    }
                });
    }
    /**
     * Decodes seven tile images at RGB_565 and passes each one with its row: four to pageone and
     * three to pagetwo. The actual sizing happens later, in the runnable that setImageViewWideHigh
     * posts.
     */
    private void initViews() {
        Bitmap sc = readBitMap(getActivity(), R.mipmap.xfsouti);
        setImageViewWideHigh(pageone,newsouti,sc);
        Bitmap sc1 = readBitMap(getActivity(), R.mipmap.xfcuoti);
        setImageViewWideHigh(pageone,newcuoti,sc1);
        Bitmap sc2 = readBitMap(getActivity(), R.mipmap.xfzhenti);
        setImageViewWideHigh(pageone,zhenti,sc2);
        Bitmap sc3 = readBitMap(getActivity(), R.mipmap.xfwodetiku);
        setImageViewWideHigh(pageone,wodetiku,sc3);
        Bitmap sc4 = readBitMap(getActivity(), R.mipmap.xftp);
        setImageViewWideHigh(pagetwo,picprint,sc4);
        Bitmap sc5 = readBitMap(getActivity(), R.mipmap.xfwz);
        setImageViewWideHigh(pagetwo,newwenzi,sc5);
        Bitmap sc6 = readBitMap(getActivity(), R.mipmap.xfwb);
        setImageViewWideHigh(pagetwo,noteprint,sc6);
    }

    public View getTabView(String txt, int resId) {
        // Inflating with a null root means the layout params from the XML root are not applied to
        // the returned view. The view carries the ids textview and imageview that the tab helpers
        // below look up.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item_indx, null);
        TextView tv = (TextView) v.findViewById(R.id.textview);
        tv.setText(txt);
        ImageView img = (ImageView) v.findViewById(R.id.imageview);
        img.setImageResource(resId);
        return v;
    }


    private void changeTabSelect(TabLayout.Tab tab) {
        // The tab must carry the custom view from getTabView; a tab without a custom view makes
        // findViewById throw on null. Positions 0 and 1 get the same selected icon, and any later
        // tab only gets the text color change.
        View view = tab.getCustomView();
        ImageView img = (ImageView) view.findViewById(R.id.imageview);
        TextView txv = (TextView) view.findViewById(R.id.textview);
        txv.setTextColor(getResources().getColor(R.color.black));
        if (tab.getPosition() == 0) img.setImageResource(R.mipmap.dian);
        else if (tab.getPosition() == 1) img.setImageResource(R.mipmap.dian);

    }

    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView img = (ImageView) view.findViewById(R.id.imageview);
        TextView txv = (TextView) view.findViewById(R.id.textview);
        // This is the counterpart of changeTabSelect: grey text, and the unselected icon for
        // positions 0 and 1.
        txv.setTextColor(getResources().getColor(R.color.et_hint_text_gray));
        if (tab.getPosition() == 0) img.setImageResource(R.mipmap.dian2);
        else if (tab.getPosition() == 1) img.setImageResource(R.mipmap.dian2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the camera request from the scan button, is handled here. An empty
        // grantResults array, which happens when the request is cancelled, counts as a denial and
        // shows the toast.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.d("Permission" + permissions);
                    Saoma();

                } else {
                    Toast.makeText(getActivity(), "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void Saoma() {

        // The API 31+ Bluetooth check is repeated here because Saoma is also reached from the
        // permission callback, not only from the button, so the scanner never opens without
        // BLUETOOTH_CONNECT.
        if (Build.VERSION.SDK_INT >= 31){
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                //没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_ADVERTISE}, 1000);
                Toast.makeText(getActivity(), "" + getActivity().getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                return;
            }else{
                BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8,1000);

            }
        }
        // Stops the BtContext service before the scanner opens. A printer code scanned afterwards
        // reconnects through btconnect.
        BtContext.getmInstance().getService().stop();
        // The scanner options are passed to the zbar library as given. They set an empty title on
        // a transparent background with white text, a white corner and scan line, the album
        // button, sound on, and center-only recognition.
        QrConfig options = new QrConfig.Builder()
                .setDesText("(识别二维码)")
                .setShowDes(false)
                .setShowLight(false)
                .setShowTitle(true)
                .setShowAlbum(true)
                .setCornerColor(Color.WHITE)
                .setLineColor(Color.WHITE)
                .setLineSpeed(3000)
                .setScanType(1)
                .setScanViewType(1)
                .setCustombarcodeformat(25)
                .setPlaySound(true)
                .setIsOnlyCenter(true)
                .setTitleText("")
                .setTitleBackgroudColor(Color.TRANSPARENT)
                .setTitleTextColor(Color.WHITE)
                .create();
        // The callback checks the result in a fixed order. A printer code is tested first, then
        // any text containing "http", then everything else. A string that holds both
        // "BluetoohName" and "http" therefore goes down the printer path.
        QrManager.getInstance().init(options).startScan(getActivity(), new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                Log.e("扫描二维码", result);
                if(result.contains("BluetoohName")){
                    // A result containing "BluetoohName" is read positionally: the name runs from
                    // 13 characters past "BluetoohName=" up to "&mac", and the address from 4
                    // characters past "mac=" up to "&pin". For "BluetoohName=P1&mac=AA:BB&pin=0"
                    // that gives name "P1" and address "AA:BB". If "&mac" or "&pin" is absent or
                    // out of order, the scanned code is ignored.
                    int start = result.indexOf("BluetoohName=");
                    int end = result.indexOf("&mac");

                    int macstart = result.indexOf("mac=");
                    int macend = result.indexOf("&pin");
                    if (start < 0 || end < start + 13 || macstart < 0 || macend < macstart + 4) {
                        return;
                    }
                    String bluetoothname = result.substring(start + 13,end);
                    BluetoothInfoBean item = new BluetoothInfoBean();
                    String bluetoothaddress = result.substring(macstart + 4,macend);

                    Log.d("扫描二维码" + "bluetoothname",
                            bluetoothname + " " + bluetoothaddress);
                    item.setAddress(bluetoothaddress);
                    item.setName(bluetoothname);
                    // The saved printer name and address are blanked and PrintScranData is cleared
                    // before the new values are stored, so details from an earlier printer do not
                    // linger if this scan is only partly read.
                    PreferenceUtil.setStringValue(getActivity(), "Bluetoothaddress", "");
                    PreferenceUtil.setStringValue(getActivity(), "Bluetoothname", "");
                    PrintScranData.getinstance().clearData();
                    try {
                        // The query parameters fill the print info: the mac, sn and id values are
                        // stored as read, possibly null. dpi is parsed only when present and
                        // non-empty. A non-numeric dpi throws NumberFormatException, which is
                        // caught here after mac, sn and id are already set. The Bluetooth steps
                        // below still run.
                        Map<String,String> map = Utils.getUrlParams(result);
                        PrintLoginBean info = PrintScranData.getinstance().getmPrintInfoBean();
                        info.setBTAddress(map.get("mac"));
                        info.setSn(map.get("sn"));
                        info.setId(map.get("id"));
                        if(map.get("dpi")!=null&&!map.get("dpi").equals("")) {
                            info.setDpi(Integer.parseInt(map.get("dpi")));
                        }
                        PrintScranData.getinstance().setPrintInfoBean(info);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // These are the same availability and enable gates as on the button. When
                    // Bluetooth is off, only the enable prompt is shown and no connection is tried
                    // in this pass.
                    if(!BtContext.getmInstance().getService().isAvailable()){
                        Log.d("tag", "蓝牙不可用");
                        return;
                    }
                    //判断是否打开蓝牙设备
                    if(!BtContext.getmInstance().getService().isBTopen()){
                        //请求打开  蓝牙设备
                        Intent intent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(intent, 0);
                        return;
                    }else{
                        try {
                            // The device is looked up by the address parsed from the text. If the
                            // lookup returns null, into.getAddress() throws, and any exception
                            // here, including one from btconnect, ends in the toast that names the
                            // address.
                            BluetoothDevice into =  BtContext.getmInstance().getService().getDevByMac(item.getAddress());
                            LogUtils.d("BluetoothDevice" + into.getAddress() + " " + into.getName());
                            BtContext.getmInstance().btconnect(into,null);
                        }catch (Exception e){
                            Toast.makeText(getActivity(),"蓝牙连接异常:" + item.getAddress(),Toast.LENGTH_LONG).show();
                        }
                    }
                }else if (result.contains("http")) {
                    // A scanned web address opens in WebPageActivity with request code 35, the
                    // same code the web tile uses.
                    startActivityForResult(new Intent(getActivity(),
                            WebPageActivity.class).putExtra("URL", result), 35);
                }else {
                    // Any other text is shown in DialogSaoma. The callback only checks that the
                    // value it gets back is not null.
                    dialogSaoma = new DialogSaoma(getActivity(), new DialogSaoma.BackString() {
                        @Override
                        public void backResult(String val) {
                            Objects.requireNonNull(val);
                        }
                    }, result);
                    dialogSaoma.sshow();
                }

            }
        }, new QrManager.LeadTextCallBack() {
            @Override
            public void clickOk() {

            }

        });
    }

    /**
     * The battery text is read up to "mv" and parsed as an integer. Above 7700 shows bat01, 7001
     * to 7700 shows bat02, and 7000 or less shows bat03. For "7850mv" the value 7850 picks bat01,
     * and for "7000mv" it picks bat03. Text without "mv" makes substring throw, and a non-numeric
     * prefix makes parseInt throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatteryEvent event) {
        if (event.getVisible()) {
            String str = event.getBattery().substring(0, event.getBattery().indexOf("mv"));
            if(Integer.parseInt(str)>7700) battery.setBackgroundResource(R.mipmap.bat01);
            else if(Integer.parseInt(str)>7000) battery.setBackgroundResource(R.mipmap.bat02);
            else battery.setBackgroundResource(R.mipmap.bat03);
            LogUtils.d("首页 " + str);
            battery.setVisibility(View.VISIBLE);
        } else battery.setVisibility(View.GONE);
    }

    /**
     * Receives connection events and takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueConnectEvent event) {
    }


    /**
     * Gives the image view a height that keeps the bitmap's aspect ratio at the view's current
     * width. For example, a 600×300 bitmap in a view 500 px wide gets scale 0.5 and a height of
     * 250 px.
     */
    public void setImageViewWideHigh(LinearLayout lin, ImageView imag, Bitmap image) {
        //根据需求直接修改图片的宽高

        final ViewGroup.LayoutParams layout = imag.getLayoutParams();
        // measure(0, 0) measures the row with an unspecified size. The width actually used is read
        // later, inside the posted runnable, from the image view's own getWidth.
        lin.measure(0, 0);
        lin.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("控件宽 " + image.getWidth());
                LogUtils.d("控件高 " + image.getHeight());
                float w = image.getWidth()*1.0f;
                float h = image.getHeight()*1.0f;
                // 缩小倍数
                float scale = h/w;
                WindowManager wm = getActivity().getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                int X = imag.getWidth();
                LogUtils.d("控件宽 屏幕" + X);
                int Y = dm.heightPixels;
                layout.width = X;
                // The height is truncated to an int, and a view width of 0 yields a height of 0.
                layout.height = (int) (X*scale);
                imag.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imag.setAdjustViewBounds(true);
                imag.setLayoutParams(layout);
                imag.setImageBitmap(image);
            }
        });
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     * 好处是避免内存溢出
     * @param context
     * @param resId   资源id
     * @return
     */
    public Bitmap readBitMap(Context context, int resId) {
        // RGB_565 stores 2 bytes per pixel instead of the 4 that ARGB_8888 uses and keeps no alpha
        // channel, so transparent parts of these images are not kept.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap;
        try {
            // decodeStream returns null for data it cannot decode, and that null is what
            // readBitMap returns. The finally block closes the stream even when decoding throws,
            // and a failed close is only logged.
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the view first and the ButterKnife binding is done on it here.
        // The returned unbinder is kept in unbinder2 for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder2 = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder2;
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding resets the bound fields to null, so nothing may touch them after this,
        // including late EventBus events or posted runnables.
        unbinder2.unbind();
    }

    /**
     * Every id listed must exist in the layout, or ButterKnife throws when it binds, because these
     * click bindings are required. Some ids here, such as taglayout, wendanglayout and
     * mobanlayout, have no matching field and exist only for clicks.
     */
    @OnClick({R.id.zitielayout, R.id.sucailayout, R.id.taglayout, R.id.tiaofulayout
            , R.id.tiyanlayout, R.id.noteprint
            , R.id.newsouti, R.id.newcuoti , R.id.zhenti , R.id.picprint
            , R.id.newwenzi
    , R.id.yuyinlayout, R.id.wangyelayout, R.id.webbenlayout, R.id.sumiaolayout
    , R.id.kousuanlayout, R.id.fanyilayout, R.id.lishilayout, R.id.wendanglayout
    , R.id.wodetiku, R.id.xiehouyulayout, R.id.mobanlayout
    })
    public void onClick(View view) {

        // Tiles that open a plain screen use the base class's startActivity(Class) overload.
        // GraphicEditorActivity is opened four ways: with isWenzi, with isPicPrint, with isTUYA,
        // or with no extra for noteprint.
        switch (view.getId()) {
            case R.id.tiaofulayout:
                startActivity(BannerActivity.class);
                break;

            case R.id.zitielayout:
                startActivity(KanjiPostActivity.class);
                //  打开字帖列表界面
                break;
            case R.id.sucailayout:
                startActivity(NetMaterialActivity.class);
                break;
            case R.id.webbenlayout:
                startActivity(new Intent(getActivity(),
                        GraphicEditorActivity.class).putExtra("isWenzi", true));
                break;

            case R.id.picprint:
                startActivity(new Intent(getActivity(),
                        GraphicEditorActivity.class).putExtra("isPicPrint", true));
                break;
            case R.id.taglayout:
                startActivity(TagActivity.class);
                break;
            case R.id.tiyanlayout:
                startActivity(TiyanActivity.class);
                break;
            case R.id.newsouti:
                startActivity(SearchQuestionsActivity.class);
                break;
            case R.id.newcuoti:
                startActivity(CuotibenActivity.class);
                break;
            case R.id.zhenti:
                startActivity(QuestionActivity.class);
                break;
            case R.id.noteprint:
                startActivity(GraphicEditorActivity.class);
                break;
            case R.id.newwenzi:
                startActivity(TextExtractionActivity.class);
                break;
            case R.id.yuyinlayout:
                // The recorder is opened for a result with request code 5 and isMain set to true.
                startActivityForResult(new Intent(getActivity(),
                        SoundRecordingActivity.class).putExtra("isMain", true), 5);


                break;
            case R.id.wangyelayout:
                // Opens a fixed search page in WebPageActivity with request code 35, the same code
                // as a scanned web address.
                startActivityForResult(new Intent(getActivity(),
                        WebPageActivity.class).putExtra("URL", "https://www.baidu.com/"), 35);

                break;
            case R.id.sumiaolayout:
                startActivity(new Intent(getActivity(),
                        GraphicEditorActivity.class).putExtra("isTUYA", true));
                break;
            case R.id.kousuanlayout:
                startActivity(KouSuanActivity.class);
                break;
            case R.id.fanyilayout:
                startActivity(TranslateActivity.class);
                break;
            case R.id.lishilayout:
                startActivity(HistoricalNoteActivity.class);
                break;
            case R.id.wendanglayout:
                startActivity(FilelistActivity.class);
                break;
            case R.id.wodetiku:
                startActivity(QuestionCollectActivity.class);
                break;
            case R.id.xiehouyulayout:
                startActivity(XiehouyuActivity.class);
                break;
            case R.id.mobanlayout:
                startActivity(BoardActivity.class);
                break;
        }
    }
}
