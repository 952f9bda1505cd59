/*
 * Plays the readygo frame sequence in an AppCompatImageView through a BitmapFrameAnimation built
 * with false as its third argument. Construction stores the context and a Paint and runs
 * initFrames, which picks the id list by API level and creates the player. Start and end events
 * from the player reach either a plain ImageViewListener or a ReadGoListener adapted onto it,
 * because both setters fill the same field. onDraw hands the player the full width and height from
 * DisplayUtil, lets the ImageView draw on top, and invalidates to keep the passes coming.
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

public class ReadGoImageView extends AppCompatImageView {
    private Context context;
    private Paint paint;
    private BitmapFrameAnimation player;
    private int[] frameIds = null;

    /**
     * Single listener slot for both setter overloads; each call replaces the previous listener.
     */
    private ImageViewListener listener;

    public interface ImageViewListener {
        void onFinish();

        void onRestart();
    }

    public void setOnImageViewListener(ImageViewListener listener) {
        this.listener = listener;
    }

    /**
     * 按开始、结束回调：动画开始时 ImageViewListener 收到的是 onFinish，结束时是 onRestart
     */
    public interface ReadGoListener {
        void onStart();

        void onFinish();
    }

    /**
     * listener must be non-null, since the wrapper calls it unchecked. A literal null argument
     * needs a cast to choose between the two overloads.
     */
    public void setOnImageViewListener(final ReadGoListener listener) {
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

    public ReadGoImageView(Context context) {
        super(context);
        this.paint = new Paint();
        this.context = context;
        initFrames();
    }

    public ReadGoImageView(Context context, AttributeSet attrs) {
        // Falls back to the one-argument constructor, so attrs and defStyleAttr have no effect on
        // how the view is set up.
        this(context);
    }

    public ReadGoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * Runs from the constructor. Calling it again builds a fresh id list and a new player in place
     * of the old one.
     */
    public void initFrames() {
        int currentVersion = Build.VERSION.SDK_INT;
        // API 19 or lower gets the 18 odd-numbered readygo frames; later versions get all 36.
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
        // The callbacks read the listener field when they run, so a listener registered after
        // construction is still notified.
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
        // Width and height are both taken from DisplayUtil with the stored context and passed
        // unchanged; no aspect ratio is applied here.
        int sHeight = DisplayUtil.getMobileHeight(context);
        // The player paints first and super.onDraw second, so the ImageView's own drawable ends up
        // above the frame.
        player.drawFrameSized(canvas, paint, 0, 0, sWidth, sHeight);
        super.onDraw(canvas);
        // Invalidating here keeps onDraw, and so drawFrameSized, running on every pass.
        this.invalidate();
    }
}
