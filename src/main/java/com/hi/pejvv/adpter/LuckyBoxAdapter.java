/*
 * Multi-type adapter for lucky boxes. Type 0 rows show a coloured box picked from typeBox and,
 * when the model asks for it, two looping scale animations behind it. Type 1 rows use the purple
 * list layout and get no binding here. The constructor decodes asset bitmaps once from the
 * LuckyBoxConfig path. LuckyBoxViewHolder.initViews builds five child views into the row
 * container, three of them showing circle, white and guard-bar bitmaps, and registers the holder
 * by layout position. recycleBitmaps recycles and nulls the bitmaps, clears the data, strips
 * registered holders of animations and child views, and drops both context references.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.LuckyBoxConfig;
import com.hi.pejvv.model.LuckyBoxModel;
import com.hi.pejvv.util.AsstesUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

public class LuckyBoxAdapter extends BaseMultiItemQuickAdapter<LuckyBoxModel, LuckyBoxAdapter.LuckyBoxViewHolder> {

    private Context context;
    private int screenWidth;
    /**
     * Decoded once in the constructor. The circle, white and guard-bar images are set on holder
     * views, and recycleBitmaps recycles and nulls all of them.
     */
    private Bitmap blueBitmap, greenBitmap,purpleBitmap,redBitmap,yellowBitmap,luckyBitmap,guardBarBitmap,whiteBitmap,circleBitmap;
    private boolean recycled;
    /**
     * Holders whose child views were attached, keyed by layout position at attach time. A later
     * holder laid out at the same position replaces the earlier entry.
     */
    private SparseArray<LuckyBoxViewHolder> holders;

    @Override
    protected void convert(LuckyBoxViewHolder helper, LuckyBoxModel item) {
        bindItem(helper, item);
    }

    public LuckyBoxAdapter(Context context,@Nullable List<LuckyBoxModel> data) {
        super(data);
        this.context = context;
        // getItemType on each model selects between these two layouts.
        addItemType(0, R.layout.item_lucky_box);
        addItemType(1, R.layout.item_lucky_box_list_purple);

        // resPath is concatenated directly before each file name, so any path separator has to be
        // part of resPath itself.
        String resPath = LuckyBoxConfig.getInstance().resPath;

        screenWidth = DisplayUtil.getMobilleWidth();

        blueBitmap = AsstesUtils.getImageFromAssetsFile(resPath+"press_luckbox_blue@3x.png");
        greenBitmap = AsstesUtils.getImageFromAssetsFile(resPath+"press_luckbox_green@3x.png");
        purpleBitmap = AsstesUtils.getImageFromAssetsFile(resPath+"press_luckbox_purple@3x.png");
        redBitmap = AsstesUtils.getImageFromAssetsFile(resPath+"press_luckbox_red@3x.png");
        yellowBitmap = AsstesUtils.getImageFromAssetsFile(resPath+"press_luckbox_yellow@3x.png");

        luckyBitmap = AsstesUtils.getImageFromAssetsFile(resPath+"lucky.png");
        guardBarBitmap = AsstesUtils.getImageFromAssetsFile(resPath+"box_guardbar@3x.png");

        int luckyWidth = luckyBitmap.getWidth();
        int luckyHeight = luckyBitmap.getHeight();

        circleBitmap = AsstesUtils.getImageFromAssetsFile(resPath+"lucky01.png");
        whiteBitmap = AsstesUtils.getImageFromAssetsFile(resPath+"lucky02.png");

        holders = new SparseArray<LuckyBoxViewHolder>();
    }

    protected void bindItem(LuckyBoxViewHolder holder, LuckyBoxModel model) {
        int itemType = model.getItemType();

        // Only type 0 rows are bound. Type 1 rows keep their layout's own content.
        if (itemType == 0) {

            int resId = 0;
            // typeBox 2, 3, 4 and 5 pick blue, green, yellow and red. Any other value, such as 0
            // or 1, falls back to purple, so typeBox 4 gives the yellow box.
            switch (model.getTypeBox()) {
                case 2:
                    resId = R.mipmap.press_luckbox_blue3x;
                    break;
                case 3:
                    resId = R.mipmap.press_luckbox_green3x;
                    break;
                case 4:
                    resId = R.mipmap.press_luckbox_yellow3x;
                    break;
                case 5:
                    resId = R.mipmap.press_luckbox_red3x;
                    break;
                default:
                    resId = R.mipmap.press_luckbox_purple3x;
                    break;
            }

            // Uses mipmap resources, not the bitmaps decoded in the constructor.
            holder.setImageResource(R.id.ivBox, resId);

            final ImageView bg01 = holder.getView(R.id.ivBg01);
            final ImageView bg02 = holder.getView(R.id.ivBg02);

            // Animated rows restart both animations on every bind. Other rows clear any animation
            // a reused view still carries and hide both backgrounds.
            if (model.isAnimation())
                startBoxAnimation(bg01, bg02, model.isAnimation());
            else {
                bg01.clearAnimation();
                bg02.clearAnimation();
                bg01.setVisibility(View.INVISIBLE);
                bg02.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Both backgrounds are made visible first, and a separate animation resource is loaded for
     * each view on every call.
     */
    private void startBoxAnimation(ImageView bg01, ImageView bg02,boolean animation) {
        bg01.setVisibility(View.VISIBLE);
        bg02.setVisibility(View.VISIBLE);

        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.lucky_box_scale);
        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.lucky_box_scale02);
        bg01.startAnimation(animation1);
        bg02.startAnimation(animation2);
    }

    public void recycleBitmaps() {
        this.recycled = true;

        if (blueBitmap != null) {
            blueBitmap.recycle();
            blueBitmap = null;
        }
        if (yellowBitmap != null) {
            yellowBitmap.recycle();
            yellowBitmap = null;
        }
        if (redBitmap != null) {
            redBitmap.recycle();
            redBitmap = null;
        }
        if (purpleBitmap != null) {
            purpleBitmap.recycle();
            purpleBitmap = null;
        }
        if (greenBitmap != null) {
            greenBitmap.recycle();
            greenBitmap = null;
        }

        if (whiteBitmap != null) {
            whiteBitmap.recycle();
            whiteBitmap = null;
        }

        if (circleBitmap != null) {
            circleBitmap.recycle();
            circleBitmap = null;
        }

        if (luckyBitmap != null) {
            luckyBitmap.recycle();
            luckyBitmap = null;
        }
        if (guardBarBitmap != null) {
            guardBarBitmap.recycle();
            guardBarBitmap = null;
        }

        this.getData().clear();

        // holders are keyed by layout position, so iterate by index
        for(int i=0;i<holders.size();i++){
            // For each registered holder, the background animations are stopped and its container
            // loses the child views that displayed the recycled bitmaps.
            LuckyBoxViewHolder cur = holders.valueAt(i);
            cur.releaseAnimations();
            RelativeLayout frameLayoutItem = cur.getView(R.id.itemLuckyBoxView);
            frameLayoutItem.removeAllViews();
        }

        if(holders != null){
            holders.clear();
            holders = null;
        }

        // Both the adapter's own context field and the base class's mContext are cleared, so the
        // adapter keeps no reference to the Context.
        this.context = null;
        this.mContext = null;
    }

    /**
     * Its child views are created in code rather than inflated, and laidOut records whether they
     * are already in the row container. As an inner class it reads the adapter's bitmaps and
     * holders map.
     */
    public class LuckyBoxViewHolder extends BaseViewHolder {
        private ImageView bgCircle = null;
        private ImageView bgWhite = null;
        private ImageView boxImage = null;
        private View dividerLine = null;
        private ImageView guardBar = null;
        private boolean laidOut;

        public LuckyBoxViewHolder(View view) {
            super(view);
        }

        /**
         * The boxImage null check makes creation run once per holder. Later calls do nothing, so
         * views are never created or attached twice.
         */
        public void initViews(Context context){
            if(boxImage == null){
                bgCircle = new ImageView(context);

                bgWhite = new ImageView(context);

                boxImage = new ImageView(context);

                dividerLine = new View(context);

                guardBar = new ImageView(context);

                layoutViews(this);
            }
        }

        /**
         * Only the two background views carry animations. The null checks cover a holder whose
         * initViews never ran.
         */
        public void releaseAnimations(){
            if(bgCircle != null)
                bgCircle.clearAnimation();
            if(bgWhite != null)
                bgWhite.clearAnimation();
        }

        /**
         * The container is fixed at 70dp high with wrap-content width. The circle and white
         * backgrounds are 70dp squares centred horizontally.
         */
        private void layoutViews(LuckyBoxViewHolder holder){
            RelativeLayout mFrameLayout = holder.getView(R.id.itemLuckyBoxView);

            int hightMagin = UIUtils.getDiments(R.dimen.value_70dp);

            RelativeLayout.LayoutParams itemViewlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, hightMagin);
            mFrameLayout.setLayoutParams(itemViewlp);

            int bgWidth = UIUtils.getDiments(R.dimen.value_70dp);
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(bgWidth, bgWidth);
            llp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.bgCircle.setLayoutParams(llp);
            holder.bgCircle.setImageBitmap(circleBitmap);
            holder.bgCircle.setId(R.id.luckyBoxGiftivBgCircle);

            int bgWhiteWidth = UIUtils.getDiments(R.dimen.value_70dp);
            RelativeLayout.LayoutParams whitelp = new RelativeLayout.LayoutParams(bgWhiteWidth, bgWhiteWidth);
            whitelp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.bgWhite.setLayoutParams(whitelp);
            holder.bgWhite.setImageBitmap(whiteBitmap);
            holder.bgWhite.setId(R.id.luckyBoxGiftivivBgWhite);


            // The box is 50dp by 35dp, 15dp from the top, and FIT_XY stretches its image to those
            // bounds.
            int boxWidth = UIUtils.getDiments(R.dimen.value_50dp);
            int boxHight= UIUtils.getDiments(R.dimen.value_35dp);
            holder.boxImage.setAdjustViewBounds(true);

            RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(boxWidth, boxHight);
            blp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int margintop= UIUtils.getDiments(R.dimen.value_15dp);
            blp.setMargins(0,margintop,0,0);
            holder.boxImage.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.boxImage.setId(R.id.luckyBoxGiftListItemBox);
            holder.boxImage.setLayoutParams(blp);

            // The divider fills the width, is 20dp tall and is placed below the box by the id set
            // on the box just above. Both views end up in the same container, which the BELOW rule
            // needs.
            int lineWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
            int lineHight= UIUtils.getDiments(R.dimen.value_20dp);
            RelativeLayout.LayoutParams liplp = new RelativeLayout.LayoutParams(lineWidth, lineHight);
            holder.dividerLine.setBackgroundColor(UIUtils.getColor(R.color.lucky_box_list_purple));
            liplp.addRule(RelativeLayout.BELOW, R.id.luckyBoxGiftListItemBox);
            holder.dividerLine.setLayoutParams(liplp);
            holder.dividerLine.setId(R.id.luckyBoxGiftListLine);


            // The guard bar's width is whatever DisplayUtil.getViewWidth reports for the box view
            // at this point, plus 3dp. It is 20dp tall and 38dp from the top.
            int guardBarWidth = DisplayUtil.getViewWidth(holder.boxImage) + UIUtils.getDiments(R.dimen.value_3dp);
            int guardBarHight= UIUtils.getDiments(R.dimen.value_20dp);
            RelativeLayout.LayoutParams guardBarlp = new RelativeLayout.LayoutParams(guardBarWidth, guardBarHight);
            guardBarlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int margintop2= UIUtils.getDiments(R.dimen.value_38dp);
            guardBarlp.setMargins(0,margintop2,0,0);
            holder.guardBar.setLayoutParams(guardBarlp);
            holder.guardBar.setImageBitmap(guardBarBitmap);

            // Views are added once, and the add order sets drawing order, from the circle at the
            // back to the guard bar in front.
            if(!holder.laidOut){
                mFrameLayout.addView(holder.bgCircle);
                mFrameLayout.addView(holder.bgWhite);
                mFrameLayout.addView(holder.boxImage);
                mFrameLayout.addView(holder.dividerLine);
                mFrameLayout.addView(holder.guardBar);

                holder.laidOut = true;
                // Registers this holder so recycleBitmaps can later release its animations and
                // child views.
                final int pos = getLayoutPosition();
                holders.put(pos, this);
            }
        }
    }
}
