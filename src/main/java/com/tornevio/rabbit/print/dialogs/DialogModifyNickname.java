/*
 * Lets the user edit a nickname that starts out filled with the current value. On confirm it
 * returns the trimmed text to the caller; on cancel it returns nothing. initUI binds the views and
 * fills the field, and regUIEvent wires the buttons to those views.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

public class DialogModifyNickname extends BaseDialog {
    private EditText et_mn_input;
    private TextView fb_mn_cancel;
    private TextView fb_mn_sure;
    private String nickname;
    private backString backString;

    public DialogModifyNickname(Activity activty,String nickname, backString backString) {
        super(activty);
        this.nickname=nickname;
        this.backString = backString;
    }

    /**
     * 初始化UI
     */
    @Override
    public void initUI() {
        findID();
        // Runs after findID, since the field is null until it has been looked up.
        et_mn_input.setText(nickname);
    }

    private void findID() {
        et_mn_input = findViewById(R.id.et_mn_input);
        fb_mn_cancel = findViewById(R.id.fb_mn_cancel);
        fb_mn_sure = findViewById(R.id.fb_mn_sure);
    }

    @Override
    public void regUIEvent() {
        fb_mn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关闭该弹框
                dismiss();
            }
        });
        fb_mn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击确定按钮将结果返回给接口函数
                // Trims surrounding whitespace, so "  ab " is returned as "ab" and an all-space
                // entry is returned as an empty string.
                backString.backResult(et_mn_input.getText().toString().trim());
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_modify_nickname;
    }

    public interface backString {
        void backResult(String msg);
    }
}
