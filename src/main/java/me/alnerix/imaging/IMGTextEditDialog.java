/*
 * Collects the text for a text sticker in a dialog with no title. onCreate wires the cancel and
 * done buttons to onClick, and onStart empties the field each time the dialog is shown. On done,
 * non-blank input goes to the Callback as an IMGText with the black colour resource; every click
 * then dismisses.
 */
package me.alnerix.imaging;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.tornevio.rabbit.print.R;

import me.alnerix.imaging.core.IMGText;

/**
 * 输入文字贴纸的弹窗：确定时把非空文字（黑色）交给 Callback。
 */
public class IMGTextEditDialog extends Dialog implements View.OnClickListener {

    private EditText mEditText;
    private final Callback mCallback;

    public IMGTextEditDialog(Context context, Callback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features before setContentView, so this call must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_img_text_edit);
        mEditText = findViewById(R.id.et_text);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing here rather than in onCreate means a dialog object shown again starts empty,
        // not with the previous text.
        mEditText.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_done) {
            String text = mEditText.getText().toString();
            // Input such as "   " is treated as empty after trim. Text that passes keeps its
            // original leading and trailing spaces.
            if (!TextUtils.isEmpty(text.trim()) && mCallback != null) {
                mCallback.onText(new IMGText(text, R.color.image_color_black));
            }
        }
        dismiss();
    }

    public interface Callback {
        void onText(IMGText text);
    }
}
