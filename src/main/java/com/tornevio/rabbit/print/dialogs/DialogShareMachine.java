/*
 * An action sheet with three item views and a cancel view. Each tap dismisses it, then the item's
 * position is sent to the BackString as "1", "2" or "3"; cancel sends nothing. DialogCuotiben
 * subclasses it and only swaps the layout.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

/**
 * 历史便签操作弹窗：预览回传 "1"，编辑 "2"，删除 "3"。
 */
public class DialogShareMachine extends BaseDialog implements View.OnClickListener {

    private BackString backString;

    public DialogShareMachine(Activity activity, BackString backString) {
        super(activity);
        this.backString = backString;
    }

    @Override
    public void initUI() {
    }

    @Override
    public void regUIEvent() {
        findViewById(R.id.tv_item1).setOnClickListener(this);
        findViewById(R.id.tv_item2).setOnClickListener(this);
        findViewById(R.id.tv_item3).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the sheet first, so backResult always runs with the sheet already
        // dismissed.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_item1) {
            backString.backResult("1");
        } else if (id == R.id.tv_item2) {
            backString.backResult("2");
        } else if (id == R.id.tv_item3) {
            backString.backResult("3");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_share_machine;
    }

    public interface BackString {
        void backResult(String msg);
    }
}
