/*
 * Drives the home screen: a banner header, a horizontal category strip and a two-column grid of
 * game rooms, with promotion cards placed ahead of the rooms. Startup goes through the base class:
 * getContentView shows a progress dialog, initBasicViews hooks mBaseWaHandler, and onFirstListener
 * then runs initExtras, initData, initReceivers and requestInitialData in that order, because each
 * later step uses views or adapters built by an earlier one. Room pages flow from requestData or
 * the MainInfoRequest presenter into handleMainData, which inserts promotion cards and hands the
 * list to updateRoomList. mRoomList, count, currentRoomType, currentPageNum and hasPages are
 * shared by the refresh, search, history and broadcast paths.
 */
package com.hi.pejvv.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.PCategoryAdapter;
import com.hi.pejvv.adpter.PRoomsAdapter;
import com.hi.pejvv.base.BaseWaActivity;
import com.hi.pejvv.callback.ActivityMessageListener;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.callback.ViewConfirmCallback;
import com.hi.pejvv.callback.VoidCallback;
import com.hi.pejvv.config.AppConstants;
import com.hi.pejvv.config.DimenConfig;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.PreferenceConfig;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.db.PRoomDao;
import com.hi.pejvv.db.WechatAppletIdDao;
import com.hi.pejvv.listener.ThrottledClickListener;
import com.hi.pejvv.listener.ThrottledItemClickListener;
import com.hi.pejvv.model.LipstickEnableModel;
import com.hi.pejvv.model.LuckyBoxEnableModel;
import com.hi.pejvv.model.LuckyReceverNewModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.TempDataModel;
import com.hi.pejvv.model.WechatAppletIdModel;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.model.home.PCategoryModel;
import com.hi.pejvv.model.home.PMainOutModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.model.home.PNoticeModel;
import com.hi.pejvv.model.home.PPlayingModel;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.receiver.BGMusicBroadcastReceiver;
import com.hi.pejvv.receiver.OtherLoginReceiver;
import com.hi.pejvv.service.GameRoomProcessService;
import com.hi.pejvv.service.MyAccountProcessService;
import com.hi.pejvv.longsocket.LongSocketCommands;
import com.hi.pejvv.longsocket.LongTCPClient;
import com.hi.pejvv.net.SocketThreadManager;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.logging.SocketCommands;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import com.hi.pejvv.ui.account.box.opener.BoxOpenHelper;
import com.hi.app.ui.game.help.GameHelper;
import com.hi.pejvv.ui.game.horserace.HorseRaceManager;
import com.hi.pejvv.ui.home.floatwindow.FloatState;
import com.hi.pejvv.ui.main.MainPopWindowUtils;
import com.hi.pejvv.ui.main.presenter.MainInfoListener;
import com.hi.pejvv.ui.main.request.MainInfoRequest;
import com.hi.pejvv.ui.recharge.RechargeSuccessDialog;
import com.hi.pejvv.update.UpdateApkUtil;
import com.hi.pejvv.util.BannerDisting;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.GlideImageLoader;
import com.hi.pejvv.util.GoldUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.LAnimationHelp;
import com.hi.pejvv.util.LogOutApp;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.MediaUtils;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.PermissionUtils;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.SystemUtils;
import com.hi.pejvv.util.ThreeUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.util.rom.FloatWindowManager;
import com.hi.pejvv.value.LongHolder;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.NetworkStateView;
import com.hi.pejvv.widget.SpaceItemDecoration;
import com.hi.pejvv.widget.dialog.BasicDialog;
import com.hi.pejvv.widget.dialog.MainNoticeDialog;
import com.hi.pejvv.widget.dialog.PraiseDialog;
import com.hi.pejvv.widget.dialog.PraiseSuccessDialog;
import com.hi.pejvv.widget.dialog.SignInDialog;
import com.hi.pejvv.widget.dialog.SignInSuccessDialog;
import com.hi.pejvv.widget.dialog.SnailProgressDialog;
import com.hi.pejvv.widget.dialog.TaskListDialog;
import com.hi.pejvv.widget.dialog.TaskReceiveDialog;
import com.hi.pejvv.widget.dialog.TipDialog;
import com.hi.pejvv.widget.dialog.guide.GuideMainDialog;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshFooter02;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshHeader02;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Category taps arrive through PCategoryAdapter.CategoryListener in onTopSelectedCallBackListener,
 * and server answers arrive through the MainInfoListener callbacks. Most successX callbacks copy a
 * feature switch into AppConfig2 and tempData, save tempData with PreFile, and then show or hide
 * one view or floating window.
 */
public class MainActivity extends BaseWaActivity implements PCategoryAdapter.CategoryListener, ActivityMessageListener, MainInfoListener {

    public static final int REQUEST_ACCOUNT = 11021;
    /**
     * First page number; resetData and refreshRoomsAfterReturn restart paging from it.
     */
    private static final int PAGE_START = 1;
    // 为true时幸运币储蓄悬浮窗保持隐藏
    public static boolean flagAn;
    /**
     * Fallback used by refreshRoomsAfterReturn while currentPageSize is still 0, that is before
     * any response has supplied a page size.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final boolean DEBUG_FLAG = false;
    private static final String TAG = "MainActivity";
    private static final int CATEGORY_ALL = 0;
    /**
     * Sentinel meaning no category has been chosen yet; handleMainData replaces it with the id of
     * the first category in the first response that carries categories.
     */
    private static final int NO_CATEGORY = -9;
    // value of Context.RECEIVER_NOT_EXPORTED (API 33)
    private static final int RECEIVER_FLAG_NOT_EXPORTED = 0x4;
    /**
     * Armed for 2000 ms after the first back press by exitBy2Click and cleared by a Timer thread.
     * Being static, it is shared by every instance of the activity rather than reset per instance.
     */
    private static Boolean exitPending = false;
    NetworkStateView networkStateView;
    RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    /**
     * Cleared when handleMainData auto-enters a room that is being played or resumed, and set back
     * to true once the room request answers. The one-time update check in handleMainData only runs
     * while it is true.
     */
    private boolean firstLoad = true;
    /**
     * Refilled on each search with the matching rooms and shown in place of mRoomList until the
     * search bar is cancelled; mRoomList itself is never changed by a search.
     */
    private List<PRoomModel> mDataSearchData = new ArrayList<>();
    private List<PCategoryModel> mDataCategory;
    private List<PBannerModel> mDataBanner;
    private PCategoryAdapter mCategoryAdapter;
    private PRoomsAdapter mRoomsAdapter;
    private Context mContext;
    /**
     * Last task-list answer, stored in successWechatTaskList. The gold icon click opens
     * TaskListDialog when its type is 1 and TaskReceiveDialog otherwise, and does nothing while it
     * is still null.
     */
    private JSONObject jsonTaskObject;
    private PAccountModel account;
    /**
     * Backing list of the room grid, promotion cards included at its front. The adapter starts on
     * this very list, but setNewData(roomList) in updateRoomList can leave the adapter holding a
     * different list object, which LOAD_MORE checks before appending.
     */
    private List<PRoomModel> mRoomList = new ArrayList<>();
    private boolean showHistroyFlag = true;
    private LuckyBoxEnableModel luckyBoxEnableModel;
    private LipstickEnableModel lipstickEnableModel;
    private MediaPlayer mediaPlayer;
    private SoundPool poolSound;
    private SnailProgressDialog snailProgressDialog;
    private PMainOutModel mainOutModel;
    private PPlayingModel playing;
    private TempDataModel tempData;
    private MainInfoRequest mainPresenter;
    /**
     * Handles the ten in-app actions added to filter2 in registerReceivers; onDestroy unregisters
     * it and sets it to null.
     */
    private NetworkBroadCastReceiver networkReceiver = new NetworkBroadCastReceiver();
    private OtherLoginReceiver otherLoginReceiver = new OtherLoginReceiver();
    // 背景音乐广播
    private BGMusicBroadcastReceiver bgMusicReceiver = new BGMusicBroadcastReceiver();
    private View header;
    /**
     * Whether the last response reported more pages; onLoadMore only advances currentPageNum while
     * it is true, and resetData clears it on pull-refresh and category change.
     */
    private volatile boolean hasPages = false;
    // category id used for the locally stored browsing history
    private int currentHistoryRoomType = -36915;
    /**
     * Page size from the last response; stays 0 until a page has arrived.
     */
    private int currentPageSize = 0;
    /**
     * Category whose rooms are on screen. Answers tagged with any other category are dropped in
     * requestData's callback, so changing this while a request is in flight discards that
     * request's result.
     */
    private int currentRoomType = NO_CATEGORY;
    private int currentPageNum = 1;
    /**
     * bindCategories rebuilds the category strip and banner only while this is true.
     * handleMainResponse sets it, while a successful requestData answer and the history click
     * clear it, so ordinary page loads keep the current strip.
     */
    private boolean isFirstBind = true;
    private boolean isLoaded;
    private boolean imageRequestPaused;
    /**
     * Kept so the back key, the mainRoomType broadcast and a new goRecharge call can dismiss the
     * popup that goRechargePopup returned.
     */
    private PopupWindow rechargePopup;
    /**
     * Room last tapped in the grid; the browerHistry broadcast stamps it with the current time and
     * saves it through roomDao, which is where the history list later reads it from.
     */
    private PRoomModel mConnectRoom;
    private PRoomDao roomDao;
    private MainPopWindowUtils mPopWindowUtils;

    /**
     * Called by the base class for the layout id. It also opens the progress dialog that
     * handleMainResponse, or onErrors for the main-page tag, closes when the first main page
     * answers, and sets mContext before any later step reads it.
     */
    @Override
    protected int getContentView() {
        snailProgressDialog = new SnailProgressDialog(this);
        snailProgressDialog.show();
        mContext = this;
        return R.layout.activity_main2;
    }

    GridLayoutManager gridLayoutManager;

    private ImageView mainDryingList, main_game_type_right, mainTop;
    private RecyclerView categoryRecyclerView;
    private LinearLayout collectedLayout;
    private LinearLayout collectedLayoutNot;
    private TextView collectedTitle;
    private TextView mainTitleView;

    private ImageView main_bottom_box_type_view;
    private LinearLayout main_game_type_right_layout;
    private CircleImageView main_bottom_enter_my_account_but;
    private Button main_game_collect_but;
    private RelativeLayout mainHeadSearchView;
    private View mainGameSearch;
    private EditText mainHeadSearchEdit;
    private TextView main_bottom_treasure_time_show_view;
    private TextView mainHeadSearchCancel;
    private ImageView main_bottom_charge_but;
    private TextView main_bottom_balance_show_view;
    private ImageView mainNewHandGift;
    private LinearLayout main_game_type_layout_view;
    private BoxOpenHelper mBoxOpenHelper;
    private WechatAppletIdDao wechatAppletIdDao;
    private Banner bannerView;

    private int soundType;

