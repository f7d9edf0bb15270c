/*
 * Holds a sticker's transform in its own Matrix, which translate, scale and rotate update from
 * touch gestures. After each change it maps the bitmap's four corners and centre through the
 * matrix, so scaling and rotation always pivot about the sticker's current on-screen centre.
 * Newinit must run before any transform, because it creates the matrix, the point arrays, the
 * pivot, the subclass content view and the scale button. When focused, draw outlines the sticker
 * before its children paint.
 */
package com.tornevio.rabbit.print.utils.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornevio.rabbit.print.R;

import java.util.List;

/**
 * 基本图形构件抽象类
 **/
public abstract class NewBaseSticker extends ViewGroup implements ISupportOperation {
    /**
     * Values stored in mMode by subclasses to track the gesture: none, one-finger drag, or
     * two-finger pinch and rotate.
     */
    public static final int MODE_NONE = 0x00;
    public static final int MODE_SINGLE = 0x01;
    public static final int MODE_MULTIPLE = 0x02;

    //加粗边框 内边距
    private static final int PADDING = 20;
    private static final float STROKE_WIDTH = 3;//边框宽度

    /**
     * Set up in the three-argument constructor with the theme colour, stroke style and
     * STROKE_WIDTH; it is public, so callers can restyle it.
     */
    public Paint PAINT ;                     //边框画笔
    private RectF mFrame = new RectF();  //边框尺寸
    private Matrix mMatrix;              //变换矩阵

    /**
     * Product of every factor passed to scale(); draw uses it to scale the border inset.
     */
    private float mScale = 1;            //当前缩放比例

    private View mContentView;           //内容View

    protected int mMode;                 //模式标记

    /**
     * Pairs 0-7 are the corners (0,0), (w,0), (w,h) and (0,h) of the bitmap, and 8-9 are its
     * centre; mDstPoints holds the same layout after matrix mapping.
     */
    private float[] mSrcPoints;    //0--7　　坐标点
    private float[] mDstPoints;    //8--9    中心坐标点


    private Bitmap mStickerBitmap, mDelBitmap, mScaleBitmap, mAjustBitmap;    //贴纸图片，删除图片、缩放图片、翻转图片
    private RectF mStickerBound, mDelBound, mScaleBound, mAjustBound;         //贴纸区域，删除按钮区域、缩放按钮区域、翻转图片(上下左右)

    private boolean isFocus;//判断sticker是否被选择


    /**
     * Only this constructor stores context, which Newinit later uses to build the child views.
     */
    public NewBaseSticker(Context context) {
        this(context, null, 0);
        this.context = context;
    }


    public NewBaseSticker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the border paint always exists.
     */
    public NewBaseSticker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
        PAINT.setColor(getResources().getColor(R.color.zhuti));
        PAINT.setStyle(Paint.Style.STROKE);
        PAINT.setStrokeWidth(STROKE_WIDTH);
    }



    Context context;
    /**
     * The content comes from onCreateContentView; the bitmap, when given, sets the frame that the
     * matrix moves and scales about.
     */
    public void Newinit(Bitmap bitmap) {
        this.setBackgroundColor(Color.TRANSPARENT);
        mStickerBitmap = bitmap;
        // A null bitmap gives zero width and height, which puts every point and the pivot at
        // (0,0); a 200x100 bitmap gives a centre of (100,50).
        float w = bitmap == null ? 0 : bitmap.getWidth(), h = bitmap == null ? 0 : bitmap.getHeight();
        mSrcPoints = new float[]{0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        // A separate array, so mapPoints can write results without touching the source points.
        mDstPoints = mSrcPoints.clone();
        mMatrix = new Matrix();
        mMidPointF = new PointF(w / 2, h / 2);
        // The content view is added before the scale button, so the button is the later child and
        // draws on top.
        mContentView = onCreateContentView(context);
        addView(mContentView);
        mScalView = new ImageView(context);
        mScalView.setScaleType(ImageView.ScaleType.FIT_XY);
        mScalView.setImageResource(R.mipmap.bussiness_edit_adjust);
        addView(mScalView);
        new StickerScaleHelper(this, mScalView);
    }

    /**
     * 显示内容view交给子类去处理
     */
    public abstract View onCreateContentView(Context context);


    public Bitmap getBitmap() {
        return mStickerBitmap;
    }

    public RectF getStickerBitmapBound() {
        return mStickerBound;
    }

    public RectF getmScaleBound() {
        return mScaleBound;
    }

    public RectF getDelBitmapBound() {
        return mDelBound;
    }

    /**
     * Returns the gesture matrix rather than the View's own transform matrix.
     */
    @Override
    public Matrix getMatrix() {
        return mMatrix;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        this.isFocus = focus;
    }

    ImageView mScalView;                  //缩放按钮
    ImageView mAdjustView;


    /**
     * 平移
     */
    @Override
    public void translate(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
        updatePoints();
    }

    /**
     * 缩放
     */
    @Override
    public void scale(float sx, float sy) {
        // mScale accumulates the incremental factors passed in, tracking the total scale of
        // mMatrix.
        mScale *= sx;
        // Pivoting on the mapped centre makes the sticker grow in place; calls with 1.5 and then 2
        // leave mScale at 3.
        mMatrix.postScale(sx, sy, mMidPointF.x, mMidPointF.y);
        updatePoints();
    }

    /**
     * 旋转角度
     */
    @Override
    public void rotate(float degrees) {
        // A translate moves the centre through updatePoints, so rotation follows the sticker to
        // where it now sits.
        mMatrix.postRotate(degrees, mMidPointF.x, mMidPointF.y);
        updatePoints();
    }

    /**
     * 更新映射后的坐标点及中心点
     **/
    private void updatePoints() {
        // Each update maps the untouched source points through the whole matrix, so rounding error
        // does not build up in the points.
        mMatrix.mapPoints(mDstPoints, mSrcPoints);
        mMidPointF.set(mDstPoints[8], mDstPoints[9]);
    }

    public float getScale() {
        return mScale;
    }


    private PointF mMidPointF;


    @Override
    public void draw(Canvas canvas) {
        if (canvas == null)
            return;
        // Draws the border only while this sticker has focus.
        List<NewSticker> newStickers = NewStickerManager.getInstance().getStickerList();
        NewSticker newSticker = null;
        // Leaves the last focused sticker from the manager's list in newSticker; the border below
        // depends only on this sticker's own flag.
        for (int i = 0; i < newStickers.size(); i++) {
            NewSticker mSticker = newStickers.get(i);
            if (mSticker.isFocus()) {
                newSticker = mSticker;
            }
        }
        if (isFocus()) {
            // At scale 1 the inset is 24, matching NewSticker's content padding; at scale 1.5 it
            // becomes 36.
            float padding = getScale() * 24;
            canvas.drawRect(padding, padding, getWidth() - padding, getHeight() - padding, PAINT);
            Log.d("draw", "  getWidth:" + mContentView.getWidth() + "  getHeight:" + mContentView.getHeight());
            Log.d("draw", "Scale:" + getScale() + "  getWidth:" + getWidth() + "  getHeight:" + getHeight());
        }


        // The border is drawn first, so the children paint over it.
        super.draw(canvas);
    }


}
