/*
 * Drives the account screens through AppDriver under Robolectric and checks two sides: the app's
 * saved login (AppLoginData and preferences) and what the Stands servers recorded. Each test
 * starts fresh servers and, through restart(), a fresh driver. Waiting goes through until, which
 * settles the app in 50 ms steps. seen filters the server's request log by path ending, so tests
 * count requests made before and after an action.
 */
package com.tornevio.rabbit.print;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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

import org.greenrobot.eventbus.EventBus;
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
import java.util.function.BooleanSupplier;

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
 * Sign-in, registration, password reset, the kept session, profile, log out, account
 * cancellation and feedback, each from its screen against the backend and push stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Started before each test and stopped after; every helper reads the servers through it.
     */
    private Stands stands;
    /**
     * Replaced on each restart(), so a test holding an old driver would act on a finished app.
     */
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
        // Only the static reference is cleared; preference values stay on disk, which is what lets
        // a restarted app come back logged in.
        Field instance = AppLoginData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = new AppDriver();
    }

    /** Lets the app run until done holds, at most five seconds. */
    private void until(BooleanSupplier done) {
        // until does not fail on timeout. The assertion that follows each call reports the
        // failure.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            app.settle(50);
        }
    }

    private void until(Class<? extends Activity> screen) {
        // Exact class match, so a subclass on top does not satisfy the wait.
        until(() -> app.top().getClass() == screen);
    }

    /** Logs in on the login screen and waits for the answer. */
    private void logIn(String phone, String password, Class<? extends Activity> then) {
        // Counting first makes the wait depend on a new login request, even when this test already
        // logged in earlier.
        int asked = seen("/user/login").size();
        app.type("et_login_account", phone);
        app.type("et_log_password", password);
        app.click("fb_login_login");
        until(() -> seen("/user/login").size() > asked);
        // A success also waits for the push session, so later checks can rely on it. A failure has
        // no end signal, so a fixed 500 ms gives any wrong screen change time to show.
        if (then == MainActivity.class) {
            until(() -> app.top() instanceof MainActivity && stands.push.online(login().getUserId()));
        } else {
            app.settle(500);
        }
        assertEquals(then, app.top().getClass());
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

    /**
     * Copies under the list's own lock so requests recorded while iterating cannot disturb the
     * loop.
     */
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
        // Moves the clock 1.1 s so the splash screen's timed hand-off to the login screen has
        // happened.
        app.advance(1100);
        assertEquals(LoginActivity.class, app.top().getClass());
        app.click("yes");
    }

    /** A registered account, logged in from the start, on the main screen. */
    private void loggedIn(String phone, String password) throws Exception {
        // The account must exist on the server before the login form is used.
        stands.account(phone, password);
        toLogin();
        logIn(phone, password, MainActivity.class);
    }

    @Test
    public void registerWithSmsCodeThenLogInReachesMain() throws Exception {
        toLogin();
        app.click("tv_login_go_reg");
        assertEquals(RegisterActivity.class, app.top().getClass());
        app.type("et_reg_input_phone", "13800001111");
        app.click("btn_reg_get_code");
        // The countdown label is checked right after the click, before any answer is awaited.
        assertEquals("60s", text("btn_reg_get_code"));
        // The code is read from the server's record of codes sent to this number.
        app.type("et_reg_input_code", stands.server.lastCode("13800001111"));
        app.type("et_reg_set_password", "secret1");
        app.click("fb_reg_reg");
        until(LoginActivity.class);
        assertEquals(LoginActivity.class, app.top().getClass());

        logIn("13800001111", "secret1", MainActivity.class);
        // the saved login, the token times read from the JWTs, the user's own preferences
        assertEquals(login().getUserId(), pref("uid"));
        assertEquals(login().getToken(), pref("token"));
        int tokenTime = PreferenceUtil.getIntValue(RuntimeEnvironment.getApplication(), "tokenTime");
        int refreshTime = PreferenceUtil.getIntValue(RuntimeEnvironment.getApplication(), "RefreshTokenTime");
        // Both values are epoch seconds. The access token must expire in the future, and the
        // refresh token must outlive it.
        assertTrue(tokenTime > System.currentTimeMillis() / 1000 && refreshTime > tokenTime);
        // the login request is signed over its own timestamp header
        StubServer.Seen sent = seen("/user/login").get(0);
        // The app's version name is one field of the signed string.
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        // Fields are joined with &: phone, 1, the salted password hash, the key, the version, a
        // fixed id triple and the timestamp header. Matching the sign header proves the app signs
        // the very timestamp it sends.
        assertEquals(SignUtil.getSign("13800001111&1&" + MD5Tool.MD5("secret1PASSWORD_SALT") + "&" + AppConst.FORMALKEY
                + "&" + version + "&1001-1001-1003&" + sent.headers.get("timestamp")), sent.headers.get("sign"));
        // the session goes on (logIn waits for it): the push log-in after the refresh
        assertTrue(stands.push.online(login().getUserId()));
    }

    @Test
    public void emptyAccountOrWrongPasswordKeepsTheLoginScreen() throws Exception {
        stands.account("13800002222", "right");
        toLogin();
        app.type("et_log_password", "right");
        app.click("fb_login_login");
        // With no phone entered, a toast is shown and no request reaches the server.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_phone_input_hint), app.toast());
        assertTrue(seen("/user/login").isEmpty());

        // A wrong password leaves the login screen up with no token and no saved uid.
        logIn("13800002222", "wrong", LoginActivity.class);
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
        // Here the code arrives asynchronously, so the test waits for it before typing.
        until(() -> stands.server.lastCode("13800003333") != null);
        app.type("et_fp_input_code", stands.server.lastCode("13800003333"));
        app.type("et_fp_new_pw", "new");
        app.click("fb_fp_next");
        until(LoginActivity.class);
        assertEquals(LoginActivity.class, app.top().getClass());

        logIn("13800003333", "old", LoginActivity.class);
        // After the reset, only the new password reaches the main screen.
        logIn("13800003333", "new", MainActivity.class);
    }

    @Test
    public void qqLogInThenBindPhone() throws Exception {
        toLogin();
        // A third-party login needs no form; it goes straight to the main screen.
        app.click("iv_login_qq");
        until(MainActivity.class);
        assertEquals(MainActivity.class, app.top().getClass());
        // Kept to show that binding a phone later keeps the same account.
        String qqUser = login().getUserId();
        assertEquals("qq", pref("otheropenType"));

        // nothing in the app starts the bind screen: it is opened as it stands
        app.start(BindphoneActivity.class);
        app.type("et_reg_input_phone", "13800004444");
        app.click("btn_reg_get_code");
        until(() -> stands.server.lastCode("13800004444") != null);
        app.type("et_reg_input_code", stands.server.lastCode("13800004444"));
        app.type("et_reg_set_password", "pw4");
        app.click("fb_reg_reg");
        // Waits for both the saved mobile and the screen, since binding changes both.
        until(() -> "13800004444".equals(login().getMobile()) && app.top() instanceof MainActivity);
        assertEquals(MainActivity.class, app.top().getClass());
        // The same user id means the phone was attached to the existing account, not a new one.
        assertEquals(qqUser, login().getUserId());
        assertEquals("13800004444", login().getMobile());
    }

    @Test
    public void weChatAnswerLogsIn() throws Exception {
        toLogin();
        app.click("iv_login_weixin");
        // The driver delivers the sign-in answer with this open id, which the app must save with
        // its type.
        app.weChatSignIn("wx-open-1");
        until(MainActivity.class);
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals("wx-open-1", pref("otheropenId"));
        assertEquals("wechat", pref("otheropenType"));
    }

    @Test
    public void agreementPagesAndFaq() throws Exception {
        toLogin();
        // Each pair is a button id and the page name expected in the loaded address.
        for (String[] page : new String[][]{{"user_protocol", "user-agreement"}, {"privacy_protocol", "privacy-agreement"}}) {
            app.click(page[0]);
            assertEquals(ServieceActivity.class, app.top().getClass());
            until(() -> shadowOf((WebView) app.find("webView")).getLastLoadedUrl() != null);
            String url = shadowOf((WebView) app.find("webView")).getLastLoadedUrl();
            assertEquals("https://api.printer.example:8686/files/page-" + page[1] + ".html", url);
            // The loaded address must also be served, so the page exists on the server.
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, r.code());
            }
            app.back();
        }
        stands.account("13800005555", "pw5");
        // After back the login screen is on top again, so no fresh toLogin is needed.
        logIn("13800005555", "pw5", MainActivity.class);
        app.click("changjianwenti");
        assertEquals("https://h5.printer.example:10439/#/helpdoc",
                shadowOf((WebView) app.find("webView")).getLastLoadedUrl());
    }

    @Test
    public void savedLoginRefreshesAtStartAndFailedRefreshLogsOut() throws Exception {
        loggedIn("13800006666", "pw6");
        // Taken before the restart to prove the refresh used, and then replaced, this token.
        String oldRefresh = login().getRefreshToken();
        // Earlier refreshes are counted so get(refreshes) below picks the first one after the
        // restart.
        int refreshes = seen("/refreshToken").size();

        restart();
        app.start(SplashActivity.class);
        app.advance(1100);
        // The history list having been requested twice, plus the push session, marks the end of
        // startup here.
        until(() -> seen("/history/list").size() == 2 && stands.push.online(login().getUserId()));
        assertEquals(MainActivity.class, app.top().getClass());
        StubServer.Seen refresh = seen("/refreshToken").get(refreshes);
        // The refresh request carries the old refresh token as its token header. Its sign covers
        // that token, the timestamp and the key.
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
        // Saving writes the refused token to preferences, so the next restart reads it.
        AppLoginData.getinstance().saveLoginUserBean();
        restart();
        app.start(SplashActivity.class);
        app.advance(1100);
        until(LoginActivity.class);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertNull(login().getToken());
        assertEquals("", pref("uid"));
    }

    @Test
    public void rejectedTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        // the interceptor refreshes at the account host's own address
        stands.server.listen(10548, true);
        loggedIn("13800007777", "pw7");
        // Changed only in memory, so the next request is sent with a token the server rejects.
        login().setToken("no-longer-valid");

        app.click("tv_set_feedback");
        app.type("ed_enter_feedback_opinion", "after refresh");
        app.click("fb_fp_next");
        until(MainActivity.class);
        // Exactly one feedback is stored: the replay after the refresh. The rejected first attempt
        // is not stored.
        assertEquals(1, stands.server.feedback().size());
        assertNotEquals("no-longer-valid", login().getToken());
        assertEquals(login().getToken(), pref("token"));

        // with the refresh token refused too, the first answer stands and nothing is replayed
        login().setToken("no-longer-valid");
        login().setRefreshToken("not-a-token");
        app.click("tv_set_feedback");
        app.type("ed_enter_feedback_opinion", "refused");
        app.click("fb_fp_next");
        // A refused refresh gives no success to wait for, so a fixed settle is used.
        app.settle(1000);
        assertEquals(FeedBackActivity.class, app.top().getClass());
        // Still one: the second opinion was never replayed after its rejection.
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
        until(() -> "Rabbit".equals(login().getNickName()));
        app.click("ll_pi_sex");
        app.click("tv_item1");
        // The first item of the sex picker maps to value 1, shown as male.
        until(() -> login().getSex() == 1);
        // both come back from newgetuserinfo
        assertEquals(3, seen("/user/info").size());
        assertEquals("Rabbit", login().getNickName());
        assertEquals(1, login().getSex());
        assertEquals("Rabbit", text("tv_pi_nickname"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.male), text("tv_pi_sex"));

        // the avatar: the user picks a photo in the gallery
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Seven bytes, so the size served back can be compared exactly.
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        }
        LocalMedia media = new LocalMedia();
        // on Android 10 and later the picker hands back a content address and the compressed copy's file
        media.setPath("content://media/external/images/media/1");
        media.setCompressPath(photo.getPath());
        media.setCompressed(true);
        app.click("ll_pi_head");
        // Setting a result on the picker and finishing it hands the chosen media back to the
        // profile screen.
        app.top().setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        app.top().finish();
        until(() -> login().getHeadPicUrl() != null && !login().getHeadPicUrl().isEmpty());
        String head = login().getHeadPicUrl();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(head).build()).execute()) {
            // The uploaded avatar comes back at its full 7 bytes.
            assertEquals(7, r.body().bytes().length);
        }
        // the closed profile screen no longer takes events
        Activity profile = app.top();
        app.back();
        assertFalse(EventBus.getDefault().isRegistered(profile));
    }

    @Test
    public void heartbeatKeepsThePushSessionAndLogOutEndsIt() throws Exception {
        loggedIn("13800009999", "pw9");
        String user = login().getUserId();
        assertTrue(stands.push.online(user));
        // the push server's answer to the log-in starts the three-minute heartbeat
        app.advance(180_000);
        // Exactly one heartbeat is expected after one period.
        until(() -> stands.push.heartbeats(user) == 1);
        assertEquals(1, stands.push.heartbeats(user));
        app.click("civ_set_head");
        app.click("fb_pi_logout");
        // Logging out must both return to the login screen and end the push session.
        until(() -> app.top() instanceof LoginActivity && !stands.push.online(user));
        assertEquals(LoginActivity.class, app.top().getClass());
        assertNull(login().getToken());
        assertEquals("", pref("uid"));
        assertFalse(stands.push.online(user));
    }

    @Test
    public void cancelledAccountCannotLogInAgain() throws Exception {
        loggedIn("13800010000", "pw10");
        app.click("civ_set_head");
        // The first unregister click opens the cancellation screen; the next click and yes confirm
        // it there.
        app.click("unregister");
        assertEquals(UnregisterActivity.class, app.top().getClass());
        app.click("unregister");
        app.click("yes");
        until(LoginActivity.class);
        assertEquals(LoginActivity.class, app.top().getClass());
        assertNull(login().getToken());

        // A cancelled account's old password no longer gets past the login screen.
        logIn("13800010000", "pw10", LoginActivity.class);
    }

    @Test
    public void feedbackNeedsTextAndReachesTheBackend() throws Exception {
        loggedIn("13800011111", "pw11");
        app.click("tv_set_feedback");
        assertEquals(FeedBackActivity.class, app.top().getClass());
        // Empty feedback only shows a toast; nothing is sent.
        app.click("fb_fp_next");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.enter_feedback), app.toast());
        app.type("ed_enter_feedback_opinion", "print darker please");
        app.click("fb_fp_next");
        until(MainActivity.class);
        assertEquals(MainActivity.class, app.top().getClass());
        assertEquals("print darker please", stands.server.feedback().get(0).getString("opinion"));
        // The stored feedback also carries the sender's user id.
        assertEquals(login().getUserId(), stands.server.feedback().get(0).getString("userId"));
    }

    @Test
    public void offlineModeOpensMainWithoutTheSession() throws Exception {
        toLogin();
        // nothing in the app attaches the listener: it is run from its own start
        Constructor<?> c = Class.forName("com.tornevio.rabbit.print.login.LoginOutlineClickListener")
                .getDeclaredConstructor(LoginActivity.class);
        // The constructor may not be public, so access is forced.
        c.setAccessible(true);
        ((View.OnClickListener) c.newInstance(app.top())).onClick(app.find("outlinelogin"));
        app.settle(500);
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(PreferenceUtil.getBooleanValue(RuntimeEnvironment.getApplication(), "outline"));
        // Offline mode hides the tab bar, keeping its space in the layout.
        assertEquals(View.INVISIBLE, app.find("main_tabLayout").getVisibility());
        // No token refresh is attempted without a session.
        assertTrue(seen("/refreshToken").isEmpty());
    }
}
