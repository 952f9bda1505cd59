/*
 * Shows a praise-success popup with the earned amount coloured and followed by a gold coin icon;
 * the close button dismisses it.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.util.UIUtils;

public class PraiseSuccessPopup extends FatherPop {
    public PraiseSuccessPopup(Context context,String blance) {
        super(context, 1.0f);
        View view=initView(context,blance);
        initPopWindow(view);
    }

    /**
     * Text is amount + suffix; the amount gets the invite colour and the icon span covers the
     * whole suffix, so the suffix characters are drawn as the icon. Example: "50" colours 0 to 2
     * and puts the icon from 2 to the end. blance must not be null, since its length sets the span
     * bounds.
     */
    private View initView(Context context, String blance) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_praise_success, null);
        TextView praiseSuccessBlance = (TextView) inflate.findViewById(R.id.praiseSuccessBlance);
        String drill = blance + UIUtils.getString(R.string.drill);
        SpannableStringBuilder sb=new SpannableStringBuilder(drill);
        sb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.invite_color)), 0, blance.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.c_gold);
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        sb.setSpan(new ImageSpan(drawable),blance.length(),sb.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        praiseSuccessBlance.setText(sb);
        inflate.findViewById(R.id.praiseSuccessClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return inflate;
    }
}
