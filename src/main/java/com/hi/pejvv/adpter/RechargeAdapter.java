/*
 * Binds a list of PReChargeModel to grid cells inflated from item_new_recharge, reuses recycled
 * cells and rewrites every field on each bind. A click reports the cell position to an optional
 * OnRechargeItemClickListener, which is looked up at the moment of the click.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.listener.OnRechargeItemClickListener;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

/**
 * 充值页的充值档位网格（GridView），每格显示钻石数、赠送数和价格，点击交给监听
 */
public class RechargeAdapter extends BaseAdapter {
    private Context context;
    private List<PReChargeModel> models;
    private OnRechargeItemClickListener listener;

    public RechargeAdapter(Context context, List<PReChargeModel> models) {
        this.context = context;
        this.models = models;
    }

    public void setOnItemClickListener(OnRechargeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no rows.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell still shows its old text and still has its old listener, so every field
        // below is rewritten.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_new_recharge, parent, false);
        PReChargeModel model = models.get(position);
        ((TextView) view.findViewById(R.id.itemNewRechangeMoney01)).setText(UIUtils.getString(R.string.limited_filled) + model.getBaseDiamondNumber());
        TextView extra = (TextView) view.findViewById(R.id.itemNewRechangeMoney02);
        extra.setText(UIUtils.getString(R.string.limited_send_again) + model.getExtraDiamonNumber());
        // For example, 20 extra diamonds shows the bonus line, while 0 or less hides it.
        extra.setVisibility(model.getExtraDiamonNumber() > 0 ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.itemNewRechangeMoney03)).setText(model.getNowPrice());
        // Each bind sets a new listener that captures this position, so a recycled cell reports
        // its current row. A listener set after binding still works, because it is read when the
        // click happens.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRechargeItemClick(position);
                }
            }
        });
        return view;
    }
}
