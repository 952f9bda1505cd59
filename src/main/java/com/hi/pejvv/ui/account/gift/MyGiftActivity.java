/*
 * Shows the user's won gifts, lets them mail or recycle them, and, in selection mode, returns one
 * chosen gift as the activity result. getAdapter reads the intent's type and preselected model,
 * and initExtras branches on that type, so the base class must call getAdapter first. Data flows
 * from request to registerRefreshReceiver to WawaApi.getRewardList, with this activity as the
 * callback. onSuccess routes by tag: a reward-list reply replaces the list, and sortMail then
 * rebuilds giftCount, mailConfirmList, rewardIdsJson and recycleToyIds from it. A recycle reply
 * removes the row and broadcasts "updateGift", which updateReceiver catches to reload page 1.
 */
package com.hi.pejvv.ui.account.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.MyGiftAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.PopupWindowOper;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.bean.RecoveryParams;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;
import com.hi.pejvv.widget.recyclerview.TextViewFactory;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 我的礼物界面
 *
 */
public class MyGiftActivity extends BasePullRefreshActivity implements MyGiftAdapter.GiftActionListener, ResponseCallback {

    private Context context;
    private Button manageMailButton;
    private TextView giftCountView, titleView, saveTimeView;

    private LinearLayout bottomLayout, backLayout, checkoutLayout;
    private Button historyButton;

    private String emptyText;

    /**
     * The page sent by registerRefreshReceiver; request overwrites it before each fetch.
     */
    private int pageNum = 1;
    /**
     * Recomputed by sortMail as the number of rows with repertoryType 1; the recycle branch
     * decrements it between reloads.
     */
    private int giftCount = 0;
    /**
     * A JSON array with one reward id per repertoryType 1 row, rebuilt in sortMail and handed to
     * the mail-confirm screen.
     */
    private String rewardIdsJson;

    /**
     * One bean per distinct toy id among repertoryType 1 rows; sortMail replaces the list object
     * on each reload.
     */
    private List<MailConfirmBean> mailConfirmList;
    /**
     * Starts as the intent's "modelBean" extra, is replaced through selectModel, and is returned
     * by the checkout button.
     */
    private MyGiftModel02 selectedModel;

