/*
 * Custom View that decodes an image from a Uri at a bounded size and fits it, centered, inside the
 * view. A crop rectangle drawn over it can be dragged by its corners or its body. All geometry is
 * in view coordinates. layoutImage derives the displayed image rect from the bitmap and view sizes
 * and resets the crop rect inside it, so it runs again whenever a new image is set or the view is
 * resized. Touches move the crop rect within the image rect, and getCroppedBitmap maps it back to
 * bitmap pixels.
 */
package com.tornevio.rabbit.print.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * 裁剪控件：图片按比例居中显示，上面一个可拖动的裁剪框；拖框内移动，拖四角改大小。
 * getCroppedBitmap 返回框内的原图部分。
 */
public class CropView extends View {

    /**
     * Longest side allowed after sampling; decoding halves by powers of two until both sides are
     * at most this.
     */
    private static final int MAX_SIDE = 2048;

    private Bitmap mBitmap;
    // 图片在控件中的显示区域，以及裁剪框（都是控件坐标）
    private final RectF mImageRect = new RectF();
    private final RectF mCropRect = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    private float mLastX, mLastY;
    // 拖动的角：0 无，1 左上，2 右上，3 左下，4 右下，5 整体移动
    private int mDragMode;
    /**
     * Corner hit radius of 24dp converted to pixels; twice this is also the minimum crop side.
     */
    private final float mTouchRadius;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(4);
        mShadePaint.setColor(0x99000000);
        // For example, at density 2.0 this is 48 pixels.
        mTouchRadius = 24 * getResources().getDisplayMetrics().density;
    }

    /**
     * 读入图片（file:// 或 content://），过大时按 2 的幂采样
     */
    public void setImageURI(Uri uri) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            opts.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            int sample = 1;
            // Example: a 5000x3000 image fails at sample 1 and 2 (2500 > 2048), then passes at 4
            // (1250x750), so it decodes at a quarter size.
            while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            mBitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception leaves no image, so layoutImage and onDraw do nothing and touches are
            // ignored.
            mBitmap = null;
        }
        // Lays out now if the view is already measured; otherwise onSizeChanged does it later.
        layoutImage();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * 图片按比例适配控件居中，裁剪框初始为图片区域内缩 10%
     */
    private void layoutImage() {
        // Needs both a bitmap and a nonzero view size. setImageURI and onSizeChanged each call
        // this, so whichever comes last does the layout.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The fit scale is the smaller ratio. Example: a 1000x500 bitmap in a 500x500 view gives
        // scale 0.5 and an image rect of 0,125 to 500,375. The crop rect, inset by 50 and 25,
        // becomes 50,150 to 450,350.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale, h = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        mCropRect.set(mImageRect);
        mCropRect.inset(w * 0.1f, h * 0.1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        // A null source rect draws the whole bitmap scaled into the image rect.
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        // 框外变暗
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCropRect.top, mShadePaint);
        // The shade is drawn as four strips: full width above and below the crop rect, then left
        // and right pieces between them, so no area is darkened twice.
        canvas.drawRect(mImageRect.left, mCropRect.bottom, mImageRect.right, mImageRect.bottom, mShadePaint);
        canvas.drawRect(mImageRect.left, mCropRect.top, mCropRect.left, mCropRect.bottom, mShadePaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, mImageRect.right, mCropRect.bottom, mShadePaint);
        canvas.drawRect(mCropRect, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            // Returning false when there is no image lets the touch go to other views.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the body, so a touch near a corner resizes even if it
                // is also inside the rect. A touch outside both gives mode 0, and later moves
                // change nothing.
                mDragMode = near(x, y, mCropRect.left, mCropRect.top) ? 1
                        : near(x, y, mCropRect.right, mCropRect.top) ? 2
                        : near(x, y, mCropRect.left, mCropRect.bottom) ? 3
                        : near(x, y, mCropRect.right, mCropRect.bottom) ? 4
                        : mCropRect.contains(x, y) ? 5 : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are deltas from the previous event. The position is recorded after the
                // switch for every action, including DOWN.
                moveCrop(x - mLastX, y - mLastY);
                invalidate();
                break;
            default:
                // UP, CANCEL and any other action end the drag.
                mDragMode = 0;
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) < mTouchRadius && Math.abs(y - py) < mTouchRadius;
    }

    private void moveCrop(float dx, float dy) {
        // The minimum crop side is twice the touch radius, which keeps the corner hit areas from
        // overlapping.
        float min = mTouchRadius * 2;
        RectF r = mCropRect;
        switch (mDragMode) {
            case 1:
                // Each moved edge is held between the image edge and the opposite crop edge offset
                // by min.
                r.left = clamp(r.left + dx, mImageRect.left, r.right - min);
                r.top = clamp(r.top + dy, mImageRect.top, r.bottom - min);
                break;
            case 2:
                r.right = clamp(r.right + dx, r.left + min, mImageRect.right);
                r.top = clamp(r.top + dy, mImageRect.top, r.bottom - min);
                break;
            case 3:
                r.left = clamp(r.left + dx, mImageRect.left, r.right - min);
                r.bottom = clamp(r.bottom + dy, r.top + min, mImageRect.bottom);
                break;
            case 4:
                r.right = clamp(r.right + dx, r.left + min, mImageRect.right);
                r.bottom = clamp(r.bottom + dy, r.top + min, mImageRect.bottom);
                break;
            case 5:
                // A whole-rect move clamps the delta instead, so the rect keeps its size and stays
                // inside the image. Example: with crop left 50 and image left 0, dx can go no
                // lower than -50.
                dx = clamp(dx, mImageRect.left - r.left, mImageRect.right - r.right);
                dy = clamp(dy, mImageRect.top - r.top, mImageRect.bottom - r.bottom);
                r.offset(dx, dy);
                break;
            default:
                break;
        }
    }

    private static float clamp(float v, float min, float max) {
        // If min exceeds max, min wins.
        return Math.max(min, Math.min(max, v));
    }

    /**
     * 裁剪框对应的原图部分；没有图片时为 null
     */
    public Bitmap getCroppedBitmap() {
        // Returns null when no image is loaded or layout has not run yet.
        if (mBitmap == null || mImageRect.width() <= 0) {
            return null;
        }
        // This is bitmap pixels per view pixel, and the same factor serves both axes because
        // layout kept the aspect ratio. In the 1000x500 example it is 2, so the initial crop maps
        // to x 100, y 50, size 800x400.
        float scale = mBitmap.getWidth() / mImageRect.width();
        int left = Math.max(0, Math.round((mCropRect.left - mImageRect.left) * scale));
        int top = Math.max(0, Math.round((mCropRect.top - mImageRect.top) * scale));
        // Width and height are trimmed so rounding cannot reach past the bitmap edge. They are
        // kept at least 1 so createBitmap accepts them.
        int width = Math.min(mBitmap.getWidth() - left, Math.round(mCropRect.width() * scale));
        int height = Math.min(mBitmap.getHeight() - top, Math.round(mCropRect.height() * scale));
        return Bitmap.createBitmap(mBitmap, left, top, Math.max(1, width), Math.max(1, height));
    }
}
