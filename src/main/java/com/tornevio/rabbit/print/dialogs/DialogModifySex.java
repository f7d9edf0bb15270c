/*
 * A two-choice dialog for gender: the two item views send a fixed Chinese label to the backSex
 * callback, and cancel only closes the dialog.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

/**
 * 选择性别，回传 "男" 或 "女"。
 */
public class DialogModifySex extends BaseDialog implements View.OnClickListener {

    private backSex backSex;

    public DialogModifySex(Activity activity, backSex backSex) {
        super(activity);
        this.backSex = backSex;
    }

    @Override
    public void initUI() {
    }

    @Override
    public void regUIEvent() {
        findViewById(R.id.tv_item1).setOnClickListener(this);
        findViewById(R.id.tv_item2).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so every tap dismisses it, cancel included; only the two
        // items then call back, and cancel calls nothing.
        dismiss();
        if (v.getId() == R.id.tv_item1) {
            backSex.sex("男");
        } else if (v.getId() == R.id.tv_item2) {
            backSex.sex("女");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_modify_sex;
    }

    public interface backSex {
        void sex(String s);
    }
}