    /**
     * Only registers this activity with the base handler; the remaining setup waits for
     * onFirstListener, so nothing here may touch views that initExtras binds later.
     */
    @Override
    protected void initBasicViews() {
        Log.i("mainFirst","onInitFirst:"+ Calendar.getInstance().getTimeInMillis());
        if (mBaseWaHandler!=null){
            mBaseWaHandler.setListener(this);
        }
    }
    /**
     * Runs the deferred setup in a fixed order: initExtras binds views and builds mRoomsAdapter,
     * initData reads those views and adds the lipstick card to the adapter, initReceivers attaches
     * listeners to them, and requestInitialData starts the first network load. The index argument
     * is not read.
     */
    @Override
    public void onFirstListener(int index) {
        Log.i("mainFirst","onFirstListener:"+ Calendar.getInstance().getTimeInMillis());
        initExtras();
        initData();
        initReceivers();
        requestInitialData();

    }

    /**
     * Called by the base handler on each resume. The null check covers a resume before initExtras
     * has bound the balance view. The main floating window is shown in mode 0 when hideMainFloat
     * is set and mode 1 otherwise. refreshBalanceOnResume is consumed here: one balance request is
     * sent and the flag cleared.
     */
    @Override
    public void onResumeListener(int code) {
        if (main_bottom_balance_show_view != null){
            main_bottom_balance_show_view.setText(MoneyUtil.turnToMoney(UserSession.balance));
        }

        checkPraiseState();
        onResumeHook();
        if (AppConfig2.hideMainFloat){
            FloatShowUtils.newInstance().showMain(mContext,0);
        }else {
            FloatShowUtils.newInstance().showMain(mContext,1);
        }

        if (AppConfig2.refreshBalanceOnResume && mainPresenter !=null){
            mainPresenter.requestBalanceInfo();
            AppConfig2.refreshBalanceOnResume = false;
        }

    }

    /**
     * Shows or asks for the floating window at most once per interval measured by
     * TimeUtils.equation between the saved close time and now. Only when that returns 1 or more
     * does it act, and it then stores the current time so the next interval starts from now; with
     * nothing saved, the default 0 is compared with now.
     */
    public void isOverlayer() {
        long overlayTime = PreTemp.getLong(this, "floatingWindowCloseTime", 0l);
        long times = TimeUtils.equation(overlayTime, System.currentTimeMillis());
        if (times >= 1) {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(mContext);
            PreTemp.putLong(this, "floatingWindowCloseTime", System.currentTimeMillis());
        }
    }

    /**
     * Registers the push alias as the user id in text form, with the user id also passed as the
     * sequence number, sets tags to null, then reconnects the long socket. UserSession.loadAccount
     * must have run first, which initData does before calling it.
     */
    private void setupJPush() {
        String alias = UserSession.userId + "";
        JPushInterface.setAlias(mContext, UserSession.userId, alias);
        JPushInterface.setTags(mContext, UserSession.userId, null);
        resetLongSocket();
    }

    private ImageView mainGoldIcon;

