/*
 * Plays a frame sequence in an ImageView through a BitmapFrameAnimation built with false as its
 * third argument. Each of the three constructors ends in the three-argument one, which sets the
 * Paint and context and calls initFrames, so the player exists before the first draw. Callers
 * register either the plain ImageViewListener or an OnImageViewListener; the latter is wrapped and
 * stored in the same field. onDraw paints a rectangle whose height is 1.768 times its width, then
 * invalidates to keep redrawing, but only while a player exists.
 */
package com.hi.pejvv.widget.animView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;

public class FailureStartImageView extends ImageView {
    private Context context;
    private Paint paint;
    private BitmapFrameAnimation player;
    private int[] frameIds = null;

    /**
     * One slot shared by both setOnImageViewListener overloads, so whichever overload was called
     * last wins.
     */
    private ImageViewListener listener;

    public interface ImageViewListener {
        void onFinish();

        void onRestart();
    }

    /**
     * Passing null here clears forwarding; the player callbacks check the field for null.
     */
    public void setOnImageViewListener(ImageViewListener listener) {
        this.listener = listener;
    }

    /**
     * 按开始、结束回调：动画开始时 ImageViewListener 收到的是 onFinish，结束时是 onRestart
     */
    public interface OnImageViewListener {
        void onStart();

        void onFinish();
    }

    /**
     * The argument must not be null: the wrapper is stored anyway and calls its methods without a
     * check. A bare setOnImageViewListener(null) does not compile without a cast, because both
     * overloads accept null.
     */
    public void setOnImageViewListener(final OnImageViewListener listener) {
        setOnImageViewListener(new ImageViewListener() {
            @Override
            public void onFinish() {
                listener.onStart();
            }

            @Override
            public void onRestart() {
                listener.onFinish();
            }
        });
    }
    /**
     * Chains through the two-argument constructor with null attrs, so setup always runs in the
     * three-argument one.
     */
    public FailureStartImageView(Context context) {
        this(context, null);
    }

    public FailureStartImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FailureStartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        this.paint = new Paint();
        // context must be stored before initFrames runs, because the player is constructed from
        // it.
        this.context = context;
        initFrames();
    }

    public void initFrames() {
        int currentVersion = Build.VERSION.SDK_INT;
        // On API 19 or lower only odd-numbered frames are used: 18 ids instead of the 36 listed
        // for later versions.
        if (currentVersion <= android.os.Build.VERSION_CODES.KITKAT) {
            frameIds = new int[]{R.drawable.fail_start_01
                    , R.drawable.fail_start_03
                    , R.drawable.fail_start_05
                    , R.drawable.fail_start_07
                    , R.drawable.fail_start_09
                    , R.drawable.fail_start_11
                    , R.drawable.fail_start_13
                    , R.drawable.fail_start_15
                    , R.drawable.fail_start_17
                    , R.drawable.fail_start_19
                    , R.drawable.fail_start_21
                    , R.drawable.fail_start_23
                    , R.drawable.fail_start_25
                    , R.drawable.fail_start_27
                    , R.drawable.fail_start_29
                    , R.drawable.fail_start_31
                    , R.drawable.fail_start_33
                    , R.drawable.fail_start_35};
        } else {
            frameIds = new int[]{R.drawable.fail_start_01
                    , R.drawable.fail_start_02
                    , R.drawable.fail_start_03
                    , R.drawable.fail_start_04
                    , R.drawable.fail_start_05
                    , R.drawable.fail_start_06
                    , R.drawable.fail_start_07
                    , R.drawable.fail_start_08
                    , R.drawable.fail_start_09
                    , R.drawable.fail_start_10
                    , R.drawable.fail_start_11
                    , R.drawable.fail_start_12
                    , R.drawable.fail_start_13
                    , R.drawable.fail_start_14
                    , R.drawable.fail_start_15
                    , R.drawable.fail_start_16
                    , R.drawable.fail_start_17
                    , R.drawable.fail_start_18
                    , R.drawable.fail_start_19
                    , R.drawable.fail_start_20
                    , R.drawable.fail_start_21
                    , R.drawable.fail_start_22
                    , R.drawable.fail_start_23
                    , R.drawable.fail_start_24
                    , R.drawable.fail_start_25
                    , R.drawable.fail_start_26
                    , R.drawable.fail_start_27
                    , R.drawable.fail_start_28
                    , R.drawable.fail_start_29
                    , R.drawable.fail_start_30
                    , R.drawable.fail_start_31
                    , R.drawable.fail_start_32
                    , R.drawable.fail_start_33
                    , R.drawable.fail_start_34
                    , R.drawable.fail_start_35
                    , R.drawable.fail_start_36};
        }
        // The callbacks look up listener when they fire, not when the player is built, so a
        // listener set later still receives them.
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
        // Without a player nothing is drawn, not even the ImageView's own content, and no further
        // redraw is requested.
        if (player != null) {
            // Width comes from the no-argument DisplayUtil method, not from the stored context.
            // Height is that width times 1.768, rounded, so 720 gives round(1272.96) = 1273.
            int sWidth = DisplayUtil.getMobilleWidth();
            int sHeight = (int) Math.round(DisplayUtil.getMobilleWidth() * 1.768);
            player.drawFrameInRect(canvas, paint, 0, 0, sWidth, sHeight, false);
            super.onDraw(canvas);
            // Requesting another draw from inside onDraw keeps the player painting on every pass.
            this.invalidate();
        }
    }
}
