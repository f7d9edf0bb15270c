/*
 * Drives a home screen that sizes a grid of feature tiles, loads a remote banner carousel, shows a
 * printer battery icon and lets the user scan a QR code to bind a Bluetooth printer. initView sets
 * up transparent system bars, registers with EventBus, sizes the tile images through initViews and
 * readBitMap, starts findBanner and wires the scan button. The scan button checks the camera
 * permission, then the Bluetooth permission on API 31 and up, before Saoma opens the scanner. A
 * scan result is routed three ways: a printer code fills PrintScranData and connects through
 * BtContext, a web address opens WebPageActivity, and any other text goes to DialogSaoma.
 * BatteryEvent posts switch the battery icon, and onClick maps each tile id to the screen it
 * opens.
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
import android.view.Display;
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
import androidx.core.widget.NestedScrollView;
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
import com.tornevio.rabbit.print.index.EditBannerActivity;
import com.tornevio.rabbit.print.index.FilelistActivity;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.HistoricalNoteActivity;
import com.tornevio.rabbit.print.index.KanjiPostActivity;
import com.tornevio.rabbit.print.index.NetMaterialActivity;
import com.tornevio.rabbit.print.index.SearchQuestionsActivity;
import com.tornevio.rabbit.print.index.SoundRecordingActivity;
import com.tornevio.rabbit.print.index.TagActivity;
import com.tornevio.rabbit.print.index.TiyanActivity;
import com.tornevio.rabbit.print.index.TranslateActivity;
import com.tornevio.rabbit.print.index.WebPageActivity;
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

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HaiwaiIndexFragment extends BaseFragment {

    /**
     * Passed to ImmersionBar.setTitleBar in initView so the toolbar clears the transparent status
     * bar.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.scroll)
    NestedScrollView scroll;

    @BindView(R.id.pagetwo)
    LinearLayout pagetwo;

    @BindView(R.id.pageone)
    LinearLayout pageone;

    @BindView(R.id.newcuoti)
    MyimageView newcuoti;

    @BindView(R.id.newsouti)
    MyimageView newsouti;

    @BindView(R.id.picprint)
    MyimageView picprint;

    @BindView(R.id.newwenzi)
    MyimageView newwenzi;

    @BindView(R.id.noteprint)
    MyimageView noteprint;

    @BindView(R.id.taglayout)
    MyimageView taglayout;

    @BindView(R.id.tiaofulayout)
    RelativeLayout tiaofulayout;
    @BindView(R.id.sumiaolayout)
    RelativeLayout sumiaolayout;
    @BindView(R.id.sucailayout)
    RelativeLayout sucailayout;
    @BindView(R.id.tiyanlayout)
    LinearLayout tiyanlayout;
    @BindView(R.id.OCRlayout)
    RelativeLayout OCRlayout;

    /**
     * Shown or hidden, and given a level image, only by the BatteryEvent handler.
     */
    @BindView(R.id.battery)
    ImageView battery;

    @BindView(R.id.wangyelayout)
    RelativeLayout wangyelayout;

    Unbinder unbinder1;

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder2;

    Unbinder unbinder;

    @BindView(R.id.fanyilayout)
    LinearLayout fanyilayout;

    @BindView(R.id.wendanglayout)
    LinearLayout wendanglayout;

    @BindView(R.id.yuyinlayout)
    RelativeLayout yuyinlayout;

    @BindView(R.id.lishilayout)
    LinearLayout lishilayout;

    @BindView(R.id.zitielayout)
    LinearLayout zitielayout;

    @BindView(R.id.iv_main_saoma)
    LinearLayout iv_main_saoma;


    /**
     * The banner's own layout params are cast to CollapsingToolbarLayout.LayoutParams in
     * findBanner, so its parent in the layout must stay a CollapsingToolbarLayout.
     */
    @BindView(R.id.banner)
    Banner Banner3;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_haiwai;
    }

    private ViewPagerAdapter mAdapter;

    private IndexFragmentSubitem indexFragment;

    private IndexFragmentSubitem3 indexFragmentSubitem2;

    /**
     * Keeps the most recent dialog built for a scan result that is neither a printer code nor a
     * web address.
     */
    private DialogSaoma dialogSaoma;

    /**
     * Banner entries, each a map with the keys "url" and "jumpLink". findBanner clears and refills
     * this list, and the same list object is handed to BannerAdapter and read by the click
     * listener, so a click position always indexes the entry that was drawn.
     */
    private List<HashMap<String, String>> stringList = new ArrayList<>();

    private static final int REQUEST_CODE_SCAN = 0x0000;
    private FragmentViewPagerAdapter PagerAdapter;
    private ArrayList<Fragment> list = new ArrayList<>();

    /**
     * Order matters here: the system bar setup comes first, then the EventBus registration, so
     * that battery events reach onEvent, then tile sizing, the banner request and the scan button
     * wiring.
     */
    @Override
    protected void initView() {

        // On API 21 and up the content is laid out under a transparent status bar. The stable flag
        // keeps the insets fixed when the bars change.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorPrimary)   //单独指定导航栏颜色
                .init();
        ImmersionBar.setTitleBar(this, toolbar);

        // EventBus throws if the same instance is registered twice, so this must run only once per
        // fragment instance.
        EventBus.getDefault().register(this);


        String[] mTitles =
                {AppContext.context.getString(R.string.home), AppContext.context.getString(R.string.setting)};

        initViews();

        findBanner();

        // Every check here must pass before Saoma runs. Any branch that requests a permission or
        // asks to enable Bluetooth ends this tap without scanning, so the user taps again
        // afterwards.
        iv_main_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera request uses the fragment's own requestPermissions with code 1, so
                // its answer arrives in onRequestPermissionsResult below, which calls Saoma
                // directly on grant.
                int PermissioncameraCode = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (PermissioncameraCode != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);


                } else {

                    // BLUETOOTH_CONNECT is a runtime permission only from API 31. Below that the
                    // block is skipped and only the availability and enabled checks apply.
                    if (Build.VERSION.SDK_INT >= 31) {
                        int PermissionCode = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT);
                        if (PermissionCode != PackageManager.PERMISSION_GRANTED) {
                            // This request goes through the activity with code 1000, so its answer
                            // reaches the activity rather than this fragment's
                            // onRequestPermissionsResult. The toast and return then end the tap.
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE},
                                    1000);

                            Toast.makeText(getActivity(), "" + getActivity().getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            //已经获得权限，则执行需要权限的代码
                            BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8, 1000);
                        }
                    }
                    //调用 isAvailable()方法来判断设备是否具备蓝牙功能。如果蓝牙功能可用。则调用
                    //isBTopen()方法，确定蓝牙功能是否开启。如果还没有开启，就提示用户开启蓝牙。
                    if (!BtContext.getmInstance().getService().isAvailable()) {
                        Log.d("tag", "蓝牙不可用");
                    } else if (!BtContext.getmInstance().getService().isBTopen()) {
                        // Bluetooth is present but switched off: the system enable dialog is shown
                        // with request code 0, and no scan starts on this path.
                        Intent localIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(localIntent, 0);
                    } else {
                        Saoma();
                    }
                }




            }
        });


    }



    /**
     * Posts a form with the fields type and channelId to AppUrl.findBanner through
     * RequestData.OKHttpPost, which is also given a loading dialog. On success the carousel is
     * rebuilt from the "data" array. A response without that array, or a failure, leaves the
     * current banner as it was.
     */
    public void findBanner(){
        FormBody requestkeyBody = new FormBody.Builder()
                .add("type", "1")
                .add("channelId", "1001-1001-1003")
                .build();
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), 5).setTitleText(getString(R.string.loading));
        RequestData.OKHttpPost(sweetAlertDialog, AppUrl.findBanner(), requestkeyBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.optJSONArray("data") == null){

                }else {
                    JSONArray dataarray = response.optJSONArray("data");
                    // The list is cleared only after a "data" array is confirmed, so an empty
                    // array yields an empty carousel while a missing array keeps the old entries.
                    stringList.clear();

                    for (int i = 0; i < dataarray.length(); i++) {
                        JSONObject dataObject = dataarray.optJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        // optString returns an empty string for a missing key, so an entry without
                        // jumpLink holds "", and the click handler treats that as having no link.
                        map.put("url", dataObject.optString("url"));
                        map.put("jumpLink", dataObject.optString("jumpLink"));
                        stringList.add(map);
                    }

                    // With three offscreen pages kept alive, turning off clipping lets the
                    // neighbouring pages draw outside the ViewPager's bounds.
                    Banner3.getViewPager().setClipChildren(false);
                    RelativeLayout.LayoutParams mViewPager = (RelativeLayout.LayoutParams) Banner3.getViewPager()
                            .getLayoutParams();
                    CollapsingToolbarLayout.LayoutParams mBanner = (CollapsingToolbarLayout.LayoutParams) Banner3.getLayoutParams();

                    // The height follows a fixed ratio of the screen width, for example 1080 px
                    // wide gives (int)(1080 × 0.52) = 561 px.
                    mBanner.height = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.52);
                    Banner3.setLayoutParams(mBanner);

                    Banner3.getViewPager().setLayoutParams(mViewPager);
                    // A new adapter is built on each successful response, so a repeated call
                    // replaces the previous pages.
                    Banner3.setOffscreenPageLimit(3).setAdapter(new BannerAdapter(getActivity(), stringList, new BannerAdapter.OnBannerClickListener() {

                        @Override
                        public void onBannerClick(int position) {
                            // A null or empty jumpLink makes the click do nothing. Any other value
                            // is opened with ACTION_VIEW, leaving the system to pick the handler
                            // for the URI.
                            if (stringList.get(position).get("jumpLink")==null || stringList.get(position).get("jumpLink").equals("")){
                            }else {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(stringList.get(position).get("jumpLink"));
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        }
                    }));
                }
            }

            @Override
            public void onFailure(JSONObject response) {

            }
        });
    }

    /**
     * Each tile is decoded from its own resource and sized against the layout that contains it:
     * two tiles in pageone and four in pagetwo. Every call posts its own sizing task, so the calls
     * do not depend on each other's order.
     */
    private void initViews() {

        Bitmap mBitmap = readBitMap(getActivity(), R.mipmap.xfsouti);
        setImageViewWideHigh(pageone, newsouti, mBitmap);

        mBitmap = readBitMap(getActivity(), R.mipmap.xfcuoti);
        setImageViewWideHigh(pageone, newcuoti, mBitmap);

        mBitmap = readBitMap(getActivity(), R.mipmap.hwtp);
        setImageViewWideHigh(pagetwo, picprint, mBitmap);

        mBitmap = readBitMap(getActivity(), R.mipmap.hwzhitiao);
        setImageViewWideHigh(pagetwo, newwenzi, mBitmap);

        mBitmap = readBitMap(getActivity(), R.mipmap.hwb);
        setImageViewWideHigh(pagetwo, noteprint, mBitmap);

        mBitmap = readBitMap(getActivity(), R.mipmap.hwbq);
        setImageViewWideHigh(pagetwo, taglayout, mBitmap);

    }

    /**
     * Inflates tab_item_indx and fills its textview and imageview with the given title and icon
     * resource.
     */
    public View getTabView(String title, int image) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item_indx, null);
        TextView tv = (TextView) v.findViewById(R.id.textview);
        tv.setText(title);
        ImageView img = (ImageView) v.findViewById(R.id.imageview);
        img.setImageResource(image);
        return v;
    }


    /**
     * Both positions 0 and 1 get the same selected dot. For a tab at any other position only the
     * text colour changes.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView img = (ImageView) view.findViewById(R.id.imageview);
        TextView tv = (TextView) view.findViewById(R.id.textview);
        tv.setTextColor(getResources().getColor(R.color.black));
        if (tab.getPosition() == 0) {
            img.setImageResource(R.mipmap.dian);
        } else if (tab.getPosition() == 1) {
            img.setImageResource(R.mipmap.dian);
        }
    }

    /**
     * Mirrors changeTabSelect with the grey text colour and the unselected dot.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        ImageView img = (ImageView) view.findViewById(R.id.imageview);
        TextView tv = (TextView) view.findViewById(R.id.textview);
        tv.setTextColor(getResources().getColor(R.color.et_hint_text_gray));
        if (tab.getPosition() == 0) {
            img.setImageResource(R.mipmap.dian2);
        } else if (tab.getPosition() == 1) {
            img.setImageResource(R.mipmap.dian2);
        }
    }

    /**
     * Only code 1 is handled, which is the single camera permission requested by the scan button.
     * That is why only grantResults[0] is checked. The Bluetooth request (code 1000) is made
     * through the activity and does not arrive here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意授权
                LogUtils.d("Permission"+permissions);
                // Saoma repeats the Bluetooth permission check because this path arrives after a
                // camera grant and bypasses the button's own check.
                Saoma();
            } else {
                // 用户拒绝授权
                Toast.makeText(getActivity(), "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Opens the QR scanner once the Bluetooth permission is settled on API 31 and up. The result
     * is then classified in order: a printer code first, then any text containing "http", then
     * everything else. A printer code that also contains "http" is therefore still treated as a
     * printer.
     */
    private void Saoma(){
        if (Build.VERSION.SDK_INT >= 31) {
            int PermissionCode = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT);
            if (PermissionCode != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE},
                        1000);

                Toast.makeText(getActivity(), "" + getActivity().getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                return;
            } else {
                //已经获得权限，则执行需要权限的代码
                BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8, 1000);
            }
        }
        // The BtContext service is stopped before every scan. A printer code then connects again
        // through btconnect further down.
        BtContext.getmInstance().getService().stop();

        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("(识别二维码)")                                               //扫描框中的提示文字
                .setShowDes(false)                                           //是否显示扫描框中的提示文字
                .setShowLight(false)                                        //显示手电筒按钮
                .setShowTitle(true)                                            // 显示Title
                .setShowAlbum(true)                                           //显示从相册选择按钮
                .setCornerColor(Color.WHITE)                             //设置扫描框颜色
                .setLineColor(Color.WHITE)                               //设置扫描线颜色
                .setLineSpeed(3 * 1000)                                           //设置扫描线速度
                .setScanType(1)                                  //设置扫码格式
                .setScanViewType(1)                       //设置扫描框类型
                .setCustombarcodeformat(25)
                .setPlaySound(true)                                 //是否扫描成功后bi~的声音
                .setIsOnlyCenter(true)                              //是否只识别框中内容(默认为全屏识别)
                .setTitleText("")                                   //设置Title文字
                .setTitleBackgroudColor(Color.TRANSPARENT)                 //设置状态栏颜色
                .setTitleTextColor(Color.WHITE)                        //设置Title文字颜色
                .create();
        // Only onScanSuccess carries data. The second callback is the library's lead-text hook and
        // does nothing here.
        QrManager.getInstance().init(qrConfig).startScan(getActivity(), new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                //在这里返回扫码结果
                Log.e("扫描二维码", result);
                // 二维码授权
                if (result.contains("BluetoohName")){
                    // The name runs from just after "BluetoohName=" (13 characters) to "&mac", and
                    // the address runs from just after "mac=" (4 characters) to "&pin". For
                    // "BluetoohName=P1&mac=AA&pin=9", bluetoohpin is 0 and pin is 15, giving the
                    // name P1, and macpin is 16 and snpin is 22, giving substring(20, 22) = "AA".
                    int bluetoohpin = result.indexOf("BluetoohName=");
                    int pin = result.indexOf("&mac");
                    int macpin = result.indexOf("mac=");
                    int snpin = result.indexOf("&pin");
                    // Returns silently when a marker is missing or out of order. This keeps both
                    // substring end indexes at or after their start, so the substring calls cannot
                    // throw.
                    if (bluetoohpin < 0 || pin < bluetoohpin + 13 || macpin < 0 || snpin < macpin + 4) {
                        return;
                    }
                    String bluetoothname = result.substring(bluetoohpin + 13, pin);
                    BluetoothInfoBean bluetoothInfoBean = new BluetoothInfoBean();

                    String bluetoothaddress = result.substring(macpin + 4, snpin);

                    Log.d("扫描二维码bluetoothname", bluetoothname + " " + bluetoothaddress);
                    bluetoothInfoBean.setAddress(bluetoothaddress);
                    bluetoothInfoBean.setName(bluetoothname);
                    // The saved name and address and the PrintScranData contents are cleared
                    // before the new printer's values are stored, so nothing from the previous
                    // printer is mixed in.
                    PreferenceUtil.setStringValue(getActivity(), "Bluetoothaddress", "");
                    PreferenceUtil.setStringValue(getActivity(), "Bluetoothname", "");
                    PrintScranData.getinstance().clearData();
                    try {
                        // The same result is also read as URL parameters: mac, sn, id and
                        // optionally dpi. Any exception here, such as a non-numeric dpi, skips the
                        // rest of the block, including setPrintInfoBean, but the connect step
                        // below still runs.
                        Map<String,String> params = Utils.getUrlParams(result);
                        PrintLoginBean mPrintInfoBean = PrintScranData.getinstance().getmPrintInfoBean();
                        mPrintInfoBean.setBTAddress(params.get("mac"));
                        mPrintInfoBean.setSn(params.get("sn")); // sn号
                        mPrintInfoBean.setId(params.get("id")); // 设备号
                        // dpi is set only when present and non-empty. Otherwise the bean keeps
                        // whatever dpi it already had.
                        if (params.get("dpi")==null || params.get("dpi").equals("")){

                        }else {
                            mPrintInfoBean.setDpi(Integer.parseInt(params.get("dpi")));
                        }
                        PrintScranData.getinstance().setPrintInfoBean(mPrintInfoBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same availability and enabled checks as the scan button. Here the device is
                    // looked up by the address cut from the string above, not by the mac
                    // parameter.
                    if (!BtContext.getmInstance().getService().isAvailable()) {
                        Log.d("tag", "蓝牙不可用");
                    } else if (!BtContext.getmInstance().getService().isBTopen()) {
                        Intent localIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(localIntent, 0);
                    } else try {
                        BluetoothDevice device = BtContext.getmInstance().getService()
                                .getDevByMac(bluetoothInfoBean.getAddress());
                        LogUtils.d("BluetoothDevice"+device.getAddress()+" "+device.getName());
                        BtContext.getmInstance().btconnect(device, null);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "蓝牙连接异常:" + bluetoothInfoBean.getAddress(), Toast.LENGTH_LONG).show();

                    }


                }else if (result.contains("http")){
                    // Request code 35 is the same one used by the web page tile in onClick.
                    startActivityForResult(new Intent(getActivity(), WebPageActivity.class).putExtra("URL",result),35);
                }else {
                    // Any other scanned text is handed to DialogSaoma, and the choice it reports
                    // back comes through backResult.
                    dialogSaoma = new DialogSaoma(getActivity(), new DialogSaoma.BackString() {
                        @Override
                        public void backResult(String result) {
                            switch (result){
                                case "paste":

                                    break;
                                case "search":

                                    break;
                                default:
                                    break;
                            }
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
    public void onEvent(BlueConnectEvent event) {

    }

    /**
     * Runs on the main thread, so the view updates are safe here. When visible, the battery text
     * must begin with an integer followed by "mv". For example "7500mv" parses to 7500, which is
     * above 7000 but not above 7700, so it gets bat02. Above 7700 gives bat01, and 7000 or less
     * gives bat03.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatteryEvent event) {

        if (event.getVisible()){
            String substring = event.getBattery().substring(0, event.getBattery().indexOf("mv"));

            if (Integer.parseInt(substring)> 7700){
                battery.setBackgroundResource(R.mipmap.bat01);

            }else if (Integer.parseInt(substring)> 7000){
                battery.setBackgroundResource(R.mipmap.bat02);

            }else {
                battery.setBackgroundResource(R.mipmap.bat03);

            }
                LogUtils.d("首页 "+substring);
            battery.setVisibility(View.VISIBLE);
        }else {
            battery.setVisibility(View.GONE);
        }

    }




    /**
     * The sizing runs in a posted Runnable so that it happens after the layout pass, when
     * imageView.getWidth() holds a real width. The height keeps the bitmap's aspect ratio: a
     * 600×300 bitmap in a view 500 px wide gives a ratio of 0.5, so the height becomes 250 px.
     */
    public void setImageViewWideHigh(LinearLayout layout, ImageView imageView, final Bitmap bitmap) {
        final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layout.measure(0, 0);
        layout.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("控件宽 " + bitmap.getWidth());
                LogUtils.d("控件高 " + bitmap.getHeight());
                float widthC = bitmap.getWidth();
                float heightC = bitmap.getHeight();
                float screenWH = heightC / widthC;
                WindowManager windowManager = getActivity().getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                Display display = windowManager.getDefaultDisplay();
                display.getMetrics(outMetrics);
                int width = imageView.getWidth();
                LogUtils.d("控件宽 屏幕" + width);
                int high = outMetrics.heightPixels;
                layoutParams.width = width;
                // Truncated to an int, so a fractional height rounds down.
                layoutParams.height = (int) (width * screenWH);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Decodes a drawable resource in RGB_565, which uses 2 bytes per pixel and has no alpha,
     * instead of the default 4. The stream is closed in finally whether or not decoding succeeds.
     */
    public Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class provides the inflated view. ButterKnife must bind here, before any code
        // touches the @BindView fields or the @OnClick handler.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder2 = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView sets the bound view fields back to null and removes
        // the click bindings.
        unbinder2.unbind();
    }



    /**
     * ButterKnife requires every listed id to exist in the layout, including webbenlayout and
     * mobanlayout, which have no field. Each tile id maps to exactly one screen.
     */
    @OnClick({R.id.newsouti,R.id.newcuoti,R.id.picprint,R.id.newwenzi,
            R.id.noteprint,R.id.wangyelayout,R.id.fanyilayout,R.id.wendanglayout,
            R.id.yuyinlayout,R.id.taglayout,R.id.lishilayout,R.id.OCRlayout,R.id.sucailayout,
            R.id.tiaofulayout,R.id.sumiaolayout,R.id.webbenlayout,R.id.tiyanlayout,R.id.zitielayout,
            R.id.mobanlayout})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.newsouti:
                //搜题
                startActivity(SearchQuestionsActivity.class);
                break;
            case R.id.newcuoti:
                //错题本
                startActivity(CuotibenActivity.class);
                break;
            case R.id.picprint:
                //图片打印
                startActivity(new Intent(getActivity(),GraphicEditorActivity.class).putExtra("isPicPrint",true));
                break;
            case R.id.newwenzi:
                //文字
                startActivity(GraphicEditorActivity.class);
                break;
            case R.id.noteprint:
                //便签打印
                startActivity(BoardActivity.class);
                break;
            case R.id.taglayout:
                startActivity(TagActivity.class);
                //标签
                break;
            case R.id.tiaofulayout:
                startActivity(BannerActivity.class);
                //条幅
                break;
            case R.id.sumiaolayout:
                //速描
                startActivity(new Intent(getActivity(),GraphicEditorActivity.class).putExtra("isTUYA",true));
                break;
            case R.id.sucailayout:
                //素材
                startActivity(NetMaterialActivity.class);
                break;
            case R.id.tiyanlayout:
                //体验试听
                startActivity(TiyanActivity.class);
                break;
            case R.id.OCRlayout:
                //可编辑职贴
                startActivity(EditBannerActivity.class);
                break;
            case R.id.wangyelayout:
                //网页
                startActivityForResult(new Intent(getActivity(),WebPageActivity.class).putExtra("URL","https://www.google.com/"),35);
                break;
            case R.id.fanyilayout:
                //翻译
                startActivity(TranslateActivity.class);
                break;
            case R.id.wendanglayout:
                //文档
                startActivity(FilelistActivity.class);
                break;
            case R.id.yuyinlayout:
                //语音
                startActivityForResult(new Intent(getActivity(), SoundRecordingActivity.class).putExtra("isMain",true),5);
                break;
            case R.id.lishilayout:
                //历史记录
                startActivity(HistoricalNoteActivity.class);
                break;
            case R.id.webbenlayout:
                //文字
                startActivity(new Intent(getActivity(),GraphicEditorActivity.class).putExtra("isWenzi",true));
                break;
            case R.id.zitielayout:
                //汉字帖
                startActivity(KanjiPostActivity.class);
                break;
            // Opens the same BoardActivity as the noteprint tile.
            case R.id.mobanlayout:
                //模板打印
                startActivity(BoardActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void regUIEvent() {

    }
}
