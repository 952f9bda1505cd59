// Working replacement for SmartRefreshLayout 1.x's ArrowDrawable (not served for android.support).
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A downward arrow in one colour, the size of its bounds. */
public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float w = bounds.width(), h = bounds.height(), line = Math.max(1, w / 8);
        path.reset();
        path.addRect(bounds.left + w / 2 - line / 2, bounds.top, bounds.left + w / 2 + line / 2, bounds.top + h * 2 / 3, Path.Direction.CW);
        path.moveTo(bounds.left, bounds.top + h / 2);
        path.lineTo(bounds.right, bounds.top + h / 2);
        path.lineTo(bounds.left + w / 2, bounds.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
