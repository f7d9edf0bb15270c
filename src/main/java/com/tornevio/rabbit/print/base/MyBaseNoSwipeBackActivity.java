/*
 * Abstract base activity that gives its subclasses shared toolbar helpers, date, bitmap and string
 * helpers, account flows and a push-socket connection. Account methods build signed JSON or GET
 * requests through RequestData. They store the returned LoginInfoBean in the AppLoginData
 * singleton and keep JWT expiry claims in preferences. A successful token refresh calls connect,
 * which opens NettyClient on a worker thread; once connected, nettylogin sends the handshake from
 * the main thread. The refresh then fetches user info and, if DeviceData holds no devices, the
 * device history. After that, each server message re-arms myHandler to send a heartbeat three
 * minutes later.
 */
package com.tornevio.rabbit.print.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.nineox.xframework.core.common.utils.SignUtil;
import cn.nineox.xframework.core.common.utils.TelephoneUtil;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.LogUtils;
import com.google.protobuf.InvalidProtocolBufferException;
import com.gyf.immersionbar.ImmersionBar;
import com.nimbusds.jwt.SignedJWT;
import com.tornevio.rabbit.print.MainActivity;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.DeviceData;
import com.tornevio.rabbit.print.bean.HistoryDeviceBean;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.event.SendMsgEvent;
import com.tornevio.rabbit.print.index.LBaseActivity;
import com.tornevio.rabbit.print.login.LoginActivity;
import com.tornevio.rabbit.print.login.MyCountDownTimer;
import com.tornevio.rabbit.print.netclient.NettyClient;
import com.tornevio.rabbit.print.netclient.bean.MsgRequestBean;
import com.tornevio.rabbit.print.netclient.bean.ResponseMsgBean;
import com.tornevio.rabbit.print.netclient.business.OnServerConnectListener;
import com.tornevio.rabbit.print.netty.NettyClientListener;
import com.tornevio.rabbit.print.ppp.MineFixHeader;
import com.tornevio.rabbit.print.ppp.MineMessage;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.CreateID;
import com.tornevio.rabbit.print.utils.JwtUtil;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.MD5Tool;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.SignTools;

import databean.MsgbeanOuterClass;

import io.netty.buffer.UnpooledHeapByteBuf;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader;

