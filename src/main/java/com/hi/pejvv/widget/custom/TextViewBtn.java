/*
 * A centred TextView whose padding and background come from the TextBackgroundButton attributes.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.hi.game.R;

public class TextViewBtn extends TextView {

    public TextViewBtn(Context context) {
        this(context, null);
    }

    public TextViewBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextBackgroundButton);
        // Values are read by position in the styleable array, and absent ones default to 0.
        int textImgId = a.getResourceId(0, 0);
        int textSelectId = a.getInteger(3, 0);
        int textPaddingTB = (int) a.getDimension(2, 0);
        int textPaddingLR = (int) a.getDimension(1, 0);
        this.setGravity(Gravity.CENTER);
        // Padding is applied only when both values are non-zero, so 8 px top/bottom with 0
        // left/right keeps the default padding.
        if (textPaddingTB != 0 && textPaddingLR != 0)
            setPadding(textPaddingLR, textPaddingTB, textPaddingLR, textPaddingTB);

        // An explicit background image takes priority; otherwise a select flag of 1 gives white
        // text (-1 is opaque white) on the selected background, and any other flag changes
        // nothing.
        if (textImgId != 0) {
            setBackgroundResource(textImgId);
        } else if (textSelectId == 1) {
            setTextColor(-1);
            setBackgroundResource(R.mipmap.m_top_selected_bg);
        }

        a.recycle();
    }

}
