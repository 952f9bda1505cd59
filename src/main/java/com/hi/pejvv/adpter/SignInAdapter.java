/*
 * Binds the daily sign-in popup: each row shows a day icon, an open icon, a bottom strip and a
 * reward text. A position below signedCount counts as signed and gets the selected icons; later
 * positions get the normal ones. Icons come from six-entry tables indexed by layout position, and
 * the reward text is built from the bean's award type.
 */
package com.hi.pejvv.adpter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.popupwindow.model.SignInBean;

import java.util.List;

public class SignInAdapter extends BaseQuickAdapter<SignInBean,BaseViewHolder> {

    /**
     * Three parallel tables of six icons each; entry i is used for the row at layout position i.
     */
    private int [] normalIcons = new int[]{ R.mipmap.sign_in_one_nor, R.mipmap.sign_in_tow_nor, R.mipmap.sign_in_three_nor,
            R.mipmap.sign_in_four_nor, R.mipmap.sign_in_five_nor, R.mipmap.sign_in_six_nor };
    private int [] selectedIcons = new int[]{ R.mipmap.sign_in_one_sel, R.mipmap.sign_in_tow_sel, R.mipmap.sign_in_three_sel,
            R.mipmap.sign_in_four_sel, R.mipmap.sign_in_five_sel, R.mipmap.sign_in_six_sel };
    private int [] successIcons = new int[]{ R.mipmap.sign_in_success_one, R.mipmap.sign_in_success_tow, R.mipmap.sign_in_success_three,
            R.mipmap.sign_in_success_for, R.mipmap.sign_in_success_five, R.mipmap.sign_in_success_six };
    /**
     * Every day shares these two bottom strip images; only the top icons change with position.
     */
    private int bottomNormalIcon = R.mipmap.sign_in_one_nor_bottom ;
    private int bottomSelectedIcon = R.mipmap.sign_in_one_sel_bottom ;
    /**
     * Days already signed, fixed at construction; rows at positions below it are drawn as signed.
     */
    private int signedCount ;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SignInBean signInBean) {
        bindSignItem(baseViewHolder,signInBean);
    }

    public SignInAdapter(@Nullable List<SignInBean> data,int signedCount) {
        super(R.layout.popup_item_sign_in, data);
        this.signedCount = signedCount;
    }

    protected void bindSignItem(BaseViewHolder baseViewHolder, SignInBean signInBean) {
        ImageView background = (ImageView) baseViewHolder.getView(R.id.itemSignInBackground);
        ImageView openIv = (ImageView) baseViewHolder.getView(R.id.itemSignInOpenIv);
        ImageView bottomBackground = (ImageView) baseViewHolder.getView(R.id.itemSignInBackgroundBottom);
        TextView textView = (TextView) baseViewHolder.getView(R.id.itemSignInText);
        // Visibility and color are set again on every bind because rows are reused.
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.WHITE);
        int position = baseViewHolder.getLayoutPosition();
        // With signedCount 3, positions 0, 1 and 2 are signed and 3 to 5 are not; with 0 every row
        // is unsigned.
        if (signedCount == 0) {
            updateSignView(false,background,openIv,bottomBackground,textView,position,signInBean);
        }else {
            if (position < signedCount) {
                updateSignView(true,background,openIv,bottomBackground,textView,position,signInBean);
            }else {
                updateSignView(false,background,openIv,bottomBackground,textView,position,signInBean);
            }
        }
    }
    public void updateSignView(boolean isSigned,ImageView background,ImageView openIv,ImageView bottomBackground,
                               TextView textView,int position,SignInBean signInBean){
        // Only positions 0 to 5 have entries in the icon tables; for position 6 or more nothing is
        // set here, which also keeps the array indexes in range.
        if (position < 6) {
            // The open icon is set whether or not the day is signed.
            openIv.setImageResource(successIcons[position]);
            if (isSigned) {
                background.setImageResource(selectedIcons[position]);
                bottomBackground.setImageResource(bottomSelectedIcon);
            }else {
                background.setImageResource(normalIcons[position]);
                bottomBackground.setImageResource(bottomNormalIcon);
            }
            textView.setText(getAwardText(signInBean));
        }
    }
    public String getAwardText(SignInBean signInBean){
        String awardText = "" ;
        // Type 1 gives the diamond label and the points as an integer; types 2 and 3 give the same
        // box label, multiplier and "%"; type 0 or any other value leaves the text empty.
        switch (signInBean.getAwardType()) {
            case 0:
                break;
            case 1:
                awardText = UIUtils.getString(R.string.signin_diamond) + StringUtils.changeDoubleValueInt(signInBean.getAvailablePoints());
                break;
            case 2:
                awardText = UIUtils.getString(R.string.signin_box_x) + StringUtils.changePercentToPoint(signInBean.getBoxMultiplying()) +"%";
                break;
            case 3:
                awardText = UIUtils.getString(R.string.signin_box_x) + StringUtils.changePercentToPoint(signInBean.getBoxMultiplying()) +"%";
                break;
        }
        return awardText ;
    }
}
