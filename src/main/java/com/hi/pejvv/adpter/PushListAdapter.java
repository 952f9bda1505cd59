/*
 * Fills each push message row with its title, creation date and content, casting every raw item to
 * PushListModel in convert.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.model.home.PushListModel;

import java.util.List;

public class PushListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        PushListModel pushListModel = (PushListModel) item;
        bindItem(baseViewHolder,pushListModel);
    }

    /**
     * Every row uses the single item_push_list layout, and the data list may be null, as the
     * annotation allows.
     */
    public PushListAdapter(Context context,@Nullable List<PushListModel> data) {
        super(R.layout.item_push_list, data);
    }

    protected void bindItem(BaseViewHolder holder,PushListModel model){
        holder.setText(R.id.pushListTile,model.getTitle());
        holder.setText(R.id.pushListTime,model.getCreateDate());
        holder.setText(R.id.pushListText,model.getContent());
    }
}
