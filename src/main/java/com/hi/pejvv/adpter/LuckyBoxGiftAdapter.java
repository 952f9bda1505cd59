/*
 * Binds lucky-box gift rows: the gift picture, an optional corner badge image and the title text.
 * release clears the data list and drops the base class's context reference.
 */
package com.hi.pejvv.adpter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.LuckyBoxGiftModel;

import java.util.List;

public class LuckyBoxGiftAdapter extends BaseQuickAdapter<LuckyBoxGiftModel, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, LuckyBoxGiftModel item) {
        bindGift(helper, item);
    }

    public LuckyBoxGiftAdapter(@Nullable List<LuckyBoxGiftModel> data) {
        super(R.layout.item_lucky_box_gift, data);
    }

    protected void bindGift(BaseViewHolder holder, LuckyBoxGiftModel model) {

        ImageView gift = holder.getView(R.id.itemLuckyGiftIcon);
        ImageView subscript = holder.getView(R.id.itemSubscript);
        // The drawable argument differs per image: a gray rectangle for the gift and a transparent
        // shape for the badge.
        GlideUtils.loadTypedImage(mContext, model.getGiftPicture(), gift, R.drawable.shape_gray_rect);

        // 有类型图片时显示右上角标
        if (!TextUtils.isEmpty(model.getGiftTypePicture())){
            subscript.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(mContext, model.getGiftTypePicture(), subscript, R.drawable.shape_transparent);
        }else{
            // INVISIBLE keeps the badge's space, so rows with and without a badge lay out alike.
            subscript.setVisibility(View.INVISIBLE);
        }

        // Concatenating with an empty string turns a null title into the text "null" instead of
        // passing null.
        holder.setText(R.id.itemLuckyGiftText, ""+ model.getGiftTitle());
    }

    /**
     * Clears the list in place and nulls mContext, the context that bindGift passes to Glide.
     */
    public void release(){
        this.getData().clear();
        this.mContext = null;
    }
}
