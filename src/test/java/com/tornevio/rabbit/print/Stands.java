package com.tornevio.rabbit.print;

import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.utils.MD5Tool;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.server.PushServer;
import stub.server.StubServer;

/** Starts and stops the stand-ins that the app talks to over the network (stubs/server). */
public class Stands {
    public final StubServer server;
    public final PushServer push;

    private Stands(StubServer server, PushServer push) {
        this.server = server;
        this.push = push;
    }

    public static Stands start() throws Exception {
        StubServer server = StubServer.start(StubServer.PORT);
        return new Stands(server, PushServer.start(server, PushServer.PORT));
    }

    /** Registers an account on the backend stand-in (SMS code, then register), as the app's register screen does. */
    public void account(String phone, String password) throws Exception {
        post(AppUrl.newsendSMS(), "{\"mobile\":\"" + phone + "\",\"imei\":\"t\",\"client\":2,\"contentType\":1,\"channelId\":\"1001-1001-1003\"}");
        post(AppUrl.newregister(), "{\"account\":\"" + phone + "\",\"verifiCode\":\"" + server.lastCode(phone)
                + "\",\"accountType\":1,\"password\":\"" + MD5Tool.MD5(password + "PASSWORD_SALT")
                + "\",\"channelId\":\"1001-1001-1003\",\"imei\":\"t\",\"os\":\"android\"}");
    }

    private static void post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!body.contains("\"success\"")) {
                throw new IllegalStateException(url + " answered " + body);
            }
        }
    }

    public void stop() {
        server.stop();
        push.stop();
    }
}
