/*
 * Shows and edits the signed-in user's profile. initUI fills the avatar, nickname and sex label
 * from the shared LoginInfoBean held by AppLoginData. regUIEvent wires taps to a gallery picker,
 * the nickname and sex dialogs, logout, and a move to UnregisterActivity. Nickname and sex edits
 * go out as signed JSON posts through RequestData; on success the label is updated and UserGetinfo
 * is called. A picked avatar returns through onActivityResult, is uploaded as multipart by its own
 * OkHttp client, and its URL is written into the shared bean before an EventBus event with command
 * 5 makes onEvent reload the image.
 */
package com.tornevio.rabbit.print.mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.MainActivity;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.dialogs.DialogModifyNickname;
import com.tornevio.rabbit.print.dialogs.DialogModifySex;
import com.tornevio.rabbit.print.event.SendMsgEvent;
import com.tornevio.rabbit.print.index.UnregisterActivity;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.GlideEngine;
import com.tornevio.rabbit.print.utils.GlideRoundTransform;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.tornevio.rabbit.print.utils.SignUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.tornevio.rabbit.print.utils.maneater.util.LogUtils;

/**
 * The bound fields below stay null until ButterKnife.bind runs in initUI.
 */
public class PersonalInformationActivity extends MyBaseNoSwipeBackActivity {

    //修改密码
    @BindView(R.id.tv_pi_modify_password)
    TextView modify_password;
    //修改电话号码
    @BindView(R.id.tv_pi_modify_phone_number)
    TextView modify_phone_number;
    //选择地区
    @BindView(R.id.tv_pi_region)
    TextView tv_pi_region;
    //选择昵称
    @BindView(R.id.tv_pi_nickname)
    TextView tv_pi_nickname;
    //选择性别
    @BindView(R.id.tv_pi_sex)
    TextView sex;

    /**
     * initUI loads this image with GlideRoundTransform, while onEvent reloads it without that
     * transform.
     */
    @BindView(R.id.civ_pi_head)
    ImageView civ_pi_head;

    //点击修改头像
    @BindView(R.id.ll_pi_head)
    LinearLayout modify_head;
    //点击修改昵称
    @BindView(R.id.ll_pi_nickname)
    LinearLayout modify_nickname;

    /**
     * Tapping this row opens DialogModifySex, whose result is mapped to sex code "1" or "2".
     */
    @BindView(R.id.ll_pi_sex)
    RelativeLayout modify_sex;

    /**
     * Its handler sends command 102 through MainActivity and then passes the same code to LogOut.
     */
    @BindView(R.id.fb_pi_logout)
    TextView fb_pi_logout;
    //注销
    @BindView(R.id.unregister)
    RelativeLayout unregister;

    /**
     * Replaced by a fresh dialog on every tap of its row, so no dialog state carries over between
     * edits.
     */
    private DialogModifyNickname modifyNickname;
    private DialogModifySex modifySex;

