package com.tornevio.rabbit.print;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.index.ServieceActivity;
import com.tornevio.rabbit.print.index.UnregisterActivity;
import com.tornevio.rabbit.print.login.BindphoneActivity;
import com.tornevio.rabbit.print.login.ForgetPasswordsActivity;
import com.tornevio.rabbit.print.login.LoginActivity;
import com.tornevio.rabbit.print.login.RegisterActivity;
import com.tornevio.rabbit.print.mine.FeedBackActivity;
import com.tornevio.rabbit.print.mine.PersonalInformationActivity;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.MD5Tool;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.SignUtil;
import com.tornevio.rabbit.print.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 3: sign-in, registration, password reset, the kept session, profile, log out, account
 * cancellation and feedback, each from its screen against the backend and push stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private Stands stands;
    private AppDriver app;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        restart();
    }

    @After
    public void down() {
        stands.stop();
    }

    /** A new process: the in-memory login is dropped and read back from the preferences. */
    private void restart() throws Exception {
        Field instance = AppLoginData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = new AppDriver();
    }

    private static String pref(String key) {
        return PreferenceUtil.getStringValue(RuntimeEnvironment.getApplication(), key);
    }

    private static LoginInfoBean login() {
        return AppLoginData.getinstance().getmLoginInfoBean();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private List<StubServer.Seen> seen(String pathEnd) {
        List<StubServer.Seen> out = new ArrayList<>();
        synchronized (stands.server.seen) {
            for (StubServer.Seen s : stands.server.seen) {
                if (s.path.endsWith(pathEnd)) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /** Splash to the login screen, the protocol dialog accepted. */
    private void toLogin() {
        app.start(SplashActivity.class);
        app.advance(1100);
        assertEquals(LoginActivity.class, app.top().getClass());
        app.click("yes");
    }

    /** A registered account, logged in from the start, on the main screen. */
    private void loggedIn(String phone, String password) throws Exception {
        stands.account(phone, password);
        toLogin();
        app.login(phone, password);
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void registerWithSmsCodeThenLogInReachesMain() throws Exception {
        toLogin();
        app.click("tv_login_go_reg");
        assertEquals(RegisterActivity.class, app.top().getClass());
        app.type("et_reg_input_phone", "13800001111");
        app.click("btn_reg_get_code");
        assertEquals("60s", text("btn_reg_get_code"));
        app.type("et_reg_input_code", stands.server.lastCode("13800001111"));
        app.type("et_reg_set_password", "secret1");
        app.click("fb_reg_reg");
        app.settle(1000);
        assertEquals(LoginActivity.class, app.top().getClass());

        app.login("13800001111", "secret1");
        assertEquals(MainActivity.class, app.top().getClass());
        // the saved login, the token times read from the JWTs, the user's own preferences
        assertEquals(login().getUserId(), pref("uid"));
        assertEquals(login().getToken(), pref("token"));
        int tokenTime = PreferenceUtil.getIntValue(RuntimeEnvironment.getApplication(), "tokenTime");
        int refreshTime = PreferenceUtil.getIntValue(RuntimeEnvironment.getApplication(), "RefreshTokenTime");
        assertTrue(tokenTime > System.currentTimeMillis() / 1000 && refreshTime > tokenTime);
        // the login request is signed over its own timestamp header
        StubServer.Seen sent = seen("/user/login").get(0);
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        assertEquals(SignUtil.getSign("13800001111&1&" + MD5Tool.MD5("secret1PASSWORD_SALT") + "&" + AppConst.FORMALKEY
                + "&" + version + "&1001-1001-1003&" + sent.headers.get("timestamp")), sent.headers.get("sign"));
        // the session goes on: push log-in after the refresh
        app.settle(1000);
        assertTrue(stands.push.online(login().getUserId()));
    }

    @Test
    public void emptyAccountOrWrongPasswordKeepsTheLoginScreen() throws Exception {
        stands.account("13800002222", "right");
        toLogin();
        app.type("et_log_password", "right");
        app.click("fb_login_login");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_phone_input_hint), app.toast());
        assertTrue(seen("/user/login").isEmpty());

        app.login("13800002222", "wrong");
        assertEquals(1, seen("/user/login").size());
        assertEquals(LoginActivity.class, app.top().getClass());
        assertNull(login().getToken());
        assertEquals("", pref("uid"));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        stands.account("13800003333", "old");
        toLogin();
        app.click("tv_login_forget_password");
        assertEquals(ForgetPasswordsActivity.class, app.top().getClass());
        app.type("et_fp_input_account", "13800003333");
        app.click("btn_fp_get_code");
        app.settle(500);
        app.type("et_fp_input_code", stands.server.lastCode("13800003333"));
        app.type("et_fp_new_pw", "new");
        app.click("fb_fp_next");
        app.settle(1000);
        assertEquals(LoginActivity.class, app.top().getClass());

        app.login("13800003333", "old");
        assertEquals(LoginActivity.class, app.top().getClass());
        app.login("13800003333", "new");
        assertEquals(MainActivity.class, app.top().getClass());
    }

    @Test
    public void qqLogInThenBindPhone() throws Exception {
        toLogin();
        app.click("iv_login_qq");
        app.settle(1500);
        assertEquals(MainActivity.class, app.top().getClass());
        String qqUser = login().getUserId();
        assertEquals("qq", pref("otheropenType"));

        // nothing in the app starts the bind screen: it is opened as it stands
        app.start(BindphoneActivity.class);
        app.type("et_reg_input_phone", "13800004444");
        app.click("btn_reg_get_code");
        app.settle(500);
        app.type("et_reg_input_code", stands.server.lastCode("13800004444"));
        app.type("et_reg_set_password", "pw4");
        app.click("fb_reg_reg");
        app.settle(1000);
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals(qqUser, login().getUserId());
        assertEquals("13800004444", login().getMobile());
    }

    @Test
    public void weChatAnswerLogsIn() throws Exception {
        toLogin();
        app.click("iv_login_weixin");
        // WeChat answers the SendAuth request with an intent to the app's callback screen
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.openId = "wx-open-1";
        resp.code = "auth-code";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 1);
        app.start(intent);
        app.settle(1500);
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals("wx-open-1", pref("otheropenId"));
        assertEquals("wechat", pref("otheropenType"));
    }

    @Test
    public void agreementPagesAndFaq() throws Exception {
        toLogin();
        for (String[] page : new String[][]{{"user_protocol", "user-agreement"}, {"privacy_protocol", "privacy-agreement"}}) {
            app.click(page[0]);
            app.settle(800);
            assertEquals(ServieceActivity.class, app.top().getClass());
            String url = shadowOf((WebView) app.find("webView")).getLastLoadedUrl();
            assertEquals("http://api.printer.example:8686/files/page-" + page[1] + ".html", url);
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, r.code());
            }
            app.back();
        }
        stands.account("13800005555", "pw5");
        app.login("13800005555", "pw5");
        app.click("changjianwenti");
        assertEquals("https://h5.printer.example:10439/#/helpdoc",
                shadowOf((WebView) app.find("webView")).getLastLoadedUrl());
    }

    @Test
    public void savedLoginRefreshesAtStartAndFailedRefreshLogsOut() throws Exception {
        loggedIn("13800006666", "pw6");
        app.settle(1000);
        String oldRefresh = login().getRefreshToken();
        int refreshes = seen("/refreshToken").size();

        restart();
        app.start(SplashActivity.class);
        app.advance(1100);
        app.settle(1500);
        assertEquals(MainActivity.class, app.top().getClass());
        StubServer.Seen refresh = seen("/refreshToken").get(refreshes);
        assertEquals(oldRefresh, refresh.headers.get("token"));
        assertEquals(SignUtil.getSign(oldRefresh + "&" + refresh.headers.get("timestamp") + "&" + AppConst.FORMALKEY),
                refresh.headers.get("sign"));
        assertNotEquals(oldRefresh, login().getRefreshToken());
        assertEquals(login().getToken(), pref("token"));
        assertEquals("用户6666", login().getNickName());
        assertFalse(seen("/history/list").isEmpty());
        assertTrue(stands.push.online(login().getUserId()));

        // a refresh token the backend refuses ends the saved login
        login().setRefreshToken("not-a-token");
        AppLoginData.getinstance().saveLoginUserBean();
        restart();
        app.start(SplashActivity.class);
        app.advance(1100);
        app.settle(1500);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertNull(login().getToken());
        assertEquals("", pref("uid"));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        stands.server.listen(10548, true);
        System.setProperty("javax.net.ssl.trustStore", StubServer.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        stands.server.accessTokenSeconds = 1;
        loggedIn("13800007777", "pw7");
        app.settle(500);
        Thread.sleep(2100);
        String expired = login().getToken();

        app.click("tv_set_feedback");
        app.type("ed_enter_feedback_opinion", "after expiry");
        app.click("fb_fp_next");
        app.settle(1500);
        assertEquals(1, stands.server.feedback().size());
        assertNotEquals(expired, login().getToken());

        // with the refresh token refused too, the first answer stands and nothing is replayed
        Thread.sleep(2100);
        login().setRefreshToken("not-a-token");
        app.click("tv_set_feedback");
        app.type("ed_enter_feedback_opinion", "refused");
        app.click("fb_fp_next");
        app.settle(1500);
        assertEquals(FeedBackActivity.class, app.top().getClass());
        assertEquals(1, stands.server.feedback().size());
    }

    @Test
    public void profileNicknameSexAndAvatar() throws Exception {
        loggedIn("13800008888", "pw8");
        app.click("civ_set_head");
        assertEquals(PersonalInformationActivity.class, app.top().getClass());

        app.click("ll_pi_nickname");
        app.type("et_mn_input", "Rabbit");
        app.click("fb_mn_sure");
        app.settle(1000);
        app.click("ll_pi_sex");
        app.click("tv_item1");
        app.settle(1000);
        // both come back from newgetuserinfo
        assertEquals(3, seen("/user/info").size());
        assertEquals("Rabbit", login().getNickName());
        assertEquals(1, login().getSex());
        assertEquals("Rabbit", text("tv_pi_nickname"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.male), text("tv_pi_sex"));

        // the avatar: the user picks a photo in the gallery
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(app.top()).receiveResult(new Intent(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(media)));
        app.settle(1000);
        String head = login().getHeadPicUrl();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(head).build()).execute()) {
            assertEquals(7, r.body().bytes().length);
        }
    }

    @Test
    public void logOutEndsTheSessionAndThePushConnection() throws Exception {
        loggedIn("13800009999", "pw9");
        app.settle(1000);
        String user = login().getUserId();
        assertTrue(stands.push.online(user));
        app.click("civ_set_head");
        app.click("fb_pi_logout");
        app.settle(1000);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertNull(login().getToken());
        assertEquals("", pref("uid"));
        assertFalse(stands.push.online(user));
    }

    @Test
    public void cancelledAccountCannotLogInAgain() throws Exception {
        loggedIn("13800010000", "pw10");
        app.click("civ_set_head");
        app.click("unregister");
        assertEquals(UnregisterActivity.class, app.top().getClass());
        app.click("unregister");
        app.click("yes");
        app.settle(1000);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertNull(login().getToken());

        app.login("13800010000", "pw10");
        assertEquals(LoginActivity.class, app.top().getClass());
    }

    @Test
    public void feedbackNeedsTextAndReachesTheBackend() throws Exception {
        loggedIn("13800011111", "pw11");
        app.click("tv_set_feedback");
        assertEquals(FeedBackActivity.class, app.top().getClass());
        app.click("fb_fp_next");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_feedback), app.toast());
        app.type("ed_enter_feedback_opinion", "print darker please");
        app.click("fb_fp_next");
        app.settle(1000);
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals("print darker please", stands.server.feedback().get(0).getString("opinion"));
        assertEquals(login().getUserId(), stands.server.feedback().get(0).getString("userId"));
    }

    @Test
    public void offlineModeOpensMainWithoutTheSession() throws Exception {
        toLogin();
        // nothing in the app attaches the listener: it is run from its own start
        Constructor<?> c = Class.forName("com.tornevio.rabbit.print.login.LoginOutlineClickListener")
                .getDeclaredConstructor(LoginActivity.class);
        c.setAccessible(true);
        ((View.OnClickListener) c.newInstance(app.top())).onClick(app.find("outlinelogin"));
        app.settle(1000);
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(PreferenceUtil.getBooleanValue(RuntimeEnvironment.getApplication(), "outline"));
        assertEquals(View.INVISIBLE, app.find("main_tabLayout").getVisibility());
        assertTrue(seen("/refreshToken").isEmpty());
    }
}
