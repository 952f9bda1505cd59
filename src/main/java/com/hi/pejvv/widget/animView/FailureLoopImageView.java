/*
 * Shows a frame sequence inside an ImageView by handing a list of drawable ids to a
 * BitmapFrameAnimation and asking it to paint into a rectangle on every draw pass. The constructor
 * stores the context and a reusable Paint, then calls initFrames, which picks the id list by
 * Android API level and builds the player. The player's start and end callbacks go to an optional
 * ImageViewListener. onDraw paints through the player, lets the ImageView draw on top, and then
 * invalidates itself so another pass follows.
 */
package com.hi.pejvv.widget.animView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;

public class FailureLoopImageView extends ImageView {
    private Context context;
    private Paint paint;
    /**
     * Built by initFrames during construction, so onDraw, which has no null check, can rely on it
     * being set.
     */
    private BitmapFrameAnimation player;
    private int[] frameIds = null;
    /**
     * The player callbacks read this field each time they fire, so a listener set after
     * construction still receives them. While it is null, the callbacks do nothing.
     */
    private ImageViewListener listener;

    public interface ImageViewListener {
        void onFinish();

        void onRestart();
    }

    public void setOnImageViewListener(ImageViewListener listener) {
        this.listener = listener;
    }

    public FailureLoopImageView(Context context) {
        super(context);
        this.paint = new Paint();
        this.context = context;
        initFrames();
    }

    /**
     * XML inflation arrives here. attrs is not forwarded, so the view is built exactly as with the
     * one-argument constructor.
     */
    public FailureLoopImageView(Context context, AttributeSet attrs) {
        this(context);
    }

    public FailureLoopImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * Public, so calling it again rebuilds the id list and replaces the player with a new one.
     */
    public void initFrames() {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // On API 19 or lower only the odd-numbered frames are listed: 14 ids here against 27 on
        // newer versions.
        if (currentVersion <= android.os.Build.VERSION_CODES.KITKAT) {
            frameIds = new int[]{R.drawable.fail_loop_01
                    , R.drawable.fail_loop_03
                    , R.drawable.fail_loop_05
                    , R.drawable.fail_loop_05
                    , R.drawable.fail_loop_07
                    , R.drawable.fail_loop_09
                    , R.drawable.fail_loop_11
                    , R.drawable.fail_loop_13
                    , R.drawable.fail_loop_15
                    , R.drawable.fail_loop_17
                    , R.drawable.fail_loop_19
                    , R.drawable.fail_loop_21
                    , R.drawable.fail_loop_23
                    , R.drawable.fail_loop_25};
        } else {
            frameIds = new int[]{R.drawable.fail_loop_01
                    , R.drawable.fail_loop_02
                    , R.drawable.fail_loop_03
                    , R.drawable.fail_loop_04
                    , R.drawable.fail_loop_05
                    , R.drawable.fail_loop_05
                    , R.drawable.fail_loop_06
                    , R.drawable.fail_loop_07
                    , R.drawable.fail_loop_08
                    , R.drawable.fail_loop_09
                    , R.drawable.fail_loop_10
                    , R.drawable.fail_loop_11
                    , R.drawable.fail_loop_12
                    , R.drawable.fail_loop_13
                    , R.drawable.fail_loop_14
                    , R.drawable.fail_loop_15
                    , R.drawable.fail_loop_16
                    , R.drawable.fail_loop_17
                    , R.drawable.fail_loop_18
                    , R.drawable.fail_loop_19
                    , R.drawable.fail_loop_20
                    , R.drawable.fail_loop_21
                    , R.drawable.fail_loop_22
                    , R.drawable.fail_loop_23
                    , R.drawable.fail_loop_24
                    , R.drawable.fail_loop_25
                    , R.drawable.fail_loop_26};
        }
        player = new BitmapFrameAnimation(context, frameIds, true, new BitmapFrameAnimation.FrameListener() {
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
        int sWidth = DisplayUtil.getMobileWidth(context);
        // Height is the width times 1.768, rounded; a width of 1080 gives round(1909.44) = 1909.
        int sHeight = (int) Math.round(DisplayUtil.getMobileWidth(context) * 1.768);
        // The frame is painted before super.onDraw, so the ImageView's own drawable, if it has
        // one, lands on top of it.
        player.drawFrameInRect(canvas, paint, 0, 0, sWidth, sHeight, false);
        super.onDraw(canvas);
        // Invalidating from inside onDraw queues another draw, so the player keeps being asked to
        // paint pass after pass.
        this.invalidate();
    }
}
