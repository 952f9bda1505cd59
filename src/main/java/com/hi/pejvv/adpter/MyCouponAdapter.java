/*
 * Binds DiscountCouponModel items to item_my_coupon rows. Each row shows the discount amount in
 * mixed text sizes, a minimum-spend line, an expiry date, and a button that opens the recharge
 * popup and stores the resulting balance in UserSession. The base adapter's mContext is used for
 * the popup and the session write, and releaseContext clears it.
 */
package com.hi.pejvv.adpter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.account.DiscountCouponModel;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

public class MyCouponAdapter extends BaseQuickAdapter<DiscountCouponModel, BaseViewHolder> {

    public MyCouponAdapter(@Nullable List<DiscountCouponModel> data) {
        super(R.layout.item_my_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountCouponModel data) {
        bindItem(helper, data);
    }

    protected void bindItem(BaseViewHolder helper, DiscountCouponModel bean) {
        TextView itemMyCounponMoney = helper.getView(R.id.itemMyCounponMoney);
        TextView itemMyCouponFullCut = helper.getView(R.id.itemMyCouponFullCut);
        TextView itemMyCouponTerm = helper.getView(R.id.itemMyCouponTerm);
        TextView itemMyCouponImmediately = helper.getView(R.id.itemMyCouponImmediately);

        // The numeric amount is turned into a string by concatenation, so buildReducingText gets
        // its plain decimal form.
        itemMyCounponMoney.setText(buildReducingText(""+bean.getCutdownMoney()));
        // The minimum-spend value fills the placeholder of the discount_coupon_useable_price
        // format string.
        itemMyCouponFullCut.setText(String.format(UIUtils.getString(R.string.discount_coupon_useable_price),""+bean.getUseablePrice()));
        // The expiry timestamp is stringified and converted to a date by TimeUtils before being
        // put under the validity title.
        itemMyCouponTerm.setText(buildValidityText(TimeUtils.getTimestampToDate(""+bean.getUselessTime())));

        itemMyCouponImmediately.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // When a recharge completes, its money value is written to UserSession as the new
                // balance using the adapter's mContext.
                GoActivity.newInstance().goRechargePopup(mContext, 210, new RechagePayListener(){
                    @Override
                    public void onRecharge(long money, String payMethod, PayCompleteModel gameBookModel) {
                        UserSession.setBalance(mContext, money);
                    }
                });
            }
        });
    }


    /**
     * 设置有效期标题文字
     */
    private SpannableStringBuilder buildValidityText(String validityText){
        // The validity title goes on the first line and the date on the second, with no styling
        // spans.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String title = UIUtils.getString(R.string.my_coupon_validity);
        spannableStringBuilder.append(title + "\n");
        spannableStringBuilder.append(validityText);

        return spannableStringBuilder;
    }

    /**
     * 设置代金金额
     */
    private SpannableStringBuilder buildReducingText(String money){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String title = UIUtils.getString(R.string.my_coupon_reducing);
        String yuan = UIUtils.getString(R.string.my_coupon_yuan);
        spannableStringBuilder.append(title);
        spannableStringBuilder.append(money);
        //设置代金券标题字体大小
        spannableStringBuilder.setSpan(
                new AbsoluteSizeSpan(14, true /* dip */),
                0, /* start */
                title.length(), /* end */
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置代金券初始金额字体大小
        spannableStringBuilder.setSpan(
                new AbsoluteSizeSpan(32, true /* dip */),
                title.length(),
                spannableStringBuilder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The unit is appended only after the amount span is set; because that span excludes its
        // end, the unit does not take the 32dip size and gets its own 14dip span instead.
        int yuanIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(yuan);
        //设置代金券“元”的字体大小
        spannableStringBuilder.setSpan(
                new AbsoluteSizeSpan(14, true /* dip */),
                yuanIndex,
                spannableStringBuilder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    /**
     * After this call the click handler would pass a null context to the popup and balance calls,
     * so it is meant for when the rows will no longer be tapped.
     */
    public void releaseContext(){
        this.mContext = null;
    }
}
