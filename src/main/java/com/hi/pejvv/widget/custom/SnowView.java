package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws FLAKE_COUNT white flakes and redraws itself every few milliseconds for as long as it is
 * drawn.
 */
public class SnowView extends View {
    /** Number of flakes to draw: */
    private static final int FLAKE_COUNT = 150;

    /** Delay between animation steps: */
    private static final int REDRAW_DELAY_MS = 5;

    /** Array with all {@link Snowflake}s: */
    private Snowflake[] flakes;

    /**
     * Task which tells the view to redraw itself.
     */
    private Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public SnowView(final Context context) {
        super(context);
    }

    public SnowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Flakes are rebuilt only when the size really changes, because their positions depend on
        // width and height.
        if ((w != oldw) || (h != oldh)) {
            createFlakes(w, h);
        }
    }

    /**
     * Resets all {@link Snowflake}s and creates them at new, random positions.
     *
     * @param w View width, in pixels
     * @param h View height, in pixels
     */
    private void createFlakes(final int w, final int h) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        flakes = new Snowflake[FLAKE_COUNT];

        for (int i = 0; i < FLAKE_COUNT; i++) {
            flakes[i] = Snowflake.create(w, h, paint);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // flakes is only set in onSizeChanged, so drawing before a size is known would fail on
        // null.
        for (Snowflake flake : flakes) {
            flake.draw(canvas);
        }

        // Cause an update to happen a few ms later:
        getHandler().postDelayed(redrawTask, REDRAW_DELAY_MS);
    }

}
