/*
 * Click handler that stores true under the "outline" preference, which LoginActivity's regUIEvent
 * resets to false, then calls activityFinish with MainActivity on the given screen.
 */
package com.tornevio.rabbit.print.login;

import android.view.View;

import com.tornevio.rabbit.print.MainActivity;
import com.tornevio.rabbit.print.utils.PreferenceUtil;

class LoginOutlineClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginOutlineClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreferenceUtil.setBooleanValue(activity, "outline", true);
        activity.activityFinish(MainActivity.class);
    }
}
