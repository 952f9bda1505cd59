/*
 * Glide transformation that crops the centre square of the source and draws it as an antialiased
 * circle on a pool bitmap the size of that square. The requested outWidth and outHeight are
 * ignored. Equality, hash code and disk cache key all come from the fixed ID string, so Glide's
 * caches treat every instance as the same transformation.
 */
package com.hi.pejvv.widget.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆形图片：取中间的正方形画成圆
 */
public class CircleTransform extends BitmapTransformation {
    private static final String ID = "com.hi.pejvv.widget.transform.CircleTransform";

    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Example: a 300x200 source gives size 200, x 50 and y 0, so the crop takes columns 50 to
        // 249.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Glide's pool returns a bitmap whose pixels are transparent, so the corners outside the
        // circle stay clear.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP never applies beyond the edges, because the circle fits inside the square.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // r is both the centre and the radius, so the circle touches all four sides.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key uses the same ID as equals and hashCode, so cached results made by any instance
        // are reused.
        messageDigest.update(ID.getBytes());
    }
}
