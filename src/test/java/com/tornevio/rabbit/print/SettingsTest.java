/*
 * Drives the settings tab and the friend and message screens through Robolectric, with several
 * accounts registered on the stub server. Each test starts fresh stubs and clears the stored
 * login; account() registers a number and logs it in over HTTP, and as() stores that login in
 * AppLoginData before opening a screen, so a test switches users by starting a new AppDriver per
 * user. Lists are read through helpers that give a RecyclerView a fixed size and lay it out, so
 * its rows have view holders to inspect or tap. sendNote() walks a user's friend list, editor and
 * preview to send a note to the first friend.
 */
package com.tornevio.rabbit.print;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.bluetooth.SettingBTActivity;
import com.tornevio.rabbit.print.index.AddFriendsActivity;
import com.tornevio.rabbit.print.index.FriendApplicationActivity;
import com.tornevio.rabbit.print.index.FriendsListActivity;
import com.tornevio.rabbit.print.index.GraphicEditorActivity;
import com.tornevio.rabbit.print.index.PreviewActivity;
import com.tornevio.rabbit.print.index.ProductinfoActivity;
import com.tornevio.rabbit.print.index.ServieceActivity;
import com.tornevio.rabbit.print.login.LoginActivity;
import com.tornevio.rabbit.print.mine.AboutUsActivity;
import com.tornevio.rabbit.print.mine.FeedBackActivity;
import com.tornevio.rabbit.print.mine.MessageActivity;
import com.tornevio.rabbit.print.mine.NoteSetActivity;
import com.tornevio.rabbit.print.mine.PagerSetActivity;
import com.tornevio.rabbit.print.mine.PersonalInformationActivity;
import com.tornevio.rabbit.print.utils.MD5Tool;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Settings tab, about screens, friends, friend requests and notes between friends. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Fresh stubs for each test; its server can also place friend requests directly.
     */
    private Stands stands;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        // AppLoginData is a shared instance, so clearing it stops one test's user from carrying
        // into the next.
        AppLoginData.getinstance().logout();
    }

    @After
    public void down() {
        stands.stop();
    }

    /** Registers phone on the stand-in and returns its login, as the app's login saves it. */
    private LoginInfoBean account(String phone) throws Exception {
        // The password goes out as the MD5 of the password plus a fixed salt, matching what
        // Stands.account registered; the reply's data object becomes the LoginInfoBean.
        stands.account(phone, "secret1");
        String body = "{\"account\":\"" + phone + "\",\"accountType\":1,\"password\":\""
                + MD5Tool.MD5("secret1" + "PASSWORD_SALT") + "\",\"channelId\":\"1001-1001-1003\",\"os\":\"android\"}";
        Request request = new Request.Builder().url(AppUrl.newlogin())
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String data = new JSONObject(response.body().string()).getJSONObject("data").toString();
            return JSON.parseObject(data, LoginInfoBean.class);
        }
    }

    /** The user's app, signed in the way the app keeps its login, on the given screen. */
    private static AppDriver as(LoginInfoBean user, Class<? extends Activity> screen) {
        // The login is set before start, so the screen loads this user's data; settle(600) lets
        // its first requests finish.
        AppLoginData.getinstance().setLoginInfoBean(user);
        AppDriver app = new AppDriver();
        app.start(screen);
        app.settle(600);
        return app;
    }

    private static RecyclerView list(AppDriver app, String id) {
        RecyclerView list = (RecyclerView) app.find(id);
        // Measuring and laying out at 480 by 800 creates the visible rows, so
        // findViewHolderForAdapterPosition can return one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static int rows(AppDriver app, String id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) app.find(id)).getAdapter();
        // A list whose adapter is not set yet counts as empty.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps the view id inside row position of the list. */
    private static void tapInRow(AppDriver app, String list, int position, int id) {
        // The settle waits for the request the tap starts before the caller checks its toast or
        // rows.
        list(app, list).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        app.settle(800);
    }

    private static String rowName(AppDriver app, String list, int position) {
        return ((TextView) list(app, list).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_friend_name)).getText().toString();
    }

    /** Writes a note to the first friend of from's friend list and sends it from the preview. */
    private static void sendNote(LoginInfoBean from) {
        // The first friend row opens the editor; toolbar_right renders the preview and
        // toolbar_right_daying sends it.
        AppDriver app = as(from, FriendsListActivity.class);
        list(app, "rv_n_list").findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle(300);
        assertEquals(GraphicEditorActivity.class, app.top().getClass());
        app.click("toolbar_right");
        assertEquals(PreviewActivity.class, app.top().getClass());
        // Resets toasts first, so the success toast checked below comes from this send.
        ShadowToast.reset();
        app.click("toolbar_right_daying");
        app.settle(1200);
        assertEquals("发送纸条成功", app.toast());
    }

    @Test
    public void settingsTabOpensEachEntry() throws Exception {
        // Logs in through the login screen rather than as(), so the app lands on MainActivity; tab
        // 1 there is the settings tab.
        stands.account("13800008001", "secret1");
        AppDriver app = new AppDriver();
        app.start(LoginActivity.class);
        app.login("13800008001", "secret1");
        Activity main = app.top();
        assertEquals(MainActivity.class, main.getClass());
        ((TabLayout) main.findViewById(R.id.main_tabLayout)).getTabAt(1).select();
        app.settle(100);

        // Each pair is a view id and the screen its tap should open; chaozuojiaocheng stays on
        // MainActivity, so no back is pressed for it.
        Object[][] entries = {{"tv_mine_jiqiren", SettingBTActivity.class}, {"civ_set_head", PersonalInformationActivity.class},
                {"tv_set_note", NoteSetActivity.class}, {"set_pager", PagerSetActivity.class},
                {"tv_set_feedback", FeedBackActivity.class}, {"chanpinshuoming", ProductinfoActivity.class},
                {"changjianwenti", ServieceActivity.class}, {"tv_about", AboutUsActivity.class},
                {"chaozuojiaocheng", MainActivity.class}};
        for (Object[] entry : entries) {
            app.click((String) entry[0]);
            assertEquals((String) entry[0], entry[1], app.top().getClass());
            if (app.top() instanceof ProductinfoActivity) {
                assertNotNull(((ImageView) app.find("iv_picture")).getDrawable());
            } else if (app.top() instanceof AboutUsActivity) {
                // The about screen shows the app name and ends its version text with the package's
                // versionName.
                String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
                assertEquals(main.getString(R.string.app_name), ((TextView) app.find("tv_about_name")).getText().toString());
                assertTrue(((TextView) app.find("tv_about_version")).getText().toString().endsWith(version));
            }
            if (app.top() != main) {
                app.back();
            }
        }
    }

    @Test
    public void friendRequestAgreeNoteAndRemove() throws Exception {
        LoginInfoBean a = account("13800008011");
        LoginInfoBean b = account("13800008012");
        // Places a request from a to b on the stub server, without going through a's app.
        stands.server.friendRequest(a.getUserId(), b.getUserId());

        // b sees the request under the friend list's request entry, and agrees
        AppDriver appB = as(b, FriendsListActivity.class);
        appB.click("rl_add_friends");
        appB.settle(600);
        assertEquals(FriendApplicationActivity.class, appB.top().getClass());
        assertEquals(1, rows(appB, "rv_application_list"));
        assertEquals(a.getNickName(), rowName(appB, "rv_application_list", 0));
        // Tapping the row's action view agrees to the request, which then leaves the list.
        tapInRow(appB, "rv_application_list", 0, R.id.tv_friend_action);
        assertEquals("添加好友成功", appB.toast());
        assertEquals(0, rows(appB, "rv_application_list"));

        // each is in the other's friend list
        appB = as(b, FriendsListActivity.class);
        assertEquals(a.getNickName(), rowName(appB, "rv_n_list", 0));
        AppDriver appA = as(a, FriendsListActivity.class);
        assertEquals(1, rows(appA, "rv_n_list"));
        assertEquals(b.getNickName(), rowName(appA, "rv_n_list", 0));

        // a note from a's preview arrives in b's messages
        sendNote(a);
        AppDriver messages = as(b, MessageActivity.class);
        assertEquals(1, rows(messages, "rv_application_list"));
        assertEquals(a.getNickName(), rowName(messages, "rv_application_list", 0));

        // a removes b: gone from both lists
        appA = as(a, FriendsListActivity.class);
        // On a friend row the same action view removes the friend, for both users.
        tapInRow(appA, "rv_n_list", 0, R.id.tv_friend_action);
        assertEquals("删除好友成功", appA.toast());
        assertEquals(0, rows(appA, "rv_n_list"));
        assertEquals(0, rows(as(b, FriendsListActivity.class), "rv_n_list"));
    }

    @Test
    public void friendListWithoutFriendsIsEmptyAndLinksToAddFriends() throws Exception {
        LoginInfoBean a = account("13800008021");
        AppDriver app = as(a, FriendsListActivity.class);
        // A new account has no friends; rl_friends opens the add-friends screen, whose id text
        // ends with the user's own id.
        assertEquals(0, rows(app, "rv_n_list"));
        app.click("rl_friends");
        assertEquals(AddFriendsActivity.class, app.top().getClass());
        assertTrue(((TextView) app.find("tv_add_friends_id")).getText().toString().endsWith(a.getUserId()));
    }

    /**
     * Requests and notes share one message stream: each screen keeps its own type, drops a repeat
     * from the same sender next to it, and marks the stream read only when its own type ends it.
     */
    @Test
    public void messageScreensSplitTheStreamByType() throws Exception {
        LoginInfoBean a = account("13800008031");
        LoginInfoBean b = account("13800008032");
        LoginInfoBean c = account("13800008033");
        stands.server.friendRequest(a.getUserId(), b.getUserId());
        AppDriver appB = as(b, FriendApplicationActivity.class);
        tapInRow(appB, "rv_application_list", 0, R.id.tv_friend_action);
        sendNote(a);
        sendNote(a);
        stands.server.friendRequest(c.getUserId(), b.getUserId());

        // b's stream: a's request, a's two notes, c's request (a got the acceptance)
        Request version = new Request.Builder().url(AppUrl.messageVersion()).header("token", b.getToken()).build();
        try (Response response = new OkHttpClient().newCall(version).execute()) {
            assertEquals("5", new JSONObject(response.body().string()).getJSONObject("data").getString("latestVersion"));
        }
        // two notes from a in a row show once; the requests are not notes
        AppDriver messages = as(b, MessageActivity.class);
        assertEquals(1, rows(messages, "rv_application_list"));
        assertEquals(a.getNickName(), rowName(messages, "rv_application_list", 0));
        // the stream ends with a request, so the request screen shows c's and marks all read
        AppDriver requests = as(b, FriendApplicationActivity.class);
        assertEquals(1, rows(requests, "rv_application_list"));
        assertEquals(c.getNickName(), rowName(requests, "rv_application_list", 0));
        // Once the request screen has marked the stream read, the message screen lists nothing.
        assertEquals(0, rows(as(b, MessageActivity.class), "rv_application_list"));
    }
}
