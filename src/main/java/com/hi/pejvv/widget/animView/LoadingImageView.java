/*
 * Plays a fixed frame sequence in an AppCompatImageView through a BitmapFrameAnimation built with
 * true as its third argument. The constructor stores the context and a Paint, then initFrames
 * builds the player from a single 32-id list with no API-level switch. The player's start and end
 * events are forwarded to an optional ImageViewListener. Each onDraw gives the player the full
 * DisplayUtil width and height plus 68% of each, lets the ImageView draw over the result, and
 * invalidates to request the next pass.
 */
package com.hi.pejvv.widget.animView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;

public class LoadingImageView extends AppCompatImageView {
    private Context context;
    private Paint paint;
    private BitmapFrameAnimation player;
    private int[] frameIds = null;
    /**
     * Read at callback time, so it can be set or cleared at any point after construction.
     */
    private ImageViewListener listener;

    public interface ImageViewListener {
        void onFinish();

        void onRestart();
    }

    public void setOnImageViewListener(ImageViewListener listener) {
        this.listener = listener;
    }

    public LoadingImageView(Context context) {
        super(context);
        this.paint = new Paint();
        this.context = context;
        initFrames();
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        // attrs is dropped here, so views inflated from XML are built the same way as code-created
        // ones.
        this(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void initFrames() {
        // The same id list is used on every API level: 32 ids, with jumploop_05 listed twice.
        frameIds = new int[]{R.drawable.jumploop_01
                , R.drawable.jumploop_02
                , R.drawable.jumploop_03
                , R.drawable.jumploop_04
                , R.drawable.jumploop_05
                , R.drawable.jumploop_05
                , R.drawable.jumploop_06
                , R.drawable.jumploop_07
                , R.drawable.jumploop_08
                , R.drawable.jumploop_09
                , R.drawable.jumploop_10
                , R.drawable.jumploop_11
                , R.drawable.jumploop_12
                , R.drawable.jumploop_13
                , R.drawable.jumploop_14
                , R.drawable.jumploop_15
                , R.drawable.jumploop_16
                , R.drawable.jumploop_17
                , R.drawable.jumploop_18
                , R.drawable.jumploop_19
                , R.drawable.jumploop_20
                , R.drawable.jumploop_21
                , R.drawable.jumploop_22
                , R.drawable.jumploop_23
                , R.drawable.jumploop_24
                , R.drawable.jumploop_25
                , R.drawable.jumploop_26
                , R.drawable.jumploop_27
                , R.drawable.jumploop_28
                , R.drawable.jumploop_29
                , R.drawable.jumploop_30
                , R.drawable.jumploop_31};
        // Each callback checks listener for null before forwarding, so the player can run without
        // anyone listening.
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
        // Both dimensions come from DisplayUtil using the stored context, which the constructor
        // sets before any draw.
        int sHeight = DisplayUtil.getMobileHeight(context);
        // The last two arguments are 68% of width and height, truncated by the int cast; 1080×1920
        // gives 734 and 1305 (from 734.4 and 1305.6).
        player.drawFrameScaled(canvas, paint, 0, 0, sWidth, sHeight, (int) (sWidth * 0.68), (int) (sHeight * 0.68));
        super.onDraw(canvas);
        // This pass ends by requesting the next one, so drawing continues while the view is shown.
        this.invalidate();
    }
}
