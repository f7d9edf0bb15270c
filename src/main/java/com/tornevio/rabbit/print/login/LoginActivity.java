/*
 * Login screen offering password login, SMS code sending, and QQ and WeChat sign-in, plus links to
 * registration, password reset and the two agreement pages. initUI shows a consent dialog until
 * consent has been recorded, and creates the YouDao, WeChat and QQ clients only once the user has
 * accepted. regUIEvent then wires the buttons, sending the password, QQ and WeChat actions through
 * getPermissions first. QQ results go from BaseUiListener to initOpenidAndToken, which passes the
 * openid to WXQQlogin, and then to updateUserInfo, whose profile reply is posted to mHandler.
 * Device details, location fields and clientVersion are kept in fields and passed with each login
 * call.
 */
package com.tornevio.rabbit.print.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.dialogs.DialogProtocol;
import com.tornevio.rabbit.print.dialogs.DialogTips;
import com.tornevio.rabbit.print.index.ServieceActivity;
import com.tornevio.rabbit.print.utils.Callback;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.QQUser;
import com.youdao.sdk.app.YouDaoApplication;

import java.util.List;
import java.util.Locale;

public class LoginActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.btn_log_get_code)
    Button btn_log_get_code;
    @BindView(R.id.et_login_account)
    EditText et_login_account;
    @BindView(R.id.topbar)
    RelativeLayout topbar;
    @BindView(R.id.outlinelogin)
    TextView outlinelogin;
    @BindView(R.id.et_log_password)
    EditText et_log_password;
    @BindView(R.id.tv_login_go_reg)
    TextView tv_login_go_reg;
    @BindView(R.id.tv_login_forget_password)
    TextView tv_login_forget_password;
    @BindView(R.id.fb_login_login)
    TextView fb_login_login;
    @BindView(R.id.iv_login_weixin)
    ImageView iv_login_weixin;
    @BindView(R.id.iv_login_qq)
    ImageView iv_login_qq;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.et_login_cod)
    EditText etLoginCod;
    @BindView(R.id.otherlogin_tv)
    TextView otherloginTv;
    @BindView(R.id.otherlogin_layout)
    LinearLayout otherloginLayout;
    public boolean granted = false;

    String clientVersion = "";

    /**
     * Set in initUI and cleared in onDestroy, so getInstance returns null once this screen is
     * destroyed until another instance sets it.
     */
    private static LoginActivity instance;
    /**
     * Time of the last back-key press that showed the exit toast; dispatchKeyEvent measures the
     * next press against it.
     */
    private long oldTime = 0;
    /**
     * Shared by the QQ and WeChat buttons, so a tap on either within 1000 ms of the last accepted
     * tap on either is ignored.
     */
    private long mlastclicktime;
    /**
     * Filled by setMar from the telephony service and Build, and passed to every login call in
     * this class; they stay null until setMar runs.
     */
    String imei;
    String model;
    String osVersion;

    int ceshi = 0;
    /**
     * Sent with each login call: the password path turns the doubles into strings, e.g. 0.0
     * becomes "0.0", while WXQQlogin receives them as doubles.
     */
    double longitude;
    double latitude;
    String city;
    String district;
    String addr;
    /**
     * Both SDK clients stay null until initUI reaches its else branch or the dialog's yes() runs.
     */
    private IWXAPI api;
    private Tencent mTencent;
    /**
     * Used for QQ logins started from the button; onActivityResult builds a fresh listener for
     * forwarded results.
     */
    private BaseUiListener listener = new BaseUiListener();
    @BindView(R.id.user_protocol)
    TextView userProtocol;
    @BindView(R.id.privacy_protocol)
    TextView privacyProtocol;

    /**
     * Requested together by getPermissions before the QQ, WeChat and password login actions; the
     * SMS code button and the agreement links skip this request.
     */
    private String[] mPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA ,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION };
    String province = "";

    /**
     * Returns the screen last stored by initUI, or null after it has been destroyed, so callers
     * must check for null.
     */
    public static LoginActivity getInstance() {
        return instance;
    }

    @Override
    public void initUI() {
        Log.d("initUI", "1111111");
        ButterKnife.bind(this);

        instance = this;
        ImmersionBar
                .setTitleBar(this, topbar);
        // Until the user has accepted once, "dialogproto" reads false, and the dialog decides
        // whether the SDKs start or the screen closes.
        if(!Boolean.valueOf(PreferenceUtil.getBooleanValue(this,"dialogproto"))){
            DialogProtocol dialogProtocol = new DialogProtocol(this, new DialogProtocol.backlisten() {
                @Override
                public void yes() {
                    try {
                        // Blocks the calling thread for 500 ms before consent is recorded and the
                        // SDKs start.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Stored before the SDK setup, so later runs of initUI take the else branch
                    // and skip the dialog.
                    PreferenceUtil.setBooleanValue(LoginActivity.this,"dialogproto",true);
                    YouDaoApplication.init(context, AppUrl.youdao_key);
                    api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this.context.getApplicationContext());

                }
                @Override
                public void no() {
                    // Declining closes the login screen without creating api or mTencent.
                    finish();
                }
            });
            dialogProtocol.show();
        }else {
            YouDaoApplication.init(context, AppUrl.youdao_key);

            api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");

            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        }
    }

    /**
     * Reads the device id, model and OS version into fields and saves each one under its own
     * preference key. imei is preset to the empty string, so when getDeviceId throws (for example
     * without READ_PHONE_STATE), "" is stored instead of null.
     */
    public void setMar(){
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        imei="";
        try {
            imei = manager.getDeviceId();
        }catch (Exception e){
            e.printStackTrace();
        }
        //手机型号
        model = android.os.Build.MODEL;
        //手机版本
        osVersion = android.os.Build.VERSION.RELEASE;
        Log.e("随便打", imei+"\n"+model+'\n'+osVersion);
        PreferenceUtil.setStringValue(context,"imei",imei);
        PreferenceUtil.setStringValue(context,"model",model);
        PreferenceUtil.setStringValue(context,"osVersion",osVersion);

    }



    @Override
    public void regUIEvent() {
        // Cleared here; LoginOutlineClickListener sets it to true before leaving for MainActivity.
        PreferenceUtil.setBooleanValue(this, "outline", false);
        iv_login_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermissions(new Callback() {
                    @Override
                    public void action() {
                        // Debounce example: an accepted tap at 5000 ms stores that time, and a tap
                        // at 5600 ms gives 600 < 1000, so it returns.
                        if (System.currentTimeMillis()-mlastclicktime<1000)return;
                        mlastclicktime = System.currentTimeMillis();
                        // Ends any earlier QQ session first; the login call below runs only when
                        // the SDK then reports no valid session, and its result arrives in
                        // listener.
                        mTencent.logout(LoginActivity.this);
                        //qq登陆
                        if (!mTencent.isSessionValid()){
                            mTencent.login(LoginActivity.this, "all", listener);
                        }

                    }
                });

            }
        });

        iv_login_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermissions(new Callback() {
                    @Override
                    public void action() {
                        if (System.currentTimeMillis()-mlastclicktime<1000)return;
                        mlastclicktime = System.currentTimeMillis();
                        // No method in this class receives the WeChat reply; WXLogin reads the
                        // openid from the "openId" preference instead.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_微信登录";
                        api.sendReq(req);
                    }
                });

            }
        });

        tv_login_go_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(RegisterActivity.class);

            }
        });

        tv_login_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(ForgetPasswordsActivity.class);

            }
        });

        fb_login_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermissions(new Callback() {
                    @Override
                    public void action() {
                        // Both fields are trimmed before the empty check, so input made only of
                        // spaces fails; the first empty field gets focus and the login stops.
                        if (TextUtils.isEmpty(et_login_account.getText().toString().trim())) {
                            toastShort(getString(R.string.login_phone_input_hint));
                            et_login_account.requestFocus();
                            return;
                        } else if (TextUtils.isEmpty(et_log_password.getText().toString().trim())) {
                            toastShort(getString(R.string.login_pw_input_hint));
                            et_log_password.requestFocus();
                            return;
                        }
                        login(clientVersion,  province, osVersion, model, imei, city, district, addr, longitude + "", latitude + "");
                    }
                });

            }
        });

        btn_log_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the login check, this one trims, so a number made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(et_login_account.getText().toString().trim())) {
                    toastShort(getString(R.string.input_phone_number));
                    et_login_account.requestFocus();
                    return;
                }
                // The number is read from the et_login_account field checked above. The timer
                // counts 60000 ms in 1000 ms steps, so the button counts down 60 seconds.
                sendsmscode(LoginActivity.this, LoginActivity.this.id(R.id.et_login_account).text().trim(), new MyCountDownTimer(btn_log_get_code, 60000, 1000));
            }
        });
        userProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both agreement links open the same screen and differ only in the "type" extra.
                Intent intent = new Intent(LoginActivity.this, ServieceActivity.class);
                intent.putExtra("type","user-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        privacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ServieceActivity.class);
                intent.putExtra("type","privacy-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }




    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }


    /**
     * 设置语言
     */
    public void setLocalLanguage(String xsia) {
        // The argument is a language code such as "en". updateConfiguration changes these
        // Resources in place, so only text loaded afterwards uses the new locale, and views
        // already on screen keep their old text.
        Locale locale = new Locale(xsia);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, displayMetrics);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //连续点击退出程序
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at 10000 ms after one at 8500 ms gives 1500 < 2000, so the task
            // goes to the back without finishing; a press at 12500 ms after 10000 ms gives 2500,
            // so the toast shows again and oldTime becomes 12500.
            long newTime = System.currentTimeMillis();
            if (newTime - oldTime < 2000) {
                moveTaskToBack(true);
            } else {

                Toast.makeText(getApplicationContext(),getString(R.string.press_return),Toast.LENGTH_SHORT).show();
                oldTime = newTime;
            }
            // Returning true consumes back-key down events, so the base class never sees them;
            // other keys and the up event still go to super.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Requests all of mPermissions, then runs the callback when onGranted reports that every
     * permission was granted, or whenever onDenied is called; an onGranted call with only some
     * permissions granted runs nothing.
     */
    private void getPermissions(Callback callback) {
        XXPermissions.with(this)
                .permission(mPermissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                      callback.action();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        callback.action();
                    }
                });
    }

    /**
     * 跳转到权限设置界面
     */
    private void startPermissionActivity() {
        // The dialog can't be cancelled with back or by tapping outside it; whatever result it
        // returns, the app's permission settings page opens for mPermissions.
        DialogTips t = new DialogTips(LoginActivity.this, getString(R.string.openpermission), new DialogTips.BackString() {
            @Override
            public void backResult(String result) {
                XXPermissions.startPermissionActivity(LoginActivity.this, mPermissions);
            }
        });
        t.setCancelable(false);
        t.setCancelable(false);
        t.show();


    }

    private final int GET_PERMISSION_REQUEST = 100; //权限申请自定义码

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            if (grantResults.length >= 1) {
                int cameraResult = grantResults[0];
                int writeResult = grantResults[1];
                boolean locationResult = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            }
        }
    }
    public void WXLogin(){
        if("".equals(province)){
            // Pairs the openid saved under "openId" with the stored device and location fields and
            // logs in through WXQQlogin, tagged "wechat".
            String openid = PreferenceUtil.getStringValue(this, "openId");
            WXQQlogin(clientVersion, province, osVersion, model, imei, city, district, addr, longitude, latitude,openid,"wechat");
        }else {
            String openid = PreferenceUtil.getStringValue(this, "openId");
            WXQQlogin(clientVersion, province, osVersion, model, imei, city, district, addr, longitude, latitude,openid,"wechat");
        }
    }

    /**
     * Receives QQ login results: onComplete parses the reply as JSON, logs in with its token and
     * openid, then fetches the profile; errors and cancels are only logged.
     */
    class BaseUiListener implements IUiListener{

        @Override
        public void onComplete(Object object) {
            Log.e("QQ登录","授权完成");
            try {
                    org.json.JSONObject jsonResponse = new org.json.JSONObject(object.toString());
                    initOpenidAndToken(jsonResponse);
                    updateUserInfo();
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("QQ登录","onError:code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.e("QQ登录","onCancel");
        }

        @Override
        public void onWarning(int i) {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the QQ login activity result to the SDK, which reports it to the new listener's
        // onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    public void initOpenidAndToken(org.json.JSONObject jsonObject) {
        // getString throws when access_token, expires_in or openid is missing; the catch below
        // then ends the method, and no login call happens.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            Log.e("QQ登录","openId："+openId );
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                // The token and openid must be on mTencent before updateUserInfo runs, because its
                // session check and getQQToken depend on them.
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                    // Both branches make the same call, tagged "qq", with the openid from this
                    // reply.
                    if("".equals(province)){
                    WXQQlogin(clientVersion, province, osVersion, model, imei, city, district, addr, longitude, latitude,openId,"qq");
                    }else {
                        WXQQlogin(clientVersion, province, osVersion, model, imei, city, district, addr, longitude, latitude,openId,"qq");
                    }

            }
        } catch(Exception e) {
        }
    }

    private UserInfo userInfo;


    private void updateUserInfo() {
        // Runs only with a valid session. The profile reply is wrapped in a Message with what 0
        // and sent to mHandler, so parsing happens on the handler's thread instead of inside the
        // SDK callback.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                }
                @Override
                public void onComplete(final Object response) {
                    Message msg = new Message();
                    msg.obj = response;
                    Log.e("QQ登录","................"+response.toString());
                    msg.what = 0;
                    mHandler.sendMessage(msg);

                }
                @Override
                public void onCancel() {
                    Log.e("QQ登录","登录取消..");
                }

                @Override
                public void onWarning(int i) {

                }
            };
             userInfo = new UserInfo(this, mTencent.getQQToken());
            userInfo.getUserInfo(listener);

        }
    }

    /**
     * 解析并打印QQ用户信息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                // msg.obj holds the SDK reply. String.valueOf turns it into JSON text for
                // fastjson, which maps it onto QQUser; the nickname, gender, place and avatar path
                // are only logged.
                JSONObject response = JSONObject.parseObject(String.valueOf(msg.obj));
                Log.e("QQ登录", "UserInfo:" + JSON.toJSONString(response));
                QQUser qqUser = JSONObject.parseObject(response.toJSONString(),QQUser.class);
                if(qqUser !=null){
                    Log.e("QQ登录","userInfo:"+"昵称："+qqUser.getNickname()+"  性别:"+ qqUser.getGender()+"  地址："+qqUser.getProvince()+qqUser.getCity());
                    Log.e("QQ登录","头像路径："+qqUser.getFigureurl_qq_2());
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
       // Clears the password each time the screen returns to the foreground, e.g. after coming
       // back from RegisterActivity; the account field keeps its text.
       et_log_password.setText("");
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older screen's destroy from clearing a newer screen that has
        // since replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
