/*
 * A TextView that applies one of several text appearance styles, chosen by an integer attribute,
 * and then sets the app's bold typeface.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;

public class TextViewTIF extends TextView {

    private Context context;
    private int textColorStyle;

    public TextViewTIF(Context context) {
        this(context, null);
    }

    public TextViewTIF(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewTIF(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypeFaceCustom);
        // Is 0 when the attribute is absent, and 0 maps to BoxTextColor.
        textColorStyle = a.getInt(0, 0);
        // Released as soon as the single value has been read.
        a.recycle();

        setTextAppearance(context, resolveColorStyle(textColorStyle));
        // Set after the text appearance, so this typeface is the one kept even if the style sets a
        // different one.
        setTypeface(AppConfig2.typefaceBold);
    }

    /**
     * Codes 1 to 8 map to their own styles, while 0, negative values and anything above 8 fall
     * back to BoxTextColor; for example, 3 gives BlackTextColor and 9 gives BoxTextColor.
     */
    private int resolveColorStyle(int textColorStyle) {
        int id = R.style.BoxTextColor;

        switch (textColorStyle) {
            case 1:
                id = R.style.BlueItemTextColor;
                break;
            case 2:
                id = R.style.CountALLTextColor;
                break;
            case 3:
                id = R.style.BlackTextColor;
                break;
            case 4:
                id = R.style.MainRoomItemTextColor;
                break;
            case 5:
                id = R.style.MainOptionTextColor;
                break;
            case 6:
                id = R.style.MainPinkerTextColor;
                break;
            case 7:
                id = R.style.TextColorYelloPurple;
                break;
            case 8:
                id = R.style.textColorWhite;
                break;
        }

        return id;
    }
}
