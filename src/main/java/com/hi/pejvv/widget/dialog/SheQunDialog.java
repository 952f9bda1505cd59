/*
 * Shows a full-screen dialog with a vertical list of four fixed images and a close icon. The
 * constructor calls init after the super constructor, and init finds the views, sets a linear
 * layout manager and binds a list of four mipmap resource ids through GroupAdapter. initViews is
 * empty, so all setup lives in init.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.recyclerview.pull.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class SheQunDialog extends BaseDialog {

    private Context context;
    RecyclerView groupRecycler;
    ImageView groupClose;

    public SheQunDialog(Context mContext) {
        super(mContext);
        context = mContext;
        // findViewById in init needs the layout from layoutId already in place, so init runs only
        // after the super constructor.
        init();
    }

    private void init() {
        groupRecycler = (RecyclerView) findViewById(R.id.groupRecycler);
        groupClose=(ImageView)findViewById(R.id.groupClose);
        LinearLayoutManager layoutManager = LayoutManagerFactory.createLinearLayoutManager(context, 1);
        groupRecycler.setLayoutManager(layoutManager);
        groupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Items show in insertion order, group_01 first.
        List<Integer> list = new ArrayList<>( );
        list.add(R.mipmap.group_01);
        list.add(R.mipmap.group_02);
        list.add(R.mipmap.group_03);
        list.add(R.mipmap.group_04);
        GroupAdapter adapter = new GroupAdapter(list);
        groupRecycler.setAdapter(adapter);
    }

    /**
     * Each item is a drawable resource id set directly on the row image, so the list must hold
     * only valid resource ids.
     */
    private static class GroupAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public GroupAdapter(@Nullable List<Integer> data) {
            super(R.layout.item_shequn, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            bindImage(helper,item);
        }
        protected void bindImage(BaseViewHolder helper, Integer item){
            ((ImageView)helper.getView(R.id.itemSheQun)).setImageResource(item);
        }
    }

    @Override
    protected void setWindowParam() {
        // The window fills the screen in both directions and is centred.
        setWindowParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    public void initViews() {
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_shequn;
    }
}
