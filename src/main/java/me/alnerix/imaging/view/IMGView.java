/*
 * Holds stickers on a white FrameLayout. addStickerText builds an IMGStickerTextView and hooks the
 * host in as its BackMoveLister when the Context implements it. It places the sticker horizontally
 * centred at a top margin; addStickerView attaches it and selects it, deselecting other stickers.
 */
package me.alnerix.imaging.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import me.alnerix.imaging.core.IMGText;

/**
 * 图文编辑画布：白底，放编辑框和贴纸。截图时整块画出。
 */
public class IMGView extends FrameLayout {

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 画布至少占这么大
     */
    public void setHomeSize(int width, int height) {
        // These are only minimums; taller or wider children can still make the layout grow past
        // them.
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    /**
     * 加入贴纸并选中它
     */
    public void addStickerView(View stickerView, LayoutParams params) {
        if (stickerView == null) {
            return;
        }
        addView(stickerView, params);
        // show() must follow addView: only an attached sticker has siblings it can deselect.
        if (stickerView instanceof IMGStickerView) {
            ((IMGStickerView) stickerView).show();
        }
    }

    /**
     * 在距顶部 top 处水平居中加入文字贴纸；宿主实现 BackMoveLister 时贴纸移动会通知它
     */
    public void addStickerText(IMGText text, int top) {
        IMGStickerTextView textView = new IMGStickerTextView(getContext());
        textView.setText(text);
        // The Context is checked as it is. A Context that merely wraps the listener does not
        // match, and the sticker then reports to no one.
        if (getContext() instanceof IMGStickerView.BackMoveLister) {
            textView.setBackMoveLister((IMGStickerView.BackMoveLister) getContext());
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margin and gravity fix the layout spot. Later drags change only translation, so getLeft
        // and getTop keep pointing here.
        params.setMargins(0, top, 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addStickerView(textView, params);
    }
}
