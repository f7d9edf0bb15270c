/*
 * Shows a consent prompt whose message contains two tappable titles, each opening ServieceActivity
 * with a different "type" extra. It reports the user's choice through backlisten's yes or no
 * before closing. Touches outside the window do not close it, so a button press is the way to
 * leave. getClickableSpan builds the spans and findID attaches them and wires the buttons;
 * regUIEvent adds nothing.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;
import com.tornevio.rabbit.print.index.ServieceActivity;

/**
 * 提示弹窗
 */
public class DialogProtocol extends BaseDialog {
    private EditText et_mn_input;
    private RelativeLayout yes, no;

    private backlisten backlisten;

    private String nickname;
    TextView textView;

    public DialogProtocol(Activity activty, backlisten backString) {
        super(activty);
        mActivity = activty;
        this.backlisten = backString;
        // Keeps an outside tap from dismissing the prompt without either callback being called.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化UI
     */
    @Override
    public void initUI() {
        findID();

    }

    private void findID() {
        textView = findViewById(R.id.content);
        textView.setText(getClickableSpan());
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the titles
        // would look like links but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the receiver still sees the dialog open.
                backlisten.yes();
                dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backlisten.no();
                dismiss();
            }
        });

    }

    private Activity mActivity;

    /**
     * Offsets are character indexes into the fixed sentence, with exclusive ends. The range 35 to
     * 40 covers the first bracketed title's four characters plus its closing bracket, and 42 to 46
     * covers only the second title's four characters. Any change to the sentence shifts these
     * positions, and they must be recounted.
     */
    private SpannableString getClickableSpan() {
        SpannableString spanStr = null;
        spanStr = new SpannableString("感谢您的信任与支持！根据最新的法律法规和监管政策，请您认真阅读并同意《用户协议》和《隐私政策》。");
        spanStr.setSpan(new UnderlineSpan(), 35, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //用户协议
                Intent intent = new Intent(mActivity, ServieceActivity.class);
                // The "user-agreement" and "privacy-agreement" values are the only difference
                // between the two intents, so they alone tell the links apart once
                // ServieceActivity starts.
                intent.putExtra("type", "user-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        };
        spanStr.setSpan(clickableSpan, 35, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range gets three separate spans over the same indexes: an underline, a click
        // handler and blue text.
        spanStr.setSpan(new ForegroundColorSpan(Color.BLUE), 35, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new UnderlineSpan(), 42, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //隐私政策
                Intent intent = new Intent(mActivity, ServieceActivity.class);
                intent.putExtra("type", "privacy-agreement");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        };
        spanStr.setSpan(clickableSpan1, 42, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.BLUE), 42, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    @Override
    public void regUIEvent() {


    }

    @Override
    public int getContentView() {
        return R.layout.dialog_protocol;
    }


    public interface backlisten {
        void no();

        void yes();
    }
}
