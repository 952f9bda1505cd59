/*
 * Shows category tabs and keeps at most one of them marked through each model's selected flag, "1"
 * for selected and "0" otherwise. selectedPosition caches the index of that row. A tap,
 * selectCategory and setSelectedPosition each clear the old flag, set the new one and refresh the
 * whole list. Taps are reported to the CategoryListener, so the host can stop pending refreshes,
 * hide its collect icon and load the chosen category.
 */
package com.hi.pejvv.adpter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.model.home.PCategoryModel;

import java.util.List;

public class PCategoryAdapter extends BaseQuickAdapter {


    /**
     * 当前选中项
     * */
    private int selectedPosition;

    public boolean isCollectIconVisible() {
        return collectIconVisible;
    }

    public void setCollectIconVisible(boolean collectIconVisible) {
        this.collectIconVisible = collectIconVisible;
    }

    /**
     * Set true by selectCategory with a negative position. A tap clears it after telling the
     * listener, and so does selectCategory with a different non-negative position.
     */
    private boolean collectIconVisible=false;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        PCategoryModel model = (PCategoryModel) item;
        bindItem(baseViewHolder,model);
    }

    /**
     * Of these callbacks, this adapter calls only cancelFreshAndLoad, setCollectIconDissmiss and
     * onTopSelectedCallBackListener.
     */
    public interface CategoryListener{
        void onTopSelectedCallBackListener(int position);
        void cancelFreshAndLoad();
        void setCollectIconDissmiss();
        boolean isLoading();
        boolean isFreshing();
    }

    private CategoryListener listener;

    public PCategoryAdapter(List data) {
        super(R.layout.main_content_room_type_item,data);
    }

    protected void bindItem(final BaseViewHolder holder,final PCategoryModel model){
        holder.setText(R.id.main_room_type_item_name,model.getCategoryName());
        TextView typeName = (TextView) holder.getView(R.id.main_room_type_item_name);
        typeName.setTypeface(AppConfig2.typefaceBold);
        // "1".equals treats a null flag as unselected; binding the selected row also refreshes the
        // cached position.
        if("1".equals(model.getSelected())){
            holder.setBackgroundRes(R.id.main_room_type_item_name_layout,R.mipmap.m_top_selected_bg);
            selectedPosition = holder.getLayoutPosition();
        }else {
            // The fully transparent color removes a selected background that a recycled row may
            // still show.
            holder.setBackgroundColor(R.id.main_room_type_item_name_layout, Color.parseColor("#00ffffff"));
        }

        holder.setOnClickListener(R.id.main_room_type_item_name_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing at all. Otherwise pending refresh and
                // load are cancelled before the flags change, the list is redrawn, and only then
                // is the new position reported and scrolled to.
                if(listener!=null) {
                    listener.cancelFreshAndLoad();
                    if(collectIconVisible){
                        listener.setCollectIconDissmiss();
                        collectIconVisible=false;
                    }
                    ((PCategoryModel) getData().get(selectedPosition)).setSelected("0");
                    model.setSelected("1");
                    holder.setBackgroundRes(R.id.main_room_type_item_name_layout, R.mipmap.m_top_selected_bg);
                    selectedPosition = holder.getLayoutPosition();
                    notifyDataSetChanged();
                    listener.onTopSelectedCallBackListener(selectedPosition);
                    getRecyclerView().smoothScrollToPosition(selectedPosition);
                }
            }
        });

    }



    /**
     * A negative position clears the current row and marks the collect icon visible; the loop then
     * leaves every flag at "0" while selectedPosition keeps its old index. For example, position 2
     * with selectedPosition 0 moves the cache to 2, and the loop marks only index 2.
     */
    public void selectCategory(int position){
        if (position < 0) {
            ((PCategoryModel) getData().get(selectedPosition)).setSelected("0");
            collectIconVisible=true;
        } else {
            if (position != selectedPosition) {
                collectIconVisible=false;
                ((PCategoryModel) getData().get(selectedPosition)).setSelected("0");
                selectedPosition = position;
                ((PCategoryModel) getData().get(selectedPosition)).setSelected("1");
            }
        }

        List<PCategoryModel> data = getData();
        for(int i=0; i<getData().size(); i++){
            if(position == i){
                data.get(i).setSelected("1");
            }else {
                data.get(i).setSelected("0");
            }
        }
        notifyDataSetChanged();
    }

    public CategoryListener getListener() {
        return listener;
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Positions past the end are clamped to the last index; with 5 items, 9 becomes 4.
     */
    public void setSelectedPosition(int position){
        ((PCategoryModel) getData().get(selectedPosition)).setSelected("0");
        if(position>=getData().size()){
            position = getData().size()-1;
        }
        ((PCategoryModel) getData().get(position)).setSelected("1");
        selectedPosition=position;
        notifyDataSetChanged();
    }


}
