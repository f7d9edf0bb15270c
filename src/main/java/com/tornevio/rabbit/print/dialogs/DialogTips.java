/*
 * Shows a titled prompt. Confirm reports "2" through BackString when one was given and then
 * closes, while cancel only closes. The two-argument constructor leaves backString null, which the
 * confirm listener checks for. regUIEvent sets the title and listeners on views bound in initUI,
 * so it must run after initUI.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

public class DialogTips extends BaseDialog {

    private TextView dialog_queding, dialog_quxiao;
    public BackString backString;

    TextView texttile;

    String title;

    public DialogTips(Activity context, String title) {
        super(context);
        this.title = title;

    }
    public DialogTips(Activity context, String title, BackString backString){
        super(context);
        this.backString = backString;
        this.title = title;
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
        texttile = findViewById(R.id.title);
    }

    @Override
    public void regUIEvent() {
        // String concatenation turns a null title into the text "null".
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
                // Covers the two-argument constructor case, where no callback exists and confirm
                // just closes.
                if (backString!=null){
                    backString.backResult("2");
                }

                dismiss();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.dialog_tips;
    }

    public interface BackString {
        void backResult(String msg);
    }
}
