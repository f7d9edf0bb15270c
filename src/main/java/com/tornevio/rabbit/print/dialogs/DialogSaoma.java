/*
 * Shows the text from a scan and lets the user copy it or close. Either way the dialog is
 * dismissed first, and the BackString gets one word telling which happened. The activity is kept
 * so the dialog can reach the clipboard service and show the copied toast.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

/**
 * 显示扫码得到的文字。复制：放进剪贴板，回传 "paste"；关闭：回传 "cancel"。
 */
public class DialogSaoma extends BaseDialog implements View.OnClickListener {

    private BackString backString;
    private String result;
    private Activity activity;

    public DialogSaoma(Activity activity, BackString backString, String result) {
        super(activity);
        this.activity = activity;
        this.backString = backString;
        this.result = result;
    }

    @Override
    public void initUI() {
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(result);
    }

    @Override
    public void regUIEvent() {
        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_copy) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label is "saoma"; its text is the scan result exactly as passed to the
            // constructor.
            clipboard.setPrimaryClip(ClipData.newPlainText("saoma", result));
            Toast.makeText(activity, R.string.ed_copied, Toast.LENGTH_SHORT).show();
            backString.backResult("paste");
        } else {
            backString.backResult("cancel");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_saoma;
    }

    public interface BackString {
        void backResult(String msg);
    }
}
