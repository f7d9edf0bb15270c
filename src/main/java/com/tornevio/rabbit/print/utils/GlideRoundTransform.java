/*
 * Produces a rounded-corner copy of a bitmap for Picasso, with the cache keyed by radius.
 */
package com.tornevio.rabbit.print.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso 变换：把图片裁成圆角（半径 10dp），用于头像。
 */
public class GlideRoundTransform implements Transformation {

    private final float radius;

    public GlideRoundTransform(Context context) {
        // The radius is in pixels: 10dp at density 3 gives 30 px.
        radius = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The source is painted through a clamped shader, so the rounded rectangle is filled with
        // the image itself.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso expects the source to be recycled when a new bitmap is returned, so the source
        // must not be used after this.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the key, for example round30.0, so screens of different density
        // don't share cached results.
        return "round" + radius;
    }
}
