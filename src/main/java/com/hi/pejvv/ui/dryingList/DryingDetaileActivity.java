/*
 * Shows a vertical list of posts passed in through the intent, starting at a chosen position, and
 * loads further comment pages as the user scrolls. Whenever scrolling stops, the last visible
 * position is stored, and the next page is requested if fewer than four items remain beyond it.
 * isLoadingPage and isLastPage gate those requests; loadPage and onSuccess update them. Each
 * comment id that comes to rest gets one browse-count request, tracked in viewedCommentIds.
 * Leaving through finishs broadcasts the "dryingList" action, and a "finishActivitylogin"
 * broadcast closes the activity.
 */
package com.hi.pejvv.ui.dryingList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.ui.dryingList.adapter.DryingListDetaileAdapter;
import com.hi.pejvv.ui.dryingList.model.DryingListModel;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.DryingPraiseParame;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onSuccess serves both the comment list and the browse-count request and tells them apart
 * by the URL. Comment-list errors go to their own callback in loadPage.
 */
public class DryingDetaileActivity extends BasePullRefreshActivity implements ResponseCallback {

    private DryingListDetaileAdapter adapter;
    private Context context;
    private int page = 1, currentPosition, type;
    /**
     * isLoadingPage is true while a comment-list request is in flight; isLastPage is set by an
     * empty page and cleared only by request(1).
     */
    private boolean isLoadingPage, isLastPage;
    private List<DryingListModel> models;
    private String logTag = "DryingDetaileActivity";
    //已经请求过浏览数据的评论ID集合
    private List<Integer> viewedCommentIds;

    @Override
    protected void onResume() {
        super.onResume();
        // type defaults to 1 when the extra is absent, so this runs only when the caller passes 0
        // explicitly.
        if (type == 0) {
            updateHorseRaceLame(false);
        }
    }

    @Override
    protected int getContentView() {
        // models, currentPosition and viewedCommentIds, all read by getAdapter, are set up here.
        context = this;
        viewedCommentIds = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        models = extras.getParcelableArrayList("modelBean");
        currentPosition = extras.getInt("modelBeanCurrent");
        type = extras.getInt("type", 1);
        return R.layout.act_drying_detaile;
    }

