/*
 * A WebView that shows its content turned by a set angle. setDisplaOriention stores the angle and
 * asks for a redraw and relayout. onMeasure then swaps the measured width and height for 90 and
 * 270, shifts the view with translations and rotates it by the negative angle. onLayout copies the
 * laid-out size into the FrameLayout params, swapped at 90 and 270. In onMeasure, angles other
 * than 0, 90, 180 and 270 leave the measured size at 0 x 0.
 */
package com.hi.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.hi.pejvv.logging.LogUtils;

/**
 * 游戏视频webView
 */
public class RoomVideoWebView extends WebView {
    /**
     * Angle in degrees; only 0, 90, 180 and 270 have cases.
     */
    private int angle;

    public RoomVideoWebView(Context context) {
        this(context, null);
    }

    public RoomVideoWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomVideoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置webview图片角度
     * @param displaOriention 旋转角度
     */
    public void setDisplaOriention(int displaOriention){
        angle = displaOriention;
        LogUtils.debug("RoomVideoWeb", "mAangle:" + angle);
        // requestLayout makes onMeasure and onLayout run again with the new angle.
        invalidate();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //本来宽/高度值
        int width = r - l;
        int height = b - t;
        LogUtils.debug("RoomVideoWeb", "l:" + l + "\tt:" + t + "\tr:" + r + "\tb:" + b);
        // The cast requires a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // For example, bounds of 1080 x 600 at 90 give params 600 wide and 1080 high.
        switch (angle){
            case 0:{
                layoutParams.width = width;
                layoutParams.height = height;
                break;
            }
            case 90:{
                layoutParams.width = height;
                layoutParams.height = width;
                break;
            }
            case 180:{
                layoutParams.width = width;
                layoutParams.height = height;
                break;
            }
            case 270:{
                layoutParams.width = height;
                layoutParams.height = width;
                break;
            }
        }
        // Setting layout params inside onLayout requests another layout pass, so it is done only
        // when the bounds changed.
        if (changed) {
            setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //本来宽/高度值
        int width = 0;
        int height = 0;
        // For example, a measured 1080 x 600 at 90 becomes 600 x 1080.
        switch (angle){
            case 0:{
                width = getMeasuredWidth();
                height = getMeasuredHeight();
                break;
            }
            case 90:{
                width = getMeasuredHeight();
                height = getMeasuredWidth();
                break;
            }
            case 180:{
                width = getMeasuredWidth();
                height = getMeasuredHeight();
                break;
            }
            case 270:{
                width = getMeasuredHeight();
                height = getMeasuredWidth();
                break;
            }
        }
        // The swapped size is stored first; the translations below use the swapped values.
        setMeasuredDimension(width, height);
        switch (angle){
            case 0:{
                setTranslationX(0);
                setTranslationY(0);
                break;
            }
            // At 90 the translation moves the view, rotated about its default centre pivot, back
            // over the original slot.
            case 90:{
                // For a swapped size of 600 x 1080: X = (1080 - 600) / 2 = 240 and Y = (600 -
                // 1080) / 2 = -240.
                setTranslationX((height - width) / 2f);
                setTranslationY((width - height) / 2f);
                break;
            }
            case 180:{
                // At 180 the view is shifted by its full width and height.
                setTranslationX(width);
                setTranslationY(height);
                break;
            }
            case 270:{
                //翻转是位移量为翻转角度的宽
                setTranslationX(width);
                setTranslationY(0);
                break;
            }
        }
        //角度相反
        setRotation(-angle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
