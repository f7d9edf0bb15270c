/*
 * Shows pending friend requests and lets the user accept them. initUI sets up the list and calls
 * messageVersion, whose answer supplies the syncVersion used by findApplyFriends. That request
 * adds "1" entries to arrayList, saves the list as JSON in preferences under "friend", and may
 * report the last entry's version through syncVersion. Accepting posts a messageId "3" message,
 * and on success that user's entries are removed from arrayList and from the saved copy. The
 * adapter shares arrayList with both callbacks, so each change is followed by
 * notifyDataSetChanged.
 */
package com.tornevio.rabbit.print.index;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import me.alnerix.imaging.bean.HistoricalNote;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendApplicationActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.rv_application_list)
    RecyclerView rv_n_list;
    private  CommonAdapter<HistoricalNote> adapter;
    private ArrayList<HistoricalNote> arrayList = new ArrayList<>();

    @Override
    public void initUI() {
        setMyTitle("好友申请");
        ButterKnife.bind(this);
        rv_n_list.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the name and an agree button. The click captures that row's note, so the
        // accept goes to that note's user.
        adapter = new CommonAdapter<HistoricalNote>(this, R.layout.item_friend, arrayList) {
            @Override
            protected void convert(ViewHolder holder, final HistoricalNote note, int position) {
                ((TextView) holder.getView(R.id.tv_friend_name)).setText(note.getName());
                TextView agree = holder.getView(R.id.tv_friend_action);
                agree.setText(R.string.settings_agree);
                agree.setVisibility(View.VISIBLE);
                agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeFriend(note.getUid(), note.getImagePath(), note.getName());
                    }
                });
            }
        };
        rv_n_list.setAdapter(adapter);
        messageVersion();
    }

    @Override
    public void regUIEvent() {

    }
    /**
     * syncVersion must be a numeric string, because it is parsed with Long.valueOf below.
     */
    private  void findApplyFriends(final String syncVersion,String latestVersion){
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getString(R.string.loading));
        String url = AppUrl.findApplyFriends() + "?version="+syncVersion;
        RequestData.OKHttpGet(pDialog, url, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("msgGroup");
                // A missing "msgGroup" array leaves both the list and the saved copy as they were.
                if(jsonArray != null){
                    for(int i=0;i<jsonArray.length();i++){
                        HistoricalNote historicalNote = new HistoricalNote();
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        // Only messageId "1" entries are taken as requests. Others are skipped,
                        // and so is the version sync when the last entry is not a request.
                        if("1".equals(jsonObject1.optString("messageId"))){
                            historicalNote.setImagePath(jsonObject1.optJSONObject("fromUser").optString("headUrl"));
                            historicalNote.setName(jsonObject1.optJSONObject("fromUser").optString("nickname"));
                            historicalNote.setUid(jsonObject1.optJSONObject("fromUser").optString("userId"));
                            // An entry is dropped only when its userId equals that of the last
                            // list item, so back-to-back repeats collapse. Users A, A, B add A
                            // then B, while A, B, A add all three.
                            if(arrayList.size()>0){
                                if(!jsonObject1.optJSONObject("fromUser").optString("userId").equals(arrayList.get(arrayList.size()-1).getUid())){
                                    arrayList.add(historicalNote);
                                }
                            }else{
                                arrayList.add(historicalNote);
                            }
                            // When the last array entry has a version above syncVersion, its
                            // messageId and version are posted. For example, syncVersion "5" with
                            // last version "8" posts 8, while a last version of 5 or less posts
                            // nothing.
                            if(i == jsonArray.length()-1){
                                if(Long.valueOf(syncVersion)<Long.valueOf(jsonObject1.optString("version"))){
                                    syncVersion(jsonObject1.optString("messageId"),jsonObject1.optString("version"));
                                }

                            }
                        }

                    }
                    // The whole list, including entries kept from earlier loads, is saved as one
                    // JSON string.
                    String arrayListJson = JSON.toJSONString(arrayList);
                    Log.e(TAG,"arrayList:"+arrayListJson);
                    PreferenceUtil.setStringValue(FriendApplicationActivity.this,"friend",arrayListJson);

                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                toastShort(jsonObject.optString("info"));
            }
        });

    }

    /**
     * This request shows no dialog and its failure callback is empty, so the request list is
     * loaded only after it succeeds.
     */
    private  void messageVersion(){
        String url = AppUrl.messageVersion();
        RequestData.OKHttpGet(null, url, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                findApplyFriends(jsonObject1.optString("syncVersion"),jsonObject1.optString("latestVersion"));
            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }
        });

    }
    /**
     * Posts the pair as a JSON body, such as {"messageId":"1","version":"8"}, while a loading
     * dialog is shown.
     */
    private void syncVersion(String messageId,String version){
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getString(R.string.loading));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageId",messageId).put("version",version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = null;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Log.e("测试",""+jsonObject);
        requestBody = RequestBody.create(JSON, jsonObject.toString());
        RequestData.OKHttpPostJson(pDialog, AppUrl.syncVersion(), requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");

            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }
        });

    }

    /**
     * fromUser is the signed-in user, read from the "uid", "headpic" and "nickname" preferences.
     * toUser is the requester, and the timestamp comes from getTime.
     */
    private  void agreeFriend(final String friendsId,String headUrl,String nickname){
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getString(R.string.loading));
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectFrom = new JSONObject();
        JSONObject jsonObjectTo = new JSONObject();
        try {
            jsonObjectFrom.put("userId", PreferenceUtil.getStringValue(this,"uid")).put("headUrl",PreferenceUtil.getStringValue(this,"headpic")).put("nickname",PreferenceUtil.getStringValue(this,"nickname"));
            jsonObjectTo.put("userId", friendsId).put("headUrl",headUrl).put("nickname",nickname);
            //同意好友请求messageId为3
            jsonObject.put("messageId","3").put("fromUser",jsonObjectFrom).put("toUser",jsonObjectTo).put("timestamp",getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = null;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Log.e("添加好友",""+jsonObject);
        requestBody = RequestBody.create(mediaType, jsonObject.toString());
        RequestData.OKHttpPostJson(pDialog, AppUrl.agreeFriend(), requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                toastShort("添加好友成功");
                // Removing by index inside the loop shifts later items left, so the index steps
                // back to check the one after a removed entry too.
                for(int i = 0;i<arrayList.size();i++){

                   HistoricalNote bean =  arrayList.get(i);
                   if(friendsId.equals(bean.getUid())){
                    arrayList.remove(i--);
                       Log.e("添加好友成功",friendsId+"/"+bean.getUid());
                   }



                    // This block is inside the loop, so the saved copy and the adapter refresh
                    // once per pass. An empty list is saved as an empty string rather than "[]".
                    if(arrayList.size()>0){
                        String arrayListJson = JSON.toJSONString(arrayList);
                        PreferenceUtil.setStringValue(FriendApplicationActivity.this,"friend",arrayListJson);
                    }else {
                        PreferenceUtil.setStringValue(FriendApplicationActivity.this,"friend","");
                    }

                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }
        });

    }

    @Override
    public int getLayout() {
        return R.layout.activity_friend_application;
    }
}
