/*
 * A TextView that always reports itself focused and ignores focus-loss callbacks, so TextView
 * behaviour that depends on focus, such as marquee scrolling, keeps running without real focus.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class HorseTextView extends TextView {
    public HorseTextView(Context context) {
        super(context);
    }

    public HorseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus is passed on to TextView; losing it is swallowed.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Returns true even while another view holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
