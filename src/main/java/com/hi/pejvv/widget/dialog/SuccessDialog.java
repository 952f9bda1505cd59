/*
 * Shows a full-screen success dialog with two alternative panels. An int style of 1 picks the
 * first panel and any other value picks the second. Each setter writes into the panel chosen by
 * that same rule and returns the dialog for chaining, so a caller calls switchView and the setters
 * with matching styles. Both ok buttons dismiss and then notify the click callback, and dismissal
 * clears the stored context.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

public class SuccessDialog extends BaseDialog {
    private Context context;
    private RelativeLayout commonView01, commonView02;
    private ImageView gradeImage, gradeImage02;
    private RelativeLayout gradeLayout02;
    private ViewClickCallback clickListener;
    private TextView continueText, continueText02, gradeText02;

    /**
     * bindViews runs after the super constructor, which passes text on to BaseDialog, so the
     * layout's views can be found here.
     */
    public SuccessDialog(Context mContext, String text) {
        super(mContext, text);
        context = mContext;
        bindViews(mContext);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    public int layoutId() {
        return R.layout.popup_common_success;
    }

    @Override
    public void initViews() {

    }

    private void bindViews(Context context) {
        gradeImage = (ImageView) findViewById(R.id.popupSuccessGrade);
        gradeLayout02 = (RelativeLayout) findViewById(R.id.popupSuccessGrade02);
        continueText = (TextView) findViewById(R.id.popupSuccessSucContinu);
        continueText02 = (TextView) findViewById(R.id.popupSuccessSucContinu02);
        commonView01 = (RelativeLayout) findViewById(R.id.popupCommonView01);
        commonView02 = (RelativeLayout) findViewById(R.id.popupCommonView02);
        gradeText02 = (TextView) findViewById(R.id.popupSuccessGrade02Text);
        gradeImage02 = (ImageView) findViewById(R.id.popupSuccessGradeImage02);
        View btnOk = findViewById(R.id.popupSuccessSucBtnOk);
        View btnOk02 = findViewById(R.id.popupSuccessSucBtnOk02);
        // Dismissal comes before the callback, so the callback runs with the dialog already
        // closing. Both ok buttons behave the same and pass their own view.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onViewClick(v);
                }
            }
        });
        btnOk02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onViewClick(v);
                }
            }
        });
    }


    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // loadGradeImage passes this context to GlideUtils, so images have to be loaded before
        // dismissal.
        this.context = null;
    }

    public SuccessDialog setClickListener(ViewClickCallback clickListener) {
        this.clickListener = clickListener;
        return this;
    }


    /**
     * Style 1 writes continueText, and any other value, for example 2 or 0, writes continueText02.
     */
    public SuccessDialog setContinueText(String text, int style) {
        if (style == 1) {
            continueText.setText(text);
        } else {
            continueText02.setText(text);
        }
        return this;
    }

    /**
     * Exactly one panel is visible afterwards: style 1 shows the first panel and everything else
     * shows the second.
     */
    public SuccessDialog switchView(int style) {
        if (style == 1) {
            commonView02.setVisibility(View.GONE);
            commonView01.setVisibility(View.VISIBLE);
        } else {
            commonView01.setVisibility(View.GONE);
            commonView02.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * index 1 loads into gradeImage, and any other index loads into the gradeLayout02 container. w
     * is passed through unchanged.
     */
    public SuccessDialog loadGradeImage(String url,int index,int w) {
        if (index == 1) {
            GlideUtils.loadImage(context, url, (View) gradeImage,w);
        } else {
            GlideUtils.loadImage(context, url, gradeLayout02,w);
        }
        return this;
    }

    /**
     * Style 1 sets only the first panel's image and ignores text. Any exception, such as a bad
     * resource id, is printed and the dialog is still returned.
     */
    public SuccessDialog setGrade(int resId,String text, int style) {
        try {
            if (style == 1) {
                gradeImage.setImageResource(resId);
            } else {
                gradeText02.setText(text);
                gradeImage02.setImageResource(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
