/*
 * Hosts a two-tab screen: a view pager holding a home fragment and a settings fragment, driven by
 * a tab bar whose custom tab views swap icon and text colour on selection. initUI builds
 * everything in one pass. It registers with EventBus, stores the static instance, creates the
 * loading dialog and fragments, and wires the tabs. It then starts OCR token setup and checks
 * Bluetooth permission before posting a delayed message to the BtContext handler. Main-thread
 * events show or hide the loading dialog, and onDestroy undoes the EventBus registration. Leaving
 * by back press needs two presses within two seconds.
 */
package com.tornevio.rabbit.print;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bluetooth.BtContext;
import com.tornevio.rabbit.print.event.BluCmdEvent;
import com.tornevio.rabbit.print.event.SendMsgEvent;
import com.tornevio.rabbit.print.fragment.IndexFragment;
import com.tornevio.rabbit.print.fragment.NewIndexFragment;
import com.tornevio.rabbit.print.fragment.SettingFragment;
import com.tornevio.rabbit.print.fragment.XiaofeiIndexFragment;
import com.tornevio.rabbit.print.service.StartZPService;
import com.tornevio.rabbit.print.service.ZPrinterManager;
import com.tornevio.rabbit.print.utils.FragmentViewPagerAdapter;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.NoScrollViewPager;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MyBaseNoSwipeBackActivity {
    public static final int BT_STA_CONNECTED = 2;
    public static final int BT_STA_CONNECTING = 1;
    public static final int BT_STA_DISCONNECT = 0;
    private TabLayout main_tabLayout;
    private NoScrollViewPager main_viewpager;
    /**
     * Fragments in page order: index 0 is home and index 1 is settings. This order matches the
     * titles and the position checks in changeTabSelect and changeTabNormal.
     */
    private ArrayList<Fragment> list = new ArrayList<>();
    private XiaofeiIndexFragment xiaofeiIndexFragment;
    private NewIndexFragment newindexFragment;
    private IndexFragment indexFragment;
    private SettingFragment settingFragment;
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;
    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press always toasts instead of leaving.
     */
    private long oldTime = 0;
    protected String TAG = MainActivity.class.getSimpleName();
    private StartZPService mStartZPService = null;
    private ZPrinterManager mPrinterManager = null;
    /**
     * Set to true only by the OCR token success callback; nothing here resets it.
     */
    public boolean hasGotToken = false;
    private AlertDialog.Builder alertDialog;
    /**
     * Loading spinner built in initUI and toggled by the BluCmdEvent handler.
     */
    QMUITipDialog dialog;

    @Override
    public void initUI() {
        // Balanced by the unregister call in onDestroy; without it EventBus would keep a reference
        // to this activity and deliver events to it after destruction.
        EventBus.getDefault().register(this);
        // getInstance returns null until this assignment runs.
        instance = this;
        ButterKnife.bind(this);
        BtContext.getmInstance(MainActivity.this);
        String[] titles = {AppContext.context.getString(R.string.home),
                AppContext.context.getString(R.string.setting)
        };


        // Must run before the pager and tab bar are touched below, since it assigns both fields.
        findID();
        dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Lets the user dismiss the spinner by tapping outside it, independently of BluCmdEvent.
        dialog.setCanceledOnTouchOutside(true);



            newindexFragment = new NewIndexFragment();
            list.add(newindexFragment);

        settingFragment = new SettingFragment();
        list.add(settingFragment);
        // Both fragments are added before the adapter is built, and the list order defines the
        // page positions.
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), list, titles);
        main_viewpager.setAdapter(fragmentViewPagerAdapter);
        main_tabLayout.setupWithViewPager(main_viewpager);
        main_viewpager.setScanScroll(false);

            // getTabAt(0) and getTabAt(1) exist because setupWithViewPager created one tab per
            // adapter page. The home tab starts with its selected icon and settings with its
            // normal icon.
            main_tabLayout.getTabAt(0).setCustomView(getTabView(AppContext.context.getString(R.string.home), R.mipmap.bot_icon_sy2));



        main_tabLayout.getTabAt(1).setCustomView(getTabView(AppContext.context.getString(R.string.My), R.mipmap.bot_iocn_sz1));
        // The listener moves the pager itself and restyles both the newly selected and the
        // previously selected tab.
        main_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                main_viewpager.setCurrentItem(tab.getPosition());
                changeTabSelect(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        alertDialog = new AlertDialog.Builder(this);

        initAccessTokenWithAkSk();
        // When the "outline" preference is true, the tab bar is hidden but keeps its space, and
        // RefreshToken is skipped.
        if (PreferenceUtil.getBooleanValue(this, "outline")) {
            main_tabLayout.setVisibility(View.INVISIBLE);
        } else {
            RefreshToken();
        }

        AppLoginData.getinstance().getmLoginInfoBean();
        int refreshToken = PreferenceUtil.getIntValue(this, "RefreshTokenTime");
        long time1 = System.currentTimeMillis() / 1000;
        // From Android 12, Bluetooth connect access is a runtime permission. If it is missing, the
        // three Bluetooth permissions are requested with request code 1000 and message 8 is not
        // posted here. If it is granted, or on older versions, message 8 goes to the BtContext
        // handler after 1000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                String[] permission = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};
                ActivityCompat.requestPermissions(this, permission, 1000);
                Toast.makeText(this, "" + getString(R.string.bluetooth_t8), Toast.LENGTH_SHORT).show();
                Log.d("权限", "没有获得了");
            } else {
                Log.d("权限", "获得了");
                BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8, 1000);
            }
        } else {
            BtContext.getmInstance().getHandler().sendEmptyMessageDelayed(8, 1000);
        }
    }

    /**
     * 设置tablayout显示布局
     */
    public View getTabView(String title, int drawable) {
        // The view is inflated without a parent, so its layout parameters are set explicitly: half
        // the screen width per tab for the two tabs, with wrap-content height.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_item, null);
        TextView tv_tab_title = (TextView) view.findViewById(R.id.textview);
        tv_tab_title.setText(title);
        ImageView iv_tab_icon = (ImageView) view.findViewById(R.id.imageview);
        iv_tab_icon.setImageResource(drawable);
        view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this) / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * 设置点击后的Tab
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        ImageView iv_tab_icon = (ImageView) customView.findViewById(R.id.imageview);
        TextView tv_tab_title = (TextView) customView.findViewById(R.id.textview);
        tv_tab_title.setTextColor(getResources().getColor(R.color.black));
        // Icons are picked by position, so adding or reordering tabs means extending these
        // branches and the matching ones in changeTabNormal.
        if (tab.getPosition() == 0) {
            iv_tab_icon.setImageResource(R.mipmap.bot_icon_sy2);

        } else if (tab.getPosition() == 1) {
            iv_tab_icon.setImageResource(R.mipmap.bot_iocn_sz2);
        }
    }

    /**
     * 设置未点击的Tab
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        ImageView iv_tab_icon = (ImageView) customView.findViewById(R.id.imageview);
        TextView tv_tab_title = (TextView) customView.findViewById(R.id.textview);
        // Unselected tabs get the grey hint colour; changeTabSelect restores black.
        tv_tab_title.setTextColor(getResources().getColor(R.color.et_hint_text_gray));
        if (tab.getPosition() == 0) {
            iv_tab_icon.setImageResource(R.mipmap.bot_icon_sy1);
        } else if (tab.getPosition() == 1) {
            iv_tab_icon.setImageResource(R.mipmap.bot_iocn_sz1);
        }
    }

    private void findID() {
        main_viewpager = (NoScrollViewPager) findViewById(R.id.main_viewpager);
        main_tabLayout = (TabLayout) findViewById(R.id.main_tabLayout);
    }

    /**
     * 根据language参数设置App的语言
     *
     * @param language
     */
    @Override
    public void setLanguage(String language) {
        // Changes the locale on the application context's resources by mutating their
        // Configuration and passing it back through updateConfiguration.
        Locale mLocale = new Locale(language);
        Resources resources = AppContext.context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = mLocale;
        resources.updateConfiguration(config, dm);
    }

    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * 点击返回
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled, and it is consumed either way. For example,
        // a press at 10,000 ms toasts and stores 10,000. A press at 11,500 gives 1,500, which is
        // under 2,000, so it moves the task to the back without finishing the activity. A press at
        // 12,500 instead gives 2,500, toasts again and restarts the window.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long newTime = System.currentTimeMillis();
            if (newTime - oldTime < 2000) {
                moveTaskToBack(true);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.press_return), Toast.LENGTH_SHORT).show();
                oldTime = newTime;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void initAccessTokenWithAkSk() {
        // Asynchronous call using the key pair from AppUrl. Success sets hasGotToken, and errors
        // are only printed.
        OCR.getInstance(MainActivity.this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext(), AppUrl.OCR_ak, AppUrl.OCR_sk);
    }

    private void alertText(final String title, final String message) {
        // Posted to the UI thread so callers on any thread can raise the alert; the same builder
        // is reused for every alert.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of initUI.
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        System.gc();
    }

    /**
     * Delivered on the main thread, so the dialog is touched directly. A finished event hides the
     * spinner, and any other event shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BluCmdEvent event) {
        LogUtil.debug("BluCmdEvent" + event.getFinish());
        if (event.getFinish()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendMsgEvent event) {
    }

    @Override
    public int getLayout() {
        // The layout must contain main_viewpager and main_tabLayout, which findID looks up.
        return R.layout.activity_main;
    }

    @Override
    public void regUIEvent() {

    }
}
