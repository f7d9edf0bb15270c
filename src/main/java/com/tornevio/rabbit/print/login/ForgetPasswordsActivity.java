/*
 * Implements the password reset screen: the user enters an account, requests an SMS code, then
 * enters the code and a new password and submits. The submit handler checks the three fields in
 * order and only then calls forgetpassword. That method hashes the new password and builds a JSON
 * body and a signature that share one timestamp, then posts them with a progress dialog. On
 * success it saves the hash to preferences and closes the screen. The bound view fields stay null
 * until ButterKnife.bind runs in initUI, so the listeners set in regUIEvent need initUI to have
 * run first.
 */
package com.tornevio.rabbit.print.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.index.ServieceActivity;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.MD5Tool;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.SignUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 *
 */
public class ForgetPasswordsActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.et_fp_input_account)
    EditText et_fp_input_account;
    @BindView(R.id.et_fp_input_code)
    EditText et_fp_input_code;
    @BindView(R.id.et_fp_new_pw)
    EditText et_fp_new_pw;
    @BindView(R.id.fb_fp_next)
    Button fb_fp_next;
    @BindView(R.id.btn_fp_get_code)
    Button btn_fp_get_code;
    @BindView(R.id.user_protocol)
    TextView userProtocol;
    @BindView(R.id.privacy_protocol)
    TextView privacyProtocol;

    @Override
    public int getLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initUI() {
        // 每一个注解使用的时候必须写注解绑定的代码如下写法
        ButterKnife.bind(this);

    }

    @Override
    public void regUIEvent() {
        setMyTitle(getString(R.string.forget_password));

        // Fields are checked in screen order: account, code, new password. The first empty one
        // gets a toast and focus and nothing is sent, so each tap shows at most one message.
        // TextUtils.isEmpty only catches zero length, so a field of spaces passes.
        fb_fp_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {

                if (TextUtils.isEmpty(et_fp_input_account.getText().toString())) {
                    toastShort(ForgetPasswordsActivity.this.getString(R.string.login_phone_input_hint));
                    et_fp_input_account.requestFocus();

                } else if (TextUtils.isEmpty(et_fp_input_code.getText().toString())) {
                    toastShort(ForgetPasswordsActivity.this.getString(R.string.input_sms_code));
                    et_fp_input_code.requestFocus();

                } else if (TextUtils.isEmpty(et_fp_new_pw.getText().toString())) {
                    toastShort(ForgetPasswordsActivity.this.getString(R.string.login_pw_input_hint));
                    et_fp_new_pw.requestFocus();

                } else {
                    //重置密码
                    forgetpassword();
                }
            }
        });

        //获取验证码
        btn_fp_get_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // 请输入昵称或者手机号
                if (TextUtils.isEmpty(et_fp_input_account.getText().toString())) {
                    toastShort(ForgetPasswordsActivity.this.getString(R.string.login_phone_input_hint));
                    et_fp_input_account.requestFocus();
                } else {//发送验证码
                    // Only the account is needed to ask for a code. The timer gets the button with
                    // 60000 ms in total and a 1000 ms step, which is 60 one-second ticks.
                    sendsmscode(ForgetPasswordsActivity.this, id(R.id.et_fp_input_account).text(), new MyCountDownTimer(btn_fp_get_code, 60000, 1000));
                }

            }

        });
        userProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPasswordsActivity.this, ServieceActivity.class);
                // The two protocol links build the same intent and differ only in this type value.
                intent.putExtra("type", "user-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        privacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPasswordsActivity.this, ServieceActivity.class);
                intent.putExtra("type", "privacy-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void forgetpassword() {
        // The new password is salted and hashed before it is sent. This same hash goes into the
        // body, is folded into the signature, and is stored locally on success.
        final String password = MD5Tool.MD5(id(R.id.et_fp_new_pw).text() + "PASSWORD_SALT");
        // One millisecond timestamp is used both in the signed string and as the request's time
        // argument, so the two always carry the same value.
        String stringTimes = System.currentTimeMillis() + "";

        JSONObject jsonobject = new JSONObject();
        try {
            // The accountType 1 and the channel id are repeated, in the same form, in the signed
            // string below.
            jsonobject.put("account", id(R.id.et_fp_input_account).text())
                    .put("verifiCode", id(R.id.et_fp_input_code).text()).put("accountType", 1)
                    .put("password", password).put("channelId", "1001-1001-1003");
        } catch (JSONException e) {
            // If a put throws, the request still goes out with only the fields added before the
            // failure.
            e.printStackTrace();
        }
        // The parts are joined by & in this order: account, account type, password hash, channel
        // id, timestamp, AppConst.FORMALKEY, SMS code. For example, account abc and code 123456
        // give "abc&1&<hash>&1001-1001-1003&<ms>&<key>&123456".
        String sign = SignUtil.getSign(id(R.id.et_fp_input_account).text() + "&" + "1" + "&" + MD5Tool.MD5(id(R.id.et_fp_new_pw).text() + "PASSWORD_SALT") + "&" + "1001-1001-1003" + "&" + stringTimes + "&" + AppConst.FORMALKEY + "&" + id(R.id.et_fp_input_code).text());
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), jsonobject.toString());
        // The dialog is handed to RequestData together with the request, and this method never
        // shows or dismisses it itself.
        SweetAlertDialog sad_progress = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sad_progress.setTitleText(getString(R.string.loading));
        RequestData.OKHttpPostJson(sad_progress, AppUrl.newresetpassword(), stringTimes, sign, requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject response) {
                // Stores the salted hash, not the typed text, under the loginpassword key.
                PreferenceUtil.setStringValue(context, "loginpassword", password);
                toastShort("重置成功");
                finish();
            }

            @Override
            public void onFailure(JSONObject response) {

            }
        });
    }
}
