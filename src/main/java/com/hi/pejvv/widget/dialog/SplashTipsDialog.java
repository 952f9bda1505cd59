/*
 * Shows a blocking notice on launch whose body mixes styled paragraphs with two tappable links.
 * loadData stops the dialog from being cancelled by back or an outside touch, fills the text view
 * from buildTipsText and enables link handling. The confirm button calls the listener's onConfirm,
 * while the cancel button just shows a toast. Tapping either link opens a page through GoActivity
 * and then asks the listener to dismiss, so a listener must be set before the text can be tapped.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

public class SplashTipsDialog extends LayoutBaseDialog {

    /**
     * Must be non-null by the time a link is tapped, since the link handlers call it without a
     * check; the confirm button does check.
     */
    private TipsListener listener;

    public SplashTipsDialog(Context context) {
        super(context);
    }

    public void setListener(TipsListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadData() {

        // With both calls, the confirm button and the link taps are the only controls that reach
        // the listener; back and outside touches do nothing.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView content = findViewById(R.id.splashTipsContent);
        SpannableStringBuilder sb = buildTipsText();
        content.setText(sb);
        // Without LinkMovementMethod the ClickableSpans would draw but not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.tipsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a hint only; the dialog stays open.
                UIUtils.showToast(UIUtils.getString(R.string.tips_toast));
            }
        });
        findViewById(R.id.tipsConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Builds the notice as alternating segments: a bold heading in text_black followed by body
     * text in text_black_color, repeated for sections 04 to 07 and 08, with the two 08 links in
     * colorPrimary. Each segment records start as the current length, appends, then spans start to
     * the new length; every span is INCLUSIVE_EXCLUSIVE, so appending at the end never stretches
     * an earlier span.
     */
    private SpannableStringBuilder buildTipsText() {

        String tips02 = UIUtils.getString(R.string.tips_02);
        String tips03 = UIUtils.getString(R.string.tips_03);
        String tips04 = UIUtils.getString(R.string.tips_04);
        String tips04_1 = UIUtils.getString(R.string.tips_04_1);
        String tips05 = UIUtils.getString(R.string.tips_05);
        String tips05_1 = UIUtils.getString(R.string.tips_05_1);
        String tips66 = UIUtils.getString(R.string.tips_66);
        String tips66_1 = UIUtils.getString(R.string.tips_66_1);
        String tips06 = UIUtils.getString(R.string.tips_06);
        String tips06_1 = UIUtils.getString(R.string.tips_06_1);
        String tips07 = UIUtils.getString(R.string.tips_07);
        String tips07_1 = UIUtils.getString(R.string.tips_07_1);
        String tips08 = UIUtils.getString(R.string.tips_08);
        String tips08_1 = UIUtils.getString(R.string.tips_08_1);
        String tips08_1_1 = UIUtils.getString(R.string.tips_08_1_1);
        String tips08_2 = UIUtils.getString(R.string.tips_08_2);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Each paragraph opens with two full-width spaces as an indent; later paragraphs get them
        // after a newline.
        ssb.append("　　");

        ssb.append(tips02);
        ssb.append("\n　　").append(tips03);
        int start = ssb.length();
        // Covers everything appended so far, tips02 and tips03, as body text.
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_color)), 0, start,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // start equals the length here, so this span has no width when it is set.
        ssb.setSpan(new StyleSpan(Typeface.NORMAL), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(tips04);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Updating start after every append is what keeps the next span on only the new segment;
        // skipping it would restyle the previous one.
        start = ssb.length();
        ssb.append(tips04_1);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_color)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(tips05);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(tips05_1);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_color)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(tips66);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(tips66_1);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_color)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(tips06);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(tips06_1);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_color)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(tips07);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(tips07_1);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_color)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        // A newline starts the last paragraph, and its heading spans include the newline and
        // indent because start was taken before them.
        ssb.append("\n　　").append(tips08);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(tips08_1);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimary)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Link to the agreement page; after opening it the dialog asks the listener to close it
        // rather than dismissing itself.
        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View v) {
                            GoActivity.newInstance().goAgreement(mContextBase);
                            listener.onDismissRequest();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ds.linkColor);
                            ds.setUnderlineText(false);
                        }
                    }, start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(tips08_1_1);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimary)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Same handling as the agreement link, for the policy page.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                GoActivity.newInstance().goPolicy(mContextBase);
                listener.onDismissRequest();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        // Closing body text after the links, back in text_black_color.
        ssb.append(tips08_2);
        ssb.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_black_color)), start, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = ssb.length();

        return ssb;
    }

    /**
     * onConfirm comes from the confirm button; onDismissRequest comes from either link after its
     * page is opened.
     */
    public interface TipsListener {
        void onDismissRequest();
        void onConfirm();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_splash_tips;
    }
}
