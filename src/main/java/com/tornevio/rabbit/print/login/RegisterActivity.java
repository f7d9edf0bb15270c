/*
 * Registration screen. The get-code button checks the phone field and requests an SMS code with a
 * countdown on the button. The register button checks that phone, code and password are non-empty
 * before calling regist. regist builds a JSON body and a signature from the same field values and
 * timestamp, posts them to the register URL and finishes on success. Two text links open
 * ServieceActivity with a type extra naming the agreement.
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

import cn.nineox.xframework.core.common.utils.TelephoneUtil;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.index.ServieceActivity;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.MD5Tool;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.SignUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends MyBaseNoSwipeBackActivity {
    @BindView(R.id.btn_reg_get_code)
    Button btn_reg_get_code;
    @BindView(R.id.et_reg_input_phone)
    EditText et_reg_input_phone;
    @BindView(R.id.et_reg_input_code)
    EditText et_reg_input_code;
    @BindView(R.id.et_reg_set_password)
    EditText et_reg_set_password;
    @BindView(R.id.fb_reg_reg)
    TextView fb_reg_reg;
    @BindView(R.id.user_protocol)
    TextView userProtocol;
    @BindView(R.id.privacy_protocol)
    TextView privacyProtocol;

    @Override
    public int getLayout() {
        return R.layout.activity_registered;
    }

    @Override
    public void initUI() {
        ButterKnife.bind(this);

    }


    @Override
    public void regUIEvent() {
        // The title and all click listeners are set here; initUI only binds the views.
        setMyTitle(getString(R.string.register));
        btn_reg_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty phone stops the request, shows a hint and moves focus to the phone
                // field.
                if (TextUtils.isEmpty(et_reg_input_phone.getText().toString())) {
                    toastShort(getString(R.string.login_phone_input_hint));
                    et_reg_input_phone.requestFocus();
                    return;
                }
                LogUtils.d("短信参数==" + id(R.id.et_reg_input_phone).text());
                // The timer runs 60000 ms in 1000 ms ticks, so the button counts down over 60
                // one-second steps; it is passed to sendsmscode together with the phone text.
                sendsmscode(RegisterActivity.this, id(R.id.et_reg_input_phone).text(), new MyCountDownTimer(btn_reg_get_code, 60000L, 1000L));
            }
        });
        fb_reg_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order and the first empty one stops the tap, so only one
                // hint shows at a time.
                if (TextUtils.isEmpty(et_reg_input_phone.getText().toString())) {
                    toastShort(getString(R.string.login_phone_input_hint));
                    et_reg_input_phone.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(et_reg_input_code.getText().toString())) {
                    toastShort(getString(R.string.input_sms_code));
                    et_reg_input_code.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(et_reg_set_password.getText().toString())) {
                    toastShort(getString(R.string.login_pw_input_hint));
                    et_reg_set_password.requestFocus();
                    return;
                }
                regist();
            }
        });
        userProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, ServieceActivity.class);
                // This type value is the only difference from the privacy link below.
                intent.putExtra("type","user-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        privacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, ServieceActivity.class);
                intent.putExtra("type","privacy-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }


    private void regist() {
        // Timestamp in milliseconds as a string. This one value goes into both the signature and
        // the request, so both must use this variable.
        String timestamp = System.currentTimeMillis() + "";
        // Falls back to the phone text when no IMEI is returned, so imei is non-empty whenever the
        // phone check above passed.
        String IMEI = TelephoneUtil.getIMEI(context);
        if (IMEI == null || IMEI.equals("")) {
            IMEI = id(R.id.et_reg_input_phone).text();
        }
        JSONObject json = new JSONObject();
        try {
            // The password is sent only as the MD5 of the typed text with a fixed suffix appended.
            // accountType 1 and the channel id set here also appear in the signature.
            json.put("account", id(R.id.et_reg_input_phone).text()).
                    put("verifiCode", id(R.id.et_reg_input_code).text()).put("accountType", 1).
                    put("password", MD5Tool.MD5(id(R.id.et_reg_set_password).text() + "PASSWORD_SALT")).
                    put("channelId", "1001-1001-1003").put("imei", IMEI).put("os", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signed string joins phone, account type 1, hashed password, code,
        // AppConst.FORMALKEY, channel id and timestamp with "&" in that fixed order. Each part
        // must equal the matching value put in the body above.
        String sign = SignUtil.getSign(id(R.id.et_reg_input_phone).text() + "&1&" + MD5Tool.MD5(id(R.id.et_reg_set_password).text() + "PASSWORD_SALT") + "&" + id(R.id.et_reg_input_code).text() + "&" + AppConst.FORMALKEY + "&1001-1001-1003&" + timestamp);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json.toString());
        // A new SweetAlertDialog is passed to RequestData along with timestamp and sign. On
        // success a toast shows and the activity finishes.
        RequestData.OKHttpPostJson(new SweetAlertDialog(this), AppUrl.newregister(), timestamp, sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject json) {
                toastShort(getString(R.string.reg_succeed));
                finish();
            }

            @Override
            public void onFailure(JSONObject json) {

            }
        });
    }
}