public abstract class MyBaseNoSwipeBackActivity extends LBaseActivity {
	/**
	 * Filled in onCreate only while still null, so the cast of getApplication to AppContext runs
	 * once per activity instance and fails fast if the application class is of another type.
	 */
	private AppContext appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dark status-bar icons suit the light title bars; ImmersionBar must be initialised before
		// setTitleBar pads the bar below the status bar.
		ImmersionBar.with(this).statusBarDarkFont(true).init();
		// The lookup runs right after super.onCreate, so the layout holding R.id.titlelayout must
		// already be set by then or there is no view to pad.
		ImmersionBar.setTitleBar(MyBaseNoSwipeBackActivity.this, findViewById(R.id.titlelayout));
		if (appContext == null) {
			appContext = (AppContext) getApplication();
		}
	}

	/**
	 * 点击返回按钮结束当前页面
	 *
	 * @param view
	 */
	public void back(View view) {
		// Wired from layout XML onClick attributes, which is why it takes the unused View
		// parameter.
		finish();
	}

	public void setMyTitle(String s) {
		id(R.id.tv_title_head_name).text(s);
	}

	/**
	 * Each of these toolbar helpers makes one preset toolbar view visible and attaches the
	 * listener; views stay in their layout state until a subclass calls the matching method.
	 */
	public void showDayin(View.OnClickListener onClickListener) {
		id(R.id.toolbar_right_daying).visible().click(onClickListener);
	}

	public void showpresapma(View.OnClickListener onClickListener) {
		id(R.id.toolbar_right_saoma).visible().click(onClickListener);
	}

	public void showBaocun(View.OnClickListener onClickListener) {
		id(R.id.toolbar_right_baocun).visible().click(onClickListener);
	}


	/**
	 * showPreview and showRightImg drive the same R.id.toolbar_right view, so calling both leaves
	 * the second listener and, for showRightImg, its image in place.
	 */
	public void showPreview(View.OnClickListener onClickListener) {
		id(R.id.toolbar_right).visible().click(onClickListener);
	}

	public void showedit(View.OnClickListener onClickListener) {
		id(R.id.toolbar_right_edit).visible().click(onClickListener);
	}

	public void showText(String ss, View.OnClickListener onClickListener) {
		id(R.id.toolbar_right_text).text(ss).visible().click(onClickListener);
	}

	public void showRightImg(int ss, View.OnClickListener onClickListener) {
		id(R.id.toolbar_right).image(ss).visible().click(onClickListener);
	}

	public void showfinishImg(View.OnClickListener onClickListener) {
		id(R.id.toolbar_wancheng).visible().click(onClickListener);
	}


	public void showtikufilter(View.OnClickListener onClickListener) {
		id(R.id.toolbar_tikufilter).visible().click(onClickListener);
	}

	public void settikufilter(String ss) {
		id(R.id.toolbar_tikufilter).text(ss);
	}


	/**
	 * Static, so the debounce window is shared by every activity in the process, not kept per
	 * screen.
	 */
	private static long lastClickTime;

	/**
	 * Returns true while within 500 ms of the last accepted click and leaves lastClickTime
	 * unchanged, so a burst cannot extend the window. Example: clicks at 1000, 1300 and 1600 ms
	 * give false, true, false, because 1600 − 1000 = 600 > 500.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A negative gap, which happens if the wall clock moves back, is treated as a new accepted
		// click and resets lastClickTime.
		if (0 <= timeD && timeD <= 500) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}

	public String getDateNow() {
		// Formats with the default locale and time zone; getDateNowII below produces the same
		// string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	public String getDateNowII() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	/**
	 * Parses a local-time yyyy-MM-dd HH:mm:ss string and returns epoch milliseconds as text, e.g.
	 * a value ending in ":05" yields a number ending in 5000; malformed input throws
	 * ParseException to the caller.
	 */
	public static String dateToStamp(String s) throws ParseException {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = simpleDateFormat.parse(s);
		long ts = date.getTime();
		res = String.valueOf(ts);
		return res;
	}

	public static String timeStamp2Date(long time, String format) {
		// A null or empty pattern falls back to the same full date-time pattern used elsewhere in
		// this class.
		if (format == null || format.isEmpty()) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(time));
	}

	/**
	 * Changes the locale on this activity's Resources and then recreates the activity so every
	 * view reloads its strings from the new configuration.
	 */
	public void setLanguage(String language) {
		Locale locale = new Locale(language);
		Resources resources = getResources();//获得res资源对象
		DisplayMetrics metrics = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
		Configuration config = resources.getConfiguration();//获得设置对象
		config.locale = locale;
		resources.updateConfiguration(config, metrics);//语言更改生效
		recreate();//更新界面

	}

	/**
	 * Returns the file path stored in the MediaStore DATA column of the first row for the given
	 * content Uri; managedQuery ties the cursor's lifecycle to the activity.
	 */
	public String UriToPath(Uri mUri) {
		String mPath;
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		Cursor cursor = managedQuery(mUri, filePathColumn, null, null, null);
		int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
		cursor.moveToFirst();
		mPath = cursor.getString(columnIndex);
		return mPath;
	}

	/**
	 * Draws the source through a zero-saturation color matrix into a new bitmap of the same size;
	 * RGB_565 has no alpha channel, so transparent areas come out opaque.
	 */
	public static final Bitmap grey(Bitmap bitmap) {
		int width, height;//长宽
		width = bitmap.getWidth();
		height = bitmap.getHeight();

		Bitmap faceIconGreyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(faceIconGreyBitmap);
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		paint.setColorFilter(colorMatrixFilter);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return faceIconGreyBitmap;
	}

	/**
	 * Greys the view at draw time through a color filter, leaving its drawable untouched, unlike
	 * grey above which makes a new bitmap.
	 */
	public void setImageGray(ImageView view) {
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter cmcm = new ColorMatrixColorFilter(cm);
		view.setColorFilter(cmcm);
	}


	/**
	 * RC4 stream cipher applied to chars: the first loop runs key scheduling over a 256-entry box,
	 * and the second XORs each char with the next keystream byte. Calling it again with the same
	 * key restores the input. The key must be non-empty, since key.length() is used as a modulus.
	 */
	public static String RC4(String key, String context) {
		int[] sbox = new int[256];
		for (int i = 0; i < 256; i++) {
			sbox[i] = i;
		}
		java.util.List<Character> result = new ArrayList<>();
		int j = 0;
		for (int i = 0; i < 256; i++) {
			// Key chars are used at full char value; only the sum is reduced mod 256, so chars
			// above 255 still mix in.
			j = (j + sbox[i] + key.charAt(i % key.length())) % 256;
			int temp = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = temp;
		}
		j = 0;
		int y = 0;
		for (int i = 0; i < context.length(); i++) {
			char temp = context.charAt(i);
			j++;
			j = j % 256;
			y = (y + sbox[j]) % 256;
			int gg = sbox[j];
			sbox[j] = sbox[y];
			sbox[y] = gg;
			int k = sbox[(sbox[j] + sbox[y]) % 256];
			// The keystream byte k is 0–255, so only the low 8 bits of each char change and the
			// high byte passes through.
			result.add((char) (temp ^ k));
		}

		StringBuffer sb = new StringBuffer();
		for (Character character : result) {
			sb.append(character.charValue());
		}

		return new String(sb);

	}


	/**
	 * Draws each char uniformly from the 62 letters and digits with java.util.Random; length 0
	 * returns an empty string.
	 */
	public static String getRandomString(int length) { //length表示生成字符串的长度
		String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}

	// 获取应用版本号
	public String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名，0表示不附加任何标志
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		// getPackageInfo can throw NameNotFoundException; login and WXQQlogin catch it and keep
		// their versionName argument instead.
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * Form-encoded request; the countdown starts only after the server reports success, and a
	 * failure shows the server's info text as a toast.
	 */
	public void sendSMS(Activity activity, final String mobile, final MyCountDownTimer timer) {
		FormBody body = new FormBody.Builder()
				.add("mobile", mobile)
				.add("channelId", "1001-1001-1003")
				.build();
		RequestData.OKHttpPost(new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
						.setTitleText(getString(R.string.loading)),
				AppUrl.sendSMS(),
				body, new RequestData.CallBackResult() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						timer.start();
					}

					@Override
					public void onFailure(JSONObject jsonObject) {
						toastShort(jsonObject.optString("info"));
					}
				});
	}

	public void sendsmscode(Activity activity, final String mobile, final MyCountDownTimer timer) {
		// Unlike sendSMS, the countdown starts before the request, so it runs even when sending
		// fails.
		timer.start();
		String deviceid = TelephoneUtil.getIMEI(activity);
		String timestamp = System.currentTimeMillis() + "";
		JSONObject jsonObject = new JSONObject();
		// With no readable IMEI the mobile number stands in as device id, both in the body and in
		// the sign string, so the two stay consistent.
		if (deviceid == null || deviceid.equals("")) {
			deviceid = mobile;
		}
		try {
			jsonObject.put("imei", deviceid)
					.put("client", 2)
					.put("mobile", mobile)
					.put("contentType", 1)
					.put("channelId", "1001-1001-1003");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The sign string joins device id, client 2, the SMS key, mobile, timestamp, content type
		// 1 and channel id with "&"; the same timestamp is passed to OKHttpPostJson so the server
		// can rebuild the sign.
		String sign = SignUtil.getSign(deviceid + "&2" + "&" + AppConst.SMSKEY + "&" + mobile + "&" + timestamp + "&" + "1" + "&" + "1001-1001-1003");
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		RequestData.OKHttpPostJson(new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
						.setTitleText(getString(R.string.loading)),
				AppUrl.newsendSMS(), timestamp, sign,
				body, new RequestData.CallBackResult() {
					@Override
					public void onFailure(JSONObject jsonObject) {
						toastShort(jsonObject.optString("info"));
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
					}
				});
	}

	/**
	 * Email counterpart of sendsmscode: same body fields with email in place of mobile, EMAILKEY
	 * in the sign and a different endpoint.
	 */
	public void sendcode(Activity activity, final String email, final MyCountDownTimer timer) {
		timer.start();
		String deviceid = TelephoneUtil.getIMEI(activity);
		String timestamp = System.currentTimeMillis() + "";
		JSONObject jsonObject = new JSONObject();
		if (deviceid == null || deviceid.equals("")) {
			deviceid = email;
		}
		try {
			jsonObject.put("imei", deviceid)
					.put("client", 2)
					.put("email", email)
					.put("contentType", 1)
					.put("channelId", "1001-1001-1003");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String sign = SignUtil.getSign(deviceid + "&2" + "&" + AppConst.EMAILKEY + "&" + email + "&" + timestamp + "&" + "1" + "&" + "1001-1001-1003");
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		RequestData.OKHttpPostJson(new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
						.setTitleText(getString(R.string.loading)),
				AppUrl.newsendEMAILSMS(), timestamp, sign,
				body, new RequestData.CallBackResult() {
					@Override
					public void onFailure(JSONObject jsonObject) {
						toastShort(jsonObject.optString("info"));
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
					}
				});
	}


	public void login(String versionName, String province, String osversion, String deviceModel, String imei,
					  String city, String area, String address, String longitute, String latitute) {

		// An empty or all-blank account returns silently without a request or a message.
		if ("".equals(id(R.id.et_login_account).text().trim())) {
			return;
		}
		String versionname = versionName;
		try {
			// The installed package's versionName overrides the argument; the argument is used
			// only if the package lookup throws.
			versionname = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("登录", versionname + "-" + province + "-" + osversion + "-" + deviceModel + "-" + imei + "-" + city + "-" + area + "-" + address + "-" + longitute + "-" + latitute);
		// When province is null, all four address fields are blanked together, so partial location
		// data is never sent.
		if (province == null) {
			province = "";
			city = "";
			area = "";
			address = "";
		}
		String timestamp = System.currentTimeMillis() + "";
		JSONObject jsonObject = new JSONObject();
		// The password is hashed with a fixed suffix appended before MD5; this hash, not the typed
		// text, goes in the body, the sign and the stored preference.
		String password1 = MD5Tool.MD5(id(R.id.et_log_password).text() + "PASSWORD_SALT");
		try {
			jsonObject.put("account", id(R.id.et_login_account).text())
					.put("accountType", 1)
					.put("password", password1)
					.put("osVersion", osversion)
					.put("model", deviceModel)
					.put("channelId", "1001-1001-1003")
					.put("imei", imei)
					.put("os_token", "")
					.put("os", "android")
					.put("province", province)
					.put("city", city)
					.put("area", area)
					.put("address", address)
					.put("longitude", longitute + "")
					.put("latitude", latitute + "")
					.put("clientVersion", versionname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sign order is account, account type 1, hashed password, key, version, channel id,
		// timestamp; changing any body value without changing this string breaks verification.
		String sign = com.tornevio.rabbit.print.utils.SignUtil.getSign(id(R.id.et_login_account).text() + "&1&" + password1 + "&" + AppConst.FORMALKEY
				+ "&" + versionname + "&" + "1001-1001-1003" + "&" + timestamp);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		RequestData.OKHttpPostJson(new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
						.setTitleText(getString(R.string.loading)),
				AppUrl.newlogin(), timestamp, sign,
				body, new RequestData.CallBackResult() {
					@Override
					public void onSuccess(JSONObject data) {
						Log.d("login", "onSuccess");
						// The data object is mapped straight onto LoginInfoBean and becomes the
						// global login state read by RefreshToken, UserGetinfo and nettylogin.
						LoginInfoBean mLoginInfoBean = JSON.parseObject(data.optJSONObject("data").toString(), LoginInfoBean.class);
						AppLoginData.getinstance().setLoginInfoBean(mLoginInfoBean);
						PreferenceUtil.setStringValue(context, "loginpassword", password1);
						LogUtils.d("login打印 " + mLoginInfoBean.getUserId());
						try {
							SignedJWT mSignedJWT = JwtUtil.parse(mLoginInfoBean.getToken());
							SignedJWT mSignedJWT2 = JwtUtil.parse(mLoginInfoBean.getRefreshToken());
							com.alibaba.fastjson.JSONObject json = JSON.parseObject(mSignedJWT.getPayload().toString());
							com.alibaba.fastjson.JSONObject json2 = JSON.parseObject(mSignedJWT2.getPayload().toString());

							// The exp claims from the access and refresh JWT payloads are stored
							// as ints under tokenTime and RefreshTokenTime; a ParseException skips
							// only this step and login still continues to MainActivity.
							int time = json.getIntValue("exp");
							int time2 = json2.getIntValue("exp");
							PreferenceUtil.setIntValue(context, "tokenTime", time);
							PreferenceUtil.setIntValue(context, "RefreshTokenTime", time2);
							LogUtils.d("token parse " + time + " timeRefreshTokenTime " + time2);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						activityFinish(MainActivity.class);
					}

					@Override
					public void onFailure(JSONObject data) {
						Log.d("login", "errorResponse" + data.toString());
					}
				});
	}


	/**
	 * Third-party login: same flow as login, but identity comes from openId and openType, and only
	 * the access token's expiry is saved.
	 */
	public void WXQQlogin(String versionName, String province,
						  String osversion, String deviceModel, String imei,
						  String city, String area, String address, double longitute,
						  double latitute, final String openId, final String openType) {
		String versionname = versionName;
		try {
			versionname = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (province == null) {
			province = "";
			city = "";
			area = "";
			address = "";
		}
		String timestamp = System.currentTimeMillis() + "";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("openId", openId)
					.put("openType", openType)
					.put("osVersion", osversion)
					.put("model", deviceModel)
					.put("channelId", "1001-1001-1003")
					.put("imei", imei)
					.put("os_token", "")
					.put("os", "android")
					.put("province", province)
					.put("city", city)
					.put("area", area)
					.put("address", address)
					.put("longitude", longitute + "")
					.put("latitude", latitute + "")
					.put("clientVersion", versionname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("第三方login log ", jsonObject.toString());
		// Sign order here is openId, key, openType, version, channel id, timestamp, which differs
		// from password login.
		String sign = openId + "&" + AppConst.FORMALKEY + "&" + openType + "&" + versionname + "&" + "1001-1001-1003" + "&" + timestamp;
		// openType and openId are saved before the request, so they stay in preferences even if
		// the login fails.
		PreferenceUtil.setStringValue(context, "otheropenType", openType);
		PreferenceUtil.setStringValue(context, "otheropenId", openId);
		sign = com.tornevio.rabbit.print.utils.SignUtil.getSign(sign);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		RequestData.OKHttpPostJson(new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).
						setTitleText(getString(R.string.loading)),
				AppUrl.newWXQQlogin(),
				timestamp, sign, body, new RequestData.CallBackResult() {
					@Override
					public void onSuccess(JSONObject data) {
						JSONObject dataJson = data.optJSONObject("data");
						Log.d("WXQQlogin", "onSuccess");

						LoginInfoBean mLoginInfoBean = JSON.parseObject(dataJson.toString(), LoginInfoBean.class);

						AppLoginData.getinstance().setLoginInfoBean(mLoginInfoBean);
						Log.d("WXQQlogin ", "userId " + mLoginInfoBean.getUserId());

						try {
							SignedJWT mSignedJWT = JwtUtil.parse(mLoginInfoBean.getToken());
							com.alibaba.fastjson.JSONObject json = JSON.parseObject(mSignedJWT.getPayload().toString());
							int time = json.getIntValue("exp");
							PreferenceUtil.setIntValue(context, "tokenTime", time);
							LogUtils.d("token parse " + time);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						activityFinish(MainActivity.class);
					}

					@Override
					public void onFailure(JSONObject data) {
					}
				});
	}


	/**
	 * Requires a logged-in bean in AppLoginData; its refresh token is both signed and sent as the
	 * token header of a GET request.
	 */
	public void RefreshToken() {
		LoginInfoBean bean = AppLoginData.getinstance().getmLoginInfoBean();
		String timestamp = System.currentTimeMillis() + "";
		String sign = com.tornevio.rabbit.print.utils.SignUtil.getSign(bean.getRefreshToken() + "&" + timestamp + "&" + AppConst.FORMALKEY);
		MediaType json = MediaType.parse("application/json; charset=utf-8");
		String token = bean.getRefreshToken();
		// Only the header value is replaced when the refresh token is null; the sign above was
		// already computed from the original value.
		if (token == null) {
			token = "11";
		}

		LogUtils.d("RefreshToken timestamp " + timestamp);
		Request request = new Request.Builder()
				.url(AppUrl.newrefreshtoken())
				.addHeader("sign", sign)
				.addHeader("timestamp", timestamp)
				.addHeader("token", token)
				.get()
				.build();
		RequestData.OKHttpgetjson(new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE),
				request, new RequestData.CallBackResult() {
					@Override
					public void onSuccess(JSONObject data) {
						LogUtils.d("RefreshToken onSuccess");
						JSONObject dataJSONObject = data.optJSONObject("data");
						String newToken = dataJSONObject.optString("token");
						String newRefreshToken = dataJSONObject.optString("refreshToken");
						try {
							// New tokens are written into the shared bean and persisted before
							// their expiry claims are parsed, so a ParseException still leaves the
							// new tokens saved.
							AppLoginData.getinstance().getmLoginInfoBean().setToken(newToken);
							AppLoginData.getinstance().getmLoginInfoBean().setRefreshToken(newRefreshToken);
							AppLoginData.getinstance().saveLoginUserBean();
							SignedJWT mSignedJWT = JwtUtil.parse(newToken);
							SignedJWT mSignedJWT2 = JwtUtil.parse(newRefreshToken);
							com.alibaba.fastjson.JSONObject json = JSON.parseObject(mSignedJWT.getPayload().toString());
							com.alibaba.fastjson.JSONObject json2 = JSON.parseObject(mSignedJWT2.getPayload().toString());
							int time = json.getIntValue("exp");
							int time2 = json2.getIntValue("exp");
							PreferenceUtil.setIntValue(context, "tokenTime", time);
							PreferenceUtil.setIntValue(context, "RefreshTokenTime", time2);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Runs after the token update because nettylogin and UserGetinfo read the
						// token from the same bean.
						connect();
						UserGetinfo();
						LogUtils.d("getHistoryDeviceList " + DeviceData.getInstance().getmDeviceList().size()
								+ " " + JSON.toJSONString(DeviceData.getInstance().getmDeviceList()));
						// Device history is fetched only when the in-memory list is empty, which
						// avoids adding the same devices on every refresh.
						if (DeviceData.getInstance().getmDeviceList().size() == 0) {
							getHistoryDeviceList();
						}
					}

					@Override
					public void onFailure(JSONObject data) {
						// Any refresh failure ends the session through LogOut and returns the user
						// to the login screen.
						LogOut(0);
						Log.d("refreshlogin=", "errorResponse" + data.toString());
					}
				});

	}


	/**
	 * Signed GET of the profile; on success only head picture, nickname and sex are copied onto
	 * the stored bean, keeping its tokens.
	 */
	public void UserGetinfo() {
		LoginInfoBean bean = AppLoginData.getinstance().getmLoginInfoBean();
		String timestamp = System.currentTimeMillis() + "";
		String sign = com.tornevio.rabbit.print.utils.SignUtil.getSign(bean.getToken() + "&" + timestamp + "&" + AppConst.FORMALKEY);
		MediaType json = MediaType.parse("application/json; charset=utf-8");
		String token = bean.getToken();
		if (token == null) {
			token = "11";
		}
		LogUtils.d("UserGetinfo timestamp " + timestamp);
		Request request = new Request.Builder()
				.url(AppUrl.newgetuserinfo())
				.addHeader("sign", sign)
				.addHeader("timestamp", timestamp)
				.addHeader("token", token)
				.get()
				.build();
		RequestData.OKHttpgetjson(new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE),
				request, new RequestData.CallBackResult() {
					@Override
					public void onSuccess(JSONObject data) {
						LogUtils.d("UserGetinfo onSuccess" + data.toString());
						LoginInfoBean info = JSON.parseObject(data.optJSONObject("data").toString(), LoginInfoBean.class);
						AppLoginData.getinstance().getmLoginInfoBean().setHeadPicUrl(info.getHeadPicUrl());
						AppLoginData.getinstance().getmLoginInfoBean().setNickName(info.getNickName());
						AppLoginData.getinstance().getmLoginInfoBean().setSex(info.getSex());
						AppLoginData.getinstance().saveLoginUserBean();
						SendMsgEvent sendMsgEvent = new SendMsgEvent();
						sendMsgEvent.setCmd(5);
						// Event with cmd 5 tells EventBus subscribers that profile fields changed.
						EventBus.getDefault().post(sendMsgEvent);
					}

					@Override
					public void onFailure(JSONObject data) {
						Log.d("UserGetinfo=", "errorResponse" + data.toString());
					}
				});

	}


	/**
	 * Sends only timestamp and token headers to the history endpoint.
	 */
	public void getHistoryDeviceList() {
		LoginInfoBean bean = AppLoginData.getinstance().getmLoginInfoBean();
		String timestamp = System.currentTimeMillis() + "";
		String sign = com.tornevio.rabbit.print.utils.SignUtil.getSign(bean.getToken() + "&" + timestamp + "&" + AppConst.FORMALKEY);
		MediaType json = MediaType.parse("application/json; charset=utf-8");
		String token = bean.getToken();
		Request request = new Request.Builder()
				.url(AppUrl.gethistorydevicelist())
				.addHeader("timestamp", timestamp)
				.addHeader("token", token)
				.get()
				.build();
		RequestData.OKHttpgetjson(new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE),
				request, new RequestData.CallBackResult() {
					@Override
					public void onSuccess(JSONObject data) {
						LogUtils.d("getHistoryDeviceList onSuccess" + data.toString());
						JSONObject dataObject = data.optJSONObject("data");
						// A missing data object leaves DeviceData unchanged; otherwise each
						// returned device is passed to addDevicebean in server order.
						if (dataObject != null) {
							HistoryDeviceBean info = com.alibaba.fastjson.JSONObject.parseObject(dataObject.toString(), HistoryDeviceBean.class);
							List<HistoryDeviceBean.Devices> mDevices = info.getDevices();
							for (HistoryDeviceBean.Devices device : mDevices) {
								DeviceData.getInstance().addDevicebean(device);
							}
						}
						LogUtils.d("getHistoryDeviceList " + JSON.toJSONString(DeviceData.getInstance().getmDeviceList()));
					}

					@Override
					public void onFailure(JSONObject data) {
						Log.d("UserGetinfo=", "errorResponse" + data.toString());
					}
				});

	}


	/**
	 * Rescales by a 0.5 factor through BitmapCompressUtil.martix while the in-memory size is above
	 * 800 KB, stopping early once it reaches 50 KB or less; a bitmap already at or under 800 KB is
	 * returned as is.
	 */
	public static Bitmap CompressImage(Bitmap image) {
		while (image.getByteCount() / 1024 > 800) {
			image = BitmapCompressUtil.martix(image, 0.5f);
			Log.e("图片大小", image.getByteCount() / 1024 + "KB  图片宽度：" + image.getWidth() + "  图片高度：" + image.getHeight());
			if (image.getByteCount() / 1024 <= 50) {
				break;
			}
		}
		return image;
	}


	public static Bitmap newCompressImage(Bitmap image) {
		// Same loop as CompressImage but the outer limit is 50 MB (byte count divided by 1024
		// twice), so only very large bitmaps are rescaled.
		while (image.getByteCount() / 1024 / 1024 > 50) {
			image = BitmapCompressUtil.martix(image, 0.5f);
			Log.e("图片大小", image.getByteCount() / 1024 + "KB  图片宽度：" + image.getWidth() + "  图片高度：" + image.getHeight());
			if (image.getByteCount() / 1024 <= 50) {
				break;
			}
		}
		return image;
	}

	public static Bitmap CompressImage2(Bitmap image) {
		image = BitmapCompressUtil.martix(image, 0.5f);
		return image;
	}


	/**
	 * size is the JPEG quality passed to Bitmap.compress; the image is decoded back, so the logged
	 * value is the decoded bitmap's memory size, not the JPEG length.
	 */
	public static Bitmap compressByQuality(Bitmap bitmap, int size) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, size, bos);// 把位图按照指定的质量压缩
		byte[] bytes = bos.toByteArray();// 存放压缩后的图片
		Bitmap bitmap2 = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);// 从字节数组中创建Bitmap对象
		Log.i("info", "图片大小：" + bitmap2.getByteCount());
		return bitmap2;// 返回压缩后的位图
	}

	/**
	 * Formatting to minutes and parsing back drops seconds and milliseconds, then dividing by 1000
	 * gives epoch seconds as text; it returns null only if the parse fails.
	 */
	public static String getTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
		String date = df.format(new Date(System.currentTimeMillis()));//获取当前系统时间
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String res = null;
		try {
			res = String.valueOf(format.parse(date).getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return res;
	}


	/**
	 * Separators for the text format below: "#" ends list items and joins a map key to a nested
	 * value, "|" ends map entries, "=" joins a key to a plain value.
	 */
	private static final String SEP1 = "#";
	private static final String SEP2 = "|";
	private static final String SEP3 = "=";

	/**
	 * List转换String
	 *
	 * @param list:需要转换的List
	 * @return String转换后的字符串
	 */
	public static String ListToString(List<?> list) {
		// Output is "L" followed by each item and "#". Example: ["a", "b"] gives "La#b#"; null
		// items are skipped and a null or empty list gives "L".
		StringBuffer sb = new StringBuffer();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) == null || list.get(i) == "") {
					continue;
				}
				// 如果值是list类型则调用自己
				if (list.get(i) instanceof List) {
					// Nested lists and maps recurse, so their own "L" or "M" prefix marks their
					// type inside the parent string.
					sb.append(ListToString((List<?>) list.get(i)));
					sb.append(SEP1);
				} else if (list.get(i) instanceof Map) {
					sb.append(MapToString((Map<?, ?>) list.get(i)));
					sb.append(SEP1);
				} else {
					sb.append(list.get(i));
					sb.append(SEP1);
				}
			}
		}
		return "L" + sb.toString();
	}

	/**
	 * Map转换String
	 *
	 * @param map:需要转换的Map
	 * @return String转换后的字符串
	 */
	public static String MapToString(Map<?, ?> map) {
		// Output is "M" followed by key=value| for plain values. Example: {k=v} gives "Mk=v|".
		// Null keys are skipped; a null plain value throws on toString.
		StringBuffer sb = new StringBuffer();
		// 遍历map
		for (Object obj : map.keySet()) {
			if (obj == null) {
				continue;
			}
			Object key = obj;
			Object value = map.get(key);
			if (value instanceof List<?>) {
				sb.append(key.toString() + SEP1 + ListToString((List<?>) value));
				sb.append(SEP2);
			} else if (value instanceof Map<?, ?>) {
				sb.append(key.toString() + SEP1
						+ MapToString((Map<?, ?>) value));
				sb.append(SEP2);
			} else {
				sb.append(key.toString() + SEP3 + value.toString());
				sb.append(SEP2);
			}
		}
		return "M" + sb.toString();
	}

	public static Map<String, Object> StringToMap(String str) {
		// Null or empty input returns null, not an empty map.
		if (str == null || str.equals("")) {
			return null;
		}
		// 去掉开头的类型标记
		str = str.substring(1);
		Map<String, Object> map = new HashMap<String, Object>();
		String[] p1 = str.split("\\|");
		for (String s : p1) {
			String[] p2 = s.split("=");
			// Pieces without "=" are skipped; only the first two parts of each split are kept, so
			// text after a second "=" is lost.
			if (p2.length < 2) {
				continue;
			}
			String key = p2[0];
			String value = p2[1];
			// A value starting with M or L is parsed again as a nested map or list; a plain value
			// that starts with either letter is parsed as one too.
			if (value.charAt(0) == 'M') {
				map.put(key, StringToMap(value));
			} else if (value.charAt(0) == 'L') {
				map.put(key, StringToList(value));
			} else {
				map.put(key, (Object) value);
			}
		}
		return map;
	}

	public static List<Object> StringToList(String str) {
		if (str == null || str.equals("")) {
			return null;
		}
		// 去掉开头的类型标记
		str = str.substring(1);
		List<Object> list = new ArrayList<Object>();
		// Example: "La#b#" becomes "a#b#" and splits into ["a", "b"]; split drops the trailing
		// empty piece, and the check below skips empty inner pieces.
		String[] p = str.split("#");
		for (String s : p) {
			if (s.isEmpty()) {
				continue;
			}
			if (s.charAt(0) == 'M') {
				list.add(StringToMap(s));
			} else if (s.charAt(0) == 'L') {
				list.add(StringToList(s));
			} else {
				list.add(s);
			}
		}
		return list;
	}


	public void LogOut(int mode) {
		// Clears stored token and mobile, resets the login singleton, then opens LoginActivity;
		// NEW_TASK is required because the start goes through the application context, not an
		// activity.
		PreferenceUtil.setStringValue(AppContext.context, "token", "");
		PreferenceUtil.setStringValue(AppContext.context, "mobile", "");
		AppLoginData.getinstance().logout();
		Intent intent = new Intent(AppContext.context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppContext.context.startActivity(intent);
	}

    /**
     * Clears only the two preference values; the AppLoginData session stays in memory and no
     * screen change happens.
     */
    public void clearLogin() {
        PreferenceUtil.setStringValue(AppContext.context, "mobile", "");
        PreferenceUtil.setStringValue(AppContext.context, "token", "");

    }


    public void connect() {
		// Connection runs on a new thread so the socket connect does not block the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The listener is set before connect, so the first server messages already reach
				// nettyClientListener.
				NettyClient.getInstance().setListener(nettyClientListener);
				NettyClient.getInstance().connect(new InetSocketAddress("push.service.example", 6806), new OnServerConnectListener() {
					@Override
					public void onConnectSuccess() {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								LogUtil.debug(" netty connect success");
								// The handshake runs on the main thread, after the connection
								// succeeds; sending it earlier has no open channel.
								nettylogin();
							}
						});
					}

					@Override
					public void onConnectFailed() {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								LogUtil.debug(" netty connect failed");

							}
						});

					}
				});
			}
		}).start();
	}


	/**
	 * Thin wrapper so heartbeat and send share one send path to the NettyClient singleton.
	 */
	private void sendByteData(byte[] data) {
		NettyClient.getInstance().send(data);
	}


	/**
	 * Created with the no-argument constructor during activity construction, so it runs on the
	 * main looper; message what 0 is the heartbeat trigger.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			Log.e(TAG, "channelActive:dispatchMessage msg.what" + msg.what);
			if (msg.what == 0) {
				Log.e(TAG, "channelActive:mHandler心跳发送");
				MsgRequestBean msgrt = new MsgRequestBean();
				// Heartbeat is command 101 with a fresh sequence id and header-only bytes from
				// getHeadMsg.
				msgrt.setSequence(CreateID.getMsgId());
				msgrt.setCommand(101);
				sendByteData(msgrt.getHeadMsg());
			}
		}
	};


	NettyClientListener nettyClientListener = new NettyClientListener<UnpooledHeapByteBuf>() {

		@Override
		public void onMessageResponseClient(UnpooledHeapByteBuf msg, int MsgId) {
			ResponseMsgBean mResponseMsgBean = new ResponseMsgBean();
			byte[] dataReceive = msg.array();
			mResponseMsgBean.setData(dataReceive);
			Log.e(TAG, "channelActive:心跳发送");
			// Each received message cancels any pending heartbeat and schedules a new one 180000
			// ms later, so a heartbeat goes out only after three minutes without traffic. Once
			// sent, the next one is scheduled only when the server answers.
			myHandler.removeMessages(0);
			myHandler.sendEmptyMessageDelayed(0, 180000);  //3分钟后发送心跳包
		}

		@Override
		public void onClientStatusConnectChanged(final int statusCode, final int extra) {
			// Codes 1, 0 and -1 are logged on the main thread; any other code is ignored.
			if (statusCode == 1) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Log.e(TAG, "connect success!");
					}
				});
			} else if (statusCode == 0) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Log.e(TAG, "connect failed!");
					}
				});
			} else if (statusCode == -1) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Log.e(TAG, "connect close!");
					}
				});
			}
		}
	};

	/**
	 * Builds the EduConnect handshake from the stored bean, so a token refresh must finish first.
	 */
	private void nettylogin() {
		LoginInfoBean mLoginInfoBean = AppLoginData.getinstance().getmLoginInfoBean();
		ProtoDemo.EduConnect.Builder builder = ProtoDemo.EduConnect.newBuilder();
		builder.setClient(ProtoDemoheader.eClient.CLIENT_MOBILE_ANDROID);
		String token = mLoginInfoBean.getToken();
		LogUtil.debug("nettylogin");
		builder.setToken(token);
		int version = 1;
		// Sign input is user id, socket key, token and version 1 joined with "&"; the
		// ".version-01" suffix is appended to the hash, not hashed.
		String needSign = mLoginInfoBean.getUserId() + "&" + AppConst.NETTYKEY + "&" + token + "&" + version;
		try {
			String sign = com.tornevio.rabbit.print.utils.SignUtil.getSign(needSign);
			builder.setSign(sign + ".version-01");
		} catch (Exception e) {
			e.printStackTrace();
		}
		ProtoDemo.EduConnect edu = builder.build();
		// The sequence keeps the low 32 bits of the current millis, so it can be negative.
		int sequence = (int) System.currentTimeMillis();
		// Header carries command 110009 and the body length, which must equal the bytes given to
		// MineMessage; both come from the same built message.
		MineFixHeader mHeader = new MineFixHeader(sequence, 110009, edu.toByteArray().length);
		MineMessage mReqMessage = new MineMessage(mHeader, edu.toByteArray());
		NettyClient.getInstance().send(mReqMessage);
	}


	/**
	 * Sends a signed Msgbean under the caller's command number with sequence 1; if signing throws,
	 * nothing is sent.
	 */
	public void send(int cmdnumber) {
		MsgbeanOuterClass.Msgbean msgbean = null;
		LoginInfoBean mLoginInfoBean = AppLoginData.getinstance().getmLoginInfoBean();
		try {
			msgbean = MsgbeanOuterClass.Msgbean.newBuilder()
					.setClient(1)
					.setSign(SignTools.getSign(mLoginInfoBean.getUserId() + "", AppConst.NETTYKEY, mLoginInfoBean.getToken(), 1) + ".version-01")
					.setToken(mLoginInfoBean.getToken())
					.build();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		byte[] headMsg = msgbean.toByteArray();

		try {
			MsgbeanOuterClass.Msgbean msgbean1 = MsgbeanOuterClass.Msgbean.newBuilder().mergeFrom(headMsg).build();
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}

		MsgRequestBean msgrt = new MsgRequestBean();
		msgrt.setBody(headMsg);
		msgrt.setCommand(cmdnumber);
		msgrt.setSequence(1);
		sendByteData(msgrt.getMsg());
	}


	public Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
		// A null input returns null, which lets callers pass decode results straight through.
		if (bitmap == null) return bitmap;
		Matrix m = new Matrix();
		m.postRotate(rotate);
		// Rotates by rotate degrees; createBitmap fits the rotated bounds, so width and height
		// swap for 90 or 270, and filtering smooths the resampled pixels.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		return bitmap;
	}

}
