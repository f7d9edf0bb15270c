/*
 * Builds a configurable message prompt with yes and no buttons. The constructors choose the
 * message, whether the no button is shown, which callback receives the yes press, and optional
 * replacement button labels. findID runs from initUI; it fills the message, applies visibility and
 * labels, and wires both buttons, while regUIEvent adds nothing. On yes, any supplied backString
 * and ResultCallback are called in that order before the dialog closes; no only closes.
 */
package com.tornevio.rabbit.print.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.BaseDialog;

import java.util.List;

/**
 * 提示弹窗
 */
public class DialogTipsDIY extends BaseDialog {
    private EditText et_mn_input;
    private RelativeLayout yes, no;
    private TextView classname;
    private TextView teachname;
    List<String> tags;

    ItemOnclickListener itemOnclickListener;
    private int selectposition = -1;
    /**
     * Only the message-only constructor clears this flag, which hides the no button.
     */
    private boolean NO_visibility = true;
    private backString backString;
    private ResultCallback resultCallback;
    private String cancelText, enterText;

    private String msg;

    private TextView tips;

    public DialogTipsDIY(Activity activty) {
        super(activty);
        mActivity = activty;
        this.msg = msg;

    }

    /**
     * Hides the no button, leaving yes as the only button that closes the dialog.
     */
    public DialogTipsDIY(Activity activty, String msg) {
        super(activty);
        mActivity = activty;
        this.msg = msg;
        NO_visibility = false;
    }

    public DialogTipsDIY(Activity activty, String msg, backString backString) {
        super(activty);
        mActivity = activty;
        this.msg = msg;
        this.backString = backString;

    }

    /**
     * The labels stay null on this path, so setLabel keeps the layout's own button text.
     */
    public DialogTipsDIY(Activity activty, String msg, ResultCallback resultCallback) {
        super(activty);
        mActivity = activty;
        this.msg = msg;
        this.resultCallback = resultCallback;
    }

    /**
     * cancelText and enterText replace the labels of the no and yes buttons.
     */
    public DialogTipsDIY(Activity activty, String msg, String cancelText, String enterText, ResultCallback resultCallback) {
        // Delegates to the callback constructor first and then overrides the labels; a null label
        // leaves that button unchanged.
        this(activty, msg, resultCallback);
        this.cancelText = cancelText;
        this.enterText = enterText;
    }

    /**
     * 初始化UI
     */
    @Override
    public void initUI() {
        findID();

    }

    /**
     * Must be called by the owner, because no constructor here turns off outside-touch cancelling.
     */
    public void settouchoutside() {
        this.setCanceledOnTouchOutside(false);
    }

    private Activity mActivity;

    private void findID() {

        tips = findViewById(R.id.content);
        tips.setText(msg);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        // Uses GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        if (NO_visibility == false) {
            no.setVisibility(View.GONE);
        }
        setLabel(yes, enterText);
        setLabel(no, cancelText);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (backString != null) {
                    backString.backResult("");
                }
                if (resultCallback != null) {
                    // Passes this dialog so the callback can act on it before dismiss runs.
                    resultCallback.onResult(DialogTipsDIY.this);
                }
                dismiss();
            }
        });

    }

    /**
     * Sets the text of the button's first TextView; a null text keeps the layout's label.
     */
    private void setLabel(ViewGroup button, String text) {
        if (text == null) {
            return;
        }
        // Looks only at direct children and stops at the first TextView, so a label nested deeper
        // or a second TextView is never touched.
        for (int i = 0; i < button.getChildCount(); i++) {
            if (button.getChildAt(i) instanceof TextView) {
                ((TextView) button.getChildAt(i)).setText(text);
                return;
            }
        }
    }

    @Override
    public void regUIEvent() {


    }

    public interface ItemOnclickListener {
        void itemOnclick(int position);
    }

    public void setRvItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;

    }

    @Override
    public int getContentView() {
        return R.layout.dialog_tipdiy;
    }

    public interface backString {
        void backResult(String msg);
    }

    /**
     * Called with this dialog when the yes button is pressed.
     */
    public interface ResultCallback {
        void onResult(Dialog dialog);
    }
}
