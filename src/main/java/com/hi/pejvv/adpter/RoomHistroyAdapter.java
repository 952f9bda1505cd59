/*
 * Fills each row of the room history popup with a player's portrait, nickname and start time, one
 * item_pop_room_histroy row per PRoomHistroyModel. convert forwards to fillItem, which loads the
 * portrait through GlideUtils.loadDefaultView using the context kept from the constructor and
 * writes the two texts through the holder.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.room.PRoomHistroyModel;

import java.util.List;

public class RoomHistroyAdapter extends BaseQuickAdapter<PRoomHistroyModel,BaseViewHolder> {

	private Context context;

	@Override
	protected void convert(BaseViewHolder baseViewHolder, PRoomHistroyModel pRoomHistroyModel) {
		fillItem(baseViewHolder,pRoomHistroyModel);
	}

	public RoomHistroyAdapter(Context context,@Nullable List<PRoomHistroyModel> data) {
		super(R.layout.item_pop_room_histroy, data);
		this.context = context;
	}

	protected void fillItem(BaseViewHolder baseViewHolder, PRoomHistroyModel pRoomHistroyModel) {
		View portraitView = baseViewHolder.getView(R.id.roomHistroyHand);
		GlideUtils.loadDefaultView(context,pRoomHistroyModel.getPortrait(),portraitView);
		baseViewHolder.setText(R.id.roomHistroyName,pRoomHistroyModel.getNickName());
		// The start time is shown exactly as the model holds it, with no formatting here.
		baseViewHolder.setText(R.id.roomHistroyTime,pRoomHistroyModel.getStartTime());

	}
}
