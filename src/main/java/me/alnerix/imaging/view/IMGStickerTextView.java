/*
 * Makes a sticker whose content is a 22sp padded TextView. The base class frames that view once
 * onInitialize runs. setText copies an IMGText's string and resolved colour into the view and
 * keeps the IMGText for getText.
 */
package me.alnerix.imaging.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import me.alnerix.imaging.core.IMGText;

/**
 * Text sticker: shows an {@link IMGText} in a TextView.
 */
public class IMGStickerTextView extends IMGStickerView {

    private TextView mTextView;
    private IMGText mText;

    public IMGStickerTextView(Context context) {
        super(context);
        // mTextView is assigned inside onCreateContentView during this call, so setText may only
        // be used after construction.
        onInitialize(context);
    }

    @Override
    public View onCreateContentView(Context context) {
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mTextView.setPadding(24, 24, 24, 24);
        return mTextView;
    }

    public void setText(IMGText text) {
        mText = text;
        // A null text is stored, but the view keeps whatever text and colour it had.
        if (text != null) {
            mTextView.setText(text.getText());
            // getColor() must be a colour resource id: ContextCompat.getColor resolves it and
            // throws if no such resource exists.
            mTextView.setTextColor(ContextCompat.getColor(getContext(), text.getColor()));
        }
    }

    public IMGText getText() {
        return mText;
    }
}
