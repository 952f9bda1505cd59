/*
 * Lists announcements page by page in a pull-to-refresh activity. initExtras prepares the context
 * and an empty list and requests page 1. Each request sends only the page number, and replies go
 * to the parent's success handler, which reads the items from the list key of the response.
 */
package com.hi.pejvv.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.adpter.PushListAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.model.home.PushListModel;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseSizeParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushListActivity extends BasePullRefreshActivity implements ResponseCallback {

    private Context context;
    private List<PushListModel> pushList;
    private int pageCount;

    @Override
    protected void initListener() {
        // The close view reuses the room-history close id in this layout and simply ends the
        // activity.
        findViewById(R.id.roomHistroyClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initExtras() {
        // context is set first because request and getAdapter both pass it on.
        context = this;
        pushList = new ArrayList<>();
        request(1);
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void initReceivers() {

    }

    @Override
    protected int[] getRefreshColors() {
        return new int[0];
    }

    @Override
    public int getIsRefresh() {
        return 1;
    }

    @Override
    public void request(int pageNo) {
        // The parent is told the page number before the server call goes out.
        super.request(pageNo);

        BaseSizeParame parame = new BaseSizeParame();
        parame.setPageNum(pageNo);
        WawaApi.getAnnounceList(context, false, parame, this);

    }

    @Override
    protected int getLayoutManagerType() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_push_list;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {

        return new PushListAdapter(context, pushList);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject response) {
        // Every reply, whatever its code, is passed on; the parent decides what the code and
        // message mean.
        success(code, message, response, PushListModel.class, "list");
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {

    }
}
