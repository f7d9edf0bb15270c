/*
 * Collects a free-text code from the user and shows a live count of how many of 80 characters
 * remain. On confirm it hands the typed text to the caller. initUI binds the views and attaches
 * the counter, and regUIEvent then wires the close and confirm buttons to those views, so it must
 * run after initUI.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

public class DialogInputCode extends BaseDialog {
    private TextView tv_input_number;
    private Activity activity;
    private ImageButton iv_erweima;
    private ImageView fb_dci_sure;
    private EditText et_dci_input;
    public backString backString;

    public DialogInputCode(Activity activty, backString backString) {
        super(activty);
        this.activity = activty;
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
        iv_erweima = findViewById(R.id.iv_erweima);
        fb_dci_sure = findViewById(R.id.fb_dci_sure);
        et_dci_input = findViewById(R.id.et_dci_input);
        tv_input_number = findViewById(R.id.tv_input_number);
        // Starts the counter at the full 80 before any typing, because the watcher below fires
        // only on a change.
        tv_input_number.setText(activity.getString(R.string.Characters)+"80");
        et_dci_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The remaining count is 80 minus the current length; for example, 25 typed
                // characters show 55. The value is not clamped at zero.
                int length = et_dci_input.length();
                int surplus_code_number = 80-length;
                tv_input_number.setText(activity.getString(R.string.Characters)+surplus_code_number);
            }
        });
    }

    @Override
    public void regUIEvent() {
        // Closes without calling backString, so cancelling returns nothing to the caller.
        iv_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关闭该弹框
                dismiss();
            }
        });
        fb_dci_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击确定按钮将结果返回给接口函数
                // Passed as typed, without trimming, and may be empty.
                String code=et_dci_input.getText().toString();
                backString.backResult(code);
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_code_input;
    }

    public interface backString {
        void backResult(String msg);
    }
}
