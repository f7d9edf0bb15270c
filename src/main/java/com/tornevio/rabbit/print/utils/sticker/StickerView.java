/*
 * A transparent overlay that holds a stack of bitmap stickers, each placed by its own Matrix, and
 * lets the user select, drag, pinch-scale, rotate and delete them. addSticker appends a sticker
 * centred and selected. onDraw paints the stickers in list order, so the last is on top, then
 * frames the selected one and draws a delete button at its top-left corner and a scale-and-rotate
 * button at its bottom-right. onTouchEvent picks a gesture mode on the down event, and later move
 * events change the selected sticker's matrix. Call setSelectedNone before capturing the view so
 * the frame is not drawn.
 */
package com.tornevio.rabbit.print.utils.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tornevio.rabbit.print.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签编辑用的贴纸层：透明的 View，上面画若干位图贴纸。点选贴纸后可单指拖动、双指缩放旋转，
 * 选中的贴纸画边框，左上角删除按钮、右下角缩放旋转按钮。截图前调用 setSelectedNone。
 */
public class StickerView extends View {

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * This is null or a sticker that is also in stickers; a sticker that gets selected by touch is
     * moved to the end of the list.
     */
    private Sticker selected;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap delBitmap, adjustBitmap;
    /**
     * The side of each corner button, 24 dp, in pixels. nearCorner counts a touch as hitting a
     * button when it lies within this distance of the corner on both axes.
     */
    private final float buttonSize;

    // 手势：1 拖动，2 双指，3 拖角按钮
    private int mode;
    /**
     * These hold the previous finger point, finger spread and direction, so each move event
     * applies only the change since the event before.
     */
    private final PointF last = new PointF();
    private float lastDistance, lastAngle;

    private static class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * 四角映射后的坐标：左上、右上、右下、左下
         */
        float[] corners() {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] pts = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(pts);
            return pts;
        }

        PointF center() {
            float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(c);
            return new PointF(c[0], c[1]);
        }

        boolean contains(float x, float y) {
            // The hit test maps the touch point back into bitmap space through the inverse matrix,
            // so it works for scaled and rotated stickers.
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] p = {x, y};
            inverse.mapPoints(p);
            return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
        }
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(getResources().getColor(R.color.zhuti));
        buttonSize = 24 * getResources().getDisplayMetrics().density;
        delBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.image_ic_delete);
        adjustBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bussiness_edit_adjust);
    }

    /**
     * 加一张贴纸：宽不超过控件一半，放在中间并选中
     */
    public void addSticker(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Sticker sticker = new Sticker(bitmap);
        float scale = 1f;
        // A bitmap is shrunk only when the view has been laid out and the bitmap is wider than
        // half the view, e.g. 800 px in a 1000 px view scales by 0.5. Before layout the width is
        // 0, so the sticker is centred on the view's origin.
        if (getWidth() > 0 && bitmap.getWidth() > getWidth() / 2f) {
            scale = getWidth() / 2f / bitmap.getWidth();
        }
        sticker.matrix.postScale(scale, scale);
        // The translation centres the scaled bitmap, e.g. a 400 x 300 bitmap in a 1000 x 800 view
        // is placed at (300, 250).
        sticker.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    public void setSelectedNone() {
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
        }
        if (selected != null) {
            float[] c = selected.corners();
            // The modulo wraps the last corner back to the first, which closes the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            drawButton(canvas, delBitmap, c[0], c[1]);
            drawButton(canvas, adjustBitmap, c[4], c[5]);
        }
    }

    private void drawButton(Canvas canvas, Bitmap bitmap, float cx, float cy) {
        float half = buttonSize / 2;
        canvas.drawBitmap(bitmap, null, new RectF(cx - half, cy - half, cx + half, cy + half), null);
    }

    private boolean nearCorner(float x, float y, float cx, float cy) {
        return Math.abs(x - cx) <= buttonSize && Math.abs(y - cy) <= buttonSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The selected sticker's buttons are tested before any sticker body, so a button
                // that overlaps another sticker takes the touch.
                mode = 0;
                if (selected != null) {
                    float[] c = selected.corners();
                    if (nearCorner(x, y, c[0], c[1])) {
                        stickers.remove(selected);
                        selected = null;
                        invalidate();
                        return true;
                    }
                    // The adjust button starts mode 3 and records the distance and angle from the
                    // sticker centre to the finger as the baseline.
                    if (nearCorner(x, y, c[4], c[5])) {
                        PointF center = selected.center();
                        lastDistance = distance(center.x, center.y, x, y);
                        lastAngle = angle(center.x, center.y, x, y);
                        mode = 3;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                // Otherwise the topmost sticker under the finger is selected, searching from the
                // end of the list. A miss clears the selection.
                selected = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        selected = stickers.get(i);
                        // 选中的移到最上层
                        stickers.remove(i);
                        stickers.add(selected);
                        mode = 1;
                        break;
                    }
                }
                last.set(x, y);
                invalidate();
                if (selected != null) {
                    // 拖贴纸时不让外层 ScrollView 滚动
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false when nothing is hit means this view receives no further events
                // of that gesture.
                return selected != null;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger on a selected sticker switches to mode 2, with the spread of the
                // first two pointers as the baseline.
                if (selected != null && event.getPointerCount() == 2) {
                    mode = 2;
                    lastDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    return false;
                }
                if (mode == 1) {
                    // Mode 1 moves by the difference from the previous point, e.g. from (100, 100)
                    // to (110, 95) shifts by (10, -5).
                    selected.matrix.postTranslate(x - last.x, y - last.y);
                    last.set(x, y);
                } else if (mode == 2 && event.getPointerCount() >= 2) {
                    PointF center = selected.center();
                    float d = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    float a = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    scaleAndRotate(center, d, a);
                } else if (mode == 3) {
                    PointF center = selected.center();
                    scaleAndRotate(center, distance(center.x, center.y, x, y), angle(center.x, center.y, x, y));
                }
                invalidate();
                return true;
            // Lifting any finger ends the mode, so after a pinch the remaining finger does not
            // drag until a new down event.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scaleAndRotate(PointF center, float distance, float angle) {
        if (lastDistance > 0 && distance > 0) {
            // The scale is the ratio to the previous spread, e.g. 150 / 100 = 1.5. A zero spread
            // skips scaling, which avoids dividing by zero, but the angle change is still applied.
            float s = distance / lastDistance;
            selected.matrix.postScale(s, s, center.x, center.y);
        }
        selected.matrix.postRotate(angle - lastAngle, center.x, center.y);
        lastDistance = distance;
        lastAngle = angle;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        // Returns degrees in -180..180. Because y grows downward on screen, a positive change
        // rotates clockwise.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
