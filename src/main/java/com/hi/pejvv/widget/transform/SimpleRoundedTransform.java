/*
 * Rounds the corners of a bitmap by a radius fixed at construction and returns a copy of the same
 * size, with no border drawn. transform delegates to drawRoundedSimple. That method takes an
 * exact-size ARGB_8888 bitmap from the pool, or creates one, then paints the source through a
 * clamped shader inside a rounded rectangle covering the full bounds.
 */
package com.hi.pejvv.widget.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Round network images
 * 只有圆边，不带边框
 */
public class SimpleRoundedTransform extends BitmapTransformation {
    /**
     * Per instance, so each transform keeps the radius given to its constructor.
     */
    private float radius = 0F;

    public SimpleRoundedTransform(Context context) {
        this(context, 4);
    }

    /**
     * Converts the dp value with the system density rather than the given context, e.g. 6 dp at
     * density 1.5 gives a 9 px radius.
     */
    public SimpleRoundedTransform(Context context, int dp) {
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the output keeps the source's width and height.
        return drawRoundedSimple(pool, toTransform);
    }

    // 只有圆边
    private Bitmap drawRoundedSimple(BitmapPool pool, Bitmap source) {
        // A null source gives a null result without touching the pool.
        if (source == null) {
            return null;
        }

        // Pooled bitmaps are reused only when width, height and config match exactly; otherwise a
        // new bitmap is created.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // 复制图片区域
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // The rounded rectangle covers the whole bitmap with no inset, so only the corner areas
        // outside the arcs stay transparent.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return bitmap;
    }

    /**
     * The class name plus Math.round(radius), e.g. 9.0 px gives a key ending in "9".
     */
    public String getCacheKey() {
        return this.getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
