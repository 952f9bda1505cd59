/*
 * Frame where each addBarrage call adds a single-line TextView at a row offset. A linear
 * six-second TranslateAnimation slides it from the view's right edge until it is fully past the
 * left edge, and the TextView is then removed. Rows are spaced by the measured height of the new
 * text, so row n starts n text heights from the top.
 */
package com.hi.pejvv.widget.opendanmaku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 房间弹幕：每条文字从右向左飘过，飘完移除
 */
public class BarrageView extends FrameLayout {
    /**
     * Time in ms for one entry to cross the view. The distance is the view width plus the text
     * width, so longer text moves faster.
     */
    private static final int DURATION = 6000;

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param line     第几行（从 0 开始）
     * @param colorRes 文字颜色
     */
    public void addBarrage(Context context, String text, int line, int colorRes) {
        final TextView textView = new TextView(context);
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setTextColor(context.getResources().getColor(colorRes));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The text is measured without constraints before it is added, so its height and width are
        // known for the margin and for the animation's end point.
        textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        params.topMargin = line * textView.getMeasuredHeight();
        addView(textView, params);
        // The start x is the current width, so if the view has not been laid out yet (width 0) the
        // text starts at the left edge; the end x of minus the text width leaves it entirely off
        // the left side.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, getWidth(),
                Animation.ABSOLUTE, -textView.getMeasuredWidth(), Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        animation.setDuration(DURATION);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end callback runs during drawing, so the removal is posted to the view's
                // message queue and happens after the draw pass.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(textView);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(animation);
    }
}
