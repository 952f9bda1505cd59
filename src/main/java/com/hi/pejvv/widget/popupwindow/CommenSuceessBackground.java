/*
 * Shows a success popup that holds two alternative layouts in one inflated view. The constructor
 * builds and initialises the window at once, so the views exist before any setter runs. Each
 * setter takes a type: 1 targets the first layout, and any other value targets the second.
 * show(type) only switches which layout is visible and makes no call that displays the window.
 * Both ok buttons dismiss the popup and then notify the finish listener with the tapped view.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.listener.OnFinishListener;

public class CommenSuceessBackground extends FatherPop {

    private Context mContext;
    private RelativeLayout mIvPrize02, mRLView01, mRLView02;
    private ImageView mIvPrize, mIvGradeImage02;
    private TextView mTvContent, mContent02Tv, mTvContent02;
    private OnFinishListener mOnFinish;

    public CommenSuceessBackground(Context context, String tag) {
        super(context, 1f, tag);
        this.mContext = context;
        // Runs in the constructor, so setContent, setImageUrl and show can be chained right after
        // creation without a null view field.
        initPopWindow(getView(context), R.style.take_dialog_anim);
    }

    private View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_common_success, null);
        mIvPrize = (ImageView) view.findViewById(R.id.popupSuccessGrade);

        mIvPrize02 = (RelativeLayout) view.findViewById(R.id.popupSuccessGrade02);

        mTvContent = (TextView) view.findViewById(R.id.popupSuccessSucContinu);
        mTvContent02 = (TextView) view.findViewById(R.id.popupSuccessSucContinu02);
        mRLView01 = (RelativeLayout) view.findViewById(R.id.popupCommonView01);
        mRLView02 = (RelativeLayout) view.findViewById(R.id.popupCommonView02);
        mContent02Tv = (TextView) view.findViewById(R.id.popupSuccessGrade02Text);
        mIvGradeImage02 = (ImageView) view.findViewById(R.id.popupSuccessGradeImage02);

        View ok = view.findViewById(R.id.popupSuccessSucBtnOk);
        View ok02 = view.findViewById(R.id.popupSuccessSucBtnOk02);
        // The two ok handlers are identical, so either layout's button ends the popup the same
        // way.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnFinish != null) {
                    mOnFinish.onFinish(v);
                }
            }
        });
        ok02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnFinish != null) {
                    mOnFinish.onFinish(v);
                }
            }
        });
        return view;
    }

    public CommenSuceessBackground setOnFinish(OnFinishListener onFinish) {
        this.mOnFinish = onFinish;
        return this;
    }

    /**
     * Writes only one of the two content views, so a caller that switches type with show must set
     * the content for that same type.
     */
    public CommenSuceessBackground setContent(String content, int type) {
        if (type == 1) {
            mTvContent.setText(content);
        } else mTvContent02.setText(content);
        return this;
    }

    public CommenSuceessBackground show(int type) {
        if (type == 1) {
            mRLView02.setVisibility(View.GONE);
            mRLView01.setVisibility(View.VISIBLE);
        } else {
            mRLView01.setVisibility(View.GONE);
            mRLView02.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Type 1 loads the URL into the first layout's image, and any other type loads it into the
     * second layout's RelativeLayout. defaultImage is passed through to GlideUtils.
     */
    public CommenSuceessBackground setImageUrl(String url, int type, int defaultImage) {
        if (type == 1) {
            GlideUtils.loadImage(mContext, url, (View) mIvPrize, defaultImage);
        } else {
            GlideUtils.loadImage(mContext, url, mIvPrize02, defaultImage);
        }

        return this;
    }

    /**
     * Here url is a drawable resource id. With type 1, content is ignored. Otherwise content goes
     * to the second layout's grade text and the id to its grade image. Any exception is printed
     * and the builder is still returned.
     */
    public CommenSuceessBackground setImageUrl(int url, String content, int type) {
        try {
            if (type == 1) {
                mIvPrize.setImageResource(url);
            } else {
                mContent02Tv.setText(content);
                mIvGradeImage02.setImageResource(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
