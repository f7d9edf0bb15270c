/*
 * OkHttp interceptor that always lets the first request through. When a logged-in user gets HTTP
 * 200 from any endpoint other than login or token refresh, it peeks at the JSON body for a code
 * field. For a handful of listed codes it calls the refresh endpoint synchronously on a separate
 * client. It then stores the new token and refresh token in AppLoginData and replays the original
 * request once with the new token header. Any exception along the way is logged, and the first
 * response is returned.
 */
package com.tornevio.rabbit.print.utils;

import android.text.TextUtils;

import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.bean.SignRefreshTokenEntity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class TokenInterceptorJavaImpl implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        Response response = chain.proceed(request);
        try {
            LoginInfoBean bean = AppLoginData.getinstance().getmLoginInfoBean();
            if (response.code() == 200 && bean != null) {
                // Skipping the login and refresh paths keeps those calls from ever being treated
                // as responses that need a refresh.
                if (!path.endsWith("/account/authen/app/user/refreshToken") && !path.endsWith("/account/authen/app/user/login")) {
                    if (response.body() == null) {
                        return response;
                    }
                    BufferedSource source = response.body().source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();
                    //获取content的字符集
                    MediaType contentType = response.body().contentType();
                    Charset charset = StandardCharsets.UTF_8;
                    if (contentType != null) {
                        charset = contentType.charset(StandardCharsets.UTF_8);
                        if (charset == null) {
                            charset = StandardCharsets.UTF_8;
                        }
                    }
                    //克隆buffer，然后读取结果数据
                    Buffer clone = buffer.clone();
                    // Reading from a clone leaves the buffered bytes in place, so whoever receives
                    // the returned response can still read its body.
                    String bodyString = clone.readString(charset);
                    // A body that is not a JSON object throws here, and the catch below returns
                    // the untouched response.
                    JSONObject osonObject = new JSONObject(bodyString);
                    if (!osonObject.has("code")) {
                        return response;
                    }
                    String s = osonObject.optString("code");
                    // Only these five codes lead on to a refresh; any other code returns the
                    // response unchanged.
                    if ("1003".equals(s) || "1006".equals(s) || "1008".equals(s) || "1009".equals(s)||"1029".equals(s)) {

                    } else {
                        return response;
                    }
                    //说明过期
                    // 重新去获取token
                    synchronized (TokenInterceptorJavaImpl.class) {
                    bean = AppLoginData.getinstance().getmLoginInfoBean();
                    if (bean == null) {
                        return response;
                    }
                    String sentToken = request.header("token");
                    if (sentToken != null && !TextUtils.isEmpty(bean.getToken()) && !sentToken.equals(bean.getToken())) {
                        // Another request already replaced the tokens, so retry once with the current one.
                        return chain.proceed(request.newBuilder().header("token", bean.getToken()).build());
                    }
                    SignRefreshTokenEntity request_entity = new SignRefreshTokenEntity(bean.getRefreshToken(), System.currentTimeMillis(),AppConst.FORMALKEY);
                    // A new client without this interceptor makes the refresh call, so that call
                    // cannot come back into intercept. Only the write timeout is set.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                            .build();
                    Request build_New = new Request.Builder()
                            .url("https://account.example:10548/account/authen/app/user/refreshToken")
                            .addHeader("token", request_entity.getToken())
                            .addHeader("Content-Type", "application/json")
                            .addHeader("sign", request_entity.toString())
                            .addHeader("timestamp", request_entity.getTimestamp() + "")
                            .get().build();
                    Call call = client.newCall(build_New);
                    // execute blocks the thread running this interceptor until the refresh request
                    // completes.
                    Response execute = call.execute();
                    if (execute.code() != 200) {
                        execute.close();
                    }
                    if (execute.code() == 200) {
                        JSONObject object;


                        if (execute.body() != null) {
                            String string = execute.body().string();
                            object = new JSONObject(string);
                        } else {
                            object = new JSONObject("");
                        }
                        if (object.has("code")) {
                            String result_code = object.optString("code");
                            // Only a code of "success" updates the tokens. Other codes fall
                            // through, and the first response is returned at the end.
                            if ("success".equals(result_code)) {
                                JSONObject data_JsonObject = object.getJSONObject("data");
                                String new_token = data_JsonObject.getString("token");
                                //token替换
                                bean.setRefreshToken(data_JsonObject.getString("refreshToken"));
                                bean.setToken(new_token);
                                AppLoginData.getinstance().setLoginInfoBean(bean);
                                String token = bean.getToken();
                                if (!TextUtils.isEmpty(token)) {
                                    // The retry rebuilds the chain's original request with the
                                    // token header replaced and proceeds once. Its response
                                    // replaces the first one.
                                    Request request_old = chain.request().newBuilder().header("token", "" + token).build();
                                    return chain.proceed(request_old);
                                }
                                // An empty new token skips the retry, and the first response goes
                                // back.
                                return response;
                            } else if ("1017".equals(result_code)) {
                            }
                        }
                    }
                    }
                }
            }
        } catch (Exception exception) {
            // Refresh failures, JSON errors and I/O errors, including from the retry, all end
            // here, so the caller gets the first response instead of an exception.
            exception.printStackTrace();
        }
        return response;
    }
}
