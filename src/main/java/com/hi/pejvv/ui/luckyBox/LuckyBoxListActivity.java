/*
 * Screen that lists lucky boxes and opens one when it is tapped. initBasicViews only registers the
 * activity with the base handler; the real set-up runs in onFirstListener, which calls initExtras,
 * initReceivers, loadTempData and loadFirstPage in that order and then starts LuckyBoxService.
 * request fetches one page from WawaApi.getLuckyBoxList and replaces the adapter's data with it.
 * onRestart restarts the service once when a stored flag asks for it, and onDestroy releases the
 * list and stops the service.
 */
package com.hi.pejvv.ui.luckyBox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.adpter.LuckyBoxListAdapter;
import com.hi.pejvv.base.BaseWaActivity;
import com.hi.pejvv.callback.ActivityMessageListener;
import com.hi.pejvv.callback.ViewActionCallback;
import com.hi.pejvv.config.GoActivity;
import com.hi.game.model.FeatureFlag;
import com.hi.pejvv.model.LuckyBoxListModel;
import com.hi.pejvv.model.TempDataModel;
import com.hi.pejvv.service.LuckyBoxService;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LuckyBoxListActivity extends BaseWaActivity implements ActivityMessageListener {
    /**
     * Set in initExtras, passed to WawaApi and navigation, and cleared in onDestroy.
     */
    private Context context;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page counter for the pull listeners: reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int pageNum = 1;
    private LuckyBoxListAdapter adapter;

    @Override
    protected int getContentView() {
        Log.e("进程", "加载的getContentView:");
        return R.layout.activity_lucky_box_list;
    }

    @Override
    protected void initExtras() {

        context = LuckyBoxListActivity.this;
        // The second string labels a title-bar action; its onViewShow callback opens the prize
        // screen, and isFastDoubleClick drops repeated taps.
        setFinish(getString(R.string.lucky_box), getString(R.string.lucky_bag_prize), new ViewActionCallback() {
            @Override
            public void onViewShow(View view) {
                if (!ButtonUtils.isFastDoubleClick()) {
                    GoActivity.newInstance().goLuckyBoxGetPrize(LuckyBoxListActivity.this.context, 0);
                }
            }

            @Override
            public void onViewClick(View view) {
                return;
            }

            @Override
            public void onViewHide(View view) {
                return;
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Starts empty; request fills it with setNewData.
        adapter = new LuckyBoxListAdapter(this, new ArrayList<LuckyBoxListModel>());
        recyclerView.setAdapter(adapter);
        // Both pull gestures are switched off, so the listeners attached in initReceivers stay
        // idle unless the gestures are enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

    }

    @Override
    protected void initReceivers() {
        // Uses the adapter and refreshLayout made in initExtras, so initExtras must have run
        // first.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    LuckyBoxListModel model = (LuckyBoxListModel) LuckyBoxListActivity.this.adapter.getData().get(position);
                    // The box id is turned into a String by appending "" because goLuckyBox takes
                    // it as text.
                    GoActivity.newInstance().goLuckyBox(LuckyBoxListActivity.this.context, 0, model.getBoxId() + "");
                }

            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                pageNum++;
                request(pageNum);
                // The loading indicator is closed right after the request is issued.
                LuckyBoxListActivity.this.refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always goes back to page 1.
                pageNum = 1;
                request(pageNum);
                LuckyBoxListActivity.this.refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void initBasicViews() {
        // Once registered, the base handler drives this activity through onFirstListener.
        mBaseWaHandler.setListener(this);
    }

    private void loadTempData() {
        // The layout manager is set here rather than in initExtras, so the list has none until
        // loadTempData runs.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LuckyBoxListActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Posts an empty message with what = 1 to the base handler after a 2000 ms delay.
        mBaseWaHandler.sendEmptyMessageDelayed(1, 2000);
    }

    private void loadFirstPage() {
        request(1);
    }

    public void request(int pageNum) {
        PageParame parame = new PageParame();
        parame.setPageNum(pageNum);
        WawaApi.getLuckyBoxList(context, false, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {

                // onDestroy nulls the adapter, so a response arriving after the screen is gone
                // stops here.
                if (LuckyBoxListActivity.this.adapter == null) {
                    return;
                }
                // Expects the response to carry a "list" array; its JSON text is mapped to
                // LuckyBoxListModel items.
                List<LuckyBoxListModel> list = FaseJsonUtils.toJSONList(json.optJSONArray("list").toString(), LuckyBoxListModel.class);

                // setNewData replaces the whole list, so a later page is shown in place of the
                // earlier one, not appended.
                LuckyBoxListActivity.this.adapter.setNewData(list);
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });


    }


    @Override
    protected void processLogics(Bundle savedInstanceState) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases and detaches the adapter and layout manager before nulling the fields that the
        // click and response callbacks check.
        adapter.release();
        adapter.setOnItemClickListener(null);
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
        recyclerView = null;
        adapter = null;
        context=null;
        // Stops the service that onFirstListener and onRestart start.
        stopService(new Intent(LuckyBoxListActivity.this,LuckyBoxService.class));


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Read each time the activity returns to the foreground after being stopped.
        TempDataModel dataModel = PreFile.readTempData(LuckyBoxListActivity.this);
        Log.e("进程","进程通信:"+dataModel.isIS_LUCKY_BOX());
        // A set flag starts the service and is then written back as false, so one set flag gives
        // one restart.
        if(dataModel.isIS_LUCKY_BOX()){
            startService(new Intent(LuckyBoxListActivity.this,LuckyBoxService.class));
            PreFile.updateTempDataValue(LuckyBoxListActivity.this,false, FeatureFlag.IS_LUCKY_BOX);


        }

    }
    @Override
    protected int getResumeDelay() {
        return 0;
    }

    @Override
    public void onFirstListener(int what) {
        // This order matters: initReceivers needs the adapter and refresh layout from initExtras,
        // and loadTempData needs the recyclerView found there.
        initExtras();
        initReceivers();
        loadTempData();
        loadFirstPage();
        startService(new Intent(LuckyBoxListActivity.this,LuckyBoxService.class));

    }

    @Override
    public void onDefaultListener(int what, int subWhat, Object object) {

    }

    @Override
    public void onResumeListener(int what) {

    }

}
