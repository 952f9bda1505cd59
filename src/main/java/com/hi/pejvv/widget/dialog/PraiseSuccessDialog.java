/*
 * Shows the diamond amount earned by a like, with the number highlighted, the unit text replaced
 * by the current gold icon, and a close button.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.util.GoldUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

/**
 * 点赞成功弹窗
 */

public class PraiseSuccessDialog extends BaseDialog{

    public PraiseSuccessDialog(Context context, String successBlance) {
        super(context);
        bindSuccessText(context,successBlance);
    }

    /**
     * 弹窗内容填充
     */
    private void bindSuccessText(Context context, String successBlance) {
        TextView blance = findViewById(R.id.praiseSuccessBlance);
        // Example: successBlance "20" gives "20" plus the unit text; indices 0–2 get the highlight
        // color and everything from 2 to the end is drawn as the gold image.
        SpannableStringBuilder builder = new SpannableStringBuilder(successBlance + UIUtils.getString(R.string.drill));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(UIUtils.getColor(R.color.invite_color));
        builder.setSpan(colorSpan,0,successBlance.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The icon resource id comes from GoldUtils rather than a fixed id.
        int imgGold = GoldUtils.getImgGold();
        Drawable drawable = context.getResources().getDrawable(imgGold);
        // Bounds are set to the intrinsic size so the image span has a nonzero size to draw.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable);
        // EXCLUSIVE_INCLUSIVE extends the image span over text later inserted at its end.
        builder.setSpan(imageSpan, successBlance.length(), builder.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        blance.setText(builder);

        findViewById(R.id.praiseSuccessClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(-1,-1, Gravity.CENTER);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int layoutId() {
        return R.layout.popup_praise_success;
    }
}
