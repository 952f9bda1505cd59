/*
 * Shows the user's gifts as an upward-growing list, loaded page by page from the reward request,
 * and builds a per-toy mailing summary from the rows. initViews sets up the recycler, then asks
 * for mail-ticket gift data, and only once that request ends, either way, loads the first reward
 * page. Each reward response pads short lists with placeholder rows, alternates view types,
 * rebuilds the mail summary in sortMail, restarts the deadline countdown and refreshes the bottom
 * text. An "updateGift" broadcast resets paging and counters and reloads, and recycling a gift
 * from the detail dialog sends that same broadcast. Scroll callbacks drive the cloud game
 * animation.
 */
package com.hi.pejvv.ui.account.gift.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.hi.pejvv.config.UserSession;
import com.hi.game.model.GiftSource;
import com.hi.game.model.GiftType;
import com.hi.pejvv.model.GiftOutsideModel;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.model.TempDataModel;
import com.hi.pejvv.ui.account.gift.GiftHistoryPopupWindow;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PopupWindowOper;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.bean.RecoveryParams;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.MailTicketGiftDialog;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;
import com.hi.pejvv.widget.recyclerview.decoration.BottomSpacingDecoration;
import com.hi.pejvv.widget.recyclerview.manger.OffsetLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Also serves as the callback for its own reward-list and recycle requests, which onSuccess tells
 * apart by tag, and as the recovery listener handed to GiftDetailDialog.
 */
