/*
 * Shows a configurable tip or confirm dialog whose texts, image row and buttons all come from a
 * Builder. A caller creates the dialog, calls setBuilder and then display, which binds every view
 * from the builder's values and shows it. showStyle decides whether the content is centred alone
 * or sits above an image-and-text row, and buttonStyle decides which buttons and close icon
 * appear. Every tap dismisses and then reports the builder's text to a ConfirmCallback. Dismissal
 * releases the builder, so each display needs a fresh setBuilder. watchTextHeight is a separate
 * helper that sizes a text view by its line count.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

public class TipDialog extends BaseDialog {
    /**
     * Set by setBuilder and nulled on dismissal.
     */
    private Builder builder;
    /**
     * Last height measured by the watchTextHeight listener.
     */
    private int textHeight;
    private TextView contentView;

    public TipDialog(Context context, String text) {
        super(context, text);
    }

    /**
     * Requires setBuilder first, because builder is dereferenced at once. Views are bound before
     * show so the dialog appears already configured.
     */
    public void display() {
        bindViews(builder.context);
        show();
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    public int layoutId() {
        return R.layout.include_dialog;
    }

    @Override
    public void initViews() {

    }

    public TipDialog setBuilder(Builder builder) {
        this.builder = builder;
        return this;
    }


    private void bindViews(Context context) {
        TextView okView = (TextView) findViewById(R.id.dialogOk);
        TextView cancelView = (TextView) findViewById(R.id.dialogCancel);
        View closeView = findViewById(R.id.dialogClose);
        contentView = (TextView) findViewById(R.id.dialogContent);
        View bottomView = findViewById(R.id.dialogBottomView);
        // A non-empty title wins. For example, a title of "" with a spannable set shows the
        // spannable.
        contentView.setText(TextUtils.isEmpty(builder.title) ? builder.spannableText : builder.title);
        okView.setText(StringUtils.isEmpty(builder.okText, UIUtils.getString(R.string.ok)));
        cancelView.setText(StringUtils.isEmpty(builder.cancelText, UIUtils.getString(R.string.cancel)));
        bindClicks(okView, cancelView, closeView, builder.listener);
        applyButtonLayout(builder.buttonStyle, okView, cancelView, closeView, bottomView);
        // Only the else branch calls bindBelowView, so the image-and-text row is made visible for
        // every style except SHOW_TEXT_CENTER.
        if (builder.showStyle == DialogStyle.SHOW_TEXT_CENTER) {
            // addRule changes the existing params, and setting them back makes the view lay out
            // again with the new rule.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentView.setLayoutParams(params);
            bindBelowView();
        }
    }

    /**
     * Each show style fills a different part of the row. A value with no branch here, such as a
     * button style, leaves the row visible with the layout's own content.
     */
    private void bindBelowView() {
        LinearLayout belowView = (LinearLayout) findViewById(R.id.dialogBelowView);
        belowView.setVisibility(View.VISIBLE);
        TextView beforeText = (TextView) findViewById(R.id.dialogBelowTextBefore);
        ImageView imageView = (ImageView) findViewById(R.id.dialogBelowImageView);
        TextView afterText = (TextView) findViewById(R.id.dialogBelowAfterText);
        TextView bottomContent = (TextView) findViewById(R.id.dialogBottomContent);

        // The text sits before the image, and the after text is hidden.
        if (builder.showStyle == DialogStyle.SHOW_IMAGE_BEFORE) {
            afterText.setVisibility(View.GONE);
            imageView.setImageResource(builder.imageRes);
            beforeText.setText(builder.beforeText);
        } else if (builder.showStyle == DialogStyle.SHOW_IMAGE_AFTER) {
            beforeText.setVisibility(View.GONE);
            afterText.setText(builder.afterSpannable);
            imageView.setImageResource(builder.imageRes);
        } else if (builder.showStyle == DialogStyle.SHOW_IMAGE_BOTTOM) {
            bottomContent.setVisibility(View.VISIBLE);
            imageView.setImageResource(builder.imageRes);
            afterText.setText(builder.afterSpannable);
            beforeText.setText(builder.beforeText);
            bottomContent.setText(builder.bottomText);
        } else if (builder.showStyle == DialogStyle.SHOW_IMAGE) {
            imageView.setImageResource(builder.imageRes);
            afterText.setText(builder.afterSpannable);
            beforeText.setText(builder.beforeText);
        } else if (builder.showStyle == DialogStyle.RESET_ALL_TEXT) {
            contentView.setGravity(Gravity.LEFT);
            belowView.setGravity(Gravity.LEFT);
            bottomContent.setGravity(Gravity.LEFT);
        }
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        // The base handling runs first, then the builder's context and listener are dropped.
        super.onDismissDialog(dialog);
        builder.context = null;
        builder.listener = null;
        builder = null;
    }

    /**
     * Re-sizes on every layout pass of textView. Above 6 lines the height is capped at
     * popMaxHeight, and only when the view is taller than that. At 6 lines or fewer the height
     * becomes the text height plus extraHeight, for example 120 + 20 = 140. Because FrameLayout
     * params replace the current ones, the parent is expected to be a FrameLayout.
     */
    public void watchTextHeight(final int popMaxHeight, final TextView textView, final int extraHeight) {
        textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int currentTextHeight = v.getHeight(); //获取文本高度
                int linecount = textView.getLineCount();
                textHeight = DisplayUtil.getViewHeight(textView);
                textView.getLayoutParams();
                LogUtils.print("faterPopup", "高度" + currentTextHeight + "\tlineCount:" + linecount + "\ttextHeight:" + textHeight+"\t"+extraHeight);
                if (linecount > 6) { //超过6行时限制最大高度
                    if (currentTextHeight > popMaxHeight) {
                        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, popMaxHeight)); //设置固定最大高度
                    }
                } else {
                    textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, textHeight + extraHeight)); //按文本实际高度加额外高度设置
                }
            }
        });
    }

    /**
     * listener is captured as a final parameter, so clearing builder.listener later does not
     * affect these handlers. Each handler dismisses before notifying, and close reports onCancel
     * like the cancel button.
     */
    private void bindClicks(View okView, View cancel, View closeView, final ConfirmCallback listener) {
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onOk(builder.text, v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(builder.text, v);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(builder.text, v);
                }
            }
        });
    }

    /**
     * ONE hides the bottom bar with INVISIBLE, which keeps its space, and shows only the close
     * icon. TOW, the builder default, hides close and keeps the layout's buttons. THREE shows
     * confirm only, FOR shows both buttons, and FIVE shows close plus confirm. A show style passed
     * here matches nothing and changes nothing.
     */
    private void applyButtonLayout(DialogStyle buttonStyle, View confirmView, View cancelView, View closeView, View layoutView) {
        if (buttonStyle == DialogStyle.ONE) {
            layoutView.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.VISIBLE);
        } else if (buttonStyle == DialogStyle.TOW) {//隐藏右上角的关闭按钮
            closeView.setVisibility(View.GONE);
            layoutView.setVisibility(View.VISIBLE);
        } else if (buttonStyle == DialogStyle.THREE) {//隐藏右上角的关闭按钮
            closeView.setVisibility(View.GONE);
            layoutView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
        } else if (buttonStyle == DialogStyle.FOR) {//隐藏右上角的关闭按钮
            closeView.setVisibility(View.GONE);
            layoutView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        } else if (buttonStyle == DialogStyle.FIVE) {//显示右上角的关闭按钮
            closeView.setVisibility(View.VISIBLE);
            layoutView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
        }
    }

    /**
     * Collects every setting before display. Defaults are a centred text and the TOW button
     * layout. text is never displayed and is only handed back to the listener on taps.
     */
    public static class Builder {
        private boolean cancelable;
        private String okText;
        private String cancelText;
        private String title;
        private Context context;
        private String text;
        private String beforeText;
        private String bottomText;
        private ConfirmCallback listener;
        private int imageRes;
        private SpannableStringBuilder afterSpannable;
        private SpannableStringBuilder spannableText;
        private DialogStyle showStyle = DialogStyle.SHOW_TEXT_CENTER;
        private DialogStyle buttonStyle = DialogStyle.TOW;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBottomText(String bottom) {
            this.bottomText = bottom;
            return this;
        }

        public Builder setBeforeText(String beforeText) {
            this.beforeText = beforeText;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setButtonStyle(DialogStyle buttonStyle) {
            this.buttonStyle = buttonStyle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setListener(ConfirmCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSpannableText(SpannableStringBuilder spannableText) {
            this.spannableText = spannableText;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setAfterText(String afterText) {
            // setAfterText and setAfterSpannable write the same field, so the last call wins.
            this.afterSpannable = new SpannableStringBuilder().append(afterText);
            return this;
        }

        public Builder setAfterSpannable(SpannableStringBuilder afterSpannable) {
            this.afterSpannable = afterSpannable;
            return this;
        }

        public Builder setShowStyle(DialogStyle showStyle) {
            this.showStyle = showStyle;
            return this;
        }
    }

    /**
     * The first six values are show styles and ONE through FIVE are button styles. Either setter
     * accepts any value, and a value of the wrong group falls through its branches without
     * changes.
     */
    public enum DialogStyle {
        SHOW_IMAGE, SHOW_IMAGE_BEFORE, SHOW_IMAGE_AFTER, SHOW_IMAGE_BOTTOM, SHOW_TEXT_CENTER, RESET_ALL_TEXT, ONE, TOW, THREE, FOR, FIVE
    }
}
