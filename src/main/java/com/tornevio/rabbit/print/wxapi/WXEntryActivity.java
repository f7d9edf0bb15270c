/*
 * Receives results from the WeChat app through its open SDK. Each incoming intent goes to
 * handleIntent, which calls onReq or onResp, and every path finishes the activity. A successful
 * auth response stores the openId and calls WXLogin on the live LoginActivity.
 */
package com.tornevio.rabbit.print.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tornevio.rabbit.print.login.LoginActivity;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

/**
 * 微信回调界面：微信把登录授权（SendAuth）的结果交到这里。授权成功时把 openId 存到配置 "openId"，
 * 再由登录界面 LoginActivity.WXLogin() 向后台登录，然后关闭自己。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // An intent that is not an SDK callback makes handleIntent return false, so there is
        // nothing to handle and the activity closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matching the latest callback when the activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Login runs only for a successful SendAuth response while a LoginActivity exists. A
        // cancelled or failed auth, or any other response type, just closes this screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK
                && LoginActivity.getInstance() != null) {
            PreferenceUtil.setStringValue(this, "openId", resp.openId);
            LoginActivity.getInstance().WXLogin();
        }
        finish();
    }
}
