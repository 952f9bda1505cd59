/*
 * Binds each past prize round into one row of the list: title, formatted draw time, winner name
 * with a fallback string, cover and winner portrait through GlideUtils, a status icon and a bottom
 * action button. The icon comes from the grand-prix status, while the button's text, visibility
 * and click target come from the comment status. The button keeps its bean as a view tag, and the
 * click handler reads it back to decide between two drying-list modes and the mail-confirm screen.
 * The stored context feeds both image loading and navigation until detachContext clears it.
 */
package com.hi.pejvv.ui.aPennyLucky.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.parcela.APennyLuckyBean;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

/**
 * Raw BaseQuickAdapter type, so rows arrive as Object and are cast to APennyLuckyBean in convert.
 */
public class APennyLuckyListPastAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast holds as long as every item in the data list is an APennyLuckyBean, which the
        // constructor's list type enforces for the initial data.
        bindPastItem(helper, (APennyLuckyBean) item);
    }

    public APennyLuckyListPastAdapter(Context context, @Nullable List<APennyLuckyBean> dataList) {
        // Every row is inflated from item_a_penny_lucky_past, so each view id used in bindPastItem
        // must exist in that layout.
        super(R.layout.item_a_penny_lucky_past, dataList);
        this.context = context;
    }

    protected void bindPastItem(BaseViewHolder helper, APennyLuckyBean model) {
        helper.getLayoutPosition();
        /** 绑定商品标题 */
        helper.setText(R.id.itemPastTitle, model.getToyTitle());
        /** 绑定开奖时间 */
        helper.setText(R.id.itemPastDrawLotteryTime, String.format(UIUtils.getString(R.string.a_penny_lucky_draw_lottery_time), model.getLotteryTime()));
        /** 绑定中奖人名字 */
        helper.setText(R.id.itemPastPrizePerson, StringUtils.isEmpty(model.getWinnerNickName(), UIUtils.getString(R.string.not_penny)));
        /** 绑定商品图片 */
        ImageView itemImage = (ImageView) helper.getView(R.id.itemPastImage);
        // The gray rectangle shape is passed as the fallback for the cover image.
        GlideUtils.loadImageWithFallback(context, model.getCoverPic(), itemImage, R.drawable.shape_gray_rect);
        /** 中奖人头像 */
        ImageView itemPortraitImage = (ImageView) helper.getView(R.id.itemPastDrawLotteryPersonImage);
        // The winner portrait falls back to the default account face icon.
        GlideUtils.loadImageWithFallback(context, model.getWinnerPortrait(), itemPortraitImage, R.mipmap.me_account_face_default_icon);
        /** 绑定赛事状态 */
        ImageView itemStatusImage = (ImageView) helper.getView(R.id.itemPastTypeStatus);
        // Statuses 0 to 4 each pick one icon; any other value sets nothing, so a recycled row
        // keeps the icon of the item it showed before.
        int contest = model.getGrandPrixStatus();
        if (contest == 0) {
            itemStatusImage.setImageResource(R.mipmap.a_penny_lucky_no_join);
        } else if (contest == 1) {
            itemStatusImage.setImageResource(R.mipmap.a_penny_lucky_to_join);
        } else if (contest == 2) {
            itemStatusImage.setImageResource(R.mipmap.a_penny_lucky_draw_a_lottery);
        } else if (contest == 3) {
            itemStatusImage.setImageResource(R.mipmap.a_penny_lucky_prize_in_lottery);
        } else if (contest == 4) {
            itemStatusImage.setImageResource(R.mipmap.a_penny_lucky_receive_the_award);
        }
        /** 绑定按钮状态 */
        TextView bottomTypeButton = (TextView) helper.getView(R.id.itemPastType);
        int status = model.getCommentStatus();
        boolean isShowType = model.isShowType();
        // Visibility is reset first because rows are reused, and an earlier bind with status 0 and
        // isShowType false may have left the button INVISIBLE.
        bottomTypeButton.setVisibility(View.VISIBLE);
        // Only status 0 can hide the button, and INVISIBLE keeps its space in the layout; a status
        // outside 0 to 2 keeps the previous text.
        if (status == 0) {
            bottomTypeButton.setText(R.string.a_penny_lucky_look_drying_list);
            if (!isShowType) {
                bottomTypeButton.setVisibility(View.INVISIBLE);
            }
        } else if (status == 1) {
            bottomTypeButton.setText(R.string.drying_list_title);
        } else if (status == 2) {
            bottomTypeButton.setText(R.string.a_penny_lucky_prize_to_lootery_dray);
        }
        /** 绑定点击事件 */
        bottomTypeButton.setTag(R.id.id_a_penny_lucky_drying_list, model);
        // A new listener is set on each bind and replaces the one from the row's previous item.
        bottomTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is read from the tag set in this bind, so the click acts on the item
                // currently shown in the row.
                APennyLuckyBean bean = (APennyLuckyBean) view.getTag(R.id.id_a_penny_lucky_drying_list);
                // The status is read again at click time, so a change made to the same bean after
                // binding decides the route.
                int status = bean.getCommentStatus();
                if (status == 0) {
                    // Status 0 opens the drying list in mode 2 and status 1 in mode 3; the toy id
                    // becomes a string by concatenation.
                    GoActivity.newInstance().goDryingList(context, 2, bean.getToyId() + "");
                } else if (status == 1) {
                    GoActivity.newInstance().goDryingList(context, 3, bean.getToyId() + "");
                } else if (status == 2) {
                    // Status 2 hands the whole bean to the mail-confirm screen instead of just its
                    // id.
                    GoActivity.newInstance().goMailConfirm(context, 1, bean, 1);
                }
            }
        });
    }

    /**
     * Call this when the host goes away; rows bound or clicked afterwards pass a null context to
     * GlideUtils and GoActivity.
     */
    public void detachContext() {
        context = null;
    }
}
