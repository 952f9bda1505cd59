/*
 * Builds the lucky box detail screen in code inside the activity's root layout: a title bar with
 * close and rule buttons, a four-column grid of boxes, a pay bar, a gift list and two floating
 * hint texts. Once the layout is built it requests the detail data and fills both adapters. From
 * then on each tap on a box toggles it, recomputes a tiered total from the unit price and
 * discount, and rewrites the pay bar and hint. The open button sends the flagged box ids and the
 * last computed total to a recharge dialog, and after a successful payment the order's rewards are
 * shown in a lottery dialog. A handler re-runs a strip animation five seconds after each run ends,
 * until release() clears it and frees bitmaps and views.
 */
package com.hi.pejvv.ui.luckyBox.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.game.model.RechargeType;
import com.hi.pejvv.adpter.LuckyBoxAdapter;
import com.hi.pejvv.adpter.LuckyBoxGiftAdapter;
import com.hi.pejvv.base.ViewFinder;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.LuckyBoxConfig;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.LuckyBoxDialogModel;
import com.hi.pejvv.model.LuckyBoxGiftModel;
import com.hi.pejvv.model.LuckyBoxModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.ui.luckyBox.LuckyBoxActivity;
import com.hi.pejvv.util.AsstesUtils;
import com.hi.pejvv.util.BitmapUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.LuckyBoxDisplayParame;
import com.hi.pejvv.volley.bean.LuckyBoxGetRewardParams;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.recyclerview.manger.LuckyBoxGiftManager;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 幸运盒子详情页视图
 */

public class LuckyBoxDetailView extends ViewFinder {
    //Bitmap
    private Bitmap titleBitmap, closeBitmap, ruleBitmap, listBackgroundBitmap, payBarBitmap,
            saleTextBitmap, highlightButtonBitmap, normalButtonBitmap, grandPrizeBitmap, reductionBitmap, stripBitmap;
    /**
     * Holds the hosting LuckyBoxActivity; it is cast to Activity to finish the screen and set to
     * null at the end of release().
     */
    private Context context;

    //List
    private List<LuckyBoxModel> boxList;
    /**
     * Besides feeding the box grid, a null value marks the view as released, so requestDisplayData
     * drops responses that arrive after release().
     */
    private LuckyBoxAdapter boxAdapter;
    /**
     * Text form of the last price passed to updatePayText. After a tap leaves selectCount above
     * zero, it is the computed total that openRechargeDialog sends to the dialog.
     */
    private String luckyBoxId, rules, priceText;
    //ui
    private RelativeLayout titleLayout, rootLayout;
    /**
     * openGiftButton swaps between the normal and highlighted bitmaps in updatePayText, depending
     * on whether any box is selected.
     */
    private ImageView closeButton, ruleButton, openGiftButton;
    private RecyclerView boxListView, giftListView;
    /**
     * payMoneyView shows the two-line, two-colour price summary. grandPrizeText and
     * verticalReductionText float over the other views and start invisible.
     */
    private TextView payMoneyView, grandPrizeText, verticalReductionText;
    /**
     * Unit price of one box, taken from the server response and used as the base of every tier
     * computed in the item click listener.
     */
    private double price;
    /**
     * Created before initView so the strip animation started from applyDisplayData can already
     * post its delayed repeat.
     */
    private LuckyBoxHandler handler;
    /**
     * Starts INVISIBLE and is shown only once display data has been applied.
     */
    private LinearLayout payLayout;
    /**
     * Created once by showVerticalStrip; it stays null until the first data load.
     */
    private ImageView verticalStripImage;
    /**
     * Number of boxes whose model flag is on. It is kept in step with the grid only by the item
     * click listener and never drops below zero.
     */
    private int selectCount;
    /**
     * Per-box discount, subtracted once per box in the middle tier and twice per box in the top
     * tier.
     */
    private double discountedPrice;
    // 叠加优惠商品数量
    private int discountedGoodsNumber;
    // 全部减免商品数量
    private int fullReductionNumber;
    /**
     * Guards showVerticalStrip so the strip view is added to the root only on the first
     * applyDisplayData call.
     */
    private boolean dataLoaded;
    /**
     * Supplied from outside. scrollContentTo does nothing until it is set.
     */
    private NestedScrollView scrollView;

    //礼物相关
    private LuckyBoxGiftAdapter giftAdapter;

    /**
     * Stores the outer scroller that scrollContentTo drives.
     */
    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Construction does all the work: it keeps the context and id, creates the handler, then
     * initView loads images, builds the layout, starts the data request and binds the listeners,
     * in that order.
     */
    public LuckyBoxDetailView(LuckyBoxActivity luckyBoxActivity, String luckyBoxId) {
        super(luckyBoxActivity);
        this.context = luckyBoxActivity;
        this.luckyBoxId = luckyBoxId;
        handler = new LuckyBoxHandler(luckyBoxActivity);
        initView();
    }

