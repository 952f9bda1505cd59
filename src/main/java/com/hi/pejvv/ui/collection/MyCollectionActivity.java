/*
 * Shows a two-column grid of game rooms for one category, loaded ten at a time, with
 * pull-to-refresh and load-more. The category comes from the launching intent's "type" extra.
 * Refresh, load-more and onRestart each set the shared page counter and then call initExtras,
 * which replaces the grid on page 1 and appends on later pages. Tapping a room asks the server for
 * that room and opens it unless the room is offline or AppConfig2.blockRoomEntry is set. Every
 * response clears that flag.
 */
package com.hi.pejvv.ui.collection;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.PRoomsAdapter;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.app.ui.game.help.GameUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.SpaceItemDecoration;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshFooter02;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshHeader02;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private Context context;
    private PRoomsAdapter adapter;
    /**
     * page is the next page to request and starts at 1; type is the category id sent as a string
     * with every list request.
     */
    private int page = 1, type;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initViews() {
        context = this;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        setFinish(UIUtils.getString(R.string.my_collection));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PRoomsAdapter(new ArrayList<PRoomModel>());
        recyclerView.setAdapter(adapter);
        // Horizontal gap for the item decoration: half the screen width minus
        // DisplayUtil.dip2px(context, 166) minus 20. For example, if the width is 1080 and dip2px
        // returns 498, space is 540 - 498 - 20 = 22; on a narrower screen the result can be
        // negative.
        int space = DisplayUtil.getMobileWidth(context) / 2 - DisplayUtil.dip2px(context, 166) - 20;
        recyclerView.addItemDecoration(new SpaceItemDecoration(1, space, 20));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setRefreshHeader((RefreshHeader) new PullRefreshHeader02(this));
        refreshLayout.setRefreshFooter((RefreshFooter) new PullRefreshFooter02(this));

        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with a bundle; a missing "type" key yields 0.
        type = getIntent().getExtras().getInt("type");
        initExtras();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // An empty page earlier calls finishLoadMoreWithNoMoreData, so load-more is
                // switched back on before reloading from page 1.
                refreshlayout.setEnableLoadMore(true);
                initExtras();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page advances before the request is made, and nothing lowers it again when that
                // page comes back empty or fails.
                page += 1;
                initExtras();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Rooms opened from this list always use game type 1.
                enterGameRoomRequest(1, adapter.getData().get(i).getRoomId());
            }
        });
    }

    @Override
    protected void processLogics(Bundle extras) {

    }


    /**
     * 进入房间请求
     *
     * @param roomId
     */
    public void enterGameRoomRequest(final int gameType, int roomId) {
        // Only response code 1 is parsed; any other code shows the server's message. A parse
        // failure or a null room status throws inside the try and is only printed.
        CommonRequest.getInstance().requestGameRoom(context, roomId, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject obj) {
                try {

                    if (1 == code) {
                        PGameRoomOutModel gameRoomOutModel = PGameRoomOutModel.parserJson(obj);

                        if (!gameRoomOutModel.getRoomStatus().equals("OFFLINE")) {
                            // While AppConfig2.blockRoomEntry is set the room is not opened, and
                            // the finally block then clears the flag, so it suppresses entry for
                            // one response only.
                            if (!AppConfig2.blockRoomEntry) {
                                GoActivity.newInstance().goRoomGame(context, gameType, gameRoomOutModel, null, 2);
                            }

                         } else {
                            showToast(UIUtils.getString(R.string.game_room_in_maintenance));
                        }
                    } else {

                        showToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    AppConfig2.blockRoomEntry = false;
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                // On a network error the game counters are reset and the flag is cleared, matching
                // the finally block in onSuccess.
                GameUtils.resetGameCounters(context);
                AppConfig2.blockRoomEntry = false;
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1, so the list is replaced rather than appended.
        page = 1;
        initExtras();
    }

    /**
     * Requests page `page` of ten rooms in category `type`. A missing or empty "roomList" marks
     * load-more as exhausted and leaves the current items in place, even on page 1.
     */
    private void initExtras() {
        MainParame parame = new MainParame();
        parame.setCategoryId( type + "");
        parame.setPageSize("10");
        parame.setPageNum(page + "");
        parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        try {
            WawaApi.getMainIndex(this, parame, true, 0, new ResponseCallback() {
                @Override
                public void onSuccess(int code, boolean success, String tag, String message, JSONObject obj) {

                    org.json.JSONArray array = obj.optJSONArray("roomList");
                    List<PRoomModel> models = array == null ? null : FaseJsonUtils.toJSONList(array.toString(), PRoomModel.class);

                    if (models != null && models.size() > 0) {
                        if (page == 1) {
                            adapter.setNewData(models);
                        } else {
                            adapter.addData(models);
                        }

                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(int code, boolean success, String tag, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These run once getMainIndex returns or throws, ending both the refresh and the
            // load-more indicator whichever of them started the call.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is released after the base activity's own teardown.
        adapter.release();
    }

}
