/*
 * Extends PRoomsAdapter and turns the library's item click into a RoomClickListener call that
 * carries the tapped room.
 */
package com.hi.pejvv.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.adpter.PRoomsAdapter;
import com.hi.pejvv.model.home.PRoomModel;

import java.util.List;

/**
 * 房间列表，即 PRoomsAdapter；点房间回调 onRoomClick
 */
public class RoomAdapter extends PRoomsAdapter {

    public RoomAdapter(Context context, List data) {
        super(data);
    }

    public void setListener(final RoomClickListener listener) {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to PRoomModel, so the list must hold only PRoomModel objects,
                // or a click throws ClassCastException.
                listener.onRoomClick((PRoomModel) adapter.getItem(position));
            }
        });
    }

    public interface RoomClickListener {
        void onRoomClick(PRoomModel bean);
    }
}