public class MyGiftActivity02 extends BaseActivity implements ResponseCallback, GiftDetailDialog.RecoveryListener {
    private String TAG = "MyGiftActivity02";
    private RecyclerView recyclerView;
    private TextView deadlineView, confirmButton;
    private TextView bottomGiftCountView;
    private MyGiftAdapter02 adapter;
    /**
     * Page sent by initReceivers. onSuccess replaces the adapter data when this is 1 and appends
     * when it is higher.
     */
    private int pageNum = 1;
    /**
     * When this equals 102, the reward response clears every row's checkbox except the row whose
     * reward id matches selectedGift.
     */
    private int requestCode;
    private MyGiftModel02 selectedGift;
    private View giftHistoryView, historyBottomView;
    private CloudGameView cloudGameView;//云游戏视图
    /**
     * Adapter index saved by showGiftDialog so the recycle response can remove that same row.
     */
    private int selectedPosition;//选择的点击的position
    /**
     * Per-toy summary rebuilt by sortMail and passed to both the adapter and the mail confirm
     * screen.
     */
    private List<MailConfirmBean> mailConfirmList;
    /**
     * JSON array of the reward ids counted as mailable, built at the end of sortMail.
     */
    private String mailListJson;
    private RelativeLayout rootLayout;
    private ImageView mailTicketIcon, dryingListIcon;
    /**
     * False only when page 1 returned at least one gift. While true, startDeadlineCountDown hides
     * the deadline view.
     */
    private boolean isListEmpty;
    private boolean hasError;
    private int headerHeight;
    /**
     * Holds the most recent odd page number loaded; it is only updated when pageNum changes to
     * another odd value.
     */
    private int lastOddPage = 0;
    /**
     * Tells the click handler how rows map to actions: 0 means all rows are real gifts, 1 means
     * one gift plus padding, 2 means padding only, 3 means two gifts plus one padding row.
     */
    private int listState;
    private int spareCount = 0;
    private int mailButtonState;//邮寄按钮状态 0空列表 1显示票券礼包 2可邮寄 3票券不足 4可邮寄
    /**
     * Set to 2 for the night theme and 1 for the day theme in setupRecycler.
     */
    private int themeMode;//主题色
    private Context mContext;
    /**
     * Total mailable units. sortMail adds to it, a recycle decrements it, and handleGiftUpdate
     * sets it back to zero.
     */
    private int mailItemCount = 0;//选择邮寄的娃娃
    private CountDownTimer countDownTimer = null;
    /**
     * Registered in setupRecycler and unregistered in onDestroy. It passes the int extra
     * "updateGift" (0 when absent) to handleGiftUpdate.
     */
    private BroadcastReceiver giftUpdateReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent){
            if(intent.getAction().equals("updateGift")){
                int value = intent.getIntExtra("updateGift", 0);
                handleGiftUpdate(value);
            }
        }
    };

    /**
     * Clears the rows, the mail summary, the unit count and the paging before reloading page 1.
     * The reset has to come first, because sortMail adds onto mailItemCount and onSuccess only
     * replaces the data when pageNum is 1. Type 1 also fires a flop request, type 2 opens the
     * history popup, and 0 (the value recycle sends) only reloads.
     */
    private void handleGiftUpdate(int type){
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        if(mailConfirmList != null){
            mailConfirmList.clear();
        }
        mailItemCount = 0;
        pageNum = 1;
        initReceivers();
        if(type == 1){
            // All three callbacks are empty, so the outcome of this request does not change this
            // screen.
            CommonRequest.getInstance().requestFlopLucky(mContext, 0, "5", false, new LuckyDrawCallback(){
                @Override
                public void onStart(){

                }

                @Override
                public void onFailure(){

                }

                @Override
                public void onSuccess(Object response){
                }
            });
        }else if(type == 2){
            showBottomPopup();
        }
    }

    /**
     * 获其内容视图
     *
     * @return 返回当前activity 内容视图id
     */
    @Override
    protected int getContentView(){
        mContext = this;
        return R.layout.act_my_gift_02;
    }

    /**
     * 初始化视图和数据
     */
    @Override
    protected void initViews(){
        // The context is stored again here; it is used for every request and dialog this activity
        // starts.
        mContext = this;
        setFinish(UIUtils.getString(R.string.my_gift));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        deadlineView = (TextView) findViewById(R.id.mailSaveLastTime);
        confirmButton = (TextView) findViewById(R.id.textConfirm);
        bottomGiftCountView = (TextView) findViewById(R.id.my_gift_bottom_gift_count_view);
        historyBottomView = findViewById(R.id.viewBottomHistory);
        giftHistoryView = findViewById(R.id.giftHistory);
        cloudGameView = (CloudGameView) findViewById(R.id.giftCloudGame);
        rootLayout = (RelativeLayout) findViewById(R.id.giftRootView);
        mailTicketIcon = (ImageView) findViewById(R.id.giftMailTicketGiftIv);
        dryingListIcon = (ImageView) findViewById(R.id.myGiftDryingList);
        // Must run before initExtras, because the reward response that initExtras triggers writes
        // into the adapter and views created here.
        setupRecycler();
        initExtras();
        cloudGameView.setIsRun(true);
    }

    /**
     * Shows the notification-permission popup at most once per process, using the static flag in
     * AppConfig2. The reward list is only requested after the mail-ticket gift request completes,
     * whether it succeeds or fails.
     */
    private void initExtras(){
        if(!AppConfig2.isNotificationTipShown){
            AppConfig2.isNotificationTipShown = true;
            new PopupWindowOper().setNotification(mContext, UIUtils.getString(R.string.notification_open_box_permission), UIUtils.getString(R.string.go_setting), UIUtils.getString(R.string.cancel));
        }

        CommonRequest.getInstance().requestMailTicketGift(mContext, true, GiftSource.FROM_MAIN_REQUEST_NOR, 3, new ResponseCallback(){
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject){
                initReceivers();
            }

            @Override
            public void onError(int code, boolean success, String tag, String message){
                initReceivers();
            }
        });
    }


    /**
     * 获取后台数据
     */
    private void initReceivers(){
        // Requests reward page pageNum. The result comes back to this activity's onSuccess with
        // the reward tag.
        PageParame pageParame = new PageParame();
        pageParame.setPageNum(pageNum);
        WawaApi.getRewardList(mContext, false, pageParame, MyGiftActivity02.this);
    }

    /**
     * Registers the update receiver, builds the reversed list with its invisible header and
     * spacing decoration, and picks the day or night theme.
     */
    private void setupRecycler(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateGift");
        registerReceiver(giftUpdateReceiver, intentFilter);
        OffsetLinearLayoutManager layoutManager = new OffsetLinearLayoutManager(mContext);
        // With a reversed layout, data index 0 is drawn at the bottom, so scrollToPosition(0) in
        // onSuccess shows the bottom of the list.
        layoutManager.setReverseLayout(true);//设置反面布局
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new BottomSpacingDecoration(UIUtils.getDiments(R.dimen.value_20dp)));
        mailConfirmList = new ArrayList<MailConfirmBean>();
        // Starts as an empty model; onSuccess compares its reward id when requestCode is 102.
        selectedGift = new MyGiftModel02();
        List<MyGiftModel02> rewardList = new ArrayList<>();
        adapter = new MyGiftAdapter02(this, GiftType.MyGift, rewardList);
        // The header is added before setAdapter so it is present in the first layout pass.
        addGiftHeader();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new GiftLoadMoreView());
        // A true result selects the night theme with a flat colour; otherwise the day theme uses
        // the image background.
        if(TimeUtils.isDayOrNight()){
            themeMode = 2;
            cloudGameView.setNightMode(true);
            rootLayout.setBackgroundColor(UIUtils.getColor(R.color.gift_night_bg));
        }else{
            cloudGameView.setNightMode(false);
            themeMode = 1;
            rootLayout.setBackgroundResource(R.mipmap.common_bg_other);
        }
        requestCode = this.requestCode;
        TempDataModel model = PreFile.readTempData(mContext);
        // The drying-list entry is shown only when the stored temp data has its flag set.
        dryingListIcon.setVisibility(model.isIS_DRYING_LIST() ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置事件监听事件
     */
    @Override
    protected void initListener(){
        dryingListIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                GoActivity.newInstance().goDryingList(mContext, 1, null);
            }
        });
        mailTicketIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                MailTicketGiftDialog dialog = new MailTicketGiftDialog(mContext, GiftSource.FROM_MAIL_TICKET_GIFT, null);
                dialog.show();
            }
        });

        // All three action callbacks are empty; taps on rows are handled by the item click
        // listener further down.
        adapter.setListener(new MyGiftAdapter02.GiftActionListener(){//邮寄 分解 回收
            @Override
            public void onPromatClick(){
            }

            @Override
            public void onGiftSelected(final MyGiftModel02 giftModel){
            }

            @Override
            public void onGiftAction(final String title, final int position){
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Double taps on the same view id are ignored, so the confirm screen is not opened
                // twice.
                if(!ButtonUtils.isFastDoubleClick(view.getId())){
                    openMailConfirm();
                }
            }
        });
        // The position indexes adapter.getData() directly, and its meaning depends on which
        // padding rows onSuccess added, as recorded in listState.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position){
                Log.e(TAG, "点击:" + position);
                if(!ButtonUtils.isFastDoubleClick(view.getId())){
                    try{
                        // With one gift the data is [gift, padding, padding, padding]: position 0
                        // opens the gift, position 1 closes the account screens, and the rest do
                        // nothing.
                        if(listState == 1){ //一条数据
                            if(position == 0){
                                showGiftDialog(position);
                            }else if(position == 1){
                                finishWithBroadcast();
                            }
                        }else if(listState == 2){ //0条数
                            if(position == 0){
                                finishWithBroadcast();
                            }

                        }else if(listState == 3){//两条数据
                            if(position == MyGiftActivity02.this.adapter.getData().size() - 1){

                            }else{
                                showGiftDialog(position);
                            }
                        }else{
                            showGiftDialog(position);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            // Running sum of dy since this listener was attached, used to decide when the
            // animation stops at the top or bottom.
            int scrollY = 0;
            int lastScrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState){
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == recyclerView.SCROLL_STATE_DRAGGING){ //拖动时监听
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                    int totalItem = lm.getItemCount();
                }else if(newState == recyclerView.SCROLL_STATE_IDLE){
                    // The cloud animation always stops once scrolling comes to rest.
                    cloudGameView.setIsGame(false);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                super.onScrolled(recyclerView, dx, dy);
                OffsetLinearLayoutManager lm = (OffsetLinearLayoutManager) recyclerView.getLayoutManager();
                int scrollY2 = lm.computeVerticalScrollOffset(null);
                int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
                int totalItem = lm.getItemCount();
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                //云游戏
                this.scrollY += dy;
                int BUFFER_HEIGHT = 127;
                int totalHeight = (totalItem - 1) * BUFFER_HEIGHT; //总行程
                boolean isBottom = isLinearBottom(recyclerView);

                // For short lists the animation stops at the top, when the first item is visible
                // and the sum is 0, and at the bottom, when the last item is visible and the sum
                // reaches the total travel. Between those points dy is fed in as the speed.
                if(totalItem <= 10){
                    if(firstVisibleItemPosition == 0 && Math.abs(this.scrollY) == 0){
                        cloudGameView.setIsGame(false);
                    }else if(lastVisibleItemPosition == totalItem - 1 && Math.abs(this.scrollY) >= totalHeight){
                        cloudGameView.setIsGame(false);
                    }else{ //上边到头 下边没到头
                        cloudGameView.setSpeed(dy);
                        cloudGameView.setIsGame(true);
                    }
                }else{//第一个条目或最后一个完全显示  数据太多了的情况下，启动游戏
                    if(firstVisibleItemPosition == 0){
                        cloudGameView.setIsGame(false);
                    }else if(lastVisibleItemPosition == totalItem - 1){

                        cloudGameView.setIsGame(false);
                    }else{ //上边三 下边没到头
                        cloudGameView.setSpeed(dy);
                        cloudGameView.setIsGame(true);
                    }
                }
            }
        });
        giftHistoryView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showBottomPopup();
            }
        });
    }

    /**
     * 获取Item高度
     *
     * @param rv
     * @return
     */
    public static int getItemHeight(RecyclerView rv){
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        View view = layoutManager.findViewByPosition(lastPosition);
        int itemHeight = 0;
        if(view != null){
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            itemHeight = view.getHeight() + lp.topMargin + lp.bottomMargin;
        }
        return itemHeight;
    }

    /**
     * 竖直滑动偏移距离
     *
     * @param rv
     * @return
     */
    public static int getLinearScrollY(RecyclerView rv){
        int y = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(firstPosition);
        int itemHeight = getItemHeight(rv);
        if(firstVisiableChildView != null){
            y = itemHeight * firstPosition
                    - layoutManager.getDecoratedBottom(firstVisiableChildView);
            if(y < 0){
                y = 0;
            }
        }
        return y;
    }

    /**
     * 获取竖直滑动的最大距离
     *
     * @param rv
     * @return
     */
    public static int getLinearTotalHeight(RecyclerView rv){
        int totalHeight = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(firstPosition);
        if(firstVisiableChildView != null){
            int itemHeight = getItemHeight(rv);
            int count = layoutManager.getItemCount();
            totalHeight = itemHeight * (count - 1);
        }
        return totalHeight;
    }

    /**
     * 获取recycler是否滑到底部
     *
     * @param rv
     * @return
     */
    public static boolean isLinearBottom(RecyclerView rv){
        int scrollY = getLinearScrollY(rv);
        int totalHeight = getLinearTotalHeight(rv);
        int recyclerHeight = rv.getHeight();
        Log.e("height", "scrollY  " + scrollY + "  totalHeight  " + totalHeight + "  recyclerHeight  " + recyclerHeight + "\tdimen:" + UIUtils.getDiments(R.dimen.value_60dp));
        if(scrollY + recyclerHeight >= totalHeight){
            return true;
        }else{
            return false;
        }
    }

    //滑动距离
    public int getScollYDistance(){
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        int total = (position) * itemHeight - firstVisiableChildView.getTop();
        return total;
    }


    /**
     * 邮寄
     */

    private void openMailConfirm(){
        if((mailConfirmList != null && mailConfirmList.size() > 0) || mailItemCount > 0){
            GoActivity.newInstance().goMailConfirm(mContext, 0, FaseJsonUtils.toJSONString(mailConfirmList), mailItemCount, mailListJson);
        }else{
            UIUtils.showToast(UIUtils.getString(R.string.mail_not_empty_items));
        }
    }


    /**
     * 分解
     */

    private void showGiftDialog(int position){
        // Stores the index so the recycle response can remove this row. Passing this as the
        // listener routes the dialog's recycle action to recovery().
        this.selectedPosition = position;
        MyGiftModel02 m = adapter.getData().get(position);
        new GiftDetailDialog(mContext, m, 0, this).show();
    }

    /**
     * 继续夹
     */
    private void finishWithBroadcast(){
        // Broadcasts "finishMyAccount" before closing this screen.
        Intent intent = new Intent();
        intent.setAction("finishMyAccount");
        sendBroadcast(intent);
        finish();
    }


    /**
     * 分解历史
     */

    private void showBottomPopup(){
        GiftHistoryPopupWindow giftHistoryPopupWindow = new GiftHistoryPopupWindow(mContext);
        giftHistoryPopupWindow.showBottomPopWindow();
    }


    /**
     * 获取后台数据
     */
    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject){
        try{
            if(tag.equals("http://api.example/mobile/account/reward")){//获取娃娃列表
                if(code == 1){
                    // A non-zero listState means the previous result added padding rows, so the
                    // data is dropped before the new rows arrive. In the normal state the rows are
                    // kept so later pages can be appended.
                    if(listState != 0){
                        adapter.getData().clear();
                    }
                    adapter.loadMoreComplete();
                    // The outside model is only set when all three keys are present in the
                    // response.
                    if(jsonObject.has("mailRewardDiamond") && jsonObject.has("rewardSillNumber") && jsonObject.has("rewardSillSwitch")){
                        GiftOutsideModel giftOutsideModel = new GiftOutsideModel();
                        giftOutsideModel.setMailRewardDiamond(jsonObject.optInt("mailRewardDiamond"));
                        giftOutsideModel.setRewardSillNumber(jsonObject.optInt("rewardSillNumber"));
                        giftOutsideModel.setRewardSillSwitch(jsonObject.optBoolean("rewardSillSwitch"));
                        adapter.setOutsideModel(giftOutsideModel);
                    }
                    long balance = jsonObject.optLong("balance");
                    int ticketCount = jsonObject.optInt("ticketCount");
                    // Stored before updateMailButton runs, which checks
                    // UserSession.couponCodeTotal.
                    UserSession.setBalanceAndCouponTotal(mContext, balance, ticketCount);
                    // If the rewards array is missing this throws, which lands in the catch and
                    // ends load-more.
                    String json = jsonObject.optJSONArray("rewards").toString();
                    List<MyGiftModel02> mailLists = JSON.parseArray(json, MyGiftModel02.class);
                    if(pageNum == 1 && mailLists != null && mailLists.size() > 0){
                        isListEmpty = false;
                    }else{
                        isListEmpty = true;
                    }
                    if(mailLists != null){
                        updateMailButton(mailLists.size());
                    }else{
                        updateMailButton(0);
                    }
                    // Reselects the gift matching selectedGift by reward id and clears every other
                    // checkbox.
                    if(this.requestCode == 102){
                        for(int i = 0; i < mailLists.size(); i++){
                            MyGiftModel02 tempGift = mailLists.get(i);
                            tempGift.setCheckbox(false);
                            if(selectedGift != null && selectedGift.getRewordId().equals(tempGift.getRewordId())){
                                tempGift.setCheckbox(true);
                            }
                            mailLists.set(i, tempGift);
                        }
                    }
                    // Under the reverse layout this puts the server's first item at the top. For
                    // example, A,B,C becomes C,B,A, and C at index 0 is drawn at the bottom.
                    Collections.reverse(mailLists);//反转列表数据
                    if(mailLists != null && mailLists.size() > 0){
                        // Alternates view types by index: 0,1,2 get types 1,0,1. sortMail treats
                        // types 0 and 1 as gift rows and types 2 and 3 as padding.
                        for(int i = 0; i < mailLists.size(); i++){
                            MyGiftModel02 gift = mailLists.get(i);
                            if(i % 2 == 0){//偶数
                                gift.setTypeView(1);
                            }else if(i % 2 == 1){
                                gift.setTypeView(0);
                            }
                            mailLists.set(i, gift);
                        }
                    }
                    // A single gift on page 1 gets padding rows of types 2,3,2, giving four rows
                    // and listState 1.
                    if(pageNum == 1 && mailLists.size() == 1){//增加数据
                        MyGiftModel02 m2 = new MyGiftModel02();
                        m2.setTypeView(2);
                        m2.setIsView(1);
                        MyGiftModel02 m3 = new MyGiftModel02();
                        m3.setTypeView(3);
                        MyGiftModel02 m4 = new MyGiftModel02();
                        m4.setTypeView(2);
                        m4.setIsView(0);
                        mailLists.add(m2);
                        mailLists.add(m3);
                        mailLists.add(m4);
                        listState = 1;
                    }else if(pageNum == 1 && mailLists.size() == 0){
                        listState = 2;
                        MyGiftModel02 m2 = new MyGiftModel02();
                        m2.setTypeView(3);
                        m2.setIsView(1);
                        MyGiftModel02 m3 = new MyGiftModel02();
                        m3.setTypeView(2);
                        MyGiftModel02 m4 = new MyGiftModel02();
                        m4.setTypeView(3);
                        mailLists.add(m2);
                        mailLists.add(m3);
                        mailLists.add(m4);
                    }else if(mailLists.size() == 2){
                        listState = 3;
                        MyGiftModel02 m2 = new MyGiftModel02();
                        m2.setTypeView(3);
                        m2.setIsView(2);
                        mailLists.add(m2);
                    }else{
                        listState = 0;
                    }
                    Log.e(TAG, "加载完:" + pageNum);
                    // Page 1 replaces the adapter data and later pages append to it.
                    if(pageNum == 1){
                        adapter.setNewData(mailLists);
                    }else{
                        adapter.addData(mailLists);
                    }
                    // Position 0 sits at the bottom under the reverse layout, so this shows the
                    // newest end of the list.
                    recyclerView.scrollToPosition(0);
                    if(pageNum != lastOddPage && pageNum % 2 == 1){
                        lastOddPage = pageNum;
                    }
                    String deadlineTimestamps = jsonObject.optString("deadlineTimestamps");
                    // mailLists(每个条目)  转化成mailconfirm （每个条目 和对应的数量）
                    sortMail(adapter.getData());
                    adapter.setMailList(mailConfirmList);
                    startDeadlineCountDown(deadlineTimestamps);
                    // Runs after updateMailButton and sortMail, so mailButtonState and
                    // mailItemCount are current when the text is built.
                    initUI();    //底部的 分解邮寄 的显示状态
                }
            }else if(tag.equals("http://api.example/mobile/account/recycle")){
                UIUtils.showToast(message);
                adapter.remove(selectedPosition);
                mailItemCount--;
                initUI();
                BroadCastUtils.sendBoradCast(this, "updateGift", "updateGift", 0);
            }
        }catch(Exception e){
            e.printStackTrace();
            hasError = true;
            adapter.loadMoreEnd();
        }
    }


    /**
     * Chooses the mail controls from the raw gift count, before any padding is added. For example,
     * one gift with no stored ticket-gift entry and 0 coupons gives state 3, a grey disabled
     * button.
     */
    private void updateMailButton(int lisSize){
        if(lisSize == 0){ //没有娃娃时不请求票券礼包 显示普通邮寄小卷 不可用
            mailTicketIcon.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setTextColor(UIUtils.getColor(R.color.bg_color_gray));
            confirmButton.setEnabled(false);
            mailButtonState = 0;
        }else if(lisSize == 1){ //判断是否需要展示票券的礼包入口
            MailTicketGiftShowModel giftShowModel = PreFile.readMailTickeGift(this);
            // The ticket-gift icon replaces the button only when the stored entry exists, is
            // marked to show, has a non-empty image URL and the user holds zero coupons.
            if(giftShowModel != null && giftShowModel.isIsShow() && UserSession.couponCodeTotal == 0 && !TextUtils.isEmpty(giftShowModel.getRewardListPurl())){
                mailTicketIcon.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.INVISIBLE);
                GlideUtils.loadTypedImage(mContext, giftShowModel.getRewardListPurl(), mailTicketIcon, R.drawable.shape_gray_rect);
                mailButtonState = 1;
            }else{ //不需要展示票券的礼包入口
                if(UserSession.couponCodeTotal >= 1){
                    confirmButton.setTextColor(UIUtils.getColor(R.color.gift_mail_all));
                    confirmButton.setEnabled(true);
                    mailButtonState = 2;
                }else{
                    confirmButton.setTextColor(UIUtils.getColor(R.color.bg_color_gray));
                    confirmButton.setEnabled(false);
                    mailButtonState = 3;
                }
                confirmButton.setVisibility(View.VISIBLE);
                mailTicketIcon.setVisibility(View.INVISIBLE);
            }
        }else{
            mailTicketIcon.setVisibility(View.INVISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setTextColor(UIUtils.getColor(R.color.gift_mail_all));
            confirmButton.setEnabled(true);
            mailButtonState = 4;
        }
    }

    /**
     * Errors are ignored: the current rows and the load-more state stay as they were.
     */
    @Override
    public void onError(int code, boolean success, String tag, String message){
    }

    @Override
    protected void processLogics(Bundle savedInstanceState){
    }

    /**
     * Stops the animation, unregisters the receiver, cancels the countdown and releases the
     * adapter and cloud view before clearing image memory.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        cloudGameView.setIsRun(false);
        unregisterReceiver(giftUpdateReceiver);
        giftUpdateReceiver = null;
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(adapter != null){
            adapter.release();
        }
        if(cloudGameView != null){
            cloudGameView.release();
            cloudGameView = null;
        }
        GlideUtils.clearMemoryAsync(getApplicationContext());
        GlideUtils.clearMemory(getApplicationContext());


    }

    private void addGiftHeader(){
        // Inflates the history layout as an invisible header and stores its measured height in
        // headerHeight.
        final View headerView = (View) LayoutInflater.from(mContext).inflate(R.layout.item_gift_histroy, null);
        headerHeight = DisplayUtil.getViewHeight(headerView);
        headerView.setVisibility(View.INVISIBLE);
        Log.e(TAG, "height:" + headerHeight);
        adapter.addHeaderView(headerView);
    }


    /**
     * Toy ids of rows with repertoryType 0, collected again on each sortMail call.
     */
    private List<String> nonMailToyIds = new ArrayList<>();

    /**
     * 计算邮寄数量
     *
     * @param list 加工要邮寄的数量
     */
    public void sortMail(List<MyGiftModel02> list){
        if(nonMailToyIds != null && nonMailToyIds.size() > 0){
            nonMailToyIds.clear();
        }
        if(!TextUtils.isEmpty(mailListJson)){
            mailListJson = null;
        }
        if(mailConfirmList != null && mailConfirmList.size() > 0){
            mailConfirmList.clear();
        }
        Map<String, MyGiftModel02> mailMap = new LinkedHashMap<String, MyGiftModel02>(); //要递送的娃娃
        Map<String, Integer> map = new LinkedHashMap<String, Integer>(); //每个娃娃的递送数量
        List<String> selectedIdsList = new ArrayList<>();//选中递送的娃娃id的列表
        for(int i = 0; i < list.size(); i++){
            MyGiftModel02 mailList = list.get(i); //要递送的娃娃
            int mailViewType = mailList.getTypeView();  //0 和1
            // Rows of type 0, and type 1 rows with a non-empty toy id, are counted. Padding rows
            // of types 2 and 3 never match.
            if((!TextUtils.isEmpty(mailList.getToyId()) && mailViewType == 1) || mailViewType == 0){
                int count = 0;
                for(int j = 0; j < list.size(); j++){
                    MyGiftModel02 tempModel = list.get(j); //每个娃娃
                    int tempModelViewType = tempModel.getTypeView();
                    // Counts every candidate row sharing this toy id with repertoryType 1. A
                    // repeat of the same toy overwrites its map entry with the same count.
                    if((!TextUtils.isEmpty(tempModel.getToyId()) && tempModelViewType == 0) || (tempModelViewType == 1)){
                        if(mailList.getToyId().equals(tempModel.getToyId()) && tempModel.getRepertoryType() == 1){
                            count += 1;
                        }
                    }
                }
                if(mailList.getRepertoryType() == 1){
                    mailMap.put(mailList.getToyId(), mailList);
                    map.put(mailList.getToyId(), count);
                    selectedIdsList.add(mailList.getRewordId());
                }else if(mailList.getRepertoryType() == 0){
                    nonMailToyIds.add(mailList.getToyId());
                }
            }
        }
        mailListJson = JSON.toJSONString(selectedIdsList);
        List<MailConfirmBean> mailConfirmList = new ArrayList<MailConfirmBean>();
        for(String name : mailMap.keySet()){
            MyGiftModel02 giftMailList = mailMap.get(name);
            Integer count = map.get(name);
            MailConfirmBean mailConfirmBean = new MailConfirmBean();
            // Adds onto the current value rather than replacing it, so a reload through
            // handleGiftUpdate is what starts the count from zero.
            mailItemCount += count;
            mailConfirmBean.setNumber(count + "");
            mailConfirmBean.setPic(giftMailList.getPic());
            mailConfirmBean.setTimeString(giftMailList.getTimeString());
            mailConfirmBean.setTitle(giftMailList.getTitle());
            mailConfirmBean.setToyId(giftMailList.getToyId());
            mailConfirmList.add(mailConfirmBean);
        }
        // The new list replaces the field; onSuccess passes it to the adapter right after this
        // call.
        this.mailConfirmList = mailConfirmList;
    }

    /**
     * Hides the deadline view when the list is empty, when no deadline was given, or when the
     * deadline is "0". Otherwise it shows whole days left plus a ticking H:M:S remainder below one
     * day, cancelling any earlier timer first.
     */
    private void startDeadlineCountDown(String deadlineTimestamps){
        List<MyGiftModel02> mailLists = adapter.getData();
        if(isListEmpty || TextUtils.isEmpty(deadlineTimestamps) || deadlineTimestamps.equals("0") || mailLists == null || mailLists.size() <= 0){
            deadlineView.setVisibility(View.GONE);
        }else{
            deadlineView.setVisibility(View.VISIBLE);
            if(countDownTimer != null){
                countDownTimer.cancel();
                countDownTimer = null;
            }
            long deadlineTime = Long.parseLong(deadlineTimestamps);
            // Whole days left, truncated. For example, a deadline 2.5 days away gives 2, and the
            // timer then runs for the remaining 12 hours.
            long days = (deadlineTime - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
            long countDownLastTime = deadlineTime - (days * (1000 * 60 * 60 * 24)) - System.currentTimeMillis();
            countDownTimer = new CountDownTimer(countDownLastTime, 1000){
                @Override
                public void onTick(long millisUntilFinished){
                    SimpleDateFormat formatter = new SimpleDateFormat(UIUtils.getString(R.string.time_hour_minutes_seconds_text));
                    // Formatting in GMT makes the remaining milliseconds read as a duration rather
                    // than a local clock time.
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String hms = formatter.format(millisUntilFinished);
                    deadlineView.setText(days + UIUtils.getString(R.string.day) + hms);
                    // Requests the reward page again when a tick reports zero while whole days
                    // remain.
                    if(days != 0 && millisUntilFinished == 0){
                        initReceivers();
                    }
                }

                @Override
                public void onFinish(){
                }
            };
            countDownTimer.start();
        }
    }

    public void initUI(){
        // A negative count leaves the bottom text unchanged.
        if(mailItemCount < 0){
            return;
        }
        SpannableStringBuilder stringBuilder = buildCountText(mailButtonState);
        bottomGiftCountView.setText(stringBuilder);
    }

    /**
     * 获取要显示的文本
     *
     * @return
     */
    private SpannableStringBuilder buildCountText(int buttonState){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if(buttonState == 4 || buttonState == 2){
            String str1 = UIUtils.getString(R.string.send_gift_befer);
            String str2 = UIUtils.getString(R.string.send_gift_after);
            AbsoluteSizeSpan sizeSpan13 = new AbsoluteSizeSpan(12, true);
            int oldLen = builder.length();
            builder.append(str1);
            builder.setSpan(sizeSpan13, oldLen, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            oldLen = builder.length();
            AbsoluteSizeSpan sizeSpan15 = new AbsoluteSizeSpan(16, true);
            builder.append(mailItemCount + "");
            builder.setSpan(sizeSpan15, oldLen, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            oldLen = builder.length();
            AbsoluteSizeSpan sizeSpan13_2 = new AbsoluteSizeSpan(12, true);
            builder.append(str2);
            builder.setSpan(sizeSpan13_2, oldLen, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(buttonState == 0){ //空列表 什么都没有
            AbsoluteSizeSpan sizeSpan13 = new AbsoluteSizeSpan(12, true);
            builder.append(getString(R.string.gift_empty_temp));
            builder.setSpan(sizeSpan13, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{ //票券不够
            builder.append(getString(R.string.temp_no_mail));
            builder.setSpan(new AbsoluteSizeSpan(12, true), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public void recovery(String rewordId){
        RecoveryParams recoveryParams = new RecoveryParams();
        recoveryParams.setRewordId(rewordId);
        WawaApi.recycle(this, true, recoveryParams, this);
    }
}
