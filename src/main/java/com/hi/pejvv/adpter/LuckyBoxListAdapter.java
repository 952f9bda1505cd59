/*
 * Binds lucky-box list rows: a picture, title, subtitle, label-prefixed price, a tag text chosen
 * by typeMaterial and a box image chosen by typeBox. Each bind also starts an endless bounce on
 * the box image. A map keyed by view keeps the running AnimatorSet, so a rebind cancels the
 * previous one and release can cancel them all before clearing the contexts and data.
 */
package com.hi.pejvv.adpter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.LuckyBoxListModel;
import com.hi.pejvv.util.UIUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LuckyBoxListAdapter extends BaseQuickAdapter<LuckyBoxListModel, BaseViewHolder> {
    private Context context;
    /**
     * Keyed by the box view, so a reused view finds the animator it was given on its last bind.
     */
    private final Map<View, AnimatorSet> bounceAnimators = new WeakHashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, LuckyBoxListModel item) {
        bindItem(helper, item);
    }

    public LuckyBoxListAdapter(Context context, @Nullable List<LuckyBoxListModel> data) {
        super(R.layout.item_lucky_box_list, data);
        this.context = context;
    }

    /**
     * The bounce animation starts on every bind and repeats forever. A recycled view's previous
     * animator is cancelled before a new one starts.
     */
    protected void bindItem(BaseViewHolder holder, LuckyBoxListModel model) {
        final ImageView icon = holder.getView(R.id.itemIcon);
        final ImageView iconBox = holder.getView(R.id.itemIconBox);
        final TextView newProduce = holder.getView(R.id.itemNewProduce);

        startBounceAnimation(iconBox);

        GlideUtils.loadTypedImage(context, model.getPicture(), icon, R.drawable.shape_gray_rect);
        holder.setText(R.id.itemTitle, model.getTitle());
        holder.setText(R.id.itemText, model.getSubtitle());
        holder.setText(R.id.itemMoney, UIUtils.getString(R.string.recharge_new_text)+model.getPrice());

        // typeMaterial 1, 2 and 3 show the new-product, special-cost and time-limit tags. Any
        // other value hides the tag but keeps its space.
        switch (model.getTypeMaterial()) {
            case 1:
                newProduce.setText(R.string.lucky_box_new_puroduc);
                newProduce.setVisibility(View.VISIBLE);
                break;
            case 2:
                newProduce.setText(R.string.lucky_box_special_cost);
                newProduce.setVisibility(View.VISIBLE);
                break;
            case 3:
                newProduce.setText(R.string.lucky_box_time_limit);
                newProduce.setVisibility(View.VISIBLE);
                break;
            default:
                newProduce.setVisibility(View.INVISIBLE);
                break;
        }

        int resId = 0;
        // Same mapping as LuckyBoxAdapter: 2 blue, 3 green, 4 yellow, 5 red, and anything else
        // purple.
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
        iconBox.setImageResource(resId);
    }

    private void startBounceAnimation(View view){
        AnimatorSet previous = bounceAnimators.get(view);
        if (previous != null) {
            previous.cancel();
        }

        // Moves translationY from -30 to 20 pixels. With the default restart mode, each cycle
        // jumps back to -30. The overshoot interpolator carries the view past 20 before settling
        // at the end of each cycle.
        ObjectAnimator jumpAnimator = ObjectAnimator.ofFloat(view, "translationY", -30, 20);
        jumpAnimator.setRepeatCount(ValueAnimator.INFINITE);
        jumpAnimator.setInterpolator(new OvershootInterpolator());

        AnimatorSet jumpAnimatorSet = new AnimatorSet();
        // The set's 1500 ms duration is applied to its child animator, so each bounce cycle lasts
        // 1.5 seconds.
        jumpAnimatorSet.setDuration(1500);
        jumpAnimatorSet.playTogether(jumpAnimator);
        jumpAnimatorSet.start();
        // Stored after starting, so the next bind of this view can cancel it.
        bounceAnimators.put(view, jumpAnimatorSet);
    }

    public void release(){
        // Cancelling comes before clearing, because once the map is empty nothing here can reach
        // the running sets.
        for (AnimatorSet set : bounceAnimators.values()) {
            set.cancel();
        }
        bounceAnimators.clear();
        this.mContext = null;
        this.context = null;
        this.getData().clear();
    }
}
