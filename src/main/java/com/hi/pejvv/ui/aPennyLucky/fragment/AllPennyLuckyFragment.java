/*
 * Shows lucky-draw items for one filter type as two lists: draws still running sit in a header
 * list, which exists only for the ALL filter, and finished draws fill the paged main list.
 * requestList fetches one page. handleListResult then fills the finished list and, on page 1 or
 * during a refresh, rebuilds the running list, sizes the header and pins the last running item
 * into a floating panel with a countdown through showLuckyBean. Scrolling the main list shows or
 * hides that panel. Joining goes through onScrollChanged, which checks coins or opens a payment
 * dialog depending on coinType. Every successful join, countdown end or "updateStoreList"
 * broadcast reloads page 1, and the fields pageNum, isRefreshing and selectedBean are shared by
 * all these paths.
 */
package com.hi.pejvv.ui.aPennyLucky.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.base.BaseFragment;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.listener.FragmentListener;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.model.parcela.APennyLuckyBean;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.aPennyLucky.adapter.APennyLuckyListPastAdapter;
import com.hi.pejvv.ui.aPennyLucky.adapter.APennyLuckyListUnderwayAdapter;
import com.hi.pejvv.ui.aPennyLucky.callback.ScrollCallback;
import com.hi.pejvv.ui.aPennyLucky.dialogs.LuckyCoinDialogs;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import com.hi.pejvv.ui.aPennyLucky.common.ParticipateType;
import com.hi.pejvv.ui.aPennyLucky.view.RecyclerTopView;
import com.hi.pejvv.ui.home.floatwindow.FloatState;
import com.hi.pejvv.ui.recharge.PayTypeSelectorDialog;
import com.hi.pejvv.ui.recharge.help.OrderCallback;
import com.hi.pejvv.ui.recharge.help.RechargeCallback;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.ui.recharge.popup.PayRequest;
import com.hi.pejvv.util.ButtonUtils;
import android.os.CountDownTimer;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.SpannableStringUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.APennyLuckyListParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.QuaryGrandPrixParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.custom.HorseTextView;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshFooter02;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshHeader02;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一分钱抽奖前往商品详列表
 */
public class AllPennyLuckyFragment extends BaseFragment implements ScrollCallback {
    /**
     * Its height is set to topHeight in handleListResult, so it reserves room in the main list for
     * the running-draws list drawn over it.
     */
    View headerView;
    View headerLayout;
    RecyclerView pastRecycler;
    RecyclerTopView topView;
    SmartRefreshLayout refreshLayout;
    LinearLayout footerView;

    ImageView productImage, cupImage;
    HorseTextView productName;
    TextView countDownText, countDownTimeText, lookDetailText;
    HorseTextView worthText, aPennyText, veryPennyText;
    RelativeLayout timeLayout, aPennyLayout, veryPennyLayout, suspendedLayout, floatLayout;
    ImageView mark01, mark02, joinImage;
    View view01, view02;
    PayTypeSelectorDialog rechargeDialog;

    /**
     * Adapter for the running draws; join actions and countdown callbacks index into its data by
     * position.
     */
    private APennyLuckyListUnderwayAdapter underwayAdapter;
    private APennyLuckyListPastAdapter pastAdapter;
    private List<APennyLuckyBean> pastBeans;
    /**
     * The same list instance is handed to underwayAdapter and later cleared and refilled in
     * handleListResult rather than replaced.
     */
    private List<APennyLuckyBean> underwayBeans;
    private LinearLayoutManager layoutManager;
    private Context context5;
    /**
     * One-based page of finished draws; load-more raises it before requesting and onError lowers
     * it back if that request fails.
     */
    private int pageNum = 1;
    /**
     * Height given to the header for the running list: 0, two rows, or two and a quarter rows, set
     * in handleListResult.
     */
    private int topHeight;
    /**
     * Height of one running-draw row, taken from floatLayout in initViews and used for header
     * sizing and the scroll threshold.
     */
    private int itemHeight;
    private ParticipateType filterType;
    /**
     * True while a countdown-end or broadcast reload is pending; it blocks item clicks and forces
     * the running list to be rebuilt even when pageNum is not 1.
     */
    private boolean isRefreshing;
    private boolean isScrolled;
    /**
     * The first list request passes true as the second argument to getOnePointGrandPrixList, and
     * every later request passes false.
     */
    private boolean isRequested;
    /**
     * True when exactly one draw is running; only then does the panel countdown's end trigger a
     * reload.
     */
    private boolean isSingleItem;
    /**
     * At most one timer runs; showLuckyBean, handleListResult and onDestroy cancel the old one
     * before replacing or dropping it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Draw shown in the floating panel, always the last running item or null when none is running;
     * the panel's join buttons and detail click act on it.
     */
    private APennyLuckyBean selectedBean;
    private LuckyCoinDialogs tipDialog;
    private LuckyPennyType coinType;

