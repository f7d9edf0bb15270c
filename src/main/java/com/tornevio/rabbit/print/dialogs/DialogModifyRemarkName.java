/*
 * Edits a remark name prefilled from the constructor argument. On confirm it passes the trimmed
 * text to the caller before closing; cancel closes without a callback. The image buttons and input
 * are found in initUI, which regUIEvent depends on.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

public class DialogModifyRemarkName extends BaseDialog {
    private EditText et_mrn_input;
    private ImageView fb_mrn_cancel;
    private ImageView fb_mrn_sure;
    private String remarkname;
    private backString backString;

    public DialogModifyRemarkName(Activity activty,String remarkname, backString backString) {
        super(activty);
        this.remarkname=remarkname;
        this.backString = backString;
    }

    /**
     * 初始化UI
     */
    @Override
    public void initUI() {
        findID();
        // Must follow findID so the input exists; a null remarkname is handed straight to setText.
        et_mrn_input.setText(remarkname);
    }

    private void findID() {
        et_mrn_input = findViewById(R.id.et_mrn_input);
        fb_mrn_cancel = findViewById(R.id.fb_mrn_cancel);
        fb_mrn_sure = findViewById(R.id.fb_mrn_sure);
    }

    @Override
    public void regUIEvent() {
        fb_mrn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关闭该弹框
                dismiss();
            }
        });
        fb_mrn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击确定按钮将结果返回给接口函数
                // Trimming happens here, so " ab\n" is returned as "ab", and an emptied field
                // yields an empty string.
                backString.backResult(et_mrn_input.getText().toString().trim());
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_modify_remark_name;
    }

    public interface backString {
        void backResult(String msg);
    }
}
