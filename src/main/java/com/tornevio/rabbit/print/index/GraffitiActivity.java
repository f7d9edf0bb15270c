/*
 * Lets the user draw black strokes with a finger over a white board or over a loaded picture, then
 * saves the picture area as a JPEG and returns its path. initUI loads and rotates the optional
 * background before the drawing view is attached, so the view's first size change can fit it. The
 * undo and clear buttons call into the view, and the completed action calls save, which asks the
 * view for a cropped export. The view keeps strokes as paths in its own coordinates and repaints
 * all of them over the background on each draw.
 */
package com.tornevio.rabbit.print.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tornevio.rabbit.print.R;
import com.tornevio.rabbit.print.base.AppContext;
import com.tornevio.rabbit.print.base.MyBaseNoSwipeBackActivity;
import com.tornevio.rabbit.print.utils.AppConst;
import com.tornevio.rabbit.print.utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦：手指在白纸上（或在 ImagePath 给的图片上，按 number 的角度转正）画黑线，
 * 完成后存成 JPEG，以 imagePath 返回（RESULT_OK）。
 */
public class GraffitiActivity extends MyBaseNoSwipeBackActivity {

    private GraffitiView graffitiView;

    @Override
    public int getLayout() {
        return R.layout.activity_graffiti;
    }

    @Override
    public void initUI() {
        setMyTitle(getString(R.string.graffiti));
        graffitiView = new GraffitiView(this);
        String imagePath = getIntent().getStringExtra("ImagePath");
        if (imagePath != null) {
            // Decoded with AppConst.printfDpi as both size arguments; a null result leaves the
            // plain white board.
            Bitmap bitmap = ImageUtil.getRealCompressedBitmap(imagePath, AppConst.printfDpi, AppConst.printfDpi);
            if (bitmap != null) {
                int degree = 0;
                try {
                    // A missing or non-numeric extra throws and is caught, leaving 0; "90.7" is
                    // truncated to 90. The picture's own orientation degree is added on top.
                    degree = (int) Float.parseFloat(getIntent().getStringExtra("number"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Must be set before the view is added to the layout, because onSizeChanged reads
                // background to compute imageRect.
                graffitiView.background = rotateBitmap(bitmap, degree + ImageUtil.readPictureDegree(imagePath));
            }
        }
        FrameLayout fl_graffiti = findViewById(R.id.fl_graffiti);
        fl_graffiti.addView(graffitiView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        showText(getString(R.string.completed), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void regUIEvent() {
        findViewById(R.id.tv_graffiti_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graffitiView.undo();
            }
        });
        findViewById(R.id.tv_graffiti_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                graffitiView.clear();
            }
        });
    }

    private void save() {
        Bitmap bitmap = graffitiView.export();
        // Before layout, or with an image area under one pixel, there is nothing to save and the
        // screen stays open.
        if (bitmap == null) {
            return;
        }
        File file = new File(AppContext.getApp().APP_PATH + "/" + getDateNowII() + "graffiti.jpg");
        // An existing file of the same name is removed so the new JPEG replaces it.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file.getAbsoluteFile());
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            // compress returning false is treated like a write error: the trace is printed and the
            // activity stays open without setting a result.
            if (!written) {
                throw new IOException("JPEG not written");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("imagePath", file.getPath()));
        finish();
    }

    /**
     * 画板：背景图按比例居中，笔画记在控件坐标里。
     */
    static class GraffitiView extends View {

        Bitmap background;
        /**
         * Strokes in drawing order; the last entry is the one a move extends and the one undo
         * removes.
         */
        private final List<Path> paths = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Where the background is drawn and what export crops to; the whole view when there is no
         * background.
         */
        private final RectF imageRect = new RectF();

        GraffitiView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // Stroke width of 4 dp, converted to pixels with the screen density.
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (background == null) {
                imageRect.set(0, 0, w, h);
            } else {
                // Fits the background inside the view while keeping its aspect ratio, then centres
                // it. Example: a 1080x1500 view and a 2000x1000 image give scale min(0.54, 1.5) =
                // 0.54, a 1080x540 image and the rect (0, 480, 1080, 1020).
                float scale = Math.min((float) w / background.getWidth(), (float) h / background.getHeight());
                float bw = background.getWidth() * scale, bh = background.getHeight() * scale;
                imageRect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Order matters: white base first, then the background, then every stroke on top.
            canvas.drawColor(Color.WHITE);
            if (background != null) {
                canvas.drawBitmap(background, null, imageRect, null);
            }
            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    Path path = new Path();
                    path.moveTo(event.getX(), event.getY());
                    // 单点也画出一个点
                    path.lineTo(event.getX() + 0.1f, event.getY());
                    paths.add(path);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Skips a move that arrives without a preceding down, when there is no stroke
                    // to extend.
                    if (!paths.isEmpty()) {
                        paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true consumes the gesture, which keeps the following move events coming to
            // this view after the down.
            return true;
        }

        void undo() {
            if (!paths.isEmpty()) {
                // Removes whole strokes only, newest first.
                paths.remove(paths.size() - 1);
                invalidate();
            }
        }

        void clear() {
            paths.clear();
            invalidate();
        }

        /**
         * 画面中图片区域（无背景图时为整个画板）的内容
         */
        Bitmap export() {
            if (imageRect.width() < 1 || imageRect.height() < 1) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap((int) imageRect.width(), (int) imageRect.height(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Shifts the image area to the bitmap's origin, so strokes outside imageRect fall off
            // the bitmap and are dropped; the int casts above truncate fractional sizes.
            canvas.translate(-imageRect.left, -imageRect.top);
            // draw runs onDraw, so the white base fills the bitmap too, which RGB_565 stores
            // without alpha.
            draw(canvas);
            return bitmap;
        }
    }
}
