/*
 * Shows a paged list of lucky draws: ongoing items sit in a header RecyclerTopView, ended items
 * fill the main list below it, and a floating panel mirrors the last ongoing item with a live
 * countdown. Every load goes through requestList, whose success path hands the server's processing
 * and ended arrays to handleListData. On page 1 the ended list is replaced, and on later pages it
 * is appended. The header and floating panel are rebuilt only on page 1 or when needReload is set.
 * Loads are triggered by first load, by becoming visible (type 1 only), by pull-to-refresh and
 * load-more, by the updateStoreList broadcast, by a countdown ending and by a successful recharge.
 * Scrolling decides whether the floating panel shows.
 */
package com.hi.pejvv.ui.aPennyLucky.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseFragment;
import com.hi.pejvv.callback.FragmentCallback;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.listener.OnDialogButtonListener;
import com.hi.pejvv.model.parcela.APennyLuckyBean;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.aPennyLucky.adapter.APennyLuckyListPastAdapter;
import com.hi.pejvv.ui.aPennyLucky.adapter.APennyLuckyListUnderwayAdapter;
import com.hi.pejvv.ui.aPennyLucky.listener.OnLuckyItemListener;
import com.hi.pejvv.ui.aPennyLucky.view.RecyclerTopView;
import com.hi.pejvv.ui.recharge.RechargeDialog;
import android.os.CountDownTimer;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.APennyLuckyListParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.QuaryGrandPrixParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.custom.HorseTextView;
import com.hi.pejvv.widget.dialog.TipDialog;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshFooter02;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshHeader02;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllPennyLuckyFragment02 extends BaseFragment implements OnLuckyItemListener {
    /**
     * Sent as the grand prix type in every list request. The value 1 also makes the fragment
     * reload page 1 each time it becomes visible to the user.
     */
    private int luckyType;
    private Context context;
    /**
     * Stores luckyType under the key "type", which initData reads back, and params under the key
     * "height".
     */
    public static Fragment newInstance(int luckyType, int params) {
        AllPennyLuckyFragment02 fragment = new AllPennyLuckyFragment02();
        Bundle args = new Bundle();
        args.putInt("type", luckyType);
        args.putInt("height", params);
        fragment.setArguments(args);
        return fragment;
    }


    @Bind(R.id.recyclerPast)
    RecyclerView recyclerPast;
    @Bind(R.id.recyclerRefresh)
    SmartRefreshLayout recyclerRefresh;
    @Bind(R.id.recyclerFooterView)
    LinearLayout recyclerFooterView;

    @Bind(R.id.LuckyProductImage)
    ImageView LuckyProductImage;
    @Bind(R.id.LuckyProductNmae)
    HorseTextView LuckyProductNmae;
    @Bind(R.id.LuckyCup)
    ImageView LuckyCup;
    @Bind(R.id.LuckyCountDown)
    TextView LuckyCountDown;
    @Bind(R.id.LuckyCountDownText)
    TextView LuckyCountDownText;
    @Bind(R.id.LuckyLookDetaile)
    TextView LuckyLookDetaile;
    @Bind(R.id.LuckyWorthHow)
    HorseTextView LuckyWorthHow;
    @Bind(R.id.LuckyTimeImageView)
    RelativeLayout LuckyTimeImageView;

    @Bind(R.id.LuckyMark01)
    ImageView LuckyMark01;
    @Bind(R.id.LuckyAPennyText)
    HorseTextView LuckyAPennyText;
    @Bind(R.id.LuckyAPennyView)
    RelativeLayout LuckyAPennyView;
    @Bind(R.id.LuckyMark02)
    ImageView LuckyMark02;
    @Bind(R.id.LuckyVeryPennyText)
    HorseTextView LuckyVeryPennyText;
    @Bind(R.id.LuckyVeryPennyView)
    RelativeLayout LuckyVeryPennyView;
    @Bind(R.id.LuckyToJoin)
    ImageView LuckyToJoin;
    @Bind(R.id.LuckySuspended)
    RelativeLayout LuckySuspended;


    @Bind(R.id.luckyFloatView)
    RelativeLayout luckyFloatView;



    private APennyLuckyListPastAdapter pastAdapter;
    private List<APennyLuckyBean> pastList;
    private LinearLayoutManager layoutManager;

    private View headerView;
    private APennyLuckyListUnderwayAdapter underwayAdapter;
    private List<APennyLuckyBean> underwayList;
    private RecyclerTopView topRecycler;

    RechargeDialog rechargeDialog;
    /**
     * Page of the latest request, starting at 1. handleListData reads it when a response arrives
     * to choose between replacing and appending the ended list.
     */
    private int pageNum = 1;

    private FragmentCallback listener;
    private boolean isScrolled;
    /**
     * At most one timer runs at a time, because bindLuckyBean cancels the previous timer before it
     * starts a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Ongoing item currently shown in the floating panel. handleListData sets it to the last item
     * of underwayList.
     */
    private APennyLuckyBean currentBean;
    private int headerHeight;
    /**
     * Height given to the header, worked out from the number of ongoing items in units of
     * floatViewHeight. handleScroll compares the scroll distance against it.
     */
    private int contentHeight;

    /**
     * False only until the first request is sent, so only that request passes true as the second
     * argument to getOnePointGrandPrixList.
     */
    private boolean requested;
    /**
     * Makes handleListData rebuild the ongoing list even when pageNum is not 1. A countdown end
     * and the update broadcast set it, and it is cleared only after a rebuild.
     */
    private boolean needReload;
    /**
     * Measured height of the floating panel, used as the height of one ongoing item.
     */
    private int floatViewHeight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_penny_lucky;
    }

    @Override
    protected void initData() {
        // Relies on the fragment having been created through newInstance; without arguments,
        // getArguments returns null.
        luckyType = getArguments().getInt("type");
        floatViewHeight = DisplayUtil.getViewHeight(luckyFloatView);
    }

    @Override
    protected void initView() {
        // Both lists are created here and handed to their adapters. underwayList is later cleared
        // and refilled in place, so it is the same list object the adapter received.
        pastList = new ArrayList<>();
        underwayList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerRefresh.setRefreshHeader((RefreshHeader) new PullRefreshHeader02(getContext()));
        recyclerRefresh.setRefreshFooter((RefreshFooter) new PullRefreshFooter02(getContext()));

        recyclerPast.setLayoutManager(layoutManager);
        underwayAdapter = new APennyLuckyListUnderwayAdapter(context, underwayList);
        pastAdapter = new APennyLuckyListPastAdapter(context, pastList);
        recyclerPast.setAdapter(pastAdapter);

        // The header layout holds the ongoing-item list and is added as a header of pastAdapter.
        // It therefore scrolls as adapter position 0 of recyclerPast, above the ended items, which
        // is what handleScroll's position checks rely on.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.include_a_penny_lucky_heand, null);
        headerView = inflate.findViewById(R.id.pennyHeaderView);
        topRecycler = (RecyclerTopView) inflate.findViewById(R.id.pennyHeadRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        topRecycler.setLayoutManager(layoutManager);
        topRecycler.setAdapter(underwayAdapter);

        pastAdapter.addHeaderView(inflate);

        topRecycler.bindRefreshLayout(recyclerRefresh, 0);
        headerHeight = UIUtils.getDiments(R.dimen.value_105dp) + 2 * UIUtils.getDiments(R.dimen.value_10dp) + UIUtils.getDiments(R.dimen.value_18dp);
        // The receiver registered here is unregistered in onDestroy; the two calls must stay
        // paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateStoreList");
        getActivity().registerReceiver(updateReceiver, filter);
    }


    @Override
    protected void initListener() {
        underwayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped ongoing item.
                APennyLuckyBean bean = (APennyLuckyBean) adapter.getData().get(position);
                GoActivity.newInstance().goLuckyProductDetaile(context, bean,0);

            }
        });

        pastAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        underwayAdapter.setOnLuckyItemListener(this);

        recyclerRefresh.setEnableRefresh(true);
        recyclerRefresh.setEnableLoadMore(true);

        recyclerRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@Nullable RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1, so handleListData replaces the ended list
                // and rebuilds the header.
                pageNum = 1;
                requestList(pageNum);
            }
        });

        recyclerRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@Nullable RefreshLayout refreshlayout) {
                // pageNum is advanced before the request and rolled back if the request fails.
                pageNum++;
                requestList(pageNum);
            }
        });


        recyclerPast.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isScrolled = false;
                handleScroll(recyclerView.getLayoutManager(), dx, dy);
            }
        });
    }

    /**
     * A value of 1 shows the panel; any other value hides it with GONE, so it takes no layout
     * space.
     */
    public void setFloatViewVisible(int visible) {
        if (visible == 1) {
            luckyFloatView.setVisibility(View.VISIBLE);
        } else {
            luckyFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the floating panel from the bean: title, the one and ten amounts, the formatted price
     * and the cover image. The join image shows only when grandPrixStatus is 1, and the countdown
     * is restarted. A null bean clears currentBean but leaves the panel and any running timer as
     * they were.
     */
    private void bindLuckyBean(APennyLuckyBean bean) {
        if (currentBean != null) {
            currentBean = null;
        }

        currentBean = bean;
        if (currentBean != null) {
            LuckyProductNmae.setText(currentBean.getToyTitle());
            LuckyAPennyText.setText(currentBean.getLuckyAmountOne());
            LuckyVeryPennyText.setText(currentBean.getLuckyAmountTen());
            LuckyWorthHow.setText(String.format(UIUtils.getString(R.string.a_penny_lucky_worth_how), currentBean.getToyPrice()));

            GlideUtils.loadImage(getActivity(), currentBean.getCoverPic(), LuckyProductImage, R.drawable.shape_gray_rect);

            if (currentBean.getGrandPrixStatus() == 1) {
                LuckyToJoin.setVisibility(View.VISIBLE);
            } else {
                LuckyToJoin.setVisibility(View.GONE);
            }

            // Cancels the old timer first, so two timers never write to the same text view.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            long formatDistanceTime = TimeUtils.formatDistanceTime(currentBean.getLotteryCountdownTime());
            // The value from TimeUtils is used as the timer length in milliseconds, with one tick
            // per second.
            countDownTimer = new CountDownTimer(formatDistanceTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(UIUtils.getString(R.string.time_hh_mm_ss));
                    // Formatting in GMT makes the remaining milliseconds read as a duration. With
                    // an HH:mm:ss pattern, 3725000 ms gives 01:02:05.
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String str = simpleDateFormat.format(millisUntilFinished);
                    // The timer can outlive the view binding, after which this field is null.
                    if (LuckyCountDownText != null) {
                        LuckyCountDownText.setText(str);
                    }
                }

                @Override
                public void onFinish() {
                    if (LuckyCountDownText != null) {
                    }
                }

            }.start();

        }
    }

    /**
     * With exactly one ongoing item, the panel shows once the header (position 0) has scrolled
     * off, that is, when firstPosition is at least 1. With two or more items, it reacts only while
     * the header is still the first visible item, and shows once the scroll distance reaches
     * contentHeight minus floatViewHeight. For example, two items of 300 px show it from 600 - 300
     * = 300 px. With zero items, visibility is left unchanged.
     */
    private void handleScroll(RecyclerView.LayoutManager layoutManager, int dx, int dy) {
        boolean isLL = layoutManager instanceof LinearLayoutManager;
        try {
            if (isLL) {
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager;
                int lastPosition = layoutManager1.findLastVisibleItemPosition();
                int firstPosition = layoutManager1.findFirstVisibleItemPosition();
                int scollYDistance = getScrollDistance(recyclerPast);
                    if (topRecycler.itemCount == 1) {
                        if (firstPosition >= 1) {
                            setFloatViewVisible(1);
                        } else {
                            setFloatViewVisible(0);
                        }
                    } else {
                        if (firstPosition == 0 && topRecycler.itemCount >= 2) {
                            if (scollYDistance >= contentHeight - floatViewHeight) {
                                setFloatViewVisible(1);
                            } else {
                                setFloatViewVisible(0);
                            }
                        }
                    }
                Log.e("RecyclerTopView", "lastPosition:" + lastPosition + "\tfirstPosition:" + firstPosition + "\tscollYDistance:" + scollYDistance);

                // Re-enables pull-to-refresh once the list is back within 2 px of the top.
                if (scollYDistance <= 2) {
                    recyclerRefresh.setEnableRefresh(true);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Estimates the vertical offset by assuming every item above has the same height as the first
     * visible one: position times height, minus that view's top. For example, position 3 with
     * height 200 and top -50 gives 600 + 50 = 650. At position 0 the result is just -top. Returns
     * 0 when no view is found at that position.
     */
    public int getScrollDistance(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstVisiblePosition);
        if (firstVisibleChildView == null) {
            return 0;
        }
        int itemHeight = firstVisibleChildView.getHeight();
        return (firstVisiblePosition) * itemHeight - firstVisibleChildView.getTop();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        requestList(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && luckyType == 1) {
            pageNum = 1;
            requestList(pageNum);
        }

    }

    public void setListener(FragmentCallback listener) {
        this.listener = listener;
    }

    /**
     * page is captured in the callbacks, so onError can compare it with pageNum to tell whether a
     * newer request has changed pageNum since this one was sent.
     */
    private void requestList(final int page) {
        APennyLuckyListParame parame = new APennyLuckyListParame();
        parame.setGrandPrixType(luckyType);
        parame.setPageNum(page);

        WawaApi.getOnePointGrandPrixList(context, !requested, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
                // The processing array is passed first and feeds the ongoing header; the ended
                // array is passed second and feeds the past list.
                JSONArray arrayPast = jsonObject.optJSONArray("grandPrixProcessingList");

                JSONArray arrayEnd = jsonObject.optJSONArray("grandPrixEndList");

                handleListData(arrayPast, arrayEnd);

            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                LogUtils.log("AllPennyLuckyFragment", "03 result:" );
                // Undoes load-more's increment only when pageNum still equals this page. If page 3
                // fails while pageNum is 3, pageNum drops to 2. A failed page 1, or a request that
                // a newer one has superseded, leaves pageNum alone.
                if (page > 1 && pageNum == page) {
                    pageNum = page - 1;
                }
                // The callback can arrive after the views are unbound.
                if (recyclerRefresh != null) {
                    recyclerRefresh.finishRefresh();
                    recyclerRefresh.finishLoadMore();
                }
            }
        });

        // Set as soon as the request is sent, whatever its outcome.
        requested = true;
    }

    /**
     * Chooses replace or append from pageNum as it stands when the response arrives, not from the
     * page that was requested.
     */
    private void handleListData(JSONArray jsonArrayNow, JSONArray jsonArrayPast) {
        try {
            // An empty or missing ended array leaves the past adapter unchanged, even on page 1.
            if (jsonArrayPast != null && jsonArrayPast.length() > 0) {
                List<APennyLuckyBean> listEnd = FaseJsonUtils.toJSONList(jsonArrayPast.toString(), APennyLuckyBean.class);
                Log.e("recyclerTop", "添加底部数据 1 heightTop:" + pageNum);
                if (pageNum == 1) {
                    pastAdapter.setNewData(listEnd);
                } else {
                    pastAdapter.addData(listEnd);
                }


            } else {
                Log.e("recyclerTop", "添加底部数据 0 heightTop:" + (jsonArrayPast == null ? 0 : jsonArrayPast.length()));
            }
            // Both are finished because either a refresh or a load-more may be the one in
            // progress.
            recyclerRefresh.finishRefresh();
            recyclerRefresh.finishLoadMore();

            // Because && binds tighter than ||, this reads as (underwayList != null && pageNum ==
            // 1) || needReload: page 1 or a pending reload rebuilds the header, and later pages
            // leave it as it is.
            if (underwayList != null && pageNum == 1 || needReload) {
                LogUtils.log("AllPennyLuckyFragment02", "03 result:" + needReload);


                underwayList.clear();
                // A missing processing array makes toString throw here. The catch then ends the
                // method, so the list stays cleared and needReload stays set.
                List<APennyLuckyBean> listShowing02 = FaseJsonUtils.toJSONList(jsonArrayNow.toString(), APennyLuckyBean.class);
                for (int i = 0; i < 2; i++) {
                    new APennyLuckyBean().setToyTitle("名称:" + i);
                }
                underwayList.addAll(listShowing02);

                underwayAdapter.setNewData(underwayList);

                if (underwayList != null) {
                    int size = underwayList.size();
                    // One item gives one floatViewHeight and two give two. The size >= 2 branch
                    // only catches three or more, which get two and a quarter: with
                    // floatViewHeight 400, that is 800 + 100 = 900. Zero items give 0.
                    if (size == 1) {
                        contentHeight = floatViewHeight;
                    } else if (size == 2) {
                        contentHeight = 2 * floatViewHeight;
                    } else if (size >= 2) {
                        contentHeight = 2 * floatViewHeight + floatViewHeight / 4;
                    } else if (size == 0) {
                        contentHeight = 0;
                    }
                    topRecycler.setItemCountAndHeight(size, contentHeight);

                    //绑定最后一个商品信息 APennyLuckyBean
                    if (size > 0) {
                        // The last ongoing item drives the floating panel and its countdown.
                        bindLuckyBean(underwayList.get(underwayList.size() - 1));
                    }
                    Log.e("recyclerTop", "头部数据 heightTop:" + contentHeight + "\titemHeight:" + floatViewHeight);

                    // The header is resized to contentHeight so the list below starts right after
                    // the visible ongoing items.
                    ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                    layoutParams.height = contentHeight;
                    headerView.setLayoutParams(layoutParams);

                }
                // Cleared only after a successful rebuild, so a failed rebuild is retried on the
                // next response.
                if (needReload) {
                    needReload = false;
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onCountDownEnd(int postion) {
        try {
            Log.e("allFragment02", "倒计时结束的id  :" + ((APennyLuckyBean)underwayAdapter.getData().get(postion)).getToyId() + "\tposition:" + postion);
            pageNum = 1;
            needReload = true;
            // The Handler uses the calling thread's looper, so the delayed request runs on that
            // thread.
            new Handler().postDelayed(new Runnable() {

                @Override

                public void run() {

                    requestList(pageNum);

                }

            }, 5 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Treats the last ongoing item as finished. On an empty list the index is -1, and the lookup
     * inside onCountDownEnd throws and is caught, so nothing reloads.
     */
    public void refreshLastItem() {
        int itemCount = underwayAdapter.getData().size() - 1;
        onCountDownEnd(itemCount);
    }

    @Override
    public void showRechargeDialog(int postion, int type) {
        try {
            APennyLuckyBean itemBean = (APennyLuckyBean) underwayAdapter.getData().get(postion);
            if (itemBean != null) {
                // itemBean is the object held in the adapter's list, so the type set here stays on
                // that item.
                itemBean.setLooterType(type);
                rechargeDialog = new RechargeDialog(getActivity(), itemBean, 1);
                rechargeDialog.setOnRechargeListener(new RechargeDialog.OnRechargeListener() {
                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onResult(JSONObject jsonObject, int type) {
                        if (type == 1) {
                            showTipDialog(getString(R.string.a_penny_lucky_rechage_sueccess), "1");
                            updateBalance();

                            pageNum = 1;
                            requestList(pageNum);
                        } else if (type == 50009) {
                            showTipDialog(getString(R.string.a_penny_lucky_rechage_wait), "2");
                        } else if (type == -2) {
                        } else if (type == 50010) {
                            UIUtils.showToast(UIUtils.getString(R.string.store_payment_error));
                        }
                    }

                    @Override
                    public void onPreRecharge(PReChargeOutModel model) {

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
     * An empty list gives index -1, which throws inside showRechargeDialog and is caught, so no
     * dialog opens.
     */
    public void rechargeLastItem(int type) {
        int itemCount = underwayAdapter.getData().size() - 1;
        showRechargeDialog(itemCount, type);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
       Log.e("allFragment", "执行allPennyLucky onDestroy");
        try {
            if (underwayAdapter != null) {
                underwayAdapter.release();

            }
            if (pastAdapter != null) {
                pastAdapter.release();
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
     * On updateStoreList, reloads page 1 with needReload set, so the header list is rebuilt along
     * with the ended list.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("updateStoreList")) {
                intent.getIntExtra("type", 0);
                pageNum = 1;
                needReload = true;
                requestList(pageNum);
            }
        }
    };
    /**
     * Fetches a single grand prix by id. When code is 1, it appends the parsed bean to the end of
     * the past list.
     */
    private void queryGrandPrix(int grandPrixId) {
        QuaryGrandPrixParame parame = new QuaryGrandPrixParame();
        parame.setGrandPrixId(grandPrixId);

        WawaApi.queryGrandPrixStatus(getContext(), true, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
                if (code == 1) {
                    APennyLuckyBean bean = FaseJsonUtils.toJSONBean(jsonObject.optJSONObject("grandPrix").toString(), APennyLuckyBean.class);

                    pastAdapter.addData(bean);
                    pastAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    private void showTipDialog(String tipMgs, String type) {
        // Shows a tip that cannot be cancelled, in mode 3. Pressing OK dismisses the recharge
        // dialog if it is still showing.
        new TipDialog(getActivity() , tipMgs).setMessage(tipMgs).setCanCancel(false).setMode(3).setType(type).setListener(new OnDialogButtonListener() {
            @Override
            public void onOk(String type, View view) {
                if (type.equals("1")) {
                }
                try {
                    if (rechargeDialog != null && rechargeDialog.isShowing()) {
                        rechargeDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel(String type, View view) {


            }
        }).showDialog();
    }
    /**
     * Saves the returned accumulativeStore value under "luckyReserve" before calling
     * showDepositBalance, so the saved value is already stored when that call runs.
     */
    private void updateBalance() {
        BaseParame parame = new BaseParame();
        WawaApi.reserveLucky(context, false, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
                String reserveStore = jsonObject.optString("accumulativeStore");
                PreTemp.putString(context, "luckyReserve", reserveStore);
                FloatShowUtils.newInstance().showDepositBalance(context);
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

}
