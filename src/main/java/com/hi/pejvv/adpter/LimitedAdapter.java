/*
 * Lays out limited-time recharge offers in item_new_recharge, sizing every element from the screen
 * width passed to the constructor. The constructor derives the bag image size, text sizes and top
 * margins once. bindRecharge applies them to each row, loads the offer image into the bag
 * background, shows the base and bonus diamond counts, and builds the price line, striking through
 * the old price when it differs from the current one. setFlags decides whether the diamond lines
 * are visible, and getSpacing exposes twice the item padding.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.util.CustomViewUtils;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

/**
 * 限时充值适配器
 */
public class LimitedAdapter extends BaseQuickAdapter<PReChargeModel, BaseViewHolder> {

    private Context context;

    /**
     * Item padding read from the value_12dp dimension.
     */
    private int padding;
    private int bagWidth;
    private int bagHeight;

    private int moneyTextSize;
    private int smallTextSize;

    private int bagMarginTop;
    private int priceMarginTop;
    private int rowHeight;
    private int marginTop;
    private int secondMarginTop;
    private int extraMarginTop;

    private boolean showBadge;
    /**
     * Read on every bind and false by default, so the diamond lines stay invisible until setFlags
     * passes true and rows are bound again.
     */
    private boolean showPrice;

    @Override
    protected void convert(BaseViewHolder helper, PReChargeModel item) {
        bindRecharge(helper, item);
    }

    /**
     * Every derived size is truncated to int. For screenWidth 1080: bagWidth 511, bagHeight 370,
     * moneyTextSize 58, smallTextSize 41, rowHeight 103, extraMarginTop 145, bagMarginTop 34.
     */
    public LimitedAdapter(Context context, @Nullable List<PReChargeModel> data,int screenWidth) {
        super(R.layout.item_new_recharge, data);
        this.context = context;
        padding = UIUtils.getDiments(R.dimen.value_12dp);

        bagWidth = (int) (screenWidth/ 2.11);
        bagHeight = (int) (bagWidth / 1.38f);

        moneyTextSize = (int) (bagHeight / 6.29);
        smallTextSize = (int) (bagHeight / 8.91);
        rowHeight = (int) (bagHeight / 3.56);
        extraMarginTop = (int) (moneyTextSize * 2.5);
        // Centres one money line in the space above the bottom row: (370-103-58)/2 = 104.
        // secondMarginTop does the same for two stacked lines, subtracting the text size twice:
        // (370-103-116)/2 = 75.
        marginTop = (bagHeight - rowHeight - moneyTextSize) / 2;
        secondMarginTop = (bagHeight - rowHeight - moneyTextSize * 2) / 2;
        // Puts the small price text at the vertical middle of the bottom row, moved up by 7: 267 +
        // (103-41)/2 - 7 = 291.
        priceMarginTop = (bagHeight - rowHeight) + (rowHeight - smallTextSize) / 2 - 7;
        bagMarginTop = (int) (bagHeight / 10.7);
    }

    public int getSpacing(){
        // Twice the padding, e.g. 2 × value_12dp in pixels.
        return padding * 2;
    }

