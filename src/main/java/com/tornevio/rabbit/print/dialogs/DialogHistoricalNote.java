/*
 * Shows a two-button prompt and reports which button was pressed through BackString, then closes
 * itself: cancel sends "1" and confirm sends "2". findID runs from initUI and binds the buttons
 * that regUIEvent wires, so initUI must come before regUIEvent.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

public class DialogHistoricalNote extends BaseDialog {

    private TextView dialog_queding, dialog_quxiao;

    /**
     * Must be non-null by the time a button is tapped, because both listeners call it without a
     * check.
     */
    public BackString backString;

    public DialogHistoricalNote(Activity context, BackString backString) {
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
                // The code is sent before dismiss, so the receiver acts while the dialog is still
                // showing.
                backString.backResult("1");
                dismiss();
            }
        });
        dialog_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backString.backResult("2");
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_historical_note;
    }

    public interface BackString {
        void backResult(String msg);
    }
}