    /**
     * Binds the views, builds the banner header and the room adapter, and registers with EventBus,
     * which onDestroy undoes. initRecyclerView must run before addHeaderView because it creates
     * mRoomsAdapter, and bindBannerViews must run after the header is inflated because it searches
     * inside it.
     */
    @Override
    protected void initExtras() {
        EventBus.getDefault().register(this);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mainDryingList = (ImageView) findViewById(R.id.mainDryingList);
        main_game_type_right = (ImageView) findViewById(R.id.main_game_type_right);
        mainGameSearch = findViewById(R.id.mainGameSearch);
        main_game_type_layout_view = (LinearLayout) findViewById(R.id.main_game_type_layout_view);
        mainTop = (ImageView) findViewById(R.id.mainTop);
        mainHeadSearchView = (RelativeLayout) findViewById(R.id.mainHeadSearchView);
        mainHeadSearchEdit = (EditText) findViewById(R.id.mainHeadSearchEdit);
        mainHeadSearchCancel = (TextView) findViewById(R.id.mainHeadSearchCancel);
        mainNewHandGift = (ImageView) findViewById(R.id.mainNewHandGift);
        mainGoldIcon = (ImageView) findViewById(R.id.mainGoldIcon);

        // Inflated with the content view as parent only for layout params and not attached
        // (false); the adapter attaches it as its header further down.
        header = LayoutInflater.from(this).inflate(R.layout.main_banner_layout, (ViewGroup) findViewById(android.R.id.content), false);

        bindBannerViews();
        setupBanner();
        initRecyclerView();
        mRoomsAdapter.addHeaderView(header);

        main_game_type_layout_view = (LinearLayout) getViewById(R.id.main_game_type_layout_view);
        mainTop = (ImageView) getViewById(R.id.mainTop);
        main_game_collect_but = (Button) getViewById(R.id.main_game_collect_but);
        main_bottom_charge_but = (ImageView) getViewById(R.id.main_bottom_charge_but);
        main_bottom_balance_show_view = (TextView) getViewById(R.id.main_bottom_balance_show_view);
        main_bottom_treasure_time_show_view = (TextView) getViewById(R.id.main_bottom_treasure_time_show_view);
        main_bottom_enter_my_account_but = (CircleImageView) getViewById(R.id.main_bottom_enter_my_account_but);
        categoryRecyclerView = (RecyclerView) getViewById(R.id.category_recycler_view);
        main_bottom_box_type_view = (ImageView) getViewById(R.id.main_bottom_box_type_view);
        main_game_type_right_layout = (LinearLayout) getViewById(R.id.main_game_type_right_layout);

        main_bottom_treasure_time_show_view.setTypeface(AppConfig2.typefaceBold);
        main_bottom_balance_show_view.setTypeface(AppConfig2.typefaceBold);
        mBoxOpenHelper = new BoxOpenHelper(mContext, main_bottom_box_type_view, main_bottom_treasure_time_show_view, main_bottom_balance_show_view);

        GoldUtils.setGoldStyle((View) findViewById(R.id.commenGold));
        main_bottom_charge_but.setVisibility(AppConfig2.isPayShow ? View.VISIBLE : View.INVISIBLE);

        String channelName = ManifestUtil.getAppMetaDataChannelName(this, "woaizhuawawapro");
        if (!channelName.equals("woaizhuawawapro") && !channelName.equals("maintain")) {
            mainGameSearch.setVisibility(View.VISIBLE);
            main_game_collect_but.setVisibility(View.GONE);
        } else {
            mainGameSearch.setVisibility(View.VISIBLE);
            main_game_collect_but.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the presenter and DAOs, loads the account and preferences, shows the guide while
     * isMainLoaded is false and guides are enabled, then sets up push, the floating window,
     * receivers and the lipstick card. loadAccount must precede setupJPush, which reads
     * UserSession.userId, and tempData must be loaded before the successX callbacks that write
     * into it arrive.
     */
    private void initData() {
        StatisticsUtils.newInstance().initAnalysis(mContext);
        new MediaUtils().setVolume(this);
        mPopWindowUtils = new MainPopWindowUtils(mContext);
        mainPresenter = new MainInfoRequest(this, this);

        PermissionUtils.requestPermisstion(this);
        UserSession.loadAccount(mContext);
        PreferenceConfig.loadPreferences(mContext);
        if (!PreferenceConfig.isMainLoaded && AppConfig2.showGuide) {
            showGuideDialog();
        }
        roomDao = new PRoomDao(mContext);
        wechatAppletIdDao = new WechatAppletIdDao(mContext);
        tempData = PreFile.readTempData(mContext);
        setupJPush();
        isOverlayer();

        registerReceivers();
        mBoxOpenHelper = new BoxOpenHelper(mContext, main_bottom_box_type_view, main_bottom_treasure_time_show_view, main_bottom_balance_show_view);

        GoldUtils.setGoldStyle((View) findViewById(R.id.commenGold));
        main_bottom_charge_but.setVisibility(AppConfig2.isPayShow ? View.VISIBLE : View.INVISIBLE);

        String channelName = ManifestUtil.getAppMetaDataChannelName(this, "woaizhuawawapro");
        if (!channelName.equals("woaizhuawawapro") && !channelName.equals("maintain")) {
            mainGameSearch.setVisibility(View.VISIBLE);
            main_game_collect_but.setVisibility(View.GONE);
        } else {
            mainGameSearch.setVisibility(View.VISIBLE);
            main_game_collect_but.setVisibility(View.GONE);
        }
        addLipstickRoom();
    }

    /**
     * Inserts the lipstick promotion card (id -5, item type 2) at index count, the first slot
     * after cards already placed, then bumps count so later cards go behind it. It reads the
     * stored switch, not a fresh answer. Example: with a lucky-coin card at index 0 and count 1,
     * the lipstick card lands at index 1 and count becomes 2.
     */
    private void addLipstickRoom() {
        lipstickEnableModel = PreFile.readLipstickEnable(mContext);
        if (lipstickEnableModel.isRoomLipstickShow()) {
            PRoomModel lipstickRoom = new PRoomModel();
            lipstickRoom.setId(-5);
            lipstickRoom.setTitle(lipstickEnableModel.getRoomLipstickTitle());
            lipstickRoom.setCoverPic(lipstickEnableModel.getRoomLipstickPictureUrl());
            lipstickRoom.setItemType(2);
            mRoomList.add(count, lipstickRoom);
            count++;
            mRoomsAdapter.setNewData(mRoomList);
        }
    }

    private void startProcessServices() {
        MyAccountProcessService.startProcess(mContext);
        GameRoomProcessService.startProcess(mContext);
    }

    /**
     * Attaches every click, refresh and adapter listener; it must run after initExtras and
     * initData because it uses mRoomsAdapter, networkStateView, bannerView, mPopWindowUtils and
     * mBoxOpenHelper created there.
     */
    @Override
    protected void initReceivers() {
        main_bottom_enter_my_account_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the same view within 1000 ms is ignored, so only one account
                // screen opens.
                if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000)) {
                    GoActivity.newInstance().goMyAccount(mContext);
                }
                Log.e("kotlintext 01", "点击了 new patcdfdh");
            }
        });

        findViewById(R.id.mainSignInBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throttled to one sign-in request per 3000 ms; the answer reaches
                // successSignList, which may open SignInDialog.
                if (!ButtonUtils.isFastDoubleClick(3000)) {
                    if (mainPresenter != null) {
                        mainPresenter.requestSignIn();
                    }
                }
            }
        });
        mainGoldIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jsonTaskObject != null) {
                    if (jsonTaskObject.optInt("type") == 1)
                        new TaskListDialog(mContext, jsonTaskObject).show();
                    else
                        new TaskReceiveDialog(mContext, jsonTaskObject).show();
                }
            }
        });
        mainNewHandGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens newHandGiftUrl in the web view and type 1 launches the mini program
                // with newHandGiftAppId; both values come from successNewHandGiftPackage. The flag
                // set afterwards makes checkPraiseState request notices on the next resume.
                if (newHandGiftType == 0) {
                    GoActivity.newInstance().goWebView(mContext, "", newHandGiftUrl);
                } else if (newHandGiftType == 1) {
                    ThreeUtils.sendWXSmallApp(mContext, newHandGiftAppId, newHandGiftUrl);
                }
                isGoNewHandGiftToUpdate = true;
                StatisticsUtils.newInstance().clickNewHandGiftPackage(mContext);
            }
        });
        mainGameSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHeadSearchView.setVisibility(View.VISIBLE);
            }
        });
        // Only the keyboard search action runs a search; returning false for other actions lets
        // the default editor handling continue.
        mainHeadSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchRooms(1, mainHeadSearchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        mainHeadSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When search results are on screen (historyVisible), the full mRoomList is
                // restored before the bar is hidden.
                if (mPopWindowUtils.historyVisible) {
                    searchRooms(0, "");
                }
                mPopWindowUtils.toggleSearchBar(refreshLayout, mainHeadSearchView, mainHeadSearchEdit, 0);
            }
        });

        mainTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000)) {
                    recyclerView.scrollToPosition(0);
                    HandlerUtil.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            mainTop.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }
        });
        mainDryingList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoActivity.newInstance().goDryingList(mContext, 1, "");
            }
        });

        // Pull-to-refresh restarts at page 1 through resetData, turns load-more back on (the
        // collection and category paths switch it off), refreshes the box state and reloads the
        // current category in FRESH mode. Because isLoading() returns true unconditionally,
        // finishLoadMore always runs first. With isRef false the page size is left out of the
        // request.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                resetData();
                refreshLayout.setEnableLoadMore(true);

                mBoxOpenHelper.openBox(false, 0);
                requestData(currentRoomType
                        , RoomLoadMode.FRESH, currentPageNum, currentPageSize, false);
            }
        });


        // Advances currentPageNum only while the last response reported more pages; otherwise the
        // footer is marked as having no more data. Example: on page 2 with hasPages true the next
        // request asks for page 3 in LOAD_MORE mode, and updateRoomList appends its rooms.
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (isFreshing() == true) {
                    refreshLayout.finishRefresh();
                }
                LogUtils.debug("tag", "haspages:" + hasPages);
                if (hasPages) {
                    currentPageNum = currentPageNum + 1;
                    requestData(currentRoomType, RoomLoadMode.LOAD_MORE
                            , currentPageNum, currentPageSize, false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.finishLoadMore();
                }
            }
        });

        // Retry from the empty or error view: with no main data yet it repeats the full main-info
        // request and the box refresh; otherwise it reloads page 1 of the current category in INIT
        // mode.
        networkStateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (mainOutModel == null) {
                    mainPresenter.requestMainInfo(1);
                    mBoxOpenHelper.openBox(false, 0);
                } else {
                    requestData(currentRoomType, RoomLoadMode.INIT
                            , 1, currentPageSize, false);
                }
            }
        });


        mRoomsAdapter.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onThrottledItemClick(View view, int pos) {
                // pos indexes the adapter's current data, which is the search result list while a
                // search is shown, not necessarily mRoomList.
                mConnectRoom = mRoomsAdapter.getData().get(pos);
                // negative ids mark the promotion cards inserted in front of the rooms
                if (mConnectRoom.getId() == -5) {
                    try {
                        LipstickEnableModel lipstickEnableModel = PreFile.readLipstickEnable(mContext);
                        GoActivity.newInstance().goWebView(mContext, lipstickEnableModel.getRoomLipstickTitle(), lipstickEnableModel.getLipstickUrl(), 3);
                        StatisticsUtils.newInstance().clickLipstick(mContext, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (mConnectRoom.getId() == -6) {
                    GoActivity.newInstance().goLuckyBoxList(mContext, 0);
                } else if (mConnectRoom.getId() == -7) {
                    GoActivity.newInstance().goAPennyLucky(mContext, 2, LuckyPennyType.LUCKY_COIN);
                } else {
                    // Real rooms only: a 2000 ms throttle per view id stops a double entry; the
                    // promotion cards above skip this check.
                    if (ButtonUtils.isFastDoubleClick(view.getId(), 2000)) {
                        return;
                    }
                    try {
                        // enterType 0 marks an ordinary tap; handleMainData uses 1 for a game
                        // reported as playing and 2 for a resumed game.
                        enterGameRoomRequest(0, mConnectRoom.getRoomId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtils.showToast(UIUtils.getString(R.string.in_room_error_plase_refresh));
                    }
                    LAnimationHelp.startItemScale(view);
                }
            }
        });
        bannerView.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes mDataBanner, the same list handed to bannerView in
                // bindCategories; BannerDisting decides the action and calls back for recharge,
                // room entry or a category switch.
                PBannerModel bannerModel = mDataBanner.get(position);
                BannerDisting bannerDisting = new BannerDisting();
                bannerDisting.distingClick(mContext, bannerModel, "MainActivity", new BannerDisting.OnBannerClick() {
                    @Override
                    public void onRecharge() {
                        goRecharge();

                    }

                    @Override
                    public void onRoom(int id) {
                        enterGameRoomRequest(0, id);
                    }

                    @Override
                    public void onCategory(int id) {
                        switchRoomType(id);
                    }

                });
            }
        });
        // Switches to the collection view: refresh and load spinners are stopped, load-more is
        // disabled, the strip selection is cleared with -1, currentRoomType becomes 0 and page 1
        // of category 0 is requested in INIT mode. Because currentRoomType is set before the
        // request, the callback's tag check accepts the answer for category 0.
        main_game_collect_but.setOnClickListener(
                new ThrottledClickListener(100) {
                    @Override
                    public void onSingleClick(View v) {
                        try {
                            if (isFreshing() == true) {
                                refreshLayout.finishRefresh();
                            }
                            if (isLoading()) {
                                refreshLayout.finishLoadMore();
                            }
                            openCommonMusic();
                            refreshLayout.setEnableLoadMore(false);
                            networkStateView.setmEmptyText(getString(R.string.no_collect_room));
                            topTypeScrollToPosition(-1);
                            currentRoomType = 0;
                            currentPageNum = 1;
                            main_game_collect_but.setBackgroundResource(R.mipmap.m_top_collect_press);
                            collectedLayout.setVisibility(View.VISIBLE);
                            collectedLayoutNot.setVisibility(View.GONE);
                            requestData(0, RoomLoadMode.INIT, currentPageNum, currentPageSize, false);
                            StatisticsUtils.newInstance().collectionRoomClick(mContext);
                            mPopWindowUtils.setHistoryIcon(main_game_type_right, 0);
                        } catch (Exception e) {

                        }

                    }
                });
        main_bottom_charge_but.setOnClickListener(
                new ThrottledClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        goRecharge();
                    }
                });

        main_bottom_treasure_time_show_view.setOnClickListener(
                new ThrottledClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        // Disabled until the box request settles; onErrors re-enables both box
                        // views when the box-open request fails.
                        main_bottom_treasure_time_show_view.setEnabled(false);
                        mBoxOpenHelper.openBox(false, 1);
                    }
                });

        main_bottom_box_type_view.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                main_bottom_box_type_view.setEnabled(false);
                mBoxOpenHelper.openBox(false, 1);

            }
        });
        // Shows the sign-in success dialog only when the box opening followed a tap in
        // SignInDialog (signClick), and clears the flag first so later ordinary box openings stay
        // silent.
        mBoxOpenHelper.setOpenListener(new BoxOpenHelper.OnBoxOpenListener() {
            @Override
            public void onBoxOpened(PMyBoxOpenModel bean) {
                if (signClick) {
                    signClick = false;
                    new SignInSuccessDialog(mContext, bean.getGradeStatus(), new VoidCallback() {
                        @Override
                        public void onAction() {
                        }
                    }).show();
                }
            }
        });

        // Shows locally stored browsing history. currentRoomType becomes currentHistoryRoomType,
        // so any refresh or load-more reaching requestData stops at its first check; isFirstBind
        // is cleared so bindCategories skips rebuilding; rooms come from roomDao.loadAll() and are
        // applied in INIT mode, which shows the history empty text when the list is empty.
        main_game_type_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isFreshing() == true) {
                        refreshLayout.finishRefresh();
                    }
                    if (isLoading()) {
                        refreshLayout.finishLoadMore();
                    }
                    openCommonMusic();
                    refreshLayout.setEnableLoadMore(true);
                    topTypeScrollToPosition(-1);
                    currentRoomType = currentHistoryRoomType;
                    currentPageNum = 1;
                    collectedLayoutNot.setVisibility(View.VISIBLE);
                    collectedLayout.setVisibility(View.GONE);
                    isFirstBind = false;
                    if (roomDao != null) {
                        List<PRoomModel> datas = roomDao.loadAll();
                        if (datas != null) {
                            int size = datas.size();
                        }

                        updateRoomList(datas, RoomLoadMode.INIT);

                        networkStateView.setmEmptyText(getString(R.string.room_histroy_empty_main));
                    }
                    mPopWindowUtils.setHistoryIcon(main_game_type_right, 1);
                    mPopWindowUtils.toggleSearchBar(refreshLayout, mainHeadSearchView, mainHeadSearchEdit, 0);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Enters the room at pos with a 2000 ms per-view throttle, keeping it in mConnectRoom for the
     * browerHistry broadcast; any exception becomes a toast asking the user to refresh.
     */
    private void onRoomItemClick(View view, int pos) {
        if (ButtonUtils.isFastDoubleClick(view.getId(), 2000)) {
            return;
        }
        try {
            if (mConnectRoom != null) {
                mConnectRoom = null;
            }
            mConnectRoom = mRoomsAdapter.getData().get(pos);
            enterGameRoomRequest(0, mConnectRoom.getRoomId());

        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast(UIUtils.getString(R.string.in_room_error_plase_refresh));
        }

        LAnimationHelp.startItemScale(view);
    }


    /**
     * Dispatches the actions registered for it in registerReceivers by comparing action strings.
     * Registered without a handler, it runs on the main thread and works directly on the
     * activity's views and fields; a new action needs both a filter entry and a branch here.
     */
    public class NetworkBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("updateBox")) {
                mBoxOpenHelper.openBox(false, 0);
            } else if (action.equals("goPraise")) {
                // Stores the praise source type; isGoPraiseType then requests base info unless the
                // type is 3.
                praiseType = intent.getIntExtra("type", 0);
                isGoPraiseType();

            } else if (action.equals("updateBlance")) {
                main_bottom_balance_show_view.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
            } else if (action.equals("mainRoomType")) {
                // -1000 is the default for a missing extra, so such a broadcast skips the category
                // switch and only closes the recharge popup.
                int type = intent.getIntExtra("mainRoomType", -1000);
                if (type != -1000) {
                    switchRoomType(type);
                }
                // The popup is closed only when the AppConfig2 switch allows it and the activity
                // is not finishing, and the field is nulled so later checks see no popup.
                if (rechargePopup != null && rechargePopup.isShowing() && AppConfig2.dismissRechargeOnRoomType && isFinishing() == false) {
                    LogUtils.debug("MainActivity", "广播 isshowing:" + rechargePopup.isShowing() + "\tfinishing:" + isFinishing());
                    rechargePopup.dismiss();
                    rechargePopup = null;
                }
            } else if (action.equals("finishActivityMain")) {
                // Login data is cleared first; 200 ms later the invite-code screen opens and this
                // activity finishes.
                new LogOutApp().clear(MainActivity.this, 0);

                HandlerUtil.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        GoActivity.newInstance().goInviteCode(mContext, 4);
                        MainActivity.this.finish();
                    }
                }, 200);
            } else if (action.equals("updatePatchProgress")) {
                int progress = intent.getIntExtra("progress", 0);
                // A progress of 0, also the default for a missing extra, is treated as no update.
                if (progress != 0) {
                    mPopWindowUtils.updateDialogProgress(progress);
                }
            } else if (action.equals("browerHistry")) {
                try {
                    // Records mConnectRoom as browsed now; nothing is saved until a room has been
                    // tapped.
                    if (roomDao != null && mConnectRoom != null) {
                        mConnectRoom.setCreatBrowerTime(System.currentTimeMillis());
                        roomDao.saveOrUpdate(mConnectRoom);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("updateMailTickeGift")) {
                try {
                    int work = intent.getIntExtra("updateMailTickeGift", 0);
                    Log.i("floatMailTicket", "broadcast :" + work);
                    FloatShowUtils.newInstance().showMailTicketGift(context, work);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("updateLuckyCoin")) {
                // work 100 reloads the stored lucky-coin model and refreshes the -7 card; 101
                // drops the model and, when not in a room, asks for recommendations after 2 s; 102
                // only refreshes the float. stateCode starts at 1 and becomes work for 101 and
                // unknown codes, then FloatState.fromCode maps it for a final showLuckyCoin call.
                // Example: work 100 sends UPDATE, then fromCode(1).
                int stateCode = 1;
                int work = intent.getIntExtra("updateLuckyCoin", 0);
                Log.i("UPDATE_MAIL_LUCKY_COIN", "broadcast update lucky coin:" + work + "\tinroom" + AppConfig2.isInRoom);

                if (work == 100) {
                    luckyReceiverModel = PreFile.readLuckyReceverNew(context);
                    updateLuckyCoinRoom();
                    FloatShowUtils.newInstance().showLuckyCoin(context, FloatState.UPDATE);
                } else if (work == 101) {
                    if (!AppConfig2.isInRoom) {
                        luckyReceiverModel = null;
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                mainPresenter.requestRecommend();
                            }
                        }, 1000 * 2);
                    }
                    stateCode = work;
                } else if (work == 102) {
                    FloatShowUtils.newInstance().showLuckyCoin(context, FloatState.UPDATE);
                } else {
                    stateCode = work;
                }
                FloatShowUtils.newInstance().showLuckyCoin(context, FloatState.fromCode(stateCode));

            } else if (action.equals("updateDiamond")) {
                // Re-requests the account balance from the presenter.
                mainPresenter.requestAccountBalance(1);
            }
        }
    }

    /**
     * Finds the banner and header rows inside the inflated header and sets the banner height to
     * DimenConfig.widthRatio13. The cast to LinearLayout.LayoutParams requires bannerView's parent
     * in the header layout to be a LinearLayout.
     */
    private void bindBannerViews() {
        bannerView = (Banner) header.findViewById(R.id.main_banner_roll_header_view);
        collectedLayout = (LinearLayout) header.findViewById(R.id.main_room_collected_layout);
        collectedTitle = (TextView) header.findViewById(R.id.main_room_collected_title_view);
        collectedLayoutNot = (LinearLayout) header.findViewById(R.id.main_room_histroy_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParams.height = DimenConfig.widthRatio13;
        bannerView.setLayoutParams(layoutParams);
    }

    /**
     * Inflates a fresh banner header and attaches it to the adapter, rebinding bannerView and the
     * collected views to it; collectedLayoutNot is not rebound here.
     */
    private void inflateBannerHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.main_banner_layout, (ViewGroup) findViewById(android.R.id.content), false);
        bannerView = (Banner) view.findViewById(R.id.main_banner_roll_header_view);
        collectedLayout = (LinearLayout) view.findViewById(R.id.main_room_collected_layout);
        collectedTitle = (TextView) view.findViewById(R.id.main_room_collected_title_view);
        mRoomsAdapter.addHeaderView(view);
    }

    /**
     * Creates the long-socket sender singleton and starts the socket output threads before sending
     * the login command.
     */
    public void resetLongSocket() {
        LogUtils.info(TAG, "LongTCPClient isConnected is " + LongTCPClient.getInstance().canConnect);
        LongSocketCommands.LongSocketSender.getInstance();
        SocketThreadManager.getInstance().startOutThreads();
        LongSocketCommands.login();
    }

    private void setupBanner() {
        bannerView.setBannerStyle(1);
        bannerView.setIndicatorGravity(7);
    }

    /**
     * searchFlag 1 filters mRoomList in memory, promotion cards included: a room matches when its
     * title contains the text or its machine name equals it exactly. Results replace the adapter
     * data without touching mRoomList, so flag 0 restores the full list. Example: text "cat"
     * matches title "Big cat" but machine name "cats" does not. Empty text shows a toast and
     * changes nothing.
     */
    private void searchRooms(int searchFlag, String search) {
        if (searchFlag == 1) {
            Log.e("mainAct", "00 mDataSearchData:" + search);
            if (TextUtils.isEmpty(search)) {
                UIUtils.showToast(getString(R.string.search_content_empty));
                return;
            }
            if (mDataSearchData != null) {
                mDataSearchData.clear();
            }
            for (int i = 0; i < mRoomList.size(); i++) {
                PRoomModel roomAdapterModel = mRoomList.get(i);
                if (!TextUtils.isEmpty(roomAdapterModel.getTitle()) && roomAdapterModel.getTitle().contains(search) || !TextUtils.isEmpty(roomAdapterModel.getMachineName()) && roomAdapterModel.getMachineName().equals(search)) {
                    mDataSearchData.add(roomAdapterModel);
                }
            }

            if (mDataSearchData.size() == 0) {
                networkStateView.setmEmptyText(getString(R.string.search_content_be_empty));
                networkStateView.showEmpty();
            }

            mRoomsAdapter.setNewData(mDataSearchData);

            UIUtils.hideForcedInputFromWindow(mContext, mainHeadSearchEdit);
            mPopWindowUtils.historyVisible = true;
        } else {
            mRoomsAdapter.setNewData(mRoomList);
        }
        mPopWindowUtils.setRefreshEnabled(refreshLayout, searchFlag);
    }

    /**
     * Selects every category whose id equals type, scrolling the strip to it and loading it
     * through onTopSelectedCallBackListener, so duplicate ids would start more than one load and
     * an unknown id loads nothing. Leaving the collection view (currentRoomType 0) first resets
     * its button and hides both header rows.
     */
    public void switchRoomType(int type) {
        openCommonMusic();

        if (currentRoomType == 0) {
            main_game_collect_but.setBackgroundResource(R.mipmap.m_top_collect_normal);
            collectedLayout.setVisibility(View.GONE);
            collectedLayoutNot.setVisibility(View.GONE);
        }
        int size = mDataCategory.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (type == mDataCategory.get(i).getCategoryId()) {
                    categoryRecyclerView.smoothScrollToPosition(i);
                    mCategoryAdapter.setSelectedPosition(i);

                    onTopSelectedCallBackListener(i);
                }
            }
        }
    }

    /**
     * Closes any open recharge popup first so only one exists, and hides the main float (mode 0)
     * while recharging; the callback restores it (mode 1). A positive amount replaces the stored
     * balance, while 0 or less keeps the old one, yet the balance text is refreshed either way.
     */
    public void goRecharge() {
        if (rechargePopup != null && rechargePopup.isShowing() && isFinishing() == false) {
            rechargePopup.dismiss();
            rechargePopup = null;
        }

        FloatShowUtils.newInstance().showMain(mContext, 0);

        rechargePopup = GoActivity.newInstance().goRechargePopup(this, 209, new RechagePayListener() {
            @Override
            public void onRecharge(long work, String credit, PayCompleteModel completeModel) {
                if (work > 0) {
                    UserSession.setBalance(mContext, work);
                }
                main_bottom_balance_show_view.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
                FloatShowUtils.newInstance().showMain(mContext, 1);
            }
        });

    }

    /**
     * The collection and history paths pass -1 here.
     */
    public void topTypeScrollToPosition(int position) {
        if (mCategoryAdapter != null) {
            mCategoryAdapter.selectCategory(position);
        }
    }

    /**
     * Three receivers: the other-login receiver for the socket reconnect action, networkReceiver
     * for the ten home actions its onReceive handles, and the music receiver for its four actions.
     * All go through registerAppReceiver, and onDestroy unregisters all three.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hi.pejvv.other.long.socket.reconnect.action");
        registerAppReceiver(otherLoginReceiver, intentFilter);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("updateBox");
        filter2.addAction("goPraise");
        filter2.addAction("updateBlance");
        filter2.addAction("mainRoomType");
        filter2.addAction("finishActivityMain");
        filter2.addAction("updatePatchProgress");
        filter2.addAction("browerHistry");
        filter2.addAction("updateMailTickeGift");
        filter2.addAction("updateLuckyCoin");
        filter2.addAction("updateDiamond");
        registerAppReceiver(networkReceiver, filter2);
        IntentFilter musicFilter = new IntentFilter();
        musicFilter.addAction(BGMusicBroadcastReceiver.openAction);
        musicFilter.addAction(BGMusicBroadcastReceiver.closeAction);
        musicFilter.addAction(BGMusicBroadcastReceiver.pauseAction);
        musicFilter.addAction(BGMusicBroadcastReceiver.resumeAction);
        registerAppReceiver(bgMusicReceiver, musicFilter);
    }

    /**
     * From API 33 the receiver is registered non-exported through the flag constant; below that,
     * only senders holding AppConstants.internalBroadcastPermission can reach it.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, RECEIVER_FLAG_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, AppConstants.internalBroadcastPermission, null);
        }
    }

    private void onResumeHook() {
    }

    private void onPauseHook() {
    }



    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back from another screen: the balance text is refreshed and, with lucky coins enabled, the
     * user is marked as out of a room, recommendations are requested and code 102 is broadcast so
     * the lucky-coin float is refreshed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (main_bottom_balance_show_view != null){
            main_bottom_balance_show_view.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
        }
        if (AppConfig2.isLuckyCoinEnabled){
            AppConfig2.isInRoom = false;
            mainPresenter.requestRecommend();
            BroadCastUtils.sendBoradCast(this,"updateLuckyCoin",102);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseHook();

        FloatShowUtils.newInstance().showMain(mContext, 0);
        // Pairs with onRestart: while another screen is in front, isInRoom stays true, so the
        // lucky-coin 101 broadcast skips its delayed recommendation reload.
        if (AppConfig2.isLuckyCoinEnabled){
            AppConfig2.isInRoom = true;
        }
    }

    /**
     * Creates mRoomsAdapter on mRoomList with a two-column grid and uses a NetworkStateView as the
     * empty view; setHeaderAndEmpty(true) keeps the banner header visible while the empty view is
     * shown.
     */
    public void initRecyclerView() {
        refreshLayout.setRefreshHeader(new PullRefreshHeader02(this));
        refreshLayout.setRefreshFooter(new PullRefreshFooter02(this));
        int spanSize = DimenConfig.itemSize;
        int spacing = DimenConfig.itemHeight;
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, spanSize, spacing));
        mRoomsAdapter = new PRoomsAdapter(mRoomList);
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mRoomsAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // The header counts as position 0, so the back-to-top button shows once the
                    // first visible item index passes 6 and hides again near the top.
                    int lastItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    if (lastItemPosition > 6) {
                        mainTop.setVisibility(View.VISIBLE);
                    } else {
                        mainTop.setVisibility(View.GONE);
                    }

                    // pause image loading while the list moves, resume once it stops
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        imageRequestPaused = true;
                        Glide.with(mContext).pauseRequests();
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Requests are resumed only if this listener paused them, so an idle state
                        // without a prior drag or fling does nothing.
                        if (imageRequestPaused == true) {
                            Glide.with(mContext).resumeRequests();
                        }
                        imageRequestPaused = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        networkStateView = new NetworkStateView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        networkStateView.setLayoutParams(params);
        networkStateView.setmContainerHeight(DisplayUtil.dip2px(this, getResources().getDimension(R.dimen.value_60dp)));
        networkStateView.setmEmptyText(getResources().getString(R.string.no_room));
        mRoomsAdapter.setEmptyView(networkStateView);
        mRoomsAdapter.setHeaderAndEmpty(true);

    }

    /**
     * Applies one main-page response: stores paging info, picks the first category when none is
     * chosen, inserts promotion cards on the first page, routes the rooms to updateRoomList by
     * mode, saves the account and, on INIT, resumes a game in progress. enterPgCategory is the
     * category the request was for; when it differs from currentRoomType the response is applied
     * as a full reload. _url is not read.
     */
    private void handleMainData(PMainOutModel data, int enterPgCategory, RoomLoadMode loadMode, String _url) {
        GlideUtils.clearMemoryAsync(mContext);
        GlideUtils.clearMemory(mContext);
        if (data != null) {
            hasPages = data.isHaspages();
            currentPageSize = data.getPageSize();
            // Example: a first response with categories [12, 30] sets currentRoomType to 12.
            if (currentRoomType == NO_CATEGORY) {
                if (data.getCategory() != null && data.getCategory().size() > 0) {
                    currentRoomType = data.getCategory().get(0).getCategoryId();
                }
            }
        }

        // roomList is the response's own list; the promotion cards below are inserted into it
        // before it is merged into mRoomList.
        List<PRoomModel> roomList = data.getRoomList();
        // Runs for page 1 and for the BACK_FROM_OTHRE reload, which also asks for page 1.
        if (currentPageNum == 1 || loadMode == RoomLoadMode.BACK_FROM_OTHRE) {
            // promotion cards go in front of the first page
            count = 0;
            // Cards are rebuilt from index 0 in the order lucky coin (-7), lipstick (-5), lucky
            // box (-6), each only when its switch is on. Example: lucky coin and lucky box on,
            // lipstick off gives -7 at index 0, -6 at index 1 and count 2.
            if (luckyReceiverModel != null && luckyReceiverModel.isRoomOnePointShow()) {
                PRoomModel temp = new PRoomModel();
                temp.setId(-7);
                temp.setTitle(luckyReceiverModel.getTitle());
                temp.setItemType(3);
                temp.setCoverPic(luckyReceiverModel.getOnePointRoomUrl());
                // The card carries the remaining countdown read from LuckyCountDownModel at build
                // time.
                long countDown = LuckyCountDownModel.newInstance().getTime();
                temp.setDownTime(countDown);
                roomList.add(count, temp);
                count++;
            }

            if (lipstickEnableModel != null && lipstickEnableModel.isRoomLipstickShow()) {
                PRoomModel temp = new PRoomModel();
                temp.setId(-5);
                temp.setTitle(lipstickEnableModel.getRoomLipstickTitle());
                temp.setItemType(2);
                temp.setCoverPic(lipstickEnableModel.getRoomLipstickPictureUrl());
                roomList.add(count, temp);
                count++;
            }

            if (luckyBoxEnableModel != null && luckyBoxEnableModel.isRoomLuckBoxShow()) {
                PRoomModel temp = new PRoomModel();
                temp.setId(-6);
                temp.setTitle(luckyBoxEnableModel.getRoomLuckBoxTitle());
                temp.setItemType(2);
                temp.setCoverPic(luckyBoxEnableModel.getRoomLuckPictureUrl());
                roomList.add(count, temp);
                count++;
            }
        }


        // Answer for the category on screen: the mode decides how the list is merged, and INIT
        // also rebuilds the strip and banner when isFirstBind allows.
        if (currentRoomType == enterPgCategory) {
            LogUtils.debug("mainSend", "请求01 \uFF1A" + currentRoomType + "\t" + loadMode + "\ttype:" + loadMode);
            switch (loadMode) {
                case INIT:
                    bindCategories(data);
                    updateRoomList(roomList, RoomLoadMode.INIT);
                    break;
                case FRESH:
                    updateRoomList(roomList, RoomLoadMode.FRESH);
                    break;
                case LOAD_MORE:
                    updateRoomList(roomList, RoomLoadMode.LOAD_MORE);
                    break;
                case BACK_FROM_OTHRE:
                    updateRoomList(roomList, RoomLoadMode.BACK_FROM_OTHRE);
                    break;
                default:
                    break;
            }
        } else if (data != null) {
            mainOutModel = data;
            bindCategories(data);
            updateRoomList(roomList, RoomLoadMode.INIT);
        }

        // mainOutModel rather than data is read here; both callers assign the same parsed object
        // to it before calling.
        account = mainOutModel.getAccount();
        UserSession.saveAccount(mContext, account);
        UserSession.loadAccount(mContext);
        GlideUtils.loadImageWithFallback(mContext, account.getPortrait(), main_bottom_enter_my_account_but, R.mipmap.me_account_face_default_icon);
        main_bottom_balance_show_view.setText("" + MoneyUtil.turnToMoney(UserSession.balance));

        SocketCommands.sendLongNoTarget(mContext);
        // On INIT only: a room reported as playing is re-entered with type 1; otherwise a stored
        // game start without a stored result re-enters RoomId with type 2, where -1 means no
        // stored room. Either path clears firstLoad, which suppresses the update check below until
        // the room request answers.
        if (loadMode.equals(RoomLoadMode.INIT)) {
            playing = mainOutModel.getPlaying();
            if (playing != null) {
                firstLoad = false;
                enterGameRoomRequest(1, playing.getRoomId());
            } else {
                // a game that was started but has no stored result gets resumed
                int gameStartTag = PreTemp.getInt(mContext, "GameStart", 0);
                int gameResultTag = PreTemp.getInt(mContext, "GameResult", 0);
                if (gameStartTag != 0 && gameResultTag == 0) {
                    firstLoad = false;
                    int roomId = PreTemp.getInt(mContext, "RoomId", -1);

                    if (roomId != -1) {
                        enterGameRoomRequest(2, roomId);
                    }
                }
            }
            // checkUpdateOnce is cleared before checking, so later INIT loads skip the update
            // check.
            if (firstLoad && AppConfig2.checkUpdateOnce && AppConfig2.updateEnabled) {
                AppConfig2.checkUpdateOnce = false;
                new UpdateApkUtil(this).checkUpdate(this);
            }
        }
    }

    /**
     * Rebuilds the category strip and banner, but only while isFirstBind is true. The first
     * category is marked selected only when there are at least two. The strip adapter reports taps
     * to this activity, so they arrive in onTopSelectedCallBackListener. With no banners, the
     * banner view is hidden.
     */
    private void bindCategories(PMainOutModel mainOutModel) {
        if (isFirstBind == false) {
            return;
        }
        mDataCategory = mainOutModel.getCategory();
        if (mDataCategory != null && mDataCategory.size() > 1) {
            mDataCategory.get(0).setSelected("1");
        }
        mCategoryAdapter = new PCategoryAdapter(mDataCategory);
        mCategoryAdapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(layoutManager);
        mCategoryAdapter.bindToRecyclerView(categoryRecyclerView);
        mDataBanner = mainOutModel.getBanner();
        if (mDataBanner != null && mDataBanner.size() > 0) {
            bannerView.setImageLoader(new GlideImageLoader());
            bannerView.setImages(mDataBanner);
            bannerView.start();
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Merges a room list by mode. LOAD_MORE appends; FRESH replaces only a non-empty list, so an
     * empty refresh keeps the old rooms; INIT always replaces and shows the empty view when there
     * are no rooms; BACK_FROM_OTHRE replaces, or clears the adapter and shows the empty view when
     * the list is empty.
     */
    private void updateRoomList(List<PRoomModel> roomList, RoomLoadMode loadMode) {
        if (loadMode == RoomLoadMode.LOAD_MORE) {
            updateLoadMoreFlag();
            refreshLayout.finishLoadMore();
            if (roomList != null && roomList.size() > 0) {
                // After setNewData(roomList) the adapter may hold roomList instead of mRoomList;
                // then mRoomList is extended separately so search and the lucky-coin update still
                // see every room. When both are the same list, addData alone appends, and adding
                // to mRoomList too would list each new room twice.
                if (mRoomsAdapter.getData() != mRoomList) {
                    mRoomList.addAll(roomList);
                }
                mRoomsAdapter.addData(roomList);
                LogUtils.debug("mainSend", "setRomListViewData01 ：" + roomList.size());
            }
        } else if (loadMode == RoomLoadMode.FRESH) {
            refreshLayout.finishRefresh();
            if (roomList != null && roomList.size() > 0) {
                mRoomList.clear();
                mRoomList.addAll(roomList);
                mRoomsAdapter.setNewData(roomList);
            }
        } else if (loadMode == RoomLoadMode.INIT) {
            mRoomList.clear();
            mRoomList.addAll(roomList);
            mRoomsAdapter.setNewData(roomList);
            updateLoadMoreFlag();

            if (roomList == null || roomList.size() < 1) {
                networkStateView.showEmpty();
            }
        } else {
            if (roomList == null || roomList.size() < 1) {
                mRoomsAdapter.replaceData(new ArrayList<PRoomModel>());
                networkStateView.showEmpty();
                return;
            }
            mRoomList.clear();
            mRoomList.addAll(roomList);
            mRoomsAdapter.replaceData(roomList);
            updateLoadMoreFlag();
        }
    }

    /**
     * Copies the has-more flag from mainOutModel into hasPages.
     */
    private void updateLoadMoreFlag() {
        hasPages = mainOutModel.isHaspages();
        boolean hasMore = hasPages;
    }

    /**
     * Fetches the room and opens the game screen only when its status is not OFFLINE and no other
     * entry is under way (AppConfig2.isEnteringRoom). An offline room shows a maintenance toast
     * and reloads the list; a code other than 1 shows the server message. The finally block and
     * onError both reset firstLoad and isEnteringRoom, so a failed or unparsable answer does not
     * block the next entry.
     */
    public void enterGameRoomRequest(final int enterType, int roomId) {
        CommonRequest.getInstance().requestGameRoom(mContext, roomId, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
                try {
                    if (1 == code) {
                        PGameRoomOutModel gameRoomModel = PGameRoomOutModel.parserJson(jsonObject);
                        if (!gameRoomModel.getRoomStatus().equals("OFFLINE")) {
                            if (AppConfig2.isEnteringRoom == false) {
                                GoActivity.newInstance().goRoomGame(mContext, enterType, gameRoomModel, playing, 0);
                            }
                        } else {
                            showToast(UIUtils.getString(R.string.game_room_in_maintenance));
                            refreshRoomsAfterReturn();
                        }
                    } else {
                        showToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    firstLoad = true;
                    AppConfig2.isEnteringRoom = false;
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                GameHelper.onEnterRoomError(mContext);
                firstLoad = true;
                AppConfig2.isEnteringRoom = false;
            }
        });
    }

    /**
     * Reloads everything seen so far in one request: page 1 with a page size of currentPageNum
     * times currentPageSize, sent because isReq is true. Example: after reaching page 3 with size
     * 10 it asks for page 1 with 30 rooms. A size of 0 falls back to DEFAULT_PAGE_SIZE first.
     */
    private void refreshRoomsAfterReturn() {
        if (currentPageSize == 0) {
            currentPageSize = DEFAULT_PAGE_SIZE;
        }
        boolean isReq = true;
        int times = currentPageNum * currentPageSize;
        requestData(currentRoomType, RoomLoadMode.BACK_FROM_OTHRE
                , PAGE_START, times, isReq);
    }

    /**
     * Refreshes the box state and asks the presenter for the main page; handleMainResponse applies
     * the answer.
     */
    private void requestInitialData() {
        mBoxOpenHelper.openBox(false, 0);
        mainPresenter.refreshMain();
    }

    /**
     * Loads one page of a category. The history id short-circuits: both indicators are stopped and
     * nothing is sent. The page size is sent only when isRef is true; the page number is always
     * sent, 0 included. The tag checks in the callback keep late answers from overwriting a
     * category chosen since.
     */
    private synchronized void requestData(final int type, final RoomLoadMode loadMode, final int pageNum, int pageSize, boolean isRef) {
        if (type == currentHistoryRoomType) {
            LogUtils.debug("category", "相等:" + type);
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        LogUtils.debug("category", "不相等:" + type);
        MainParame mainParame = new MainParame();
        mainParame.setCategoryId(type + "");
        if (isRef) {
            mainParame.setPageSize(pageSize + "");
        }
        if (pageNum != 0) {
            mainParame.setPageNum(pageNum + "");
        } else {
            mainParame.setPageNum(0 + "");
        }
        mainParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        try {
            // synchronized covers only building and sending the request; the callback runs later,
            // when currentRoomType may already have changed, which is why the answer's tag is
            // checked against it.
            WawaApi.getMainIndex(this, mainParame, false, currentRoomType, new ResponseCallback() {
                @Override
                public void onSuccess(int code, boolean success, String tag, String message, JSONObject response) {
                    // url carries "<name>,<categoryId>"; answers for another category are dropped
                    String[] split = tag.split(",");
                    if (1 == code) {
                        // Example: tag "Main,12" while currentRoomType is 30 stops the indicators
                        // and drops the page. Integer.valueOf gives a boxed Integer, and comparing
                        // it with the int field unboxes it, so != compares values.
                        if (split.length != 2 || Integer.valueOf(split[1]) != currentRoomType) {
                            finishRefreshState();
                            return;
                        }
                        isFirstBind = false;
                        mainOutModel = FaseJsonUtils.toJSONBean(response.toString(), PMainOutModel.class);
                        handleMainData(mainOutModel, type, loadMode, tag);
                    } else {
                        // Code 5 shows the no-network view here and in onError; other failures
                        // here only stop the indicators, while onError also shows the error view.
                        if (5 == code) {
                            networkStateView.showNoNetwork();
                        }
                        finishRefreshState();
                    }
                    // Codes 10 and 404 open the re-login dialog in showLogoutDialog, on the
                    // success and error paths alike.
                    showLogoutDialog(code, tag);
                }

                @Override
                public void onError(int code, boolean success, String tag, String message) {
                    showLogoutDialog(code, tag);
                    finishRefreshState();
                    if (5 == code) {
                        networkStateView.showNoNetwork();
                    } else {
                        networkStateView.showError();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both indicators; since isLoading and isFreshing return true unconditionally, both
     * finish calls always run.
     */
    private void finishRefreshState() {
        if (isLoading()) {
            refreshLayout.finishLoadMore();
        }
        if (isFreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Restarts paging at page 1 and clears the has-more flag until the next response sets it.
     */
    private void resetData() {
        currentPageNum = PAGE_START;
        hasPages = false;
    }

    /**
     * Back first closes an open recharge popup; otherwise it goes to exitBy2Click. super.onKeyDown
     * is not called for any key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rechargePopup != null && rechargePopup.isShowing()) {
                rechargePopup.dismiss();
            } else {
                showHistroyFlag = true;
                exitBy2Click();
            }

        }
        return false;
    }

    /**
     * The first back press shows a toast and arms exitPending for 2000 ms via a Timer; a second
     * press within that window opens the exit dialog rather than finishing directly. Its cancel
     * button stops the box countdown and finishes the activity, while ok leaves the user here.
     */
    public void exitBy2Click() {
        if (!exitPending) {
            exitPending = true;
            showToast(UIUtils.getString(R.string.press_once_exit_application));
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {

            new TipDialog(mContext, getString(R.string.exit_popup))
                    .setBuilder(new TipDialog.Builder(mContext)
                            .setButtonStyle(TipDialog.DialogStyle.TOW)
                            .setOkText(getString(R.string.in_the_play_while))
                            .setCancelText(getString(R.string.see_you_tomorrow))
                            .setTitle(getString(R.string.would_like_reset) + "\n" + getString(R.string.recur_open_box))
                            .setListener(new ConfirmCallback() {
                                @Override
                                public void onOk(String result, View view) {
                                }

                                @Override
                                public void onCancel(String result, View view) {
                                    mBoxOpenHelper.cancelCountDown();
                                    MainActivity.this.finish();
                                }
                            }))
                    .display();

        }
    }


    /**
     * Sends the long-socket logout; onDestroy calls it.
     */
    public void socketLogout() {
        LongSocketCommands.logout();
    }

    /**
     * Any result, whatever its request code, reloads as many rooms as had been paged in, through
     * refreshRoomsAfterReturn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshRoomsAfterReturn();
    }

    public void showPaySuccessDialog() {
        final RechargeSuccessDialog dialog = new RechargeSuccessDialog(mContext);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setConfirmListener(new RechargeSuccessDialog.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }


    /**
     * Category tap: rooms are cleared and the loading view shown at once, then page 1 of the
     * chosen category is loaded in INIT mode with load-more off until a pull-refresh re-enables
     * it. currentRoomType is set before the request so the callback's tag check accepts the
     * answer. The search bar is closed and the history icon reset.
     */
    @Override
    public void onTopSelectedCallBackListener(int position) {
        openCommonMusic();
        refreshLayout.setEnableLoadMore(false);
        mRoomList.clear();
        mRoomsAdapter.replaceData(new ArrayList<PRoomModel>());
        networkStateView.setmEmptyText(getResources().getString(R.string.no_room));
        networkStateView.showLoading();

        currentRoomType = mDataCategory.get(position).getCategoryId();
        resetData();
        boolean isRe = false;
        requestData(mDataCategory.get(position).getCategoryId(), RoomLoadMode.INIT, currentPageNum,
                currentPageSize, isRe);
        if (mPopWindowUtils != null) {
            mPopWindowUtils.setHistoryIcon(main_game_type_right, 0);
            mPopWindowUtils.toggleSearchBar(refreshLayout, mainHeadSearchView, mainHeadSearchEdit, 0);
        }
    }

    @Override
    public void cancelFreshAndLoad() {
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    /**
     * Leaves the collection look: resets the button image and hides both header rows.
     */
    @Override
    public void setCollectIconDissmiss() {
        main_game_collect_but.setBackgroundResource(R.mipmap.m_top_collect_normal);
        collectedLayout.setVisibility(View.GONE);
        collectedLayoutNot.setVisibility(View.GONE);
    }

    /**
     * Parses the "list" array into WechatAppletIdModel entries and saves them asynchronously
     * through wechatAppletIdDao.
     */
    @Override
    public void successWechatAppletId(int statusCode, JSONObject jsonObject) {
        List<WechatAppletIdModel> wechatAppletIdModels = FaseJsonUtils.toJSONList(jsonObject.optJSONArray("list").toString(), WechatAppletIdModel.class);
        if (wechatAppletIdModels != null) {
            wechatAppletIdDao.saveAllAsync(wechatAppletIdModels);
        }
    }

    /**
     * Shows the gold icon when taskShow is 1, for type 1 only if mpPartnerVOList has entries, and
     * hides it for other taskShow values. The picture loads either way, and the finally block
     * stores the answer for the icon click and rebroadcasts it as updateTaskList, even when the
     * code above threw.
     */
    @Override
    public void successWechatTaskList(int statusCode, JSONObject jsonObject) {
        if (statusCode == 1 && jsonObject != null) {
            try {
                int showTaskList = jsonObject.optInt("taskShow");
                if (showTaskList == 1) {
                    if (jsonObject.optInt("type") == 1) {
                        JSONArray mpPartnerVOListArray = jsonObject.optJSONArray("mpPartnerVOList");
                        if (mpPartnerVOListArray != null && mpPartnerVOListArray.length() > 0) {
                            mainGoldIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mainGoldIcon.setVisibility(View.VISIBLE);
                    }

                } else {
                    mainGoldIcon.setVisibility(View.GONE);
                }
                String taskPictureUrl = jsonObject.optString("taskPictureUrl");
                GlideUtils.loadImageWithFallback(mContext, taskPictureUrl, mainGoldIcon, R.mipmap.main_bottom_gold_icon);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                jsonTaskObject = jsonObject;
                BroadCastUtils.sendBoradCast(mContext, "updateTaskList", "updateTaskList"
                        , jsonTaskObject.toString());
            }
        }
    }

    /**
     * Keeps the lucky-coin card (-7) at index 0: an existing -7 card there is replaced by a fresh
     * one carrying the current countdown, otherwise the card is inserted in front. With no model
     * or the switch off, a -7 card at the adapter's index 0 is removed from the adapter only. An
     * empty list throws at get(0); the catch absorbs it and nothing changes.
     */
    private synchronized void updateLuckyCoinRoom() {
        try {
            if (luckyReceiverModel != null && luckyReceiverModel.isRoomOnePointShow()) {
                PRoomModel temp = new PRoomModel();
                temp.setId(-7);
                temp.setTitle(luckyReceiverModel.getTitle());
                temp.setItemType(3);
                temp.setCoverPic(luckyReceiverModel.getOnePointRoomUrl());
                long countDown = LuckyCountDownModel.newInstance().getTime();
                Log.i("floatLuckyCoins", "update time 01 :" + countDown);
                temp.setDownTime(countDown);
                PRoomModel pRoomModel = mRoomList.get(0);
                if (pRoomModel.getId() == -7) {
                    Log.i("floatLuckyCoins", "update === :" + pRoomModel.getId());
                    mRoomList.remove(0);
                }
                mRoomList.add(0, temp);
                mRoomsAdapter.setNewData(mRoomList);
                count++;
                Log.i("floatLuckyCoins", "update time add  :");
            } else {
                Log.i("floatLuckyCoins", "update time null :");
                if (mRoomsAdapter.getData().get(0).getId() == -7) {
                    mRoomsAdapter.remove(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // number of promotion cards currently placed in front of the rooms
    private int count = 0;

    /**
     * Stores the two lucky-box float switches in AppConfig2 and tempData, saves the full model,
     * and inserts the lucky-box card (-6) at index count when enabled. The switches are set first,
     * so the finally block shows the lucky-box float whenever the float switch is on, even if a
     * later step threw.
     */
    @Override
    public void successLuckyBoxEnble(int statusCode, JSONObject jsonObject) {
        try {
            AppConfig2.isAccountLuckyBoxShow = jsonObject.optBoolean("accountLuckBoxShow");
            AppConfig2.isFloatLuckyBoxShow = jsonObject.optBoolean("floatLuckBoxShow");
            tempData.setIS_LUCKY_BOX_FLOAT(AppConfig2.isFloatLuckyBoxShow);
            tempData.setIS_LUCKY_BOX_ACCOUNT_FLOAT(AppConfig2.isAccountLuckyBoxShow);
            PreFile.saveTempData(mContext, tempData);
            luckyBoxEnableModel = FaseJsonUtils.toJSONBean(jsonObject.toString(), LuckyBoxEnableModel.class);
            PreFile.saveLuckyBox(mContext, luckyBoxEnableModel);
            if (luckyBoxEnableModel.isRoomLuckBoxShow()) {
                PRoomModel temp = new PRoomModel();
                temp.setId(-6);
                temp.setTitle(luckyBoxEnableModel.getRoomLuckBoxTitle());
                temp.setItemType(2);
                temp.setCoverPic(luckyBoxEnableModel.getRoomLuckPictureUrl());
                mRoomList.add(count, temp);
                count++;
                mRoomsAdapter.setNewData(mRoomList);
            }
        } catch (Exception e) {
            return;
        } finally {
            if (AppConfig2.isFloatLuckyBoxShow) {
                FloatShowUtils.newInstance().showLuckyBox(mContext, FloatState.SHOW);
            }
        }
    }

    /**
     * The new model is saved before addLipstickRoom runs because that method reads the stored
     * model, not the parsed one; the old switch is read from the model initData loaded.
     */
    @Override
    public void successLipstickEnable(int statusCode, JSONObject jsonObject) {
        LipstickEnableModel model = FaseJsonUtils.toJSONBean(jsonObject.toString(), LipstickEnableModel.class);
        AppConfig2.showLipstick = model.isRoomLipstickShow();
        // 已显示口红机的首页（上次保存的开关）由首页数据放入，这里只补上新打开的
        boolean shown = lipstickEnableModel.isRoomLipstickShow();
        PreFile.saveLipstickEnable(mContext, model);
        if (!shown) {
            addLipstickRoom();
        }
    }

    /**
     * Opens a web view with the server's title and jumpUrl only when show is true.
     */
    @Override
    public void successGoHomeWebView(int statusCode, JSONObject jsonObject) {
        try {
            if (jsonObject.optBoolean("show")) {
                GoActivity.newInstance().goWebView(mContext,
                        jsonObject.optString("title"), jsonObject.optString("jumpUrl"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A show of true makes the presenter refresh page 0.
     */
    @Override
    public void successIsRedEnvelope(int statusCode, JSONObject jsonObject) {
        if (jsonObject.optBoolean("show")) {
            mainPresenter.onPageRefresh(0);
        }
    }

    private String newHandGiftAppId;
    private String newHandGiftUrl;
    private int newHandGiftType;

    /**
     * Fills the three newHandGift fields the gift button reads. Type 0 takes web.webUrl; type 1
     * takes miniprogram.path and keeps the previous app id when miniId is empty. If the expected
     * object is absent, the resulting exception is caught and the button hidden.
     */
    @Override
    public void successNewHandGiftPackage(final int statusCode, final JSONObject jsonObject) {
        try {
            if (jsonObject.optBoolean("show")) {
                newHandGiftType = jsonObject.optInt("type");
                String pictureUrl = jsonObject.optString("PictureUrl");
                GlideUtils.loadImageWithFallback(mContext, pictureUrl, mainNewHandGift, R.mipmap.new_hand_gift_package);
                mainNewHandGift.setVisibility(View.VISIBLE);
                if (newHandGiftType == 0) {
                    JSONObject web = jsonObject.optJSONObject("web");
                    newHandGiftUrl = web.optString("webUrl");
                } else if (newHandGiftType == 1) {
                    JSONObject mailProgram = jsonObject.optJSONObject("miniprogram");
                    newHandGiftUrl = mailProgram.optString("path");
                    String miniId = mailProgram.optString("miniId");
                    if (!TextUtils.isEmpty(miniId)) {
                        newHandGiftAppId = miniId;
                    }
                }
            } else {
                mainNewHandGift.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mainNewHandGift.setVisibility(View.GONE);
        }
    }

    /**
     * Routes failures by the request's url tag: the main page ("Main,0") closes the progress
     * dialog, checks for logout and shows the error view; the box-open request re-enables the two
     * box views that were disabled on tap. Other tags are ignored, and any exception here is
     * swallowed.
     */
    @Override
    public void onErrors(int statusCode, boolean isDynamic, String url, String message) {

        try {
            if (url.equals("Main,0")) {
                if (snailProgressDialog != null && snailProgressDialog.running) {
                    snailProgressDialog.finishProgress();
                }
                showLogoutDialog(statusCode, url);
                networkStateView.showError();
            } else if (url.equals("http://api.example/mobile/box/user/open")) {
                main_bottom_treasure_time_show_view.setEnabled(true);
                main_bottom_box_type_view.setEnabled(true);
            } else if (url.equals("http://api.example/mobile/push/announce")) {
            }

        } catch (Exception e) {
        }
    }

    /**
     * Forwards the first main-page answer to handleMainResponse.
     */
    @Override
    public void successOneMainFirst(final int statusCode, final String _url, String message, final JSONObject jsonObject) {
        handleMainResponse(statusCode, _url, message, jsonObject);
    }

    /**
     * The charge button follows isPayShow in the finally block, so it is updated even if saving
     * fails; INVISIBLE keeps its space in the bottom bar.
     */
    @Override
    public void successIsPay(int statusCode, JSONObject jsonObject) {
        try {
            AppConfig2.isPayShow = jsonObject.optBoolean("show");
            if (tempData != null) {
                tempData.setIS_PAY(jsonObject.optBoolean("show"));
                PreFile.saveTempData(mContext, tempData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            main_bottom_charge_but.setVisibility(AppConfig2.isPayShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Saves the account switch and the accumulated store text under "luckyReserve", then shows the
     * a-penny float when AppConfig2.isAPennyLuckyFloatShow is on.
     */
    @Override
    public void successLuckyReserve(int statusCode, JSONObject jsonObject) {
        AppConfig2.isAccountOnePointShow = jsonObject.optBoolean("accountOnePointShow");
        tempData.setIS_A_PENNY_ACCOUNT(AppConfig2.isAccountOnePointShow);
        PreFile.saveTempData(mContext, tempData);
        PreTemp.putString(this, "luckyReserve", jsonObject.optString("accumulativeStore"));
        if (AppConfig2.isAPennyLuckyFloatShow) {
            FloatShowUtils.newInstance().showAPennyLucky(this);
        }
    }

    /**
     * Opens SignInDialog when the status is 1 and signVo.show is true; a sign-in tap there sets
     * signClick so the next box opening shows the success dialog. isSignInShow follows signVo.show
     * whatever the status code.
     */
    @Override
    public void successSignList(int statusCode, JSONObject jsonObject) {
        JSONObject signVo = jsonObject.optJSONObject("signVo");
        if (statusCode == 1 && signVo != null && signVo.optBoolean("show")) {
            SignInDialog signInDialog = new SignInDialog(mContext, signVo, new SignInDialog.SignInListener() {
                @Override
                public void onSignInClick() {
                    signClick = true;
                }
            });
            signInDialog.show();
        }
        AppConfig2.isSignInShow = signVo != null && signVo.optBoolean("show");
    }

    private boolean signClick = false;

    /**
     * enable toggles the drying-list button and is persisted in tempData.
     */
    @Override
    public void successShowDryingList(int statusCode, JSONObject jsonObject) {
        boolean showList = jsonObject.optBoolean("enable");
        mainDryingList.setVisibility(showList ? View.VISIBLE : View.GONE);
        tempData.setIS_DRYING_LIST(showList);
        PreFile.saveTempData(mContext, tempData);
    }

    /**
     * Persists both store switches and shows the floating store when the float switch is on.
     */
    @Override
    public void successStoreShow(int statusCode, JSONObject jsonObject) {
        AppConfig2.IS_STORE_SHOW = jsonObject.optBoolean("floatShoppingMallShow");
        AppConfig2.isAccountStoreShow = jsonObject.optBoolean("accountShoppingMallShow");
        tempData.setIS_STORE(AppConfig2.IS_STORE_SHOW);
        tempData.setIS_STORE_ACCOUNT(AppConfig2.isAccountStoreShow);
        PreFile.saveTempData(mContext, tempData);
        if (AppConfig2.IS_STORE_SHOW) {
            FloatShowUtils.newInstance().showStore(this);
        }
    }

    /**
     * Closes the startup progress dialog and checks for logout. On code 1 it parses the page,
     * forces isFirstBind so the strip and banner are rebuilt, and passes -1000 as category so
     * handleMainData takes its full-reload branch unless currentRoomType is itself -1000. Code 5
     * shows the no-network view; other codes leave the list as it is.
     */
    private void handleMainResponse(final int statusCode, final String _url, final String msg, final JSONObject jsonObject) {
        if (snailProgressDialog != null && snailProgressDialog.running) {
            snailProgressDialog.finishProgress();
        }
        showLogoutDialog(statusCode, _url);
        if (1 == statusCode) {
            mainOutModel = FaseJsonUtils.toJSONBean(jsonObject.toString(), PMainOutModel.class);
            isFirstBind = true;
            handleMainData(mainOutModel, -1000, RoomLoadMode.INIT, _url);
        } else if (5 == statusCode) {
            networkStateView.showNoNetwork();
        }
    }

    /**
     * Saves the grand-prix switch when the tag matches the enable request; the Boolean cast
     * failing is caught.
     */
    @Override
    public void onTempListener(Object object, String _url) {
        try {
            if (_url.equals("http://service.app.example/mobile/grandPrix/enable")) {
                tempData.setIS_GRAND_PRIX((Boolean) object);
                PreFile.saveTempData(mContext, tempData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDefaultListener(int type, int code, Object object) {

    }

    @Override
    public void successMailTickeGift(int statusCode, JSONObject jsonObject) {
    }

    /**
     * Undoes startup: EventBus registration, the socket login, the three receivers (each nulled
     * after unregistering), the box helper and the horse-race manager, all inside a single try
     * block.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            socketLogout();
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
            if (otherLoginReceiver != null) {
                unregisterReceiver(otherLoginReceiver);
                otherLoginReceiver = null;
            }
            if (bgMusicReceiver != null) {
                unregisterReceiver(bgMusicReceiver);
                bgMusicReceiver = null;
            }
            mBoxOpenHelper.release();
            HorseRaceManager.getInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
    }

    /**
     * How a page merges into the list: INIT replaces and shows the empty view when needed, FRESH
     * replaces on pull-refresh, LOAD_MORE appends, BACK_FROM_OTHRE reloads the already paged rooms
     * after returning from another screen.
     */
    static enum RoomLoadMode {
        INIT,

        FRESH,

        LOAD_MORE,

        BACK_FROM_OTHRE

    }

    /**
     * Runs on every resume. A return between 10 and 400 seconds after the market tap claims the
     * reward; outside that window the pending claim is dropped. Example: back after 30 s sends the
     * claim; back after 5 s clears the flag and never claims. The flag stays set after a claim
     * until successGoPraise clears it. The startup request is always sent, and notices once after
     * the gift button.
     */
    private void checkPraiseState() {
        // after leaving for the app market to rate, claim the reward once the user comes back
        if (isGoRefreshRequest) {
            long currentTime = System.currentTimeMillis();
            long inearly = currentTime - goStartClickTime;
            if (inearly > 10000 && inearly < 400000) {
                if (mainPresenter != null) {
                    mainPresenter.requestAddBalance(1);
                }
            } else {
                isGoRefreshRequest = false;
            }
        }
        if (mainPresenter != null) {
            mainPresenter.requestStartup();

            if (isGoNewHandGiftToUpdate) {
                isGoNewHandGiftToUpdate = false;
                mainPresenter.requestNotices();
            }
        }
    }

    /**
     * Does nothing unless the server said show. The confirm button records the tap time and opens
     * the app markets, starting the window that checkPraiseState measures.
     */
    private void showHighOpinionDialog(String rewardCount, boolean isShow) {
        if (!isShow) {
            return;
        }
        PraiseDialog dialog = new PraiseDialog(mContext, rewardCount + "", new ViewConfirmCallback() {
            @Override
            public void onConfirm(View view) {
                isGoRefreshRequest = true;
                goStartClickTime = System.currentTimeMillis();
                SystemUtils.getInstallAppMarkets(mContext);
                StatisticsUtils.newInstance().highOpinionClick(mContext, praiseType, mRewardCount);
            }

            @Override
            public void onCancel(View view) {
            }
        });
        dialog.show();
        StatisticsUtils.newInstance().highOpinionShow(mContext, praiseType, mRewardCount);
    }

    private int praiseType;
    private boolean isGoRefreshRequest;
    private boolean isGoNewHandGiftToUpdate;
    private long goStartClickTime;
    private String mRewardCount;

    /**
     * reward is read with optInt, giving 0 when missing or not numeric, and kept as text for the
     * dialog and statistics.
     */
    @Override
    public void successShowPraise(int statusCode, JSONObject jsonObject) {

        try {
            mRewardCount = jsonObject.optInt("reward") + "";
        } catch (Exception e) {
            mRewardCount = jsonObject.optString("reward");
        }
        showHighOpinionDialog(mRewardCount, jsonObject.optBoolean("show"));
    }

    /**
     * Clears the pending claim first so no later resume sends it again; when whether is true it
     * shows the success dialog, stores the returned balance and updates the balance text.
     */
    @Override
    public void successGoPraise(int statusCode, JSONObject jsonObject) {
        isGoRefreshRequest = false;
        if (statusCode == 1 && jsonObject != null) {
            boolean isSuccess = jsonObject.optBoolean("whether");
            if (isSuccess) {
                PraiseSuccessDialog dialog = new PraiseSuccessDialog(mContext, mRewardCount + "");
                dialog.show();
                UserSession.setBalance(mContext, jsonObject.optLong("balance"));
                main_bottom_balance_show_view.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
                StatisticsUtils.newInstance().highOpinionReceiveSuccess(mContext, mRewardCount, praiseType);
            }
        }
    }

    /**
     * Only a size of exactly 1 opens the notice dialog; other sizes show nothing. The local count
     * shadows the card counter field.
     */
    @Override
    public void successRequestNotice(int statusCode, JSONObject jsonObject) {

        int count = jsonObject.optInt("size");
        if (count == 1) {
            AppConfig2.isNoticeShow = true;
            PNoticeModel model = FaseJsonUtils.toJSONBean(jsonObject.optJSONObject("announceData").toString(), PNoticeModel.class);
            new MainNoticeDialog(mContext, model).showWithListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    /**
     * Without an available network, the no-network view is shown before any main data exists;
     * afterwards a PullRefreshFinish broadcast is sent instead, so the current list stays on
     * screen. With a network, only logging happens.
     */
    @Override
    public void onNetWorkChangeListener(boolean isConnect) {
        super.onNetWorkChangeListener(isConnect);
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                if (mainOutModel == null) {
                    if (networkStateView != null) {
                        networkStateView.showNoNetwork();
                    }
                } else {
                    BroadCastUtils.sendBoradCast(mContext, "PullRefreshFinish");
                }
            } else {
                String netWorkName = activeNetworkInfo.getTypeName();
                String netWorkType = activeNetworkInfo.getTypeName();

                LogUtils.info(TAG, "net name " + netWorkName + "=type=" + netWorkType);
                int nType = activeNetworkInfo.getType();

                if (mainOutModel == null) {
                    LogUtils.info(TAG, "net name _mainInfoModel is null");

                } else {
                    LogUtils.info(TAG, "net name _mainInfoModel is not null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 3 skips the base-info request; every other type sends it.
     */
    public void isGoPraiseType() {
        if (praiseType != 3 && mainPresenter != null) {
            mainPresenter.requestBaseInfo();
        }
    }

    /**
     * Sends a broadcast with the given action and work as the int "type" extra; with the goPraise
     * action that extra becomes praiseType in the receiver.
     */
    public static void sendBroad(Context context, int work, String str) {
        Intent intent1 = new Intent();
        intent1.setAction(str);
        intent1.putExtra("type", work);
        context.sendBroadcast(intent1);
    }

    /**
     * The guide can be closed neither by back nor by an outside tap. A next event on type 14 moves
     * the dialog to type 15; finishing saves the preference flag and opens the box.
     */
    public void showGuideDialog() {
        final GuideMainDialog guideMainDialog = new GuideMainDialog(this, 14);
        guideMainDialog.setCancelable(false);
        guideMainDialog.setCanceledOnTouchOutside(false);
        guideMainDialog.show();
        guideMainDialog.setListener(new GuideMainDialog.GuideMainListener() {
            @Override
            public void onGuideNext(int type) {
                if (isFinishing()) {
                    return;
                }
                if (type == 14) {
                    guideMainDialog.setGuideType(15);
                }
            }

            @Override
            public void onGuideFinish(int type) {
                LogUtils.info(TAG, "onClose " + type);
                PreferenceConfig.saveFlag(mContext, true, 1);
                if (mBoxOpenHelper != null) {
                    mBoxOpenHelper.openBox(false, 1);
                }
            }
        });
    }

    /**
     * Plays the click sound. With useSoundPool set, a pool of 5 streams is created once and the
     * sound is loaded again on every call, playing when loading completes; the MediaPlayer branch
     * stops any previous player first and stops again when playback completes.
     */
    protected void openCommonMusic() {
        try {
            if (!useSoundPool) {
                stopCommonMusic();
                LogUtils.info(TAG, "openCommonMusic====");
                mediaPlayer = MediaPlayer.create(mContext, R.raw.common_music);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopCommonMusic();
                    }
                });
                mediaPlayer.start();
            } else {
                LogUtils.info(TAG, "openCommonMusic====" + useSoundPool);
                if (poolSound == null) {
                    poolSound = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
                }
                currentSourceId = poolSound.load(mContext, R.raw.common_music, 0);
                poolSound.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(currentSourceId, leftVolume, rightVolume, 0, 0, 1);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses SoundPool over MediaPlayer for the click sound; nothing in this class changes it.
     */
    private boolean useSoundPool = true;


    private float leftVolume = 1.0f;

    private float rightVolume = 1.0f;

    /**
     * The MediaPlayer branch stops and releases the player only while it is playing; the pool
     * branch stops currentSourceId once a sound has been loaded.
     */
    protected void stopCommonMusic() {
        if (!useSoundPool) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else {
            if (poolSound != null && currentSourceId != -1) {
                LogUtils.info(TAG, "stopSoundPool currentSourceId " + currentSourceId);
                poolSound.stop(currentSourceId);
            }
        }
    }

    /**
     * -1 until the first pool load; stopCommonMusic skips the pool while it is -1.
     */
    private int currentSourceId = -1;

    /**
     * Codes 10 and 404 show a dialog whose ok button clears login data through LogOutApp with mode
     * 1; nothing is shown without a context or while it is finishing, and msg is not read.
     */
    private void showLogoutDialog(int code, String msg) {
        if (mContext == null) {
            return;
        }
        if (code == 10 || code == 404) {
            try {

                if (UIUtils.isFinish(mContext)) {
                    return;
                }
                new BasicDialog().init(mContext, UIUtils.getString(R.string.app_tip), UIUtils.getString(R.string.logout_time)
                        , false, false).show().setClickListener(new BasicDialog.DialogClickCallback() {
                    @Override
                    public void onOk(AlertDialog dialog, View view) {
                        new LogOutApp().clear(mContext, 1);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog, View view) {

                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Set on lucky-coin broadcast 100 and nulled on 101; while it is set and its switch is on,
     * handleMainData and updateLuckyCoinRoom place its -7 card first.
     */
    private LuckyReceverNewModel luckyReceiverModel;

    /**
     * Sticky EventBus subscriber on the main thread: a LongHolder posted before registration is
     * still delivered once initExtras registers, and it updates both the balance text and
     * UserSession.balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateDiamond(LongHolder longHoler) {
        main_bottom_balance_show_view.setText("" + MoneyUtil.turnToMoney(longHoler.getValue()));
        UserSession.balance = longHoler.getValue();
    }

    /**
     * Returns true unconditionally, so every isFreshing()-guarded finishRefresh call runs.
     */
    @Override
    public boolean isFreshing() {
        return true;
    }

    /**
     * Returns true unconditionally, so every isLoading()-guarded finishLoadMore call runs.
     */
    @Override
    public boolean isLoading() {
        return true;
    }


}
