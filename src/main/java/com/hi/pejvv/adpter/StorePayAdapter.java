/*
 * Binds each StorePayBean to one item_mail_confirm row, loading its picture through
 * GlideUtils.loadDefaultView with the context saved at construction and writing its title and
 * quantity. convert only forwards to fillItem.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.parcela.StorePayBean;

import java.util.List;

public class StorePayAdapter extends BaseQuickAdapter<StorePayBean,BaseViewHolder> {

    private Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StorePayBean storePayBean) {
        fillItem(baseViewHolder,storePayBean);
    }
    public StorePayAdapter(Context context,@Nullable List<StorePayBean> data){
        super(R.layout.item_mail_confirm, data);
        this.context = context;
    }

    protected void fillItem(BaseViewHolder baseViewHolder, StorePayBean storePayBean) {

        View headView = baseViewHolder.getView(R.id.itemConfirmHand);

        GlideUtils.loadDefaultView(context,storePayBean.getPic(),headView);

        baseViewHolder.setText(R.id.itemConfirmName,storePayBean.getTitle());
        // The quantity gets a literal "x" prefix, so a number of 3 shows as "x3".
        baseViewHolder.setText(R.id.itemConfirmNumber,"x"+storePayBean.getNumber());

    }
}
