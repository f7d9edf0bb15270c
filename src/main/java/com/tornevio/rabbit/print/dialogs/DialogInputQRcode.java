/*
 * Asks the user to confirm a step and calls backString before closing only when confirm is
 * pressed; cancel just dismisses. regUIEvent uses views bound in initUI, so that order is
 * required.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

public class DialogInputQRcode extends BaseDialog {

    private TextView dialog_queding, dialog_quxiao;
    /**
     * Must be set before confirm is tapped, since the confirm listener calls it without a null
     * check.
     */
    public backString backString;

    public DialogInputQRcode(Activity context, backString backString) {
        super(context);
        this.backString = backString;
    }

    /**
     * 初始化UI
     */
    @Override
    public void initUI() {
        findID();
    }

    private void findID() {
        dialog_queding = findViewById(R.id.dialog_queding);
        dialog_quxiao = findViewById(R.id.dialog_quxiao);
    }

    @Override
    public void regUIEvent() {
        dialog_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is always empty, so the receiver learns only that confirm was
                // pressed.
                backString.backResult("");
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_orcode_input;
    }

    public interface backString {
        void backResult(String msg);
    }
}
