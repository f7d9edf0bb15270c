/*
 * Each public method builds an OkHttp Request, optionally adds the login token through withToken,
 * and passes it to execute with a flag saying whether the reply's code field must be checked.
 * execute captures a Handler for the caller's looper, posts the dialog's show, and enqueues the
 * call. Both OkHttp callbacks turn their outcome into a JSONObject and hand it to deliver, which
 * switches back through that same Handler. The shared client and the login data are the only state
 * kept outside a single call.
 */
package com.tornevio.rabbit.print.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.tornevio.rabbit.print.bean.AppLoginData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台接口请求。请求异步发出，结果在发起请求的线程回调（该线程要有 Looper，如 BTCmd 里先
 * Looper.prepare 的线程；没有 Looper 时在主线程）：
 * 服务端返回 {"code":"success","data":...,"info":...} 时回调 onSuccess(整个 JSON)，
 * 其余 code、HTTP 错误或网络失败回调 onFailure（网络失败时为 {"code":"-1","info":异常信息}）。
 * 已登录时自动带上请求头 token；token 过期由 TokenInterceptorJavaImpl 刷新后重发。
 * 传入的加载框（可为 null）在请求期间显示，显示和关闭都在回调的线程上，也就是创建它的线程。
 */
public class RequestData {
    /**
     * All requests share this one client and its connection pool, and each of them passes through
     * the token interceptor, including requests that carry no token.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new TokenInterceptorJavaImpl())
            .build();

    public interface CallBackResult {
        void onSuccess(JSONObject data);

        void onFailure(JSONObject data);
    }

    /**
     * JSON 提交，带签名头 timestamp、sign。
     */
    public static void OKHttpPostJson(SweetAlertDialog dialog, String url, String timestamp, String sign, RequestBody body, CallBackResult callBack) {
        Request.Builder builder = new Request.Builder().url(url).post(body)
                .header("timestamp", timestamp)
                .header("sign", sign);
        // withToken runs after the signature headers, and header() replaces any earlier value with
        // the same name.
        execute(dialog, withToken(builder).build(), true, callBack);
    }

    public static void OKHttpPostJson(SweetAlertDialog dialog, String url, RequestBody body, CallBackResult callBack) {
        execute(dialog, withToken(new Request.Builder().url(url).post(body)).build(), true, callBack);
    }

    public static void OKHttpPost(SweetAlertDialog dialog, String url, FormBody body, CallBackResult callBack) {
        // FormBody is a RequestBody, so form posts take the JSON path unchanged and are sent with
        // the form's own content type.
        OKHttpPostJson(dialog, url, body, callBack);
    }

    public static void OKHttpGet(SweetAlertDialog dialog, String url, CallBackResult callBack) {
        execute(dialog, withToken(new Request.Builder().url(url).get()).build(), true, callBack);
    }

    /**
     * 调用方自己拼好请求头的请求。
     */
    public static void OKHttpgetjson(SweetAlertDialog dialog, Request request, CallBackResult callBack) {
        // No token or signature is added here, but the reply's code field is still checked.
        execute(dialog, request, true, callBack);
    }

    /**
     * 第三方笔画接口：不带 token，返回任意 JSON 即算成功。
     */
    public static void OKHttpbihuaPost(SweetAlertDialog dialog, String url, FormBody body, CallBackResult callBack) {
        // With checkCode false, any JSON body with a 2xx status counts as success, whatever its
        // code field says.
        execute(dialog, new Request.Builder().url(url).post(body).build(), false, callBack);
    }

    private static Request.Builder withToken(Request.Builder builder) {
        String token = AppLoginData.getinstance().getmLoginInfoBean().getToken();
        // A null or empty token sends the request without the header rather than with an empty
        // value.
        if (token != null && !token.isEmpty()) {
            builder.header("token", token);
        }
        return builder;
    }

    private static void execute(final SweetAlertDialog dialog, Request request, final boolean checkCode, final CallBackResult callBack) {
        // The Handler is created here on the caller's thread because OkHttp's callbacks run on its
        // own worker threads, where myLooper would give a different looper or none.
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        if (dialog != null) {
            // Posting matters when the caller has no Looper: the dialog is then shown on the main
            // thread rather than on a thread that cannot show it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        // 加载框的 context 不是界面（如 Application）时不显示
                    }
                }
            });
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancels arrive here with no response. They are
                // reported with code -1 and the exception text as info.
                deliver(handler, dialog, callBack, error("-1", e.toString()), false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so it can be called only once per
                // response.
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json;
                try {
                    // A reply that is not JSON, such as an HTML error page, becomes a failure
                    // whose code is the HTTP status and whose info is the raw text. For example, a
                    // 502 page gives {code:"502", info:"<html>..."}.
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    deliver(handler, dialog, callBack, error(String.valueOf(response.code()), text), false);
                    return;
                }
                // Both checks must pass. For example, status 200 with {code:"success"} succeeds.
                // Status 200 with {code:"error"} and status 500 with {code:"success"} both go to
                // onFailure with the parsed JSON.
                boolean ok = response.isSuccessful() && (!checkCode || "success".equals(json.optString("code")));
                deliver(handler, dialog, callBack, json, ok);
            }
        });
    }

    private static JSONObject error(String code, String info) {
        JSONObject json = new JSONObject();
        try {
            // The keys are fixed non-null strings and the values are strings, so put has nothing
            // to reject here.
            json.put("code", code).put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static void deliver(Handler handler, final SweetAlertDialog dialog, final CallBackResult callBack, final JSONObject json, final boolean ok) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the callback, so the callback may open another
                // dialog. The isShowing check also covers a dialog that never showed or that the
                // user already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (ok) {
                    // callBack must not be null. It runs on the Handler's looper, not on OkHttp's
                    // thread.
                    callBack.onSuccess(json);
                } else {
                    callBack.onFailure(json);
                }
            }
        });
    }
}
