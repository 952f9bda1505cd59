/*
 * Makes a floating overlay draggable by rewriting the window layout params taken from MyApp and
 * applying them with WindowManager.updateViewLayout, so the view must already be added to that
 * window manager. A press records the grab offset, each move follows the finger, and release snaps
 * the view to the left or right edge and may fire the click listener.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hi.game.MyApp;

import java.lang.reflect.Field;

public class FloatIntegralGameView extends FrameLayout {

    /**
     * Finger position inside the view at ACTION_DOWN; it is subtracted from raw coordinates so the
     * grabbed point stays under the finger.
     */
    private float touchDownX;
    private float touchDownY;
    private float currentRawX;
    private float currentY;
    private boolean moved = false;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams = null;

    private Context context;

    int screenWidth;
    int screenHeight;

    /**
     * Raw position and time of the press, compared at release to tell a tap from a drag.
     */
    private long downTime;
    private float downRawX;
    private float downRawY;
    private long upTime;
    private float upRawX;
    private float upRawY;
    private View.OnClickListener clickListener;
    /**
     * Is -1 when the reflective lookup fails, which makes currentY one pixel larger than the raw
     * y.
     */
    private final int statusBarHeight;

    public FloatIntegralGameView(Context context) {
        this(context, null);
    }

    public void setOnViewClick(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public FloatIntegralGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatIntegralGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.context = context;

        layoutParams = MyApp.shareInstance().getMywmParams();

        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * Looks the status bar height up by reflection on the internal dimen class and converts that
     * resource to pixels; any exception yields -1.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        currentRawX = event.getRawX();
        currentY = event.getRawY() - statusBarHeight;
        Log.i("currP", "currX" + currentRawX + "====currY" + currentY);
        int x;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();

                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();

                Log.i("startP", "startX" + touchDownX + "====startY" + touchDownY);
                moved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                updatePosition();
                moved = true;
                break;

            case MotionEvent.ACTION_UP:

                //是否靠边
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                // Snaps to the nearer horizontal edge: with screenWidth 1080 the midpoint is 540,
                // so a window at x 600 goes to 1080 and one at 540 or less goes to 0.
                x = screenWidth / 2;
                if (layoutParams.x > x)
                    layoutParams.x = screenWidth;
                else
                    layoutParams.x = 0;
                layoutParams.y = (int) (currentY - touchDownY);
                windowManager.updateViewLayout(this, layoutParams);

                upTime = System.currentTimeMillis();

                // Counts as a click only when held under 800 ms and moved under 10 px on each
                // axis; for example, 300 ms with a 4 px drift fires, but 300 ms with a 12 px drift
                // does not. The edge snap above runs first either way.
                if (upTime - downTime < 800
                        && Math.abs(downRawX - upRawX) < 10
                        && Math.abs(downRawY - upRawY) < 10
                        && clickListener != null) {

                    clickListener.onClick(this);
                }
                break;
        }
        // Consumes every event so the MOVE and UP that follow a DOWN keep arriving here.
        return true;
    }

    private void updatePosition() {
        layoutParams.x = (int) (currentRawX - touchDownX);
        layoutParams.y = (int) (currentY - touchDownY);
        windowManager.updateViewLayout(this, layoutParams);
    }
}
