/*
 * Lays out recharge packages in a multi-type list: type 0 rows show a bag image with base and
 * extra diamond counts and a price, type 1 rows show a single image, and type 2 rows are left
 * blank. The constructor derives every size and margin once from half the screen width, and the
 * bind methods apply those pixel values to each row's layout params. setDisplayFlags decides
 * whether the diamond counts are visible, and release cancels any timer and drops the context, so
 * type 0 rows must not be bound after it.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.ui.recharge.payment.PayResultCallback;
import android.os.CountDownTimer;
import com.hi.pejvv.util.CustomViewUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

public class RechargeNewAdapter extends BaseMultiItemQuickAdapter<PReChargeModel,BaseViewHolder> {

	private CountDownTimer countDownTimer;


	private int itemWidth;
	private int itemHeight;
	private int moneyTextSize;
	private int smallTextSize;
	private int bagHeight;
	private int centerMarginTop;
	private int moneyMarginTop;
	private int moneyMarginTopTwo;
	private int bottomMargin;
	private int priceMarginTop;
	private int itemMargin;

	private boolean isShowDiamondNum;
	private boolean isShowLocalDiamondNum;

	private Context context;
	private PayResultCallback listener;
	public RechargeNewAdapter(Context context, @Nullable List<PReChargeModel> data) {
		super(data);
		this.context = context;
		addItemType(0, R.layout.item_new_recharge);
		addItemType(1, R.layout.item_new_recharge_mail_ticket);
		int width = DisplayUtil.getMobilleWidth();
		itemMargin = UIUtils.getDiments(R.dimen.value_12dp);
		// Each cell takes half the screen width minus two and a half margins; with a 1080 px
		// screen and a 36 px margin that is 540 - 72 - 18 = 450 px.
		itemWidth = width / 2 - itemMargin * 2 - itemMargin / 2;
		// Every later size is a fixed ratio of the cell height; for a 450 px width this gives
		// height 304, money text 48, small text 34, bag height 85 and center top 120, each
		// truncated to int.
		itemHeight = (int) (itemWidth / 1.48f);
		moneyTextSize = (int) (itemHeight / 6.29);
		smallTextSize = (int) (itemHeight / 8.91);
		bagHeight = (int) (itemHeight / 3.56);
		centerMarginTop = (int) (moneyTextSize * 2.5);
		// Centres one line of money text in the space above the bag strip: (304 - 85 - 48) / 2 =
		// 85 px with the sample sizes.
		moneyMarginTop = (itemHeight - bagHeight - moneyTextSize) / 2;
		// Same centring for two stacked lines of money text: (304 - 85 - 96) / 2 = 61 px.
		moneyMarginTopTwo = (itemHeight - bagHeight - moneyTextSize * 2) / 2;
		// Centres the small price text inside the bag strip and then lifts it 7 px: 304 - 85 + (85
		// - 34) / 2 - 7 = 237 px.
		priceMarginTop = itemHeight - bagHeight + (bagHeight - smallTextSize) / 2 - 7;
		// With the sample height this is 304 / 10.7, truncated to 28 px.
		bottomMargin = (int) (itemHeight / 10.7);
	}

	public int getItemSpacing(){
		// Twice itemMargin, e.g. 72 px when itemMargin is 36 px.
		return itemMargin * 2;
	}
	public int getItemHeight(){
		return itemHeight;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, PReChargeModel pReChargeModel) {
		bindItem(baseViewHolder,pReChargeModel);
	}

	protected void bindItem(BaseViewHolder baseViewHolder, PReChargeModel pReChargeModel) {
		// Dispatches on the model's type value; types other than 0, 1 and 2 fall through and
		// nothing is bound.
		if (pReChargeModel.getType() == 0) {
			bindBagItem(baseViewHolder, pReChargeModel);
        }else if(pReChargeModel.getType() == 1) {
        	bindImageItem(baseViewHolder, pReChargeModel);
        }else if (pReChargeModel.getType() == 2){
        	bindEmptyItem(baseViewHolder,pReChargeModel);
		}
	}

	// Empty placeholder items need no binding.
	private void bindEmptyItem(BaseViewHolder baseViewHolder, PReChargeModel pReChargeModel) {
	}

	private void bindImageItem(BaseViewHolder baseViewHolder, PReChargeModel pReChargeModel) {
		ImageView mailTicketImage = (ImageView) baseViewHolder.getView(R.id.itemNewRechageIv);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mailTicketImage
				.getLayoutParams();
		// Forces the image to the computed cell size and pushes it down by bottomMargin, the same
		// size and top offset that bindBagItem gives the bag cell.
		params.width = itemWidth;
		params.height = itemHeight;
		params.setMargins(0,bottomMargin,0,0);
		mailTicketImage.setLayoutParams(params);
		GlideUtils.loadTypedImage(context, pReChargeModel.getImage(), (View) mailTicketImage, 0);
	}
	private void bindBagItem(BaseViewHolder holder,PReChargeModel pReChargeModel) {
		if (pReChargeModel.getPayDataType() == 1){
			bottomMargin = 0 ;
		}
		RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.itemNewRechargeBag);
		RelativeLayout centerLayout  = (RelativeLayout) holder.getView(R.id.itemNewRechageCenter);
		ImageView fullImage = (ImageView) holder.getView(R.id.itemNewRechageFullReduction);
		TextView ruby = (TextView) holder.getView(R.id.itemNewRechangeMoney01);
		TextView gemstone = (TextView) holder.getView(R.id.itemNewRechangeMoney02);
		TextView price = (TextView) holder.getView(R.id.itemNewRechangeMoney03);
		ImageView mBagImage = (ImageView) holder.getView(R.id.itemRechageGifImage);

		// The bag cell gets the same width, height and top offset as an image cell.
		RelativeLayout.LayoutParams params = CustomViewUtils.setLayoutParams(itemWidth,itemHeight);
		params.setMargins(0,bottomMargin,0,0);
		itemLayout.setLayoutParams(params);
		GlideUtils.loadImage(mContext, pReChargeModel.getImage(), (View) mBagImage, 0);

		ruby.setTextSize(TypedValue.COMPLEX_UNIT_PX,moneyTextSize);
		gemstone.setTextSize(TypedValue.COMPLEX_UNIT_PX,moneyTextSize);
		price.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallTextSize);

		ruby.setText(UIUtils.getString(R.string.limited_filled) + pReChargeModel.getBaseDiamondNumber());
		gemstone.setText(UIUtils.getString(R.string.limited_send_again)+pReChargeModel.getExtraDiamonNumber());

		LogUtils.log("Recharge","position  old:"+pReChargeModel.getOldPrice()+"\t now"+pReChargeModel.getNowPrice()+"\nisShowlocalDiamondNum/:"+isShowLocalDiamondNum);

		// The struck-through form is used only when an old price exists and differs from the
		// current one as a string; an empty old price, or old "30" with now "30", gives the plain
		// current price, while "30.0" and "30" count as different.
		if (!TextUtils.isEmpty(pReChargeModel.getOldPrice()) && !pReChargeModel.getOldPrice().equals(pReChargeModel.getNowPrice())){
			price.setText(buildPriceSpan(pReChargeModel.getOldPrice(),pReChargeModel.getNowPrice()));
		}else{
			price.setText(getRechargeText()+ pReChargeModel.getNowPrice());
		}

		// The center block is right-aligned and inset from the right edge by bottomMargin.
		RelativeLayout.LayoutParams centerParams = CustomViewUtils.setLayoutParams();
		centerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		centerParams.setMargins(0,0,bottomMargin,0);
		centerLayout.setLayoutParams(centerParams);

		RelativeLayout.LayoutParams textParam = CustomViewUtils.setLayoutParams();


		// Zero or negative extra diamonds leave one centred line at moneyMarginTop (85 px in the
		// sample); otherwise the first line moves up to moneyMarginTopTwo (61 px) and the second
		// sits at centerMarginTop (120 px).
		if (pReChargeModel.getExtraDiamonNumber() <= 0) {
			textParam.setMargins(0,moneyMarginTop,0,0);
			gemstone.setVisibility(View.GONE);
		}else {
			RelativeLayout.LayoutParams gemParam = CustomViewUtils.setLayoutParams();
			gemParam.setMargins(0,centerMarginTop,0,0);
			gemstone.setVisibility(View.VISIBLE);
			gemstone.setLayoutParams(gemParam);

			textParam.setMargins(0,moneyMarginTopTwo,0,0);
		}

		ruby.setLayoutParams(textParam);

		RelativeLayout.LayoutParams smallParams = CustomViewUtils.setLayoutParams();
		smallParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		smallParams.setMargins(0, priceMarginTop, 0, 0);
		price.setLayoutParams(smallParams);

		// The badge is shown only for a positive cutdown amount and hidden otherwise.
		if (!TextUtils.isEmpty(pReChargeModel.getCutdownMoney()) && isPositiveAmount(pReChargeModel.getCutdownMoney())){
			fullImage.setVisibility(View.VISIBLE);
			// The badge is as tall as the money text, right-aligned, and lifted from the bottom by
			// bottomMargin.
			RelativeLayout.LayoutParams fParams = CustomViewUtils.setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,moneyTextSize);
			fParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			fParams.setMargins(0,0,0,bottomMargin);
			fullImage.setLayoutParams(fParams);
		}else{
			fullImage.setVisibility(View.GONE);
		}

		// Runs last; the second line stays hidden when there are no extra diamonds.
		if (isShowLocalDiamondNum){
			ruby.setVisibility(View.VISIBLE);
			gemstone.setVisibility(pReChargeModel.getExtraDiamonNumber() > 0 ? View.VISIBLE : View.GONE);
		}else{
			// INVISIBLE keeps both lines' space in the layout, so the price and badge stay where
			// they are when the counts are hidden.
			ruby.setVisibility(View.INVISIBLE);
			gemstone.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onViewRecycled(BaseViewHolder holder) {
		recycleHolder(holder);
	}
	public void recycleHolder(BaseViewHolder holder) {
		// Calls the base onViewRecycled, so the override above keeps the library's own recycling
		// steps.
		super.onViewRecycled(holder);
		if (holder != null) {
			holder.getView(R.id.itemNewRechargeBag);
		}
	}


	private void cancelTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Cancels the timer if one is set and clears context and listener; after this getRechargeText
	 * cannot read its string, so no type 0 row may be bound.
	 */
	public void release() {
		cancelTimer();
		context = null;
		listener = null;
	}

	/**
	 * For old "30" and now "25" the text is the price label, the unit and "30", then the
	 * current-price label, the unit and "25"; the strikethrough runs from the end of the label and
	 * unit to the end of "30", so only the old amount is struck. Being exclusive at its end, the
	 * span does not spread over the text appended after it.
	 */
	private SpannableStringBuilder buildPriceSpan(String oldPrice,String nowPrice){
		String price = UIUtils.getString(R.string.limited_price) + getRechargeText();
		String priceOld = price + oldPrice;
		String priceNow = UIUtils.getString(R.string.limited_current_price) + getRechargeText()+ nowPrice;
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(priceOld);
		builder.setSpan(new StrikethroughSpan(),price.length(),priceOld.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.append(priceNow);
		return builder;
	}

	private String getRechargeText(){
		return context.getString(R.string.recharge_new_text);
	}

	/**
	 * Trims before parsing, so " 5 " is positive; "0", "-1" and any text that is not a number,
	 * such as "abc", all give false through the caught NumberFormatException. The caller checks
	 * for empty text first, so null never reaches trim.
	 */
	private boolean isPositiveAmount(String amount){
		try {
			return Double.parseDouble(amount.trim()) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	/**
	 * Only rows bound after this call see the new flags; the method does not call
	 * notifyDataSetChanged itself.
	 */
	public void setDisplayFlags(boolean isShowDiamondNum,boolean isShowLocalDiamondNum){
		this.isShowDiamondNum = isShowDiamondNum;
		this.isShowLocalDiamondNum = isShowLocalDiamondNum;
	}

	public void setOnRechargeListener(PayResultCallback listener){
		this.listener = listener;
	}

}