    protected void bindRecharge(BaseViewHolder helper, PReChargeModel model) {
        RelativeLayout bags = helper.getView(R.id.itemNewRechargeBag);
        RelativeLayout centerlayout = helper.getView(R.id.itemNewRechageCenter);

        TextView money01 = helper.getView(R.id.itemNewRechangeMoney01);
        TextView money02 = helper.getView(R.id.itemNewRechangeMoney02);
        TextView money03 = helper.getView(R.id.itemNewRechangeMoney03);

        // Layout params are rebuilt on every bind, so a recycled row always gets the sizes
        // computed in the constructor.
        LayoutParams layoutParams = CustomViewUtils.setLayoutParams(bagWidth, bagHeight);
        layoutParams.setMargins(0, bagMarginTop, 0, 0);
        bags.setLayoutParams(layoutParams);
        GlideUtils.loadImage(context, model.getImage(), bags, 0);

        money01.setTextSize(TypedValue.COMPLEX_UNIT_PX, moneyTextSize);
        money02.setTextSize(TypedValue.COMPLEX_UNIT_PX, moneyTextSize);
        money03.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        money01.setText(UIUtils.getString(R.string.limited_filled) + model.getBaseDiamondNumber());
        money02.setText(UIUtils.getString(R.string.limited_send_again) + model.getExtraDiamonNumber());

        // A null or empty old price, or one equal to the current price, shows only the current
        // price after the recharge_new_text label. The comparison is on strings, so "10" and
        // "10.00" count as different and take the struck-through branch.
        if (TextUtils.isEmpty(model.getOldPrice()) || model.getOldPrice().equals(model.getNowPrice())) {
            money03.setText(getNewTextLabel() + model.getNowPrice());
        } else {
            SpannableStringBuilder spliceText = buildPriceText(model.getOldPrice(), model.getNowPrice());
            money03.setText(spliceText);
        }


        LayoutParams layoutParam01 = CustomViewUtils.setLayoutParams();
        // The text block is aligned to the bag's right edge, with bagMarginTop reused as its right
        // margin.
        layoutParam01.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParam01.setMargins(0, 0, bagMarginTop, 0);
        centerlayout.setLayoutParams(layoutParam01);

        LayoutParams money01Params = CustomViewUtils.setLayoutParams();

        // With a bonus, money02 sits extraMarginTop (145) down and money01 uses the two-line
        // margin (75). Without one, money02 is GONE and money01 uses the single-line margin (104).
        if (model.getExtraDiamonNumber() > 0) {
            LayoutParams money02Params = CustomViewUtils.setLayoutParams();
            money02Params.setMargins(0, extraMarginTop, 0, 0);
            money02.setVisibility(View.VISIBLE);
            money02.setLayoutParams(money02Params);

            money01Params.setMargins(0, secondMarginTop, 0, 0);
        } else {
            money01Params.setMargins(0, marginTop, 0, 0);
            money02.setVisibility(View.GONE);
        }


        money01.setLayoutParams(money01Params);

        LayoutParams money03Params = CustomViewUtils.setLayoutParams();
        money03Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        money03Params.setMargins(0, priceMarginTop, 0, 0);
        money03.setLayoutParams(money03Params);

        // Applied after the branch above, so this visibility overrides the bonus-based setting for
        // both lines.
        if (showPrice) {
            money01.setVisibility(View.VISIBLE);
            money02.setVisibility(View.VISIBLE);
        } else {
            money01.setVisibility(View.INVISIBLE);
            money02.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With old price 30 and current price 25, the text is the limited_price label, the new-text
     * label and 30, followed by the current-price label, the new-text label and 25. The strike
     * spans from preLable's length to oldPriceLabel's length, covering only the 30. The current
     * price is appended after the span's end, so INCLUSIVE_EXCLUSIVE leaves it unstruck.
     */
    private SpannableStringBuilder buildPriceText(String oldPrice, String nowPrice){

        String preLable = UIUtils.getString(R.string.limited_price) + getNewTextLabel();
        String oldPriceLabel = preLable + oldPrice;
        String currentPriceLabel =  UIUtils.getString(R.string.limited_current_price) + getNewTextLabel() + nowPrice;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(oldPriceLabel);
        StrikethroughSpan strikethrough = new StrikethroughSpan();
        builder.setSpan(strikethrough, preLable.length(),  oldPriceLabel.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(currentPriceLabel);
        return builder;
    }

    private String getNewTextLabel(){
        // Read from the held context on each call rather than cached.
        return context.getString(R.string.recharge_new_text);
    }

    /**
     * Does not notify the adapter, so the new flags take effect only when rows are next bound.
     */
    public void setFlags(boolean showBadge, boolean showPrice) {
        this.showBadge = showBadge;
        this.showPrice = showPrice;
    }
}