    // 请求展示页数据
    private void requestDisplayData() {
        // Only the lucky box id is sent. The whole page is built from the response.
        LuckyBoxDisplayParame parame = new LuckyBoxDisplayParame();
        parame.setLuckBoxId(luckyBoxId);
        // The callback runs later on the response, so the view may already have been released by
        // then.
        WawaApi.getLuckyBoxDetail(context, false, parame, new ResponseCallback() {
            // Returns early if release() has already nulled boxAdapter, because applyDisplayData
            // would use adapters and views that are gone.
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject dataObject) {
                if (boxAdapter == null) return;
                applyDisplayData(dataObject);
            }

            // On error nothing is applied, so the pay bar and prize text keep the INVISIBLE state
            // set in buildLayout.
            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    /**
     * Copies the pricing fields, parses the box and gift arrays into models, refreshes both
     * adapters, then updates the prize count and the idle pay text and makes the hidden views
     * visible. The order matters, because showVerticalStrip sizes the strip from the box adapter's
     * data, which must be set first.
     */
    public void applyDisplayData(JSONObject dataObject) {
        //规则
        price = dataObject.optDouble("price");
        rules = dataObject.optString("rules");
        discountedPrice = dataObject.optDouble("discountedPrice");
        discountedGoodsNumber = dataObject.optInt("discountedGoodsNumber");
        // The top tier starts at twice the middle-tier threshold. For example,
        // discountedGoodsNumber 3 gives fullReductionNumber 6.
        fullReductionNumber = discountedGoodsNumber * 2;
        //列表
        JSONArray boxArray = dataObject.optJSONArray("boxList");
        // Each array is turned back into a JSON string and handed to FaseJsonUtils to build the
        // model list.
        List<LuckyBoxModel> boxList = FaseJsonUtils.toJSONList(boxArray.toString(), LuckyBoxModel.class);
        //礼物列表
        JSONArray giftArray = dataObject.optJSONArray("giftList");
        List<LuckyBoxGiftModel> giftModels = FaseJsonUtils.toJSONList(giftArray.toString(), LuckyBoxGiftModel.class);

        //设置数据
        boxAdapter.setNewData(boxList);
        giftAdapter.setNewData(giftModels);
        // The strip is created only on the first load. Later calls keep the strip and the
        // animation loop already running.
        if (!dataLoaded) showVerticalStrip();
        dataLoaded = true;
        int prizeNumber = dataObject.optInt("prizeNumber");
        setPrizeNumber(prizeNumber);
        // Type 0 is the idle state with no selection: it advertises the discount threshold and the
        // discounted price instead of a total.
        updatePayText(discountedGoodsNumber, discountedPrice, 0);
        // Both views were created INVISIBLE in buildLayout and are revealed together once data is
        // present.
        if (payLayout != null) {
            payLayout.setVisibility(View.VISIBLE);
            grandPrizeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the container that every generated view is added to, then starts the chain loadImages,
     * buildLayout, request and listeners.
     */
    private void initView() {
        rootLayout = (RelativeLayout) findView(R.id.luckyView);
        boxList = new ArrayList<>();
        loadImages();
    }

    /**
     * Reads every image from the assets folder under the configured resource path. These bitmaps
     * must exist before buildLayout, which uses them as backgrounds and image sources.
     */
    private void loadImages() {
        String path = LuckyBoxConfig.getInstance().resPath;
        DisplayUtil.getMobilleWidth();
        DisplayUtil.getMobileHeight();
        //标题图片
        titleBitmap = AsstesUtils.getImageFromAssetsFile(path + "lucky_box_title.png");
        //关闭按钮图片
        closeBitmap = AsstesUtils.getImageFromAssetsFile(path + "top_icon_close@3x.png");
        //规则文字图片
        ruleBitmap = AsstesUtils.getImageFromAssetsFile(path + "rule_text.png");
        //列表背景
        listBackgroundBitmap = AsstesUtils.getImageFromAssetsFile(path + "lucky_box_item_bg.png");
        //充值条
        payBarBitmap = AsstesUtils.getImageFromAssetsFile(path + "bot_base_lihe@3x.png");
        //开启盒子的按钮(高亮)
        highlightButtonBitmap = AsstesUtils.getImageFromAssetsFile(path + "btn_hightlight_kaiqi@3x.png");
        //未开启的状态
        normalButtonBitmap = AsstesUtils.getImageFromAssetsFile(path + "btn_nor_kaiqi@3x.png");
        //优惠文字
        saleTextBitmap = AsstesUtils.getImageFromAssetsFile(path + "sale_text.png");
        //优惠信息
        reductionBitmap = AsstesUtils.getImageFromAssetsFile(path + "mid_pop_danmu@3x.png");
        //大奖剩余
        grandPrizeBitmap = AsstesUtils.getImageFromAssetsFile(path + "top_img_dajiangshengyu@3x.png");
        //竖条动画图片
        stripBitmap = AsstesUtils.getImageFromAssetsFile(path + "luckbox.png");
        // Runs only after all the bitmaps above are loaded, because the layout uses them right
        // away.
        buildLayout();
    }

    /**
     * Creates every view in code and places them in a RelativeLayout chain tied together by ids:
     * title, box grid below it, pay bar below the grid, and gift list below the pay bar. In the
     * layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
     */
    private void buildLayout() {
        int left_right_margins;
        left_right_margins = UIUtils.getDiments(R.dimen.value_15dp);
        int width = UIUtils.getDiments(R.dimen.value_30dp);
        int top_margins = UIUtils.getDiments(R.dimen.value_25dp);
        //构建titleLayout
        titleLayout = new RelativeLayout(context);
        int layoutHeight = UIUtils.getDiments(R.dimen.value_90dp);
        // Full width and a fixed 90dp height, with the title bitmap as the background.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-1, layoutHeight);
        titleLayout.setLayoutParams(titleLayoutParams);
        Drawable bgTitle = BitmapUtils.bitmapToDrawable(titleBitmap);
        titleLayout.setBackground(bgTitle);
        // The id must be set because the box grid and the strip position themselves BELOW it.
        titleLayout.setId(R.id.luckyBoxTitle);
        int titlelayoutMarin = UIUtils.getDiments(R.dimen.value_17dp);
        titleLayoutParams.setMargins(0, titlelayoutMarin, 0, 0);
        //构建closeButton
        closeButton = new ImageView(context);
        // A square 30dp close icon, 15dp in from the left and 25dp from the top of the title.
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(width, width);
        closeButtonParams.setMargins(left_right_margins, top_margins, 0, 0);
        closeButton.setImageBitmap(closeBitmap);
        closeButton.setLayoutParams(closeButtonParams);
        closeButton.setId(R.id.luckyBoxClose);
        titleLayout.addView(closeButton);
        //构建ruleButton
        int ruleWidth = UIUtils.getDiments(R.dimen.value_72dp);
        int ruleHeiht = UIUtils.getDiments(R.dimen.value_20dp);
        int rule_top_marin = UIUtils.getDiments(R.dimen.value_42dp);
        ruleButton = new ImageView(context);
        RelativeLayout.LayoutParams ruleButtonParams = new RelativeLayout.LayoutParams(ruleWidth, ruleHeiht);
        // The rule button is pinned to the right edge with a 15dp right margin and a 42dp top
        // margin.
        ruleButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ruleButtonParams.setMargins(0, rule_top_marin, left_right_margins, 0);
        ruleButton.setLayoutParams(ruleButtonParams);
        ruleButton.setImageBitmap(ruleBitmap);
        ruleButton.setId(R.id.luckyBoxRule);
        titleLayout.addView(ruleButton);
        //构建BoxListView
        boxListView = new RecyclerView(context);
        RelativeLayout.LayoutParams boxListViewParams = new RelativeLayout.LayoutParams(-1, -2);
        boxListViewParams.addRule(RelativeLayout.BELOW, R.id.luckyBoxTitle);
        int listPaddingLeft = UIUtils.getDiments(R.dimen.value_3dp);
        int dp_4 = UIUtils.getDiments(R.dimen.value_4dp);
        boxListView.setPadding(listPaddingLeft, 0, dp_4, 0);
        boxListView.setLayoutParams(boxListViewParams);
        boxListView.setId(R.id.luckyBoxList);
        boxListView.setBackground(BitmapUtils.bitmapToDrawable(listBackgroundBitmap));
        //布局动画
        LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(context, R.anim.item_recycler_alpha);
        boxListView.setLayoutAnimation(layoutAnimationController);
        // Four columns. showVerticalStrip uses the same figure to count rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        boxListView.setLayoutManager(layoutManager);
        //分割线
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_lucky_box_detaile));
        boxListView.addItemDecoration(decoration);
        //设置布局adapter
        boxAdapter = new LuckyBoxAdapter(context, new ArrayList<LuckyBoxModel>());
        boxListView.setAdapter(boxAdapter);
        int dp_20 = UIUtils.getDiments(R.dimen.value_20dp);
        int dp_2 = UIUtils.getDiments(R.dimen.value_2dp);
        int dp_15 = UIUtils.getDiments(R.dimen.value_15dp);
        int dp_70 = UIUtils.getDiments(R.dimen.value_70dp);
        // The margins are set on the params object after it was attached to the view. They take
        // effect at the next layout pass.
        boxListViewParams.setMargins(dp_20, dp_15, dp_20, 0);
        //构建payLayout
        int payLayoutHeight = UIUtils.getDiments(R.dimen.value_60dp);
        int payLayoutTopMargin = UIUtils.getDiments(R.dimen.value_20dp);
        payLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams payLayoutParams = new RelativeLayout.LayoutParams(-1, payLayoutHeight);
        // The pay bar sits below the box grid, so the grid's id has to be set first.
        payLayoutParams.addRule(RelativeLayout.BELOW, R.id.luckyBoxList);
        payLayout.setLayoutParams(payLayoutParams);
        payLayout.setBackground(BitmapUtils.bitmapToDrawable(payBarBitmap));
        payLayout.setOrientation(LinearLayout.HORIZONTAL);
        payLayout.setGravity(Gravity.CENTER_VERTICAL);
        payLayout.setId(R.id.luckyBoxPayView);
        // Hidden until applyDisplayData has data to show.
        payLayout.setVisibility(View.INVISIBLE);
        payLayoutParams.setMargins(dp_20, payLayoutTopMargin, dp_20, 0);
        int saleTextWidth = UIUtils.getDiments(R.dimen.value_35dp);
        int saleTextMarinLeft = UIUtils.getDiments(R.dimen.value_8dp);
        int saleTextMarginTop = UIUtils.getDiments(R.dimen.value_2dp);
        ImageView saleTextImage = new ImageView(context);
        LinearLayout.LayoutParams saleTextImageParams = new LinearLayout.LayoutParams(saleTextWidth, saleTextWidth);
        saleTextImageParams.setMargins(saleTextMarinLeft, saleTextMarginTop, 0, 0);
        saleTextImage.setLayoutParams(saleTextImageParams);
        saleTextImage.setImageBitmap(saleTextBitmap);
        payLayout.addView(saleTextImage);
        //构建payMoneyView
        payMoneyView = new TextView(context);
        // With width 0 and weights 1 and 0.6, the text and the open button share the width left
        // after the fixed 35dp sale image in roughly a 5:3 ratio.
        LinearLayout.LayoutParams payMoneyiewParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        payMoneyView.setLayoutParams(payMoneyiewParams);
        payMoneyView.setGravity(Gravity.CENTER);
        payMoneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        payMoneyView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        payMoneyView.setId(R.id.luckyBoxPayMoneyView);
        payLayout.addView(payMoneyView);
        //open gift button
        int giftButtonMarinLeft = UIUtils.getDiments(R.dimen.value_4dp);
        openGiftButton = new ImageView(context);
        // Full bar height, resized with FIT_XY so the button bitmap fills its weighted slot.
        LinearLayout.LayoutParams openGiftButtonParams = new LinearLayout.LayoutParams(0, -1, 0.6f);
        openGiftButtonParams.setMargins(0, giftButtonMarinLeft, giftButtonMarinLeft, giftButtonMarinLeft);
        openGiftButton.setLayoutParams(openGiftButtonParams);
        openGiftButton.setId(R.id.luckyBoxOpenGift);
        openGiftButton.setScaleType(ImageView.ScaleType.FIT_XY);
        payLayout.addView(openGiftButton);
        //礼物列表
        giftListView = new RecyclerView(context);
        RelativeLayout.LayoutParams giftListViewLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        giftListView.setLayoutParams(giftListViewLayoutParams);
        // The gift list is anchored below the pay bar through the pay bar's id.
        giftListViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.luckyBoxPayView);
        int giftListViewTopMargin = UIUtils.getDiments(R.dimen.value_10dp);
        giftListViewLayoutParams.setMargins(dp_20, giftListViewTopMargin, dp_20, 0);
        giftListView.setId(R.id.luckyBoxGiftList);
        LuckyBoxGiftManager giftManager = new LuckyBoxGiftManager(context, 2);
        // The gift list's own scrolling is switched off on its layout manager.
        giftManager.setScrollEnabled(false);
        giftListView.setLayoutManager(giftManager);
        giftAdapter = new LuckyBoxGiftAdapter(new ArrayList<LuckyBoxGiftModel>());
        giftListView.setAdapter(giftAdapter);
        int grandPrizePaddingLR = UIUtils.getDiments(R.dimen.value_15dp);
        int grandPrizePaddingTB = UIUtils.getDiments(R.dimen.value_5dp);
        int grandPrizePaddingBottom = UIUtils.getDiments(R.dimen.value_8dp);
        //大奖剩余文字
        grandPrizeText = new TextView(context);
        RelativeLayout.LayoutParams grandPrizeTextLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        grandPrizeText.setLayoutParams(grandPrizeTextLayoutParams);
        grandPrizeText.setBackground(BitmapUtils.bitmapToDrawable(grandPrizeBitmap));
        grandPrizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        grandPrizeText.setTextColor(UIUtils.getColor(R.color.lucky_box_pay_sum));
        grandPrizeText.setPadding(grandPrizePaddingLR, grandPrizePaddingTB, grandPrizePaddingLR, grandPrizePaddingBottom);
        int grandPrizeTextMarinTop = UIUtils.getDiments(R.dimen.value_5dp);
        // grandPrizeText has no BELOW rule, so it is placed from the root's top: 90dp - 5dp = 85dp
        // down and 15dp + 5dp = 20dp in. This lands it over the lower part of the title area.
        int top = layoutHeight - grandPrizeTextMarinTop;
        int l = left_right_margins + grandPrizePaddingTB;
        grandPrizeTextLayoutParams.setMargins(l, top, 0, 0);
        grandPrizeText.setId(R.id.luckyBoxGrandPrizeText);
        // Stays hidden until applyDisplayData, together with the pay bar.
        grandPrizeText.setVisibility(View.INVISIBLE);
        //优惠信息文字
        int dp_60 = UIUtils.getDiments(R.dimen.value_60dp);
        int dp_3 = UIUtils.getDiments(R.dimen.value_3dp);
        // 3dp + 2 × 60dp = 123dp below the grand prize text, which puts the hint over the box
        // grid.
        int verticalTop = dp_3 + 2 * dp_60;
        verticalReductionText = new TextView(context);
        RelativeLayout.LayoutParams verticalReductionTextLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        verticalReductionText.setLayoutParams(verticalReductionTextLayoutParams);
        verticalReductionText.setTextColor(UIUtils.getColor(R.color.text_black));
        verticalReductionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        verticalReductionText.setBackground(BitmapUtils.bitmapToDrawable(reductionBitmap));
        verticalReductionText.setPadding(grandPrizePaddingLR, grandPrizePaddingTB, grandPrizePaddingLR, grandPrizePaddingBottom);
        verticalReductionTextLayoutParams.setMargins(dp_20, verticalTop, 0, 0);
        // The anchor id is set on grandPrizeText above. It has to match for this rule to resolve.
        verticalReductionTextLayoutParams.addRule(RelativeLayout.BELOW, R.id.luckyBoxGrandPrizeText);
        verticalReductionText.setId(R.id.luckyBoxVerticalReductionText);
        // Shown or hidden later by updateReductionText as the selection changes.
        verticalReductionText.setVisibility(View.INVISIBLE);
        //rootLayout addView
        rootLayout.addView(titleLayout);
        rootLayout.addView(boxListView);
        rootLayout.addView(payLayout);
        rootLayout.addView(giftListView);
        rootLayout.addView(grandPrizeText);
        rootLayout.addView(verticalReductionText);
        // 从服务器获取显示数据
        requestDisplayData();
        bindListeners();
    }

    /**
     * Adds an image the height of the box grid's full rows and starts its animation loop. Height
     * is 80dp per full row of four minus 20dp: for example, 12 boxes give 3 rows and 3 × 80 − 20 =
     * 220dp. The image is added last to the root, so it draws above everything else.
     */
    public void showVerticalStrip() {
        int size = boxAdapter.getData().size();
        int i = size / 4;
        int dp_80 = UIUtils.getDiments(R.dimen.value_80dp);
        int dp_20 = UIUtils.getDiments(R.dimen.value_20dp);
        int height = dp_80 * i - dp_20;
        int dp_100 = UIUtils.getDiments(R.dimen.value_100dp);
        int dp_10 = UIUtils.getDiments(R.dimen.value_10dp);
        LogUtils.log("luckyBox", "viewHeight:" + height + "\ti:" + i);
        verticalStripImage = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dp_100, height);
        verticalStripImage.setLayoutParams(layoutParams);
        // Starts invisible. The loaded animation is what makes it show.
        verticalStripImage.setVisibility(View.INVISIBLE);
        verticalStripImage.setImageBitmap(stripBitmap);
        verticalStripImage.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.luckyBoxTitle);
        layoutParams.setMargins(dp_10, 0, dp_10, 0);
        verticalStripImage.setId(R.id.luckBoxVerticalStripImage);
        rootLayout.addView(verticalStripImage);
        animateVerticalStrip(1);
    }

    /**
     * Plays the strip animation once. When it ends, the strip is hidden again and message 2 is
     * posted with a 5000 ms delay. LuckyBoxHandler answers that message by calling this method
     * again, so the loop continues until release() removes the pending message.
     */
    public void animateVerticalStrip(int viewHeight) {
        if (verticalStripImage != null) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.lucky_box_vertical_strip);
            verticalStripImage.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The null check covers an animation that ends after release() has nulled the
                    // strip.
                    if (verticalStripImage != null) {
                        verticalStripImage.clearAnimation();
                        verticalStripImage.setVisibility(View.INVISIBLE);
                        if (handler != null) {
                            // What 2 is the only message LuckyBoxHandler acts on.
                            handler.sendEmptyMessageDelayed(2, 5000);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Fills the grand prize text from a format string with the remaining prize count. It does
     * nothing before the view exists.
     */
    public void setPrizeNumber(int prizeNumber) {
        if (grandPrizeText != null) {
            String format = UIUtils.getString(R.string.lucky_box_prize_number);
            grandPrizeText.setText(String.format(format, prizeNumber));
        }
    }

    /**
     * @param animation 0 隐藏提示，1、2 显示提示文字
     */
    public void updateReductionText(int selectCount, double price, int animation) {
        // Mode 1 text is the formatted count followed by the price and a suffix. Mode 2 text is
        // the formatted price. Mode 0 leaves text null but only hides the view.
        String text = null;
        if (animation == 1) {
            String format = UIUtils.getString(R.string.lucky_box_full_reduction);
            String string = price + UIUtils.getString(R.string.lucky_box_full_reduction_03);
            text = string;
            text = String.format(format, selectCount) + text;
        } else if (animation == 2) {
            String format = UIUtils.getString(R.string.lucky_box_full_reduction_02);
            text = String.format(format, price);
        }
        if (verticalReductionText != null) {
            if (animation == 0) {
                verticalReductionText.setVisibility(View.INVISIBLE);
            } else {
                verticalReductionText.setVisibility(View.VISIBLE);
                verticalReductionText.setText(text);
                // The pop animation restarts only at certain values of the count passed in.
                // Example with threshold 3 and top tier 6: selecting 2 passes 1, selecting 3
                // passes 3 in mode 1, selecting 5 passes 1 and selecting 6 passes 6 in mode 2, and
                // each of these animates. Selecting 1 passes 2 and selecting 7 passes 7, which
                // only change the text.
                if ((animation == 1 && selectCount == discountedGoodsNumber) || (selectCount == fullReductionNumber) || selectCount == 1) {
                    verticalReductionText.clearAnimation();
                    Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.lucky_box_verical_preduction);
                    verticalReductionText.startAnimation(animation1);
                }
            }
        }
    }

    /**
     * @param type 1：为选择抽奖数量动态改变，重新设置文字
     */
    public void updatePayText(int selectCount, double price, int type) {
        // Builds a two-line SpannableStringBuilder with white labels and red values. Line one is a
        // count label plus a value and line two is a total label plus an amount.
        String string = null;
        String format = null;
        String string1 = null;
        String s = null;
        String total = null;
        int white = UIUtils.getColor(R.color.white);
        int red = UIUtils.getColor(R.color.lucky_box_pay_sum);
        // Idle example with threshold 3 and discount 1: the first line shows count 3 with value
        // 1.0, and the second line shows 2 × 3 = 6 with 1.0 × 2 = 2.0. The normal button bitmap
        // marks that nothing can be opened yet.
        if (type == 0) {
            format = UIUtils.getString(R.string.lucky_box_gift_number02);
            string = String.format(format, selectCount);
            BigDecimal bigDecimal = new BigDecimal(price);
            double v = bigDecimal.doubleValue();
            string1 = v + UIUtils.getString(R.string.yuan);
            s = String.format(UIUtils.getString(R.string.lucky_box_pay_sum02), 2 * selectCount);
            total = bigDecimal.doubleValue() * 2 + UIUtils.getString(R.string.yuan);
            openGiftButton.setImageBitmap(normalButtonBitmap);
        } else {
            string = UIUtils.getString(R.string.lucky_box_gift_number01);
            string1 = selectCount + UIUtils.getString(R.string.ge);
            s = UIUtils.getString(R.string.lucky_box_pay_sum01);
            total = price + UIUtils.getString(R.string.yuan);
            openGiftButton.setImageBitmap(highlightButtonBitmap);
        }
        //设置开启盒子文字
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(string);
        // Each span covers only the text just appended. The start offsets come from lengths
        // recorded before each append.
        stringBuilder.setSpan(new ForegroundColorSpan(white), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//一个颜色
        int length = string.length();
        stringBuilder.append(string1);
        stringBuilder.setSpan(new ForegroundColorSpan(red), length, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//一个颜色
        //设置合计金额
        int length1 = stringBuilder.length();
        stringBuilder.append("\n");
        stringBuilder.append(s);
        stringBuilder.setSpan(new ForegroundColorSpan(white), length1, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//一个颜色
        int length2 = stringBuilder.length();
        stringBuilder.append(total);
        stringBuilder.setSpan(new ForegroundColorSpan(red), length2, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//一个颜色
        if (payMoneyView != null) {
            payMoneyView.setText(stringBuilder);
        }
        // Kept as text so openRechargeDialog can send it. In the idle state this is the discounted
        // price, not a total.
        priceText = price+"";
    }

    /**
     * Wires the close, rule, box, gift and open-button clicks. It must run after buildLayout,
     * because it uses the views and adapters built there.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps on the same view id are ignored, so the rule popup opens once.
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    // The rules string from the last applyDisplayData call is passed to the web
                    // popup. It is null before data arrives.
                    GoActivity.newInstance().goWebViewPopupWindow(context, UIUtils.getString(R.string.game_rule), rules, 0);
                }
            }
        });

        // Toggles the tapped box, updates selectCount and reprices in three tiers. With price 10,
        // discount 1, threshold 3 and top tier 6: 2 boxes cost 10 × 2 = 20, 4 boxes cost (10 − 1)
        // × 4 = 36, and 6 boxes cost (10 − 2) × 6 = 48. BigDecimal.valueOf is used to avoid binary
        // rounding in these products.
        boxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LuckyBoxModel list = boxAdapter.getData().get(position);
                list.setAnimation(!list.isAnimation());
                // The model is passed as the payload, so the adapter can update just that item.
                boxAdapter.notifyItemChanged(position, list);
                //选中注数
                if (list.isAnimation()) {
                    selectCount++;
                } else {
                    selectCount--;
                }
                // Keeps the count from going negative.
                if (selectCount < 0) selectCount = 0;
                double money = price;
                // Below the threshold: full unit price, and the hint shows how many more boxes
                // reach the first discount.
                if (selectCount < discountedGoodsNumber && selectCount > 0) {//优惠部分
                    money = BigDecimal.valueOf(money).multiply(BigDecimal.valueOf(selectCount)).doubleValue();
                    updateReductionText(discountedGoodsNumber - selectCount, discountedPrice, 1);
                } else if (selectCount >= discountedGoodsNumber && selectCount < fullReductionNumber) {//购买两倍且叠加优惠部分
                    money = BigDecimal.valueOf(money).subtract(BigDecimal.valueOf(discountedPrice)).multiply(BigDecimal.valueOf(selectCount)).doubleValue();
                    updateReductionText(fullReductionNumber - selectCount, discountedPrice * 2, 1);
                } else if (selectCount >= fullReductionNumber) {//完全优惠部分
                    money = BigDecimal.valueOf(money).subtract(BigDecimal.valueOf(discountedPrice).multiply(BigDecimal.valueOf(2))).multiply(BigDecimal.valueOf(selectCount)).doubleValue();
                    updateReductionText(selectCount, discountedPrice * 2, 2);
                } else {
                    // Reached only when selectCount is 0, so mode 0 hides the hint.
                    updateReductionText(discountedGoodsNumber, discountedPrice, 0);
                }
                LogUtils.log("luckyBoxView", "02money :" + money + "\tselectCount:" + selectCount + "\tdiscountedPrice:" + discountedPrice + "\tprice:" + price);
                // With nothing selected the pay bar returns to the idle discount advert instead of
                // showing a zero total.
                if (selectCount == 0) {
                    updatePayText(discountedGoodsNumber, discountedPrice, 0);
                } else {
                    updatePayText(selectCount, money, 1);
                }
            }
        });

        //礼物点击
        giftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The gift id is turned into a detail URL by WawaApi.getRealToyUrl and opened in
                // the web popup.
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    LuckyBoxGiftModel giftModel = giftAdapter.getData().get(position);
                    String titleDetile = UIUtils.getString(R.string.lucky_box_gift_detatile);
                    GoActivity.newInstance().goWebViewPopupWindow(context, titleDetile, WawaApi.getRealToyUrl(giftModel.getGiftId() + ""), 0);
                }
            }
        });
        openGiftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening is allowed only with at least one selected box and outside the fast
                // double-click window.
                if (!ButtonUtils.isFastDoubleClick(v.getId()) && selectCount > 0) {
                    openRechargeDialog(0);
                }
            }
        });
    }

    /**
     * Collects the ids of every box whose flag is on, in grid order, and sends them with the lucky
     * box id and priceText to the recharge dialog. The dialog is started with request code 100.
     */
    private void openRechargeDialog(int angle) {
        List<String> ids = new ArrayList<>();
        List<LuckyBoxModel> list = boxAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            LuckyBoxModel box = list.get(i);
            if (box.isAnimation()) {
                ids.add(box.getBoxId() + "");
            }
        }
        Log.e("luckybox", "ids:" + ids.toString());
        LuckyBoxDialogModel model = new LuckyBoxDialogModel();
        model.setLuckBoxId(luckyBoxId);
        model.setBoxIds(ids);
        // priceText holds the total computed by the latest box tap, because selectCount > 0 is
        // checked before this is called.
        model.setPrice(priceText);
        model.setName(UIUtils.getString(R.string.dialog_lucky_bug));
        GoActivity.newInstance().goRechageDialogActivity(context, RechargeType.RECHAGE_LUCKY_BOX, model, 100);
    }

    //支付之后
    public void onPayComplete(PayCompleteModel payCompleteModel, int channel) {
        if (payCompleteModel != null) {
            //channel 1表示支付成功
            if (channel == 1) {
                String orderId = payCompleteModel.getOrderId();
                requestReward(orderId);
            }
        }
    }

    /**
     * Forwards to the outer scroller. It does nothing if setScrollView was never called.
     */
    public void scrollContentTo(int x, int y) {
        if (scrollView != null) {
            scrollView.scrollTo(x, y);
        }
    }

    /**
     * Keeps the activity only through a WeakReference. Once the activity has been collected,
     * messages are dropped and the strip loop stops.
     */
    private class LuckyBoxHandler extends Handler {
        private WeakReference<LuckyBoxActivity> activityWeakReference;

        public LuckyBoxHandler(LuckyBoxActivity activity) {
            activityWeakReference = new WeakReference<LuckyBoxActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityWeakReference.get() == null) return;
            // Message 2 is the delayed repeat posted when each strip animation ends.
            if (msg.what == 2) {
                animateVerticalStrip(1);
            }
        }
    }

    /**
     * Asks the server for the rewards of the paid order and shows them in a LuckyBoxLotteryDialog.
     * Closing that dialog opens the prize page and finishes this activity.
     */
    private void requestReward(String orderId) {
        LuckyBoxGetRewardParams parame = new LuckyBoxGetRewardParams();
        parame.setOrderFormId(orderId);
        WawaApi.getLuckyBoxRewardOfOrder(context, true, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject dataObject) {
                // The rewards array is passed to the dialog unchanged.
                JSONArray rewards = dataObject.optJSONArray("rewards");
                LuckyBoxLotteryDialog dialog = new LuckyBoxLotteryDialog(context, rewards);
                dialog.setOnCloseListener(new LuckyBoxLotteryDialog.OnCloseListener() {
                    @Override
                    public void onClose() {
                        GoActivity.newInstance().goLuckyBoxGetPrize(context, 0);
                        ((Activity) context).finish();
                    }
                });
                dialog.show();
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    /**
     * Recycles the asset bitmaps, clears the root's children and the adapters, and nulls the view
     * references. Setting boxAdapter to null also makes any late detail response be ignored.
     */
    @Override
    public void release() {
        try {
            if (titleBitmap != null) {
                titleBitmap.recycle();
                titleBitmap = null;
            }
            if (closeBitmap != null) {
                closeBitmap.recycle();
                closeBitmap = null;
            }
            if (ruleBitmap != null) {
                ruleBitmap.recycle();
                ruleBitmap = null;
            }
            if (payBarBitmap != null) {
                payBarBitmap.recycle();
                payBarBitmap = null;
            }
            if (normalButtonBitmap != null) {
                normalButtonBitmap.recycle();
                normalButtonBitmap = null;
            }
            if (highlightButtonBitmap != null) {
                highlightButtonBitmap.recycle();
                highlightButtonBitmap = null;
            }
            if (saleTextBitmap != null) {
                saleTextBitmap.recycle();
                saleTextBitmap = null;
            }
            if (grandPrizeBitmap != null) {
                grandPrizeBitmap.recycle();
                grandPrizeBitmap = null;
            }
            if (reductionBitmap != null) {
                reductionBitmap.recycle();
                reductionBitmap = null;
            }
            if (stripBitmap != null) {
                stripBitmap.recycle();
                stripBitmap = null;
            }
            if (rootLayout != null) {
                rootLayout.removeAllViews();
            }
            // recycleBitmaps is called before the adapter reference is dropped.
            if (boxAdapter != null) {
                boxAdapter.recycleBitmaps();
                boxAdapter = null;
            }
            if (boxListView != null) {
                boxListView.setBackground(null);
            }
            if (titleLayout != null) {
                titleLayout.setBackground(null);
            }
            if (boxListView != null) {
                boxListView.getContext();
                boxListView = null;
            }
            if (giftListView != null) {
                giftListView.getContext();
                giftListView = null;
            }
            if (titleLayout != null) {
                titleLayout.setDrawingCacheEnabled(false);
                titleLayout.destroyDrawingCache();
                titleLayout.getContext();
                titleLayout = null;

            }
            if (rootLayout != null) {
                rootLayout.setDrawingCacheEnabled(false);
                rootLayout.destroyDrawingCache();
                rootLayout.getContext();
                rootLayout = null;
            }
            // payLayout's own children are removed separately, because removing the root's
            // children does not empty the pay bar.
            if (payLayout != null) {
                payLayout.setDrawingCacheEnabled(false);
                payLayout.destroyDrawingCache();
                payLayout.removeAllViews();
                payLayout.getContext();
                payLayout = null;
            }
            if (verticalStripImage != null) {
                verticalStripImage.clearAnimation();
                verticalStripImage.getContext();
                verticalStripImage = null;
            }
            if (giftListView != null) {
                giftListView = null;
            }
            if (giftAdapter != null) {
                giftAdapter.release();
                giftAdapter = null;
            }
            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the pending strip repeat is removed even if a release step throws.
            // Without this, the handler would keep re-running the animation.
            if (handler != null) {
                handler.removeCallbacks(null);
                handler.removeMessages(2);
            }
            context = null;
        }
    }
}
