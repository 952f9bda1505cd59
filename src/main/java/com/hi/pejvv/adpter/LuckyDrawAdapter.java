/*
 * Shows lucky-draw popup entries in a list-backed view, one item_flop_popup row per entry, loading
 * each entry's image URL into the row's icon through GlideUtils with default_icon as the fallback
 * resource. Count and items come straight from the list given to the constructor, so changes to
 * that list show up once the view asks again.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.popup.LuckyDrawPopupModel;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawTextView;

import java.util.List;

public class LuckyDrawAdapter extends BaseAdapter {
    private Context context;
    private List<LuckyDrawPopupModel> items;
    private int selectedIndex;
    private int paddingPx;

    public LuckyDrawAdapter(Context context, List<LuckyDrawPopupModel> items) {
        this.context = context;
        this.items = items;
        // getDimension returns the resource in pixels as a float, and the cast drops any fraction,
        // so 10.5 px becomes 10.
        paddingPx = (int) context.getResources().getDimension(R.dimen.value_10dp);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row with no parent on every call and does not use convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_flop_popup, null);
        LuckyDrawTextView item = (LuckyDrawTextView) view.findViewById(R.id.popupFlop);
        ImageView icon = (ImageView) view.findViewById(R.id.flopItemUrl);

        LuckyDrawPopupModel model = items.get(position);
        GlideUtils.loadTypedImage(context, model.getBuilder().getImageUrl(), (View) icon, R.mipmap.default_icon);
        return view;
    }
}
