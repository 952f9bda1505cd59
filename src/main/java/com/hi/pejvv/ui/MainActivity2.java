/*
 * Drives the home screen: it loads the main data (account, category bar, banner and a first page
 * of rooms) over HTTP, pages rooms per category into a two-column pull-to-refresh grid, and shows
 * the balance and a treasure-box countdown whose box can be opened with a POST. Responses flow
 * through handleMainData, which uses the selected categoryId and a load type to decide whether
 * rooms are rebuilt, replaced or appended. It then calls updateRoomAdapter, which shares the
 * roomList object with the RoomAdapter. Five broadcast receivers are registered in initData and
 * removed by unregisterReceivers, either on a confirmed double back press or in onDestroy. Push
 * registration, a socket connection and a ringer-driven mute of the music stream are set up
 * alongside, and a second back press within two seconds tears them down and ends the process.
 */
package com.hi.pejvv.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.PEConstants;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.R;
import com.hi.pejvv.adapter.CategoryAdapter;
import com.hi.pejvv.adapter.RoomAdapter;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.listener.DebouncedClickListener;
import com.hi.pejvv.net.service.ServiceManager;
import com.hi.pejvv.net.socket.SocketManager;
import com.hi.pejvv.model.GuideSetModel;
import com.hi.pejvv.model.MyBoxOpenModel;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.model.home.PCategoryModel;
import com.hi.pejvv.model.home.PMainOutModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.receiver.BGMusicBroadcastReceiver;
import com.hi.pejvv.ui.account.MyAccountActivity;
import com.hi.pejvv.ui.account.box.BoxOpenDialog;
import com.hi.pejvv.ui.guide.GuideDialog;
import com.hi.pejvv.ui.recharge.CommonRechargeActivity;
import com.hi.pejvv.ui.recharge.RechargeDialog;
import com.hi.pejvv.update.UpdateApkUtil;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.volley.listener.MainResponseListener;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.HttpRequester;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.widget.RollHeaderView;
import com.hi.pejvv.widget.LoadingDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity2 extends BaseActivity implements CategoryAdapter.CategoryListener
{

    /**
     * Tells handleMainData and updateRoomAdapter how a room response is applied: INIT rebuilds the
     * adapter, FRESH replaces the first page in place and LOAD_MORE appends a page.
     */
    enum RoomLoadType
    {
        INIT,
        FRESH,
        LOAD_MORE
    }

    private static final String TAG = MainActivity2.class.getSimpleName();

    /**
     * Set to this activity in initContent and used as the Context for dialogs, Glide and
     * connectivity checks, so those calls need initContent to have run first.
     */
    private Context mContext;

    /**
     * Account part of the latest main model, read again at the end of every handleMainData call
     * for the avatar and the balance.
     */
    private PAccountModel accountModel;

    /**
     * Latest parsed main response. Both loaders assign it before calling handleMainData, which
     * reads the account from it; the network receiver treats null as no main data loaded yet.
     */
    private PMainOutModel mainModel;


    // 是否初始化
    private boolean isInit = true;

    // 房间列表相关
    private List<PRoomModel> roomList;

    // 分页相关
    private int pageNum;


    /**
     * Static, so it is shared by every instance of this activity; it is true only during the two
     * seconds after a first back press, after which a Timer thread sets it back to false.
     */
    private static Boolean exitPending = false;


    //************************** 页面控件 start****************************************************//
    private XRecyclerView recyclerView;

    private GridLayoutManager gridLayoutManager;

    /**
     * Created anew on every INIT update over the current roomList; FRESH and LOAD_MORE only notify
     * it, so it must already exist when they run.
     */
    private RoomAdapter roomAdapter;

    /**
     * Shown when the collect button is pressed and hidden again in onCategoryReset.
     */
    private LinearLayout roomCollectedLayout;

    /**
     * Hidden whenever rooms are bound by INIT or FRESH, and when the network is lost before any
     * main data arrived.
     */
    private LinearLayout noDataLayout;

    private TextView roomCollectedTitleView;

    private TextView noDataView;

    private Button refreshButton;

    /**
     * Lives in the activity layout rather than in the list header, so it stays reachable when the
     * network receiver hides the whole list.
     */
    private Button timeOutRefreshButton;

    // 头部广告相关
    private RollHeaderView rollHeaderView;

    /**
     * Banner entries from a main response; an empty or null list hides the roll header instead.
     */
    private List<PBannerModel> bannerList;

    // 分类相关
    private RecyclerView categoryRecyclerView;

    private CategoryAdapter categoryAdapter;

    /**
     * Filled only in bindHeaderData while isInit is true; onCategorySelected indexes into it, so
     * category clicks rely on a main load having run.
     */
    private List<PCategoryModel> categoryList;

    /**
     * Id of the selected category, 0 until a category is picked. loadRoomPage leaves it out of the
     * request when it is 0, and handleMainData compares each response's requested id against it.
     */
    private int categoryId;

    // 收藏按钮
    private Button collectButton;

    private LinearLayout gameTypeLayout;

    // 充值相关

    // 充值按钮
    private Button chargeButton;

    // 头像
    private CircleImageView accountAvatar;

    // 余额
    private TextView balanceView;

    // 宝箱时间
    private TextView treasureTimeView;

    /**
     * Tapping it, like tapping the countdown text, disables the view and calls openBox, which
     * turns both views back on.
     */
    private ImageView boxImageView;

    // 宝箱倒计时
    CountDownTimer countDownTimer;

    /**
     * Its click only plays the button sound.
     */
    private LinearLayout gameTypeRightLayout;
    private Button gameTypeRightButton;


    // 开宝箱的相关
    private MyBoxOpenModel myBoxOpenModel;

    /**
     * Lets one room click through at a time: it is cleared on the first click and set again only
     * when the back key is pressed.
     */
    private boolean enterRoomFlag = true;

    /**
     * Gate checked by openBox; set by updateBoxStatus from the box state and cleared once a box
     * has been opened.
     */
    private boolean boxOpenable = false;

    //************************** 页面控件 end****************************************************//


    // 按钮音效
    private MediaPlayer mediaPlayer;
    /**
     * Created lazily on the first button sound and then kept; up to five streams may play at once.
     */
    private SoundPool soundPool;
    /**
     * Chooses between the SoundPool path and the MediaPlayer path in playCommonMusic and
     * stopCommonMusic; it starts true and nothing in this class changes it.
     */
    private boolean useSoundPool = true;

    /**
     * Per-channel volumes passed to SoundPool.play, in the range 0 to 1; 1 plays at the full
     * stream volume.
     */
    private float leftVolume = 1;
    private float rightVolume = 1;
    /**
     * Id returned by the latest SoundPool.load; -1 means nothing has been loaded yet, which
     * stopCommonMusic checks before stopping.
     */
    private int soundId = -1;

    // 网络变化广播
    private NetworkBroadCastReceiver networkReceiver;
    // push 相关
    private PushAgent pushAgent;

    /**
     * Only logs the openTimeBox extra; the box state itself is updated from HTTP responses and
     * activity results.
     */
    private BroadcastReceiver openBoxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ttook.pejvv.open.box.action")) {
                LogUtils.d("main box 广播回调" + intent.getStringExtra("openTimeBox"));
            }
        }
    };


    // 背景音乐广播
    BGMusicBroadcastReceiver bgMusicReceiver = new BGMusicBroadcastReceiver();


    /**
     * Keeps the music stream in step with the ringer. Silent and vibrate modes mute it and set its
     * volume to 0. Normal mode unmutes it and restores the volume stored in AppConfig.globalPath,
     * which handleBackPress saves before exiting.
     */
    private BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                //获取手机的音频模式（三种:静音,震动,普通）
                int ringerMode = audioManager.getRingerMode();
                switch (ringerMode) {
                    case AudioManager.RINGER_MODE_SILENT:
                        // 静音模式
                        if (am != null) {
                            // From API 23 the stream is muted with adjustStreamVolume, since
                            // setStreamMute is deprecated there; older releases use setStreamMute.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                            } else {
                                am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                            }
                        }

                        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

                        LogUtils.d("main musicReceiver 媒体音乐 静音模式");

                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        // 震动 mode
                        if (am != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                            } else {
                                am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                            }
                        }

                        am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

                        LogUtils.d("main musicReceiver 媒体音乐 震动模式");
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        // 正常模式

                        if (am != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                            } else {
                                am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                            }
                        }

                        // 恢复静音之前的声音

                        int value = AppConfig.globalPath.getMusicVolume();
                        // Writing the stored level back lets a stream that silent or vibrate mode
                        // set to 0 regain its volume.
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

                        LogUtils.d("main musicReceiver 媒体音乐 普通模式");

                        break;
                }
            }
        }
    };

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_main);
        // Stored before any view or network call, because later callbacks use it as their Context.
        mContext = this;

        LogUtils.d("HOST IS===" + UserSession.hostUrl);

        // Falls back to the saved auid when none is set in memory; registerPushAlias below uses
        // this value.
        if (AppConfig.auid.equals(""))
            AppConfig.auid = AppConfig.globalPath.getAuid();

        LogUtils.d("AUID IS===" + AppConfig.auid);

        // 检查版本升级
        if (PEConstants.needUpdateCheck) {
            // needUpdateCheck is cleared only once a check has started, so a later initContent
            // skips the check while that flag stays false.
            if (PEConstants.isCheckUpdate) {
                LogUtils.d("PEConstants.isCheckUpdate:" + PEConstants.isCheckUpdate);
                new UpdateApkUtil(this).checkUpdate();
                PEConstants.needUpdateCheck = false;
            }
        }

        // 消息推送相关
        pushAgent = PushAgent.getInstance(this);
        // onAppStart is called before enablePush and registerPushAlias, which both use this
        // pushAgent.
        pushAgent.onAppStart();
        // Push is enabled here only when PEConstants.pushEnabled is false; the alias is registered
        // in both cases.
        if (!PEConstants.pushEnabled) {
            enablePush();
        }
        registerPushAlias();

        LogUtils.d("OtherDeviceToken=1=" + PEConstants.otherDeviceToken);
        // The push registration id becomes the device token only when no token is stored yet.
        if (TextUtils.isEmpty(PEConstants.otherDeviceToken))
            PEConstants.otherDeviceToken = pushAgent.getRegistrationId();

        LogUtils.d("OtherDeviceToken=2=" + PEConstants.otherDeviceToken);

        // Passes the application context, which outlives this activity.
        ServiceManager.getInstance().init(getApplicationContext());
        // 连接socket
        SocketManager.connect();

    }

    @Override
    protected void bindViews() {

        // Inflated against the content root to get layout params but not attached, because
        // XRecyclerView adds it below as its list header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.main_old_content_banner_view, (ViewGroup) findViewById(android.R.id.content), false);

        rollHeaderView = headerView.findViewById(R.id.main_banner_roll_header_view);
        roomCollectedTitleView = headerView.findViewById(R.id.main_room_collected_title_view);
        roomCollectedLayout = headerView.findViewById(R.id.main_room_collected_layout);
        noDataLayout = headerView.findViewById(R.id.main_content_no_data_layout);
        noDataView = headerView.findViewById(R.id.main_content_no_data);
        refreshButton = headerView.findViewById(R.id.main_content_refresh_button);
        // Read from the activity layout, not from the header view like the lines above.
        timeOutRefreshButton = findView(R.id.main_content_time_out_refresh_button);

        recyclerView = findView(R.id.main_content_recyclerview);
        setupRecyclerView();
        recyclerView.addHeaderView(headerView);

        gameTypeLayout = findView(R.id.main_game_type_layout_view);
        collectButton = findView(R.id.main_game_collect_but);
        chargeButton = findView(R.id.main_bottom_charge_but);
        balanceView = findView(R.id.main_bottom_balance_show_view);
        treasureTimeView = findView(R.id.main_bottom_treasure_time_show_view);
        accountAvatar = findView(R.id.main_bottom_enter_my_account_but);
        categoryRecyclerView = findView(R.id.category_recycler_view);
        boxImageView = findView(R.id.main_bottom_box_type_view);
        gameTypeRightButton = findView(R.id.main_game_type_right);
        gameTypeRightLayout = findView(R.id.main_game_type_right_layout);
        //设置字体
        treasureTimeView.setTypeface(AppConfig.typeface);
        balanceView.setTypeface(AppConfig.typeface);
        noDataView.setTypeface(AppConfig.typeface);
        refreshButton.setTypeface(AppConfig.typeface);
        timeOutRefreshButton.setTypeface(AppConfig.typeface);
        roomCollectedTitleView.setTypeface(AppConfig.typeface);
        chargeButton.setTypeface(AppConfig.typeface);
        chargeButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListeners() {
        // Both refresh buttons reload the full main data, which rebuilds the category bar, the
        // banner and the room adapter.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMainData(0, true, false, false);
            }
        });

        timeOutRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMainData(0, true, false, false);
            }
        });

        // Pull-down and load-more requests are delayed on a main-thread Handler, by 1000 ms and
        // 500 ms. The list's indicators are later stopped in handleMainData or in loadRoomPage's
        // error path.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRoomPage(categoryId, RoomLoadType.FRESH, 0);
                    }
                }, 1000); //refresh data here
            }

            @Override
            public void onLoadMore() {
                // 加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fetches the page held in pageNum; loadRoomPage leaves a page of 0 out of
                        // the request.
                        loadRoomPage(categoryId, RoomLoadType.LOAD_MORE, pageNum);
                    }
                }, 500);

            }
        });

        // Debounced to one click per 1000 ms. It passes -1 to the category adapter's setSelected,
        // then switches the collect button and the collected-rooms header to their pressed look.
        collectButton.setOnClickListener(new DebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {

                // 点击音效
                playCommonMusic();

                selectCategory(-1);

                collectButton.setBackgroundResource(R.mipmap.m_top_collect_press);
                roomCollectedLayout.setVisibility(View.VISIBLE);

            }
        });


        chargeButton.setOnClickListener(new DebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick(View v) {
                // Request code 14021 is matched with result code 14022 in onActivityResult, which
                // updates the balance and shows the recharge dialog.
                openActivityForResult(14021, CommonRechargeActivity.class);
            }
        });

        accountAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MyAccountActivity.class);
            }
        });

        treasureTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before openBox so that repeated taps do not queue a second request;
                // openBox turns it back on in every path.
                treasureTimeView.setEnabled(false);
                openBox();
            }
        });

        boxImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxImageView.setEnabled(false);
                openBox();
            }
        });

        gameTypeRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playCommonMusic();
            }
        });
    }


    /**
     * Does nothing until bindHeaderData has created the category adapter.
     */
    public void selectCategory(int pos) {
        if (categoryAdapter != null) {
            categoryAdapter.setSelected(pos);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registers five receivers; unregisterReceivers removes the same set.
        registerOpenBoxReceiver();
        registerMusicReceiver();
        registerNetworkReceiver();
        registerOtherLoginReceiver();
        registerRingerModeReceiver();
    }

    public void onReserved() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the guide settings from storage only when they are not yet cached in PEConstants.
        if (PEConstants.guideSetModel == null) {
            // 引导 页面
            PEConstants.guideSetModel = AppConfig.globalPath.getGuideSetModel();
        }

        // startBoxCountDown cancels any running timer first, so each resume leaves at most one
        // countdown.
        startBoxCountDown(PEConstants.musicVolume, -1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setupRecyclerView() {
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);

        recyclerView.setLoadingMoreEnabled(true);
    }


    /**
     * Results for a category other than the one now selected are not merged into roomList; they
     * take the else branch and replace the model instead. For a matching category, INIT resets
     * both loaders, FRESH replaces the rooms and LOAD_MORE appends them.
     */
    private void handleMainData(PMainOutModel mainModel, int reqCategoryId, RoomLoadType type) {
        // 处理分类
        if (categoryId == reqCategoryId) {
            // This branch runs only when the response is for the selected category. Example:
            // roomList holds 10 rooms and a LOAD_MORE page brings 6; roomList grows to 16, and the
            // adapter, which holds the same list, is notified.
            switch (type) {
                case INIT:
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    // bindHeaderData acts only while isInit is true, which holds for responses
                    // from loadMainData; room pages clear it before arriving here.
                    bindHeaderData(mainModel);
                    // updateRoomAdapter hands this same list object to the new RoomAdapter, so
                    // later clear and addAll calls on roomList change what the grid shows.
                    roomList = mainModel.getRoomList();
                    updateRoomList(roomList, RoomLoadType.INIT);

                    break;
                case FRESH:
                    recyclerView.refreshComplete();
                    // An empty or null refreshed page keeps the rooms already shown; only the
                    // refresh indicator is stopped.
                    if (mainModel.getRoomList() != null && mainModel.getRoomList().size() > 0) {
                        // The refreshed first page replaces the current rooms in the same list.
                        roomList.clear();
                        roomList.addAll(mainModel.getRoomList());
                        updateRoomList(roomList, RoomLoadType.FRESH);
                    }

                    break;
                case LOAD_MORE:
                    recyclerView.loadMoreComplete();
                    // An empty or null page appends nothing, and the load-more indicator is still
                    // stopped.
                    if (mainModel.getRoomList() != null && mainModel.getRoomList().size() > 0) {
                        roomList.addAll(mainModel.getRoomList());
                        updateRoomList(mainModel.getRoomList(), RoomLoadType.LOAD_MORE);
                    }

                    break;
            }

        } else {
            // 新拉数据
            this.mainModel = mainModel;
            bindHeaderData(mainModel);
            roomList = mainModel.getRoomList();
            updateRoomList(mainModel.getRoomList(), RoomLoadType.INIT);
        }

        // 更新 右下角
        accountModel = this.mainModel.getAccount();
        // Loads the portrait scaled to 100 by 100 pixels with centre crop and no animation; a
        // failed load shows the default face icon.
        Glide.with(mContext)
                .load(accountModel.getPortrait())
                .centerCrop()
                .dontAnimate()
                .error(R.mipmap.me_account_face_default_icon)
                .override(100, 100)
                .into(accountAvatar);

        // The server balance becomes the shared session balance, which recharge and box results
        // later overwrite.
        UserSession.balance = this.mainModel.getAccount().getBalance();
        // 金币显示
        balanceView.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
    }

    private void bindHeaderData(PMainOutModel mainOutModel) {
        // Runs once per main load: isInit is true after loadMainData and false after loadRoomPage,
        // so category pages do not rebuild the bar or the banner.
        if (isInit) {
            // 加载分类
            categoryList = mainOutModel.getCategory();
            if (categoryList.size() > 0) {
                // Marks the first category selected with the string "1"; an empty list leaves none
                // selected.
                categoryList.get(0).setSelected("1"); // 默认 第一个选中
            }

            categoryAdapter = new CategoryAdapter(categoryList);
            categoryAdapter.setListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            categoryRecyclerView.setLayoutManager(layoutManager);
            categoryRecyclerView.setAdapter(categoryAdapter);

            // 顶部的Banner
            bannerList = mainOutModel.getBanner();
            if (bannerList != null && bannerList.size() > 0) {
                rollHeaderView.setImgUrlData(bannerList);
            } else {
                rollHeaderView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes only the type on, because updateRoomAdapter works on the roomList field; callers must
     * assign or change that field before calling.
     */
    private void updateRoomList(List<PRoomModel> roomList, RoomLoadType type) {
        updateRoomAdapter(type);
    }


    /**
     * Applies a box state: gold is shown as the balance, open picks the box image and whether the
     * box can be opened, and remain is the countdown length in milliseconds. Example: remain 60000
     * with open 0 shows the closed box and starts a one-minute countdown, and remain 0 with open 3
     * shows "开启宝箱X2". A remain of 0 always marks the box openable.
     */
    public void updateBoxStatus(long gold, int open, long remain) {
        // 金币
        balanceView.setText("" + MoneyUtil.turnToMoney(gold));

        if (remain == 0 && open == 3) {
            treasureTimeView.setText("开启宝箱X2");
            boxOpenable = true;
            boxImageView.setBackgroundResource(R.mipmap.c_box_2);
        }

        if (remain != 0) {
            if (open == 0) {
                boxOpenable = false;
                boxImageView.setBackgroundResource(R.mipmap.c_box_0);

                // The type argument 1 is only logged by startBoxCountDown.
                startBoxCountDown(remain, 1);
            } else if (open == 1) {
                boxOpenable = true;
                boxImageView.setBackgroundResource(R.mipmap.c_box_1);
                treasureTimeView.setText("开启宝箱X1");
            } else if (open == 3) {
                boxOpenable = true;
                boxImageView.setBackgroundResource(R.mipmap.c_box_2);
            }
        } else {
            boxOpenable = true;
        }
    }

    /**
     * INIT builds a new adapter over roomList and shows the list; FRESH only notifies the current
     * adapter, so it needs an INIT to have run first; LOAD_MORE notifies the adapter of the
     * appended roomList, or sets no-more when roomList is null.
     */
    public void updateRoomAdapter(RoomLoadType type) {
        LogUtils.d("initAdapter type is " + type);
        if (type == RoomLoadType.INIT) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            if (roomList == null) {
                roomList = new ArrayList<>();
            }
            // RoomAdapter receives the roomList object itself, so handleMainData's in-place clear
            // and addAll calls are picked up by notifyDataSetChanged.
            roomAdapter = new RoomAdapter(this, roomList);
            roomAdapter.setListener(new RoomAdapter.RoomClickListener() {
                @Override
                public void onRoomClick(PRoomModel bean) {

                    LogUtils.d("enterRoomFlag == " + enterRoomFlag);

                    // Only the first click after a back key press reconnects the socket; later
                    // clicks are ignored until the back key resets enterRoomFlag.
                    if (enterRoomFlag) {
                        enterRoomFlag = false;

                        SocketManager.connect();

                    }

                }
            });

            recyclerView.setAdapter(roomAdapter);
            recyclerView.refreshComplete();
            roomAdapter.notifyDataSetChanged();
        } else if (type == RoomLoadType.FRESH) {
            noDataLayout.setVisibility(View.GONE);
            if (roomList == null) {
                roomList = new ArrayList<>();
            }
            roomAdapter.notifyDataSetChanged();
            recyclerView.refreshComplete();
        } else {
            // 更多
            if (roomList != null) {
                roomAdapter.notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            } else {
                // 显示没有更多
                recyclerView.setNoMore(true);
            }
        }


    }

    protected void loadMainData(final int categoryId, boolean showLoading, boolean resetSet, boolean isNetworkChange) {
        // The loading dialog is shown first and hidden again at once when offline; the refresh
        // indicator is stopped so that a pull-down does not keep spinning.
        LoadingDialog.showLoading(mContext);
        if (!NetworkUtil.isConnected(mContext)) {
            LoadingDialog.hideLoading(mContext);
            LogUtils.d("mainInfo==网络连接有误");
            recyclerView.refreshComplete();
            showToast("网络连接有误,请检查网络是否连接");
        } else {
            MainParame httpParame = new MainParame();
            httpParame.setTimeStamp(DateUtil.getCurrentTimeMillis());

            HttpRequester.request(this, httpParame, true, 0, new MainResponseListener() {
                @Override
                public void onResponse(int code, String msg, String data, JSONObject jsonObject) {

                    // Only code 1 is applied, and other codes leave the screen as it is. -1000 is
                    // passed as the requested category, so unless categoryId equals it, the
                    // response takes handleMainData's else branch, which stores the model and
                    // rebuilds everything.
                    if (1 == code) {
                        // 解析 数据
                        mainModel = FaseJsonUtils.toJSONBean(jsonObject.toString(), PMainOutModel.class);
                        isInit = true;
                        handleMainData(mainModel, -1000, RoomLoadType.INIT);
                    }
                }

                @Override
                public void onError(int code, String msg, String data) {
                    // Errors show the data string as a toast; unlike loadRoomPage, this path does
                    // not stop the list indicators.
                    showToast(data);
                }
            });
        }
    }

    /**
     * Fetches one room page. A category of 0 and a page of 0 are left out of the parameters: for
     * example, categoryId 5 with page 0 sends only the category and the timestamp.
     */
    private void loadRoomPage(final int categoryId, final RoomLoadType type, final int retPage) {
        MainParame httpParame = new MainParame();
        if (categoryId != 0)
            httpParame.setCategoryId(categoryId + "");
        if (retPage != 0)
            httpParame.setPageNum(retPage + "");

        httpParame.setTimeStamp(DateUtil.getCurrentTimeMillis());

        HttpRequester.request(this, httpParame, true, 0, new MainResponseListener() {
            @Override
            public void onResponse(int code, String msg, String data, JSONObject jsonObject) {

                if (1 == code) {
                    // 解析 数据
                    isInit = false;
                    mainModel = FaseJsonUtils.toJSONBean(jsonObject.toString(), PMainOutModel.class);
                    // The categoryId captured when the request was made travels with the response,
                    // so handleMainData can tell whether the selection changed in the meantime.
                    handleMainData(mainModel, categoryId, type);
                }
            }

            @Override
            public void onError(int code, String msg, String data) {
                // Both indicators are stopped because the same error path serves pull-down and
                // load-more.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                showToast(data);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    public void startBoxCountDown(long millis, int type) {

        LogUtils.d("==box=main=type is" + type);

        if (countDownTimer != null)
            countDownTimer.cancel();

        // Ticks once a second and formats the remaining time as a time of day in GMT, so 3725000
        // ms shows 01:02:05 and whole days do not appear.
        countDownTimer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                String dateString = formatter.format(millisUntilFinished);

                treasureTimeView.setText(dateString);
            }

            @Override
            public void onFinish() {
                // Clears the text when the countdown ends; the box state itself is not changed
                // here.
                treasureTimeView.setText("");
                countDownTimer.cancel();
            }
        };

        // A length of 0 leaves the new timer unstarted after the old one was cancelled, so no
        // countdown runs.
        if (millis != 0)
            countDownTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key re-enables room entry and goes to the double-press exit logic. It then
        // falls through to the volume checks and returns false, so it is reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            enterRoomFlag = true; //修改房间可以再次进入
            handleBackPress();
        }

        // Volume keys are consumed and routed to the inherited volume helpers with the current
        // volume, so the window's default volume handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            increaseVolume(currentVolume());
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            decreaseVolume(currentVolume());
        } else {
            return false;
        }

        return true;
    }

    public void handleBackPress() {
        if (!exitPending) {
            // 第一次按退出键
            exitPending = true;
            showToast("再按一次退出程序");
            // The reset runs on a Timer thread after 2000 ms; a second press before then takes the
            // exit branch.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            // The exit path stops the countdown, logs the socket out and turns push off. It saves
            // the music volume for the ringer receiver, unregisters the receivers and finishes,
            // then ends the process with System.exit.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            logoutSocket();
            disablePush();

            AppConfig.globalPath.setMusicVolume(PEConstants.musicVolume);
            unregisterReceivers();
            finish();
            // 友盟 记录杀死进程
            try {
                // Exceptions from the analytics call are swallowed so that they cannot stop the
                // System.exit below.
                MobclickAgent.onKillProcess(mContext);
            } catch (Exception ex) {

            }

            System.exit(0);
        }
    }

    public void logoutSocket() {
        LogUtils.d("socketLogout main");
        SocketManager.logout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 11022 for request 11021 applies the state from the last openBox response,
        // the same way BoxOpenDialog's onOpen does; myBoxOpenModel must already be set.
        if (requestCode == 11021 && resultCode == 11022) {
            boxOpenable = false;
            LogUtils.d("开启宝箱" + requestCode);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            UserSession.balance = myBoxOpenModel.getUserRemainGold();
            updateBoxStatus(UserSession.balance, myBoxOpenModel.getBoxPicMK(), myBoxOpenModel.getBoxRemainTime());
        }
        LogUtils.d("充值===" + requestCode);
        if (requestCode == 14021 && resultCode == 14022) {
            LogUtils.d("充值" + requestCode);
            long remainGold = data.getLongExtra("remainGold", 0);
            String payType = data.getStringExtra("payType");
            LogUtils.d("充值" + remainGold + "==payType==" + payType + "==remainGold==" + remainGold);
            // A remainGold of 0, which includes a missing extra, keeps the current session
            // balance.
            if (remainGold != 0) {
                UserSession.balance = remainGold;
            }
            balanceView.setText("" + MoneyUtil.turnToMoney(UserSession.balance));
            showRechargeDialog();
        }

        // Result code 16502 reloads the first page of the current category as a FRESH load; 16002
        // is only logged.
        if (requestCode == 16001) {
            if (resultCode == 16002) {
                LogUtils.d("房间没开启宝箱了" + requestCode + "==resultCode==" + resultCode);
            } else if (resultCode == 16502) {

                LogUtils.d("刷新列表");
                loadRoomPage(categoryId, RoomLoadType.FRESH, 0);
            }
        }
    }

    public void showRechargeDialog() {
        RechargeDialog rechargeDialog = new RechargeDialog(mContext);
        rechargeDialog.show();

        rechargeDialog.setCancelable(false);
        rechargeDialog.setCanceledOnTouchOutside(true);

        rechargeDialog.setOnRechargeListener(new RechargeDialog.OnRechargeListener() {
            @Override
            public void onConfirm() {

            }
        });
    }


    /**
     * Sends nothing while boxOpenable is false. Both box views are disabled by their click handlers
     * and re-enabled on a network response or error, or at once when nothing is sent.
     */
    protected void openBox() {
        // Connectivity is checked before the loading dialog is shown, so an offline tap only shows
        // a toast.
        if (boxOpenable) {
            if (!NetworkUtil.isConnected(mContext)) {
                showToast("网络连接有误");
                treasureTimeView.setEnabled(true);
                boxImageView.setEnabled(true);
            } else {
                LoadingDialog.showLoading(mContext);
                // 开启宝箱
                StringRequest request = new StringRequest(Request.Method.POST, ServerUrls.boxUserOpenUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            // The views are turned back on before parsing, so a parse failure
                            // still leaves them clickable.
                            treasureTimeView.setEnabled(true);
                            boxImageView.setEnabled(true);
                            JSONObject jsonObject = new JSONObject(s);
                            String msg = jsonObject.getString("msg");
                            myBoxOpenModel = MyBoxOpenModel.parseMyBoxOpen(s);
                            // Only code 1 updates the session balance and reports the added gold
                            // to the game analytics; the balance view and the box state are not
                            // redrawn here.
                            if (null != myBoxOpenModel && myBoxOpenModel.code == 1) {
                                if (myBoxOpenModel.getUserRemainGold() == 0) {
                                    UserSession.balance = 0;
                                } else {
                                    UserSession.balance = myBoxOpenModel.getUserRemainGold();
                                }
                                // 友盟 游戏账户奖励
                                UMGameAgent.bonus(myBoxOpenModel.getBoxAddGold(), 5);
                            } else {
                                // Any other code shows the server's msg. A response without msg
                                // throws before this point, and the exception is only printed.
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Hidden after the try block, so parse errors still close the loading
                        // dialog.
                        LoadingDialog.hideLoading(mContext);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LoadingDialog.hideLoading(mContext);
                        treasureTimeView.setEnabled(true);
                        boxImageView.setEnabled(true);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // The form parameters come from the inherited buildParams, with true
                        // passed through as given.
                        return buildParams(true);
                    }
                };

                // Queued on the request queue obtained with the application context.
                getRequestQueue(getApplicationContext()).add(request);
            }
        } else {
            treasureTimeView.setEnabled(true);
            boxImageView.setEnabled(true);
        }
    }

    /**
     * Shows a box-opening dialog that back presses and outside taps cannot dismiss; its onOpen
     * applies myBoxOpenModel just as onActivityResult does for request 11021.
     */
    public void showOpenBoxDialog(String msg, PMyBoxOpenModel openModel) {
        BoxOpenDialog boxOpenDialog = new BoxOpenDialog(mContext, msg, openModel);
        boxOpenDialog.show();

        boxOpenDialog.setCancelable(false);
        boxOpenDialog.setCanceledOnTouchOutside(false);

        boxOpenDialog.setOnOpenListener(new BoxOpenDialog.OnOpenListener() {
            @Override
            public void onOpen() {
                boxOpenable = false;
                LogUtils.d("开启宝箱");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                UserSession.balance = myBoxOpenModel.getUserRemainGold();
                updateBoxStatus(UserSession.balance, myBoxOpenModel.getBoxPicMK(), myBoxOpenModel.getBoxRemainTime());
            }
        });
    }

    public void registerOpenBoxReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ttook.pejvv.open.box.action");
        if (openBoxReceiver != null) {
            registerReceiver(openBoxReceiver, filter);
        }
        LogUtils.d("main 注册广播");
    }

    public void unregisterReceivers() {
        // The calls sit in one try because this method runs from handleBackPress and again from
        // onDestroy, and unregistering a receiver that is no longer registered throws
        // IllegalArgumentException.
        try {
            if (openBoxReceiver != null) unregisterReceiver(openBoxReceiver);
            LogUtils.d("main 解除广播");

            if (networkReceiver != null) unregisterReceiver(networkReceiver);

            if (bgMusicReceiver != null) unregisterReceiver(bgMusicReceiver);

            if (otherLoginReceiver != null) unregisterReceiver(otherLoginReceiver);

            if (ringerModeReceiver != null)
                unregisterReceiver(ringerModeReceiver);

        } catch (Exception ex) {
        }
    }

    public void registerMusicReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hi.pejvv.music.open.Action");
        filter.addAction("com.hi.pejvv.music.close.Action");
        filter.addAction("com.hi.pejvv.music.pause.Action");
        filter.addAction("com.hi.pejvv.music.resume.Action");

        if (bgMusicReceiver != null) {
            registerReceiver(bgMusicReceiver, filter);
        }
        LogUtils.d("main bg注册广播");
    }


    // 网络 广播
    public class NetworkBroadCastReceiver extends BroadcastReceiver {
        private ConnectivityManager connectivityManager;
        private NetworkInfo networkInfo;

        @Override
        public void onReceive(final Context context, Intent intent) {
            // On a usable network, the main data is loaded only while mainModel is still null;
            // apart from the two refresh buttons, this is the only caller of loadMainData. If the
            // network is lost before any data arrived, the list is hidden and only the time-out
            // refresh button is shown.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                connectivityManager = (ConnectivityManager) MainActivity2.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isAvailable()) {
                    LogUtils.d("net name " + networkInfo.getTypeName() + "=type=" + networkInfo.getTypeName());
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    }

                    if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    }

                    if (mainModel == null) {
                        LogUtils.d("net name _mainInfoModel is null");
                        loadMainData(0, true, false, true);
                    } else {
                        LogUtils.d("net name _mainInfoModel is not null");
                    }

                } else {
                    LogUtils.d("net 无网络");
                    LoadingDialog.hideLoading(mContext);

                    if (mainModel == null) {
                        timeOutRefreshButton.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }


    @Override
    public void onCategorySelected(final int pos) {
        // 点击音效
        playCommonMusic();

        // categoryId is updated before the request, so the response, which carries the same id,
        // matches in handleMainData and takes the INIT case.
        categoryId = categoryList.get(pos).getCategoryId();
        loadRoomPage(categoryList.get(pos).getCategoryId(), RoomLoadType.INIT, 0);
    }

    @Override
    public void onCategoryReset() {
        // Undoes the collect button's pressed look and hides the collected-rooms header.
        collectButton.setBackgroundResource(R.mipmap.m_top_collect_normal);
        roomCollectedLayout.setVisibility(View.GONE);
    }

    /**
     * Reports to the category adapter that the room list is never loading and never empty.
     */
    @Override
    public boolean isRoomListLoading() {
        return false;
    }

    @Override
    public boolean isRoomListEmpty() {
        return false;
    }

    @Override
    public void onRoomClickStub() {
    }

    @Override
    protected void onDestroy() {
        // Push is disabled and the receivers removed here too, covering an exit that does not go
        // through the double back press.
        super.onDestroy();
        LogUtils.d("onDestroy");
        disablePush();
        pushAgent = null;
        unregisterReceivers();
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils.d("finish");
    }


    public void registerPushAlias() {
        // Binds the push alias to AppConfig.auid under the alias type "auid"; the callback only
        // logs the result.
        pushAgent.addAlias(AppConfig.auid, "auid", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                LogUtils.d("push addAlias auid isSuccess " + b + "==result==" + s.toString());
            }
        });
    }

    public void enablePush() {
        pushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("push openPush onSuccess");
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.d("push openPush onFailure s==" + s + "==s1==" + s1);
            }
        });
    }

    public void disablePush() {
        pushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("push closePush onSuccess");
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.d("push closePush onFailure s==" + s + "==s1==" + s1);
            }
        });
    }


    public void registerOtherLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hi.pejvv.other.login.action");
        if (openBoxReceiver != null) {
            registerReceiver(otherLoginReceiver, filter);
        }
        LogUtils.d("maim other login 注册广播");
    }

    public void showGuideDialog() {
        // Steps run from 11 to 15: onStep for step n moves the dialog to step n + 1, up to 15.
        final int serialNum = 11;
        final GuideDialog guideDialog = new GuideDialog(this, serialNum);
        guideDialog.setCancelable(false);
        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.show();

        guideDialog.setGuideListener(new GuideDialog.GuideListener() {
            @Override
            public void onStep(int type) {
                if (!isFinishing()) {
                    if (type == serialNum) {
                        guideDialog.setStep(serialNum + 1);
                    }
                    if (type == serialNum + 1) {
                        guideDialog.setStep(serialNum + 2);
                    }
                    if (type == serialNum + 2) {
                        guideDialog.setStep(serialNum + 3);
                    }
                    if (type == serialNum + 3) {
                        guideDialog.setStep(serialNum + 4);
                    }
                }
            }

            @Override
            public void onClose(int type) {
                LogUtils.d("onClose " + type);
                // Closing at any step saves openMainGuide as false both to storage and to
                // PEConstants, so the cached copy matches storage.
                GuideSetModel setModel = AppConfig.globalPath.getGuideSetModel();
                setModel.setOpenMainGuide(false);
                AppConfig.globalPath.setGuideFile(setModel);
                PEConstants.guideSetModel = setModel;
            }
        });
    }


    protected void playCommonMusic() {
        try {
            // MediaPlayer path: any playing sound is stopped first, and a new player is created
            // for each click.
            if (!useSoundPool) {
                stopCommonMusic();

                LogUtils.d("openCommonMusic====");
                mediaPlayer = MediaPlayer.create(mContext, R.raw.common_music);

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopCommonMusic();
                    }
                });

                mediaPlayer.start();
            } else {
                LogUtils.d("openCommonMusic====" + useSoundPool);
                if (soundPool == null) {
                    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
                }

                // The sound is loaded again on every call. Playback starts in the load-complete
                // listener with the latest soundId, at the left and right volumes, priority 0, no
                // loop and rate 1.
                soundId = soundPool.load(mContext, R.raw.common_music, 0);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(soundId, leftVolume, rightVolume, 0, 0, 1);
                    }
                });
            }
        } catch (Exception ex) {
            // Exceptions, such as a failed create or load, are printed and the click carries on
            // without sound.
            ex.printStackTrace();
        }
    }

    protected void stopCommonMusic() {
        if (!useSoundPool) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } else {
            if (soundPool != null) {
                if (soundId != -1) {
                    LogUtils.d("stopSoundPool currentSourceId " + soundId);
                    soundPool.stop(soundId);
                }
            }
        }
    }


    /**
     * Fires on every ringer mode change and applies the mute rules in ringerModeReceiver.
     */
    private void registerRingerModeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(ringerModeReceiver, filter);
        LogUtils.d("Main audio 广播注册");
    }

}
