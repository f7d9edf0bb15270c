/*
 * Builds its content as an ImageView inside a padded LinearLayout, loaded from a drawable resource
 * or, when a path is given, a decoded file. onTouch turns gestures into the base transforms: one
 * finger translates, and two fingers scale by the change in their distance and rotate by the
 * change in their angle. Each step is measured against the previous event. onScaltouch scales from
 * the scale button, using how far the touch lies from (0,0). The Bitmap constructor calls Newinit
 * at once; the others only store the fields that onCreateContentView reads when Newinit runs.
 */
package com.tornevio.rabbit.print.utils.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tornevio.rabbit.print.utils.LogUtil;

/**
 * 基本图形贴纸
 **/
public class NewSticker extends NewBaseSticker {

    private Context context;
    LinearLayout linearLayout;
    /**
     * Distance from (0,0) to the previous scale-button touch; onScaltouch divides the new distance
     * by it.
     */
    double mRadius;                               //获取半径
    private PointF mLastSinglePoint = new PointF();      //当mode = MODE_SINGLE使用，保存上一个点
    private PointF mLastDistanceVector = new PointF();   //当mode = MODE_MULTIPLE使用，保存上一次两指之间所形成的向量，用于旋转
    private PointF mDistanceVector = new PointF();       //当mode = MODE_MULTIPLE使用，保存当前两指之间所形成的向量，用于旋转
    private PointF mFirstPoint = new PointF();           //手指的第一个点
    private PointF mSecondPoint = new PointF();          //手指的秒点
    /**
     * Finger distance at the previous event, used as the divisor for the next pinch ratio.
     */
    private float mLastDistance;
    private int imgRes;
    private String path;
    private Bitmap bitmap;
    /**
     * Set only by the path constructor, and it gates resizing in onCreateContentView.
     */
    private boolean isSetHeight = false;
    private int picWidth;
    private int myImageType;
    public BackInt backInt;

    /**
     * Receives the image height computed in setViewHeight.
     */
    public interface BackInt {
        void backResult(int heigthMargin);
    }

    public NewSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSticker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewSticker(Context context, int imgRes) {
        super(context);
        this.imgRes = imgRes;
    }

    public NewSticker(Context context, Bitmap bitmap) {
        super(context);
        Newinit(bitmap);
    }

    public NewSticker(Context context, String path, int picWidth, BackInt backInt) {
        super(context);
        this.path = path;
        this.picWidth = picWidth;
        this.backInt = backInt;
        isSetHeight = true;
    }

    /**
     * Both touch handlers call this on ACTION_UP, so the next gesture starts from a clean
     * baseline.
     */
    public void reset() {
        mLastSinglePoint.set(0, 0);
        mLastDistanceVector.set(0, 0);
        mDistanceVector.set(0, 0);
        mLastDistance = 0;
        mMode = MODE_NONE;
    }

