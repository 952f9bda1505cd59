/*
 * Plays the vic_start frame sequence in an AppCompatImageView through a BitmapFrameAnimation built
 * with false as its third argument. The constructor stores the context and a Paint, then
 * initFrames picks the id list by API level and creates the player. Events from the player reach
 * whichever listener was registered last, either a plain ImageViewListener or an
 * OnImageViewListener wrapped onto it. onDraw paints at the DisplayUtil width and 1.768 times that
 * height, lets the ImageView draw over it, and invalidates so drawing repeats.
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

public class SuccessStartImageView extends AppCompatImageView {
    private Context context;
    private Paint paint;
    private BitmapFrameAnimation player;
    private int[] frameIds = null;
    /**
     * Holds the last listener from either setter; the wrapper from the adapter overload is stored
     * here too.
     */
    private ImageViewListener listener;

    public interface ImageViewListener {
        void onFinish();

        void onRestart();
    }

    /**
     * null is accepted and turns forwarding off.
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
     * Passing null stores a wrapper that calls through to null when the player fires. An untyped
     * null literal is ambiguous between the two overloads and needs a cast.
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

    public SuccessStartImageView(Context context) {
        super(context);
        this.paint = new Paint();
        this.context = context;
        // initFrames comes last because it needs the context stored just above.
        initFrames();
    }

    public SuccessStartImageView(Context context, AttributeSet attrs) {
        // Goes through the one-argument constructor; attrs has no effect.
        this(context);
    }

    public SuccessStartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void initFrames() {
        int currentVersion = Build.VERSION.SDK_INT;
        // On API 19 or lower, 17 odd-numbered ids; on later versions, all 33.
        if (currentVersion <= android.os.Build.VERSION_CODES.KITKAT) {
            frameIds = new int[]{R.drawable.vic_start_01
                    , R.drawable.vic_start_03
                    , R.drawable.vic_start_05
                    , R.drawable.vic_start_07
                    , R.drawable.vic_start_09
                    , R.drawable.vic_start_11
                    , R.drawable.vic_start_13
                    , R.drawable.vic_start_15
                    , R.drawable.vic_start_17
                    , R.drawable.vic_start_19
                    , R.drawable.vic_start_21
                    , R.drawable.vic_start_23
                    , R.drawable.vic_start_25
                    , R.drawable.vic_start_27
                    , R.drawable.vic_start_29
                    , R.drawable.vic_start_31
                    , R.drawable.vic_start_33};
        } else {
            frameIds = new int[]{R.drawable.vic_start_01
                    , R.drawable.vic_start_02
                    , R.drawable.vic_start_03
                    , R.drawable.vic_start_04
                    , R.drawable.vic_start_05
                    , R.drawable.vic_start_06
                    , R.drawable.vic_start_07
                    , R.drawable.vic_start_08
                    , R.drawable.vic_start_09
                    , R.drawable.vic_start_10
                    , R.drawable.vic_start_11
                    , R.drawable.vic_start_12
                    , R.drawable.vic_start_13
                    , R.drawable.vic_start_14
                    , R.drawable.vic_start_15
                    , R.drawable.vic_start_16
                    , R.drawable.vic_start_17
                    , R.drawable.vic_start_18
                    , R.drawable.vic_start_19
                    , R.drawable.vic_start_20
                    , R.drawable.vic_start_21
                    , R.drawable.vic_start_22
                    , R.drawable.vic_start_23
                    , R.drawable.vic_start_24
                    , R.drawable.vic_start_25
                    , R.drawable.vic_start_26
                    , R.drawable.vic_start_27
                    , R.drawable.vic_start_28
                    , R.drawable.vic_start_29
                    , R.drawable.vic_start_30
                    , R.drawable.vic_start_31
                    , R.drawable.vic_start_32
                    , R.drawable.vic_start_33};
        }
        // false as the third argument here, true in SuccessLoopImageView. Callbacks forward only
        // when listener is non-null.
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
        int sWidth = DisplayUtil.getMobileWidth(context);
        // Height is the width times 1.768, rounded; 800 gives round(1414.4) = 1414.
        int sHeight = (int) Math.round(DisplayUtil.getMobileWidth(context) * 1.768);
        // Painted before super.onDraw, so the ImageView's own content draws over the frame.
        player.drawFrameToSize(canvas, paint, sWidth, sHeight);
        super.onDraw(canvas);
        // Invalidating from onDraw requests the next pass, so the player keeps being asked to
        // paint.
        this.invalidate();
    }
}
