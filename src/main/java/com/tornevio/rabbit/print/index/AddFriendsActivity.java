package com.tornevio.rabbit.print.index;

import android.widget.TextView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.bean.AppLoginData;

/**
 * Add-friend page of the friend list: shows the user's own ID for a friend to look up. The app's
 * endpoints offer no way to send a friend request from here; requests arrive as messages, which
 * FriendApplicationActivity lists and answers.
 */
public class AddFriendsActivity extends MyBaseNoSwipeBackActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_add_friends;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.screens_add_friends));
        ((TextView) findViewById(R.id.tv_add_friends_id)).setText(getString(R.string.screens_my_id,
                AppLoginData.getinstance().getmLoginInfoBean().getUserId()));
    }

    @Override
    public void regUIEvent() {

    }
}
