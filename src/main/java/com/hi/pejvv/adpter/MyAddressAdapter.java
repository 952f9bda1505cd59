/*
 * Adapter for a list of addresses, each row showing receiver, phone, address and ID card number.
 * In mode 2 the row only displays and selects; in other modes it also offers a modify button and a
 * swipe-to-delete panel, and both pass the row position to the AddressActionListener. Selection is
 * kept in checkedStates, keyed by the position as a string: a tap on the row or on its radio
 * button sets every known entry to false, marks the tapped one, and refreshes the list. getView
 * then redraws each radio button from that map. A shared set of swipe layouts lets opening one
 * row's panel close the others.
 */
package com.hi.pejvv.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.SwipeListLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyAddressAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * List supplied by the caller and read directly in getView; getCount and getItem report
     * nothing when it is null or empty.
     */
    private List<PMyAddressModel> addressModels;
    /**
     * Passed back unchanged in onSelectItem; the value 2 hides the modify and delete controls.
     */
    private int mode;
    //使用HashSet对象可以避免重复添加数据
    private Set<SwipeListLayout> swipeLayouts=new HashSet<>();

    private AddressActionListener listener;

    /**
     * Keys are row positions, not addresses, so a stored state stays with an index if the list is
     * replaced or reordered.
     */
    private HashMap<String, Boolean> checkedStates = null;//记录每一项的选中状态

    public MyAddressAdapter(Context context,List<PMyAddressModel> addressModels,int mode)
    {
        this.context=context;
        this.addressModels=addressModels;
        this.mode=mode;
        inflater=LayoutInflater.from(this.context);
        checkedStates = new HashMap<String, Boolean>();
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must refresh the list
     * itself.
     */
    public void setModels(List addressModels){
        this.addressModels=addressModels;
    }

    public void setListener(AddressActionListener listener){
        this.listener=listener;
    }

    public interface AddressActionListener
    {
        /**
         * 删除地址
         */
        void onDeleteItem(int position);

        void onSelectItem(int mode,int position);

        /**
         * 修改地址
         */
        void onModifyItem(int position);
    }

    @Override
    public int getCount()
    {
        return addressModels!=null && !addressModels.isEmpty()?addressModels.size():0;
    }

    @Override
    public Object getItem(int position)
    {
        return addressModels!=null && !addressModels.isEmpty()?addressModels.get(position):null;
    }

    @Override
    public long getItemId(int position)
    {
        // The position is used as the id, so ids are not stable across list changes.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        // A new row is inflated on every call and convertView is ignored, which is why the lint
        // warning is suppressed. As a result, no listener or visibility can carry over from
        // another row.
        View view=inflater.inflate(R.layout.my_address_manage_list_item,parent,false);
        TextView contactNameView=(TextView)view.findViewById(R.id.my_address_manage_contacts_name);
        TextView contactPhone=(TextView)view.findViewById(R.id.my_address_manage_contacts_phone);
        TextView contactAddress=(TextView)view.findViewById(R.id.my_address_manage_contacts_address);
        Button modifyButton=(Button)view.findViewById(R.id.my_address_manage_modify_but);
        TextView idCard=(TextView)view.findViewById(R.id.my_address_manage_contacts_idcard);
        final RadioButton selectedButton=(RadioButton)view.findViewById(R.id.my_address_manage_selected_but);
        LinearLayout operateView=(LinearLayout) view.findViewById(R.id.my_address_manage_operate_layout);
        final SwipeListLayout swipeLayout=(SwipeListLayout) view.findViewById(R.id.my_address_manage_selected_layout);
        LinearLayout deleteLayout=(LinearLayout)view.findViewById(R.id.my_address_manage_delete_layout);
        LinearLayout selectedLayout=(LinearLayout)view.findViewById(R.id.my_address_manage_content_layout);

        PMyAddressModel model=addressModels.get(position);
        contactNameView.setText(UIUtils.getString(R.string.my_address_name)+ model.getReceiver());
        contactPhone.setText(UIUtils.getString(R.string.my_address_phone)+ model.getMobile());
        contactAddress.setText(UIUtils.getString(R.string.my_address_location)+model.getProvince()+model.getCity()+ StringUtils.isEmpty(model.getDistrict())+model.getAddressDetail());
        idCard.setText(UIUtils.getString(R.string.my_address_idcard)+StringUtils.isEmpty(model.getIdCardNo(),UIUtils.getString(R.string.my_address_not_currently)));

        contactNameView.setTypeface(AppConfig2.typefaceBold);
        contactPhone.setTypeface(AppConfig2.typefaceBold);
        contactAddress.setTypeface(AppConfig2.typefaceBold);
        idCard.setTypeface(AppConfig2.typefaceBold);

        // Mode 2 is display-and-select only, so no swipe handler or delete listener is attached.
        if(mode==2){
            //mode为2时隐藏操作按钮
            operateView.setVisibility(View.GONE);
        }else{
            operateView.setVisibility(View.VISIBLE);
            modifyButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    if(listener!=null){
                        listener.onModifyItem(position);
                    }
                }
            });

            // A new handler is created for this row's swipe layout; it tracks the open state
            // shared across rows.
            swipeLayout.setOnSwipeStatusListener(new SwipeStatusHandler(swipeLayout));

            deleteLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(listener!=null){
                        listener.onDeleteItem(position);
                    }
                    // The listener is told first so it can change the data, then the panel is
                    // closed with animation and the list is redrawn.
                    swipeLayout.setStatus(SwipeListLayout.SwipeStatus.Close, true);

                    notifyDataSetChanged();
                }
            });
        }

        // A tap anywhere on the row content selects it through the same path as updateSelection.
        selectedLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateSelection(selectedButton,position);
            }
        });

        selectedButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Every existing key is reset to false so that at most one position stays
                // selected.
                for(String key : checkedStates.keySet()){
                    selectedButton.setBackgroundResource(R.mipmap.radio_button_noraml);//重置，确保最多只有一项被选中
                    checkedStates.put(key, false);
                }
                // A click on a RadioButton only turns it on, so this normally stores true, the
                // same value updateSelection writes.
                checkedStates.put(String.valueOf(position), selectedButton.isChecked());
                notifyDataSetChanged();

                listener.onSelectItem(mode,position);
            }
        });

        boolean res = false;
        // A missing entry counts as unselected and is stored as false, so later resets also cover
        // this position. For example, after row 2 is picked the map holds "0" false, "1" false,
        // "2" true, and only row 2 gets the selected drawable.
        if (checkedStates.get(String.valueOf(position)) == null
                || checkedStates.get(String.valueOf(position)) == false) {
            res = false;
            selectedButton.setBackgroundResource(R.mipmap.radio_button_noraml);
            checkedStates.put(String.valueOf(position), false);
        } else {
            res = true;
            selectedButton.setBackgroundResource(R.mipmap.radio_button_select);
        }

        selectedButton.setChecked(res);

        return view;
    }

    /**
     * Closes any other open row when this layout opens: each tracked layout is closed with
     * animation and removed, then this one is added. Any other status simply drops this layout
     * from the set.
     */
    class SwipeStatusHandler implements SwipeListLayout.SwipeStatusListener
    {

        private SwipeListLayout layout;

        public SwipeStatusHandler(SwipeListLayout swipeLayout)
        {
            this.layout=swipeLayout;
        }

        @Override
        public void onSwipeStart()
        {

        }

        @Override
        public void onSwipeEnd()
        {

        }

        @Override
        public void onStatusChanged(SwipeListLayout.SwipeStatus status)
        {
            if(status == SwipeListLayout.SwipeStatus.Open){
                if(swipeLayouts.size()>0){
                    for(SwipeListLayout swipeListLayout:swipeLayouts){
                        swipeListLayout.setStatus(SwipeListLayout.SwipeStatus.Close,true);
                        swipeLayouts.remove(swipeListLayout);
                    }
                }
                swipeLayouts.add(layout);
            }else{
                if(swipeLayouts.contains(layout)){
                    swipeLayouts.remove(layout);
                }
            }

        }
    }

    /**
     * Row-tap selection: clears all entries, marks this position true, redraws, then reports the
     * mode and position to the listener.
     */
    public void updateSelection(RadioButton selectedButton, int position)
    {
        for(String key : checkedStates.keySet()){
            selectedButton.setBackgroundResource(R.mipmap.radio_button_noraml);//重置，确保最多只有一项被选中
            checkedStates.put(key, false);
        }
        checkedStates.put(String.valueOf(position), true);

        notifyDataSetChanged();

        listener.onSelectItem(mode,position);
    }

    /**
     * Forwards to UIUtils.showToast.
     */
    public void showToast(String message){
        UIUtils.showToast(message);
    }
}
