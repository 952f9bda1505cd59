// Working replacement for SmartRefreshLayout 1.x's ProgressDrawable (not served for android.support).
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/** A spinner of twelve spokes in one colour that turns while it is started. */
public class ProgressDrawable extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofInt(0, 12);
    private int step;

    public ProgressDrawable() {
        paint.setColor(0xffaaaaaa);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        step = (int) animation.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float r = Math.min(bounds.width(), bounds.height()) / 2f;
        paint.setStrokeWidth(Math.max(1, r / 5));
        paint.setStrokeCap(Paint.Cap.ROUND);
        int alpha = paint.getAlpha();
        canvas.save();
        canvas.translate(bounds.exactCenterX(), bounds.exactCenterY());
        canvas.rotate(30 * step);
        for (int i = 0; i < 12; i++) {
            paint.setAlpha(alpha * (i + 4) / 16);
            canvas.drawLine(0, -r / 2, 0, -r, paint);
            canvas.rotate(30);
        }
        canvas.restore();
        paint.setAlpha(alpha);
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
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
