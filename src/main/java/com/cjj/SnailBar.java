/*
 * A SeekBar from 0 to 100 with an animated thumb, 50 dp side padding and custom drawables, whose
 * touch dragging can be switched off with setFouceble.
 */
package com.cjj;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class SnailBar extends SeekBar {

    private boolean focusable = true;

    public SnailBar(Context context) {
        super(context);
        init();
    }

    public SnailBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SnailBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns without calling super, so touches never move the thumb; true only consumes the
     * events, false passes them on to parents.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //这里可以禁止seekbar滑动
        return focusable;
    }

    public void setFouceble(boolean focusable) {
        this.focusable = focusable;
    }

    private void init(){
        //设置最大刻度
        setMax(100);
        setThumbOffset(dp2px(getContext(),10));
        setBackgroundResource(R.drawable.shape_bg_white);
        setThumb(getResources().getDrawable(R.drawable.snailanim));
        int pad = dp2px(getContext(),50);
        setPadding(pad,0,pad,0);
        setProgressDrawable(getResources().getDrawable(R.drawable.snailbar_define_style));
    }

    @Override
    protected void onAttachedToWindow() {
        // The thumb set in init is cast to AnimationDrawable, and its animation starts on each
        // attach.
        super.onAttachedToWindow();
        ((AnimationDrawable)getThumb()).start();
    }

    public int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 10 dp at density 2.625 gives 26.75, so 26 px.
        return (int) (dp * scale + 0.5f);
    }

}
