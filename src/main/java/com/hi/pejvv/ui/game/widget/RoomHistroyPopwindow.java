/*
 * Shows a pull-to-refresh popup that lists recent game records for one room and toy. The
 * constructor stores the room and toy ids, inflates the layout, wires the close button and at once
 * requests page 1. Each request sends the page number, room id and toy id to the recent-records
 * API, with this object as the callback. Successful responses go to the inherited pull-response
 * handler, which reads the "gameRoomRecordVos" array as PRoomHistroyModel items. Tapping an item
 * opens that player's page.
 */
package com.hi.pejvv.ui.game.widget;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.RoomHistroyAdapter;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.room.PRoomHistroyModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.bean.RoomHistroyParame;
import com.hi.pejvv.widget.popupwindow.FatherPullPopwindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述      房间历史记录
 */
public class RoomHistroyPopwindow extends FatherPullPopwindow implements View.OnClickListener, ResponseCallback {
    private Context mContext;
    private List<PRoomHistroyModel> mData;

    private int mRoomId;
    private String mToyId;

    public RoomHistroyPopwindow(Context context, int roomId, String toyId) {
        super(context);
        mContext = context;
        mRoomId = roomId;
        mToyId = toyId;

        View view = getView(R.layout.popwindow_room_histroy);

        View roomHistroyClose = view.findViewById(R.id.roomHistroyClose);
        roomHistroyClose.setOnClickListener(this);

        initPopWindow(view);
        // The first page is fetched as soon as the popup is built, so callers need no separate
        // load call.
        request(1);
    }

    @Override
    protected int getEmptyText() {
        return R.string.room_histroy_empty;
    }

    @Override
    public int[] initRecyclerView() {
        return new int[0];
    }

    @Override
    protected int getIsLoad() {
        return 0;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The same new list is passed into the adapter, so mData and the adapter share one list.
        mData = new ArrayList<>();
        return new RoomHistroyAdapter(mContext, mData);
    }

    @Override
    public void request(int pageIndex) {
        super.request(pageIndex);
        RoomHistroyParame mRoomHistroyParame = new RoomHistroyParame();
        // Page numbers start at 1, as the constructor's first call shows.
        mRoomHistroyParame.setPageNum(pageIndex);
        mRoomHistroyParame.setRoomId(mRoomId);
        mRoomHistroyParame.setToyId(mToyId);
        WawaApi.getRecentRecords(mContext, true, mRoomHistroyParame, this);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject response) {
        // A null response body is ignored, which leaves the list as it was.
        if (response != null) {
            mPullResponse.handleResponse(code,tag, response, PRoomHistroyModel.class, "gameRoomRecordVos");
        }
    }

    /**
     * 每条条目点击处理 跳转到 个人中心
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        super.onItemClick(baseQuickAdapter, view, i);
        // Repeated fast taps are dropped, so one tap opens only one screen.
        if (!ButtonUtils.isFastDoubleClick()) {
            // The record is read by its position i from the pull-refresh data, not from mData.
            PRoomHistroyModel mRoomHistroyModel = (PRoomHistroyModel) mPullRefresh.getData().get(i);
            GoActivity.newInstance().goHisBaby(mContext, mRoomHistroyModel.getCustomerId(), mRoomHistroyModel.getNickName(), mRoomHistroyModel.getPortrait(), 1);
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        // Failures are only logged; the list keeps whatever it already showed.
        LogUtils.d("RoomHistroy", "历史请求失败");
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view registered with this listener, so any click here
        // closes the popup.
        dismiss();
    }
}
