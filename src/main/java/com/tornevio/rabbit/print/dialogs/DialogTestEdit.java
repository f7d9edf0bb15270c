/*
 * Shows a titled text field and closes when either button is pressed. On confirm the field's
 * contents are first written to the debug log under the tag "textedit"; cancel only closes.
 * regUIEvent applies the title to views found in initUI, so initUI must run first.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.nineox.xframework.core.android.log.Log;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

public class DialogTestEdit extends BaseDialog {

    EditText edit_tv;
    private TextView dialog_queding, dialog_quxiao;
    public BackString backString;

    TextView texttile;

    String title;


    public DialogTestEdit(Activity context, String string) {
        super(context);
        this.title = string;
    }

    /**
     * 初始化UI
     */
    @Override
    public void initUI() {

        findID();
    }

    private void findID() {
        edit_tv = findViewById(R.id.edit_tv);
        dialog_queding = findViewById(R.id.dialog_queding);
        dialog_quxiao = findViewById(R.id.dialog_quxiao);
        texttile = findViewById(R.id.title);
    }

    @Override
    public void regUIEvent() {
        // Appending "" turns a null title into the text "null" rather than passing null to
        // setText.
        texttile.setText(title + "");
        dialog_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is only logged; this button returns nothing to the caller.
                Log.d("textedit",edit_tv.getText().toString()+"");
                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_textedit;
    }

    public interface BackString {
        void backResult(String msg);
    }
}
