/*
 * A TextView that picks its text appearance from an integer attribute in the TypeFaceCustom
 * styleable and always applies AppConfig.typeface. Both shorter constructors delegate to the
 * three-argument one, so every construction path applies the style and typeface.
 */
package com.hi.pejvv.widget.typeface;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;

public class TextViewTIF extends TextView {

    private Context context;

    private int styleIndex;

    public TextViewTIF(Context context) {
        this(context, null);
    }

    public TextViewTIF(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewTIF(Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypeFaceCustom);
        // Reads index 0 of the styleable, defaulting to 0 when the attribute is absent.
        int tif = a.getInt(0, 0);
        a.recycle();

        int res = mapStyleToResId(tif);

        // The typeface is set after the appearance, so AppConfig.typeface replaces any typeface
        // the style sets.
        setTextAppearance(context, res);
        setTypeface(AppConfig.typeface);
    }

    private int mapStyleToResId(int styleIndex) {
        // 0, 1 and 2 select their own styles; any other value falls back to the same style as 0.
        switch (styleIndex) {
            case 0:
                return R.style.BoxTextColor;
            case 1:
                return R.style.BlueItemTextColor;
            case 2:
                return R.style.CountALLTextColor;
        }

        return R.style.BoxTextColor;
    }
}