    @Override
    public int getLayout() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.personal_information));

        // Must run before the avatar and label setup below, which read the bound views.
        ButterKnife.bind(this);
        // Registered so the avatar reloads when an upload posts command 5; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // The same bean object is later changed by uploadImage, so onEvent reads the new avatar
        // URL from it.
        LoginInfoBean mLoginInfoBean = AppLoginData.getinstance().getmLoginInfoBean();

        // No request is made for a null or empty URL; when one is made, both the placeholder and
        // the error image are the app logo.
        if (null != mLoginInfoBean && null != mLoginInfoBean.getHeadPicUrl() && !mLoginInfoBean.getHeadPicUrl().equals(""))
            Picasso.get()
                    .load(mLoginInfoBean.getHeadPicUrl())
                    .placeholder(R.mipmap.icon_logo)
                    .error(R.mipmap.icon_logo)
                    .transform(new GlideRoundTransform(this))
                    .into(civ_pi_head);

        if (mLoginInfoBean.getNickName() != null) {
            tv_pi_nickname.setText(mLoginInfoBean.getNickName());
        }
        // Code 1 shows the male label; any other value, including 0 or 2, shows the female label.
        if (mLoginInfoBean.getSex() == 1) {
            sex.setText(getResources().getString(R.string.male));
        } else {
            sex.setText(getResources().getString(R.string.female));
        }
    }

    @Override
    public void regUIEvent() {

        modify_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        modify_phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_pi_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        modify_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-image gallery with compression; the pick returns to onActivityResult
                // under request code 188.
                PictureSelector.create(PersonalInformationActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)// 最大图片选择数量
                        .compress(true)// 是否压缩
                        .forResult(188);// 设置作为标记的请求码
            }
        });
        modify_nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the nickname currently shown in tv_pi_nickname.
                modifyNickname = new DialogModifyNickname(PersonalInformationActivity.this, id(R.id.tv_pi_nickname).text()
                        , new DialogModifyNickname.backString() {
                    @Override
                    public void backResult(String s) {
                        // setupdateName posts the text and changes the label only on success.
                        setupdateName(s);
                    }
                });
                modifyNickname.show();
            }
        });
        modify_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifySex = new DialogModifySex(PersonalInformationActivity.this, new DialogModifySex.backSex() {
                    @Override
                    public void sex(String s) {
                        // Only an exact match with this literal sends "1"; every other returned
                        // string sends "2", which setupdateSex shows as the female label.
                        if (s.equals("男")) {
                            setupdateSex("1");
                        } else {
                            setupdateSex("2");
                        }
                    }
                });
                modifySex.show();
            }
        });
        fb_pi_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same code 102 is sent first and then handed to LogOut on the MainActivity
                // instance.
                int cmd = 102;
                MainActivity.getInstance().send(cmd);
                MainActivity.getInstance().LogOut(102);
            }
        });
        unregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity(UnregisterActivity.class);
            }
        });
    }

    /**
     * 昵称修改
     *
     */
    public void setName(final String name) {
        // Posts the name as a form body together with mobile and mid read from preferences. On
        // success only the on-screen label changes; on failure the response's "info" text is
        // toasted.
        SweetAlertDialog pDialog = new SweetAlertDialog(PersonalInformationActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getString(R.string.loading));
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder
                .add("name", name)
                .add("mobile", PreferenceUtil.getStringValue(PersonalInformationActivity.this, "mobile"))
                .add("mid", PreferenceUtil.getStringValue(PersonalInformationActivity.this, "mid"))
                .build();
        RequestData.OKHttpPost(pDialog, AppUrl.updateNickname(), formBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject data) {
                tv_pi_nickname.setText(name);
            }

            @Override
            public void onFailure(JSONObject data) {
                toastShort(data.optString("info"));

            }
        });
    }

    /**
     * 昵称修改
     */
    public void setupdateName(final String next) {
        // One timestamp string feeds both the signature and the request, so both must use the same
        // value.
        String timestamp = System.currentTimeMillis() + "";
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("nickname", next);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signed text is the raw nickname, the timestamp and AppConst.FORMALKEY joined by '&';
        // for nickname "Amy" and timestamp "123" that is "Amy&123&" followed by the key.
        String sttr = next + "&" + timestamp + "&" + AppConst.FORMALKEY;
        LogUtils.d("dataObject.toString() ", dataObject.toString() + "");
        String sign = SignUtil.getSign(sttr);
        // The body holds only {"nickname": next}; timestamp and sign are passed to OKHttpPostJson
        // separately.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObject.toString());
        SweetAlertDialog pDialog = new SweetAlertDialog(PersonalInformationActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getString(R.string.loading));
        RequestData.OKHttpPostJson(pDialog, AppUrl.newupdateuserinfo(), timestamp, sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject data) {
                data.optJSONObject("data");
                // The label takes the locally entered value rather than anything from the
                // response, and UserGetinfo is called afterwards.
                tv_pi_nickname.setText(next);
                UserGetinfo();
            }

            @Override
            public void onFailure(JSONObject data) {
            }
        });
    }

    /**
     * 性别修改
     */
    public void setupdateSex(final String next) {
        // Uses the same signing scheme as setupdateName, with the sex code in place of the
        // nickname: "2&" plus the timestamp, '&' and the key.
        String timestamp = System.currentTimeMillis() + "";
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("sex", next);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String sttr = next + "&" + timestamp + "&" + AppConst.FORMALKEY;
        LogUtils.d("dataObject.toString() ", dataObject.toString() + "");
        String sign = SignUtil.getSign(sttr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dataObject.toString());
        SweetAlertDialog pDialog = new SweetAlertDialog(PersonalInformationActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getString(R.string.loading));
        RequestData.OKHttpPostJson(pDialog, AppUrl.newupdateuserinfo(), timestamp, sign, body, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject data) {
                data.optJSONObject("data");
                // Only code "1" shows the male label, which matches the mapping in initUI.
                if (next.equals("1")) {
                    sex.setText(getString(R.string.male));
                } else {
                    sex.setText(getString(R.string.female));
                }
                UserGetinfo();
            }

            @Override
            public void onFailure(JSONObject data) {
            }
        });
    }

    /**
     * Posts an empty form to UserGet behind a progress dialog. A failure toasts the "info" field;
     * a success changes nothing in this activity.
     */
    public void HttpUserGet() {
        Log.d("UserGet**", "1");
        FormBody.Builder builder = new FormBody.Builder();
        FormBody formBody = builder
                .build();
        RequestData.OKHttpPost(new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                        .setTitleText(getString(R.string.loading)), AppUrl.UserGet()
                , formBody, new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject data) {

                    }

                    @Override
                    public void onFailure(JSONObject data) {
                        toastShort(data.optString("info"));
                    }
                });
    }

    public void uploadImage(final String url, String imagePath) throws IOException, JSONException {

        // A new client is built on each call, and the request goes out asynchronously.
        OkHttpClient okHttpClient = new OkHttpClient();
        String timestamp = System.currentTimeMillis() + "";
        String token = "";
        // If the token is null it stays the empty string, so the signed text becomes "&" plus
        // timestamp, '&' and the key, and the token header is sent empty.
        if (AppLoginData.getinstance().getmLoginInfoBean().getToken() != null) {
            token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        }
        String sttr = token + "&" + timestamp + "&" + AppConst.FORMALKEY;
        String sign = SignUtil.getSign(sttr);
        Log.d("imagePath==", imagePath);
        File file = new File(imagePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The whole file is the part body, under form field "picture", with the full local path as
        // its filename.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.MIXED)
                .addFormDataPart("picture", imagePath, fileBody).build();
        // sign, timestamp and token all travel as headers, not in the multipart body.
        final Request request = new Request.Builder().url(url).addHeader("sign", sign).addHeader("timestamp", timestamp).addHeader("token", token).post(requestBody).build();
        Log.e(url, request + "");
        // The callbacks run on OkHttp's background thread, so the view is refreshed through a
        // MAIN-thread EventBus subscriber instead of being touched here.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx responses are read; any other response is closed and ignored.
                if (response.code() >= 200 && response.code() < 300) {
                    Log.e(url, "m=" + response.code());
                    // string() reads the body in one pass, so it must not be read again.
                    String responsetext = response.body().string();
                    Log.e(url, "m=" + responsetext);
                    try {
                        // A response with no "data" object leaves the cached avatar URL as it was.
                        JSONObject jsonObject = new JSONObject(responsetext).optJSONObject("data");
                        if (jsonObject == null) {
                            return;
                        }
                        // fastjson maps the data object onto a LoginInfoBean, and only its
                        // headPicUrl is copied into the shared bean.
                        LoginInfoBean loginInfoBean = JSON.parseObject(jsonObject.toString(), LoginInfoBean.class);
                        AppLoginData.getinstance().getmLoginInfoBean().setHeadPicUrl(loginInfoBean.getHeadPicUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached when the JSON fails to parse, because the catch falls through;
                    // only a missing "data" object returns before the post.
                    SendMsgEvent sendMsgEvent = new SendMsgEvent();
                    sendMsgEvent.setCmd(5);
                    EventBus.getDefault().post(sendMsgEvent);
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * 头像选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and request codes other than 188 do nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    try {
                        // Only the first item is used, in line with maxSelectNum(1); the
                        // compressed path is chosen because the picker was opened with
                        // compress(true).
                        uploadImage(AppUrl.newupdatetouxiang(), selectList.get(0).getCompressPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread whatever thread posted it. Only command 5 is acted on,
     * reloading the avatar from the bean that uploadImage updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendMsgEvent event) {

        if (event.getCmd() == 5) {//修改头像成功

            LoginInfoBean mLoginInfoBean = AppLoginData.getinstance().getmLoginInfoBean();
            if (null != mLoginInfoBean && null != mLoginInfoBean.getHeadPicUrl() && !mLoginInfoBean.getHeadPicUrl().equals(""))
                Picasso.get()
                        .load(mLoginInfoBean.getHeadPicUrl())
                        .placeholder(R.mipmap.icon_logo)
                        .error(R.mipmap.icon_logo)
                        .into(civ_pi_head);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI; after this, command 5 events no longer reach
        // this activity.
        EventBus.getDefault().unregister(this);
    }
}
