/*
 * Home-screen fragment that builds a swipeable set of feature grids, opens a QR scanner that can
 * pair a Bluetooth printer, and reflects printer battery and connection events. initView registers
 * for EventBus events, fills the ViewPager with one or two GridView pages depending on the
 * "outline" preference, and wires the scan icon. The scan path runs click, then camera permission,
 * then Bluetooth availability and on-state, then Saoma. The scanner callback in Saoma parses
 * printer details into the shared PrintScranData and connects through the BtContext singleton.
 * Battery and connect events, delivered on the main thread, show, hide and recolor the battery
 * icon.
 */
package com.tornevio.rabbit.print.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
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
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.HistoricalNoteActivity;
import com.tornevio.rabbit.print.index.KanjiPostActivity;
import com.tornevio.rabbit.print.index.MaterialActivity;
import com.tornevio.rabbit.print.index.SearchQuestionsActivity;
import com.tornevio.rabbit.print.index.SoundRecordingActivity;
import com.tornevio.rabbit.print.index.TextExtractionActivity;
import com.tornevio.rabbit.print.index.TranslateActivity;
import com.tornevio.rabbit.print.index.WebPageActivity;
import com.tornevio.rabbit.print.login.LoginActivity;
import com.tornevio.rabbit.print.utils.FragmentViewPagerAdapter;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.Utils;
import com.tornevio.rabbit.print.utils.slidepager.GridViewAdapter;
import com.tornevio.rabbit.print.utils.slidepager.ViewPagerAdapter;
import com.tornevio.rabbit.print.utils.slidepager.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment {

    /**
     * ButterKnife fills these views from the fragment's layout when binding runs; they stay null
     * before that, so every use below depends on binding having happened.
     */
    @BindView(R.id.iv_main_saoma)
    ImageView iv_main_saoma;
    @BindView(R.id.battery)
    ImageView battery;
    @BindView(R.id.maintop)
    RelativeLayout maintop;
    @BindView(R.id.backlogin)
    TextView backlogin;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.indx_viewpager)
    ViewPager indx_viewpager;
    Unbinder unbinder;

    /**
     * Holds the GridView pages; it is created in initView before any page exists, then filled once
     * through mAdapter.add.
     */
    private ViewPagerAdapter mAdapter;

    private IndexFragmentSubitem3 indexFragmentSubitem2;
    private IndexFragmentSubitem indexFragment;
    private ArrayList<Fragment> list = new ArrayList<>();
    private DialogSaoma dialogSaoma;
    private FragmentViewPagerAdapter PagerAdapter;
    /**
     * Used as the request code for the system Bluetooth-enable prompt, both in the scan icon
     * handler and in the scan callback; the scanner itself is started by QrManager, not through
     * this code.
     */
    private final static int REQUEST_CODE_SCAN = 0;

    @Override
    protected void initView() {
        // Registration is what lets the two onEvent methods receive BlueConnectEvent and
        // BatteryEvent; without it the battery icon never changes.
        EventBus.getDefault().register(this);

        AppContext.context.getString(R.string.home);
        AppContext.context.getString(R.string.setting);
        initViews();
        mAdapter = new ViewPagerAdapter();
        indx_viewpager.setAdapter(mAdapter);
        // The indicator is attached while the pager is still empty; mAdapter.add later supplies
        // one or two grids.
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(indx_viewpager);

        // This local list shadows the field named list; only the grids collected here reach
        // mAdapter.
        List<GridView> list = new ArrayList<GridView>();
        GridView grid = new GridView(getActivity());
        // Page one uses adapter argument 0 with onItemClickListener1, page two uses argument 1
        // with onItemClickListener2, so each grid's item order has to match the positions in its
        // listener's switch.
        GridViewAdapter mGridViewAdapter = new GridViewAdapter(0, getActivity());
        grid.setVerticalSpacing(40);
        grid.setNumColumns(2);
        grid.setAdapter(mGridViewAdapter);
        grid.setOnItemClickListener(onItemClickListener1);
        list.add(grid);

        // With "outline" false the pager gets two pages; with it true only the first page is built
        // and the back-to-login link below is shown instead.
        if (!PreferenceUtil.getBooleanValue(getActivity(), "outline")) {
            GridView grid1 = new GridView(getActivity());
            GridViewAdapter mGridViewAdapter1 = new GridViewAdapter(1, getActivity());
            grid1.setVerticalSpacing(40);
            grid1.setNumColumns(2);
            grid1.setAdapter(mGridViewAdapter1);
            grid1.setOnItemClickListener(onItemClickListener2);
            list.add(grid1);
        }

        mAdapter.add(list);

        iv_main_saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 routes the answer to onRequestPermissionsResult, which calls
                // Saoma on a grant without the Bluetooth checks below. With the permission already
                // held, an unavailable Bluetooth service only logs, a switched-off adapter brings
                // up the system enable prompt, and only an enabled adapter reaches Saoma directly.
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 1);
                } else {
                    if (!BtContext.getmInstance().getService().isAvailable()) {
                        Log.d("tag", "蓝牙不可用");

                    } else {
                        if (!BtContext.getmInstance().getService().isBTopen()) {
                            Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(i, REQUEST_CODE_SCAN);
                        } else {
                            Saoma();
                        }

                    }

                }
            }
        });

        if (PreferenceUtil.getBooleanValue(getActivity(), "outline")) {
            backlogin.setVisibility(View.VISIBLE);
            backlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing the host activity means Back does not return to this screen once
                    // the login page is open.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Inflates one tab view with the given title and icon; changeTabSelect and changeTabNormal
     * look up its textview and imageview by id, so they need a tab whose custom view came from
     * here.
     */
    public View getTabView(String title, int Imageid) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item_indx, null);
        TextView tv = (TextView) view.findViewById(R.id.textview);
        tv.setText(title);
        ImageView img = (ImageView) view.findViewById(R.id.imageview);
        img.setImageResource(Imageid);
        return view;
    }

    /**
     * Marks a tab as selected with black text and the dian icon; a tab at a position other than 0
     * or 1 only gets the text color.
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
     * Counterpart of changeTabSelect: gray hint text and the dian2 icon, with the same position
     * rule.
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
     * Only request code 1, from the camera request on the scan icon, is handled. The code 1000
     * Bluetooth request in Saoma is made on the activity, so its answer is delivered there; any
     * other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array means the request was interrupted, so it is treated
                // like a denial and only the toast is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Saoma();
                } else {
                    Toast.makeText(getActivity(), "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * On API level 31 and above, BLUETOOTH_CONNECT is needed first. If it is missing, the three
     * Bluetooth permissions are requested, a toast is shown and the method returns without
     * scanning, so the user must tap again after granting. When it is granted, message 8 is posted
     * to the BtContext handler one second later. On every path that continues, the Bluetooth
     * service is stopped before the scanner opens, and a scanned printer code connects again
     * through btconnect.
     */
    private void Saoma() {
        if(Build.VERSION.SDK_INT>=31){
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT)
                     != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE}
                        , 1000);
                Toast.makeText(getActivity(), getActivity().getString(R.string.bluetooth_t8)
                        + "", Toast.LENGTH_SHORT).show();
                return;
            } else {
                BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8, 1000);
            }
        }
        BtContext.getmInstance().getService().stop();
        //配置类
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

        // Results are sorted three ways. Text containing "BluetoohName" is a printer pairing code.
        // Other text containing "http" opens in WebPageActivity. Anything else is shown in
        // DialogSaoma.
        QrManager.getInstance().init(options)
                .startScan(getActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String result) {
                        Log.e("扫描二维码", result);
                        // Expects a query of the form "BluetoohName=<name>&mac=<addr>&pin..." (the
                        // key is spelled this way in the code). For
                        // "BluetoohName=P1&mac=AA:BB&pin=0", name = "P1" (13 = length of
                        // "BluetoohName=") and address = "AA:BB" (4 = length of "mac="). If
                        // "&mac", "mac=" or "&pin" is missing, the scanned code is ignored.
                        if (result.contains("BluetoohName")) {
                            int start = result.indexOf("BluetoohName=");
                            int end = result.indexOf("&mac");
                            int mac = result.indexOf("mac=");
                            int mac_end = result.indexOf("&pin");
                            if (start < 0 || end < start + 13 || mac < 0 || mac_end < mac + 4) {
                                return;
                            }
                            String name = result.substring(start + 13, end);
                            BluetoothInfoBean bluetoothInfoBean=new BluetoothInfoBean();
                            String address = result.substring(mac + 4, mac_end);
                            Log.d("扫描二维码bluetoothname",name+" "+address);
                            bluetoothInfoBean.setAddress(address);
                            bluetoothInfoBean.setName(name);
                            // The saved Bluetooth address and name and the shared PrintScranData
                            // are cleared before the new values are filled in, so details of a
                            // previously scanned printer cannot mix with this one.
                            PreferenceUtil.setStringValue(getActivity(),"Bluetoothaddress","");
                            PreferenceUtil.setStringValue(getActivity(),"Bluetoothname","");
                            PrintScranData.getinstance().clearData();
                            try {

                                // The whole query is parsed again by key: mac, sn and id go into
                                // the shared PrintLoginBean, and dpi only when it is present and
                                // non-empty. Any exception, such as parseInt throwing on a
                                // non-numeric dpi, is caught and printed, so the connection
                                // attempt below still runs.
                                Map<String, String> map = Utils.getUrlParams(result);

                                PrintLoginBean printInfoBean = PrintScranData.getinstance().getmPrintInfoBean();
                                printInfoBean.setBTAddress(map.get("mac"));
                                printInfoBean.setSn(map.get("sn"));
                                printInfoBean.setId(map.get("id"));
                                if (map.get("dpi") != null && !map.get("dpi").equals("")) {
                                    printInfoBean.setDpi(Integer.parseInt(map.get("dpi")));
                                }
                                PrintScranData.getinstance().setPrintInfoBean(printInfoBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Same Bluetooth checks as the scan icon; when the adapter is off the
                            // user is asked to enable it, and this scan starts no connection.
                            if (!BtContext.getmInstance().getService().isAvailable()) {
                                Log.d("tag", "蓝牙不可用");
                            } else {
                                if (!BtContext.getmInstance().getService().isBTopen()) {
                                    Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivityForResult(i, REQUEST_CODE_SCAN);
                                } else {
                                    try {
                                        // The device is looked up by the address cut from the
                                        // query. Any exception while looking it up, logging it or
                                        // connecting is reported as a long toast showing that
                                        // address.
                                        BluetoothDevice btdev = BtContext.getmInstance().getService().getDevByMac(bluetoothInfoBean.getAddress());

                                        LogUtils.d("BluetoothDevice" + btdev.getAddress() + " " + btdev.getName());
                                        BtContext.getmInstance().btconnect(btdev, null);
                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(), "蓝牙连接异常:" + bluetoothInfoBean.getAddress(), Toast.LENGTH_LONG).show();
                                    }

                                }
                            }

                        } else if (result.contains("http")) {
                            // The whole result is passed as the URL when "http" appears anywhere
                            // in it, with request code 35, the same code the web entry on page two
                            // uses.
                            startActivityForResult(new Intent(getActivity(), WebPageActivity.class).putExtra("URL", result), 35);
                        } else {
                            // The dialog shows the raw text; its callback takes no action for any
                            // result string.
                            dialogSaoma = new DialogSaoma(getActivity(), new DialogSaoma.BackString() {
                                @Override
                                public void backResult(String Result) {
                                    switch (Result) {
                                        case "取消":
                                            break;
                                        case "确定":
                                            break;
                                        default:
                                            break;
                                    }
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
     * Handles page one, positions 0 to 5. Three entries open GraphicEditorActivity and differ only
     * in extras: isPicPrint, none, or isTUYA. A position outside 0 to 5 does nothing.
     */
    AdapterView.OnItemClickListener onItemClickListener1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.d("第一页 点击" + position);
            switch (position) {
                //搜题
                case 0:
                    startActivity(SearchQuestionsActivity.class);
                    break;
                //图片打印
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
     * Handles page two, positions 0 to 6. Sound recording is started for a result with code 5 and
     * isMain set, and the web entry loads a fixed URL with code 35.
     */
    AdapterView.OnItemClickListener onItemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.d("第二页 点击" + position);
            switch (position) {
                //录音笔记
                case 0:
                    startActivityForResult(new Intent(getActivity(), SoundRecordingActivity.class).putExtra("isMain", true), 5);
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
     * Only a disconnect is acted on: the battery icon is hidden, and it appears again only when a
     * visible BatteryEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueConnectEvent idcardModel) {
        if (!idcardModel.getConnect()) {
            battery.setVisibility(View.GONE);
        }
    }

    /**
     * The battery text must begin with an integer followed by "mv". If "mv" is absent, substring
     * throws; if the prefix is not numeric, parseInt throws. Example: "7800mv" gives 7800, above
     * 7700, so bat01; "7200mv" is above 7000, so bat02; "7000mv" or lower gives bat03. A
     * non-visible event hides the icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatteryEvent idcardModel) {
        if (idcardModel.getVisible()) {
            String s = idcardModel.getBattery();
            String trim = s.substring(0, s.indexOf("mv"));
            if (Integer.parseInt(trim) > 7700) {
                battery.setBackgroundResource(R.mipmap.bat01);
            } else if (Integer.parseInt(trim) > 7000) {
                battery.setBackgroundResource(R.mipmap.bat02);
            } else {
                battery.setBackgroundResource(R.mipmap.bat03);
            }
            LogUtils.d("首页 " + trim);
            battery.setVisibility(View.VISIBLE);
        } else {
            battery.setVisibility(View.GONE);
        }
    }

    private void initViews() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_index;
    }

    @Override
    protected void regUIEvent() {

    }
}
