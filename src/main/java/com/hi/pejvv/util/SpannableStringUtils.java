/*
 * Builds styled text for text views. One helper enlarges an appended amount. The others colour a
 * whole string and give the first match of a keyword its own colour and typeface style, optionally
 * followed by an image. Both keyword helpers share highlight, which colours the given length and
 * then styles the keyword.
 */
package com.hi.pejvv.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

/**
 * 带样式的文字
 */
public class SpannableStringUtils {

    /**
     * text后接数额，数额使用textSize(像素)
     */
    public SpannableStringBuilder getSpannableTextCenter(String text, String amount, int textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // start is the text length before the append, so the size span covers only the amount; for
        // example, text "Total " (6 chars) and amount "100" give a span from 6 to 9.
        int start = builder.length();
        builder.append(amount);
        builder.setSpan(new AbsoluteSizeSpan(textSize), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 整段text为textColor，其中的keyword为keywordColor并使用style(如Typeface.BOLD)
     */
    public SpannableString getSpannablePromat(String keyword, String text, int style, int textColor, int keywordColor) {
        SpannableString span = new SpannableString(text);
        highlight(span, text.length(), keyword, style, textColor, keywordColor);
        return span;
    }

    /**
     * 同getSpannablePromat，末尾再加一个图片
     */
    public SpannableString getSpannablePromatImage(String keyword, String text, int style, int drawableRes, int textColor, int keywordColor) {
        // The trailing space is a one-character placeholder that the ImageSpan draws over;
        // highlight gets text.length(), so the space itself is not coloured.
        SpannableString span = new SpannableString(text + " ");
        highlight(span, text.length(), keyword, style, textColor, keywordColor);
        Drawable drawable = UIUtils.getResource().getDrawable(drawableRes);
        // Without bounds the drawable has empty bounds, and the image span draws nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        span.setSpan(new ImageSpan(drawable), text.length(), text.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void highlight(SpannableString span, int length, String keyword, int style, int textColor, int keywordColor) {
        span.setSpan(new ForegroundColorSpan(textColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // indexOf finds only the first occurrence, so later repeats of the keyword keep textColor.
        int index = span.toString().indexOf(keyword);
        if (index >= 0) {
            int end = index + keyword.length();
            span.setSpan(new ForegroundColorSpan(keywordColor), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(style), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
