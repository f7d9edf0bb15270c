/*
 * Binds a phone number to an account after a third-party login. The open id and open type are read
 * from preferences and sent along with the phone, SMS code and hashed password, using a timestamp
 * and signature. The get-code button checks for a phone number and then requests an SMS with a 60
 * s countdown on the button. The submit button checks phone and code, then calls bindphone. On
 * success, bindphone stores the returned login info and hashed password and moves to MainActivity;
 * back always returns to LoginActivity.
 */
package com.tornevio.rabbit.print.login;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nineox.xframework.core.common.utils.TelephoneUtil;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.tornevio.rabbit.print.MainActivity;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.MD5Tool;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.SignUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BindphoneActivity extends MyBaseNoSwipeBackActivity {
	@BindView(R.id.et_reg_input_phone)
	EditText et_reg_input_phone;
	@BindView(R.id.et_reg_set_password)
	EditText et_reg_set_password;
	@BindView(R.id.et_reg_input_code)
	EditText et_reg_input_code;
	@BindView(R.id.btn_reg_get_code)
	Button btn_reg_get_code;
	@BindView(R.id.fb_reg_reg)
	TextView fb_reg_reg;


	@Override
	public void initUI() {
		ButterKnife.bind(this);
	}

	@Override
	public int getLayout () {
		return R.layout.activity_bindphone;
	}

	@Override
	public void regUIEvent () {

		setMyTitle(getString(R.string.bindphone));
		btn_reg_get_code.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				if ( TextUtils.isEmpty(et_reg_input_phone.getText().toString()) ) {
					toastShort(getString(R.string.input_phone_number));
					et_reg_input_phone.requestFocus();
					return ;
				}
				// The timer runs 60 * 1000 ms in total, ticking every 1000 ms, on
				// btn_reg_get_code.
				sendsmscode(BindphoneActivity.this, id(R.id.et_reg_input_phone).text(),
						new MyCountDownTimer(btn_reg_get_code, 60 * 1000, 1000));
			}
		});

		fb_reg_reg.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick (View v) {


				if ( TextUtils.isEmpty(et_reg_input_phone.getText().toString()) ) {
					toastShort(getString(R.string.input_phone_number));
					et_reg_input_phone.requestFocus();
					return ;
				}


				if ( TextUtils.isEmpty(et_reg_input_code.getText().toString()) ) {
					toastShort(getString(R.string.input_sms_code));
					et_reg_input_code.requestFocus();
					return ;
				}

				bindphone();
			}
		});


	}

	private void bindphone() {
		String deviceId = TelephoneUtil.getIMEI(context);
		// Falls back to the typed phone number when no IMEI is available, so the "imei" field is
		// never empty while a phone is entered.
		if ( deviceId == null || deviceId.equals("") ) { deviceId = id(R.id.et_reg_input_phone).text(); }
		// A millisecond timestamp that is both passed to the request and folded into the
		// signature, so the same value must be used for both.
		String nTime = System.currentTimeMillis() + "";
		JSONObject jsonObject = new JSONObject();
		String otheropenType= PreferenceUtil.getStringValue(context,"otheropenType");
		String otheropenId= PreferenceUtil.getStringValue(context,"otheropenId");
		String inputphone= id(R.id.et_reg_input_phone).text();
		String inputcode = id(R.id.et_reg_input_code).text();
		// The password has a fixed suffix appended and is MD5-hashed; that same hash is sent and,
		// on success, saved as "loginpassword".
		String inputpass = id(R.id.et_reg_set_password).text() + "PASSWORD_SALT";
		inputpass = MD5Tool.MD5(inputpass);
		final String loginpass = inputpass;
		try {
		     jsonObject.put("openId",otheropenId)
				         .put("openType",otheropenType)
				         .put("accountType",1)
				         .put("os","android")
				         .put("imei",deviceId)
					     .put("account", inputphone)
					     .put("verifiCode",inputcode)
					     .put("password",inputpass)
				         .put("channelId","1001-1001-1003");


		} catch (JSONException e) {
			e.printStackTrace();
		}
		 // The fields are joined with "&" in a fixed order: open id, open type, phone, the literal
		 // 1, timestamp, code, channel id, then the key. Password and imei are not part of it, and
		 // any change to the order or fields changes the signature.
		 String sign=otheropenId+"&"+otheropenType+"&"+inputphone+"&1&"+nTime+"&"+inputcode+"&1001-1001-1003&"+AppConst.FORMALKEY;
		 sign=SignUtil.getSign(sign);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		SweetAlertDialog progDial = new SweetAlertDialog(BindphoneActivity.this, 5);
		progDial.setTitleText(getString(R.string.loading));

		RequestData.OKHttpPostJson(progDial, AppUrl.newbindphone(), nTime, sign, body, new RequestData.CallBackResult() {
			@Override
			public void onSuccess (JSONObject result) {
				// The "data" object is parsed with fastjson into a LoginInfoBean and stored in the
				// AppLoginData singleton before the screen changes.
				JSONObject joo = result.optJSONObject("data");

				LoginInfoBean userBean = JSON.parseObject(joo.toString(), LoginInfoBean.class);
				AppLoginData.getinstance().setLoginInfoBean(userBean);
				PreferenceUtil.setStringValue(context,"loginpassword",loginpass);

				activityFinish(MainActivity.class);

			}
			// Failure is left to whatever RequestData does itself; this screen takes no action.
			@Override
			public void onFailure (JSONObject result) {
			}
		});
	}



	@Override
	public void onBackPressed () {
		Log.d("onBackPressed", "true");
		activityFinish(LoginActivity.class);
	}

}
