/*
 * Reads a length typed into et_length. Cancel just closes the dialog. Done either reports a
 * normalised number and closes, or marks the field with an error and stays open.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

/**
 * 自定义纸长（厘米）：确定时回传 1-999 的整数串，输入无效时不回传。
 */
public class Dialoglenth extends BaseDialog {

    private EditText et_length;
    private backString backString;

    public Dialoglenth(Activity activity, backString backString) {
        super(activity);
        this.backString = backString;
    }

    @Override
    public void initUI() {
        et_length = findViewById(R.id.et_length);
    }

    @Override
    public void regUIEvent() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String length = et_length.getText().toString().trim();
                // Accepts one to three digits above zero: "007" passes and is sent as "7"; "0" and
                // "000" fail the > 0 test; "1000" fails the pattern; signs and decimals never
                // match.
                if (length.matches("[0-9]{1,3}") && Integer.parseInt(length) > 0) {
                    // Parsing again drops leading zeros, so the callback always gets a plain
                    // decimal.
                    backString.backResult(String.valueOf(Integer.parseInt(length)));
                    dismiss();
                } else {
                    et_length.setError(getContext().getString(R.string.ed_lenth_invalid));
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_lenth;
    }

    public interface backString {
        void backResult(String msg);
    }
}