    private MyGiftAdapter adapter;
    /**
     * Set from the intent in getAdapter with a default of 1; 102 switches the bottom bar to the
     * checkout layout.
     */
    private int type;
    /**
     * Shared by showBottomPopWindow and its dismiss callback to dim the window and then restore
     * it.
     */
    private WindowManager.LayoutParams windowParams;

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updateGift")) {
                // A missing extra reads as 0, so handleUpdateGift only reloads and takes neither
                // extra branch.
                int updateGift = intent.getIntExtra("updateGift", 0);
                handleUpdateGift(updateGift);
            }
        }
    };

    private String giftCode = "303001";

    public void showBottomPopWindow(View parent) {
        GiftHistoryPopupWindow giftPopupWindow = new GiftHistoryPopupWindow(this);
        // The popup sits at the bottom, centred, with a y offset of the parent's height minus 20
        // pixels.
        giftPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, parent.getHeight() - 20);

        windowParams = getWindow().getAttributes();
        // Dims the activity window to 0.7 alpha while the popup is shown; the dismiss callback
        // below sets it back to 1.0.
        windowParams.alpha = 0.7f;
        getWindow().setAttributes(windowParams);

        giftPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                windowParams = getWindow().getAttributes();
                windowParams.alpha = 1.0f;
                getWindow().setAttributes(windowParams);
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        LogUtils.debug("MyGiftActivity", "position:" + position);
        try {
            // getData is indexed by the clicked position; an out-of-range index is caught below
            // and only printed.
            MyGiftModel02 pMyGiftModel = (MyGiftModel02) getData().get(position);
            LogUtils.debug("MyGiftActivity", "id:" + pMyGiftModel.getRewordId());

            GoActivity.newInstance().goBaByDetailePopupWindow(this, pMyGiftModel.getToyId());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initUI() {
        // giftCount can drop below zero through the decrement after a recycle; in that case the
        // bottom bar is left unchanged.
        if (giftCount < 0) {
            return;
        }
        // The button is enabled when any rows exist, even if none have repertoryType 1. For
        // example, two rows with type 0 give giftCount 0, so the text reads "0" but the button is
        // active, and the click handler then shows the empty-items toast.
        if ((getData() != null && getData().size() > 0) || giftCount > 0) {
            giftCountView.setText("" + giftCount);
            manageMailButton.setTextColor(getResources().getColor(R.color.white));
            manageMailButton.setBackgroundResource(R.drawable.common_but_selector);
            manageMailButton.setEnabled(true);
        } else {
            giftCountView.setText("0");
            manageMailButton.setBackgroundResource(R.drawable.address_button_normal);
            manageMailButton.setTextColor(getResources().getColor(R.color.grey));
            manageMailButton.setEnabled(false);
        }

    }

    @Override
    protected int getContentView() {
        // Stores context here; getAdapter, loadData and the click handlers all read this field, so
        // this must run before them.
        context = this;
        return R.layout.activity_my_gift;
    }

    @Override
    protected void initReceivers() {

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.my_gift_open_webview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoActivity.newInstance().goWebView(context, UIUtils.getString(R.string.mail_mailing_rules), "http://test2.giftapp.example/ftp_user1/2fornofee/index.html");
            }
        });

        historyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores a second tap on the same view that arrives too quickly, so only one
                // popup opens.
                if (ButtonUtils.isFastDoubleClick(v.getId())) {//双击
                    return;
                }

                showBottomPopWindow(bottomLayout);
            }
        });

        manageMailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId())) {//双击
                    return;
                }
                //没有可申请的礼物
                if (mailConfirmList == null || mailConfirmList.size() <= 0) {
                    // Navigation is blocked only when there are no confirm beans and giftCount is
                    // not positive.
                    if (giftCount <= 0) {
                        UIUtils.showToast(UIUtils.getString(R.string.mail_not_empty_items));
                        return;
                    }
                }

                // Sends the values from the most recent sortMail: the beans as JSON, the total
                // count and the reward-id JSON.
                GoActivity.newInstance().goMailConfirm(context, 0, FaseJsonUtils.toJSONString(mailConfirmList), giftCount, rewardIdsJson);

            }
        });

        checkoutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The null check comes before the double-click guard, so the toast shows on every
                // tap until a gift is selected.
                if (selectedModel == null) {
                    UIUtils.showToast(UIUtils.getString(R.string.mail_not_select_items));
                    return;
                }
                if (ButtonUtils.isFastDoubleClick(v.getId())) {//双击
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("updateGift", selectedModel);
                // Returns the selected model under the "updateGift" key with result code 10; the
                // caller reads it from there.
                setResult(10, intent);
                finish();
            }
        });

    }

    @Override
    protected void initExtras() {
        IntentFilter updateIntentFilter = new IntentFilter();
        updateIntentFilter.addAction("updateGift");

        // Registered here and unregistered in onDestroy.
        registerReceiver(updateReceiver, updateIntentFilter);

        emptyText = "";
        mailConfirmList = new ArrayList<MailConfirmBean>();
        titleView = (TextView) getViewById(R.id.common_title_view);
        backLayout = (LinearLayout) getViewById(R.id.common_title_go_back_layout);
        historyButton = (Button) getViewById(R.id.my_gift_bottom_history_image);
        giftCountView = (TextView) getViewById(R.id.my_gift_bottom_gift_count_view);
        manageMailButton = (Button) getViewById(R.id.my_gift_bottom_manage_mail_but);
        bottomLayout = (LinearLayout) getViewById(R.id.my_gift_bottom_layout);
        checkoutLayout = (LinearLayout) findViewById(R.id.my_gift_bottom_layout_checkout);
        saveTimeView = (TextView) findViewById(R.id.mailSaveLastTime);

        titleView.setTypeface(AppConfig2.typefaceBold);
        manageMailButton.setTypeface(AppConfig2.typefaceBold);

        titleView.setText(R.string.me_gift_title);

        // type was set in getAdapter; if that had not run yet, it would still be 0 and the
        // checkout layout would stay hidden.
        if (type == 102) {
            historyButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            checkoutLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The static flag limits the notification-permission prompt to once per process, and the
        // prompt appears 500 ms after loading starts.
        if (!AppConfig2.notificationTipShown) {
            AppConfig2.notificationTipShown = true;
            HandlerUtil.runOnUiThreadDelay(new Runnable() {

                @Override
                public void run() {
                    new PopupWindowOper().setNotification(context, UIUtils.getString(R.string.notification_open_box_permission), UIUtils.getString(R.string.go_setting), UIUtils.getString(R.string.cancel));
                }
            }, 500);

        }

        // Despite its name, this call only sends the reward-list request for the current pageNum.
        registerRefreshReceiver();
    }

    private void registerRefreshReceiver() {
        PageParame pageParame = new PageParame();
        pageParame.setPageNum(pageNum);
        // This activity is the callback, so the reply arrives in onSuccess or onError with its
        // tag.
        WawaApi.getRewardList(context, true, pageParame, MyGiftActivity.this);
    }

    @Override
    protected int[] getRefreshColors() {
        return new int[0];
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // getExtras must be non-null here; an intent without extras throws before the adapter is
        // built.
        type = getIntent().getExtras().getInt("type", 1);
        selectedModel = getIntent().getExtras().getParcelable("modelBean");
        adapter = new MyGiftAdapter(context, new ArrayList<MyGiftModel02>(), 1, type);
        adapter.setGiftActionListener(this);
        adapter.setEmptyView(new TextViewFactory().createTextView(this,  UIUtils.getString(R.string.no_gift)));
        return adapter;
    }

    @Override
    protected int getLayoutManagerType() {
        return R.string.no_gift;
    }

    @Override
    public void request(int nextPage) {
        super.request(nextPage);
        // Each reply replaces the whole list through setNewData, so a later page replaces the
        // earlier rows rather than adding to them.
        pageNum = nextPage;
        registerRefreshReceiver();
    }

    @Override
    public int getIsRefresh() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the UMeng share SDK before this activity's own handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Clears the rows, resets paging, and fetches page 1 again.
        if (requestCode == 13011 && resultCode == 13012) {//充值
            getData().clear();
            setPage(1);
            request(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // 回收礼物
    private int recoveryPosition;
    /**
     * Only one timer exists at a time; it is cancelled before being replaced and again in
     * onDestroy.
     */
    private CountDownTimer countDownTimer = null;

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject response) {
        // Any exception, such as a missing "rewards" array or a non-numeric deadline, is caught
        // here, which also skips initUI.
        try {

            if (tag.equals("http://api.example/mobile/account/reward")) {
                if (code == 1) {
                    // Balance and ticket count are stored in the session before the gift list is
                    // parsed.
                    UserSession.setBalanceAndCouponTotal(context, response.optLong("balance"), response.optInt("ticketCount"));


                    List<MyGiftModel02> listBeans = JSON.parseArray(response.optJSONArray("rewards").toString(), MyGiftModel02.class);
                    /** 选择模式：勾选已选中的礼物 */
                    if (type == 102) {
                        // In selection mode every row is unchecked first, and only the row whose
                        // reward id matches selectedModel is checked again.
                        for (int i = 0; i < listBeans.size(); i++) {
                            MyGiftModel02 pMyGiftModel = listBeans.get(i);
                            pMyGiftModel.setCheckbox(false);
                            if(null != selectedModel){
                                if (selectedModel.getRewordId().equals(pMyGiftModel.getRewordId())) {
                                    pMyGiftModel.setCheckbox(true);
                                }
                            }
                            listBeans.set(i, pMyGiftModel);
                        }
                    }

                    adapter.setNewData(listBeans);
                    String deadlineTimestamps = response.optString("deadlineTimestamps");
                    // sortMail must run after setNewData because it reads the rows just set
                    // through getData.
                    sortMail(getData());
                    // Runs after sortMail because sortMail replaces mailConfirmList with a new
                    // list object.
                    adapter.setMailConfirmList(mailConfirmList);
                    startSaveCountdown(deadlineTimestamps);

                }
                // Runs for any code on this tag, so with code other than 1 the bar shows the
                // previous counts.
                initUI();
            } else if (tag.equals("http://api.example/mobile/account/recycle")) {
                UIUtils.showToast(message);
                // Removes the row at the stored position and then decrements the count, so the bar
                // can update before the reload.
                adapter.remove(recoveryPosition);
                giftCount--;

                // updateReceiver filters on this same name and reloads page 1, which recomputes
                // giftCount from the fresh list.
                BroadCastUtils.sendBoradCast(this, "updateGift", "updateGift", 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始计时倒计时
     *
     * @param time
     */
    private void startSaveCountdown(String time) {
        // The countdown is hidden when there is no deadline, when the deadline is "0", or when
        // there are no rows.
        if (TextUtils.isEmpty(time) || time.equals("0") || (getData() == null || getData().size() <= 0)) {
            saveTimeView.setVisibility(View.GONE);
            return;
        }
        saveTimeView.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        LogUtils.debug("MyGift", "time:" + time);

        long aLong = Long.parseLong(time);

        // Whole days are split off and the timer counts only the remainder. For example, a
        // deadline 2 days and 3 hours away gives daysLeft 2 and a timer of 3 hours.
        final long daysLeft = (aLong - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
        long totalMillisUntilFinished = aLong - daysLeft * (1000 * 60 * 60 * 24) - System.currentTimeMillis();

        countDownTimer = new CountDownTimer(totalMillisUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The GMT zone makes the formatter show the remaining milliseconds as a duration,
                // not as local clock time.
                SimpleDateFormat sdf = new SimpleDateFormat(UIUtils.getString(R.string.time_hour_minutes_seconds_text));
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String sd = sdf.format(millisUntilFinished);
                // daysLeft is fixed when the timer starts; only the hours, minutes and seconds
                // part changes on each tick.
                saveTimeView.setText(UIUtils.getString(R.string.mail_gift_save_retention_get) + daysLeft + UIUtils.getString(R.string.day) + sd);

                if (daysLeft != 0 && millisUntilFinished == 0) {
                    registerRefreshReceiver();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();


    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {

        if (tag.equals("http://api.example/mobile/account/reward")) {
            // Reward-list failures go to the base error handler, while recycle failures only show
            // the server message.
            error(code, message, null);
        } else if (tag.equals("http://api.example/mobile/account/recycle")) {
            UIUtils.showToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initExtras.
        unregisterReceiver(updateReceiver);
        mailConfirmList.clear();
        mailConfirmList = null;
        rewardIdsJson = null;
        giftCode = null;
        recycleToyIds.clear();
        recycleToyIds = null;
        emptyText = null;
        rewardIdsJson = null;

        windowParams = null;

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }


    }

    /**
     * Toy ids of rows with repertoryType 0, passed to the adapter; a toy appears once for each
     * such row, so duplicates are possible.
     */
    private List<String> recycleToyIds = new ArrayList<String>();

    /**
     * For each row, counts the repertoryType 1 rows with the same toy id. For example, rows A(1),
     * B(1), A(1) and A(0) give A=2 and B=1, so giftCount is 3, there are three reward ids, and
     * recycleToyIds is [A].
     */
    public void sortMail(List<MyGiftModel02> myGiftModels) {
        if (recycleToyIds != null && recycleToyIds.size() > 0) {
            recycleToyIds.clear();
        }
        if (!TextUtils.isEmpty(rewardIdsJson)) {
            rewardIdsJson = null;
        }

        if (mailConfirmList != null && mailConfirmList.size() > 0) {
            mailConfirmList.clear();
        }
        // 礼物数量按当前列表重新统计
        giftCount = 0;
        LinkedHashMap<String, MyGiftModel02> giftMap = new LinkedHashMap<String, MyGiftModel02>();
        LinkedHashMap<String, Integer> integers = new LinkedHashMap<String, Integer>();
        List<String> rewardIds = new ArrayList<String>();
        for (int i = 0; i < myGiftModels.size(); i++) {
            MyGiftModel02 pMyGiftModel = myGiftModels.get(i);
            int number = 0;
            for (int j = 0; j < myGiftModels.size(); j++) {
                MyGiftModel02 pMyGiftModel2 = myGiftModels.get(j);
                if (pMyGiftModel.getToyId().equals(pMyGiftModel2.getToyId())) {
                    if (pMyGiftModel2.getRepertoryType() == 1) {
                        number++;
                    }
                }
            }
            if (pMyGiftModel.getRepertoryType() == 1) {
                // A repeated toy id overwrites the stored model, but LinkedHashMap keeps the key
                // in its first-seen position.
                giftMap.put(pMyGiftModel.getToyId(), pMyGiftModel);
                integers.put(pMyGiftModel.getToyId(), number);
                rewardIds.add(pMyGiftModel.getRewordId());
            } else if (pMyGiftModel.getRepertoryType() == 0) {
                recycleToyIds.add(pMyGiftModel.getToyId());
            }
        }
        adapter.setOwnedToyIds(recycleToyIds);
        // Holds one id per repertoryType 1 row, not one per toy.
        rewardIdsJson = JSON.toJSONString(rewardIds);//邮寄的时候需要
        List<MailConfirmBean> mailConfirmBeans = new ArrayList<MailConfirmBean>();
        for (String key : giftMap.keySet()) {
            MyGiftModel02 pMyGiftModel = giftMap.get(key);
            Integer number = integers.get(key);
            MailConfirmBean mailConfirmBean = new MailConfirmBean();
            // Summing the per-toy counts makes giftCount equal to the number of repertoryType 1
            // rows.
            giftCount += number;
            mailConfirmBean.setNumber("" + number);
            mailConfirmBean.setPic(pMyGiftModel.getPic());
            mailConfirmBean.setTimeString(pMyGiftModel.getTimeString());
            mailConfirmBean.setTitle(pMyGiftModel.getTitle());
            mailConfirmBean.setToyId(pMyGiftModel.getToyId());
            mailConfirmBeans.add(mailConfirmBean);
        }

        mailConfirmList = mailConfirmBeans;
    }

    @Override
    public void recovery(String rewordId, int position) {
        // Stored so the asynchronous recycle reply knows which row to remove.
        recoveryPosition = position;
        RecoveryParams pRecoveryGift = new RecoveryParams();
        pRecoveryGift.setRewordId(rewordId);
        WawaApi.recycle(MyGiftActivity.this, true, pRecoveryGift, MyGiftActivity.this);
    }

    /**
     * Resets the rows, the confirm list, the count and paging, then fetches page 1. An extra value
     * of 1 also sends a lucky-draw request, and 2 opens the history popup.
     */
    private void handleUpdateGift(int updateGift) {
        getData().clear();
        if (mailConfirmList != null) {
            mailConfirmList.clear();
        }

        giftCount = 0;
        setPage(1);
        request(1);
        if (updateGift == 1) {
            CommonRequest.getInstance().requestFlopLucky(context, 0, "5", false, new LuckyDrawCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResult(Object result) {

                }

                @Override
                public void onFail() {

                }
            });

        } else if (updateGift == 2) {
            showBottomPopWindow(bottomLayout);
        }


    }

    @Override
    public void selectModel(MyGiftModel02 pMyGiftModel) {
        // Only stored; the checkout button reads it when the user confirms.
        selectedModel = pMyGiftModel;

    }
}
