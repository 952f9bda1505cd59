/*
 * Plays the vic_loop frame sequence in an AppCompatImageView through a BitmapFrameAnimation built
 * with true as its third argument. The constructor stores the context and a Paint and runs
 * initFrames, which chooses the id list by API level and creates the player. The player's start
 * and end events go to an optional ImageViewListener. Each onDraw asks the player to paint at a
 * width from DisplayUtil and a height of 1.768 times that width, then invalidates to schedule the
 * next pass.
 */
package com.hi.pejvv.widget.animView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;

public class SuccessLoopImageView extends AppCompatImageView {
    private Context context;
    private Paint paint;
    private BitmapFrameAnimation player;
    private int[] frameIds = null;
    /**
     * Checked for null inside each player callback, so leaving it unset is allowed.
     */
    private ImageViewListener listener;

    public interface ImageViewListener {
        void onFinish();

        void onRestart();
    }

    public void setOnImageViewListener(ImageViewListener listener) {
        this.listener = listener;
    }

    public SuccessLoopImageView(Context context) {
        super(context);
        this.paint = new Paint();
        this.context = context;
        initFrames();
    }

    public SuccessLoopImageView(Context context, AttributeSet attrs) {
        // attrs is ignored and construction follows the one-argument path.
        this(context);
    }

    public SuccessLoopImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * Called once by the constructor. A later call swaps in a new player built from the current
     * context.
     */
    public void initFrames() {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // API 19 or lower uses the 11 odd-numbered frames; later versions use all 21.
        if (currentVersion <= android.os.Build.VERSION_CODES.KITKAT) {
            frameIds = new int[]{R.drawable.vic_loop_01
                    , R.drawable.vic_loop_03
                    , R.drawable.vic_loop_05
                    , R.drawable.vic_loop_07
                    , R.drawable.vic_loop_09
                    , R.drawable.vic_loop_11
                    , R.drawable.vic_loop_13
                    , R.drawable.vic_loop_15
                    , R.drawable.vic_loop_17
                    , R.drawable.vic_loop_19
                    , R.drawable.vic_loop_21};
        } else {
            frameIds = new int[]{R.drawable.vic_loop_01
                    , R.drawable.vic_loop_02
                    , R.drawable.vic_loop_03
                    , R.drawable.vic_loop_04
                    , R.drawable.vic_loop_05
                    , R.drawable.vic_loop_06
                    , R.drawable.vic_loop_07
                    , R.drawable.vic_loop_08
                    , R.drawable.vic_loop_09
                    , R.drawable.vic_loop_10
                    , R.drawable.vic_loop_11
                    , R.drawable.vic_loop_12
                    , R.drawable.vic_loop_13
                    , R.drawable.vic_loop_14
                    , R.drawable.vic_loop_15
                    , R.drawable.vic_loop_16
                    , R.drawable.vic_loop_17
                    , R.drawable.vic_loop_18
                    , R.drawable.vic_loop_19
                    , R.drawable.vic_loop_20
                    , R.drawable.vic_loop_21};
        }
        // The callbacks read listener at the moment they run, so registering after construction
        // still works.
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
        // Height is width × 1.768, rounded; a width of 1440 gives round(2545.92) = 2546.
        int sHeight = (int) Math.round(DisplayUtil.getMobileWidth(context) * 1.768);
        // Only a size is passed, with no origin, unlike the rectangle-based calls in the failure
        // views.
        player.drawFrameToSize(canvas, paint, sWidth, sHeight);
        super.onDraw(canvas);
        // Scheduling another draw from onDraw keeps the player painting on every pass.
        this.invalidate();
    }
}
