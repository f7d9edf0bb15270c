/*
 * A reset step screen with one new-password field and a completion image that acts as a button.
 * Its click handler checks that the field is not empty; if it is, it shows a hint toast and moves
 * focus to the field.
 */
package com.tornevio.rabbit.print.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;

/**
 * 忘记密码
 *
 */
public class ForgetPasswordsCompletedActivity extends MyBaseNoSwipeBackActivity {

    @BindView(R.id.fb_fpc_completed)
    ImageView fb_fpc_completed;
    @BindView(R.id.et_fpn_new_pw)
    EditText et_fpn_new_pw;

    @Override
    public int getLayout() {
        return R.layout.activity_forget_pw_next;
    }

    @Override
    public void initUI() {
        // fb_fpc_completed stays null until bind runs on the next line, so regUIEvent needs initUI
        // to have been called first.
        setMyTitle(getResources().getString(R.string.forget_password));
        ButterKnife.bind(this);
    }

    @Override
    public void regUIEvent() {
        fb_fpc_completed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // 请输入密码
                if (TextUtils.isEmpty(et_fpn_new_pw.getText().toString())) {
                    toastShort(ForgetPasswordsCompletedActivity.this.getString(R.string.set_your_new_password));
                    et_fpn_new_pw.requestFocus();

                }

            }
        });

    }

}
