/*
 * Runs one claw-machine game room: it reads the room and any running game from the launching
 * Intent, plays the room's two camera feeds, and takes the player through queueing, starting or
 * holding a game, steering, catching and the result. Outgoing commands go through SocketCommands
 * and SocketSendModel, and replies arrive as broadcasts that socketReceiver passes to
 * GameSocketHandler or GameLongSocketHandler. Those handlers and the dialog callbacks share the
 * gameStatus field and call showGameStatus to lay out the controls. Setup runs in onFirstListener
 * (initExtras, initReceivers, finishRoomSetup), and teardown runs in finishPageOut and onDestroy.
 */
package com.hi.pejvv.ui.game.news03;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.base.BaseWaActivity;
import com.hi.pejvv.callback.ActivityMessageListener;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.config.AppConstants;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.PreferenceConfig;
import com.hi.pejvv.config.UserSession;
import com.hi.game.model.MenuItem;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.home.PPlayingModel;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.model.room.SocketLongResultModel;
import com.hi.pejvv.model.room.SocketResultModel;
import com.hi.pejvv.model.room.SocketSendModel;
import com.hi.pejvv.socket.SocketConfig;
import com.hi.pejvv.socket.SocketLog;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.logging.SocketCommands;
import com.hi.pejvv.net.Packet;
import com.hi.pejvv.net.SocketThreadManager;
import com.hi.pejvv.ui.account.box.opener.BoxOpenHelper;
import com.hi.app.ui.game.help.WebPlayListener;
import com.hi.pejvv.ui.game.listener.GameEventListener;
import com.hi.pejvv.ui.game.listener.GameStateListener;
import com.hi.game.widget.CloseOrWatchDialog;
import com.hi.game.widget.GiftDetailPop;
import com.hi.game.widget.RoomHistoryPop;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import android.os.CountDownTimer;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.GoldUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.MediaUtils;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.ThreeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.GameResultParame;
import com.hi.pejvv.volley.bean.GameRoomCollectionParame;
import com.hi.pejvv.volley.bean.PlayGameParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.dialog.TipDialog;
import com.hi.pejvv.widget.opendanmaku.BarrageView;
import com.hi.pejvv.widget.toast.AdaptiveToast;
import com.hi.pejvv.widget.toast.GameStatusToast;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Serves as the click listener for every button wired in initReceivers and receives the base
 * activity's first-run and resume callbacks through ActivityMessageListener. It also gets
 * web-player results through WebPlayListener. As the ResponseCallback it handles the collection
 * and game-result HTTP replies, which onSuccess and onError tell apart by their tag string.
 */
public class MainGameRoomActivity04 extends BaseWaActivity implements View.OnClickListener, ActivityMessageListener, WebPlayListener, ResponseCallback {

    /**
     * Values held in gameStatus. showGameStatus has a layout branch for statuses 1 to 7.
     * GameSuccessStatus and GameFailureStatus have no branch there, so passing them changes no
     * views and only re-copies operationEnabled.
     */
    public static final int WaitJoinQueueStatus = 1;
    public static final int WaitGameStatus = 2;
    public static final int InGameStatus = 3;
    public static final int StartGameStatus = 4;
    public static final int WaitStartGameStatus = 5;
    public final static int HoldGameStatus = 6;
    public final static int HoldedGameStatus = 7;
    public final static int GameSuccessStatus = 8;
    public final static int GameFailureStatus = 9;
    /**
     * initRoomData chooses between these from the scheme of the first video URL. An rtmp URL
     * selects the native PLVideoTextureView, and any other URL selects the WebView players.
     */
    public static final int VIDEO_TYPE_NATIVE = 0;
    public static final int VIDEO_TYPE_WEBVIEW = 1;
    private View aimView;
    private FrameLayout videoRootView;
    private WebView webPlayerA;
    private WebView webPlayerB;
    private ImageView timeOutWatchImage, timeOutWatchTextImage;
    private ImageView timeConvertImage;
    private ImageView liveVideoImage;
    private ImageView maintainImage;
    private PLVideoTextureView liveVideoView;
    private TextView roomIdView, consumeDiamondView;
    private TextView roomNameView;
    private TextView waitNum, waitNumContent, waitNumUnit;
    private ImageView singleIcon;
    /**
     * Sound keys that playGameStatusMusic and openClickBGMusic map to raw resources. A key with no
     * mapping falls through to a resource id of 0 in playGameStatusMusic and in openClickBGMusic.
     */
    private static final int JOIN_QUEUE_MUSIC = 101;
    private static final int WAIT_CLAW_RESULT_MUSIC = 103;
    private static final int PRESS_CLAW_MUSIC = 104;
    private static final int SWITCH_MUSIC = 105;
    private static final int COMMON_MUSIC = 106;
    private static final int CLAW_FAILURE_RESULT_MUSIC = 107;
    private static final int SLOT_MUSIC = 109;
    private static final int CLAW_SUCCESS_RESULT_MUSIC = 108;
    private static final int GAME_RESULT_MUSIC = 126;
    /**
     * Unlike the sound keys, these two values go to closeMusicVolume as its rawId argument, which
     * passes them on to MediaUtils.controlGameBGMusic.
     */
    private static final int VOLUME_START_GAME = 1001;
    private static final int VOLUME_HOLD_GAME = 1002;
    private static final int COUNT_DOWN_MUSIC = 115;
    private static final int CLAW_SUCCESS_MUSIC = 124;
    private static final int CLAW_FAILURE_SOUND = 125;
    private static final String LOG_TAG = "MainGameRoomActivity";
    private Context activityContext;
    /**
     * Used by the countdown timer to check isFinishing from inside the anonymous CountDownTimer.
     * onDestroy nulls it after the timer has been cancelled.
     */
    private MainGameRoomActivity04 selfActivity;
    protected MediaUtils mediaUtils;
    private TextView remainGoldView;
    private TextView boxTimeView;
    private ImageView lookDryingListButton;
    private TextView liveTimeView;
    private RelativeLayout surfaceViewRootView;
    private LinearLayout goBackLayout, liveLoadingView;
    private ImageView boxTypeView;
    private RelativeLayout bottomView;
    private TextView watchNum, watchContent, watchContentUnit;
    private TextView currentGamerName, currentGamerHead;
    private ImageView currentGamerIcon;
    private LinearLayout currentGamerLayout;
    private Button chargeButton, switchButton, switchButton2;
    private Button historyButton, collectButton, giftButton;
    private ImageView giftImageButton, giftImageDefault;
    private FrameLayout operateLayout;
    private Button upButton, downButton, leftButton, rightButton, centerButton;
    private LinearLayout clawButton;
    private LinearLayout operateNewLayout;
    private LinearLayout operateShowLayout;
    private LinearLayout waitLayout;
    private Button joinButton;
    private TextView waitNumShow;
    private ImageView soonClawButton;
    private MediaPlayer gameMusicPlayer, clickMusicPlayer, moveMusicPlayer;

    /**
     * The default applies when the Intent carries no room or the room has an empty first video
     * URL, because initRoomData only reassigns this field when that URL is present.
     */
    private int videoType = VIDEO_TYPE_WEBVIEW;
    /**
     * Set when a failed RESULT arrives with showResult false, so the failure dialog is held back.
     * The goRecharge callback and onActivityResult show that dialog once the recharge flow
     * returns, then clear the flag.
     */
    private boolean pendingClawDialog;
    private PGameRoomOutModel roomModel;
    private PAccountModel accountModel;
    private PShareModel shareInfo;
    private PShareModel inviteShareInfo;
    private String coverPic;
    private String currentVideoUrl = "";
    private String videoAUrl;
    private String videoBUrl;
    /**
     * Identifies the current game on every command that sendCommand sends. It is taken from READY
     * or SLOT messages, or from playingModel when resuming a game, and sendConfirmCommand persists
     * it for requestGameResult.
     */
    private String gameUniqueCode;
    private long gameDuration;
    private int launchType;
    private boolean resetFlag;
    private boolean joinedFlag;
    /**
     * -1 means no status yet. showGameStatus ignores this value until a socket message or
     * initRoomGameInfo assigns a real status.
     */
    private int gameStatus = -1;
    private PPlayingModel playingModel;
    /**
     * Comes from the Intent extra "gameResult". A value of 2 without a playingModel makes
     * initRoomGameInfo query the server for the last game's result.
     */
    private int gameResultCode = -1;
    /**
     * Fallback armed by each CATCH in sendControlGameRequest. If no RESULT or SLOT message cancels
     * it within 10 seconds, it asks the server for the result over HTTP.
     */
    CountDownTimer gameResultTimer;
    /**
     * Re-enables the join button 5 seconds after a join attempt, in case no READY or QUEUE reply
     * arrives to change the controls.
     */
    public CountDownTimer clickPlayTimer = null;
    /**
     * Counts down the play time. It is started by SUCCESS or RECONNECT and cancelled by a claw
     * press, RESULT, FAILED and teardown.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer pageTimer;
    private LinearLayout titleLayout;
    private BarrageView danmakuView;
    private GameRoomViewHelper gameViewHelper;
    /**
     * Records that pauseLive ran for the WebView player, so restartLive calls the page's onResume
     * function only once per pause.
     */
    private boolean livePaused = false;
    private boolean pageFinished = false;
    /**
     * True while camera A is shown. Camera B also shows the aim overlay, both in
     * refreshVideoSource and when the native player renders its first frame.
     */
    private boolean isVideoA = true;
    private boolean hideCountDown;
    /**
     * Set by the SLOT message and cleared on results and hold failures. It makes the countdown's
     * first phase use HoldedGameStatus instead of WaitStartGameStatus.
     */
    private boolean slotMode = false;
    /**
     * Set by a manual or automatic claw and cleared when a new game is confirmed. It stops the
     * countdown's onFinish from sending a second CATCH and stops the 5-second hurry-up images from
     * appearing.
     */
    private boolean clawPressed;
    /**
     * Set only by the second switch button. controlPlayVideo then re-enables that button once the
     * new stream reports prepared or an error.
     */
    private boolean switchPending = false;
    /**
     * False from SUCCESS, through startOrHoldGameOperateUI, until showGameStatus reaches
     * WaitJoinQueueStatus or WaitGameStatus. While false, the back, charge, box, drying-list and
     * customer-service actions only show a toast, and the back key is swallowed.
     */
    private boolean operationEnabled = true;
    private boolean collected;
    /**
     * While true, reconnect broadcasts do not re-send registration. startConnectSocket clears it,
     * and closeConnectSocket or a cancelled start sets it.
     */
    private boolean socketClosed = false;
    private List<String> pics;
    /**
     * Stays false unless changed elsewhere, in which case sendLogMsg prints nothing and the
     * protocol trace calls throughout the class have no output.
     */
    private boolean logEnabled = false;
    /**
     * Set by OFFLINE for this room and cleared by ONLINE. While set, READY messages are ignored
     * and returning to the join layout shows the maintenance image.
     */
    private boolean machineOffline = false;
    /**
     * Current player from the NOTIFY message; 0 means none has been reported, and
     * openPlayerProfile does nothing in that case.
     */
    private int playerId;
    private String playerNickname;
    private String playerPortrait;
    private RoomHistoryPop historyPopup;
    /**
     * True while the start or hold countdown sound and dialog are active. It is reset by every
     * start, hold, cancel and error path of that dialog.
     */
    private boolean startingGame = false;
    /**
     * Set once the player accepts a start or hold. clawStatusDialog does nothing while it is true,
     * so a result dialog cannot appear during the new game until RESULT, requestGameResult or a
     * result dialog's finish clears it.
     */
    private boolean startClicked = false;
    private Dialog gameDialog;
    /**
     * Blocks clawStatusDialog from showing a second result dialog until the current one reports
     * onFinish, or the start dialog closes.
     */
    private boolean resultDialogShowing = false;
    /**
     * When true, the share and recharge popups are anchored to the result dialog's decor view
     * instead of having no anchor.
     */
    private boolean shareFromDialog = false;
    private Dialog resultDialog;
    /**
     * One-shot latches in the countdown. countdownWarned makes the opening phase fire once, and
     * countdownEndFlag makes the switch to InGameStatus fire once.
     */
    private boolean countdownWarned = false;
    private boolean countdownEndFlag = false;
    private SignalStrengthListener signalListener;
    private TelephonyManager telephonyManager;
    /**
     * Each finishRoomSetup call on the native player adds 90 degrees modulo 360, so the first call
     * turns 0 into 90.
     */
    private int displayRotation = 0;

