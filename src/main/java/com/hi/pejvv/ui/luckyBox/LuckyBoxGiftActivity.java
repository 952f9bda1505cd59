/*
 * Lists the user's lucky-box rewards in a reversed RecyclerView and lets them be mailed as a batch
 * or exchanged one by one. The list request is sent by initReceivers with this activity as the
 * ResponseCallback, and onSuccess dispatches on the request tag. For the reward list it reverses
 * the rows, alternates their view types, pads short results with placeholder rows (recorded in
 * emptyState), then sortMail groups mailable rewards by toy id into mailBeans and giftCount, and
 * initUI refreshes the bottom bar. An exchange started from GiftDetailDialog comes back through
 * recovery(); its success removes the row and broadcasts "updateGift", which this activity's own
 * receiver answers by reloading. Scroll events drive the CloudGameView animation.
 */
package com.hi.pejvv.ui.luckyBox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.MyGiftAdapter02;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.game.model.GiftType;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.ui.account.gift.news.CloudGameView;
import com.hi.pejvv.ui.account.gift.news.GiftDetailDialog;
import com.hi.pejvv.ui.account.gift.news.GiftLoadMoreView;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PopupWindowOper;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.RecoveryParams;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;
import com.hi.pejvv.widget.recyclerview.decoration.BottomSpacingDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的礼物
 */
public class LuckyBoxGiftActivity extends BaseActivity implements GiftDetailDialog.RecoveryListener, ResponseCallback {

    private RecyclerView recyclerView;
    private String logTag = "MyGiftActivity02";
    private Context context;
    private TextView countDownText;
    private TextView confirmButton;
    private TextView giftCountText;
    private int reserved = 0;
    private View historyBottomView;
    /**
     * Page of the current load; refreshGifts resets it to 1, and onSuccess replaces the list on
     * page 1 and appends otherwise.
     */
    private int pageIndex = 1;
    /**
     * Set in onSuccess to the page just loaded when that page is odd and differs from the stored
     * one.
     */
    private int lastPage = 0;
    private MyGiftAdapter02 adapter;
    /**
     * When source is 102, onSuccess checks the row whose reward id matches this model.
     */
    private MyGiftModel02 selectedGift;
    /**
     * One entry per toy id, rebuilt by sortMail and passed as JSON to the mail screen.
     */
    private List<MailConfirmBean> mailBeans;
    private int source;
    /**
     * Toy ids of rows whose repertoryType is 0, collected by sortMail.
     */
    private List<String> toyIds = new ArrayList<>();
    /**
     * JSON array of the reward ids of rows with repertoryType 1, built by sortMail.
     */
    private String mailIds;
    private int headerHeight;
    private boolean loadFailed;
    /**
     * Total rewards ready to mail; sortMail adds to it, an exchange subtracts one, and initUI does
     * nothing while it is negative.
     */
    private int giftCount = 0;
    /**
     * False only when the first page returned at least one reward.
     */
    private boolean noMoreData;
    /**
     * Layout of the last response: 1 one reward plus two placeholders, 2 no rewards and three
     * placeholders, 3 two rewards plus one placeholder, 0 anything else. Item clicks depend on it.
     */
    private int emptyState;
    private CountDownTimer countDownTimer = null;
    /**
     * Row shown in the exchange dialog; removed from the adapter once the exchange succeeds.
     */
    private int selectedPosition;
    private View historyView;
    private RelativeLayout rootView;
    private CloudGameView cloudGameView;
    /**
     * 2 for the night styling, 1 for the day styling.
     */
    private int themeMode;

