/*
 * Lists store items page by page, using the pull-to-refresh base class for paging and
 * StoreListAdapter for the rows. Each request sends a page number to the toy-shopping list API
 * with this activity as the callback. onSuccess hands matching responses to the base class's
 * success, and tapping a row opens its detail screen. An "updateStoreList" broadcast, sent by
 * StoreDetaileActivity when it receives "updateStore", resets paging and reloads page 1.
 */
package com.hi.pejvv.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.parcela.StoreModel;
import com.hi.pejvv.ui.store.adapter.StoreListAdapter;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class StoreListActivity extends BasePullRefreshActivity implements ResponseCallback {

    private Context context;
    private StoreListAdapter adapter;

    @Override
    protected void initExtras() {
        context = this;
        // The launching intent must carry extras; a missing "type" is reported as 0 to the
        // mall-click statistic.
        Bundle extras = getIntent().getExtras();
        int type = extras.getInt("type", 0);
        setFinish(getString(R.string.store_title));
        registerRefreshReceiver();
        StatisticsUtils.newInstance().clickMallClicked(context, type);
    }

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateStoreList");
        registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatShowUtils.newInstance().showDepositBalance(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatShowUtils.newInstance().hindDepositBalance();
    }

    @Override
    protected void initReceivers() {

    }

    @Override
    protected int[] getRefreshColors() {
        return new int[0];
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        request(1);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new StoreListAdapter(this,new ArrayList<StoreModel>());
        return adapter;
    }

    @Override
    protected int getLayoutManagerType() {
        return R.string.store_empty;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_store;
    }

    @Override
    public int getIsRefresh() {
        return 1;
    }

    @Override
    public void request(int page) {
        // super.request runs before the network call is sent. The response arrives later through
        // this activity's onSuccess or onError, because the activity is passed as the callback.
        super.request(page);
        PageParame p = new PageParame();
        p.setPageNum(page);
        WawaApi.getToyShoppingList(context, false, p, this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The row is read from getData by position. Any exception, such as a position past the end
        // of the data, is caught and printed, so a bad tap does not crash the screen.
        try {
            LogUtils.log("itemClick", "position:" + position + "\t" + getData().size());
            StoreModel model = (StoreModel) getData().get(position);
            GoActivity.newInstance().goStoreDetaile(this,model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject result) {
        // Only responses tagged with the toy-shopping list endpoint are handled. Their
        // "toyShoppings" data is passed to success with StoreModel as the element type.
        if (tag.equals("http://api.example/mobile/toyShopping/list")) {
            success(code, message, result, StoreModel.class, "toyShoppings");
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is set only once getAdapter has run, hence the null check before its context is
        // released.
        if(adapter!=null){
            adapter.releaseContext();
        }
        FloatShowUtils.newInstance().closeDepostBalance();
        unregisterReceiver(updateReceiver);
        updateReceiver = null;
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("updateStoreList")){
                // Paging is reset to 1 before page 1 is requested, so the reload starts the list
                // over from its first page.
                setPage(1);
                request(1);
            }
        }
    };
}
