/*
 * Reads image and button-image resources and sizes from the RadioImageBtn attributes, then passes
 * a width and height to CustomViewUtils.setLayoutParams and creates an ImageView.
 */
package com.hi.pejvv.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.game.R;
import com.hi.pejvv.util.CustomViewUtils;

public class RadioImageBtn extends RelativeLayout {

    public RadioImageBtn(Context context) {
        this(context, null);
    }

    public RadioImageBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioImageBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioImageBtn);
        // Attributes are read by their position in the RadioImageBtn styleable array; a missing id
        // gives 0 and a missing size falls back to 10 px.
        int imgId = a.getResourceId(0, 0);
        int buttonImgId = a.getResourceId(3, 0);
        int imgWidth = (int) a.getDimension(2, 10);
        int imgHeight = (int) a.getDimension(1, 10);
        int buttonImgWidth = (int) a.getDimension(5, 10);
        int buttonImgHeight = (int) a.getDimension(4, 10);


        imgWidth = imgId != 0 ? imgWidth : R.mipmap.radio_button_select;

        CustomViewUtils.setLayoutParams(imgWidth, imgHeight);
        ImageView imgView = new ImageView(context);

        // Recycled last, because the TypedArray must not be read after this call.
        a.recycle();
    }
}
