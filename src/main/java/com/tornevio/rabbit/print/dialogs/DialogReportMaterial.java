/*
 * Takes free text for a report and passes it to the caller, untrimmed, when confirm is pressed.
 * The cancel image closes the dialog without a callback. initUI binds the views that regUIEvent
 * uses, so initUI must run first.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

public class DialogReportMaterial extends BaseDialog {
    private EditText et_rm_input;
    private ImageView fb_rm_cancel;
    private ImageView fb_rm_sure;
    private backString backString;

    public DialogReportMaterial(Activity activty, backString backString) {
        super(activty);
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
        et_rm_input = findViewById(R.id.et_rm_input);
        fb_rm_cancel = findViewById(R.id.fb_rm_cancel);
        fb_rm_sure = findViewById(R.id.fb_rm_sure);
    }

    @Override
    public void regUIEvent() {
        fb_rm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关闭该弹框
                dismiss();
            }
        });
        fb_rm_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击确定按钮将结果返回给接口函数
                // Not trimmed, unlike the nickname dialogs, so leading and trailing spaces and an
                // empty entry reach the callback as typed.
                backString.backResult(et_rm_input.getText().toString());
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_report_material;
    }

    public interface backString {
        void backResult(String msg);
    }
}