    /**
     * Registered in initRecycler and unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updateGift")) {
                //重新刷新数据
                int type = intent.getIntExtra("updateGift", 0);
                // Every type reloads the list; type 1 also sends a flop-lucky request and type 2
                // opens the history popup.
                refreshGifts(type);
            }
        }
    };


    /**
     * 刷新数据
     *
     * @param type
     */
    private void refreshGifts(int type) {
        // sortMail adds to giftCount instead of assigning it, so the count and mail beans are
        // cleared before the reload or they would be counted twice.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        if (mailBeans != null)
            mailBeans.clear();
        giftCount = 0;
        pageIndex = 1;
        // Re-sends the reward list request; the reply arrives in onSuccess.
        initReceivers();
        if (type == 1) {
            // The outcome of this request is not used here: all three callbacks are empty.
            CommonRequest.getInstance().requestFlopLucky(context, 0, "5", false, new LuckyDrawCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onResult(Object o) {
                }

                @Override
                public void onFinish() {
                }
            });
        } else if (type == 2) {
            showHistoryPopup();
        }
    }

    @Override
    protected int getContentView() {
        // The context is set here and again in initViews, so helpers called from either point find
        // it set.
        context = this;
        return R.layout.act_my_gift_lucky_box;
    }

    @Override
    protected void initViews() {
        context = this;
        setFinish(UIUtils.getString(R.string.lucky_bag_prize));
        recyclerView = findViewById(R.id.recyclerView);
        countDownText = findViewById(R.id.mailSaveLastTime);
        confirmButton = findViewById(R.id.textConfirm);
        giftCountText = findViewById(R.id.my_gift_bottom_gift_count_view);
        historyBottomView = findViewById(R.id.viewBottomHistory);
        historyView = findViewById(R.id.giftHistory);
        cloudGameView = findViewById(R.id.giftCloudGame);
        rootView = findViewById(R.id.giftRootView);
        findViewById(R.id.giftCountDownTime).setVisibility(View.GONE);
        // initRecycler must run before initExtras, because it creates the adapter and receiver
        // that the list request sent there relies on.
        initRecycler();
        initExtras();
        findViewById(R.id.my_gift_text_01).setVisibility(View.VISIBLE);
        findViewById(R.id.my_gift_text_02).setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        // Starts the cloud animation; onDestroy stops it.
        cloudGameView.setIsRun(true);
    }

    private void initExtras() {
        // The flag is static, so the notification-permission popup shows at most once per process.
        if (!AppConfig2.notificationTipShown) {
            AppConfig2.notificationTipShown = true;
            PopupWindowOper oper = new PopupWindowOper();
            oper.setNotification(context, UIUtils.getString(R.string.notification_open_box_permission), UIUtils.getString(R.string.go_setting), UIUtils.getString(R.string.cancel));
        }
        initReceivers();
    }

    /**
     * 初始化操作数据
     */
    private void initReceivers() {
        WawaApi.getCustomerLuckyBoxReward(context, false, this);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateGift");
        registerReceiver(updateReceiver, filter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Position 0 is drawn at the bottom, so scrollToPosition(0) in onSuccess shows the bottom
        // of the list.
        manager.setReverseLayout(true); //我的礼物由下往上
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new BottomSpacingDecoration(UIUtils.getDiments(R.dimen.value_20dp)));
        mailBeans = new ArrayList<>();
        selectedGift = new MyGiftModel02();
        adapter = new MyGiftAdapter02(this, GiftType.LuckyBoxGift, new ArrayList<>());
        // The header is attached before the adapter is set on the RecyclerView.
        addHistoryHeader();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new GiftLoadMoreView());
        // When isDayOrNight returns true the night background and cloud mode are used.
        if (TimeUtils.isDayOrNight()) {
            themeMode = 2;
            cloudGameView.setNightMode(true);
            rootView.setBackgroundColor(UIUtils.getColor(R.color.gift_night_bg));
        } else {
            cloudGameView.setNightMode(false);
            themeMode = 1;
            rootView.setBackgroundResource(R.mipmap.common_bg_other);
        }
    }

    @Override
    protected void initListener() {
        // Of the three callbacks only the prompt click does anything: it opens the mail screen.
        adapter.setListener(new MyGiftAdapter02.GiftActionListener() {
            @Override
            public void onGiftSelected(MyGiftModel02 model) {

            }

            @Override
            public void onPromatClick() {
                goToMail();
            }

            @Override
            public void onGiftAction(String toyId, int actionType) {


            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-double-click guard is keyed by the view id.
                if (!ButtonUtils.isFastDoubleClick(v.getId()))
                    goToMail();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(logTag, "点击:" + position);
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    try {
                        // Positions follow the padded data: state 1 is [reward, type-2
                        // placeholder, type-3 placeholder], so 0 opens the dialog and 1 leaves the
                        // account; state 2 starts with a placeholder, so 0 leaves; state 3 is
                        // [reward, reward, placeholder], so any row but the last opens the dialog.
                        // Exceptions such as an out-of-range position are caught and printed.
                        if (emptyState == 1) {
                            if (position == 0) {
                                showRecoveryDialog(position);
                            } else if (position == 1) {
                                finishAccount();
                            }

                        } else if (emptyState == 2) {
                            if (position == 0) finishAccount();
                        } else if (emptyState == 3) {
                            if (position != LuckyBoxGiftActivity.this.adapter.getData().size() - 1) {
                                showRecoveryDialog(position);
                            }
                        } else {
                            showRecoveryDialog(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 第一个可见位置
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    int itemCount = layoutManager.getItemCount();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    cloudGameView.setIsGame(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 第一个可见位置
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                // 最后一个可见位置
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                int childSize = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();

                scrollDy = dy;

                Log.e(logTag, "正在滚动 first:" + firstItemPosition + "\tlast:" + lastItemPosition + "\titemCount:" + itemCount + "\tdy：" + dy);

                // At either end of the list the animation stops; in between its speed follows dy,
                // so dy 12 gives setSpeed(12).
                if (firstItemPosition == 0 && scrollDy >= 0) {
                    //滑动到顶部的情况
                    cloudGameView.setIsGame(false);
                } else if (lastItemPosition == itemCount - 1 && scrollDy <= 0) {
                    //滑动到底部的情况
                    cloudGameView.setIsGame(false);
                } else {
                    cloudGameView.setSpeed(dy);
                    cloudGameView.setIsGame(true);
                }
            }
        });

        historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击历史记录
                showHistoryPopup();
            }
        });
    }

    /**
     * Estimates the scroll offset as the first visible position times that child's height, minus
     * its top, assuming all rows are equally tall: position 3, height 200, top -50 gives 650. A
     * visible child is required.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * 跳转到邮件领取界面
     */
    private void goToMail() {
        // Opens the mail screen with the grouped beans, the count and the reward ids when anything
        // is mailable; otherwise it shows a toast.
        if ((mailBeans != null && mailBeans.size() > 0) || giftCount > 0) {
            GoActivity.newInstance().goLuckyBoxMail(context, 0, FaseJsonUtils.toJSONString(mailBeans), giftCount, mailIds);
        } else {
            UIUtils.showToast(UIUtils.getString(R.string.mail_not_empty_items));
        }
    }


    /**
     * 显示兑换弹窗
     *
     * @param position 对应点击的礼物的 位置
     */
    private void showRecoveryDialog(int position) {
        // The position is kept so the recycle success branch of onSuccess can remove this row.
        selectedPosition = position;
        MyGiftModel02 model = adapter.getData().get(position);
        new GiftDetailDialog(context, model, 1, this).show();
    }

    /**
     * Broadcasts "finishMyAccount" and then closes this page.
     */
    private void finishAccount() {
        Intent intent = new Intent();
        intent.setAction("finishMyAccount");
        sendBroadcast(intent);
        finish();
    }

    /**
     * 显示历史记录弹窗
     */
    private void showHistoryPopup() {
        new HistoryGiftPopwindow(context).showBottomPopWindow();
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
        try {
            // Reward list reply; any code other than 1 is ignored.
            if (tag.equals("http://api.example/mobile/luckyBox/customerReward")) {
                if (code == 1) {
                    // Rows from a padded earlier reply are dropped before the new rows are built.
                    if (emptyState != 0) {
                        adapter.getData().clear();
                    }
                    adapter.loadMoreComplete();

                    // A missing "rewards" array throws here, and the catch below marks the load as
                    // failed.
                    JSONArray array = jsonObject.optJSONArray("rewards");
                    String json = array.toString();
                    List<MyGiftModel02> myGiftList = JSON.parseArray(json, MyGiftModel02.class);

                    if (pageIndex == 1 && myGiftList != null && myGiftList.size() > 0) {
                        noMoreData = false;
                    } else {
                        noMoreData = true;
                    }

                    // Pre-checks only the row whose reward id matches selectedGift, unchecking the
                    // rest.
                    if (source == 102) {
                        for (int i = 0; i < myGiftList.size(); i++) {
                            MyGiftModel02 model = myGiftList.get(i);
                            model.setCheckbox(false);
                            if (selectedGift != null && selectedGift.getRewordId().equals(model.getRewordId())) {
                                model.setCheckbox(true);
                            }//选中
                            myGiftList.set(i, model);
                        }
                    }

                    //逆序排列
                    Collections.reverse(myGiftList);

                    if (myGiftList != null && myGiftList.size() > 0) {
                        // Even indexes get view type 1 and odd ones 0, so three rewards get 1, 0,
                        // 1.
                        for (int i = 0; i < myGiftList.size(); i++) {
                            MyGiftModel02 model = myGiftList.get(i);
                            if (i % 2 == 0) {
                                model.setTypeView(1);
                            } else if ((i % 2 == 1)) {
                                model.setTypeView(0);
                            }
                            myGiftList.set(i, model);
                        }
                    }

                    // On page 1, one reward gets two placeholders and none gets three. The
                    // two-reward case is not limited to page 1 and adds one placeholder.
                    if (pageIndex == 1 && myGiftList.size() == 1) {
                        //只有一个数据
                        MyGiftModel02 firsModel = new MyGiftModel02();
                        firsModel.setTypeView(2);
                        MyGiftModel02 thiModel = new MyGiftModel02();
                        thiModel.setTypeView(3);
                        myGiftList.add(firsModel);
                        myGiftList.add(thiModel);
                        emptyState = 1;
                    } else if (pageIndex == 1 && myGiftList.size() == 0) {
                        emptyState = 2;
                        MyGiftModel02 model01 = new MyGiftModel02();
                        model01.setTypeView(3);
                        model01.setIsView(1);
                        MyGiftModel02 model02 = new MyGiftModel02();
                        model02.setTypeView(2);
                        MyGiftModel02 model03 = new MyGiftModel02();
                        model03.setTypeView(3);

                        myGiftList.add(model01);
                        myGiftList.add(model02);
                        myGiftList.add(model03);
                    } else if (myGiftList.size() == 2) {
                        emptyState = 3;
                        MyGiftModel02 firsModel = new MyGiftModel02();
                        firsModel.setTypeView(3);
                        firsModel.setIsView(2);
                        myGiftList.add(firsModel);
                    } else {
                        emptyState = 0;
                    }
                    Log.e(logTag, "加载完:" + pageIndex);
                    // Page 1 replaces the adapter data; later pages append to it.
                    if (pageIndex == 1) {
                        adapter.setNewData(myGiftList);
                    } else {
                        adapter.addData(myGiftList);
                    }

                    recyclerView.scrollToPosition(0);

                    if (pageIndex != lastPage && pageIndex % 2 == 1) {
                        lastPage = pageIndex;
                    }
                    String deadlineTime = jsonObject.optString("deadlineTimestamps"); //邮件截止时间戳，毫秒
                    // Regroups the whole adapter list; placeholder rows have view type 2 or 3 and
                    // are skipped by sortMail.
                    sortMail(adapter.getData());
                    adapter.setMailList(mailBeans);
                    initUI(); //刷新底部
                }
            } else if (tag.equals("http://api.example/mobile/account/recycle")) {
                //兑换成功之后
                UIUtils.showToast(message);
                // Removes the exchanged row, lowers the count and refreshes the bar, then
                // broadcasts "updateGift", which this activity's receiver answers by reloading
                // from page 1.
                adapter.remove(selectedPosition);
                giftCount--;
                initUI(); //刷新底部
                BroadCastUtils.sendBoradCast(this, "updateGift", "updateGift", 0);
            }
        } catch (Exception e) {
            // Any failure in either branch marks the load as failed and ends load-more.
            e.printStackTrace();
            loadFailed = true;
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected void processLogics(Bundle saveInstanceState) {
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation, unregisters the receiver, cancels the timer, releases the adapter
        // and cloud view, then clears Glide's memory cache.
        cloudGameView.setIsRun(false);

        unregisterReceiver(updateReceiver);
        updateReceiver = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (adapter != null)
            adapter.release();

        if (cloudGameView != null) {
            cloudGameView.release();
            cloudGameView = null;
        }
        GlideUtils.clearMemoryAsync(getApplicationContext());
        GlideUtils.clearMemory(getApplicationContext());
    }

    /**
     * 添加历史头部
     */
    private void addHistoryHeader() {
        //添加购买历史的头布局
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_gift_histroy, null);
        // The header's measured height is stored and the header is kept invisible, so it takes up
        // space without showing.
        headerHeight = DisplayUtil.getViewHeight(headerView);
        headerView.setVisibility(View.INVISIBLE);
        Log.e(logTag, "height:" + headerHeight);
        adapter.addHeaderView(headerView);
    }


    /**
     * 一个玩具 显示一条数据
     *
     * @param modelList 礼物列表
     */
    public void sortMail(List<MyGiftModel02> modelList) {
        if (toyIds != null && toyIds.size() > 0)
            toyIds.clear();
        if (!TextUtils.isEmpty(mailIds))
            mailIds = null;

        if (mailBeans != null && mailBeans.size() > 0) mailBeans.clear();

        LinkedHashMap<String, MyGiftModel02> map = new LinkedHashMap<String, MyGiftModel02>();
        LinkedHashMap<String, Integer> mapList = new LinkedHashMap<String, Integer>();

        List<String> listForMails = new ArrayList<>();


        for (int i = 0; i < modelList.size(); i++) {
            MyGiftModel02 model = modelList.get(i);
            int typeView = model.getTypeView();
            // && binds tighter than ||, so a row qualifies when it has a toy id and view type 1,
            // or whenever its view type is 0.
            if (!TextUtils.isEmpty(model.getToyId()) && typeView == 1 || typeView == 0) {
                int totalCount = 0;
                // Counts every row with the same toy id and repertoryType 1, so the outer and
                // inner loops together take quadratic time.
                for (int j = 0; j < modelList.size(); j++) {
                    MyGiftModel02 sModel = modelList.get(j);
                    int typeViewS = sModel.getTypeView();
                    if (!TextUtils.isEmpty(sModel.getToyId()) && typeViewS == 0 || typeViewS == 1) {
                        if (model.getToyId().equals(sModel.getToyId()) && sModel.getRepertoryType() == 1) {
                            totalCount = totalCount + 1;
                        }
                    }
                }
                if (model.getRepertoryType() == 1) {
                    // A later row with the same toy id replaces the stored model, but the key
                    // keeps its first-insertion order.
                    map.put(model.getToyId(), model);
                    mapList.put(model.getToyId(), totalCount);
                    listForMails.add(model.getRewordId());
                } else if (model.getRepertoryType() == 0) {
                    toyIds.add(model.getToyId());
                }
            }
        }

        // For rows A, A and B, where only the A rows have repertoryType 1, this gives two reward
        // ids, one bean for A with number 2, and B in toyIds.
        mailIds = JSON.toJSONString(listForMails);
        List<MailConfirmBean> list = new ArrayList<>();
        Set<String> keySet = map.keySet(); //重复的需要筛插去掉
        for (String toyId : keySet) {
            MyGiftModel02 model = map.get(toyId);
            Integer number = mapList.get(toyId);
            MailConfirmBean bean = new MailConfirmBean();
            // Adds to the existing count; callers reset giftCount to 0 before a full reload.
            giftCount = giftCount + number;
            bean.setNumber(number + "");
            bean.setPic(model.getPic());
            bean.setTimeString(model.getTimeString());
            bean.setTitle(model.getTitle());
            bean.setToyId(model.getToyId());
            list.add(bean);
        }

        // mailBeans is replaced by the new list, not added to.
        mailBeans = list;

    }


    private void startCountDown(String deadLineTime) {
        List<MyGiftModel02> myGiftList = adapter.getData();
        // A countdown runs only when the first page had rows, the deadline is non-empty and not
        // "0", and the list is non-empty; otherwise the label is hidden.
        if (!noMoreData && !TextUtils.isEmpty(deadLineTime) && !deadLineTime.equals("0") && (myGiftList != null && myGiftList.size() > 0)) {
            countDownText.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            final long time = Long.parseLong(deadLineTime);
            // Splits the time left into whole days and a remainder under one day: 25 hours ahead
            // gives 1 day and a 3,600,000 ms timer.
            final long countDae = (time - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
            final long millisInFuture = time - (countDae * (1000 * 60 * 60 * 24)) - System.currentTimeMillis();
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    SimpleDateFormat formatter = new SimpleDateFormat(UIUtils.getString(R.string.time_hour_minutes_seconds_text));
                    // GMT formatting makes the remaining milliseconds read as a duration rather
                    // than a local clock time.
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String dateString = formatter.format(millisUntilFinished);
                    countDownText.setText(countDae + UIUtils.getString(R.string.day) + dateString);
                    if (countDae != 0) {
                        if (millisUntilFinished == 0) {
                            initReceivers();
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            countDownTimer.start();
        } else {
            countDownText.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化UI
     */
    public void initUI() {
        // The enable check counts all adapter rows, placeholders included, as well as giftCount.
        if (giftCount < 0) return;
        List<MyGiftModel02> myGiftList = adapter.getData();
        if ((myGiftList != null && myGiftList.size() > 0) || giftCount > 0) {
            giftCountText.setText(giftCount + ""); //计算出礼物的数量
            confirmButton.setTextColor(getResources().getColor(R.color.gift_mail_all));//全部领取
            confirmButton.setBackgroundResource(R.mipmap.gift_all_mail_new);//全部领取
            confirmButton.setEnabled(true);
        } else {
            giftCountText.setText("0");
            confirmButton.setBackgroundResource(R.mipmap.gift_all_mail_new);
            confirmButton.setTextColor(getResources().getColor(R.color.grey));
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void recovery(String rewordId) {
        RecoveryParams params = new RecoveryParams();
        params.setRewordId(rewordId);
        WawaApi.recycle(this, true, params, this);
    }
}
