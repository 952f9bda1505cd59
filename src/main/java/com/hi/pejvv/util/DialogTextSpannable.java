/*
 * Shows an alert with one OK button whose message has the text after its last space drawn in the
 * invite colour.
 */
package com.hi.pejvv.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.hi.pejvv.R;

/**
 * 充值获得福袋币的提示框，最后一个空格后的数量高亮
 */
public class DialogTextSpannable {

    public void luckyCoinRechage(Context context, String text) {
        SpannableString span = new SpannableString(text);
        // With no space, lastIndexOf gives -1, so the colour starts at 0 and covers the whole
        // text; "got 100" colours just "100".
        span.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.invite_color)), text.lastIndexOf(' ') + 1,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new AlertDialog.Builder(context).setMessage(span).setPositiveButton(R.string.ok, null).show();
    }
}