    /**
     * Receives socket traffic and connection changes as broadcasts and calls the handlers'
     * handleMessage directly. The messages are therefore processed on the receiver's thread rather
     * than queued on the handlers.
     */
    private BroadcastReceiver socketReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context arg0, Intent arg1) {
            String actionName = arg1.getAction();
            try {
                // A socketType of 1 goes to the control-link handler and 0 goes to the room-wide
                // handler. Any other value, including the -1 default when the extra is missing, is
                // dropped.
                if ("com.ttook.pejvv.game.room.socket.action".equals(actionName)) {
                    int socketType = arg1.getIntExtra("socketType", -1);
                    Packet msgObject = (Packet) arg1.getSerializableExtra("socketMsg");
                    Message msg = new Message();
                    msg.obj = msgObject;
                    LogUtils.d(LOG_TAG, " 游戏socket 广播 socket message socketType is " + socketType);
                    if (socketType == 1) {
                        socketHandler.handleMessage(msg);
                    } else if (socketType == 0) {
                        longSocketHandler.handleMessage(msg);
                    }
                } else if ("com.ttook.pejvv.game.room.socket.connect.action".equals(actionName)) {
                    int socketType = arg1.getIntExtra("socketType", -1);
                    boolean isConnect = arg1.getBooleanExtra("isConnected", false);
                    LogUtils.d(LOG_TAG, "handler重连初始化房间信息socketType  " + socketType + " isConnect is " + isConnect);
                    if (isConnect && !socketClosed) {
                        sendLogMsg("[控制链接断开后重连]，并发送 注册 指令 " + socketType, "");
                    }
                    if (isConnect && !socketClosed) {
                        sendSocketInit(2);
                    }
                } else if ("finishGameRoom".equals(actionName)) {
                    MainGameRoomActivity04.this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only logs the flags after the base class handles the change; no game state reacts to network
     * loss here.
     */
    @Override
    public void onNetWorkChangeListener(boolean status) {
        super.onNetWorkChangeListener(status);
        LogUtils.d("newwordListener", "status:" + status + "\tisConnection:\t" + "_disableTitleBar" + "\t" + operationEnabled + "\t_pressClaw:" + clawPressed);
    }

    /**
     * Updates the signal icon from mobile or Wi-Fi strength. initSingle registers it only when a
     * SIM is present.
     */
    private class SignalStrengthListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE: {
                        try {
                            // Takes the tenth space-separated token of the signal strength's text
                            // form as a number. If that token is "-95", dbm becomes 95, which is
                            // at most 105, so the high icon shows; "-110" gives 110 and the low
                            // icon. A short string or a non-numeric token throws and is caught
                            // below.
                            String[] splitsignalStrength = signalStrength.toString().split(" ");
                            int asu = Integer.valueOf(splitsignalStrength[9]);
                            int dbm = Math.abs(asu);
                            if (dbm <= 105) {
                                showSingleView(1);
                            }
                            if (dbm > 105) {
                                showSingleView(0);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case ConnectivityManager.TYPE_WIFI: {
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // getRssi reports negative values, so the absolute value is compared. For
                        // example, -65 becomes 65, which is at most 70, giving the high icon,
                        // while -80 becomes 80, giving the low icon.
                        int fastdFirst11 = Math.abs(wifiManager.getConnectionInfo().getRssi());
                        if (fastdFirst11 <= 70) {
                            showSingleView(1);
                        }
                        if (fastdFirst11 > 70) {
                            showSingleView(0);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } else {
                showSingleView(0);
            }
        }
    }

    /**
     * Only screen-off acts, pausing video and sound. Playback resumes through onResumeListener,
     * not through the screen-on or unlock events, which are only logged.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                LogUtils.d(LOG_TAG, "开屏");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LogUtils.d(LOG_TAG, "锁屏");
                pauseLive();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                LogUtils.d(LOG_TAG, "解锁");
            }
        }
    };
    /**
     * Registered by initSingle only when no SIM is usable. On each Wi-Fi state change it applies
     * the same 70 threshold as the phone listener.
     */
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager _wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int fastdFirst11 = Math.abs(_wifiManager.getConnectionInfo().getRssi());
            if (fastdFirst11 <= 70) {
                showSingleView(1);
            }
            if (fastdFirst11 > 70) {
                showSingleView(0);
            }
        }
    };

    /**
     * Routes the base handler's messages to this activity, which is how onFirstListener and
     * onResumeListener get called.
     */
    @Override
    protected void initBasicViews() {
        mBaseWaHandler.setMessageListener(this);
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {

    }

    /**
     * The order matters. initExtras binds the views, loads the room and creates boxController;
     * initReceivers then attaches listeners to those views and to boxController; finishRoomSetup
     * then uses them.
     */
    @Override
    public void onFirstListener(int _what) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initExtras();
        initReceivers();
        finishRoomSetup();
    }

    /**
     * Restarts the video and re-enables music that onPause turned off, then refreshes the balance,
     * which may have changed on another screen. Any exception, for example from views not yet
     * bound, is printed and ignored.
     */
    @Override
    public void onResumeListener(int _what) {
        try {
            restartLive();
            musicOn = true;
            openMusicVolume();
            remainGoldView.setText(MoneyUtil.turnToMoney(UserSession.balance));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero delay so the resume callback follows onResume at once.
     */
    @Override
    protected int getResumeDelay() {
        return 0;
    }

    @Override
    public void onDefaultListener(int _what, int _type, Object _obj) {
    }

    /**
     * Opens the gift detail popup on entry when the Intent's "type" extra is 1.
     */
    private void showGiftDialogIfNeeded() {
        if (launchType == 1) {
            showGiftShowDialog();
        }
    }

    @Override
    public void onWebError(int errorcode) {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_game_room_new_02;
    }

    /**
     * initRoomData runs first so that roomModel, videoType and gameViewHelper exist before the
     * views are configured. The control buttons start disabled. The WebView branch hands both
     * players and their surrounding views to gameViewHelper, and any failure there shows a toast
     * and closes the room.
     */
    @Override
    protected void initExtras() {
        UserSession.loadAccount(this);
        initRoomData();

        singleIcon = (ImageView) getViewById(R.id.main_game_room_new_single_icon);
        roomNameView = (TextView) getViewById(R.id.main_game_room_name_view);
        goBackLayout = (LinearLayout) getViewById(R.id.game_room_go_back_layout);
        remainGoldView = (TextView) getViewById(R.id.game_room_title_remain_gold);
        chargeButton = (Button) getViewById(R.id.game_room_title_charge_but);
        boxTimeView = (TextView) getViewById(R.id.game_room_title_box_time);
        boxTypeView = (ImageView) getViewById(R.id.game_room_title_box_type_view);
        giftImageButton = (ImageView) findViewById(R.id.game_room_operate_new_gift_but_image);
        videoRootView = (FrameLayout) findViewById(R.id.main_game_room_video_root_view);

        titleLayout = (LinearLayout) getViewById(R.id.main_game_room_title_layout);
        watchNum = (TextView) getViewById(R.id.main_game_room_new_watch_num);
        watchContent = (TextView) getViewById(R.id.main_game_room_new_watch_content);
        watchContentUnit = (TextView) getViewById(R.id.main_game_room_new_watch_content_unit);
        waitNumContent = (TextView) getViewById(R.id.main_game_room_new_wait_num_content);
        waitNumUnit = (TextView) getViewById(R.id.main_game_room_new_wait_num_content_unit);
        waitNum = (TextView) getViewById(R.id.main_game_room_new_wait_num);
        currentGamerName = (TextView) getViewById(R.id.main_game_room_new_current_gamer);
        currentGamerHead = (TextView) getViewById(R.id.main_game_room_new_current_gamer_head);
        currentGamerIcon = (ImageView) getViewById(R.id.main_game_room_new_current_gamer_icon);
        currentGamerLayout = (LinearLayout) getViewById(R.id.main_game_room_new_current_gamer_layout);
        liveVideoImage = (ImageView) getViewById(R.id.main_game_room_live_video_image);
        maintainImage = (ImageView) getViewById(R.id.main_game_room_maintain_image);
        liveLoadingView = (LinearLayout) getViewById(R.id.main_game_room_new_live_loadingView);
        liveTimeView = (TextView) getViewById(R.id.main_game_room_new_live_time);
        roomIdView = (TextView) findViewById(R.id.main_game_room_id_view);
        consumeDiamondView = (TextView) findViewById(R.id.main_game_room_consume_diamond_view);
        surfaceViewRootView = (RelativeLayout) findViewById(R.id.game_room_surfaceViewrootview);
        // Both web players are created in code with the application context rather than inflated.
        // gameViewHelper.initVideoViews places them in the layout.
        webPlayerA = new WebView(getApplicationContext());
        webPlayerB = new WebView(getApplicationContext());
        bottomView = (RelativeLayout) findViewById(R.id.main_game_room_bottom_view);
        liveVideoView = (PLVideoTextureView) getViewById(R.id.main_game_room_new_live_video_view);
        timeOutWatchImage = (ImageView) getViewById(R.id.main_game_room_time_out_watch_image);
        timeOutWatchTextImage = (ImageView) getViewById(R.id.main_game_room_time_out_watch_image_text);
        giftImageDefault = (ImageView) getViewById(R.id.main_game_room_gift_image_default);

        upButton = (Button) getViewById(R.id.main_game_room_operate_new_up_but);
        downButton = (Button) getViewById(R.id.main_game_room_operate_new_down_but);
        rightButton = (Button) getViewById(R.id.main_game_room_operate_new_right_but);
        leftButton = (Button) getViewById(R.id.main_game_room_operate_new_left_but);
        centerButton = (Button) getViewById(R.id.main_game_room_operate_new_center_but);
        operateNewLayout = (LinearLayout) getViewById(R.id.main_game_room_operate_new_layout);
        operateShowLayout = (LinearLayout) getViewById(R.id.game_room_operate_new_show_layout);
        operateLayout = (FrameLayout) getViewById(R.id.game_room_operate_new_operate_layout);
        joinButton = (Button) getViewById(R.id.game_room_operate_new_join_but);
        waitLayout = (LinearLayout) getViewById(R.id.game_room_operate_new_wait_layout);
        waitNumShow = (TextView) getViewById(R.id.game_room_operate_new_wait_num_show);
        giftButton = (Button) getViewById(R.id.game_room_operate_new_gift_but);
        switchButton = (Button) getViewById(R.id.game_room_operate_new_switch_but);
        collectButton = (Button) getViewById(R.id.game_room_operate_new_collect_but);
        clawButton = (LinearLayout) getViewById(R.id.game_room_operate_new_claw_but);
        soonClawButton = (ImageView) getViewById(R.id.game_room_operate_new_soon_claw_but);
        switchButton2 = (Button) getViewById(R.id.game_room_operate_new_switch_but2);
        historyButton = (Button) getViewById(R.id.game_room_histroy);
        danmakuView = (BarrageView) getViewById(R.id.main_game_room_danmaku02);
        aimView = getViewById(R.id.main_game_room_aim);
        timeConvertImage = (ImageView) findViewById(R.id.main_game_room_time_conver);
        lookDryingListButton = (ImageView) findViewById(R.id.game_room_look_drying_list);

        currentGamerHead.setTypeface(AppConfig2.typefaceRegular);
        waitNumContent.setTypeface(AppConfig2.typefaceRegular);
        waitNumUnit.setTypeface(AppConfig2.typefaceRegular);
        watchContent.setTypeface(AppConfig2.typefaceRegular);
        watchContentUnit.setTypeface(AppConfig2.typefaceRegular);
        chargeButton.setTypeface(AppConfig2.typefaceRegular);
        joinButton.setTypeface(AppConfig2.typefaceRegular);
        waitNum.setTypeface(AppConfig2.typefaceRegular);
        watchNum.setTypeface(AppConfig2.typefaceRegular);
        currentGamerName.setTypeface(AppConfig2.typefaceRegular);

        liveTimeView.setTypeface(AppConfig2.typefaceNumber);
        remainGoldView.setTypeface(AppConfig2.typefaceRegular);
        boxTimeView.setTypeface(AppConfig2.typefaceRegular);

        // Steering and claw stay disabled until a start, hold or resumed game enables them.
        changeOperationButtonStatus(false);
        if (videoType == VIDEO_TYPE_WEBVIEW) {
            try {
                if (roomModel != null) {
                    gameViewHelper.loadCover(timeConvertImage, roomModel.getCoverPic());
                }
                liveVideoImage.setVisibility(View.GONE);
                liveLoadingView.setVisibility(View.GONE);
                webPlayerA.setVisibility(View.VISIBLE);
                webPlayerB.setVisibility(View.INVISIBLE);
                liveVideoView.setVisibility(View.GONE);
                if (gameViewHelper != null) {
                    View timeView = findViewById(R.id.main_game_room_bottom_time_view);
                    View settingView = findViewById(R.id.main_game_room_video_relative_setting_view);
                    gameViewHelper.initVideoViews(this, webPlayerA, webPlayerB, videoRootView,
                            bottomView, titleLayout, timeView, settingView);
                    gameViewHelper.setWebPlayListener(this);
                    if (roomModel != null) {
                        gameViewHelper.initVideoUrls(roomModel.getVideoAUrl(), roomModel.getVideoBUrl(), VIDEO_TYPE_NATIVE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UIUtils.showToast("game room error");
                finish();
            }
        } else {
            liveVideoImage.setVisibility(View.VISIBLE);
            liveLoadingView.setVisibility(View.GONE);
            webPlayerA.setVisibility(View.GONE);
            webPlayerB.setVisibility(View.GONE);
            liveVideoView.setVisibility(View.VISIBLE);
        }

        // An empty URL loads the default portrait into the current-player icon.
        showFaceImageView("");

        if (roomModel != null) {
            GlideUtils.loadCroppedImage(activityContext, roomModel.getCoverPic(), giftImageButton, R.drawable.room_operate_gift_but_new_selector, 5,
                    UIUtils.getColor(R.color.main_text_color), 6);
        }

        // Created last because initReceivers sets its dismiss callback and finishRoomSetup opens
        // it; both run after this method.
        boxController = new BoxOpenHelper(activityContext, boxTypeView, boxTimeView, remainGoldView);
        BroadCastUtils.sendBoradCast(activityContext, "browerHistry");
        GoldUtils.setGoldStyle((View) findViewById(R.id.commonGold));
        GoldUtils.setGoldStyle((View) findViewById(R.id.main_game_room_consume_diamond_view_image));
        GlideUtils.loadResourceImage(activityContext, R.mipmap.room_look_drying_list, lookDryingListButton);
    }

    /**
     * Opens the box helper in its non-interactive mode, fills the room from roomModel, and shows
     * the guide the first time if the app config allows. Exceptions are printed and ignored, so a
     * partial setup leaves the screen open.
     */
    private void finishRoomSetup() {
        try {
            chargeButton.setVisibility(AppConfig2.showRecharge ? View.VISIBLE : View.INVISIBLE);
            showGiftDialogIfNeeded();
            boxController.openBox(false, 0);
            initRoomGameInfo();
            closeMusicVolume(VOLUME_HOLD_GAME, 1);

            if (!PreferenceConfig.isGameLoaded && AppConfig2.showGuide) {
                showRoomGuideDialog(302);
            }
            if (videoType == VIDEO_TYPE_NATIVE) {
                // The native player is rotated by a further 90 degrees; from the initial 0 this
                // gives 90.
                displayRotation = (displayRotation + 90) % 360;
                liveVideoView.setDisplayOrientation(displayRotation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets global room flags, builds the helper and both socket handlers, and reads the room, any
     * running game, the result code and the launch type from the Intent. It then sends
     * registration, points SocketConfig at the room's control server and registers the broadcast
     * and signal receivers.
     */
    private void initRoomData() {
        AppConfig2.inGameRoom = true;
        activityContext = this;
        selfActivity = this;
        gameViewHelper = new GameRoomViewHelper(this);
        AppConfig2.gameRoomOpen = true;

        // The handlers must exist before registerSocketReceiver, because socketReceiver calls them
        // directly as soon as broadcasts arrive.
        socketHandler = new GameSocketHandler(this);
        longSocketHandler = new GameLongSocketHandler(this);

        roomModel = (PGameRoomOutModel) MainGameRoomActivity04.this.getIntent().getSerializableExtra("gameInfoModel");
        playingModel = (PPlayingModel) MainGameRoomActivity04.this.getIntent().getSerializableExtra("playingModel");
        gameResultCode = MainGameRoomActivity04.this.getIntent().getIntExtra("gameResult", -1);
        launchType = MainGameRoomActivity04.this.getIntent().getIntExtra("type", 0);

        if (roomModel != null && !TextUtils.isEmpty(roomModel.getVideoAUrl())) {
            gameDuration = roomModel.getGameDuration();
            roomModel.setVideoAUrl(roomModel.getVideoAUrl());
            if (!roomModel.getVideoAUrl().substring(0, 7).contains("rtmp")) {
                videoType = VIDEO_TYPE_WEBVIEW;
            } else {
                videoType = VIDEO_TYPE_NATIVE;
            }
            if (!TextUtils.isEmpty(roomModel.getVideoAUrl())) {
                currentVideoUrl = roomModel.getVideoAUrl();
            }

            // lastState carries the room id for history and statistics calls; finishPageOut resets
            // it to -1.
            AppConfig2.lastState = roomModel.getRoomId();
        }
        mediaUtils = new MediaUtils();

        sendSocketInit(2);

        initConnectSocket();

        registerSocketReceiver();
        registerScreenReceiver();

        // Chooses between phone-signal and Wi-Fi monitoring for the signal icon.
        initSingle();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initReceivers() {
        goBackLayout.setOnClickListener(this);
        currentGamerIcon.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        switchButton2.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        chargeButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        clawButton.setOnClickListener(this);
        boxTimeView.setOnClickListener(this);
        boxTypeView.setOnClickListener(this);
        giftImageButton.setOnClickListener(this);
        lookDryingListButton.setOnClickListener(this);
        findViewById(R.id.main_game_room_look_customer_service).setOnClickListener(this);

        // ACTION_DOWN starts a repeating direction command and highlights the arrow; ACTION_UP or
        // ACTION_CANCEL stops the repeats and clears the highlight. Returning false leaves the
        // button's own pressed-state handling in place.
        upButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtils.d("onTounch", "up 上离");
                    stopScheduler();
                    // updateDirection codes used by these listeners: 0 none, 1 up, 2 down, 3 left,
                    // 4 right.
                    updateDirection(0);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.d("onTounch", "down 按上");
                    scheduleMessage(v.getId(), "UP");
                    updateDirection(1);
                }
                return false;
            }
        });

        downButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtils.d("onTounch", "up 下离");
                    stopScheduler();
                    updateDirection(0);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.d("onTounch", "down 按下");
                    scheduleMessage(v.getId(), "DOWN");
                    updateDirection(2);
                }
                return false;
            }
        });

        rightButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtils.d("onTounch", "down 右离");
                    stopScheduler();
                    updateDirection(0);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.d("onTounch", "down 按右");
                    scheduleMessage(v.getId(), "RIGHT");
                    updateDirection(4);
                }
                return false;
            }
        });

        leftButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtils.d("onTounch", "down 左离");
                    stopScheduler();
                    updateDirection(0);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.d("onTounch", "down 按左");
                    scheduleMessage(v.getId(), "LEFT");
                    updateDirection(3);
                }
                return false;
            }
        });
        // Refreshes the shown balance when the box popup closes, since opening a box can change
        // it.
        boxController.setDismissCallback(new ViewClickCallback() {
            @Override
            public void onViewClick(View v) {
                updateBalance(UserSession.balance);
            }
        });
    }

    /**
     * While queued, back opens the exit dialog instead of leaving. Otherwise the room is torn down
     * and closed. During a game, when operationEnabled is false, only a toast appears.
     */
    private void handleBackPressed() {
        if (operationEnabled) {
            if (gameStatus == WaitGameStatus) {
                exitOrNoMoreRemainMoneyDialog(1);
            } else {
                finishPageOut("goback");
                finish();
            }
        } else {
            String toastContent = (String) getResources().getText(R.string.custom_toast_content);
            AdaptiveToast.makeTop(activityContext, toastContent, Toast.LENGTH_SHORT).show2();
        }
    }

    /**
     * A one-second double-tap guard applies. Nothing opens until a NOTIFY message has supplied a
     * non-zero player id.
     */
    private void openPlayerProfile(View v) {
        if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) {
            if (playerId == 0) {
                return;
            }
            GoActivity.newInstance().goHisBaby(activityContext, playerId, playerNickname, playerPortrait, 1);
        }
    }

    private void onHistoryClick(View v) {
        if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) {
            historyPopup = new RoomHistoryPop(activityContext, AppConfig2.lastState, "" + roomModel.getToyId());
            historyPopup.showBottomPopWindow();
            StatisticsUtils.newInstance().clickRoomHistroy(activityContext, AppConfig2.lastState);
        }
    }

    /**
     * Flips the local flag right away and sends the add or delete request. The button background
     * only changes when onSuccess reports the matching tag.
     */
    private void onCollectClick(View v) {
        if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) {
            playGameStatusMusic(COMMON_MUSIC);
            if (!collected) {
                collected = true;
                sendCollection("1");
            } else {
                collected = false;
                sendCollection("0");
            }
        }
    }

    private void onGiftClick(View v) {
        if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) {
            playGameStatusMusic(COMMON_MUSIC);
            showGiftShowDialog();
            StatisticsUtils.newInstance().clickRoomDetaile(activityContext, AppConfig2.lastState);
        }
    }

    /**
     * Clearing shareFromDialog makes goRecharge open its popup without the result-dialog anchor.
     */
    private void onChargeClick() {
        if (operationEnabled) {
            shareFromDialog = false;
            goRecharge(0);
        } else {
            String toastContent = (String) getResources().getText(R.string.custom_toast_content);
            AdaptiveToast.makeTop(activityContext, toastContent, Toast.LENGTH_SHORT).show2();
        }
    }

    /**
     * Asks the server whether this player may play before joining. Reply code 1 with the play flag
     * set plays the join sound, disables the join button and runs startJoinGame. Any other reply
     * shows the recharge prompt with the server's description or message, and a transport error
     * shows a timeout toast.
     */
    private void onJoinClick(View v) {
        LogUtils.d(LOG_TAG, "点击我要玩");
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        PlayGameParame parame = new PlayGameParame();
        parame.setRoomId(roomModel.getRoomId());
        WawaApi.getPlayGameEnable(activityContext, false, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject bodyObject) {
                if (code == 1) {
                    if (bodyObject.optBoolean(AppConstants.playGameResultAction)) {
                        playGameStatusMusic(JOIN_QUEUE_MUSIC);
                        if (gameViewHelper != null) {
                            gameViewHelper.setJoinButtonEnabled(joinButton, false);
                        }
                        startJoinGame();
                        pendingClawDialog = false;
                        joinedFlag = true;
                    } else {
                        showRechargeNotEnoughDialog(bodyObject.optString(AppConstants.descriptionKey));
                    }
                } else {
                    showRechargeNotEnoughDialog(message);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                UIUtils.showToast(R.string.json_parsing_overtime_error);
            }
        });
    }

    /**
     * Recharge prompt whose confirm button opens the recharge popup; cancel does nothing.
     */
    private void showRechargeNotEnoughDialog(String desc) {
        new TipDialog(activityContext, getString(R.string.my_play_rechange_notifaction))
                .setBuilder(new TipDialog.Builder(activityContext).setButtonStyle(TipDialog.DialogStyle.FOR).setOkText(getString(R.string.go_rechange))
                        .setCancelText(getString(R.string.look_again)).setTitle(desc)
                        .setListener(new ConfirmCallback() {
                            @Override
                            public void onOk(String cmd, View target) {
                                goRecharge(0);
                            }

                            @Override
                            public void onCancel(String cmd, View target) {
                            }
                        }))
                .display();
    }

    /**
     * Disables the claw and sets clawPressed before anything else, so the countdown cannot fire a
     * second CATCH. It stops the countdown and hides the hurry-up images, sends CATCH, which also
     * arms the 10-second result fallback, and returns to camera A.
     */
    private void onClawClick() {
        clawButton.setEnabled(false);
        clawPressed = true;
        soonClawButton.setVisibility(View.GONE);
        timeOutWatchImage.setVisibility(View.GONE);
        timeOutWatchTextImage.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        liveTimeView.setText("");
        changeOperationButtonStatus(false);
        playGameStatusMusic(PRESS_CLAW_MUSIC);
        LogUtils.d(LOG_TAG, "倒计时尚未结束，用户点击发送下抓指令");
        sendControlGameRequest("CATCH");
        changeSwitchVideoUI(3);
    }

    /**
     * Disables the tapped box view while opening. onError re-enables both box views if the request
     * fails.
     */
    private void onBoxClick(View v) {
        if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000L)) {
            if (operationEnabled) {
                v.setEnabled(false);
                boxController.openBox(true, 1);
                BroadCastUtils.sendBoradCast(activityContext, "updateBox");
            } else {
                String toastContent = (String) getResources().getText(R.string.custom_toast_content);
                AdaptiveToast.makeTop(activityContext, toastContent, Toast.LENGTH_SHORT).show2();
            }
        }
    }

    private void onDryingListClick() {
        if (operationEnabled) {
            if (roomModel != null) {
                GoActivity.newInstance().goDryingList(activityContext, 2, "" + roomModel.getToyId());
            }
        } else {
            String toastContent = (String) getResources().getText(R.string.custom_toast_content);
            AdaptiveToast.makeTop(activityContext, toastContent, Toast.LENGTH_SHORT).show2();
        }
    }

    private void onCustomerServiceClick() {
        if (operationEnabled) {
            ThreeUtils.sendWechatType(activityContext, MenuItem.W_COSTOM_SERVICE, "");
        } else {
            String toastContent = (String) getResources().getText(R.string.custom_toast_content);
            AdaptiveToast.makeTop(activityContext, toastContent, Toast.LENGTH_SHORT).show2();
        }
    }

    /**
     * Dispatches every click by view id. Only the two switch buttons bypass the helper methods.
     * switchPending is set before switching so controlPlayVideo later re-enables the second
     * button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_room_go_back_layout:
                handleBackPressed();
                break;

            case R.id.main_game_room_new_current_gamer_icon:
                openPlayerProfile(v);
                break;

            case R.id.game_room_histroy:
                onHistoryClick(v);
                break;

            case R.id.game_room_operate_new_collect_but:
                onCollectClick(v);
                break;

            case R.id.game_room_operate_new_gift_but:
            case R.id.game_room_operate_new_gift_but_image:
                onGiftClick(v);
                break;

            case R.id.game_room_title_charge_but:
                onChargeClick();
                break;

            case R.id.game_room_operate_new_join_but:
                onJoinClick(v);
                break;

            case R.id.game_room_operate_new_claw_but:
                onClawClick();
                break;

            case R.id.game_room_title_box_time:
            case R.id.game_room_title_box_type_view:
                onBoxClick(v);
                break;

            case R.id.game_room_operate_new_switch_but:
                changeSwitchVideoUI(switchButton);
                break;

            case R.id.game_room_operate_new_switch_but2:
                switchPending = true;
                changeSwitchVideoUI(switchButton2);
                break;

            case R.id.game_room_look_drying_list:
                onDryingListClick();
                break;

            case R.id.main_game_room_look_customer_service:
                onCustomerServiceClick();
                break;

            default:
                break;
        }
    }

    /**
     * Passes the direction code to gameViewHelper for the highlight; nothing happens before the
     * helper exists or after onDestroy releases it.
     */
    public void updateDirection(int position) {
        if (gameViewHelper != null) {
            gameViewHelper.updateDirectionView(operateNewLayout, position);
        }
    }

    /**
     * Writes the room's control host and port into the static SocketConfig before SocketLog.init.
     * A missing room or field throws, and the exception is printed and ignored.
     */
    public void initConnectSocket() {
        try {
            SocketConfig.SERVER_HOST = roomModel.getControlIp();
            SocketConfig.SERVER_PORT = roomModel.getControlPort();
            SocketLog.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears socketClosed so reconnect broadcasts re-register again, logs in and starts the socket
     * threads. heartbeatTime only picks the log text: 0 gives the first-connection text and any
     * other value the reconnection text.
     */
    public void startConnectSocket(int heartbeatTime) {
        socketClosed = false;

        SocketLog.loginSocket();
        SocketThreadManager.getInstance().startThreads();

        String content = "";
        if (heartbeatTime == 0) {
            content = getString(R.string.main_room_connection_setup);
        } else {
            content = getString(R.string.main_room_re_connection);
        }
        LogUtils.d(LOG_TAG, "startConnectSocket " + content);
        sendLogMsg(content, "");
    }

    /**
     * Only marks the link closed and logs it. The socket itself is shut down by SocketLog.shutdown
     * in finishPageOut.
     */
    public void closeConnectSocket() {
        socketClosed = true;
        sendLogMsg("关闭控制Socket", "");
    }

    /**
     * Copies the room's account, share, video and control data into fields, fills the header, and
     * registers on the long connection. It then either resumes a running game or fetches a pending
     * result. With a playingModel, it connects and registers after 100 ms and shows InGameStatus
     * with the controls enabled; otherwise a gameResultCode of 2 queries the result.
     */
    public void initRoomGameInfo() {
        sendLogMsg("=======欢迎进入游戏=======", "");
        if (roomModel != null) {
            accountModel = roomModel.getMyInfo();
            shareInfo = roomModel.getShareInfo();
            videoAUrl = roomModel.getVideoAUrl();
            videoBUrl = roomModel.getVideoBUrl();
            pics = roomModel.getPics();
            try {
                AppConfig2.currentHost = roomModel.getControlIp();
                AppConfig2.serverPort = roomModel.getControlPort();
            } catch (Exception e) {
                e.printStackTrace();
            }

            coverPic = roomModel.getCoverPic();
            inviteShareInfo = roomModel.getInviteShareInfo();
            sendLogMsg("玩家id " + accountModel.getId(), "");
            initPLVideoTextureView(0);
            roomNameView.setText(roomModel.getMachineName());
            roomIdView.setText(roomModel.getRoomId() + " - " + roomModel.getToyId());
            consumeDiamondView.setText("" + roomModel.getPrice());
            // The balance from the room payload replaces the session balance; the coupon total is
            // kept.
            UserSession.setBalanceAndCouponTotal(activityContext, accountModel.getBalance(), UserSession.couponCodeTotal);
            remainGoldView.setText(MoneyUtil.turnToMoney(UserSession.balance));
            operationEnabled = true;
            AppConstants.enableLogging = operationEnabled;
            currentGamerHead.setText("");
            currentGamerName.setText(R.string.main_room_doll_idle02);
            liveTimeView.setText("");
            sendSocketRegister();
            // The collect button starts in the state the server reports for this room.
            if (roomModel.isCollected()) {
                collected = true;
                collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_press_but);
            } else {
                collected = false;
                collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_normal_but);
            }

            saveRoomId(roomModel.getRoomId());
        }
        if (playingModel != null) {
            LogUtils.d(LOG_TAG, "直接进入房间 " + playingModel.toString());
            // The 100 ms delay runs the connect before the register command, both after the rest
            // of setup.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(LOG_TAG, "initRoomGameInfo初始化房间信息");
                    startConnectSocket(1);
                    sendSocketInit(1);
                }
            }, 100);

            gameUniqueCode = playingModel.getGameUniqueCode();
            gameStatus = InGameStatus;
            showGameStatus(gameStatus);
            changeOperationButtonStatus(true);
        } else {
            LogUtils.d(LOG_TAG, "直接进入房间 " + gameResultCode);
            if (gameResultCode == 2) {
                requestGameResult();
            }
        }
    }

    /**
     * Lays out the controls for one status. WaitJoinQueueStatus shows the join button and idle
     * header; WaitGameStatus shows the queue position; StartGameStatus shows the countdown and
     * operate panel and enables the buttons; WaitStartGameStatus, InGameStatus and
     * HoldedGameStatus show the same panel without touching the buttons; HoldGameStatus only
     * re-enables the buttons. operationEnabled becomes true only in the first two branches.
     */
    public void showGameStatus(int status) {
        LogUtils.d(LOG_TAG, "切换游戏状态 showGameStatus is " + status + " _gameIsOFFLineFlag is" + machineOffline);
        if (status == WaitJoinQueueStatus) {
            operationEnabled = true;
            switchButton.setEnabled(true);
            if (gameViewHelper != null) {
                gameViewHelper.setJoinButtonEnabled(joinButton, true);
            }
            // An offline machine puts the maintenance image back over the idle room.
            if (machineOffline) {
                isGameRoomMaintainShowUI(true);
            }
            liveTimeView.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
            waitLayout.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
            operateShowLayout.setVisibility(View.VISIBLE);
            currentGamerHead.setText("");
            currentGamerName.setText(R.string.main_room_doll_idle02);
            showFaceImageView("");
        } else if (status == WaitGameStatus) {
            operationEnabled = true;
            joinedFlag = false;
            liveTimeView.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
            joinButton.setVisibility(View.GONE);
            operateShowLayout.setVisibility(View.VISIBLE);
            waitLayout.setVisibility(View.VISIBLE);
        } else if (status == StartGameStatus) {
            joinedFlag = false;
            liveTimeView.setVisibility(View.VISIBLE);
            operateShowLayout.setVisibility(View.GONE);
            changeOperationButtonStatus(true);
            operateLayout.setVisibility(View.VISIBLE);
        } else if (status == WaitStartGameStatus) {
            liveTimeView.setVisibility(View.VISIBLE);
            operateShowLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.VISIBLE);
        } else if (status == InGameStatus) {
            liveTimeView.setVisibility(View.VISIBLE);
            operateShowLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.VISIBLE);
        } else if (status == HoldGameStatus) {
            joinedFlag = false;
            changeOperationButtonStatus(true);
        } else if (status == HoldedGameStatus) {
            liveTimeView.setVisibility(View.VISIBLE);
            operateShowLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.VISIBLE);
        }
        // Keeps the global logging switch equal to operationEnabled after every status change.
        AppConstants.enableLogging = operationEnabled;
    }

    /**
     * Called when SUCCESS confirms the start or hold. It locks room actions, tells the helper
     * which kind of game began (1 for start, 2 for hold), reports the spend, and starts a
     * full-length countdown that shows its phase changes.
     */
    public void startOrHoldGameOperateUI(int status) {
        LogUtils.d(LOG_TAG, "点击开始游戏或者霸机 startOrHoldGameOperateUI is " + status);
        operationEnabled = false;
        AppConstants.enableLogging = operationEnabled;
        hideCountDown = false;
        if (status == StartGameStatus) {
            if (gameViewHelper != null) {
                gameViewHelper.onGameStarted(1);
            }
            StatisticsUtils.newInstance().useGamePay(activityContext, "Gold", roomModel.getPrice());
        } else if (status == HoldGameStatus) {
            if (gameViewHelper != null) {
                gameViewHelper.onGameStarted(2);
            }
            StatisticsUtils.newInstance().useGamePay(activityContext, "HoldGold", roomModel.getPrice());
        }
        // The local variable shadows the field, so the countdown uses the room's current duration.
        long gameDuration = roomModel.getGameDuration();
        initLiveAllCounterDown(liveTimeView, gameDuration, true);
    }

    /**
     * Runs after the player accepts a start or hold. It resets the claw and teardown guards for
     * the new game and sends CONFIRM.
     */
    public void startOrHoldGameCallBack() {
        openMusicVolume();
        clawPressed = false;
        pageFinished = false;
        sendConfirmCommand();
    }

    /**
     * Shows the start-or-hold countdown dialog. Order code 11001 comes from READY and 11003 from
     * SLOT; both play the countdown sound. If that dialog is already showing, the method returns
     * after the sound, so repeated messages do not stack dialogs. Any exception clears
     * startingGame.
     */
    public void showStartOrHoldGameStatusUI(int orderCode, String tip) {
        try {
            if (isFinishing()) {
                return;
            }
            // An open exit dialog would hide the start dialog, so it is dismissed first.
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
                gameDialog = null;
            }
            if (gameViewHelper != null) {

                if (orderCode == 11003 || orderCode == 11001) {
                    openClickBGMusic(COUNT_DOWN_MUSIC);
                    startingGame = true;
                    // With music off, the background music is closed right after the countdown
                    // sound starts.
                    if (!musicOn) {
                        closeMusicVolume(-1, 0);
                    }
                }

                if (gameDialog != null && gameDialog.isShowing()) {
                    return;
                }
                // Cleared until the player accepts, so a result can still show while the dialog is
                // up.
                startClicked = false;
                gameDialog = gameViewHelper.showStartGameDialog(orderCode, tip, musicOn, new GameEventListener() {
                    // Accepting a start sets StartGameStatus, which sendConfirmCommand reads when
                    // it logs the game type.
                    @Override
                    public void onGameStart() {
                        LogUtils.d(LOG_TAG, "doStartGame==开始游戏");
                        gameStatus = StartGameStatus;
                        onGameStartedOrHeld();
                        if (gameViewHelper != null && joinButton != null) {
                            gameViewHelper.setJoinButtonEnabled(joinButton, true);
                        }
                        closeMusicVolume(VOLUME_START_GAME, 1);
                        changeOperationButtonStatus(true);
                        StatisticsUtils.newInstance().clickStartGame(activityContext, "0");
                    }

                    // Accepting a hold turns music off and sets HoldGameStatus before confirming.
                    @Override
                    public void onGameStop() {
                        LogUtils.d(LOG_TAG, "doHoldGame==开始霸机");
                        musicOn = false;
                        gameStatus = HoldGameStatus;
                        onGameStartedOrHeld();
                        if (gameViewHelper != null && joinButton != null) {
                            gameViewHelper.setJoinButtonEnabled(joinButton, true);
                        }
                        closeMusicVolume(VOLUME_START_GAME, 1);
                        changeOperationButtonStatus(true);
                        StatisticsUtils.newInstance().clickStartGame(activityContext, "1");
                    }

                    // Start dialog closed by time-out or cancel. Type 12002 also sends PASS and
                    // returns to the join layout; other types re-show the current status. The
                    // control link is then marked closed and the stored start and result flags are
                    // cleared.
                    @Override
                    public void onGameEvent(int type) {
                        LogUtils.d(LOG_TAG, "doStartGameFailure==开始游戏超时或者失败:" + type);
                        startingGame = false;
                        stopClickMusic();
                        if (type == 12002) {
                            sendPassCommand();
                            gameStatus = WaitJoinQueueStatus;
                        }
                        showGameStatus(gameStatus);
                        if (gameDialog != null && gameDialog.isShowing() && !isFinishing()) {
                            gameDialog.dismiss();
                        }
                        socketClosed = true;
                        saveGameStartState(0);
                        saveGameResultState(0);
                        sendLogMsg("开始游戏超时或者取消游戏", "");
                    }

                    // Hold offer ended unaccepted. Type 12002 sends PASS and returns to the queue.
                    // The loss is then shown as a failure result dialog, with the failure sound if
                    // music is on.
                    @Override
                    public void onGameResult(int type) {
                        LogUtils.d(LOG_TAG, "doHoldGameFailure==霸机超时或者失败");
                        slotMode = false;
                        startingGame = false;
                        stopClickMusic();
                        if (type == 12002) {
                            sendPassCommand();
                            gameStatus = WaitJoinQueueStatus;
                        }
                        showGameStatus(gameStatus);
                        if (musicOn) {
                            playGameStatusMusic(CLAW_FAILURE_SOUND);
                        }
                        clawStatusDialog(0, coverPic);
                        saveGameStartState(0);
                        saveGameResultState(0);
                        sendLogMsg("霸机超时或者取消", "");
                    }

                    // Restores the idle room when the dialog's own countdown ends.
                    @Override
                    public void onGameClose() {
                        LogUtils.d(LOG_TAG, "倒计时结束，自动关闭");
                        pendingClawDialog = false;
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                        changeOperationButtonStatus(false);
                        resultDialogShowing = false;
                        startClicked = false;
                    }

                    // Cancels the 5-second join timer when the dialog closes and turns music back
                    // on.
                    @Override
                    public void onGameReset() {
                        LogUtils.d(LOG_TAG, "开始或者霸机倒计时界面 - doClose - 方法:");
                        if (clickPlayTimer != null) {
                            LogUtils.d(LOG_TAG, "开始或者霸机倒计时界面 - doClose - 方法2222:");
                            clickPlayTimer.cancel();
                            clickPlayTimer = null;
                        }
                        startingGame = false;
                        musicOn = true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            startingGame = false;
        }
    }

    /**
     * The order matters: the status is shown, startClicked is set so no stale result dialog can
     * open, and CONFIRM is sent through startOrHoldGameCallBack with the new gameStatus.
     */
    private void onGameStartedOrHeld() {
        showGameStatus(gameStatus);
        startingGame = false;
        startClicked = true;
        startOrHoldGameCallBack();
        stopClickMusic();
        if (gameViewHelper != null) {
            gameViewHelper.onGameBegin();
        }
    }

    /**
     * Shows the result dialog, where result 1 is a catch and 0 a miss. It runs only when no result
     * dialog is open and no new game has been accepted. It marks the control link closed, cancels
     * the result fallback timer and replaces any older dialog. The dialog is built on the UI
     * thread because socket and timer callbacks also call this method.
     */
    public void clawStatusDialog(final int result, final String gameGiftPic) {
        LogUtils.d(LOG_TAG, "clawStatusDialog=弹出 share gameGiftPic==" + gameGiftPic + "\tGameResultDialog is " + resultDialogShowing + "\tisClickStartGameOper:" + startClicked);
        if (!resultDialogShowing && !startClicked) {
            closeConnectSocket();
            LogUtils.d(LOG_TAG, "1....clawStatusDialog=弹出 share gameGiftPic==");
            if (gameResultTimer != null) {
                gameResultTimer.cancel();
                gameResultTimer = null;
            }
            LogUtils.d(LOG_TAG, "2222....clawStatusDialog=弹出 share gameGiftPic==");
            if (isFinishing()) {
                return;
            }

            try {
                if (resultDialog != null && resultDialog.isShowing()) {
                    resultDialog.dismiss();
                    resultDialog = null;
                }
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d(LOG_TAG, "333333....clawStatusDialog=弹出 share gameGiftPic==");
                        resultDialogShowing = true;
                        if (gameViewHelper == null) {
                            return;
                        }
                        LogUtils.d(LOG_TAG, "444444....clawStatusDialog=弹出 share gameGiftPic==");

                        resultDialog = gameViewHelper.showResultDialog(result, 0, gameGiftPic, new GameStateListener() {
                            // The share button on the result dialog opens the room share info,
                            // anchored to the dialog.
                            @Override
                            public void onError(String share) {
                                LogUtils.d(LOG_TAG, "clawStatusDialog==分享微信" + share);
                                shareFromDialog = true;
                                shareSelectorDialog(shareInfo);
                            }

                            // Opens recharge from the result dialog; shareFromDialog anchors the
                            // popup to it.
                            @Override
                            public void onStart() {
                                LogUtils.d(LOG_TAG, "clawStatusDialog==去充值");
                                shareFromDialog = true;
                                goRecharge(0);
                            }

                            // Opens the invite share info, anchored to the result dialog.
                            @Override
                            public void onNotify(String notify) {
                                LogUtils.d(LOG_TAG, "clawStatusDialog==召唤外援");
                                shareFromDialog = true;
                                shareSelectorDialog(inviteShareInfo);
                            }

                            @Override
                            public void onResult(String tip) {
                            }

                            @Override
                            public void onData(Object data) {
                                LogUtils.d(LOG_TAG, "clawStatusDialog==刷新界面");

                                updateBalance(UserSession.balance);
                            }

                            // Closing the result dialog returns the room to the join layout and
                            // clears every flag that blocks the next result dialog.
                            @Override
                            public void onFinish() {
                                pendingClawDialog = false;
                                gameStatus = WaitJoinQueueStatus;
                                showGameStatus(gameStatus);
                                changeOperationButtonStatus(false);
                                resultDialogShowing = false;
                                startClicked = false;
                                shareFromDialog = false;
                            }

                            @Override
                            public void onReset() {

                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts all milliseconds down in one-second ticks, writing the remaining seconds into
     * textView and moving gameStatus through the play phases. Any running countdown is cancelled
     * first so one timer drives these fields. setStatus decides whether the opening phase is
     * shown; the change to InGameStatus is shown either way. If the timer ends without a claw
     * press, it sends CATCH itself.
     */
    public void initLiveAllCounterDown(final TextView textView, final long all, final boolean setStatus) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The first three seconds of the game count as the "waiting to start" phase.
        final long hintMoment = all / 1000 - 3;
        countDownTimer = new CountDownTimer(all, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // After the activity starts finishing, ticks cancel the timer instead of touching
                // the views.
                if (!selfActivity.isFinishing()) {
                    long time = millisUntilFinished / 1000;
                    // hideCountDown blanks the text while still counting; for example, 12400 ms
                    // left shows "12s".
                    if (!hideCountDown) {
                        textView.setText(String.format("%ss", time));
                    } else {
                        textView.setText("");
                    }
                    if (all >= hintMoment) {
                        // With all set to 30000, hintMoment is 27. The first tick, at 29 seconds,
                        // is above 27, so gameStatus becomes WaitStartGameStatus, or
                        // HoldedGameStatus after a SLOT, a single time because countdownWarned
                        // latches it.
                        if ((time > hintMoment) && (!countdownWarned)) {
                            countdownWarned = true;
                            if (!slotMode) {
                                gameStatus = WaitStartGameStatus;
                            } else {
                                gameStatus = HoldedGameStatus;
                            }

                            if (setStatus) {
                                showGameStatus(gameStatus);
                            }
                        }
                    }
                    // From 27 seconds down, gameStatus becomes InGameStatus and is shown once,
                    // latched by countdownEndFlag. countdownWarned is reset so a later countdown
                    // can warn again.
                    if (time <= hintMoment) {
                        countdownWarned = false;
                        if (!countdownEndFlag) {
                            gameStatus = InGameStatus;
                            showGameStatus(gameStatus);
                            countdownEndFlag = true;
                        }
                    } else {
                        countdownEndFlag = false;
                    }
                    // At exactly 5 seconds left, unless the claw was already pressed, the hurry-up
                    // images and the soon-claw button appear; onClawClick and onFinish hide them.
                    if (time == 5 && !clawPressed) {
                        timeOutWatchImage.setVisibility(View.VISIBLE);
                        timeOutWatchTextImage.setVisibility(View.VISIBLE);
                        soonClawButton.setVisibility(View.VISIBLE);
                    }

                } else {
                    this.cancel();
                }
            }

            // Time is up. The text and hurry-up images are cleared, and when the player has not
            // pressed the claw, this sends the CATCH with the same steps as onClawClick.
            @Override
            public void onFinish() {
                LogUtils.d(LOG_TAG, "statusOnListener 倒计时结束 提示网络异常无法获取游戏结果: ");
                if (!selfActivity.isFinishing()) {
                    textView.setText("");
                    countdownEndFlag = false;
                    soonClawButton.setVisibility(View.GONE);
                    timeOutWatchImage.setVisibility(View.GONE);
                    timeOutWatchTextImage.setVisibility(View.GONE);
                    if (!clawPressed) {
                        clawPressed = true;
                        changeSwitchVideoUI(3);
                        changeOperationButtonStatus(false);
                        LogUtils.d(LOG_TAG, "倒计时结束，主动发送下抓指令");
                        sendControlGameRequest("CATCH");
                    }
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Puts the room back to the join layout, leaves hold mode, clears the stored start and result
     * flags and sets resetFlag.
     */
    private void resetGameState() {
        slotMode = false;
        startingGame = false;
        gameStatus = WaitJoinQueueStatus;
        showGameStatus(gameStatus);
        saveGameStartState(0);
        saveGameResultState(0);
        resetFlag = true;
    }

    /**
     * Both 1 and 2 send the same registration command; any other value sends nothing.
     */
    protected void sendSocketInit(int msg) {
        if (msg == 2) {
            SocketCommands.sendRegCommand(activityContext);
        } else if (msg == 1) {
            SocketCommands.sendRegCommand(activityContext);
        }
    }

    protected void sendJoinQueue() {
        SocketCommands.sendJoinCommand(activityContext);
    }

    /**
     * Registers on the long connection that carries NOTIFY, QUEUE, ONLINE and OFFLINE messages.
     */
    protected void sendSocketRegister() {
        SocketCommands.sendLongConnect(activityContext);
    }

    /**
     * Leaves the long connection; onDestroy calls this during teardown.
     */
    protected void sendSocketQuit() {
        SocketCommands.sendLongExit(activityContext);
    }

    /**
     * Checks the session balance against the room price locally before joining. With a balance of
     * 50 and a price of 30 it connects and joins; with a balance of 20 it opens recharge and
     * re-enables the join button. A successful join also starts a 5-second timer that re-enables
     * the join button.
     */
    protected void startJoinGame() {
        if (hasEnoughBalance()) {
            postConnectSocket();
            if (clickPlayTimer != null) {
                clickPlayTimer.cancel();
                clickPlayTimer = null;
            }
            clickPlayTimer = new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (gameViewHelper != null && joinButton != null) {
                        gameViewHelper.setJoinButtonEnabled(joinButton, true);
                    }
                }
            };
            clickPlayTimer.start();
        } else {
            exitOrNoMoreRemainMoneyDialog(0);
            if (gameViewHelper != null) {
                gameViewHelper.setJoinButtonEnabled(joinButton, true);
            }
            sendLogMsg("账户余额不足", "");
        }
    }

    /**
     * Starts the socket threads after 50 ms and sends registration and JOIN after 100 ms, so the
     * commands follow the connect.
     */
    private void postConnectSocket() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startConnectSocket(0);
            }
        }, 50);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendSocketInit(1);
                sendJoinQueue();
                sendLogMsg("----------------------------", "");
                sendLogMsg("发送加入队列指令JOIN", "");
            }
        }, 100);
    }

    /**
     * Created on the main thread, so the scheduler's repeated direction messages are sent from the
     * UI thread here.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String obj = (String) msg.obj;
            sendControlGameRequest(obj);
        }
    };
    private long lastControlTime = 0;

    /**
     * Movement commands are throttled to one per 200 ms. A command at 1000 ms is sent, one at 1150
     * ms is dropped, and one at 1210 ms is sent. CATCH is not throttled and also starts the
     * 10-second result fallback timer.
     */
    protected void sendControlGameRequest(final String command) {
        if (!command.equals("CATCH")) {
            long time = System.currentTimeMillis();
            if (time - lastControlTime < 200) {
                LogUtils.d(LOG_TAG, "sendControlGameRequest" + (time - lastControlTime));
                return;
            }
            lastControlTime = time;
            LogUtils.d(LOG_TAG, "---" + lastControlTime);
            sendCommand(command);
            sendLogMsg("发送 [" + command + "] 指令", "");
        } else {
            sendCommand(command);
            sendLogMsg("发送 [" + command + "] 请求游戏结果指令", "");
            handleGameResultTimerOut(10 * 1000);
        }
    }

    /**
     * Confirms the start or hold for gameUniqueCode and persists that code, so requestGameResult
     * can query this game even after the screen is reopened.
     */
    protected void sendConfirmCommand() {
        sendCommand("CONFIRM");
        String msg;
        if (gameStatus == StartGameStatus) {
            msg = "开始游戏";
        } else {
            msg = "霸机游戏";
        }
        sendLogMsg("------------" + msg + "----------------", "");
        sendLogMsg("发送开始游戏指令CONFIRM", "");
        saveGameUniqueCode(gameUniqueCode);
    }

    protected void sendPassCommand() {
        sendCommand("PASS");
        LogUtils.d(LOG_TAG, "取消游戏开始请求");
        sendLogMsg("发送游戏PASS指令", "");
    }

    /**
     * Needs accountModel and roomModel from initRoomGameInfo; every command carries the current
     * gameUniqueCode, which may still be null before READY or SLOT.
     */
    protected void sendCommand(String command) {
        SocketSendModel.sendCommandSocketCommand(accountModel.getId(), roomModel.getRoomId(), command, gameUniqueCode);
    }

    /**
     * "1" adds the room to the collection and any other value removes it. Replies come back to
     * onSuccess or onError with the add or delete tag.
     */
    protected void sendCollection(String value) {
        GameRoomCollectionParame parame = new GameRoomCollectionParame();
        parame.setToyId("" + roomModel.getToyId());
        parame.setRoomId(roomModel.getRoomId());
        if ("1".equals(value)) {
            WawaApi.addCollectionRoom(activityContext, parame, false, this);
        } else {
            WawaApi.deleteCollectionRoom(activityContext, parame, false, this);
        }
    }

    /**
     * Persisted flags: GameStart is 1 after SUCCESS, GameResult is 1 after RESULT, and the failure
     * and cancel paths reset both to 0.
     */
    protected void saveGameStartState(int type) {
        PreTemp.putInt(activityContext, "GameStart", type);
    }

    protected void saveGameResultState(int type) {
        PreTemp.putInt(activityContext, "GameResult", type);
    }

    protected void saveGameUniqueCode(String code) {
        PreTemp.putString(activityContext, "GameUnCode", code);
    }

    protected void saveRoomId(int type) {
        PreTemp.putInt(activityContext, "RoomId", type);
    }

    /**
     * Queries the server with the code persisted by sendConfirmCommand rather than the field,
     * since the local variable shadows it. The reply arrives in onSuccess or onError with the tag
     * "gameResult".
     */
    protected void requestGameResult() {
        startClicked = false;
        GameResultParame parame = new GameResultParame();
        String gameUniqueCode = PreTemp.getString(activityContext, "GameUnCode", "");
        LogUtils.d(LOG_TAG, "获取游戏结果 sendGameResultRequestToServer gameUniqueCode is " + gameUniqueCode);
        parame.setGameUniqueCode(gameUniqueCode);
        parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        WawaApi.queryGameResult(activityContext, parame, false, this);
    }

    /**
     * Dispatches HTTP replies by tag. A collection reply switches the button art, and a
     * game-result reply goes to handleGameResult.
     */
    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject bodyObject) {
        if ("collectionRoomAdd".equals(tag)) {
            collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_press_but);
        } else if ("collectionRoomDel".equals(tag)) {
            collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_normal_but);
        } else if ("gameResult".equals(tag)) {
            handleGameResult(code, bodyObject);
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        if ("collectionRoomAdd".equals(tag)) {
            showToast(getString(R.string.main_room_save_error));
        } else if ("collectionRoomDel".equals(tag)) {
            showToast(getString(R.string.main_room_cancel_save_error));
        } else if (tag.equals("http://api.example/mobile/box/user/open")) {
            // Re-enables the box views that onBoxClick disabled when the box-open request fails.
            boxTimeView.setEnabled(true);
            boxTypeView.setEnabled(true);
            showToast(getString(R.string.main_room_open_box_failed));
        } else if ("gameResult".equals(tag)) {
            LogUtils.d(LOG_TAG, "游戏结果请i去失败gameResult is " + message);
            // A failed query clears the stored flags and returns the room to the join layout.
            saveGameStartState(0);
            saveGameResultState(0);
            queryGameResultException(getString(R.string.main_room_get_result_error), 0);
        }
    }

    /**
     * Clears the stored start and result flags first. A non-1 code returns the room to the join
     * layout. PLAYING means the game is still running, so nothing is shown. CATCH_SUCCESS and
     * CATCH_FAILED open the matching result. Other results and JSON errors are ignored.
     */
    private void handleGameResult(int code, JSONObject bodyObject) {
        LogUtils.d(LOG_TAG, "游戏结果处理  code 为 " + code);
        saveGameStartState(0);
        saveGameResultState(0);
        if (code != 1) {
            queryGameResultException(getString(R.string.main_room_get_result_error), 1);
        } else {
            try {
                String result = "";
                if (bodyObject.has("result")) {
                    result = bodyObject.getString("result");
                }
                LogUtils.d(LOG_TAG, "游戏结果处理 result 为 " + result);
                if (!"PLAYING".equals(result)) {
                    if ("CATCH_SUCCESS".equals(result)) {
                        onClawSuccess();
                    } else if ("CATCH_FAILED".equals(result)) {
                        onClawFailed();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Plays the miss sound and opens the failure dialog.
     */
    private void onClawFailed() {
        playGameStatusMusic(CLAW_FAILURE_RESULT_MUSIC);
        clawStatusDialog(0, coverPic);
    }

    /**
     * Plays the catch sound and opens the success dialog.
     */
    private void onClawSuccess() {
        playGameStatusMusic(CLAW_SUCCESS_RESULT_MUSIC);
        clawStatusDialog(1, coverPic);
    }

    /**
     * Returns the room to the join layout with the controls off; message is only logged and type
     * is not used.
     */
    public void queryGameResultException(String message, int type) {
        gameStatus = WaitJoinQueueStatus;
        showGameStatus(gameStatus);
        changeOperationButtonStatus(false);
        LogUtils.d(LOG_TAG, "游戏结果:" + message);
    }

    /**
     * Configures the native player for live playback with a 10-second timeout and 100 ms cache
     * buffers. It wires error, first-frame and prepared listeners and sets the current stream
     * path. Nothing happens for the WebView players, and any setup exception is logged.
     */
    public void initPLVideoTextureView(int index) {
        if (videoType == VIDEO_TYPE_NATIVE) {
            try {
                AVOptions options = new AVOptions();
                options.setInteger("timeout", 10 * 1000);
                options.setInteger("mediacodec", 1);
                options.setInteger("cache-buffer-duration", 100);
                options.setInteger("max-cache-buffer-duration", 100);
                options.setInteger("live-streaming", 1);
                options.setInteger("log-level", 0);
                liveVideoView.setAVOptions(options);
                liveVideoView.setDisplayAspectRatio(2);
                liveVideoView.setOnCompletionListener(new PLOnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        LogUtils.d(LOG_TAG, "七牛播放 onCompletion video===Play Completed !");
                    }
                });

                liveVideoView.setOnErrorListener(new PLOnErrorListener() {
                    @Override
                    public boolean onError(int errorCode) {
                        // Errors re-enable the switch buttons first, the same as a prepared
                        // stream, so a failed switch does not leave them disabled.
                        controlPlayVideo();
                        switch (errorCode) {
                            // Codes -3 and -2 trigger a full player re-initialisation; other codes
                            // are only logged.
                            case -3:
                                LogUtils.d(LOG_TAG, "七牛错误监听video===IO Error :" + currentVideoUrl);
                                sendReconnectVideo();
                                break;
                            case -2:
                                LogUtils.d(LOG_TAG, "七牛错误监听video===failed to open player :" + currentVideoUrl);
                                sendReconnectVideo();
                                break;

                            default:
                                LogUtils.d(LOG_TAG, "七牛错误监听video===unknown error :" + currentVideoUrl);
                                break;
                        }
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveLoadingView.setVisibility(View.GONE);
                            }
                        });
                        // Returning true tells the player the error was handled.
                        return true;
                    }
                });
                liveVideoView.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(int percent) {
                    }
                });
                liveVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(int width, int height) {
                    }
                });

                liveVideoView.setOnInfoListener(new PLOnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        switch (what) {
                            // Info code 3 is logged as the first rendered frame; the cover and
                            // loading views are then hidden and the aim overlay follows the
                            // current camera.
                            case 3:
                                LogUtils.e(LOG_TAG, "七牛 开始播放video===First video render time: " + extra + "ms");
                                HandlerUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        liveVideoImage.setVisibility(View.GONE);
                                        liveLoadingView.setVisibility(View.GONE);
                                        liveVideoView.setVisibility(View.VISIBLE);
                                        if (isVideoA) {
                                            aimView.setVisibility(View.GONE);
                                        } else {
                                            aimView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                });
                if (TextUtils.isEmpty(currentVideoUrl)) {
                    currentVideoUrl = roomModel.getVideoAUrl();
                }
                liveVideoView.setVideoPath(currentVideoUrl);
                liveVideoView.setOnPreparedListener(new PLOnPreparedListener() {
                    @Override
                    public void onPrepared(int preparedTime) {
                        LogUtils.d(LOG_TAG, "七牛播放 onPrepared video===Play OnPrepared !");
                        controlPlayVideo();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(LOG_TAG, "七牛 初始化视频异常==" + e.toString());
            }
        }
    }

    /**
     * Skipped while finishing or without a connection. Otherwise the player is rebuilt on the UI
     * thread with fresh listeners and the current URL, falling back to camera A when the URL is
     * empty.
     */
    public void sendReconnectVideo() {
        if (isFinishing()) {
            return;
        }
        if (!NetworkUtil.isConnected(activityContext)) {
            return;
        }
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(currentVideoUrl)) {
                    currentVideoUrl = roomModel.getVideoAUrl();
                }
                initPLVideoTextureView(0);
            }
        });
    }

    /**
     * Re-enables the switch buttons that changeSwitchVideoUI disables for the native player. The
     * second button is re-enabled only after it started the switch.
     */
    public void controlPlayVideo() {
        switchButton.setEnabled(true);
        if (switchPending) {
            switchButton2.setEnabled(true);
            switchPending = false;
        }
    }

    /**
     * Silences background and click sound. For WebView playback it only records the pause and
     * pauses click music; the native player is paused directly.
     */
    public void pauseLive() {
        if (mediaUtils != null) {
            closeMusicVolume(-1, 2);
            stopClickMusic();
        }
        if (videoType == VIDEO_TYPE_WEBVIEW && webPlayerA != null) {
            try {
                if (!livePaused) {
                    livePaused = true;
                }
                if (clickMusicPlayer != null) {
                    clickMusicPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (videoType == VIDEO_TYPE_NATIVE && liveVideoView != null) {
            LogUtils.d(LOG_TAG, "七牛暂停播放pauseLive() ");
            liveVideoView.pause();
        }
    }

    /**
     * Resumes WebView playback through the page's onResume function only after a recorded pause.
     * The native player is started when it is not already playing.
     */
    public void restartLive() {
        if (videoType == VIDEO_TYPE_WEBVIEW && webPlayerA != null) {
            try {
                if (livePaused) {
                    WebViewHelper.callFunction(webPlayerA, "onResume");
                    livePaused = false;
                }
                if (clickMusicPlayer != null) {
                    clickMusicPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (videoType == VIDEO_TYPE_NATIVE && liveVideoView.getPlayerState() != PlayerState.PLAYING && liveVideoView != null) {
            LogUtils.d(LOG_TAG, "七牛继续播放restartLive() " + liveVideoView.getPlayerState());
            liveVideoView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * musicOn becomes false so status sounds created while paused are paused right after starting;
     * onResumeListener turns it back on.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseLive();
        musicOn = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears the global room flag, releases dialogs, players, timers and helpers, unregisters
     * receivers and signal listeners, leaves the long connection and stops the video. It then runs
     * finishPageOut, whose release block is skipped if the back or exit path already ran it.
     */
    @Override
    protected void onDestroy() {
        AppConfig2.inGameRoom = false;
        if (historyPopup != null && historyPopup.isShowing()) {
            historyPopup.dismiss();
        }
        if (gameMusicPlayer != null) {
            gameMusicPlayer.stop();
            gameMusicPlayer.release();
            gameMusicPlayer = null;
        }
        if (clickMusicPlayer != null) {
            clickMusicPlayer.stop();
            clickMusicPlayer.release();
            clickMusicPlayer = null;
        }
        if (moveMusicPlayer != null) {
            moveMusicPlayer.stop();
            moveMusicPlayer.release();
            moveMusicPlayer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mediaUtils != null) {
            mediaUtils.controlGameBGMusic(MainGameRoomActivity04.this, -1, 0);
            mediaUtils = null;
        }
        if (danmakuView != null) {
            danmakuView = null;
        }

        if (gameResultTimer != null) {
            gameResultTimer = null;
        }
        if (clickPlayTimer != null) {
            clickPlayTimer.cancel();
            clickPlayTimer = null;
        }
        if (boxController != null) {
            boxController.release();
        }
        // Unregisters the socket and screen receivers; destroySingle below handles the Wi-Fi
        // receiver and phone listener.
        unregisterBroadcastReceiver();
        stopScheduler();
        destroySingle();
        sendSocketQuit();
        if (liveTimeView != null) {
            liveTimeView.setText("");
        }
        if (liveVideoView != null) {
            liveVideoView.setVisibility(View.GONE);
        }
        if (liveVideoImage != null) {
            liveVideoImage.setVisibility(View.VISIBLE);
        }
        if (liveVideoView != null) {
            liveVideoView.stopPlayback();
        }
        if (gameViewHelper != null) {
            gameViewHelper.release();
            gameViewHelper = null;
        }
        playingModel = null;
        finishPageOut("onDestroy()");
        currentVideoUrl = null;
        signalListener = null;
        selfActivity = null;
        super.onDestroy();
        System.gc();
    }

    /**
     * Drops the view and model references held in fields; liveVideoView and the other views are
     * unusable after this.
     */
    private void clearViewReferences() {
        aimView = null;
        operateShowLayout = null;
        operateLayout = null;
        joinButton = null;
        operateNewLayout = null;
        clawButton = null;
        waitLayout = null;
        timeOutWatchImage = null;
        giftButton = null;
        historyButton = null;
        collectButton = null;
        activityContext = null;
        goBackLayout = null;
        liveLoadingView = null;
        singleIcon = null;
        chargeButton = null;
        switchButton2 = null;
        switchButton = null;
        webPlayerA = null;
        downButton = null;
        leftButton = null;
        rightButton = null;
        upButton = null;
        centerButton = null;
        selfActivity = null;
        boxTimeView = null;
        waitNum = null;
        waitNumUnit = null;
        waitNumContent = null;
        watchContentUnit = null;
        boxTypeView = null;
        liveVideoView = null;
        roomNameView = null;
        waitNum = null;
        waitNumContent = null;
        liveTimeView = null;
        currentGamerName = null;
        currentGamerHead = null;
        waitNumShow = null;
        bottomView = null;
        videoRootView = null;
        titleLayout = null;
        giftImageDefault = null;
        timeOutWatchTextImage = null;
        soonClawButton = null;
        maintainImage = null;
        liveVideoImage = null;
        shareInfo = null;
        inviteShareInfo = null;
        videoAUrl = null;
        videoBUrl = null;
        pics = null;
    }

    private GameSocketHandler socketHandler;
    private GameLongSocketHandler longSocketHandler;

    /**
     * Handles control-link replies for this player: queue position, registration state, reconnect,
     * game start, confirm results, claw results, hold offers and low balance. The weak reference
     * only gates handling after the activity is gone; the branches use the outer fields directly.
     */
    private class GameSocketHandler extends Handler {

        private WeakReference<MainGameRoomActivity04> activity;

        public GameSocketHandler(MainGameRoomActivity04 activity) {
            this.activity = new WeakReference<MainGameRoomActivity04>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (null == this.activity.get()) {
                return;
            }
            try {
                Packet msgObject = (Packet) msg.obj;
                String result = new String(msgObject.getBody());
                SocketResultModel resultModel = SocketResultModel.parseJson(result);
                String command = resultModel.getCommand();
                LogUtils.d(LOG_TAG, "socketHandler JoinGameHandler :" + "Code " + (int) msgObject.getType() + " \tvalue: " + result);
                // A non-zero queue index shows the waiting layout with the position; 0 returns to
                // the join layout.
                if ("QUEUE".equals(command)) {
                    sendLogMsg("接收 [控制链接排队指令QUEUE] 排队人数 " + resultModel.getQueueIndex(), resultModel.getTimeStamp());
                    if (resultModel.getQueueIndex() != 0) {
                        gameStatus = WaitGameStatus;
                        showGameStatus(gameStatus);
                        waitNumShow.setText(String.valueOf(resultModel.getQueueIndex()));
                    } else {
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                    }

                } else if ("REG_STATE".equals(command)) {
                    // In the queue with a position, the waiting layout shows. Otherwise the join
                    // layout shows, unless a game is running, which keeps InGameStatus.
                    sendLogMsg("接收 [REG_STATE] 用户是否在队列 " + resultModel.isInQueue(), resultModel.getTimeStamp());
                    if (resultModel.isInQueue() && resultModel.getQueueIndex() != 0) {
                        gameStatus = WaitGameStatus;
                        showGameStatus(gameStatus);
                        waitNumShow.setText(String.valueOf(resultModel.getQueueIndex()));
                    } else {
                        if (gameStatus != InGameStatus) {
                            gameStatus = WaitJoinQueueStatus;
                            showGameStatus(gameStatus);
                        }
                    }

                } else if ("RECONNECT".equals(command)) {
                    // A positive left time restarts the countdown without showing the opening
                    // phase. A value of 0 or below is ignored.
                    long allTime = resultModel.getLeftTime();
                    sendLogMsg("接收 [游戏重连] 指令RECONNECT,游戏剩余时间 " + allTime, resultModel.getTimeStamp());
                    LogUtils.d(LOG_TAG, "游戏重连 初始化倒计时 allTime is " + allTime);
                    if (allTime >= 0) {
                        if (allTime != 0) {
                            // Values below 1000 are given in seconds.
                            if (allTime < 1000) {
                                // For example, 25 becomes 25000 ms, while 25000 is kept as is.
                                allTime = allTime * 1000;
                            }
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            initLiveAllCounterDown(liveTimeView, allTime, false);
                        }
                    }

                } else if ("READY".equals(command)) {
                    // While the machine is offline, start offers are ignored.
                    if (machineOffline) {
                        return;
                    }
                    sendLogMsg("接收 [开始游戏倒计时] 指令READY", resultModel.getTimeStamp());
                    if (!machineOffline) {
                        gameViewHelper.setJoinButtonEnabled(joinButton, true);
                    }

                    // The game code from READY identifies the game that CONFIRM and the result
                    // check refer to.
                    gameUniqueCode = resultModel.getGameUniqueCode();
                    gameStatus = StartGameStatus;
                    showGameStatus(gameStatus);
                    showStartOrHoldGameStatusUI(11001, "" + roomModel.getPrice());

                } else if ("SUCCESS".equals(command)) {
                    // The start or hold was confirmed. The start flag is stored, the charged
                    // balance shown, and the countdown begins for the current gameStatus,
                    // StartGameStatus or HoldGameStatus.
                    saveGameStartState(1);
                    saveGameResultState(0);
                    LogUtils.d(LOG_TAG, "更新钻石 开始游戏成功 000 command:" + command + "\t" + resultModel.getNowBalance());
                    updateBalance(resultModel.getNowBalance());
                    startOrHoldGameOperateUI(gameStatus);
                    sendLogMsg("接收Confirm指令-[开始游戏成功]指令", resultModel.getTimeStamp());
                } else if ("FAILED".equals(command)) {
                    // The confirm was refused. The flags are cleared, the start dialog closed, the
                    // room returned to the join layout, the countdown stopped, and the server's
                    // message shown as a toast.
                    saveGameStartState(0);
                    saveGameResultState(0);
                    if (!isFinishing() && gameDialog != null && gameDialog.isShowing()) {
                        gameDialog.dismiss();
                    }
                    if (gameStatus != WaitJoinQueueStatus) {
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                    }
                    liveTimeView.setText("");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (!isFinishing()) {
                        GameStatusToast.makeCentered(activityContext, resultModel.getMessage(), Toast.LENGTH_SHORT).show3();
                    }
                    sendLogMsg("接收Confirm指令-[开始游戏失败] 指令", resultModel.getTimeStamp());

                } else if ("RESULT".equals(command)) {
                    // The claw button is re-enabled, the stored code cleared, and startClicked
                    // reset so clawStatusDialog can run.
                    clawButton.setEnabled(true);
                    saveGameResultState(1);
                    saveGameUniqueCode("");
                    startClicked = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (machineOffline) {
                        isGameRoomMaintainShowUI(true);
                    }
                    if (resultModel.isCatchSuccess()) {
                        slotMode = false;
                        playGameStatusMusic(CLAW_SUCCESS_RESULT_MUSIC);
                        changeOperationButtonStatus(false);
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                        // The success dialog opens only when the result's game code matches the
                        // current game.
                        if (resultModel.getGameUniqueCode().equals(gameUniqueCode)) {
                            clawStatusDialog(1, coverPic);
                        }
                        if (gameViewHelper != null) {
                            gameViewHelper.notifyGameEvent(1);
                        }
                        sendLogMsg("接收抓取 [成功] 结果指令RESULT", resultModel.getTimeStamp());
                    } else {

                        // A shown miss opens the failure dialog at once. Otherwise the dialog is
                        // deferred to pendingClawDialog and the fallback timer is stopped so it
                        // does not fetch the result again.
                        if (resultModel.isShowResult()) {
                            playGameStatusMusic(CLAW_FAILURE_RESULT_MUSIC);
                            slotMode = false;
                            pendingClawDialog = false;
                            changeOperationButtonStatus(false);
                            gameStatus = WaitJoinQueueStatus;
                            showGameStatus(gameStatus);
                            clawStatusDialog(0, coverPic);
                            sendLogMsg("接收抓取 [失败] 结果指令RESULT", resultModel.getTimeStamp());
                        } else {
                            pendingClawDialog = true;
                            if (gameResultTimer != null) {
                                LogUtils.d(LOG_TAG, "接收到游戏结果指令且不展示游戏结果，关闭主动获取结果的定时器");
                                gameResultTimer.cancel();
                                gameResultTimer = null;
                            }
                        }
                    }
                    if (gameViewHelper != null) {
                        gameViewHelper.onResultReceived();
                    }
                } else if ("SLOT".equals(command)) {
                    // Hold offer: the new game code is stored, slotMode set, the result fallback
                    // stopped, and the hold countdown dialog opened with order code 11003.
                    sendLogMsg("接收 [霸机倒计时] 指令SLOT", resultModel.getTimeStamp());
                    saveGameStartState(0);
                    saveGameResultState(0);
                    gameUniqueCode = resultModel.getGameUniqueCode();
                    playGameStatusMusic(SLOT_MUSIC);
                    slotMode = true;
                    if (gameResultTimer != null) {
                        LogUtils.d(LOG_TAG, "接收到霸机指令，关闭主动获取结果的定时器");
                        gameResultTimer.cancel();
                        gameResultTimer = null;
                    }
                    gameStatus = HoldGameStatus;
                    showGameStatus(gameStatus);
                    showStartOrHoldGameStatusUI(11003, "" + roomModel.getPrice());

                } else if ("BALANCE_LOW".equals(command)) {
                    // Balance too low to play: the start dialog is closed, the server balance
                    // shown, the room returned to the join layout, and the recharge popup opened.
                    saveGameStartState(0);
                    saveGameResultState(0);
                    if (!isFinishing() && gameDialog != null && gameDialog.isShowing()) {
                        startingGame = false;
                        gameDialog.dismiss();
                    }
                    updateBalance(resultModel.getNowBalance());
                    gameStatus = WaitJoinQueueStatus;
                    showGameStatus(gameStatus);
                    exitOrNoMoreRemainMoneyDialog(0);
                    gameViewHelper.notifyGameEvent(2);
                    sendLogMsg("接收 [余额不足] 指令BALANCE_LOW", resultModel.getTimeStamp());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles room-wide messages from the long connection: the current player and crowd counts
     * (NOTIFY), queue and crowd counts (QUEUE), and machine ONLINE or OFFLINE.
     */
    private class GameLongSocketHandler extends Handler {

        private WeakReference<MainGameRoomActivity04> activity;

        public GameLongSocketHandler(MainGameRoomActivity04 activity) {
            this.activity = new WeakReference<MainGameRoomActivity04>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == this.activity.get()) {
                return;
            }
            Packet msgObject = (Packet) msg.obj;
            String result = new String(msgObject.getBody());
            LogUtils.d(LOG_TAG, "socketHandler GameLongHandler :" + "Code " + (int) msgObject.getType() + " \tvalue: " + result);
            SocketLongResultModel resultModel = SocketLongResultModel.parseJson(result);
            try {
                // NOTIFY stores the current player for the profile button and updates the queue
                // and watcher counts. A nickname shows that player; an empty one shows the idle
                // text and default portrait. Any message is added to the barrage view.
                if ("NOTIFY".equals(resultModel.getCommand())) {
                    playerId = resultModel.getPlayerId();
                    playerNickname = resultModel.getPlayerNickname();
                    playerPortrait = resultModel.getPlayerPortrait();

                    waitNum.setText(String.valueOf(resultModel.getQueueSize()));
                    watchNum.setText(String.valueOf(resultModel.getCircuseeCount()));

                    sendLogMsg("接收长链接 NOTIFY 排队人数：" + resultModel.getQueueSize() + UIUtils.getString(R.string.main_room_onlookers) + resultModel.getCircuseeCount(), resultModel.getTimeStamp());
                    if (!TextUtils.isEmpty(resultModel.getPlayerNickname())) {
                        currentGamerHead.setText(R.string.main_room_current_player);
                        currentGamerName.setText(resultModel.getPlayerNickname());
                        sendLogMsg("接收长链接 NOTIFY 当前玩家：" + resultModel.getPlayerNickname(), resultModel.getTimeStamp());
                        // The portrait is reloaded only when its URL changes from the last one
                        // shown.
                        if (!currentPortrait.equals(resultModel.getPlayerPortrait())) {
                            currentPortrait = resultModel.getPlayerPortrait();
                            showFaceImageView(currentPortrait);
                        } else {
                            LogUtils.d(LOG_TAG, "socket message long 当前玩家没有发生变化");
                        }
                    } else {
                        sendLogMsg("接收长链接 NOTIFY 当前娃娃机空闲", resultModel.getTimeStamp());
                        currentPortrait = "";
                        currentGamerHead.setText("");
                        currentGamerName.setText(R.string.main_room_doll_idle);
                        showFaceImageView("");

                    }
                    String danmuMessage = resultModel.getMessage();
                    if (!isFinishing()) {
                        if (!TextUtils.isEmpty(danmuMessage)) {
                            danmakuView.addBarrage(activityContext, danmuMessage, 0, R.color.main_room_text_color);
                        }
                    }

                } else if ("QUEUE".equals(resultModel.getCommand())) {
                    // QUEUE only refreshes the queue and watcher counts.
                    sendLogMsg("接收长链接 QUEUE指令 排队人数：" + resultModel.getQueueSize() + " 围观人数：" + resultModel.getCircuseeCount(), resultModel.getTimeStamp());
                    waitNum.setText("" + resultModel.getQueueSize());
                    watchNum.setText("" + resultModel.getCircuseeCount());

                } else if ("ONLINE".equals(resultModel.getCommand())) {
                    // ONLINE clears the offline flag and removes the maintenance image if it was
                    // shown.
                    sendLogMsg("接收长链接 机器在线指令 ONLINE", resultModel.getTimeStamp());
                    machineOffline = false;
                    isGameRoomMaintainShowUI(false);
                } else if ("OFFLINE".equals(resultModel.getCommand())) {
                    // OFFLINE applies only to this room's id. While a game is starting or running,
                    // the maintenance image is held back; a later RESULT or return to the join
                    // layout shows it.
                    if (roomModel.getRoomId() == resultModel.getRoomId()) {
                        sendLogMsg("接收长链接 机器在线指令 OFFLINE " + gameStatus, resultModel.getTimeStamp());
                        machineOffline = true;
                        LogUtils.d(LOG_TAG, "机器掉线 is " + gameStatus);
                        if (gameStatus != StartGameStatus && gameStatus != InGameStatus && gameStatus != WaitStartGameStatus) {
                            isGameRoomMaintainShowUI(true);
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Prints the trace only when logEnabled is set; timeStamp is not used.
     */
    public void sendLogMsg(String logMsg, String timeStamp) {
        if (logEnabled) {
            Log.e(LOG_TAG, " log:" + logMsg);
        }
    }

    /**
     * With operations enabled, back goes through the default handling unless the player is queued,
     * which opens the exit dialog, or in a game, which swallows it. With operations disabled,
     * every key returns false without calling super, so back does not close the screen during a
     * game.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d(LOG_TAG, "返回时,disble:" + operationEnabled);
        if (operationEnabled) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (gameStatus != WaitGameStatus) {
                    if (gameStatus != InGameStatus) {
                        return super.onKeyDown(keyCode, event);
                    }
                    return false;
                }
                exitOrNoMoreRemainMoneyDialog(1);
                return false;
            }
        }
        return false;
    }

    /**
     * Closes the room's global state and the control socket on every call. The release of timers,
     * sounds and images runs once, guarded by pageFinished, which startOrHoldGameCallBack resets.
     * SocketLog.shutdown runs on every call.
     */
    public void finishPageOut(String flag) {
        try {
            AppConfig2.lastState = -1;
            AppConfig2.gameRoomOpen = false;
            if (!socketClosed) {
                closeConnectSocket();
            }
            if (!pageFinished) {
                pageFinished = true;
                if (pageTimer != null) {
                    pageTimer.cancel();
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (soundPool != null) {
                    soundPool.release();
                    soundPool = null;
                }
                releaseImage(liveVideoImage);
                releaseImage(maintainImage);
                releaseImage(currentGamerIcon);
                releaseImage(giftImageDefault);
                releaseImage(soonClawButton);
                releaseImage(timeOutWatchTextImage);
                releaseImage(boxTypeView);
                if (gameMusicPlayer != null) {
                    gameMusicPlayer.stop();
                    gameMusicPlayer.reset();
                    gameMusicPlayer.release();
                    gameMusicPlayer = null;
                }
                if (clickMusicPlayer != null) {
                    clickMusicPlayer.stop();
                    clickMusicPlayer.reset();
                    clickMusicPlayer.release();
                    clickMusicPlayer = null;
                }
                if (moveMusicPlayer != null) {
                    moveMusicPlayer.stop();
                    moveMusicPlayer.reset();
                    moveMusicPlayer.release();
                    moveMusicPlayer = null;
                }
                stopGameMusic();
                closeMusicVolume(-1, 0);
            }
            SocketLog.shutdown();
            LogUtils.e("socketLogout", "close socket maingame04");
            if (!isFinishing()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the drawable callback and clears both image and background, so the view no longer
     * holds the bitmap.
     */
    private void releaseImage(ImageView image) {
        Drawable imganage = image.getDrawable();
        if (imganage != null) {
            imganage.setCallback(null);
        }
        image.setImageDrawable(null);
        image.setBackgroundDrawable(null);
    }

    /**
     * Created in initExtras; its dismiss callback refreshes the balance and onDestroy releases it.
     */
    private BoxOpenHelper boxController;
    private CloseOrWatchDialog exitDialog;

    /**
     * Request 14029 with result 14022 carries the new balance in "remainGold"; 0 keeps the session
     * balance. A deferred failure dialog is shown after any result for that request. Request 17012
     * with result 17011 shows a recharge-success toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14029) {
            if (resultCode == 14022) {
                long balance = data.getLongExtra("remainGold", 0);
                data.getStringExtra("payType");
                if (balance != 0) {
                    UserSession.setBalanceAndCouponTotal(activityContext, balance, UserSession.couponCodeTotal);
                }
                remainGoldView.setText(MoneyUtil.turnToMoney(UserSession.balance));
            }

            if (pendingClawDialog) {
                clawStatusDialog(0, coverPic);
                pendingClawDialog = false;
            }
            LogUtils.d(LOG_TAG, "充值返回" + gameStatus + "\t" + pendingClawDialog);

        } else if (requestCode == 17012 && resultCode == 17011) {
            showToast(UIUtils.getString(R.string.mail_room_recharge_success));
        }
    }

    private boolean isMaintainShow = false;

    /**
     * Showing the image disables joining and camera switching. Hiding re-enables them only if this
     * method showed the image, so ONLINE does not re-enable controls it never disabled.
     */
    public void isGameRoomMaintainShowUI(boolean isShow) {
        if (isShow) {
            isMaintainShow = true;
            maintainImage.setVisibility(View.VISIBLE);
            if (gameViewHelper != null) {
                gameViewHelper.setJoinButtonEnabled(joinButton, false);
            }

            switchButton.setEnabled(false);
        } else {
            if (isMaintainShow) {
                maintainImage.setVisibility(View.GONE);
                if (gameViewHelper != null) {
                    gameViewHelper.setJoinButtonEnabled(joinButton, true);
                }
                switchButton.setEnabled(true);
                isMaintainShow = false;
            }
        }
    }

    /**
     * Disabling stops the direction scheduler so a held arrow stops sending. The centre button
     * stays disabled in both cases.
     */
    public void changeOperationButtonStatus(boolean t) {
        if (!t) {
            stopScheduler();
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
            clawButton.setEnabled(false);
            centerButton.setEnabled(false);

        } else {
            upButton.setEnabled(true);
            downButton.setEnabled(true);
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
            clawButton.setEnabled(true);
            centerButton.setEnabled(false);
        }
    }

    /**
     * The web player reported playback, so the cover and loading views are hidden.
     */
    @Override
    public void onWebComplet(int errorcode) {
        LogUtils.d(LOG_TAG, "web播放成功");
        liveVideoImage.setVisibility(View.GONE);
        liveLoadingView.setVisibility(View.GONE);
    }

    /**
     * Replaces any running fallback timer. When it ends, the result is fetched over HTTP unless a
     * hold offer has begun; in that case the query is skipped.
     */
    public void handleGameResultTimerOut(long time) {
        if (gameResultTimer != null) {
            gameResultTimer.cancel();
            gameResultTimer = null;
        }
        gameResultTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.d(LOG_TAG, "等待结果倒计时 " + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                if (gameStatus != HoldGameStatus) {
                    sendLogMsg("主动请求抓取结果", "");
                    LogUtils.d(LOG_TAG, "主动请求抓取结果");
                    requestGameResult();
                    if (gameResultTimer != null) {
                        gameResultTimer.cancel();
                    }
                } else {
                    LogUtils.d(LOG_TAG, "已经开始霸机倒计时，放弃主动请求抓取结果");
                    if (gameResultTimer != null) {
                        gameResultTimer.cancel();
                        gameResultTimer = null;
                    }
                }
            }
        };
        gameResultTimer.start();
    }

    /**
     * Keeps the account model, the session and the title text showing the same balance.
     */
    private void updateBalance(long balance) {
        accountModel.setBalance(balance);
        UserSession.setBalanceAndCouponTotal(activityContext, balance, UserSession.couponCodeTotal);
        remainGoldView.setText(MoneyUtil.turnToMoney(UserSession.balance));
    }

    /**
     * For example, a price of 30 against a balance of 30 passes. A missing room or any exception
     * counts as not enough.
     */
    private boolean hasEnoughBalance() {
        try {
            long balance = UserSession.balance;
            int price = roomModel.getPrice();
            if (price <= balance) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * On API 33 and above the receiver is registered as not exported; below that, the app's
     * internal broadcast permission is required from senders.
     */
    private void registerSocketReceiver() {
        IntentFilter socketIntentFilter = new IntentFilter();
        socketIntentFilter.addAction("com.ttook.pejvv.game.room.socket.connect.action");
        socketIntentFilter.addAction("com.ttook.pejvv.game.room.socket.action");
        socketIntentFilter.addAction("finishGameRoom");
        socketIntentFilter.addAction("updateBlance");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(socketReceiver, socketIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(socketReceiver, socketIntentFilter, AppConstants.internalBroadcastPermission, null);
        }
    }

    /**
     * Exceptions, such as unregistering a receiver twice, are printed and ignored.
     */
    public void unregisterBroadcastReceiver() {
        try {
            if (socketReceiver != null) {
                unregisterReceiver(socketReceiver);
            }
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered without a permission; only the screen-off action triggers pauseLive.
     */
    private void registerScreenReceiver() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, screenFilter);
    }

    /**
     * Last portrait URL shown, compared by NOTIFY to skip reloading the same image.
     */
    private String currentPortrait = "";

    public void showFaceImageView(String faceUrl) {
        if (!isFinishing()) {
            GlideUtils.loadDefaultView(activityContext, faceUrl, (View) currentGamerIcon);
        }
    }

    /**
     * With a usable SIM, phone signal strength drives the icon; with no SIM or an unknown SIM
     * state, Wi-Fi state changes do.
     */
    public void initSingle() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simstateCode = telephonyManager.getSimState();
        LogUtils.d(LOG_TAG, "single simState " + simstateCode);
        if (simstateCode != TelephonyManager.SIM_STATE_UNKNOWN && simstateCode != TelephonyManager.SIM_STATE_ABSENT) {
            signalListener = new SignalStrengthListener();
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(wifiReceiver, filter);
        }
    }

    /**
     * Removes the signal listener or Wi-Fi receiver added by initSingle and drops the telephony
     * reference.
     */
    public void destroySingle() {
        if (telephonyManager != null) {
            int simstateCode = telephonyManager.getSimState();
            if (wifiReceiver != null && simstateCode == TelephonyManager.SIM_STATE_UNKNOWN
                    || simstateCode == TelephonyManager.SIM_STATE_ABSENT) {
                unregisterReceiver(wifiReceiver);
            }
        }
        if (signalListener != null) {
            if (telephonyManager != null) {
                telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
            }
            signalListener = null;
        }
        if (telephonyManager != null) {
            telephonyManager = null;
        }
    }

    /**
     * Status 1 shows the high-signal icon and 0 the low one; other values leave the icon as is.
     * The update is posted to the UI thread.
     */
    public void showSingleView(final int status) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (status == 1) {
                    singleIcon.setBackgroundResource(R.mipmap.single_high_icon);
                } else if (status == 0) {
                    singleIcon.setBackgroundResource(R.mipmap.single_low_icon);
                }
            }

        });
    }

    /**
     * Single thread for the repeating direction task. stopScheduler shuts it down and clears it,
     * so the next press creates a new one.
     */
    private ScheduledExecutorService scheduler;

    private SoundPool soundPool;
    /**
     * False selects the MediaPlayer paths for status and movement sounds; true selects the shared
     * SoundPool.
     */
    private boolean useSoundPool = false;
    private int soundId = -1;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;

    // Repeats the direction command every 200 ms while the button is held.
    private void scheduleMessage(final int id, final String obj) {
        // The movement sound plays only above API 21.
        if (Build.VERSION.SDK_INT > 21) {
            if (!useSoundPool) {
                playMoveMusic();
            }
            if (useSoundPool) {
                playMoveMusicSoundPool();
            }
        }
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // The first command goes out at once, then repeats 200 ms after each run ends. The 200 ms
        // throttle in sendControlGameRequest still applies.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = id;
                msg.obj = obj;
                messageHandler.sendMessage(msg);
            }
        }, 0, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow stops further repeats as soon as the button is released or the controls are
     * disabled.
     */
    private void stopScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * Toggles between camera A and camera B and reloads the stream; the 2-second double-click
     * guard limits rapid switching. For the native player the button stays disabled until
     * controlPlayVideo re-enables it on prepared or error.
     */
    public void changeSwitchVideoUI(Button button) {
        if (!ButtonUtils.isFastDoubleClick(button.getId(), 2 * 1000L, 4)) {

            if (videoType == VIDEO_TYPE_NATIVE) {
                button.setEnabled(false);
            }
            openClickBGMusic(SWITCH_MUSIC);

            LogUtils.d(LOG_TAG, "1.更新的地址 changeSwitchVideoUI:" + isVideoA);
            if (!isVideoA) {
                currentVideoUrl = videoAUrl;
                isVideoA = true;
            } else {
                currentVideoUrl = videoBUrl;
                isVideoA = false;
            }
            refreshVideoSource();
        }
    }

    /**
     * Programmatic switch back to camera A. Mode 1 moves from B to A and reloads in any case; mode
     * 2 moves to A from any other URL and reloads; mode 3, used when the claw drops, reloads only
     * if camera B was showing.
     */
    public void changeSwitchVideoUI(int mode) {

        if (mode == 1) {
            if (currentVideoUrl.equals(videoBUrl)) {
                currentVideoUrl = videoAUrl;
                isVideoA = true;
            }
            refreshVideoSource();

        } else if (mode == 2) {
            if (!currentVideoUrl.equals(videoAUrl)) {
                currentVideoUrl = videoAUrl;
                isVideoA = true;
            }
            refreshVideoSource();

        } else if (mode == 3) {
            if (currentVideoUrl.equals(videoBUrl)) {
                currentVideoUrl = videoAUrl;
                isVideoA = true;
                refreshVideoSource();
            }
        }
    }

    /**
     * The WebView helper gets index 0 for camera A and 1 for camera B, with the aim overlay on B.
     * The native player just loads the new path.
     */
    private void refreshVideoSource() {
        if (videoType == VIDEO_TYPE_WEBVIEW) {
            int videoIndex = 1;
            if (isVideoA) {
                aimView.setVisibility(View.GONE);
                videoIndex = 0;
            } else {
                aimView.setVisibility(View.VISIBLE);
            }
            gameViewHelper.setVideoSource(currentVideoUrl, videoIndex);

        } else {
            liveVideoView.setVideoPath(currentVideoUrl);
        }
    }

    public void showRoomGuideDialog(int type) {
        gameViewHelper.showGuideDialog(type);
    }

    /**
     * Opens the gift detail popup for this room's toy id and type.
     */
    public void showGiftShowDialog() {
        new GiftDetailPop(activityContext, roomModel.getToyId(), roomModel.getToyType());
    }

    /**
     * Opens the share popup, anchored to the result dialog when it was opened from there.
     */
    public void shareSelectorDialog(PShareModel model) {
        View anchor = shareFromDialog && resultDialog != null ? resultDialog.getWindow().getDecorView() : null;
        GoActivity.newInstance().goSharePopup(activityContext, anchor, model);
    }

    /**
     * Opens the recharge popup with code 204. On return, a non-zero balance replaces the session
     * balance, and any deferred failure dialog is shown.
     */
    public void goRecharge(int type) {
        View anchor = shareFromDialog && resultDialog != null ? resultDialog.getWindow().getDecorView() : null;
        GoActivity.newInstance().goRechargePopup(activityContext, 204, anchor, new RechagePayListener() {
            @Override
            public void onRecharge(long balance, String payType, PayCompleteModel model) {
                LogUtils.d(LOG_TAG, "支付返回钻石:" + balance);
                if (balance != 0L) {
                    UserSession.setBalanceAndCouponTotal(activityContext, balance, UserSession.couponCodeTotal);
                }
                remainGoldView.setText(MoneyUtil.turnToMoney(UserSession.balance));
                if (pendingClawDialog) {
                    clawStatusDialog(0, coverPic);
                    pendingClawDialog = false;
                }
            }
        });
    }

    /**
     * Type 0 opens recharge directly; other types show the non-cancelable exit dialog. In that
     * dialog, choice 0 re-enables joining and can open recharge, and exit with choice 1 tears down
     * and closes the room. The helper is notified with event 2 either way.
     */
    public void exitOrNoMoreRemainMoneyDialog(int type) {
        if (type == 0) {
            goRecharge(0);
        } else {
            if (isFinishing()) {
                return;
            }
            exitDialog = new CloseOrWatchDialog(activityContext, type);
            exitDialog.show();
            exitDialog.setCancelable(false);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setOnDialogClickListener(new CloseOrWatchDialog.OnDialogClickListener() {
                @Override
                public void onConfirm(int which) {
                    if (which == 0) {
                        gameViewHelper.setJoinButtonEnabled(joinButton, true);
                        goRecharge(0);
                    }
                }

                @Override
                public void onExit(int which) {
                    if (which == 1) {
                        finishPageOut("OutType");
                        finish();
                    }
                }

                @Override
                public void onClose(int which) {
                    if (which == 0) {
                        gameViewHelper.setJoinButtonEnabled(joinButton, true);
                    }
                }
            });
        }
        gameViewHelper.notifyGameEvent(2);
    }

    /**
     * Maps a sound key to a raw resource and plays it with MediaPlayer, or with SoundPool when
     * useSoundPool is set. The success music is the default, so GAME_RESULT_MUSIC and
     * CLAW_SUCCESS_RESULT_MUSIC keep it, and SLOT_MUSIC shares the miss music. Any exception is
     * logged and swallowed.
     */
    protected void playGameStatusMusic(final int type) {
        try {
            if (!useSoundPool) {
                // The previous status sound is released first, so one status sound plays at a
                // time.
                stopGameMusic();
            }
            int rawId = R.raw.claw_to_success_music;
            if (type == JOIN_QUEUE_MUSIC) {
                rawId = R.raw.join_queue_music;
            } else if (type == WAIT_CLAW_RESULT_MUSIC) {
                rawId = R.raw.wait_claw_result_music;
            } else if (type == PRESS_CLAW_MUSIC) {
                rawId = R.raw.press_claw_music;
            } else if (type == COMMON_MUSIC) {
                rawId = R.raw.common_music;
            } else if (type == CLAW_FAILURE_RESULT_MUSIC || type == SLOT_MUSIC) {
                rawId = R.raw.claw_to_failuer_music;
            } else if (type != GAME_RESULT_MUSIC && type != CLAW_SUCCESS_RESULT_MUSIC) {
                if (type == COUNT_DOWN_MUSIC) {
                    rawId = R.raw.count_down_music;
                } else if (type == CLAW_SUCCESS_MUSIC) {
                    rawId = R.raw.claw_success_music;
                } else if (type == CLAW_FAILURE_SOUND) {
                    rawId = R.raw.claw_failuer_music;
                } else {
                    rawId = 0;
                }
            }
            LogUtils.d(LOG_TAG, "openGameStatusMusic====" + type + " musicIsOpen is " + musicOn);
            if (!useSoundPool) {
                gameMusicPlayer = MediaPlayer.create(activityContext, rawId);
                if (gameMusicPlayer.isPlaying()) {
                    gameMusicPlayer.stop();
                    gameMusicPlayer.release();
                    gameMusicPlayer = MediaPlayer.create(activityContext, rawId);
                }
                gameMusicPlayer.start();
                gameMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // Each status sound chains into its follow-up sound.
                        if (type != WAIT_CLAW_RESULT_MUSIC) {
                            // PRESS_CLAW_MUSIC leads to WAIT_CLAW_RESULT_MUSIC, the success result
                            // music to CLAW_SUCCESS_MUSIC, and the miss music to
                            // CLAW_FAILURE_SOUND; other sounds release the player when done.
                            if (type == PRESS_CLAW_MUSIC) {
                                playGameStatusMusic(WAIT_CLAW_RESULT_MUSIC);
                            } else if (type == CLAW_SUCCESS_RESULT_MUSIC) {
                                playGameStatusMusic(CLAW_SUCCESS_MUSIC);
                            } else if (type == CLAW_FAILURE_RESULT_MUSIC) {
                                playGameStatusMusic(CLAW_FAILURE_SOUND);
                            } else {
                                stopGameMusic();
                            }
                        }
                    }
                });
                // With music off, the closing success or failure sound is stopped and released at
                // once, and other sounds are paused right after starting.
                if (!musicOn) {
                    if (type == CLAW_SUCCESS_MUSIC || type == CLAW_FAILURE_SOUND) {
                        baseStopBgMusic(gameMusicPlayer);
                        gameMusicPlayer = null;
                    } else {
                        gameMusicPlayer.pause();
                    }
                }
            } else {
                if (soundPool == null) {
                    // Stream type 3 is AudioManager.STREAM_MUSIC; the pool allows 20 streams.
                    soundPool = new SoundPool(20, 3, 5);
                }
                soundId = soundPool.load(activityContext, rawId, 0);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                        pool.play(soundId, leftVolume, rightVolume, 0, 0, 1.0f);
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.d(LOG_TAG, "" + e.getMessage());
        }
    }

    /**
     * Plays the switch or countdown sound on a separate player from the status sounds, replacing
     * any click sound still playing, and releases it when it finishes.
     */
    public void openClickBGMusic(int type) {
        try {
            stopClickMusic();
            int rawId = 0;
            if (type == SWITCH_MUSIC) {
                rawId = R.raw.switch_music;
            } else if (type == COUNT_DOWN_MUSIC) {
                rawId = R.raw.count_down_music;
            }
            clickMusicPlayer = MediaPlayer.create(activityContext, rawId);
            if (clickMusicPlayer.isPlaying()) {
                clickMusicPlayer.stop();
                clickMusicPlayer.release();
                clickMusicPlayer = MediaPlayer.create(activityContext, rawId);
            }
            clickMusicPlayer.start();
            clickMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    stopClickMusic();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the previous movement sound first, so each arrow press restarts it from the beginning.
     */
    protected void playMoveMusic() {
        try {
            stopMoveMusic();
            if (moveMusicPlayer == null) {
                moveMusicPlayer = MediaPlayer.create(activityContext, R.raw.move_music_new);
                if (moveMusicPlayer.isPlaying()) {
                    moveMusicPlayer.stop();
                    moveMusicPlayer.release();
                    moveMusicPlayer = MediaPlayer.create(activityContext, R.raw.move_music_new);
                }
                moveMusicPlayer.start();
                moveMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        stopMoveMusic();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SoundPool variant of the movement sound; it plays once the sample has loaded.
     */
    protected void playMoveMusicSoundPool() {
        if (soundPool == null) {
            soundPool = new SoundPool(1, 3, 5);
        }
        soundId = soundPool.load(activityContext, R.raw.move_music, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                pool.play(soundId, leftVolume, rightVolume, 0, 0, 1.0f);
            }
        });
        soundPool.setLoop(soundId, 5);
    }

    protected void stopSoundPool() {
        if (soundPool != null && soundId != -1) {
            soundPool.stop(soundId);
            soundPool.release();
        }
    }

    protected void stopGameMusic() {
        if (!useSoundPool) {
            if (gameMusicPlayer != null) {
                baseStopBgMusic(gameMusicPlayer);
                gameMusicPlayer = null;
            }
        } else {
            stopSoundPool();
        }
    }

    protected void stopClickMusic() {
        if (clickMusicPlayer != null) {
            baseStopBgMusic(clickMusicPlayer);
            clickMusicPlayer = null;
        }
    }

    protected void stopMoveMusic() {
        if (!useSoundPool) {
            if (moveMusicPlayer != null) {
                baseStopBgMusic(moveMusicPlayer);
                moveMusicPlayer = null;
            }
        } else {
            stopSoundPool();
        }
    }

    /**
     * Full stop, reset and release. Callers null their field afterwards, because the player cannot
     * be reused.
     */
    public void baseStopBgMusic(MediaPlayer player) {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
        }
    }

    /**
     * Cleared by onPause and by accepting a hold, and set by onResumeListener and the start
     * dialog's reset. Status sounds and the countdown sound check it.
     */
    private boolean musicOn = true;

    /**
     * Forwards the sound key and mode to MediaUtils; this does nothing once onDestroy has cleared
     * mediaUtils.
     */
    public void closeMusicVolume(int rawId, int musicType) {
        if (mediaUtils != null) {
            mediaUtils.controlGameBGMusic(activityContext, rawId, musicType);
        }
    }

    /**
     * Restores the background music through MediaUtils using the hold-game key and mode 3.
     */
    public void openMusicVolume() {
        if (mediaUtils != null) {
            closeMusicVolume(VOLUME_HOLD_GAME, 3);
        }
    }

}