    /**
     * Keeps the attach context in context5, which the adapters, requests and dialogs below use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context5 = context;
    }

    /**
     * Packs the filter, a height and the coin type as int values; initViews turns "type" and
     * "LuckyCoinType" back into enums with fromValue, so the fragment must be built here for
     * getArguments to be non-null.
     */
    public static Fragment newInstance(ParticipateType type, int height, LuckyPennyType coinType) {
        AllPennyLuckyFragment fragment = new AllPennyLuckyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type.getValue());
        bundle.putInt("height", height);
        bundle.putInt("LuckyCoinType", coinType.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments and looks up the panel views; initListener uses refreshLayout,
     * pastRecycler and footerView found here, so it must run after this method.
     */
    @Override
    protected void initViews() {
        filterType = ParticipateType.fromValue(getArguments().getInt("type"));
        tipDialog = new LuckyCoinDialogs(getContext());
        coinType = LuckyPennyType.fromValue(getArguments().getInt("LuckyCoinType"));
        pastRecycler = getViewById(R.id.recyclerPast);
        refreshLayout = getViewById(R.id.recyclerRefresh);
        footerView = getViewById(R.id.recyclerFooterView);
        floatLayout = getViewById(R.id.luckyFloatView);
        productImage = getViewById(R.id.itemLuckyProductImage);
        productName = getViewById(R.id.itemLuckyProductNmae);
        cupImage = getViewById(R.id.itemLuckyCup);
        countDownText = getViewById(R.id.itemLuckyCountDown);
        countDownTimeText = getViewById(R.id.itemLuckyCountDownText);
        lookDetailText = getViewById(R.id.itemLuckyLookDetaile);
        worthText = getViewById(R.id.itemLuckyWorthHow);
        timeLayout = getViewById(R.id.itemLuckyTimeImageView);
        mark01 = getViewById(R.id.itemLuckyMark01);
        aPennyText = getViewById(R.id.itemLuckyAPennyText);
        aPennyLayout = getViewById(R.id.itemLuckyAPennyView);
        mark02 = getViewById(R.id.itemLuckyMark02);
        veryPennyText = getViewById(R.id.itemLuckyVeryPennyText);
        veryPennyLayout = getViewById(R.id.itemLuckyVeryPennyView);
        joinImage = getViewById(R.id.itemLuckyToJoin);
        suspendedLayout = getViewById(R.id.itemLuckySuspended);
        view01 = getViewById(R.id.itemLuckyView01);
        view02 = getViewById(R.id.itemLuckyView02);
        // DisplayUtil.getViewHeight supplies this; if it returns 0, topHeight is 0 for every list
        // size and the scroll threshold collapses to 0.
        itemHeight = DisplayUtil.getViewHeight(floatLayout);
    }

    /**
     * Creates both lists and adapters, attaches the refresh header and footer, and, for the ALL
     * filter only, inflates the header holding the running-draws list.
     */
    @Override
    protected void initListener() {
        pastBeans = new ArrayList<>();
        underwayBeans = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context5);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        refreshLayout.setRefreshHeader((RefreshHeader) new PullRefreshHeader02(getContext()));
        refreshLayout.setRefreshFooter((RefreshFooter) new PullRefreshFooter02(getContext()));
        pastRecycler.setLayoutManager(layoutManager);

        underwayAdapter = new APennyLuckyListUnderwayAdapter(context5, underwayBeans, coinType);
        pastAdapter = new APennyLuckyListPastAdapter(context5, pastBeans);
        pastRecycler.setAdapter(pastAdapter);

        // For other filters headerLayout, headerView and topView stay null, so handleScroll checks
        // topView and handleListResult only touches them for ALL.
        if (filterType == ParticipateType.ALL) {
            headerLayout = LayoutInflater.from(getActivity()).inflate(R.layout.include_a_penny_lucky_heand, null);
            headerView = headerLayout.findViewById(R.id.pennyHeaderView);
            topView = headerLayout.findViewById(R.id.pennyHeadRecycler);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            topView.setLayoutManager(manager);
            topView.setAdapter(underwayAdapter);
            pastAdapter.addHeaderView(headerLayout);
            topView.setScrollListener(refreshLayout, 1);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateStoreList");
        // Registered on the hosting activity; onDestroy unregisters the same receiver.
        getActivity().registerReceiver(updateReceiver, filter);
    }

    /**
     * Wires clicks, pull-to-refresh, load-more and the scroll listener that drives the floating
     * panel.
     */
    @Override
    protected void processLogics() {
        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while a reload is pending, because selectedBean may be
                // replaced when the reload arrives.
                if (!ButtonUtils.isFastDoubleClick(v.getId()) && !isRefreshing) {
                    GoActivity.newInstance().goLuckyProductDetaile(context5, selectedBean, 0, coinType);
                }
            }
        });
        underwayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isRefreshing) {
                    // position indexes the adapter's current data, which is the refilled
                    // underwayBeans list.
                    APennyLuckyBean bean = (APennyLuckyBean) underwayAdapter.getData().get(position);
                    Log.i("setLooterType", "点击的position:" + position + "\t" + "attendtype:" + bean.getAttendType());
                    GoActivity.newInstance().goLuckyProductDetaile(context5, bean, 0, coinType);
                }
            }
        });
        pastAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        underwayAdapter.setListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes handleListResult replace the finished list and rebuild
                // the running list instead of appending.
                pageNum = 1;
                requestList(pageNum);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The increment comes before the request; if the request fails, onError rolls
                // pageNum back by one.
                pageNum++;
                requestList(pageNum);
            }
        });
        aPennyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Join type 1 uses getLuckyAmountOne and type 2 uses getLuckyAmountTen; both
                // buttons act only while the shown draw has status 0.
                if (selectedBean != null && selectedBean.getGrandPrixStatus() == 0) {
                    joinLastItem(1);
                }
            }
        });
        veryPennyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedBean != null && selectedBean.getGrandPrixStatus() == 0) {
                    joinLastItem(2);
                }
            }
        });
        pastRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event re-evaluates panel visibility from the current first visible
                // position and offset.
                isScrolled = false;
                handleScroll(recyclerView.getLayoutManager(), dx, dy);
            }
        });
    }

    /**
     * A type of 1 shows the floating panel; any other value hides it.
     */
    public void setTopViewVisible(int type) {

        if (type == 1) {
            floatLayout.setVisibility(View.VISIBLE);

        } else {
            floatLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces selectedBean, fills the floating panel from it and restarts the countdown; a null
     * bean only clears selectedBean and leaves the panel and timer as they were.
     */
    private void showLuckyBean(APennyLuckyBean bean) {
        if (selectedBean != null) {
            selectedBean = null;
        }
        selectedBean = bean;
        if (selectedBean != null) {
            SpannableStringBuilder firstBuilder;
            SpannableStringBuilder secondBuilder;
            int icon;
            // For the penny type the raw amounts are shown next to a money icon; otherwise each
            // amount goes through subZeroAndDot and is shown with a coin label and icon.
            if (coinType == LuckyPennyType.LUCKY_APEENY) {
                firstBuilder = new SpannableStringBuilder().append(selectedBean.getLuckyAmountOne());
                secondBuilder = new SpannableStringBuilder().append(selectedBean.getLuckyAmountTen());
                icon = R.mipmap.a_penny_lucky_money_mark;
            } else {
                String amount = StringUtils.subZeroAndDot(selectedBean.getLuckyAmountOne());
                firstBuilder = new SpannableStringUtils().getSpannableTextCenter(
                        UIUtils.getString(R.string.lucky_coin_prize_number02) + " ", amount, UIUtils.getDiments(R.dimen.value_22sp));
                String amount01 = StringUtils.subZeroAndDot(selectedBean.getLuckyAmountTen());
                secondBuilder = new SpannableStringUtils().getSpannableTextCenter(
                        UIUtils.getString(R.string.lucky_coin_prize_number02) + " ", amount01, UIUtils.getDiments(R.dimen.value_22sp));
                icon = R.mipmap.lucky_coin_apenny;
            }
            mark01.setImageResource(icon);
            mark02.setImageResource(icon);
            productName.setText(selectedBean.getToyTitle());
            aPennyText.setText(firstBuilder);
            veryPennyText.setText(secondBuilder);
            worthText.setText(String.format(UIUtils.getString(R.string.a_penny_lucky_worth_how), selectedBean.getToyPrice()));
            GlideUtils.loadImageWithFallback(getActivity(), selectedBean.getCoverPic(), productImage, R.drawable.shape_gray_rect);

            // With status 1 the join image shows and only the layout matching attendType stays
            // visible; an attendType other than 1 or 2 leaves both layouts as they were.
            if (selectedBean.getGrandPrixStatus() == 1) {
                joinImage.setVisibility(View.VISIBLE);
                view01.setVisibility(View.VISIBLE);
                view02.setVisibility(View.VISIBLE);
                if (selectedBean.getAttendType() == 1) {
                    aPennyLayout.setVisibility(View.VISIBLE);
                    veryPennyLayout.setVisibility(View.GONE);
                } else if (selectedBean.getAttendType() == 2) {
                    aPennyLayout.setVisibility(View.GONE);
                    veryPennyLayout.setVisibility(View.VISIBLE);
                }

            } else {
                aPennyLayout.setVisibility(View.VISIBLE);
                veryPennyLayout.setVisibility(View.VISIBLE);
                joinImage.setVisibility(View.GONE);
                view01.setVisibility(View.GONE);
                view02.setVisibility(View.GONE);
            }

            // Cancelling first keeps a single timer ticking, so an earlier draw's countdown cannot
            // overwrite the text.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Counts down the span returned by formatDistanceTime, one tick per 1000 ms.
            long time = TimeUtils.formatDistanceTime(selectedBean.getLotteryCountdownTime());
            countDownTimer = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat formatter = new SimpleDateFormat(UIUtils.getString(R.string.time_hh_mm_ss));
                    // A GMT zone makes the remaining milliseconds format as elapsed time with no
                    // local offset; for example, 3,723,000 ms gives hour 1, minute 2 and second 3
                    // in the resource pattern.
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String hms = formatter.format(millisUntilFinished);
                    if (countDownTimeText != null) {
                        countDownTimeText.setText(hms);
                    }
                }

                @Override
                public void onFinish() {

                    // In single-item mode there is no header list to react to the end, so the
                    // panel's own timer schedules the reload.
                    if (isSingleItem) {
                        onHeightChanged(0);
                    }
                    return;
                }
            }.start();
        }
    }

    /**
     * With one running draw the panel shows whenever any row is visible. With two or more it shows
     * only while the header row is first and has scrolled at least topHeight - itemHeight; for
     * example, itemHeight 200 and 3 items give 450 - 200 = 250 px. When another row is first, the
     * visibility stays as it was.
     */
    private void handleScroll(RecyclerView.LayoutManager layoutManager, int dx, int dy) {
        if (layoutManager instanceof LinearLayoutManager) {
            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int scollYDistance = getScrollDistance(pastRecycler);
                if (topView != null) {
                    if (topView.size == 1) {
                        if (firstPosition >= 0) {
                            setTopViewVisible(1);
                        } else {
                            setTopViewVisible(0);
                        }
                    } else if (firstPosition == 0 && topView.size >= 2) {
                        if (scollYDistance >= topHeight - itemHeight) {
                            setTopViewVisible(1);
                        } else {
                            setTopViewVisible(0);
                        }
                    }
                    Log.e("RecyclerTopView", "lastPosition:" + lastPosition + "\t" + "firstPosition:" + firstPosition + "\t" + "scollYDistance:" + scollYDistance);

                    // Pull-to-refresh is turned back on once the list is within 2 px of the top.
                    if (scollYDistance <= 2) {
                        refreshLayout.setEnableRefresh(true);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Estimates the offset as the first visible position times that row's height, minus its top,
     * which assumes all rows are as tall as that one. Position 0 with top -120 gives 120; position
     * 2 with height 300 and top -50 gives 650. If no view exists for that position, such as in an
     * empty list, it returns 0.
     */
    public int getScrollDistance(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(firstVisiblePosition);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (firstVisiblePosition) * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * Loads the first page once the fragment's data phase starts.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        requestList(1);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_all_penny_lucky;
    }

    @Override
    public void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        // The PARTICIPATE list reloads page 1 every time it becomes visible, so joins made
        // elsewhere show up.
        if (isVisible && filterType == ParticipateType.PARTICIPATE) {
            pageNum = 1;
            requestList(pageNum);
        }
    }

    private FragmentListener callback;

    public void setFragmentListener(FragmentListener callback) {
        this.callback = callback;
    }

    /**
     * The pageNum parameter shadows the field; onError compares the two to tell whether a newer
     * request has already changed the page.
     */
    private void requestList(final int pageNum) {
        APennyLuckyListParame parame = new APennyLuckyListParame();
        parame.setGrandPrixType(filterType.getValue());
        parame.setPageNum(pageNum);
        WawaApi.getOnePointGrandPrixList(context5, !isRequested, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
                // Running draws arrive under "grandPrixProcessingList" and finished ones under
                // "grandPrixEndList"; a missing key gives null.
                JSONArray heightTop = jsonObject.optJSONArray("grandPrixProcessingList");
                JSONArray bottom = jsonObject.optJSONArray("grandPrixEndList");
                handleListResult(heightTop, bottom);
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                LogUtils.log("AllPennyLuckyFragment", "03" + " result:");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                isRefreshing = false;
                // Rolls back only a failed load-more and only if no other action has moved pageNum
                // since; for example, a failed load of page 3 returns the field to 2, but if a
                // refresh set it to 1 meanwhile it stays 1.
                if (pageNum > 1 && AllPennyLuckyFragment.this.pageNum == pageNum) {
                    AllPennyLuckyFragment.this.pageNum--;
                }
            }
        });
        isRequested = true;
    }

    /**
     * Uses the field pageNum, not the page that was requested. Finished draws replace the list on
     * page 1 and are appended on later pages, and an empty or missing array leaves the list
     * unchanged. Any parse or view exception is caught and printed.
     */
    private void handleListResult(JSONArray heightTop, JSONArray bottom) {
        try {
            if (bottom != null && bottom.length() > 0) {
                List<APennyLuckyBean> luckyBeans = FaseJsonUtils.toJSONList(bottom.toString(), APennyLuckyBean.class);
                Log.e("recyclerTop", "添加底部数据 1" + " heightTop:" + pageNum);
                if (pageNum == 1) {
                    pastAdapter.setNewData(luckyBeans);
                } else {
                    pastAdapter.addData(luckyBeans);
                }
            } else {
                Log.e("recyclerTop", "添加底部数据 0" + " heightTop:" + (bottom == null ? 0 : bottom.length()));
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // underwayBeans is non-null after initListener, so the running list is rebuilt on page
            // 1 or during a refresh and left untouched by plain load-more pages.
            if ((underwayBeans != null && pageNum == 1) || isRefreshing) {

                LogUtils.log("AllPennyLuckyFragment", "03" + " result:" + isRefreshing);
                underwayBeans.clear();
                List<APennyLuckyBean> lucky = FaseJsonUtils.toJSONList(heightTop.toString(), APennyLuckyBean.class);
                underwayBeans.addAll(lucky);
                if (coinType == LuckyPennyType.LUCKY_APEENY) {
                    // Only the penny type also calls requestLuckyReserve with 3 after each
                    // rebuild.
                    CommonRequest.getInstance().requestLuckyReserve(context5, 3);
                }

                if (filterType == ParticipateType.ALL && underwayBeans != null) {
                    int size = underwayBeans.size();
                    Log.e("recyclerTop", "" + "\tsize:" + size);
                    // Example with itemHeight 200: two running draws give a 400 px header and five
                    // give 2*200 + 200/4 = 450 px, so a quarter of the third row peeks out.
                    if (size > 1) {
                        Log.e("recyclerTop", "" + "\tsize02:" + size);
                        underwayAdapter.setNewData(underwayBeans);
                        if (size == 2) {
                            topHeight = itemHeight * 2;
                        } else if (size > 2) {
                            topHeight = itemHeight * 2 + itemHeight / 4;
                        } else {
                            topHeight = 0;
                        }
                        topView.setSize(size, topHeight);

                        // The panel shows the last running item, the same index that joinLastItem
                        // and onLastCountDownEnd use, so the panel buttons and countdown refer to
                        // one draw.
                        showLuckyBean(underwayBeans.get(underwayBeans.size() - 1));
                        Log.e("recyclerTop", "头部数据" + " heightTop:" + topHeight + "\titemHeight:" + itemHeight + "\tsize:" + size);
                        ViewGroup.LayoutParams param = headerView.getLayoutParams();
                        param.height = topHeight;
                        headerView.setLayoutParams(param);
                        headerLayout.setVisibility(View.VISIBLE);
                        isSingleItem = false;
                        // With a visible header, the header itself makes room, so the footer
                        // margin goes back to 0.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footerView.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        footerView.setLayoutParams(params);

                    } else if (size == 1) {
                        // One running draw gets no header list; the panel stays visible and the
                        // footer is pushed down by itemHeight so the finished list starts below
                        // it.
                        isSingleItem = true;
                        topHeight = 0;
                        topView.setSize(size, topHeight);
                        Log.e("recyclerTop", "" + "\tsize03:" + size);
                        showLuckyBean(underwayBeans.get(underwayBeans.size() - 1));
                        setTopViewVisible(1);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footerView.getLayoutParams();
                        params.setMargins(0, itemHeight, 0, 0);
                        footerView.setLayoutParams(params);
                        headerLayout.setVisibility(View.GONE);
                    } else {
                        // With no running draws, the timer stops, selectedBean is cleared so the
                        // panel join buttons do nothing, and the panel and header hide; the
                        // adapter was given this same cleared list, so notifying redraws it empty.
                        isSingleItem = false;
                        underwayAdapter.notifyDataSetChanged();
                        topHeight = 0;
                        topView.setSize(size, topHeight);
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        selectedBean = null;
                        setTopViewVisible(0);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footerView.getLayoutParams();
                        params.setMargins(0, 0, 0, 0);
                        footerView.setLayoutParams(params);
                        headerLayout.setVisibility(View.GONE);
                    }
                }
                // isRefreshing is cleared only after the running list has been rebuilt, so clicks
                // stay blocked until then.
                if (isRefreshing) {
                    isRefreshing = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with a position in the running list when a countdown ends. The position is used only
     * for logging, but an index out of range throws before the reload is scheduled, so no reload
     * happens. Otherwise it resets to page 1, sets isRefreshing, and requests again after 3000 ms
     * on a Handler bound to the calling thread's looper.
     */
    @Override
    public void onHeightChanged(int heightTop) {
        try {
            Log.e("allFragment02", "倒计时结束的id  :" + underwayAdapter.getData().get(heightTop).getToyId() + "\t" + "position:" + heightTop);
            pageNum = 1;
            isRefreshing = true;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    requestList(pageNum);
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 倒计时结束刷新商品
     */
    public void onLastCountDownEnd() {
        // Passes the last running item's index; with an empty list that is -1, the lookup throws
        // inside onHeightChanged, and nothing is reloaded.
        onHeightChanged(underwayAdapter.getData().size() - 1);
    }

    /**
     * underwayAdapter calls this with an item position and join type 1 or 2; the penny type pays
     * through a recharge dialog, and other types spend coins.
     */
    @Override
    public void onScrollChanged(int position, int type) {
        if (coinType == LuckyPennyType.LUCKY_APEENY) {
            rechargeAndJoin(position, type);
        } else {
            checkLuckyCoin(position, type);
        }
    }

    /**
     * Compares the stored ticket count with the chosen amount, using the one amount for type 1 and
     * the ten amount for type 2. A decimal string is truncated, so "10.5" needs 10 tickets; with
     * 10 tickets the confirm dialog appears, and with 9 the not-enough dialog does. A bad number
     * or index is caught, and then no dialog is shown.
     */
    private void checkLuckyCoin(final int position, final int type) {
        try {
            int couponNumber = LuckyCountDownModel.newInstance().getLuckTicketNumber();
            SpannableStringBuilder amountPri;
            final APennyLuckyBean item = underwayAdapter.getData().get(position);
            boolean isMatch = false;
            if (type == 2) {
                String amount = StringUtils.subZeroAndDot(item.getLuckyAmountTen());
                amountPri = new SpannableStringUtils().getSpannableTextCenter(
                        UIUtils.getString(R.string.lucky_coin_prize_number02) + " ", amount, UIUtils.getDiments(R.dimen.value_12sp));
                String reserve01 = item.getLuckyAmountTen();
                int amount01 = reserve01.contains(".") ? (int) Double.parseDouble(reserve01) : Integer.parseInt(reserve01);
                if (couponNumber >= amount01) {
                    isMatch = true;
                }
            } else {
                String amount = StringUtils.subZeroAndDot(item.getLuckyAmountOne());
                amountPri = new SpannableStringUtils().getSpannableTextCenter(
                        UIUtils.getString(R.string.lucky_coin_prize_number02) + " ", amount, UIUtils.getDiments(R.dimen.value_12sp));
                String reserve = item.getLuckyAmountOne();
                int amount02 = reserve.contains(".") ? (int) Double.parseDouble(reserve) : Integer.parseInt(reserve);
                if (couponNumber >= amount02) {
                    isMatch = true;
                }
            }
            if (isMatch) {
                tipDialog.showCoinConfirmDialog(amountPri, new ConfirmCallback() {
                    @Override
                    public void onOk(String flag, View view) {
                        // The join request starts only after the user confirms the amount.
                        joinLuckyCoin(position, type);
                    }

                    @Override
                    public void onCancel(String flag, View view) {

                    }
                });
            } else {
                tipDialog.showNotEnoughDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the item with the join type, then places a coin order for it; on success it shows the
     * waiting dialog, stores the new ticket count from "luckTicketNumber", updates the floating
     * coin display and reloads page 1.
     */
    private void joinLuckyCoin(int position, int type) {
        try {
            APennyLuckyBean item = underwayAdapter.getData().get(position);
            if (item != null) {
                item.setLooterType(type);
                new PayRequest<>(getActivity(), item, RechargeSource.LUCKY_COIN).setPayCallback(new OrderCallback() {
                    @Override
                    public void onOrderSuccess(int flag, JSONObject data) {
                        tipDialog.showWaitingDialog();
                        int luckTicketNumber = data.optInt("luckTicketNumber");
                        LuckyCountDownModel.newInstance().setLuckTicketNumber(context5, luckTicketNumber);
                        FloatShowUtils.newInstance().showLuckyCoinReserve(context5, FloatState.UPDATE);
                        pageNum = 1;
                        requestList(pageNum);
                    }

                    @Override
                    public void onOrderResponse(int flag, String message, JSONObject jsonObject) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the item with the join type and opens the payment dialog; rechargeDialog is kept so
     * showRechargeResult and onDestroy can dismiss it.
     */
    private void rechargeAndJoin(int position, int type) {
        try {
            APennyLuckyBean item = underwayAdapter.getData().get(position);
            if (item != null) {
                item.setLooterType(type);
                rechargeDialog = new PayTypeSelectorDialog(getActivity(), item, RechargeSource.A_PENNY_LUCKY);
                rechargeDialog.setPayResultListener(new RechargeCallback() {
                    @Override
                    public void onRechargeListLoaded(PReChargeOutModel model) {

                    }

                    @Override
                    public void onPayComplete(PayCompleteModel model, int resultCode) {
                        // Code 1 reports success, refreshes the balance and reloads page 1. Code
                        // 50009 shows the waiting message, and 50010 shows a payment error toast.
                        // Code -2 and any other code do nothing.
                        if (resultCode == 1) {
                            showRechargeResult(getString(R.string.a_penny_lucky_rechage_sueccess), "1");
                            refreshBalance();
                            pageNum = 1;
                            requestList(pageNum);
                        } else if (resultCode == 50009) {
                            showRechargeResult(getString(R.string.a_penny_lucky_rechage_wait), "2");
                        } else if (resultCode == -2) {
                        } else if (resultCode == 50010) {
                            UIUtils.showToast(UIUtils.getString(R.string.store_payment_error));
                        }
                    }

                    @Override
                    public void onMessage(String message) {

                    }

                    @Override
                    public void onClose() {

                    }
                });
                rechargeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the draw at the last index, which is the one shown in the floating panel.
     */
    public void joinLastItem(int type) {
        onScrollChanged(underwayAdapter.getData().size() - 1, type);
    }

    /**
     * Stops the countdown so it no longer writes to destroyed views, then releases dialog and
     * adapter references, unregisters the receiver and dismisses an open payment dialog; failures
     * in that cleanup are caught and printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("allFragment", "执行allPennyLucky onDestroy");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        try {
            if (tipDialog != null) {
                tipDialog.detachContext();
            }
            if (underwayAdapter != null) {
                underwayAdapter.releaseResources();
            }
            if (pastAdapter != null) {
                pastAdapter.detachContext();
            }
            if (updateReceiver != null) {
                getActivity().unregisterReceiver(updateReceiver);
            }
            if (rechargeDialog != null && rechargeDialog.isShowing()) {
                rechargeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one draw by id and, when the code is 1, appends it to the finished list.
     */
    private void queryGrandPrix(int grandPrixId) {
        QuaryGrandPrixParame prixParame = new QuaryGrandPrixParame();
        prixParame.setGrandPrixId(grandPrixId);
        WawaApi.queryGrandPrixStatus(getContext(), true, prixParame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
                if (code == 1) {
                    JSONObject object = jsonObject.optJSONObject("grandPrix");
                    APennyLuckyBean bean = (APennyLuckyBean) FaseJsonUtils.toJSONBean(object.toString(), APennyLuckyBean.class);
                    pastAdapter.addData(bean);
                    pastAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    /**
     * Shows a result dialog whose OK button also closes the payment dialog if it is still showing.
     */
    private void showRechargeResult(String message, String content) {
        tipDialog.showConfirmDialog(message, content, new ConfirmCallback() {
            @Override
            public void onOk(String flag, View view) {
                flag.equals("1");
                try {
                    if (rechargeDialog != null && rechargeDialog.isShowing()) {
                        rechargeDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(String flag, View view) {
            }
        });
    }

    /**
     * Stores "accumulativeStore" under "luckyReserve", then refreshes either the deposit balance
     * or the coin float, depending on coinType.
     */
    private void refreshBalance() {
        BaseParame parame = new BaseParame();
        WawaApi.reserveLucky(context5, false, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
                PreTemp.putString(context5, "luckyReserve", jsonObject.optString("accumulativeStore"));
                if (coinType == LuckyPennyType.LUCKY_APEENY) {
                    FloatShowUtils.newInstance().showDepositBalance(context5);
                } else {
                    FloatShowUtils.newInstance().showLuckyCoinReserve(context5, FloatState.UPDATE);
                }

            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    /**
     * An "updateStoreList" broadcast reloads page 1 with isRefreshing set, so the running list is
     * rebuilt and clicks wait for the result.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updateStoreList")) {
                int type = intent.getIntExtra("type", 0);
                pageNum = 1;
                isRefreshing = true;
                requestList(pageNum);
            }
        }
    };

}
