/*
 * Draws a guide over the screen that dims everything except a rectangle around the first given
 * view. An image sits above that hole, a caption sits below it, and two button images sit near the
 * bottom. The size-dependent bitmaps and the hole's bounds are built once in a layout listener,
 * after the view has a size, and onDraw only composites them. A touch released in the bottom strip
 * either hides the overlay (left half) or hides it and opens TiyanActivity (right half), and every
 * touch is consumed.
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

public class ForeignHighlightView extends View {

    /**
     * dst holds the white hole rectangle and src the translucent black fill, both the size of this
     * view.
     */
    private Bitmap src, dst, arrow, confirm, cancel;
    /**
     * Y values are relative to this view; X values are window coordinates as read.
     */
    private int[] guideLocation;//高亮区域的左、上、右、下
    private View[] guideViews;

    Context context;

    private int padding = 20;


    public ForeignHighlightView(Context context, View[] views) {
        super(context);
        this.guideViews = views;
        this.context = context;
        // mListener is a field initializer, so it is already set when the constructor body runs.
        getViewTreeObserver().addOnGlobalLayoutListener(mListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removing itself first means the bitmaps are built only once, although global layout
            // fires on every layout pass.
            getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
            arrow = BitmapFactory.decodeResource(getResources(), R.mipmap.tiyantext);
            confirm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_confirm);
            cancel = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_know);
            // Only the first view in the array gets a hole.
            dst = createDstBitmap(guideViews[0]);//用下标为0
            // Both bitmaps use getWidth() and getHeight(), which are zero before layout, and
            // createBitmap rejects a zero size.
            src = createSrcBitmap();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // dst, src and guideLocation stay null until the layout listener has run.
        if (guideViews == null || guideViews.length <= 0) {
            return;
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Drawing into an offscreen layer makes SRC_OUT blend only against the overlay's own
        // pixels; restoreToCount then puts the finished layer on screen.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Paint mPaint = new Paint();
        canvas.drawBitmap(dst, 0, 0, mPaint);
        // SRC_OUT keeps src only where dst is transparent, so the dim covers everything except the
        // white rectangle, which becomes a clear hole.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(src, 0, 0, mPaint);
        // Reset so the images and text after this draw normally over the layer.
        mPaint.setXfermode(null);


        int specialPadding = 60;//调整箭头位置
        //艺术字
        canvas.drawBitmap(arrow, guideLocation[0] + specialPadding, guideLocation[1] - arrow.getHeight(), mPaint);
        // Confirm is centred at three quarters of the width and cancel at one quarter, with
        // integer division first (1080 / 4 * 3 = 810). Both tops sit at height - 1.5 × image
        // height - 80, e.g. 1920 - 150 - 80 = 1690 for a 100px image.
        canvas.drawBitmap(confirm, getWidth() / 4 * 3 - confirm.getWidth() / 2, getHeight() - confirm.getHeight() * 3 / 2 - 80, mPaint);
        canvas.drawBitmap(cancel, getWidth() / 4 - cancel.getWidth() / 2, getHeight() - cancel.getHeight() * 3 / 2 - 80, mPaint);

        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(40f);

        // With CENTER alignment the text is centred on hole left minus the image width. Its
        // baseline lies below the hole bottom by the image height plus 60.
        canvas.drawText("体验馆", guideLocation[0] - arrow.getWidth(), guideLocation[3] + arrow.getHeight() + padding * 3, mPaint);
        canvas.restoreToCount(layerId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The strip starts at the cancel image's drawn top and uses cancel's height for both
            // halves. A release exactly at half the width matches neither branch.
            if (event.getX() < getWidth() / 2 && event.getY() > getHeight() - cancel.getHeight() * 3 / 2 - 80) {
                //取消
                setVisibility(View.GONE);
            }
            else if ((event.getX() > getWidth() / 2) && (event.getY() > getHeight() - cancel.getHeight() * 3 / 2 - 80)) {
                //跳转
                setVisibility(View.GONE);
                Intent mIntent = new Intent(context, TiyanActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
                // Activity.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        }
        // Returning true consumes every event, so views under the overlay get no touches while it
        // is visible.
        return true;
    }

    public Bitmap createDstBitmap(View locationView) {
        Bitmap dstBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xFFFFFFFF);
        //transparent to display underlying
        int[] viewlocation = new int[2];
        // Only the overlay's Y is subtracted, so the hole's X assumes the overlay starts at the
        // window's left edge.
        locationView.getLocationInWindow(viewlocation);
        int[] rootLocation = new int[2];
        getLocationInWindow(rootLocation);

        guideLocation = new int[4];
        guideLocation[0] = viewlocation[0];
        guideLocation[1] = viewlocation[1] - rootLocation[1];
        guideLocation[2] = viewlocation[0] + locationView.getWidth();
        // Example: target at window (100, 400), 200 × 80, overlay at window Y 0 gives left 100,
        // top 400, right 300, bottom 400 + 80 + 60 = 540.
        guideLocation[3] = viewlocation[1] - rootLocation[1] + locationView.getHeight() + 60;

        Rect overlayRect = new Rect(guideLocation[0], guideLocation[1], guideLocation[2], guideLocation[3]);
        // Opaque white marks the hole; the rest of the bitmap stays fully transparent.
        canvas.drawRect(overlayRect, p);
        return dstBmp;
    }

    public Bitmap createSrcBitmap() {
        Bitmap sourceBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceBmp);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 0x99 is partly opaque, so the screen shows through dimmed.
        p.setColor(0x99000000);
        Rect canvasRect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawRect(canvasRect, p);
        return sourceBmp;
    }
}
