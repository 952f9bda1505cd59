/*
 * Turns a source bitmap into a copy of the same size with rounded corners and an optional stroked
 * border. transform passes straight to drawRoundedBorder. That method paints the image into a
 * pooled or new ARGB_8888 bitmap with a 2 px inset, then strokes the border when the width is
 * positive. Radius, border colour and border width are fixed when the object is constructed.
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
import com.hi.game.R;

import java.security.MessageDigest;

/**
 * Round network images
 * 圆角图片变换, 可带边框
 */
public class BorderedRoundedTransform extends BitmapTransformation {
    /**
     * Radius, border color and width are all per instance.
     */
    private float radius = 0F;
    /**
     * Passed unchanged to Paint.setColor when the border is drawn, so it is read as a colour
     * value.
     */
    private int borderColor;
    private int borderWidth;

    public BorderedRoundedTransform(Context context) {
        this(context, 4, R.color.transparent, 0);
    }

    /**
     * Converts dp to pixels with the system display density, e.g. 4 dp at density 3.0 gives a 12
     * px radius.
     */
    public BorderedRoundedTransform(Context context, int dp, int borderColor, int borderWidth) {
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return drawRoundedBorder(pool, toTransform);
    }

    // 专门处理圆角的
    private Bitmap drawRoundedBorder(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // Reuses a pooled bitmap of the exact size when one is available, and otherwise allocates
        // a new one.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // 复制图片区域
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // 与原图取个2的间隔
        canvas.drawRoundRect(new RectF(2, 2, source.getWidth() - 2, source.getHeight() - 2), radius, radius, paint);

        if (borderWidth > 0) {
            // 画边框, 取中间
            RectF borderRect = new RectF(borderWidth / 2, borderWidth / 2,
                    source.getWidth() - borderWidth / 2, // right
                    source.getHeight() - borderWidth / 2); // bottom

            Paint border = new Paint();
            border.setStrokeWidth(borderWidth);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setAntiAlias(true);

            canvas.drawRoundRect(borderRect, radius, radius, border);
        }

        return bitmap;
    }

    /**
     * The key is the class name followed by the rounded radius, e.g. a 12.0 px radius gives the
     * class name plus "12".
     */
    public String getCacheKey() {
        return this.getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
