/*
 * Drives a home screen for a visitor who is not logged in: a two-column grid of rooms under a
 * banner header, a horizontal strip of categories, and bottom and top buttons. Most buttons and
 * room taps lead only to the invite-code screen through openInviteCode. The first index response
 * reaches the activity's own onSuccess, which builds the header and the first page. Category
 * switches, pull-to-refresh, load-more and retries go through requestRooms, whose callback drops
 * answers for a category the user has left. The fields categoryId, pageNum, pageSize,
 * hasMorePages, needInit and mainModel are shared by these paths and the adapter callbacks, so
 * they must stay in step when any one path is changed.
 */
package com.hi.pejvv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.MyApp;
import com.hi.game.R;
import com.hi.pejvv.adpter.PCategoryAdapter;
import com.hi.pejvv.adpter.PRoomsAdapter;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.listener.ThrottledClickListener;
import com.hi.pejvv.listener.ThrottledItemClickListener;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.LipstickEnableModel;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.model.home.PCategoryModel;
import com.hi.pejvv.model.home.PMainOutModel;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.GlideImageLoader;
import com.hi.pejvv.util.GoldUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.util.rom.FloatWindowManager;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.NetworkStateView;
import com.hi.pejvv.widget.SpaceItemDecoration;
import com.hi.pejvv.widget.dialog.TipDialog;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshFooter02;
import com.hi.pejvv.widget.smarRefreshlayout.PullRefreshHeader02;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 描述:未登录者
 */

public class TouristActivity extends BaseNormalActivity implements PCategoryAdapter.CategoryListener, ResponseCallback {
    private static final int STATE_NONE = 0;
    private static final int STATE_ONE = 1;
    private static final int PAGE_SIZE_DEFAULT = 10;
    /**
     * Sentinel category id used until the first response with categories arrives; applyMainModel
     * then replaces it with the id of the first category.
     */
    private static final int NO_CATEGORY = -9;
    private static final boolean DEBUG_ENABLED = false;


    public static final int REQUEST_ACCOUNT = 11021;
    private static final String TAG = "MainActivity";

    /**
     * Static, so the pending second-press state belongs to the class rather than to one instance;
     * a timer thread clears it.
     */
    private static Boolean exitPending = false;

    private List<PCategoryModel> categories;
    private PCategoryAdapter categoryAdapter;
    private RecyclerView categoryRecyclerView;
    private View gameSearchView;
    private PMainOutModel mainModel;
    private LipstickEnableModel lipstickModel;
    RefreshLayout refreshLayout;

    RecyclerView roomRecyclerView;
    NetworkStateView networkStateView;
    private Context context;

    // 右上方按钮
    private Button collectButton;

    private ImageView chargeButton;  //充值按钮

    private CircleImageView accountButton;   // 个人中心按钮

    private TextView balanceText;

    private TextView treasureTimeText;

    private TextView collectedTitleText;

    private TextView gameTitleText;
    private LinearLayout gameTypeLayout;
    private LinearLayout gameTypeRightLayout; // 切换分类

    private LinearLayout roomCollectedLayout;
    private LinearLayout bottomLayout;
    private ImageView dryingListView;        // 晒单
    private ImageView topButton;             // 回到顶部

    private ImageView boxTypeView;           // 右下方图标


    // 房间banner
    private List<PBannerModel> banners;

    private Banner bannerView;
    private PRoomsAdapter roomsAdapter;
    private GridLayoutManager gridLayoutManager;

    private boolean firstLoad = true;
    private boolean backPressed = true;

    private List<PRoomModel> rooms = new ArrayList<PRoomModel>();

    // 是否还有更多的房间
    private volatile boolean hasMorePages = false;

    /**
     * Starts at 0 and is overwritten with the server's page size on each applied response.
     */
    private int pageSize = 0;

    /**
     * Current category; the tag check in requestRooms and the comparison in applyMainModel both
     * read it, so it must be set before a request is sent for a new category.
     */
    private int categoryId = NO_CATEGORY;