    @Override
    protected void initExtras() {
        setFinish("", new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
                finishs();
            }
        });
        attachToRecyclerView(1);
    }

    @Override
    protected void initReceivers() {
        findViewById(R.id.common_title_more).setOnClickListener(this);

        findViewById(R.id.common_title_more).setVisibility(View.INVISIBLE);

        IntentFilter intentFilters = new IntentFilter();
        intentFilters.addAction("finishActivitylogin");
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(finishReceiver, intentFilters);
    }

    @Override
    protected int[] getRefreshColors() {
        return new int[] {0, 1};
    }

    @Override
    protected void loadData(Bundle bundle) {

        // The list opens at the position the caller passed in "modelBeanCurrent".
        getRecyclerView().scrollToPosition(currentPosition);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int totallength = linearLayoutManager.getItemCount();
                            // findLastVisibleItemPosition returns -1 when no item is visible;
                            // datas.get below then throws and the catch only prints it.
                            int curposition = linearLayoutManager.findLastVisibleItemPosition();
                            currentPosition = curposition;
                            LogUtils.log(logTag, "length:" + totallength + "\tcurposition:" + curposition);
                            // The next page loads when fewer than 4 items remain past the last
                            // visible one. With 10 items and last visible position 7, 10 - 7 = 3
                            // triggers it. An idle stop inside that range advances page only once
                            // the previous page has arrived and the last page has not been reached.
                            if ((totallength - curposition) < 4 && !isLoadingPage && !isLastPage) {
                                page++;
                                loadPage(page);
                            }

                            List<DryingListModel> datas = getData();
                            if (datas != null) {
                                int commentId = datas.get(curposition).getCommentId();
                                int isBlower = 0;
                                // Linear search: isBlower becomes 1 when commentId is already
                                // stored. For example, with ids [5, 8] stored, stopping on 8 sends
                                // nothing, while stopping on 9 adds 9 and sends one request.
                                for (int i = 0; i < viewedCommentIds.size(); i++) {
                                    if (commentId == viewedCommentIds.get(i)) {
                                        isBlower = 1;
                                        break;
                                    }
                                }
                                LogUtils.log(logTag, "i:" + isBlower + "\tbrowerid:" + commentId + "\tbrower:" + viewedCommentIds.size());
                                if (isBlower != 1) {
                                    LogUtils.log(logTag, "请求浏览数据了");
                                    viewedCommentIds.add(commentId);
                                    sendPraise(commentId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void request(int pageNo) {
        super.request(pageNo);
        // Only page 1 is loaded from here, and it clears isLastPage so scroll loading can resume
        // after a refresh; the scroll listener requests later pages.
        page = pageNo;
        if (page == 1) {
            isLastPage = false;
            loadPage(pageNo);
        }
    }

    private void loadPage(int pageno) {
        // setPage receives the field page, which both callers have already set to pageno.
        setPage(page);
        PageParame pageParame = new PageParame();
        pageParame.setPageNum(pageno);
        isLoadingPage = true;
        WawaApi.getCommentList(context, false, pageParame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject obj) {
                isLoadingPage = false;
                DryingDetaileActivity.this.onSuccess(code, success, tag, message, obj);
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                isLoadingPage = false;
                if (page > 1) {
                    // A failed page is rolled back, so the next idle stop near the end asks for
                    // the same page again; page 1 is never lowered.
                    page--;
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The comment at the starting position is marked as viewed and its browse count sent here,
        // so the first idle stop on it sends nothing more.
        int commentId = models.get(currentPosition).getCommentId();
        viewedCommentIds.add(commentId);
        sendPraise(commentId);
        adapter = new DryingListDetaileAdapter(context, 102, models);
        return adapter;
    }

    @Override
    public void onClickNew(View v) {
        super.onClickNew(v);
        if (v.getId() == R.id.common_title_more) {
            PShareModel shareModel = new PShareModel();
            DryingListModel listModel = (DryingListModel) getData().get(currentPosition);
            // The share popup receives a new, empty PShareModel.
            GoActivity.newInstance().goSharePopup(context, shareModel);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishs broadcasts "dryingList", so back navigation notifies receivers the same way as
        // the title's back button.
        finishs();
    }

    public void finishs() {
        Intent intent = new Intent();
        intent.setAction("dryingList");
        sendBroadcast(intent);
        finish();
    }

    private void sendPraise(int commentId) {
        DryingPraiseParame praiseParame = new DryingPraiseParame();
        praiseParame.setCommentId(commentId + "");
        // The activity itself is the callback. Its onSuccess acts only on a response whose tag is
        // the comment-list address.
        WawaApi.setBrowseNumber(context, false, praiseParame, this);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject obj) {

        // Only a comment-list response with code 1 changes the list. Page 1 replaces every item,
        // including those passed in through the intent. An empty page sets isLastPage, so the
        // scroll listener stops requesting more.
        if (tag.equals("http://api.example/mobile/comment/commentList") && code == 1) {
            JSONArray array = obj.optJSONArray("commentVoList");
            List<DryingListModel> models = JSON.parseArray(array.toString(), DryingListModel.class);
            if (models != null && models.size() > 0) {
                if (page == 1) {
                    adapter.setNewData(models);
                } else {
                    adapter.addData(models);
                }
            } else {
                isLastPage = true;
            }
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
    }

    @Override
    protected int getLayoutManagerType() {
        return 0;
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            if (action.equals("finishActivitylogin")) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // models is the list passed to the adapter's constructor.
        viewedCommentIds.clear();
        models.clear();
        context = null;
        // Matches registerReceiver in initReceivers; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(finishReceiver);
    }

    @Override
    public int getIsRefresh() {
        return 0;
    }
}
