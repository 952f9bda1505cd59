/*
 * Shows a paged list of a room's recent play records in a pull-to-refresh pop-up. The constructor
 * inflates the layout, wires the close button, hands the layout to the parent and asks for page 1.
 * Each page request sends the room and toy ids to the server, and successful replies go to the
 * parent's response handler, which reads the records from the gameRoomRecordVos key. Tapping a
 * record opens that player's page.
 */
package com.hi.game.widget;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.adpter.RoomHistroyAdapter;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.room.PRoomHistroyModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.RoomHistroyParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.popupwindow.FatherPullPopwindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description：房间历史记录
 */
public class RoomHistoryPop extends FatherPullPopwindow implements View.OnClickListener, ResponseCallback {

    private Context context;
    private List<PRoomHistroyModel> historyList;
    private int roomId;
    private String toyId;


    public RoomHistoryPop(Context context, int roomId, String toyId) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        this.toyId = toyId;
        //获取界面布局

        View layout = getView(R.layout.popwindow_room_histroy);
        layout.findViewById(R.id.roomHistroyClose).setOnClickListener(this);
        initPopWindow(layout);
        // The first page is fetched as soon as the pop-up is built.
        request(1);

    }

    @Override
    public int[] initRecyclerView() {
        return new int[0];
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // A fresh empty list is made on each call, so the returned adapter always starts with no
        // rows.
        historyList = new ArrayList<>();
        return new RoomHistroyAdapter(context, historyList);
    }

    @Override
    public void request(int page) {
        super.request(page);
        RoomHistroyParame parame = new RoomHistroyParame();
        parame.setPageNum(page);
        parame.setRoomId(roomId);
        parame.setToyId(toyId);
        WawaApi.getRecentRecords(context, true, parame, this);

    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject response) {
        // A null reply is ignored, leaving the list as it was.
        if (response != null) {
            mPullResponse.handleResponse(code, tag, response, PRoomHistroyModel.class, "gameRoomRecordVos");
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Rapid repeat taps are dropped, so one tap opens the player page once.
        if (!ButtonUtils.isFastDoubleClick()) {
            // The record is read from the parent's data by the tapped position, not from
            // historyList.
            PRoomHistroyModel roomHistroyModel = (PRoomHistroyModel) mPullRefresh.getData().get(position);
            GoActivity.newInstance().goHisBaby(context, roomHistroyModel.getCustomerId(), roomHistroyModel.getNickName(), roomHistroyModel.getPortrait(), 1);

        }
    }

    @Override
    protected int getEmptyText() {
        return R.string.room_histroy_empty;
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        // Failures are only logged; no retry or message is shown.
        LogUtils.debug("RoomHistroy", "历史请求失败");
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    protected int getIsLoad() {
        return 0;
    }


}