    /**
     * Page counter; refresh and category switches reset it to 1, and load-more raises it by one
     * before each request.
     */
    private int pageNum = 1;

    // 定义 RefreshMode 作为刷新的模式
    enum RefreshMode {
        /**
         * requestRooms and applyMainModel take MainActivity.RoomLoadMode, and applyMainModel maps
         * each of its four values onto the matching constant here for updateRooms.
         */
        INIT,
        FRESH,
        LOAD_MORE,
        BACK_FROM_OTHRE
    }

    // 第一次请求数据使用
    private boolean needInit = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_main2;
    }


    /**
     * Closes this screen when the "finishActivitylogin" broadcast arrives; it is registered in
     * initViews and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("finishActivitylogin".equals(intent.getAction())) {
                finish();
            }
        }
    };


    @Override
    protected void initViews() {
        // Stored before initRecyclerView, which reads context to size the grid spacing and build
        // the state view.
        context = this;
        refreshLayout = getViewById(R.id.refreshLayout);
        roomRecyclerView = getViewById(R.id.recyclerView);
        dryingListView = findViewById(R.id.mainDryingList);
        // The banner header is inflated with the content view only for layout parameters and is
        // not attached; it joins the list through addHeaderView below.
        View header = LayoutInflater.from(this).inflate(R.layout.main_banner_layout, findViewById(android.R.id.content), false);
        bannerView = header.findViewById(R.id.main_banner_roll_header_view);
        gameTypeLayout = findViewById(R.id.main_game_type_layout_view);
        topButton = findViewById(R.id.mainTop);
        setupBanner();
        // Creates roomsAdapter and networkStateView, so addHeaderView, loadLipstickEntry and
        // initListener must all run after this call.
        initRecyclerView();
        registerFinishReceiver();
        roomsAdapter.addHeaderView(header);
        gameTypeLayout = findViewById(R.id.main_game_type_layout_view);
        topButton = findViewById(R.id.mainTop);
        // 游戏搜索,收藏
        gameSearchView = findViewById(R.id.mainGameSearch);
        collectButton = findViewById(R.id.main_game_collect_but);
        chargeButton = findViewById(R.id.main_bottom_charge_but);

        balanceText = findViewById(R.id.main_bottom_balance_show_view);
        treasureTimeText = findViewById(R.id.main_bottom_treasure_time_show_view);

        accountButton = findViewById(R.id.main_bottom_enter_my_account_but);

        // 游戏房间分类
        categoryRecyclerView = (RecyclerView) findViewById(R.id.category_recycler_view);
        // 底部开宝箱图标
        boxTypeView = findViewById(R.id.main_bottom_box_type_view);

        gameTypeRightLayout = (LinearLayout) findViewById(R.id.main_game_type_right_layout);
        roomCollectedLayout = (LinearLayout) header.findViewById(R.id.main_room_collected_layout);

        collectedTitleText = header.findViewById(R.id.main_room_collected_title_view);

        //设置字体
        balanceText.setTypeface(AppConfig2.typefaceBold);
        treasureTimeText.setTypeface(AppConfig2.typefaceBold);
        collectedTitleText.setTypeface(AppConfig2.typefaceBold);

        dryingListView.setVisibility(View.VISIBLE);

        chargeButton.setVisibility(AppConfig2.chargeEnabled ? View.VISIBLE : View.INVISIBLE);

        GoldUtils.setGoldStyle(findViewById(R.id.commenGold));
        // The first argument is the fallback channel name; that name and "maintain" show the
        // search entry and hide the collect button, and every other channel gets the opposite.
        String copyChannel = ManifestUtil.getAppMetaDataChannelName(this, "woaizhuawawapro");
        if (copyChannel.equals("woaizhuawawapro") || copyChannel.equals("maintain")) {//主渠道
            gameSearchView.setVisibility(View.VISIBLE);
            collectButton.setVisibility(View.GONE);
        } else {
            gameSearchView.setVisibility(View.GONE);
            collectButton.setVisibility(View.VISIBLE);
        }
        isOverlayer();
        loadLipstickEntry();
    }

    /**
     * 判断间隔弹出 悬浮窗
     */
    public void isOverlayer() {
        // Stores the time of the last showing under "floatingWindowCloseTime" and shows the
        // floating window again only when TimeUtils.equation of that time and now is 1 or more;
        // each showing resets the stored time to now.
        long time = PreTemp.getLong(this, "floatingWindowCloseTime", 0L);
        long v = TimeUtils.equation(time, System.currentTimeMillis());
        if (v >= 1) {
            FloatWindowManager.getInstance().applyOrShowFloatWindow(context);
            PreTemp.putLong(this, "floatingWindowCloseTime", System.currentTimeMillis());
        }
    }

    private int lipstickIndex = 0;

    /**
     * Puts a lipstick entry with id -5 and item type 2 at lipstickIndex when the stored settings
     * enable it; lipstickIndex then grows, so a second call puts its entry after the first. Any
     * exception while reading the settings is printed and the list is left as is.
     */
    private void loadLipstickEntry() {
        try {
            lipstickModel = PreFile.readLipstickEnable(context);
            if (lipstickModel.isRoomLipstickShow()) {
                //口红入口
                PRoomModel lipstickModel2 = new PRoomModel();
                lipstickModel2.setId(-5);
                lipstickModel2.setTitle(lipstickModel.getRoomLipstickTitle());
                lipstickModel2.setCoverPic(lipstickModel.getRoomLipstickPictureUrl());
                lipstickModel2.setItemType(2);
                rooms.add(lipstickIndex, lipstickModel2);
                lipstickIndex++;
                roomsAdapter.setNewData(rooms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        bannerView.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                openInviteCode();
            }
        });
        // 游戏搜索
        gameSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInviteCode();
            }
        });
        dryingListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoActivity.newInstance().goDryingList(context, 0, "");

            }
        });
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps closer together than 1000 ms are ignored; the top button is hidden a second
                // after the jump to the first position.
                if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000)) {
                    roomRecyclerView.scrollToPosition(0);
                    HandlerUtil.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            topButton.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isLoading is checked here and isFreshing in the load-more listener so that one
                // indicator is closed before the other action starts.
                if (isLoading()) {
                    refreshLayout.finishLoadMore();
                }
                pageNum = 1;
                hasMorePages = false;
                refreshLayout.setEnableLoadMore(true);
                // Refresh reloads the first page of the current category, with load-more enabled
                // again and hasMorePages cleared until the response sets it.
                requestRooms(categoryId, MainActivity.RoomLoadMode.FRESH, pageNum, pageSize, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (isFreshing()) {
                    refreshLayout.finishRefresh();
                }
                LogUtils.debug("tag", "haspages:" + hasMorePages);

                // A next page is requested only while the last response reported more pages;
                // otherwise the footer is closed in its no-more-data state and pageNum stays
                // unchanged.
                if (hasMorePages == true) {
                    pageNum = pageNum + 1;
                    requestRooms(categoryId, MainActivity.RoomLoadMode.LOAD_MORE, pageNum, pageSize, false);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.finishLoadMore();
                }
            }
        });
        networkStateView.setOnRefreshListener(new NetworkStateView.RefreshListener() {

            @Override
            public void onRefresh() {
                // 判断是否为第一次加载数据
                if (mainModel == null) {
                    // mainModel is still null only when no index response has been applied yet, so
                    // the retry repeats the whole first load rather than one category page.
                    loadMainData();
                } else {
                    requestRooms(categoryId, MainActivity.RoomLoadMode.INIT, 1, pageSize, false);
                }
            }
        });
        roomsAdapter.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            public void onThrottledItemClick(View view, int position) {
                PRoomModel model = roomsAdapter.getData().get(position);
                // Id -5 marks the lipstick entry inserted by loadLipstickEntry or applyMainModel;
                // it opens a web page from the stored settings, and every other room goes to the
                // invite-code screen.
                if (model != null && model.getId() == -5) {
                    //口红入口点击  返回口红地址
                    try {
                        LipstickEnableModel lipstickModel = PreFile.readLipstickEnable(context);
                        GoActivity.newInstance().goWebView(context, lipstickModel.getRoomLipstickTitle(),
                                lipstickModel.getLipstickUrl(), 3);
                        StatisticsUtils.newInstance().clickLipstick(context, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    openInviteCode();
                }
            }
        });

        collectButton.setOnClickListener(new ThrottledClickListener(100) {
            @Override
            public void onSingleClick(View v) {
                openInviteCode();
            }
        });

        chargeButton.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                openInviteCode();
            }
        });

        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInviteCode();
            }
        });

        balanceText.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                openInviteCode();
            }
        });


        boxTypeView.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                openInviteCode();
            }
        });


        gameTypeRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A category change is ignored while either indicator is active, and also when the
                // strip has no adapter or no items.
                if (isLoading() || isFreshing()) {
                    return;
                }
                // 滚向下一组数据
                PCategoryAdapter adapter = (PCategoryAdapter) categoryRecyclerView.getAdapter();
                if (adapter == null || adapter.getData() == null || adapter.getData().size() < 1) {
                    return;
                }
                int position = adapter.getSelectedPosition();
                // When the current category id is 0, the collected header is hidden and selection
                // goes back to position 0. Otherwise it moves one step right and stays put at the
                // end: with 4 categories and position 3 selected, position stays 3 and that
                // category is reloaded.
                if (categoryId == 0) {
                    roomCollectedLayout.setVisibility(View.GONE);
                    collectButton.setBackgroundResource(R.mipmap.m_top_collect_normal);
                    position = 0;
                } else {
                    if (position < categories.size() - 1) {
                        // 如果不是最后一个,则滚向下一个
                        position += 1;
                    }
                }
                categoryRecyclerView.smoothScrollToPosition(position);
                categoryAdapter.setSelectedPosition(position);
                // Calls the adapter callback directly, so the grid is cleared and the chosen
                // category is requested exactly as if it had been tapped.
                onTopSelectedCallBackListener(position);
            }
        });

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
        // Runs after initViews and initListener, so networkStateView and the adapters already
        // exist when the response arrives.
        loadMainData();
    }

    private void registerFinishReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishActivitylogin");
        registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * 完善邀请码
     */
    private void openInviteCode() {
        GoActivity.newInstance().goInviteCode(context, 5);
    }


    /**
     * Without a connection only a toast is shown and nothing is sent. Otherwise the index is
     * requested with an empty category, and category 0 is passed to getTouristIndex with this
     * activity as callback, which makes the tag that onSuccess accepts.
     */
    protected void loadMainData() {
        // 判断网络状态做出相应处理
        if (!NetworkUtil.isConnected(context)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(getResources().getString(R.string.network_error));
                }
            });

        } else {
            MainParame parame = new MainParame();
            parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
            parame.setPageNum("" + pageNum);
            parame.setCategoryId("");
            WawaApi.getTouristIndex(this, false, parame, 0, this);
        }

    }

    /**
     * 更新数据
     *
     * @param category
     * @param mode
     */
    private void requestRooms(final int category, final MainActivity.RoomLoadMode mode, int pageNum, int pageSize, boolean refreshByPage) {
        MainParame parame = new MainParame();

        parame.setCategoryId("" + category);

        // Every call shown passes false, so the page size is left out of the request and the
        // server chooses it.
        if (refreshByPage) {
            parame.setPageSize("" + pageSize);
        }
        // Both branches send the page number as text; a value of 0 is sent as "0".
        if (pageNum != 0) {
            parame.setPageNum("" + pageNum);
        } else {
            parame.setPageNum("0");
        }


        parame.setTimeStamp(DateUtil.getCurrentTimeMillis());

        WawaApi.getTouristIndex(this, false, parame, categoryId, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject response) {
                // The tag ends in ",<category>" because getTouristIndex gets the current
                // categoryId. A response is applied only if that tag still equals categoryId, so a
                // late answer for a category the user has already left only stops the refresh
                // indicators.
                String[] split = tag.split(",");
                // Code 1 is the only case that parses the body; code 5 shows the no-network view,
                // and any other code just closes the indicators.
                if (1 == code) {
                    // 切换分类
                    if (2 == split.length && Integer.valueOf(split[1]) == categoryId) {
                        needInit = false;
                        // The field is overwritten before applyMainModel, so updateHasPages reads
                        // the page flag of this same response.
                        mainModel = (PMainOutModel) FaseJsonUtils.toJSONBean(response.toString(), PMainOutModel.class);
                        applyMainModel(mainModel, category, mode);
                    } else {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        return;
                    }

                } else {
                    if (5 == code) {
                        networkStateView.showNoNetwork();
                    }
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (5 == code) {
                    networkStateView.showNoNetwork();
                } else {
                    networkStateView.showError();
                }
            }
        });
    }

    /**
     * 更新数据
     *
     * @param mainModel
     * @param category
     * @param mode
     */
    private void applyMainModel(final PMainOutModel mainModel, final int category, final MainActivity.RoomLoadMode mode) {
        // Takes the page flag and page size from the response and, while categoryId is still the
        // sentinel, adopts the first category's id, for example -9 becomes the id of the first
        // category in the list.
        if (mainModel != null) {
            hasMorePages = mainModel.isHaspages();
            pageSize = mainModel.getPageSize();
            if (categoryId == NO_CATEGORY && mainModel.getCategory() != null && mainModel.getCategory().size() > 0) {
                categoryId = mainModel.getCategory().get(0).getCategoryId();
            }
        }
        // The entry is added to the model's own room list, so that list holds it too.
        List<PRoomModel> roomList = mainModel.getRoomList();
        // The list the server returns gets the lipstick entry at position 0 on every load except a
        // load-more page. The
        // click handler recognises the entry by id -5, and item type 2 lets the adapter lay it out
        // differently.
        if (mode != MainActivity.RoomLoadMode.LOAD_MORE && lipstickModel != null && lipstickModel.isRoomLipstickShow()) {
            //口红入口
            PRoomModel lipstickModel2 = new PRoomModel();
            lipstickModel2.setId(-5);
            lipstickModel2.setTitle(lipstickModel.getRoomLipstickTitle());
            lipstickModel2.setCoverPic(lipstickModel.getRoomLipstickPictureUrl());
            lipstickModel2.setItemType(2);
            roomList.add(0, lipstickModel2);
        }
        // When the category matches, the load mode chooses the update. Otherwise the model is
        // stored and the header and rooms are rebuilt as a first load.
        if (categoryId == category) {
            switch (mode) {
                case INIT:
                    // bindHeader 放置在 updateRooms之前
                    bindHeader(mainModel);
                    updateRooms(roomList, RefreshMode.INIT);
                    break;
                case FRESH:
                    updateRooms(roomList, RefreshMode.FRESH);
                    break;
                case LOAD_MORE:
                    updateRooms(roomList, RefreshMode.LOAD_MORE);
                    break;
                case BACK_FROM_OTHRE:
                    updateRooms(roomList, RefreshMode.BACK_FROM_OTHRE);
                    break;
            }
        } else {
            if (mainModel != null) {
                this.mainModel = mainModel;
                bindHeader(mainModel);
                updateRooms(roomList, RefreshMode.INIT);
            }
        }
        // After any of these branches the balance is taken from the response's account, and the
        // box text and icon are set to fixed resources.
        balanceText.setText(mainModel.getAccount().getBalance() + "");
        treasureTimeText.setText(R.string.open_box_tow);
        boxTypeView.setImageResource(R.mipmap.c_box_2);
    }

    // 绑定房间分类以及banner
    private void bindHeader(PMainOutModel mainModel) {
        // needInit is set to true only by handleTouristIndex and to false by each applied
        // requestRooms response. So the strip and banner are built from the first index response,
        // and later category or refresh answers leave them untouched.
        if (!needInit) {
            return;
        }
        categories = mainModel.getCategory();

        // The first category is marked selected only when there are at least two; a single
        // category is left unmarked.
        if (categories != null && categories.size() > 1) {
            categories.get(0).setSelected("1");
        }
        // 添加分类适配器
        categoryAdapter = new PCategoryAdapter(categories);
        categoryAdapter.setListener(this);

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this);
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);

        categoryAdapter.bindToRecyclerView(categoryRecyclerView);

        // 房间banner
        banners = mainModel.getBanner();
        if (banners != null && banners.size() > 0) {
            // The loader and images are set after setupBanner has set the style, then start begins
            // the banner; with no banners the view is hidden.
            bannerView.setImageLoader(new GlideImageLoader());
            bannerView.setImages(banners);
            bannerView.start();
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    // 更新游戏房间
    private void updateRooms(List<PRoomModel> roomList, RefreshMode mode) {
        // Load-more appends the page and leaves the current rows in place, and refresh replaces
        // the rows only when the page is not empty. A first load always replaces the rows and
        // shows the empty view when there are none.
        if (mode == RefreshMode.LOAD_MORE) {
            updateHasPages();
            refreshLayout.finishLoadMore();
            if (roomList != null && roomList.size() > 0) {
                roomsAdapter.addData(roomList);
            }
        } else if (mode == RefreshMode.FRESH) {
            refreshLayout.finishRefresh();
            if (roomList != null && roomList.size() > 0) {
                roomsAdapter.setNewData(roomList);
            }
        } else if (mode == RefreshMode.INIT) {
            roomsAdapter.setNewData(roomList);
            updateHasPages();
            if (roomList == null || roomList.size() < 1) {
                networkStateView.showEmpty();
            }
        } else {
            // The remaining mode replaces the rows; when the list is null or empty it empties the
            // grid and shows the empty view.
            if (roomList == null || roomList.size() < 1) {
                roomsAdapter.replaceData(new ArrayList<PRoomModel>());
                networkStateView.showEmpty();
            } else {
                roomsAdapter.replaceData(roomList);
                updateHasPages();
            }
        }
    }

    // 更新是否有能够加载更多
    private void updateHasPages() {
        // Reads the field mainModel, which both response paths set before calling applyMainModel.
        hasMorePages = mainModel.isHaspages();
        String printstr = hasMorePages ? "有更多的房间" : "没有更多的房间";
    }

    private void setupBanner() {
        // 先设置样式,之后再设置图片
        bannerView.setBannerStyle(1);
        bannerView.setIndicatorGravity(7);
    }

    public void initRecyclerView() {
        refreshLayout.setRefreshHeader(new PullRefreshHeader02(this));
        refreshLayout.setRefreshFooter(new PullRefreshFooter02(this));

        // Gap for the grid decoration: half the screen width minus dip2px of 166 minus 20. For
        // example a width of 1080 and a dip2px result of 498 give 540 - 498 - 20 = 22.
        int  size = DisplayUtil.getMobileWidth(context)/2 - DisplayUtil.dip2px(context,166.0f) - 20;

        roomRecyclerView.addItemDecoration(new SpaceItemDecoration(0,size,20));
        // 房间列表
        roomsAdapter = new PRoomsAdapter(rooms);
        // Two columns; the header view is added to this adapter later in initViews.
        gridLayoutManager = new GridLayoutManager(this, 2);
        roomRecyclerView.setLayoutManager(gridLayoutManager);
        roomRecyclerView.setAdapter(roomsAdapter);

        roomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int position = gridLayoutManager.findFirstVisibleItemPosition();
                // The top button appears when the first visible adapter position is 7 or more,
                // which includes the header, and is hidden otherwise, each time the scroll state
                // changes.
                if (position > 6) {
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
            }
        });
        networkStateView = new NetworkStateView(context);
        LinearLayout.LayoutParams stateParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        networkStateView.setLayoutParams(stateParam);
        networkStateView.setmContainerHeight(DisplayUtil.dip2px(context, getResources().getDimension(R.dimen.value_60dp)));
        networkStateView.setmEmptyText(getResources().getString(R.string.no_room));
        // networkStateView is the adapter's empty view, and setHeaderAndEmpty(true) keeps the
        // banner header visible when the list is empty, loading or in an error state.
        roomsAdapter.setEmptyView(networkStateView);
        roomsAdapter.setHeaderAndEmpty(true);
    }


    @Override
    public void onTopSelectedCallBackListener(int position) {
        refreshLayout.setEnableLoadMore(true);
        roomsAdapter.replaceData(new ArrayList<PRoomModel>());
        networkStateView.setmEmptyText(getResources().getString(R.string.no_room));
        networkStateView.showLoading();
        // The position must index categories, which bindHeader filled from the first index
        // response.
        categoryId = categories.get(position).getCategoryId();
        pageNum = 1;
        hasMorePages = false;
        requestRooms(categories.get(position).getCategoryId(), MainActivity.RoomLoadMode.INIT, pageNum, pageSize, false);
    }

    @Override
    public void setCollectIconDissmiss() {

        collectButton.setBackgroundResource(R.mipmap.m_top_collect_normal);
        roomCollectedLayout.setVisibility(View.GONE);

    }

    @Override
    public boolean isLoading() {
        return refreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing;
    }

    @Override
    public boolean isFreshing() {
        return refreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Loading;
    }

    @Override
    public void cancelFreshAndLoad() {
        if (isFreshing()) {
            refreshLayout.finishRefresh();
        }
        if (isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            exitBy2Click();
        }
        return false;
    }

    /**
     * A first press shows a toast and opens a 2000 ms window. A second press within it shows a
     * dialog where one button keeps the user here and the other finishes the activity. The timer
     * clears the flag on its own thread.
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
            new TipDialog(context, getString(R.string.exit_popup)).setBuilder(
                    new TipDialog.Builder(context)
                            .setButtonStyle(TipDialog.DialogStyle.TOW)
                            .setOkText(getString(R.string.in_the_play_while))
                            .setCancelText(getString(R.string.see_you_tomorrow))
                            .setTitle(getString(R.string.would_like_reset) + "\n" + getString(R.string.recur_open_box))
                            .setListener(new ConfirmCallback() {
                                @Override
                                public void onOk(String content, View view) {

                                }

                                @Override
                                public void onCancel(String content, View view) {
                                    finish();
                                }
                            })
            ).display();
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject response) {
        // Only the tourist-index response whose request was tagged with category 0 is handled
        // here. That is the tag loadMainData passes; any other tag is ignored.
        if (tag.equals("http://api.example/mobile/index/touristIndex,0")) {
            handleTouristIndex(code, tag, message, response);
        }
    }

    private void handleTouristIndex(int code, String tag, String message, JSONObject response) {
        // 判断返回状态是否正确
        if (1 == code) {
            // needInit is set to true just before applyMainModel so that bindHeader builds the
            // category strip and banner from this response.
            mainModel = (PMainOutModel) FaseJsonUtils.toJSONBean(response.toString(), PMainOutModel.class);
            needInit = true;
            // Category -1000 does not equal categoryId, which is the sentinel or a real id by
            // then, so applyMainModel takes its rebuild branch. Suppose the first category id is
            // 3: categoryId becomes 3, 3 != -1000, and the header and rooms are bound as a first
            // load.
            applyMainModel(mainModel, -1000, MainActivity.RoomLoadMode.INIT);
        } else if (5 == code) {
            networkStateView.showNoNetwork();
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The application's lipstick object gets this activity and state 1 while it is in the
        // foreground; onPause sets state 0 again.
        MyApp.shareInstance().getLipstick().setActivity(this);
        MyApp.shareInstance().getLipstick().setState(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApp.shareInstance().getLipstick().setState(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerFinishReceiver in initViews, so the receiver stays registered for as
        // long as this activity exists.
        unregisterReceiver(finishReceiver);
    }
}
