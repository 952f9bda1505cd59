/*
 * Binds each StoreModel to the item_store row: a cover image with a gray placeholder, the title,
 * the discounted price, and a struck-through selling price that shows only when it differs. The
 * buy button stores its row's layout position as a view tag. On click, that tag is read back to
 * fetch the model from the adapter data and open the store payment page through GoActivity. The
 * context is kept from construction until releaseContext clears it, after which bindItem and goPay
 * would pass null along.
 */
package com.hi.pejvv.ui.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.parcela.StoreModel;

import java.util.List;

/**
 * Class Note:
 * 抢玩具适配器
 */

public class StoreListAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter uses raw types, so each item is cast here; data holding any other type would
        // throw ClassCastException.
        StoreModel model = (StoreModel) item;
        bindItem(helper, model);
    }

    public StoreListAdapter(Context context, @Nullable List<StoreModel> data) {
        super(R.layout.item_store, data);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder helper, final StoreModel model) {

        // 封面
        ImageView cover = helper.getView(R.id.itemStoreImage);
        GlideUtils.loadImageWithFallback(context, model.getCoverPic(), cover,
                R.drawable.shape_gray_rect);

        // 名字
        helper.setText(R.id.itemStoreTitle, model.getToyTitle());

        // 现价
        helper.setText(R.id.itemStoreCurrentPrice, model.getDiscountPrice() + "");

        // 原价
        TextView sellingPrice = (TextView) helper.getView(R.id.itemStorePrice);
        // Equal prices mean no discount, so the original price is blanked instead of showing the
        // same number struck through. Example: selling 30 and discount 30 gives empty text;
        // selling 30 and discount 20 gives "￥30".
        if (model.getSellingPrice() == model.getDiscountPrice()) {
            sellingPrice.setText("");
        } else {
            sellingPrice.setText("￥" + model.getSellingPrice());
        }
        // setPaintFlags replaces the view's whole flag set with the strike-through flag alone.
        sellingPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);  // 删除线

        // 点击购买
        TextView buy = (TextView) helper.getView(R.id.itemStoreNowSnatch);
        // The click handler looks up the item through this position saved at bind time, not
        // through the model passed to bindItem.
        buy.setTag(R.id.id_store_now_snatch, helper.getLayoutPosition());
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.id_store_now_snatch);
                StoreModel item = ((StoreModel) getData().get(position));
                // 购买
                goPay(item);
            }
        });

    }

    private void goPay(StoreModel model) {
        GoActivity.newInstance().goStorePay(context, 0, 1, model);
    }

    /**
     * Call only once no more rows will be bound or clicked, since image loading and goPay both
     * read this field.
     */
    public void releaseContext() {
        this.context = null;
    }

}
