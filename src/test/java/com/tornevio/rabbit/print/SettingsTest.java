package com.tornevio.rabbit.print;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Stands stands;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
    }

    @After
    public void down() {
        stands.stop();
    }

    private static JSONObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.printer.example:" + stub.server.StubServer.PORT + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers a phone through the stand-in and returns its login data. */
    private LoginInfoBean account(String phone) throws Exception {
        post("/account/authen/app/sms/send", "{\"mobile\":\"" + phone + "\"}");
        post("/account/authen/app/user/register", "{\"account\":\"" + phone + "\",\"password\":\"pw\",\"verifiCode\":\""
                + stands.server.lastCode(phone) + "\"}");
        JSONObject login = post("/account/authen/app/user/login", "{\"account\":\"" + phone + "\",\"password\":\"pw\"}");
        return JSON.parseObject(login.getJSONObject("data").toString(), LoginInfoBean.class);
    }

    @Test
    public void probe() throws Exception {
        LoginInfoBean a = account("13800000001");
        AppLoginData.getinstance().setLoginInfoBean(a);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        AppDriver app = new AppDriver();
        Activity main = app.start(MainActivity.class);
        app.settle(500);
        System.out.println(app.screen());
        for (String entry : new String[]{"tv_mine_jiqiren", "civ_set_head", "tv_set_note", "set_pager", "tv_set_feedback",
                "chanpinshuoming", "changjianwenti", "tv_about", "chaozuojiaocheng"}) {
            app.click(entry);
            System.out.println("== " + entry + "\n" + app.screen());
            if (app.top() != main) {
                app.back();
            }
        }
    }
}
