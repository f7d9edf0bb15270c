/*
 * Lists the user's friends, with two header rows that open the request screen and the add-friend
 * screen. initUI loads the list once, and the first answer builds the adapter. After that, every
 * onResume reloads into the same arrayList, which is cleared and refilled in place. Each row has a
 * delete button that calls removeFriend, and a success deletes the first entry with that userId
 * before refreshing.
 */
package com.tornevio.rabbit.print.index;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.AppUrl;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.PreferenceUtil;
import com.tornevio.rabbit.print.utils.RequestData;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsListActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.rv_n_list)
    RecyclerView rv_n_list;
    @BindView(R.id.rl_add_friends)
    RelativeLayout rl_add_friends;
    @BindView(R.id.rl_friends)
    RelativeLayout rl_friends;

    /**
     * Each friend is a map with the keys userId, headUrl and nickname. The adapter holds this same
     * list object, so the list is refilled rather than replaced.
     */
    private ArrayList<HashMap<String,String>> arrayList = new ArrayList<>();
    private  CommonAdapter<HashMap<String,String>> adapter;
    private  int pageNo = 1;
    @Override
    public void initUI() {
        setMyTitle("好友列表");
        ButterKnife.bind(this);
        findFriendsByPage();
    }

    @Override
    public void regUIEvent() {
        rl_add_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(FriendApplicationActivity.class);
            }
        });
        rl_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity(AddFriendsActivity.class);
            }
        });

    }

    /**
     * Loads the friends while a loading dialog is shown. The list is cleared before filling, so a
     * missing or empty "friends" array leaves it empty.
     */
    private  void findFriendsByPage(){
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getString(R.string.loading));

        RequestData.OKHttpGet(pDialog, AppUrl.findFriendsByPage(), new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("friends");
                arrayList.clear();
                if(jsonArray!= null && jsonArray.length()>0){
                   for(int i=0;i<jsonArray.length();i++){
                       JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                       HashMap<String,String> data = new HashMap<>();
                       data.put("userId",jsonObject1.optString("userId"));
                       data.put("headUrl",jsonObject1.optString("headUrl"));
                       data.put("nickname",jsonObject1.optString("nickname"));
                       arrayList.add(data);
                   }
                }
                // The adapter is made on the first answer, so onResume reloads only after it.
                if(adapter!= null){
                    adapter.notifyDataSetChanged();
                } else {
                    setAdapter();
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                toastShort(jsonObject.optString("info"));
            }
        });

    }
    /**
     * One row per friend: a tap writes a note to the friend, the button removes the friend.
     */
    private void setAdapter() {
        rv_n_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<HashMap<String, String>>(this, R.layout.item_friend, arrayList) {
            @Override
            protected void convert(ViewHolder holder, final HashMap<String, String> friend, final int position) {
                ((TextView) holder.getView(R.id.tv_friend_name)).setText(friend.get("nickname"));
                // Only a non-empty headUrl is loaded, and a failed load shows icon_logo.
                if (!TextUtils.isEmpty(friend.get("headUrl"))) {
                    Picasso.get().load(friend.get("headUrl")).error(R.mipmap.icon_logo).into((ImageView) holder.getView(R.id.iv_friend_head));
                }
                TextView remove = holder.getView(R.id.tv_friend_action);
                remove.setText(R.string.settings_delete);
                remove.setVisibility(View.VISIBLE);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeFriend(friend.get("userId"), friend.get("headUrl"), friend.get("nickname"), position);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extras are "userID", "headUrl" and "nickname"; the first key is
                        // spelled with a capital ID.
                        activity(new Intent(FriendsListActivity.this, GraphicEditorActivity.class)
                                .putExtra("userID", friend.get("userId"))
                                .putExtra("headUrl", friend.get("headUrl"))
                                .putExtra("nickname", friend.get("nickname")));
                    }
                });
            }
        };
        rv_n_list.setAdapter(adapter);
    }

    /**
     * The friend is looked up again by userId when the response arrives, since a reload in between can
     * shift entries.
     */
    private  void removeFriend(final String userId,String headUrl,String nickname,final int position){
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(getString(R.string.loading));
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectFrom = new JSONObject();
        JSONObject jsonObjectTo = new JSONObject();
        try {
            jsonObjectFrom.put("userId", PreferenceUtil.getStringValue(AppContext.context,"uid")).put("headUrl",PreferenceUtil.getStringValue(this,"headpic")).put("nickname",PreferenceUtil.getStringValue(this,"nickname"));
            jsonObjectTo.put("userId", userId).put("headUrl",headUrl).put("nickname",nickname);
            // The body carries messageId "1", the signed-in user as fromUser, the friend as
            // toUser, a content string built from the nickname and a timestamp from getTime.
            jsonObject.put("messageId","1").put("fromUser",jsonObjectFrom).put("toUser",jsonObjectTo).put("content",nickname+"请求添加好友").put("timestamp",getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = null;
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Log.e("删除好友",""+jsonObject);
        requestBody = RequestBody.create(JSON, jsonObject.toString());
        RequestData.OKHttpPostJson(pDialog, AppUrl.removeFriend(), requestBody, new RequestData.CallBackResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                toastShort("删除好友成功");
                // Only the first match is removed. If the userId is no longer in the list, nothing
                // is removed, but the adapter still refreshes.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (TextUtils.equals(userId, arrayList.get(i).get("userId"))) {
                        arrayList.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(JSONObject jsonObject) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because initUI has just started the load. Later resumes,
        // such as returning from the request screen, reload the list.
        if(adapter!= null){
            findFriendsByPage();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_notification;
    }
}
