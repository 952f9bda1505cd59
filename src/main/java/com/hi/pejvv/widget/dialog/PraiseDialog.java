/*
 * Asks the user to give a like for a named reward, showing a styled message with a diamond icon
 * and two buttons. Both buttons dismiss the dialog first and then report to the
 * ViewConfirmCallback: onConfirm for the like button and onCancel for the next button.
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
import com.hi.pejvv.callback.ViewConfirmCallback;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

/**
 * 点赞弹窗
 */

public class PraiseDialog extends BaseDialog {

    private String rewardName;

    /**
     * rewardName is stored before bindPraise because buildPraiseText reads it.
     */
    public PraiseDialog(Context context, String rewardName, ViewConfirmCallback callback) {
        super(context);
        this.rewardName = rewardName;
        bindPraise(context, callback);
    }

    /**
     * 弹窗内容填充
     */
    public void bindPraise(Context context, ViewConfirmCallback callback) {
        TextView blance = findViewById(R.id.praiseBlance);
        View buttonPraise = findViewById(R.id.praiseView);
        blance.setText(buildPraiseText());
        // The callback is only used on click, so a null callback fails at tap time rather than at
        // construction.
        buttonPraise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                callback.onConfirm(v);
            }
        });
        findViewById(R.id.praiseNext).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel(v);
            }
        });

    }

    /**
     * 构造文本
     */
    private SpannableStringBuilder buildPraiseText(){
        // The text is the intro string, then rewardName, then the reward suffix, and every span
        // range comes from these cumulative lengths. Example: a 5-character intro and the name
        // "100" give the text color on 0–5, gold on 5–8 and the image at 8–9.
        SpannableStringBuilder builder = null;
        int goldColor = UIUtils.getColor(R.color.invite_color);
        int textColor = UIUtils.getColor(R.color.account_title_text_color);
        String prase01 = UIUtils.getString(R.string.praise_dialog_text);
        String prase02 = prase01 + this.rewardName;
        String prase03 = prase02 + UIUtils.getString(R.string.praise_diamond_rewards);
        builder = new SpannableStringBuilder(prase03);
        //文本格式添加
        ForegroundColorSpan textSpan = new ForegroundColorSpan(textColor);
        builder.setSpan(textSpan,0, prase01.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //奖励高亮
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(goldColor);
        builder.setSpan(colorSpan,prase01.length(), prase02.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //加入钻石小图标
        Drawable drawable = UIUtils.getContext().getResources().getDrawable(R.mipmap.c_gold);
        // A drawable from getDrawable has empty bounds until set, and ImageSpan draws it at those
        // bounds.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The image replaces exactly one character, the first of the suffix string.
        builder.setSpan(imageSpan, prase02.length(), prase02.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //钻石尾巴文本
        builder.setSpan(new ForegroundColorSpan(textColor), prase02.length(), prase03.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        return builder;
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
        return R.layout.popup_praise;
    }
}
