/*
 * Sets itself as the touch listener of the given scale button. For a NewSticker it forwards every
 * touch to onScaltouch and then invalidates the sticker; for other stickers it consumes nothing.
 */
package com.tornevio.rabbit.print.utils.stickerview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 把缩放按钮的触摸交给贴纸的 onScaltouch。
 */
public class StickerScaleHelper implements View.OnTouchListener {

    private final NewBaseSticker sticker;

    public StickerScaleHelper(NewBaseSticker sticker, ImageView scaleView) {
        this.sticker = sticker;
        scaleView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (sticker instanceof NewSticker) {
            ((NewSticker) sticker).onScaltouch(event);
            sticker.invalidate();
            return true;
        }
        return false;
    }
}
