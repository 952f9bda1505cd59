/*
 * Builds a fresh TextView showing the given text for use as a simple content view: it fills its
 * parent in both directions, with 16sp text in the main text colour, centred horizontally and
 * vertically. Each call returns a new view.
 */
package com.hi.pejvv.widget.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.util.UIUtils;

public class TextViewFactory {


    public View createTextView(Context context, String text) {
        TextView view = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setTextSize(16);
        view.setTextColor(UIUtils.getColor(R.color.main_text_color));
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

}
