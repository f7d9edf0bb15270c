/*
 * Dims the whole screen except a rectangle around the first given view, draws an image above that
 * hole and a caption below it, and draws two button images near the bottom. A one-shot layout
 * listener decodes the images and builds the size-dependent bitmaps once the view has a width and
 * height; onDraw composites them each frame. A touch released in the bottom strip hides the
 * overlay, and on the right half also starts TiyanActivity; every touch is consumed.
 */
package com.tornevio.rabbit.print.utils.guardutil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.index.TiyanActivity;

public class HighlightView extends View {

    /**
     * dst holds the opaque hole rectangle and src the translucent full-screen fill.
     */
    private Bitmap src, dst, arrow, confirm, cancel;
    /**
     * Top and bottom are relative to this view; left and right are window X values.
     */
    private int[] guideLocation;//高亮区域的左、上、右、下
    private View[] guideViews;

    Context context;

    /**
     * Widens the hole by 20px above and below the target, and places the caption.
     */
    private int padding = 20;


    public HighlightView(Context context, View[] views) {
        super(context);
        this.guideViews = views;
        this.context = context;
        // The listener field is initialised before the constructor body runs, so it is non-null
        // here.
        getViewTreeObserver().addOnGlobalLayoutListener(mListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Unregistering first makes the bitmaps get built once rather than on every layout
            // pass.
            getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
            arrow = BitmapFactory.decodeResource(getResources(), R.mipmap.tiyantext);
            confirm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_confirm);
            cancel = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_know);
            // Only guideViews[0] is highlighted.
            dst = createDstBitmap(guideViews[0]);//用下标为0
            // Needs the measured size; createBitmap rejects zero width or height.
            src = createSrcBitmap();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // dst, src and guideLocation are only set once the layout listener has fired.
        if (guideViews == null || guideViews.length <= 0) {
            return;
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The offscreen layer makes SRC_OUT blend against the overlay's own pixels only, and
        // restoreToCount composites the result onto the screen.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Paint mPaint = new Paint();
        canvas.drawBitmap(dst, 0, 0, mPaint);
        // SRC_OUT keeps the dim fill only where dst is transparent, leaving a clear hole where the
        // white rectangle was.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(src, 0, 0, mPaint);
        // Cleared so the images and text draw with normal blending.
        mPaint.setXfermode(null);
        //艺术字
        canvas.drawBitmap(arrow, guideLocation[0] - arrow.getWidth() / 2, guideLocation[1] - arrow.getHeight(), mPaint);
        // Buttons have their bottom at height minus one image height. The touch zone below starts
        // at height minus 2 heights, at the drawn top of each button.
        canvas.drawBitmap(confirm, getWidth() / 4 * 3 - confirm.getWidth() / 2, getHeight() - confirm.getHeight() * 2, mPaint);
        // Example: height 1920 and a 100px image give a top of 1720; width 1080 / 4 = 270 centres
        // cancel at x 270.
        canvas.drawBitmap(cancel, getWidth() / 4 - cancel.getWidth() / 2, getHeight() - cancel.getHeight() * 2, mPaint);

        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(40f);

        // The CENTER-aligned text is centred on hole left minus the image width, with its baseline
        // at hole bottom + image height + 60.
        canvas.drawText("体验馆", guideLocation[0] - arrow.getWidth(), guideLocation[3] + arrow.getHeight() + padding * 3, mPaint);
        canvas.restoreToCount(layerId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The left half checks cancel's height and the right half confirm's; a release exactly
            // at half the width matches neither branch.
            if (event.getX() < getWidth() / 2 && event.getY() > getHeight() - cancel.getHeight() * 2) {
                //取消
                setVisibility(View.GONE);
            }
            else if ((event.getX() > getWidth() / 2) && (event.getY() > getHeight() - confirm.getHeight() * 2)) {
                //跳转
                setVisibility(View.GONE);
                Intent mIntent = new Intent(context, TiyanActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from any Context.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        }
        // Always true, so underlying views receive no touches while the overlay is visible.
        return true;
    }

    public Bitmap createDstBitmap(View locationView) {
        Bitmap dstBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFFFFFFFF);
        //transparent to display underlying
        int[] viewlocation = new int[2];
        locationView.getLocationInWindow(viewlocation);
        int[] rootLocation = new int[2];
        // Subtracting the overlay's window Y converts the target's top to this view's coordinates;
        // X is used unconverted.
        getLocationInWindow(rootLocation);

        guideLocation = new int[4];
        guideLocation[0] = viewlocation[0];
        guideLocation[1] = viewlocation[1] - rootLocation[1] - padding;
        guideLocation[2] = viewlocation[0] + locationView.getWidth();
        // Example: target at window (100, 400), 200 × 80, overlay at Y 0 gives a hole from (100,
        // 380) to (300, 500).
        guideLocation[3] = viewlocation[1] - rootLocation[1] + locationView.getHeight() + padding;

        Rect overlayRect = new Rect(guideLocation[0], guideLocation[1], guideLocation[2], guideLocation[3]);
        // Opaque white marks where the dim is cut out; all other pixels stay transparent.
        canvas.drawRect(overlayRect, p);
        return dstBmp;
    }

    public Bitmap createSrcBitmap() {
        Bitmap sourceBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceBmp);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 0x99 lets the screen show through darkened.
        p.setColor(0x99000000);
        Rect canvasRect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(canvasRect, p);
        return sourceBmp;
    }
}
