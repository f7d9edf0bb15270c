/*
 * Shows the account-deletion screen. A tap on the unregister button opens a confirmation dialog.
 * Its callback posts a JSON body with an empty remarks field to the unregister endpoint while a
 * loading dialog is shown. On success the loading dialog closes and the main activity gets code
 * 102 through send and then LogOut. On failure the server's info message is toasted.
 */
package com.tornevio.rabbit.print.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tornevio.rabbit.print.MainActivity;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.dialogs.DialogTipsDIY;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.RequestData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UnregisterActivity extends MyBaseNoSwipeBackActivity {



    @Override
    public int getLayout() {
        return R.layout.activity_unregister;
    }

    @Override
    public void initUI() {
        // Binding must run first, or a click on R.id.unregister never reaches onClick.
        ButterKnife.bind(this);
        setMyTitle(getString(R.string.unregisteraccount));
    }

    @Override
    public void regUIEvent() {
    }


    @OnClick({R.id.unregister})
    public void onClick(View sender) {
        if (sender.getId() == R.id.unregister) {
            // The request is sent only from the dialog's backResult callback, and the string it
            // passes is ignored.
            new DialogTipsDIY(this, getString(R.string.dialogunregistertitle), new DialogTipsDIY.backString() {
                @Override
                public void backResult(String string) {
                    unregister();
                }
            }).show();
        }
    }

    public void unregister() {

        final QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        dialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("remarks", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        String nowTime = System.currentTimeMillis() + "";
        // The body serialises to {"remarks":""} and is sent as UTF-8 JSON.
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RequestData.OKHttpPostJson(new SweetAlertDialog(this), AppUrl.unregister(), nowTime, "", formBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject object) {
                dialog.dismiss();
                LogUtil.debug("unregister onSucceed ");
                // The loading dialog is dismissed before the main activity is told, and send(102)
                // runs before LogOut(102).
                MainActivity.getInstance().send(102);
                MainActivity.getInstance().LogOut(102);
            }

            // On failure the loading dialog is dismissed and the server's message shown.
            @Override
            public void onFailure(JSONObject object) {
                dialog.dismiss();
                toastShort(object.optString("info"));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
