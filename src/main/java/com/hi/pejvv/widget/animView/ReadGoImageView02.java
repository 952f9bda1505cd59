/*
 * Plays the readygo frame sequence in an AppCompatImageView, but defers all setup until
 * setStart(Context) is called. The constructors only create the Paint. setStart stores the
 * context, runs initFrames to pick the id list by API level and build the BitmapFrameAnimation,
 * then invalidates to trigger the first draw. Until then player is null and onDraw draws nothing
 * at all. Once the player exists, each onDraw paints at the size returned by the no-argument
 * DisplayUtil methods and invalidates again. Player start and end events go to an optional
 * ImageViewListener.
 */
package com.hi.pejvv.widget.animView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;

public class ReadGoImageView02 extends AppCompatImageView {
    /**
     * Stays null until setStart, and initFrames passes it to the player. Calling initFrames
     * directly before setStart therefore hands the player a null context.
     */
    private Context context;
    private Paint paint;
    /**
     * Null until setStart; onDraw uses this to decide whether to draw at all.
     */
    private BitmapFrameAnimation player;
    private int[] frameIds = null;
    private int frameIndex;

    /**
     * Read by the player callbacks when they fire, so it may be set before or after setStart.
     */
    private ImageViewListener listener;

    public interface ImageViewListener {
        void onFinish();

        void onRestart();
    }

    public void setOnImageViewListener(ImageViewListener listener) {
        this.listener = listener;
    }
    public ReadGoImageView02(Context context) {
        this(context, null);
    }

    public ReadGoImageView02(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the sibling views, no frames are loaded here, so an instance shows nothing until
     * setStart is called.
     */
    public ReadGoImageView02(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
    }

    /**
     * Each call replaces the player with a new one built from the given context.
     */
    public void setStart(Context context) {
        this.context = context;
        initFrames();
        // Without this invalidate no draw pass may be scheduled, and the self-invalidating loop in
        // onDraw would never begin.
        invalidate();
    }

    public void initFrames() {
        int currentVersion = Build.VERSION.SDK_INT;
        // On API 19 or lower, 18 odd-numbered ids; otherwise all 36.
        if (currentVersion <= android.os.Build.VERSION_CODES.KITKAT) {
            frameIds = new int[]{R.drawable.readygo_01
                    , R.drawable.readygo_03
                    , R.drawable.readygo_05
                    , R.drawable.readygo_07
                    , R.drawable.readygo_09
                    , R.drawable.readygo_11
                    , R.drawable.readygo_13
                    , R.drawable.readygo_15
                    , R.drawable.readygo_17
                    , R.drawable.readygo_19
                    , R.drawable.readygo_21
                    , R.drawable.readygo_23
                    , R.drawable.readygo_25
                    , R.drawable.readygo_27
                    , R.drawable.readygo_29
                    , R.drawable.readygo_31
                    , R.drawable.readygo_33
                    , R.drawable.readygo_35};
        } else {
            frameIds = new int[]{R.drawable.readygo_01
                    , R.drawable.readygo_02
                    , R.drawable.readygo_03
                    , R.drawable.readygo_04
                    , R.drawable.readygo_05
                    , R.drawable.readygo_06
                    , R.drawable.readygo_07
                    , R.drawable.readygo_08
                    , R.drawable.readygo_09
                    , R.drawable.readygo_10
                    , R.drawable.readygo_11
                    , R.drawable.readygo_12
                    , R.drawable.readygo_13
                    , R.drawable.readygo_14
                    , R.drawable.readygo_15
                    , R.drawable.readygo_16
                    , R.drawable.readygo_17
                    , R.drawable.readygo_18
                    , R.drawable.readygo_19
                    , R.drawable.readygo_20
                    , R.drawable.readygo_21
                    , R.drawable.readygo_22
                    , R.drawable.readygo_23
                    , R.drawable.readygo_24
                    , R.drawable.readygo_25
                    , R.drawable.readygo_26
                    , R.drawable.readygo_27
                    , R.drawable.readygo_28
                    , R.drawable.readygo_29
                    , R.drawable.readygo_30
                    , R.drawable.readygo_31
                    , R.drawable.readygo_32
                    , R.drawable.readygo_33
                    , R.drawable.readygo_34
                    , R.drawable.readygo_35
                    , R.drawable.readygo_36};
        }
        // false is passed as the third argument, as in ReadGoImageView; the listener field is
        // checked for null on each callback.
        player = new BitmapFrameAnimation(context, frameIds, false, new BitmapFrameAnimation.FrameListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onRestart();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before setStart this guard skips everything, including super.onDraw and the follow-up
        // invalidate.
        if (player != null) {
            int sWidth = DisplayUtil.getMobilleWidth();
            // Both sizes come from the no-argument DisplayUtil methods, so drawing does not depend
            // on the stored context.
            int sHeight = DisplayUtil.getMobileHeight();
            player.drawFrameSized(canvas, paint, 0, 0, sWidth, sHeight);
            super.onDraw(canvas);
            // Only requested while a player exists, so the redraw cycle runs only after setStart.
            this.invalidate();
        }
    }
}
