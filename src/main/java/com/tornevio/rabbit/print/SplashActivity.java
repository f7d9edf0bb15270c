/*
 * Splash screen that routes to the login screen or the main screen based on whether a login token
 * is stored. regUIEvent schedules jump one second after setup. findBanner shows the cached banner,
 * asks the server for the current one and downloads it on a background thread when needed, then
 * routes after four seconds. onPause and onResume run jump again only after a pause that followed
 * an ad click. getadvert stores an advert URL in preferences.
 */
package com.tornevio.rabbit.print;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.example.printlibrary.utils.SharedPreferencesUtils;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;
import com.tornevio.rabbit.print.bean.LoginInfoBean;
import com.tornevio.rabbit.print.login.LoginActivity;
import com.tornevio.rabbit.print.utils.LogUtil;
import com.tornevio.rabbit.print.utils.MD5Tool;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.RequestData;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends MyBaseNoSwipeBackActivity {


    private ImageView iv_splash;

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    private ViewGroup container;
    private boolean isAdClicked;
    private boolean isPause;
    private String Purl="";
    @Override
    public void initUI() {
        iv_splash = findViewById(R.id.iv_splash);
        container = findViewById(R.id.splash_container);

    }

    @Override
    public void regUIEvent() {

        // Posts to the current thread's Looper and routes after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                jump();

            }
        }, 1000);
    }
    public void findBanner(){

        //缓存 加载广告图
        File file = new File(getExternalCacheDir().getAbsolutePath()+"/banner.png");
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(getExternalCacheDir().getAbsolutePath()+"/banner.png");
            iv_splash.setImageBitmap(bitmap);
        }


        // A form-encoded POST, unlike the JSON posts elsewhere.
        FormBody formBody=new FormBody.Builder().
                add("type","2").
                add("channelId","1001-1001-1003").build();
        RequestData.OKHttpPost(new SweetAlertDialog(SplashActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)),
                AppUrl.findBanner(), formBody, new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject respose) {
                        JSONObject jsonObject=respose;
                        // The first entry needs a URL that is neither empty nor "null"; optString
                        // yields the text "null" when the JSON value is null.
                        if (jsonObject.optJSONArray("data")!=null&&jsonObject.optJSONArray("data").optJSONObject(0)!=null&&!"".equals(jsonObject.optJSONArray("data").optJSONObject(0).optString("url"))&&!"null".equals(jsonObject.optJSONArray("data").optJSONObject(0).optString("url"))){
                            // The cache name comes from the URL's MD5, so each distinct banner URL
                            // gets its own copy beside banner.png.
                            String filename=new String(MD5Tool.MD5(jsonObject.optJSONArray("data").optJSONObject(0).optString("url")))+".png";
                            // The download blocks on network I/O, so it runs off the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    File file = new File(SplashActivity.this.getExternalCacheDir().getAbsolutePath() + "/" + filename);
                                    // Downloads when this URL's copy is missing or no size has
                                    // been recorded yet (the default 0).
                                    if (!file.exists()||SharedPreferencesUtils.getIntPreferences(SplashActivity.this,"bannersize",0)==0) {
                                        uploadQianURL(jsonObject.optJSONArray("data").optJSONObject(0).optString("url"), SplashActivity.this.getExternalCacheDir().getAbsolutePath());   //url文件的url地址，path手机本地SDCard卡的路径。
                                    }else{
                                        // Otherwise downloads again only if the copy is shorter
                                        // than the recorded size, i.e. it was cut short. Example:
                                        // recorded 50000, file 32768 gives a new download; equal
                                        // sizes give none.
                                        if (file.length()<SharedPreferencesUtils.getIntPreferences(SplashActivity.this,"bannersize",0)){
                                            uploadQianURL(jsonObject.optJSONArray("data").optJSONObject(0).optString("url"), SplashActivity.this.getExternalCacheDir().getAbsolutePath());   //url文件的url地址，path手机本地SDCard卡的路径。

                                        }
                                    }
                                }
                            }).start();

                        }
                    }

                    @Override
                    public void onFailure(JSONObject respose) {
                    }
                });





        // Routing happens 4000 ms after the request starts, whether or not the banner download has
        // finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断是否登录过，是否登陆没过期！



                LoginInfoBean infoBean = AppLoginData.getinstance().getmLoginInfoBean();
                Log.d("infoBean", infoBean.getToken() + "  " + infoBean.getMobile() +  JSON.toJSONString(infoBean));


                // A null or empty token counts as not logged in.
                if (infoBean.getToken()==null||"".equals(infoBean.getToken())){
                    //登陆页
                    activityFinish(LoginActivity.class);
                }else {
                    activityFinish(MainActivity.class);
                }

            }
        }, 4000);
    }

    /**
     * Streams the file at surl into two files at once: the shared banner.png that findBanner
     * shows (written to a temporary file and moved into place once complete), and an MD5-named
     * copy. It records the byte total in "bannersize". Returns the
     * banner.png path, or null on any exception. Blocking, so it must not run on the main thread.
     */
    public String uploadQianURL(String surl, String  filepath){
        String fi=new String(MD5Tool.MD5(surl));

        String filename="/"+fi+".png";

        Log.e("--e","bannerurk"+surl);
        String url = surl;  //文件的url地址
        HttpURLConnection conn = null;
        DataInputStream dis = null;
        DataOutputStream fos = null;
        DataOutputStream fos1 = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            dis = new DataInputStream(conn.getInputStream()); //获取一个远程文件的输入流
            // Writes to a .tmp file so banner.png, which startup reads, is never half-written.
            fos = new DataOutputStream(new FileOutputStream(filepath+"/banner.png.tmp"));  //创建一个本地文件的输出流

            fos1 = new DataOutputStream(new FileOutputStream(filepath+filename));  //创建一个本地文件的输出流
            byte[] buffer = new byte[1024 * 4];
            int count = 0;
            int size=0;
            // read returns -1 at end of stream, which ends the loop.
            while ((count = dis.read(buffer)) > 0) {
                fos.write(buffer, 0, count);  //获取远程文件并写入到本地文件
                fos1.write(buffer, 0, count);  //获取远程文件并写入到本地文件
                size+=count;
            }
            // Records the total byte count, which findBanner compares with the copy's length to
            // detect a truncated download.
            SharedPreferencesUtils.putIntPreferences(SplashActivity.this,"bannersize",size);
            // Closes the streams before the rename so all bytes are on disk when banner.png is
            // replaced.
            fos.close();  //关闭写入流
            fos1.close();  //关闭写入流

            dis.close();  //关闭读取流
            conn.disconnect(); //关闭连接
            // banner.png is replaced only after the whole stream has been copied.
            new File(filepath+"/banner.png.tmp").renameTo(new File(filepath+"/banner.png"));
            return filepath+"/banner.png";
        } catch (Exception e) {
            Log.e("--e","banner:"+e);
            System.out.println(e+filepath+surl);
            return null;
        } finally {
            // Runs on both paths; closing an already closed file stream has no effect.
            closeQuietly(fos);
            closeQuietly(fos1);
            closeQuietly(dis);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Ignores null and swallows close errors so cleanup never throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the pause only when an ad was clicked, so onResume routes only in that case.
        if (isAdClicked) {
            isPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            jump();
        }
    }

    /**
     * Reads the stored login data and passes LoginActivity or MainActivity to activityFinish.
     */
    public void jump(){


            //判断是否登录过，是否登陆没过期！


            LoginInfoBean infoBean = AppLoginData.getinstance().getmLoginInfoBean();
            Log.d("infoBean", infoBean.getToken() + "  " + infoBean.getMobile() +  JSON.toJSONString(infoBean));


            if (infoBean.getToken()==null||"".equals(infoBean.getToken())){
                //登陆页
                activityFinish(LoginActivity.class);
            }else {
                activityFinish(MainActivity.class);
            }


    }

    /**
     * Posts the key print-advert-config to the service endpoint with no progress dialog, and saves
     * data.url under Closeadvert. optString stores an empty string when url is absent, and nothing
     * is saved when data is missing.
     */
    public void getadvert() {

        String requestTag = System.currentTimeMillis() + "";

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("key","print-advert-config");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body= RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        RequestData.OKHttpPostJson(null,
                AppUrl.newgetservice(), requestTag, "", body, new RequestData.CallBackResult() {

                    @Override
                    public void onSuccess(JSONObject respose) {
                        LogUtil.debug("getadvert onSuccess" + respose.toString());

                        JSONObject jsonObject=respose.optJSONObject("data");
                        if (jsonObject!=null){
                            String url=jsonObject.optString("url");
                            PreferenceUtil.setStringValue(SplashActivity.this,"Closeadvert",url);
                        }

                    }

                    @Override
                    public void onFailure(JSONObject respose) {
                        LogUtil.debug("getadvert failed" + respose.toString());

                    }
                });

    }

}
