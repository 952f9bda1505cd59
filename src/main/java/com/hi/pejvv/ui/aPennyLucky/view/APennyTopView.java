/*
 * RelativeLayout whose height follows a state code, an item height and two scroll flags set from
 * outside. The setters only store values; updateHeight applies the target height at once, while
 * setAnimating redraws so onDraw can step the height when state is 2. setState should run before
 * either, since both read state and itemHeight.
 */
package com.hi.pejvv.ui.aPennyLucky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class APennyTopView extends RelativeLayout {
    private boolean animating;
    private String tag = "APennyTopView";
    private boolean headerScroll;
    private boolean footerScroll;
    int state = 0;
    int count = 0;
    int itemHeight = 0;
    private int scrollHeight;

    public APennyTopView(Context context) {
        this(context, null);
    }

    public APennyTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public APennyTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e(tag, "onSizeChanged");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e(tag, "onDraw01:" + animating);
        if (animating) {
            if (state == 2) {
                if (footerScroll || headerScroll) {
                    // Steps the height from twice itemHeight down to itemHeight inside this one
                    // draw, so only the last value, itemHeight, reaches the next layout pass; e.g.
                    // itemHeight 100 sets 200, 199 … 100, clearing animating when the counter hits
                    // 100. With itemHeight 0 the counter never equals it and animating stays true.
                    int i = itemHeight * 2;
                    while (i >= itemHeight) {
                        setHeight(i);
                        i--;
                        if (i == itemHeight) {
                            animating = false;
                        }
                        Log.e(tag, "onDraw03:" + animating + "\t" + i + "\t");
                    }
                } else {
                    // Every pass sets the same height, twice itemHeight, e.g. 100 gives 200.
                    int end = itemHeight * 2;
                    int i = 0;
                    // Runs end + 1 times; animating clears once the pre-incremented counter equals
                    // end, which never happens when end is 0.
                    while (i <= end) {
                        setHeight(end);
                        if (++i == end) {
                            animating = false;
                        }
                        Log.e(tag, "onDraw02:" + animating + "\t" + i + "\t" + end);
                    }
                }
            }
        }
    }

    /**
     * 是否足部滚动
     */
    public void setFooterScroll(boolean footerScroll) {
        this.footerScroll = footerScroll;
    }

    public void setmScrolHeight(int h) {
        this.scrollHeight = h;
    }

    public void setHeaderScroll(boolean headerScroll) {
        this.headerScroll = headerScroll;
    }

    public void setState(int state, int count, int itemHeight) {
        this.state = state;
        this.count = count;
        this.itemHeight = itemHeight;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        invalidate();
    }

    /**
     * Needs existing layout params; a view without them throws here.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    /**
     * Jumps straight to the target height: state 2 takes twice itemHeight when both flags are off,
     * above 2 takes scrollHeight with flags off, and any set flag gives itemHeight; e.g. state 2,
     * itemHeight 80, no flags gives 160.
     */
    public void updateHeight() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (state == 2) {
            if (!footerScroll && !headerScroll) {
                layoutParams.height = itemHeight * 2;
            } else {
                layoutParams.height = itemHeight;
            }
        } else if (state > 2) {
            if (!footerScroll && !headerScroll) {
                layoutParams.height = scrollHeight;
            } else {
                layoutParams.height = itemHeight;
            }
        } else if (state == 1) {
            layoutParams.height = itemHeight;
        } else {
            layoutParams.height = 0;
        }
        setLayoutParams(layoutParams);
    }

}
