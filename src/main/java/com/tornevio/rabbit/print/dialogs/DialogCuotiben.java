/*
 * Reuses DialogShareMachine's click handling and result codes with another layout; the constructor
 * adapts this class's BackString into the parent's callback through a method reference.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;

import com.tornevio.rabbit.print.R;

/**
 * 错题本操作弹窗：预览回传 "1"，进入截题 "2"，删除 "3"。
 * 与历史便签的操作弹窗相同，只是布局上的文字不同。
 */
public class DialogCuotiben extends DialogShareMachine {

    public DialogCuotiben(Activity activity, BackString backString) {
        super(activity, backString::backResult);
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_cuotiben;
    }

    public interface BackString {
        void backResult(String msg);
    }
}
