/*
 * Operations a sticker offers: moving, scaling and rotating by given amounts, handling a touch
 * event and drawing with a supplied paint.
 */
package com.tornevio.rabbit.print.utils.stickerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * 贴纸支持的操作：平移、缩放、旋转，以及触摸处理和绘制。
 */
public interface ISupportOperation {

    void translate(float dx, float dy);

    void scale(float sx, float sy);

    void rotate(float degrees);

    void onTouch(MotionEvent event);

    void onDraw(Canvas canvas, Paint paint);
}
