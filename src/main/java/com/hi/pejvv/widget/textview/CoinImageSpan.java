/*
 * ImageSpan that draws its drawable centred vertically between the line's top and bottom, instead
 * of sitting on the baseline.
 */
package com.hi.pejvv.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 把文字换成金币图标，图标与文字行居中对齐
 */
public class CoinImageSpan extends ImageSpan {

    public CoinImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: top 0, bottom 60 and a drawable 40 high give transY 10. This uses the
        // drawable's bounds, which ImageSpan sets to the intrinsic size for a resource.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        // x is where the span starts on the line.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
