/*
 * Shows a list of print images that other users sent, fetched in two chained requests. initUI sets
 * up a RecyclerView whose rows show the sender's nickname and the image, then calls
 * messageVersion. messageVersion fetches the sync version, and findApplyFriends requests messages
 * after it. Matching messages are appended to arrayList, which the adapter reads, and the list is
 * saved as JSON under the preference "message". When the last message's version is higher than the
 * sync version, syncVersion reports it back to the server.
 */
package com.tornevio.rabbit.print.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.ImageUtils;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import me.alnerix.imaging.bean.HistoricalNote;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 好友申请详情
 */
public class MessageActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.rv_application_list)
    RecyclerView rv_n_list;

    /**
     * arrayList is the adapter's backing list; rows appear only after entries are appended to it
     * and notifyDataSetChanged is called.
     */
    private CommonAdapter<HistoricalNote> adapter;
    private ArrayList<HistoricalNote> arrayList = new ArrayList<>();
    /**
     * bitmap receives the result of returnBitMap's download thread; bitmapUrl is the image that
     * mHandler sends to print.
     */
    Bitmap bitmap, bitmapUrl;

    @Override
    public void initUI() {
        setMyTitle("消息");
        ButterKnife.bind(this);
        rv_n_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<HistoricalNote>(this, R.layout.item_friend, arrayList) {
            @Override
            protected void convert(ViewHolder holder, HistoricalNote note, int position) {
                ((TextView) holder.getView(R.id.tv_friend_name)).setText(note.getName());
                ImageView picture = holder.getView(R.id.iv_friend_note);
                picture.setVisibility(View.VISIBLE);
                // Picasso loads the print image URL into the row asynchronously, so the row can
                // show before the image arrives.
                Picasso.get().load(note.getDayinImage()).into(picture);
            }
        };
        rv_n_list.setAdapter(adapter);
        // Starts the request chain; the list request waits for this one because its URL needs the
        // sync version.
        messageVersion();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_friend_application;
    }

    @Override
    public void regUIEvent() {
    }

    /**
     * Only sync goes into the request URL, as the "version" query parameter.
     */
    private void findApplyFriends(final String sync, final String latest) {
        RequestData.OKHttpGet(
                new SweetAlertDialog(MessageActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)),
                AppUrl.findApplyFriends() + "?version=" + sync,
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        JSONArray msgGroup = data.optJSONObject("data").optJSONArray("msgGroup");
                        Log.e("Message————————>", "" + data);
                        // If the response has no "msgGroup" array, nothing is added, saved or
                        // redrawn.
                        if (msgGroup != null) {
                            for (int i = 0; i < msgGroup.length(); i++) {
                                HistoricalNote nn = new HistoricalNote();
                                JSONObject fromUser = msgGroup.optJSONObject(i);
                                // Only entries whose messageId is "4" become rows. Other entries
                                // are skipped, and they are also skipped for the version check
                                // below.
                                if (fromUser.optString("messageId").equals("4")) {
                                    nn.setImagePath(fromUser.optJSONObject("fromUser").optString("headUrl"));
                                    nn.setName(fromUser.optJSONObject("fromUser").optString("nickname"));
                                    nn.setUid(fromUser.optJSONObject("fromUser").optString("userId"));
                                    nn.setDayinImage(fromUser.optString("normalUrl"));//打印图

                                    // A note is dropped only when its sender matches the last row,
                                    // so only consecutive repeats collapse. For example, senders
                                    // A, A, B, A give rows A, B, A.
                                    if (arrayList.size() > 0) {
                                        if (!fromUser.optJSONObject("fromUser").optString("userId").equals(arrayList.get(arrayList.size() - 1).getUid())) {
                                            arrayList.add(nn);
                                        }
                                    } else {
                                        arrayList.add(nn);
                                    }

                                    // The version check uses only the last entry of msgGroup, and
                                    // only when that entry is itself a type-"4" message.
                                    if (i == msgGroup.length() - 1) {
                                        // Both versions are parsed as longs. With sync "10" and a
                                        // last version of "12", syncVersion("4", "12") is sent; an
                                        // equal or lower version sends nothing. A non-numeric
                                        // value throws NumberFormatException.
                                        if (Long.valueOf(sync) < Long.valueOf(fromUser.optString("version"))) {
                                            syncVersion(fromUser.optString("messageId"), fromUser.optString("version"));
                                        }
                                    }
                                }
                            }
                            // The whole accumulated list, not just this batch, is serialized with
                            // fastjson and replaces the earlier "message" value.
                            String s = JSON.toJSONString(arrayList);// 列表转字符串
                            Log.e(TAG, "arrayList:" + s);
                            PreferenceUtil.setStringValue(MessageActivity.this, "message", s);

                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(JSONObject data) {
                        // Shows the server's "info" text as the error message.
                        toastShort(data.optString("info"));
                    }
                });
    }

    private void messageVersion() {
        RequestData.OKHttpGet(
                null,
                AppUrl.messageVersion(),
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        JSONObject jsonObject = data.optJSONObject("data");

                        // Both versions are passed on, but only syncVersion affects what
                        // findApplyFriends requests.
                        findApplyFriends(jsonObject.optString("syncVersion"), jsonObject.optString("latestVersion"));
                    }

                    @Override
                    public void onFailure(JSONObject data) {
                    }
                });
    }


    /**
     * Posts messageId and version as a JSON body, marking messages up to that version as synced; a
     * toast confirms success.
     */
    private void syncVersion(String messageId, String version) {

        JSONObject jsonObject = new JSONObject();

        // If put throws, the stack trace is printed and the body is sent with whatever keys were
        // already added.
        try {
            jsonObject
                    .put("messageId", messageId)
                    .put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Log.e("测试", "" + jsonObject);
        RequestBody body = okhttp3.RequestBody.create(mediaType, jsonObject.toString());
        RequestData.OKHttpPostJson(
                new SweetAlertDialog(MessageActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(getString(R.string.loading)),
                AppUrl.syncVersion(),
                body,
                new RequestData.CallBackResult() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        JSONObject jsonObject = data.optJSONObject("data");
                        toastShort("标记成功");
                    }

                    @Override
                    public void onFailure(JSONObject data) {
                    }
                });
    }

    //  加载图片
    public Bitmap returnBitMap(final String url) {
        // The download runs on its own thread, and the method waits for it, so it returns the
        // fetched bitmap, or null if the download failed.
        bitmap = null;
        // The result comes back through the bitmap field after join, not from the thread itself.
        // Resetting the field first means a failed download returns null instead of an earlier
        // image.
        Thread download = new Thread(new Runnable() {
            @Override
            public void run() {
                URL urlNet = null;
                try {
                    urlNet = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed URL ends the thread at once, leaving bitmap null.
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    // The URL was parsed successfully, so urlNet is set here.
                    conn = (HttpURLConnection) urlNet.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    // decodeStream returns null when the data cannot be decoded as an image, so
                    // the method then returns null.
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed before the connection is dropped, and each is released
                    // only if it was actually opened.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        download.start();
        try {
            // If the waiting thread is interrupted, the method returns whatever bitmap holds at
            // that moment. That may still be null while the download continues.
            download.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 prints; any other code is ignored.
            if (msg.what == 1) {
                try {
                    // bitmapUrl is shrunk by ImageUtils.getSmallBitmap2 before printing. An Error
                    // thrown here is caught and dropped, which also skips the toast.
                    AppContext.getApp().PrintImage(ImageUtils.getSmallBitmap2(bitmapUrl));
                    toastShort("正在链接打印机");
                }catch (Error error){

                }
            }
        }
    };

}
