package com.tornevio.rabbit.print;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.index.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    private Stands stands;

    @Before
    public void up() throws Exception {
        stands = Stands.start();
        login();
    }

    @After
    public void down() {
        stands.stop();
    }

    private JSONObject post(String url, String json) throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
        return JSON.parseObject(body);
    }

    private void login() throws Exception {
        String mobile = "13800000007";
        post(AppUrl.newsendSMS(), "{\"mobile\":\"" + mobile + "\"}");
        post(AppUrl.newregister(), "{\"account\":\"" + mobile + "\",\"password\":\"pw123456\",\"verifiCode\":\"" + stands.server.lastCode(mobile) + "\"}");
        JSONObject r = post(AppUrl.newlogin(), "{\"account\":\"" + mobile + "\",\"password\":\"pw123456\"}");
        AppLoginData.getinstance().setLoginInfoBean(JSON.parseObject(r.getString("data"), LoginInfoBean.class));
    }

    @Test
    public void explore() throws Exception {
        AppDriver app = new AppDriver();
        final byte[] pic = new OkHttpClient().newCall(new Request.Builder().url("http://api.printer.example:8686/files/" + System.getProperty("qpic", "search1") + ".png").build()).execute().body().bytes();
        app.answer(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, request -> {
            android.net.Uri uri = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            try (java.io.OutputStream out = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
                out.write(pic);
            }
            return new android.content.Intent();
        });
        String[] steps = System.getProperty("qsteps", "").split(";");
        app.start((Class) Class.forName("com.tornevio.rabbit.print." + System.getProperty("qstart")));
        System.out.println("== start\n" + app.screen());
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.startsWith("click:")) app.click(step.substring(6));
            else if (step.startsWith("type:")) { int eq = step.indexOf('='); app.type(step.substring(5, eq), step.substring(eq + 1)); }
            else if (step.startsWith("wait:")) app.settle(Long.parseLong(step.substring(5)));
            else if (step.equals("back")) app.back();
            System.out.println("== " + step + (app.toast() != null ? "\n  [toast] " + app.toast() : "") + "\n" + app.screen());
        }
    }
}