    public float calculateDistance(PointF a , PointF b){
        float x = a.x - b.x;
        float y = a.y - b.y;
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * Gives the signed angle from a to b, e.g. a=(1,0) and b=(0,1) gives 90; across the atan2 seam
     * it can give -340, which is the same turn as +20.
     */
    public float calculateDegrees(PointF a,PointF b){
        return (float) Math.toDegrees((float) Math.atan2(b.y, b.x) - (float) Math.atan2(a.y, a.x));
    }
    @Override
    public void onTouch(MotionEvent event) {

        // Masking removes the pointer-index bits, so ACTION_POINTER_DOWN matches whichever finger
        // lands.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mMode = MODE_SINGLE;
                mLastSinglePoint.set(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Only the second finger sets the pinch baseline; a third finger leaves it
                // unchanged.
                if (event.getPointerCount() == 2) {
                    mMode = MODE_MULTIPLE;
                    mFirstPoint.set(event.getX(0), event.getY(0));
                    mSecondPoint.set(event.getX(1), event.getY(1));
                    mLastDistanceVector.set(mFirstPoint.x - mSecondPoint.x, mFirstPoint.y - mSecondPoint.y);
                    mLastDistance = calculateDistance(mFirstPoint, mSecondPoint);
                }
                break;
            }
            // ACTION_POINTER_UP is not handled, so after one of two fingers lifts the mode stays
            // MODE_MULTIPLE and single-pointer moves change nothing.
            case MotionEvent.ACTION_UP: {
                reset();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mMode == MODE_SINGLE) {
                    float x = event.getX();
                    float y = event.getY();
                    // A move from (10,10) to (15,12) translates by (5,2), and that point becomes
                    // the next baseline.
                    translate(x - mLastSinglePoint.x, y - mLastSinglePoint.y);
                    mLastSinglePoint.set(x, y);
                }
                if (mMode == MODE_MULTIPLE) {
                    if (event.getPointerCount() == 2) {
                        //有效多点触摸
                        mFirstPoint.set(event.getX(0), event.getY(0));
                        mSecondPoint.set(event.getX(1), event.getY(1));
                        float currentDistance = calculateDistance(mFirstPoint, mSecondPoint);
                        // The ratio is measured against the previous move, so 100 then 110 gives
                        // 1.1.
                        float scale = currentDistance / mLastDistance;
                        scale(scale, scale);
                        mLastDistance = currentDistance;
                        mDistanceVector.set(mFirstPoint.x - mSecondPoint.x, mFirstPoint.y - mSecondPoint.y);
                        float degrees = calculateDegrees(mLastDistanceVector, mDistanceVector);
                        rotate(degrees);
                        // The baseline vector is updated, so each move applies only the rotation
                        // since the last event.
                        mLastDistanceVector.set(mDistanceVector.x, mDistanceVector.y);
                    }
                }
                break;
            }
        }
    }

    public void onScaltouch(MotionEvent event) {
        float scale;
        LogUtil.debug("onScaltouch");
        // Unlike onTouch, the action is not masked here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mRadius = toLength(0, 0, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Ratio against the radius of the previous move. Since scale()
                // post-multiplies the matrix, each move compounds on top of the previous one.
                scale = (float) (toLength(0, 0, event.getX(), event.getY()) / mRadius);
                // For a radius of 40 then 50 the scale is 1.25, and 50 becomes the new radius.
                mRadius = toLength(0, 0, event.getX(), event.getY());

                scale(scale, scale);
                LogUtil.debug("onScaltouch scale" + scale);
                break;
            case MotionEvent.ACTION_UP:
                reset();
                break;
        }
    }

    private static double toLength(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    private ImageView mImageView;

    public int getImgRes() {
        return imgRes;
    }

    public String getPath() {
        return path;
    }

    public int getMyImageType() {
        return myImageType;
    }

    public void setMyImageType(int myImageType) {
        this.myImageType = myImageType;
    }

    @Override
    public View onCreateContentView(Context context) {


        linearLayout = new LinearLayout(context);
        // The 24-pixel padding on all sides is the gap that NewBaseSticker's border inset assumes
        // at scale 1.
        linearLayout.setPadding(24, 24, 24, 24);
        mImageView = new ImageView(context);
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if(path==null){
            mImageView.setImageResource(imgRes);
            linearLayout.addView(mImageView);
        }else{
            // If decoding returns null the ImageView stays empty and no resize happens.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            mImageView.setImageBitmap(bitmap);
            linearLayout.addView(mImageView);
            if(bitmap!=null&&isSetHeight){
                setViewHeight(mImageView,bitmap.getWidth(),bitmap.getHeight());
            }
        }

        return linearLayout;
    }

    public void setViewHeight(View view, int width, int heigth) {
        // Width is picWidth minus 90, and the height keeps the aspect ratio; for picWidth 690 and
        // a 1200x800 image this gives 600x400.
        int setWidth = picWidth - 90;
        int heigtgh = (int) ((double) heigth * ((double)setWidth / (double) width));


        // The callback gets the height before the new layout params are applied.
        if(backInt!=null){
            backInt.backResult(heigtgh);
        }
        // The cast holds because the view was just added to a LinearLayout, which gives it
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = setWidth ;
        params.height = heigtgh ;
        view.setLayoutParams(params);
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
    }

    /**
     * Left empty, so this class does not position any of its children.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

}
