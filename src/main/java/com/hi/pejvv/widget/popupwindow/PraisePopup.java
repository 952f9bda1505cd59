/*
 * Asks the user to praise, showing a message with the reward amount followed by a gold coin icon.
 * A tap on the root view dismisses and calls onPraise, and a tap on the praiseNext button
 * dismisses and calls onCancel; the button handles its own click, so it does not also fire the
 * root's.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.callback.PraiseClickListener;
import com.hi.pejvv.util.UIUtils;

public class PraisePopup extends FatherPop {
    /**
     * Reward amount text placed between the prompt and the suffix; the constructor sets it before
     * getView, because setBlance reads it.
     */
    private String tBlande;

    public PraisePopup(Context context,String tBlande,PraiseClickListener clickListener) {
        super(context, 1.0f);
        this.tBlande=tBlande;
        initPopWindow(getView(context,clickListener));
    }

    public View getView(Context context,PraiseClickListener click) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_praise, null);
        TextView praiseBlance = (TextView) inflate.findViewById(R.id.praiseBlance);
        SpannableStringBuilder spannableStringBuilder = setBlance();
        praiseBlance.setText(spannableStringBuilder);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                click.onPraise(v);
            }
        });

        inflate.findViewById(R.id.praiseNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                click.onCancel(v);
            }
        });
        return inflate;
    }

    /**
     * Builds prompt + amount + suffix: the prompt in the title colour, the amount in the invite
     * colour, the first suffix character drawn as the gold icon, and the suffix in the title
     * colour. Example: a 5-character prompt and "20" give colour 0 to 5, colour 5 to 7, the icon
     * at 7 to 8, and colour from 7 to the end. The suffix must be at least one character long, or
     * the icon span is out of range and setSpan throws.
     */
    private SpannableStringBuilder setBlance() {
        int inviteColor = UIUtils.getColor(R.color.invite_color);
        int accountTitleTextColor = UIUtils.getColor(R.color.account_title_text_color);
        String praiseDialogText = UIUtils.getString(R.string.praise_dialog_text);
        String text = praiseDialogText + tBlande;
        String sendText = text + UIUtils.getString(R.string.praise_diamond_rewards);
        SpannableStringBuilder style = new SpannableStringBuilder(sendText);
        style.setSpan(new ForegroundColorSpan(accountTitleTextColor), 0, praiseDialogText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(inviteColor), praiseDialogText.length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        Drawable drawable = UIUtils.getContext().getResources().getDrawable(R.mipmap.c_gold);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        style.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                text.length(), text.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(accountTitleTextColor), text.length(), sendText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }


}
