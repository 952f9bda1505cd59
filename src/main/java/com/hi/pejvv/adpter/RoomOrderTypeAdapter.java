/*
 * Shows room order types as a single-choice list in a RecyclerView, highlighting the chosen entry
 * with a background image and leaving the rest transparent. Selection lives in selectedStates, one
 * flag per entry of typeList; after construction or a click exactly one flag is true. A click
 * resets all flags, marks its own row, redraws and then tells the listener; setSelectedPosition
 * does the same from code, and -1 clears every flag.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.model.RoomOrderTypeModel;

import java.util.ArrayList;
import java.util.List;

public class RoomOrderTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RoomOrderTypeModel> typeList;
    private LayoutInflater inflater;
    private int selectedPosition;
    private OnTypeSelectListener listener;
    /**
     * Sized once from typeList in the constructor and indexed by adapter position when binding, so
     * typeList must not grow after construction.
     */
    private List<Boolean> selectedStates;

    public RoomOrderTypeAdapter(Context context, List<RoomOrderTypeModel> typeList, OnTypeSelectListener listener) {
        this.context = context;
        this.typeList = typeList;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
        selectedStates = new ArrayList<>();
        // The first type starts selected; an empty list leaves no flags at all.
        for (int index = 0; index < typeList.size(); index++) {
            if (index == 0) {
                selectedStates.add(true);
            } else {
                selectedStates.add(false);
            }
        }
    }

    /**
     * A position outside the flag list makes List.set throw IndexOutOfBoundsException; for -1
     * selectedPosition keeps -1 until a highlighted row is bound.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        for (int i = 0; i < selectedStates.size(); i++) {
            selectedStates.set(i, false);
        }
        if (position != -1) {
            selectedStates.set(position, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RoomTypeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnTypeSelectListener {

        void onTypeSelected(int position);

        boolean isEnabled();

        boolean canSelect();

        void onDismiss();

    }

    public RoomTypeViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so LayoutInflater does not apply the layout params of the
        // item's root element.
        View view = inflater.inflate(R.layout.main_content_room_type_item, null);
        RoomTypeViewHolder holder = new RoomTypeViewHolder(view);
        return holder;
    }

    public void bindViewHolder(RoomTypeViewHolder holder, final int position) {
        holder.nameView.setText(typeList.get(position).getTypeName());
        holder.nameView.setTypeface(AppConfig2.typefaceBold);
        holder.nameLayout.setTag(holder.nameLayout);
        if (selectedStates.get(position)) {
            holder.nameLayout.setBackgroundResource(R.mipmap.m_top_selected_bg);
            // Binding writes the position back, so selectedPosition follows the highlighted row
            // that was bound last.
            selectedPosition = position;
        } else {
            // "#00ffffff" has zero alpha, so unselected rows are fully transparent.
            holder.nameLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        }
        holder.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are reset and this row marked before notifyDataSetChanged and the listener
                // call, so the listener already sees the new selection in selectedStates and
                // selectedPosition.
                for (int index = 0; index < selectedStates.size(); index++) {
                    selectedStates.set(index, false);
                }
                selectedStates.set(position, true);
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onTypeSelected(position);
            }
        });
    }

    public class RoomTypeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout nameLayout;
        TextView nameView;

        public RoomTypeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.main_room_type_item_name);
            nameLayout = (LinearLayout) itemView.findViewById(R.id.main_room_type_item_name_layout);
        }
    }
}
