package com.hi.pejvv.ui.game;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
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

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.base.BaseWaActivity;
import com.hi.pejvv.config.AppConstants;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.PreferenceConfig;
import com.hi.pejvv.config.UserSession;
import com.hi.game.model.MenuItem;
import com.hi.game.model.ScaleMode;
import com.hi.pejvv.value.LongHolder;
import com.hi.pejvv.callback.ActivityMessageListener;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.abs.OnClickDetaileAnimationAdapter;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.home.PPlayingModel;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.model.room.SocketLongResultModel;
import com.hi.pejvv.model.room.SocketResultModel;
import com.hi.pejvv.model.room.SocketSendModel;
import com.hi.pejvv.socket.SocketConfig;
import com.hi.pejvv.socket.SocketLog;
import com.hi.pejvv.net.Packet;
import com.hi.pejvv.net.SocketThreadManager;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.logging.SocketCommands;
import com.hi.pejvv.ui.account.box.opener.BoxOpenHelper;
import com.hi.app.ui.game.help.ClawDataHolder;
import com.hi.app.ui.game.help.GameRoomHandler;
import com.hi.app.ui.game.help.GameWebPresenter;
import com.hi.app.ui.game.help.GameWebView;
import com.hi.app.ui.game.help.ModelChecker;
import com.hi.app.ui.game.help.WebPlayListener;
import com.hi.pejvv.ui.game.listener.GameEventListener;
import com.hi.pejvv.ui.game.listener.GameStateListener;
import com.hi.game.widget.ClawStrongView;
import com.hi.game.widget.CloseOrWatchDialog;
import com.hi.game.widget.GiftDetailPop;
import com.hi.game.widget.RoomHistoryPop;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.ClickDetaileAnimation;
import android.os.CountDownTimer;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.DisplayUtil;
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
import com.hi.pejvv.widget.toast.TextToast;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 正在游戏房间
 */
public class MainGameRoomActivity extends BaseWaActivity implements View.OnClickListener, ActivityMessageListener,
        WebPlayListener, ResponseCallback {

    /**
     * 游戏状态说明
     * 1.等待加入队列状态
     */
    public static final int WaitJoinQueueStatus = 1;
    /**
     * 2.等待游戏状态，当前排队人数显示
     */
    public static final int WaitGameStatus = 2;
    /**
     * 3.正在游戏状态
     */
    public static final int InGameStatus = 3;
    /**
     * 4.开始游戏状态
     */
    public static final int StartGameStatus = 4;
    /**
     * 5.等待开始游戏或者抓取的状态
     */
    public static final int WaitStartGameStatus = 5;
    /**
     * 6.霸机状态
     */
    public static final int HoldGameStatus = 6;
    /**
     * 7.霸机后的等待状态
     */
    public static final int HoldedGameStatus = 7;
    /**
     * 8.游戏成功状态
     */
    public static final int GameSuccessStatus = 8;
    /**
     * 9.游戏失败状态
     */
    public static final int GameFailureStatus = 9;


    /**
     * 原生播放器
     */
    public static final int VIDEO_TYPE_NATIVE = 0;
    /**
     * HTML5 播放器
     */
    public static final int VIDEO_TYPE_WEBVIEW = 1;

    /**
     * Status sound codes read by playStatusMusic and openClickBGMusic, which compare them with ==
     * to pick a raw clip, so each code must stay distinct from the others.
     */
    private static final int SOUND_JOIN_QUEUE = 101;//进入等待队列
    private static final int SOUND_WAIT_RESULT = 103;//等待游戏结果
    private static final int SOUND_PRESS_CLAW = 104;//游戏中按下抓取

    private static final int SOUND_SWITCH = 105;//切换
    private static final int SOUND_COMMON = 106; //公共按键
    private static final int SOUND_FAIL_RESULT = 107;//游戏失败的声音
    /**
     * The hold sound shares the failure clip with SOUND_FAIL_RESULT in playStatusMusic, but unlike
     * that code it does not chain into SOUND_LOSE_RESULT when the clip ends.
     */
    private static final int SOUND_SLOT = 109;//霸机
    private static final int SOUND_RESULT_SUCCESS = 108;
    /**
     * Plays the same success clip as SOUND_RESULT_SUCCESS, but when it ends the completion
     * listener just stops the player instead of chaining into the win sound.
     */
    private static final int SOUND_NONE = 126;
    /**
     * These two are not played by this class: closeMusicVolume hands them with a control code to
     * MediaUtils.controlGameBGMusic, and openMusicVolume always passes MUSIC_ROOM with control
     * code 3.
     */
    private static final int MUSIC_GAME_START = 1001;
    private static final int MUSIC_ROOM = 1002;

    private static final int SOUND_COUNT_DOWN = 115;//倒计时提示音
    /**
     * 播放游戏胜利
     */
    private static final int SOUND_WIN_RESULT = 124;

    /**
     * 播放游戏失败
     */
    private static final int SOUND_LOSE_RESULT = 125;
    private static final String TAG = "MainGameRoomActivity";
    /**
     * 视频播放器  播放rtmp
     */
    private PLVideoTextureView videoView;
    /**
     * 房间ID
     */
    private TextView roomIdText;
    /**
     * 房间花费的钻石数
     */
    private TextView consumeDiamondText;
    /**
     * H5游戏界面展示
     */
    private GameWebView webView;

    /**
     * H5游戏界面展示
     */
    private GameWebView webView2;
    /**
     * 加载中的提示
     */
    private LinearLayout loadingView;
    /**
     * 游戏房间的返回按键
     */
    private LinearLayout goBackLayout;
    /**
     * 当前游戏者的背景和名字的包裹布局
     */
    private LinearLayout currentGamerLayout;
    /**
     * Shown in the join and waiting states and hidden in every playing state, so in showGameStatus
     * it is always switched opposite to operateLayout.
     */
    private LinearLayout showLayout;
    private LinearLayout titleLayout;//游戏房间---标题头信息栏
    private LinearLayout waitLayout;//排队人数
    /**
     * Holds the direction pad and claw button; showGameStatus makes it visible for start,
     * wait-start, in-game and held states, and hides it while the player is queueing or idle.
     */
    private FrameLayout operateLayout;//操作台
    private TextView waitNumShowText;//排队人数
    /**
     * 房间标题名字
     */
    private TextView machineNameText;
    /**
     * 加入游戏队列
     */
    private Button joinButton;
    private Button giftButton;
    /**
     * 切换视频  底下
     */
    private Button switchButton;
    /**
     * 我的收藏按钮
     */
    private Button collectButton;
    /**
     * 切换视频  上面
     */
    private Button switchButton2;

    /**
     * Visible only when AppConfig2.rechargeEnabled is set; otherwise it is made INVISIBLE, not
     * GONE, so the title bar keeps its layout.
     */
    private ImageView chargeButton;//充值

    private ImageView giftImage;

    private Button upButton;
    private Button downButton;
    private Button rightButton;
    private Button leftButton;
    private Button centerButton;
    private Button historyButton;

    private CountDownTimer autoCloseTimer;
    /**
     * The running game countdown from initLiveAllCounterDown; it is cancelled on a manual catch,
     * on FAILED and RESULT commands, and during teardown, and each new countdown cancels the
     * previous one.
     */
    private CountDownTimer liveCountDown;

    /**
     * Holds the latest status sound from playStatusMusic; every call first stops and releases the
     * previous player, so at most one status sound plays at a time.
     */
    private MediaPlayer gameMusic;
    private MediaPlayer moveMusic;
    /**
     * Holds the switch-view or countdown clip from openClickBGMusic; pauseLive pauses it and
     * restartLive resumes it together with the web page.
     */
    private MediaPlayer switchMusic;

    private String coverPic;
    /**
     * Created lazily and used only when useSoundPool is true; stopGameMusic, stopMoveMusic and
     * finishPageOut release it.
     */
    private SoundPool soundPool;
    private SignalStrengthListener signalListener;
    private TelephonyManager telephonyManager;
    /**
     * Single-thread executor that repeats a direction command while a button is held; it is null
     * whenever no direction is held, and stopScheduler shuts it down.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Room data read from the intent extra gameInfoModel in initParams; it supplies the video
     * URLs, control host and port, price, game duration, room and toy ids, and the player's own
     * account.
     */
    private PGameRoomOutModel roomModel;
    /**
     * Taken from roomModel.getMyInfo in initRoomGameInfo; its id goes with every socket command
     * and updateBalance writes the new balance back into it.
     */
    private PAccountModel myAccount;
    private PShareModel shareInfo;

    private LinearLayout clawButtonLayout;//抓取按键
    private LinearLayout directionLayout;//方向按键

    /**
     * These three hints appear at five seconds left when claw strength is off and no catch has
     * been pressed; a catch or the end of the countdown hides them again.
     */
    private ImageView soonClawImage;
    private ImageView timeOutWatchImage;
    private ImageView timeOutWatchImageText;

    private ImageView singleIcon;

    /**
     * Marks the second camera view; it is visible only while usingVideoA is false, set both by
     * applyVideoUrl and by the native player's first-frame callback.
     */
    private View aimView;
    private ImageView timeConverImage;
    private View timeConverView;
    private TextView timeText;

    private FrameLayout videoRootView;
    private RelativeLayout bottomView;
    private RelativeLayout surfaceRootView;

    private ImageView dryingListImage;

    private View transparentView;

    /**
     * Exists only between updateClawView(1) and updateClawView(5) or the default teardown; its
     * finished flag decides whether a claw click aims or catches.
     */
    private ClawStrongView clawStrongView;
    private LinearLayout strongLayout;
    private TextView clawStrongText;

    private View bottomTimeView;
    private View videoSettingView;

    /**
     * 是否隐藏倒计时文字
     */
    private boolean hideCountdown;
    /**
     * 是否按了抓取
     */
    private boolean pressClaw;
    /**
     * 是否已经收藏游戏房间
     */
    private boolean collected;

    /**
     * Two-step claw state used when claw strength is enabled: a click with any other value sets it
     * to 2 and centers the bar, and a click while it is 2 sends CATCH and resets it to 0.
     */
    int clawState;

    /**
     * Set to true only after initVideoPlayer builds the web player, so the network-recovery branch
     * in onNetWorkChangeListener reloads streams only in web-view mode.
     */
    private boolean videoReady;
    private ClawDataHolder clawData;

    /**
     * Measured height of strongLayout; updateClawView uses it both to compute the bar's top margin
     * and as the slide distance of the show and hide animations.
     */
    int strongHeight;
    /**
     * True from a successful join check until the status moves to waiting, start or hold, each of
     * which clears it in showGameStatus.
     */
    private boolean joinedQueue;
    private Dialog startDialog;
    private Dialog resultDialog;
    /**
     * Makes the strength bar's margin get computed only on the first show; later games reuse the
     * same top margin.
     */
    private boolean layoutAdjusted;
    private CloseOrWatchDialog closeDialog;

    private PShareModel inviteShareInfo;
    private List<String> pics;
    /**
     * Identifier of the current game, taken from READY, SLOT or the playingModel on re-entry;
     * sendCommandSocket sends it with every command, and a RESULT for a different code does not
     * open the success dialog.
     */
    private String gameUniqueCode;
    /**
     * Present when the room is entered to resume a running game; initRoomGameInfo then reconnects
     * and registers after 100 ms instead of checking gameResult.
     */
    private PPlayingModel playingModel;

    //获取上次游戏房间的结果
    private int gameResult;
    /**
     * Owns the web views, dialogs, claw status display and join-button styling; most UI calls in
     * this class go through it and are skipped when it is null.
     */
    private GameWebPresenter webPresenter;

    /**
     * Current player data from the long-link NOTIFY command; a playerId of 0 means nobody is
     * playing, so tapping the icon does nothing.
     */
    private int playerId;
    private String playerNickname;
    private String playerPortrait;

    private BarrageView barrageView;
    private RoomHistoryPop historyPop;//游戏历史弹窗

    /**
     * Message handlers for the control link and the long link; socketReceiver calls their
     * handleMessage directly with each received packet.
     */
    private JoinGameHandler joinHandler;
    private GameLongHandler longHandler;
    /**
     * Used only to delay the connect and JOIN steps of reconnectAndJoin; onDestroy releases it and
     * clears its callbacks.
     */
    private GameRoomHandler roomHandler;
    private MediaUtils bgMusic;
    /**
     * Created in initViewAttrs, so initRoomData and initListener, which both use it, depend on
     * initView running first.
     */
    private BoxOpenHelper boxHelper;//进入房间后所带的宝箱布局
    /**
     * Set when a RESULT arrives that is neither a success nor marked to be shown; the failure
     * dialog is then shown after a recharge returns, through onActivityResult or the goRecharge
     * callback.
     */
    private boolean pendingResult;

    private long gameDuration;
    /**
     * Intent extra type; the value 1 makes showGiftOnEntry open the gift popup centered on entry.
     */
    private int entryType;
    private boolean resetFlag;
    /**
     * Set when the network drops while a game runs (canOperate false); the next reconnection
     * reloads both streams once and clears it.
     */
    private boolean networkLost;

    /**
     * Result-polling timer started by handleGameResultTimerOut after a catch; every result path
     * and teardown cancels it and sets it to null.
     */
    CountDownTimer resultTimer;
    GiftDetailPop giftPop;

    private Context gameContext;
    private MainGameRoomActivity gameActivity;

    /**
     * Urls of the two camera views; switching toggles currentVideoUrl between them, with A being
     * the first view that a catch always returns to.
     */
    private String videoUrlA;
    private String videoUrlB;

    private TextView remainGoldText;
    private TextView boxTimeText;
    private TextView liveTimeText;
    private TextView watchNumText;
    private TextView watchContentText;
    private TextView watchUnitText;
    private TextView waitNumText;
    private TextView waitNumContentText;
    private TextView waitNumUnitText;
    private TextView currentGamerText;
    private TextView currentGamerHeadText;

    private ImageView liveVideoImage;
    private ImageView boxTypeImage;
    private ImageView maintainImage;
    private ImageView giftImageDefault;
    private ImageView currentGamerIcon;

    /**
     * Keeps pauseLive and restartLive from sending the pause or resume command to the web page
     * twice in a row.
     */
    private boolean webPaused = false;
    /**
     * While false, the next finishPageOut releases media and timers and then sets it;
     * startOrHoldGameCallBack clears it again, so a new game gets a fresh release.
     */
    private boolean pageClosed = false;
    private boolean usingVideoA = true;
    /**
     * True from a SLOT command until a result or hold failure; while set, the countdown's first
     * stage enters HoldedGameStatus instead of WaitStartGameStatus.
     */
    private boolean holding = false;
    /**
     * Set by the upper switch button so that controlPlayVideo re-enables that button once the
     * native player reports prepared or an error.
     */
    private boolean switchPending = false;
    /**
     * True in the join and waiting states and false from SUCCESS onward; while false, back,
     * recharge, box, drying list and customer service only show a toast, and
     * AppConstants.enableLogging mirrors it.
     */
    private boolean canOperate = true;
    /**
     * Set by closeConnectSocket and cleared by startConnectSocket; while set, a reconnect
     * broadcast does not send the registration command again.
     */
    private boolean socketClosed = false;
    /**
     * Starts at -1, which matches no status constant, so until the first command arrives onKeyDown
     * falls to the default branch.
     */
    private int gameStatus = -1;
    private int rotation = 0;
    /**
     * Nothing in this class sets it to true, so every status and move sound goes through
     * MediaPlayer and the SoundPool branches stay idle.
     */
    private boolean useSoundPool = false;
    /**
     * Id of the last SoundPool sample; -1 means nothing was loaded, which stopSoundPool checks
     * before stopping.
     */
    private int soundId = -1;
    private float leftVolume = 1.0F;
    private float rightVolume = 1.0F;
    private String currentVideoUrl = "";
    /**
     * sendLogMsg prints only when this is true, and nothing in the class sets it.
     */
    private boolean logEnabled = false;
    /**
     * Set by the long-link OFFLINE command for this room and cleared by ONLINE; while set, READY
     * is ignored and the join button is not re-enabled.
     */
    private boolean machineOffline = false;
    /**
     * Defaults to the web player; initParams switches to the native player when the stream URL
     * starts with rtmp.
     */
    private int videoType = VIDEO_TYPE_WEBVIEW;
    private boolean startingGame = false;
    /**
     * True from the player's confirmation until a result, query error or dialog close; it enables
     * result polling and, while true, stops clawStatusDialog from opening.
     */
    private boolean clickStartGame = false;
    /**
     * Guards the result dialog: clawStatusDialog runs only while this is false and sets it on the
     * UI thread, and the dialog's onFinish callback clears it.
     */
    private boolean resultShowing = false;
    /**
     * When true, the share and recharge popups anchor to the result dialog's decor view instead of
     * the activity.
     */
    private boolean shareFromDialog = false;
    /**
     * Latches for the countdown's two stages, so each stage switches gameStatus only once per
     * crossing instead of on every tick.
     */
    private boolean stageOneReached = false;
    private boolean stageTwoReached = false;
    /**
     * Five-second timer from joinQueue that re-enables the join button whatever the server
     * replies; the start dialog's reset callback and teardown cancel it.
     */
    public CountDownTimer clickPlayTimer = null;
    /**
     * Time of the last sent direction command, used by sendControlCommand to drop direction
     * commands closer than 200 ms apart.
     */
    private long lastControlTime = 0L;

    /**
     * 开启加入队列音效
     */
    private boolean musicOpen = true;
    /**
     * Remembers that the maintenance overlay is up, so an ONLINE command hides it and re-enables
     * buttons only if it was actually shown.
     */
    private boolean maintainShowing = false;

    /**
     * socket连接
     */
    private BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles three actions: socket packets routed by socketType (1 to the control
            // handler, 0 to the long handler, anything else dropped), connection changes, and a
            // finish request; any exception is printed and swallowed.
            String action = intent.getAction();
            try {

                if ("com.ttook.pejvv.game.room.socket.action".equals(action)) {
                    int socketType = intent.getIntExtra("socketType", -1);
                    Packet packet = (Packet) intent.getSerializableExtra("socketMsg");
                    // The Message only carries the packet; the handlers are called directly, so
                    // processing happens on the receiver's thread, which for a receiver registered
                    // without a scheduler is the main thread.
                    Message msg = new Message();
                    msg.obj = packet;
                    LogUtils.d(TAG, " 游戏socket 广播 socket message socketType is " + socketType);
                    if (socketType == 1) {//控制链接
                        joinHandler.handleMessage(msg);
                    } else if (socketType == 0) {//长链接
                        longHandler.handleMessage(msg);
                    }
                } else if ("com.ttook.pejvv.game.room.socket.connect.action".equals(action)) {
                    int socketType = intent.getIntExtra("socketType", -1);
                    boolean isConnect = intent.getBooleanExtra("isConnected", false);
                    LogUtils.d(TAG, "handler重连初始化房间信息socketType  " + socketType + " isConnect is " + isConnect);
                    // Reconnection re-registers with type 2 only while the page has not closed its
                    // socket, so a link that comes back after a result does not register again.
                    if (isConnect && !socketClosed) {
                        sendLogMsg("[控制链接断开后重连]，并发送 注册 指令 " + socketType, "");
                    }
                    if (isConnect && !socketClosed) {//重连后重新注册
                        sendSocketCommandType(2);
                    }
                } else if ("finishGameRoom".equals(action)) {
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private String lastPortrait = "";

    /**
     * 屏幕锁屏广播
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        // Holds the action of the latest broadcast; only screen-off reacts, and playback resumes
        // through onResumeListener, not on unlock.
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                LogUtils.d(TAG, "开屏");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LogUtils.d(TAG, "锁屏");
                pauseLive();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                LogUtils.d(TAG, "解锁");
            }
        }
    };

    private boolean wifiRegistered;

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // RSSI is negative dBm, so its absolute value is compared: -60 gives 60, which is at
            // most 70 and shows the high icon, while -80 gives 80 and shows the low icon.
            int rssi = Math.abs(wifiManager.getConnectionInfo().getRssi());
            if (rssi <= 70) {
                showSingleView(1);
            }
            if (rssi > 70) {
                showSingleView(0);
            }
        }
    };

    /**
     * 长按方向键时周期发送控制指令
     */
    private Handler controlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the direction text is used; the view id in msg.what is ignored.
            String text = (String) msg.obj;
            sendControlCommand(text);
        }
    };

    @Override
    public void onNetWorkChangeListener(boolean status) {
        super.onNetWorkChangeListener(status);
        LogUtils.d("newwordListener", "status:" + status + "\tisConnection:\t_disableTitleBar\t" + canOperate + "\t_pressClaw:" + pressClaw);

        if (status) {//连接
            // Streams are reloaded only when the loss happened during a game and the web player
            // exists; the flag is cleared first so one reconnection reloads once.
            if (networkLost && videoReady) {
                networkLost = false;
                if (roomModel != null) {
                    webPresenter.loadVideoUrls(roomModel.getVideoAUrl(), roomModel.getVideoBUrl(), 0);
                }
            }
        } else {//断开
            // A drop while canOperate is true, such as while idle or queueing, is not recorded, so
            // no reload follows its reconnection.
            if (!canOperate) {
                networkLost = true;
            }
        }
    }

    @Override
    protected void initHandler() {
        // Registers this activity as the base handler's listener, which is how onFirstListener and
        // onResumeListener get called.
        mBaseWaHandler.setListener(this);
    }

    @Override
    public void onFirstListener(int status) {
        // The order matters: views must exist before listeners are attached, and initRoomData uses
        // boxHelper, which initView creates.
        initView();
        initListener();
        initRoomData();
    }

    @Override
    public void onResumeListener(int status) {
        // Resumes video, reopens music and refreshes the balance each time; exceptions such as a
        // call before views exist are printed and ignored.
        try {

            restartLive();//暂停后恢复
            musicOpen = true;
            openMusicVolume();
            remainGoldText.setText(MoneyUtil.turnToMoney(UserSession.balance));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showGiftOnEntry() {
        if (entryType == 1) {
            showGiftShowDialog(ScaleMode.SCALE_GONE);
        }
    }

    @Override
    protected void initView() {
        // gameContext and gameActivity are set before anything else because initParams passes them
        // to the handlers, the presenter and the preference helpers.
        gameContext = this;
        gameActivity = this;

        EventBus.getDefault().register(this);
        // initParams runs before any view lookup because it reads the intent, picks videoType and
        // creates webPresenter, all of which initViewAttrs needs.
        initParams();

        singleIcon = (ImageView) findViewById(R.id.main_game_room_new_single_icon);

        machineNameText = (TextView) findViewById(R.id.main_game_room_name_view);//房间标题名
        goBackLayout = (LinearLayout) findViewById(R.id.game_room_go_back_layout);
        remainGoldText = (TextView) findViewById(R.id.game_room_title_remain_gold);
        chargeButton = (ImageView) findViewById(R.id.game_room_title_charge_but);

        boxTimeText = (TextView) findViewById(R.id.game_room_title_box_time);
        boxTypeImage = (ImageView) findViewById(R.id.game_room_title_box_type_view);
        giftImage = (ImageView) findViewById(R.id.game_room_operate_new_gift_but_image);


        videoRootView = (FrameLayout) findViewById(R.id.main_game_room_video_root_view);
        titleLayout = (LinearLayout) findViewById(R.id.main_game_room_title_layout);

        watchNumText = (TextView) findViewById(R.id.main_game_room_new_watch_num);
        watchContentText = (TextView) findViewById(R.id.main_game_room_new_watch_content);
        watchUnitText = (TextView) findViewById(R.id.main_game_room_new_watch_content_unit);
        waitNumContentText = (TextView) findViewById(R.id.main_game_room_new_wait_num_content);
        waitNumUnitText = (TextView) findViewById(R.id.main_game_room_new_wait_num_content_unit);
        waitNumText = (TextView) findViewById(R.id.main_game_room_new_wait_num);

        currentGamerText = (TextView) findViewById(R.id.main_game_room_new_current_gamer);
        currentGamerHeadText = (TextView) findViewById(R.id.main_game_room_new_current_gamer_head);
        currentGamerIcon = (ImageView) findViewById(R.id.main_game_room_new_current_gamer_icon);
        currentGamerLayout = (LinearLayout) findViewById(R.id.main_game_room_new_current_gamer_layout);

        liveVideoImage = (ImageView) findViewById(R.id.main_game_room_live_video_image);
        maintainImage = (ImageView) findViewById(R.id.main_game_room_maintain_image);

        loadingView = (LinearLayout) findViewById(R.id.main_game_room_new_live_loadingView);

        liveTimeText = (TextView) findViewById(R.id.main_game_room_new_live_time);


        roomIdText = (TextView) findViewById(R.id.main_game_room_id_view);
        consumeDiamondText = (TextView) findViewById(R.id.main_game_room_consume_diamond_view);

        surfaceRootView = (RelativeLayout) findViewById(R.id.game_room_surfaceViewrootview);
        transparentView = findViewById(R.id.game_room_transprent_view);
        strongLayout = (LinearLayout) findViewById(R.id.main_game_room_strong_view);
        clawStrongText = (TextView) findViewById(R.id.game_room_claw_strong);

        bottomView = (RelativeLayout) findViewById(R.id.main_game_room_bottom_view);

        videoView = (PLVideoTextureView) findViewById(R.id.main_game_room_new_live_video_view);//视频展示
        timeOutWatchImage = (ImageView) findViewById(R.id.main_game_room_time_out_watch_image);
        timeOutWatchImageText = (ImageView) findViewById(R.id.main_game_room_time_out_watch_image_text);
        giftImageDefault = (ImageView) findViewById(R.id.main_game_room_gift_image_default);//礼品图片

        upButton = (Button) findViewById(R.id.main_game_room_operate_new_up_but);
        downButton = (Button) findViewById(R.id.main_game_room_operate_new_down_but);
        rightButton = (Button) findViewById(R.id.main_game_room_operate_new_right_but);
        leftButton = (Button) findViewById(R.id.main_game_room_operate_new_left_but);
        centerButton = (Button) findViewById(R.id.main_game_room_operate_new_center_but);

        directionLayout = (LinearLayout) findViewById(R.id.main_game_room_operate_new_layout);
        showLayout = (LinearLayout) findViewById(R.id.game_room_operate_new_show_layout);
        operateLayout = (FrameLayout) findViewById(R.id.game_room_operate_new_operate_layout);


        joinButton = (Button) findViewById(R.id.game_room_operate_new_join_but);
        waitLayout = (LinearLayout) findViewById(R.id.game_room_operate_new_wait_layout);
        waitNumShowText = (TextView) findViewById(R.id.game_room_operate_new_wait_num_show);
        giftButton = (Button) findViewById(R.id.game_room_operate_new_gift_but);
        switchButton = (Button) findViewById(R.id.game_room_operate_new_switch_but);
        collectButton = (Button) findViewById(R.id.game_room_operate_new_collect_but);
        clawButtonLayout = (LinearLayout) findViewById(R.id.game_room_operate_new_claw_but);
        soonClawImage = (ImageView) findViewById(R.id.game_room_operate_new_soon_claw_but);


        switchButton2 = (Button) findViewById(R.id.game_room_operate_new_switch_but2);
        historyButton = (Button) findViewById(R.id.game_room_histroy);

        bottomTimeView = findViewById(R.id.main_game_room_bottom_time_view);

        videoSettingView = findViewById(R.id.main_game_room_video_relative_setting_view);

        barrageView = (BarrageView) findViewById(R.id.main_game_room_danmaku02);
        aimView = findViewById(R.id.main_game_room_aim);
        timeConverImage = (ImageView) findViewById(R.id.main_game_room_time_conver);

        timeConverView = findViewById(R.id.main_game_room_time_conver_view);
        timeText = (TextView) findViewById(R.id.main_game_room_time_text);

        dryingListImage = (ImageView) findViewById(R.id.game_room_look_drying_list);

        // Needs every view looked up above, so it must stay the last step of initView.
        initViewAttrs();
    }

    /**
     * 属性初始化
     */
    private void initViewAttrs() {
        currentGamerHeadText.setTypeface(AppConfig2.typefaceBold);
        waitNumContentText.setTypeface(AppConfig2.typefaceBold);
        waitNumUnitText.setTypeface(AppConfig2.typefaceBold);
        watchContentText.setTypeface(AppConfig2.typefaceBold);
        watchUnitText.setTypeface(AppConfig2.typefaceBold);

        joinButton.setTypeface(AppConfig2.typefaceBold);
        waitNumText.setTypeface(AppConfig2.typefaceBold);
        watchNumText.setTypeface(AppConfig2.typefaceBold);
        currentGamerText.setTypeface(AppConfig2.typefaceBold);

        liveTimeText.setTypeface(AppConfig2.typefaceRegular);
        remainGoldText.setTypeface(AppConfig2.typefaceBold);
        boxTimeText.setTypeface(AppConfig2.typefaceBold);

        // Controls start disabled; showGameStatus enables them only when a start or hold begins.
        changeOperationButtonStatus(false);
        // Web mode builds the web player inside a try; if that fails the room shows a toast and
        // finishes instead of staying without video.
        if (videoType == VIDEO_TYPE_WEBVIEW) {
            try {

                if (roomModel != null) {
                    webPresenter.setCoverInfo(timeConverView, timeConverImage, timeText, roomModel.getCoverPic(), roomModel.getRoomTitle());
                }
                liveVideoImage.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                if (webPresenter != null) {
                    initVideoPlayer();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UIUtils.showToast("game room error");
                finish();
            }
        } else {//普通播放器
            liveVideoImage.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            videoView.setVisibility(View.VISIBLE);
        }

        // The drying-list button appears only for rooms whose model has showType set.
        if (roomModel != null && roomModel.isShowType()) {
            dryingListImage.setVisibility(View.VISIBLE);
        } else {
            dryingListImage.setVisibility(View.GONE);
        }

        // An empty address loads the default avatar, since no player is known yet.
        showFaceImageView("");
        if (roomModel != null) {
            GlideUtils.loadCroppedImage(gameContext, roomModel.getCoverPic(), giftImage,
                    R.drawable.room_operate_gift_but_new_selector, 5, UIUtils.getColor(R.color.main_text_color), 6);
        }

        // The box helper updates the same balance text as the title bar, so both views stay in
        // step after a box is opened.
        boxHelper = new BoxOpenHelper(gameContext, boxTypeImage, boxTimeText, remainGoldText);
        BroadCastUtils.sendBoradCast(gameContext, "browerHistry");

        GoldUtils.setGoldStyle((View) findViewById(R.id.commonGold));
        GoldUtils.setGoldStyle((View) findViewById(R.id.main_game_room_consume_diamond_view_image));
        GlideUtils.loadResourceImage(gameContext, R.mipmap.room_look_drying_list, dryingListImage);
    }

    private void initRoomData() {
        try {
            if (!AppConfig2.clawStrongEnabled) {
                clawStrongText.setVisibility(View.GONE);
            }
            chargeButton.setVisibility(AppConfig2.rechargeEnabled ? View.VISIBLE : View.INVISIBLE);
            showGiftOnEntry();

            // Opens the box in its non-user mode with code 0; a tap later calls openBox(true, 1)
            // from onBoxClick.
            boxHelper.openBox(false, 0);
            initRoomGameInfo();
            closeMusicVolume(MUSIC_ROOM, 1);
            // The guide dialog appears only until PreferenceConfig.isGameLoaded is set and only
            // when AppConfig2.guideEnabled allows it; 302 is passed to the presenter as the
            // auto-close time.
            if (!PreferenceConfig.isGameLoaded && AppConfig2.guideEnabled) {
                showRoomGuideDialog(302);
            }

            if (videoType == VIDEO_TYPE_NATIVE) {
                // rotation starts at 0, so the first call turns the native picture to 90 degrees;
                // a second call would give 180.
                rotation = (rotation + 90) % 360;
                videoView.setDisplayOrientation(rotation);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initParams() {
        // Global flags tell the rest of the app that a room is open; finishPageOut and onDestroy
        // reset them.
        AppConfig2.inGameRoom = true;
        UserSession.loadAccount(gameContext);
        roomModel = (PGameRoomOutModel) getIntent().getSerializableExtra("gameInfoModel");
        playingModel = (PPlayingModel) getIntent().getSerializableExtra("playingModel");
        gameResult = getIntent().getIntExtra("gameResult", -1);
        entryType = getIntent().getIntExtra("type", 0);
        webPresenter = new GameWebPresenter(gameContext);

        AppConfig2.gameRoomOpen = true;
        joinHandler = new JoinGameHandler(gameActivity);
        longHandler = new GameLongHandler(gameActivity);
        roomHandler = new GameRoomHandler(gameActivity);
        bgMusic = new MediaUtils();

        // Nothing about the stream is set when roomModel is missing or its first URL is empty, so
        // videoType keeps its web default.
        if (roomModel != null) {
            if (!TextUtils.isEmpty(roomModel.getVideoAUrl())) {
                gameDuration = roomModel.getGameDuration();
                roomModel.setVideoAUrl(roomModel.getVideoAUrl());
                //非 rtmp 地址使用 H5 播放
                if (!roomModel.getVideoAUrl().substring(0, 7).contains("rtmp")) {
                    videoType = VIDEO_TYPE_WEBVIEW;
                } else {
                    videoType = VIDEO_TYPE_NATIVE;
                }
                if (!TextUtils.isEmpty(roomModel.getVideoAUrl())) {
                    currentVideoUrl = roomModel.getVideoAUrl();
                }
                // lastState holds the room id for history, statistics and claw data, and
                // finishPageOut resets it to -1.
                AppConfig2.lastState = roomModel.getRoomId();
            }
        }

        // The claw data holder must exist before any command handler can run updateClawView(1).
        clawData = new ClawDataHolder();
        // A registration command goes out first; the socket host and port are then taken from the
        // room, and only after that are the socket and screen receivers registered.
        sendSocketCommandType(2);
        initConnectSocket();
        registerSocketReceiver();
        registerScreenReceiver();
        // Picks Wi-Fi or mobile signal monitoring depending on the SIM state; destroySingle undoes
        // whichever was chosen.
        initSingle();
    }

    private void initVideoPlayer() {
        // When ModelChecker reports a model, a second web view is created and both go to the
        // presenter; otherwise it gets one view.
        boolean modelSet = ModelChecker.getInstance().isModelSet();
        // Web views are built on the application context rather than the activity.
        webView = new GameWebView(getApplicationContext());
        webView.setVisibility(View.VISIBLE);
        if (modelSet) {
            webView2 = new GameWebView(getApplicationContext());
            webPresenter.initWebViews(this, webView, webView2, videoRootView, bottomView, titleLayout, bottomTimeView, videoSettingView);
        } else {
            webPresenter.initWebViews(this, webView, videoRootView, bottomView, titleLayout, bottomTimeView, videoSettingView);
        }


        webPresenter.setWebPlayListener(this);

        if (roomModel != null) {
            webPresenter.loadVideoUrls(roomModel.getVideoAUrl(), roomModel.getVideoBUrl(), 0);
        }
        // Marks the web player as built, which the network-recovery branch relies on.
        videoReady = true;
    }

    @Override
    protected void initListener() {
        goBackLayout.setOnClickListener(this);
        currentGamerIcon.setOnClickListener(this);//当前玩家图标点击
        historyButton.setOnClickListener(this);//游戏历史记录

        switchButton.setOnClickListener(this);//切换视频
        switchButton2.setOnClickListener(this);//切换视频
        collectButton.setOnClickListener(this);//收藏
        giftButton.setOnClickListener(this);//房间详细
        chargeButton.setOnClickListener(this);//充值
        joinButton.setOnClickListener(this);//进入游戏
        clawButtonLayout.setOnClickListener(this);//抓取
        boxTimeText.setOnClickListener(this);
        boxTypeImage.setOnClickListener(this);
        giftImage.setOnClickListener(this);
        dryingListImage.setOnClickListener(this);

        findViewById(R.id.main_game_room_look_customer_service).setOnClickListener(this);//客服


        // Each direction button repeats its command while held: ACTION_DOWN starts the scheduler
        // and shows a direction code (1 up, 2 down, 3 left, 4 right), and ACTION_UP or
        // ACTION_CANCEL stops it and shows 0.
        upButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtils.d("onTounch", "up 上离");
                    stopScheduler();
                    updateDirection(0);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.d("onTounch", "down 按上");
                    scheduleControlSend(view.getId(), "UP");
                    updateDirection(1);
                }

                // Returning false lets the button still handle the touch itself, so its pressed
                // state and enabled check keep working.
                return false;
            }
        });
        downButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {


                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtils.d("onTounch", "up 下离");
                    stopScheduler();
                    updateDirection(0);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.d("onTounch", "down 按下");
                    scheduleControlSend(view.getId(), "DOWN");
                    updateDirection(2);
                }

                return false;
            }
        });
        rightButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtils.d("onTounch", "down 右离");
                    stopScheduler();
                    updateDirection(0);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.d("onTounch", "down 按右");
                    scheduleControlSend(view.getId(), "RIGHT");
                    updateDirection(4);
                }
                return false;
            }
        });
        leftButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtils.d("onTounch", "down 左离");
                    stopScheduler();
                    updateDirection(0);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtils.d("onTounch", "down 按左");
                    scheduleControlSend(view.getId(), "LEFT");
                    updateDirection(3);
                }
                return false;
            }
        });
        // When the box popup closes, the balance view is refreshed from UserSession, since opening
        // a box may change it.
        boxHelper.setDismissCallback(new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
                updateBalance(UserSession.balance);
            }
        });

    }

    /**
     * 返回键事件。
     */
    private void onGoBack() {
        // Leaving is allowed only while canOperate is true; in the waiting state the player is
        // asked first, and otherwise the room releases its resources and closes at once.
        if (canOperate) {
            if (gameStatus == WaitGameStatus) {
                exitOrNoMoreRemainMoneyDialog(1);//排队中退出
            } else {
                finishPageOut("goback");
                finish();
            }

        } else {
            String pause = (String) getResources().getText(R.string.custom_toast_content);
            AdaptiveToast.makeTop(gameContext, pause, 0).show();
        }

    }

    /**
     * 当前游戏者头像 与姓名点击
     *
     * @param view
     */
    private void onCurrentGamerClick(View view) {
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
            // The guard ignores taps within 1000 ms, and a playerId of 0 means NOTIFY has reported
            // no current player.
            if (playerId != 0) {
                GoActivity.newInstance().goHisBaby(gameContext, playerId, playerNickname, playerPortrait, 1);
            }
        }
    }

    /**
     * 游戏历史记录 点击
     *
     * @param view
     */
    private void onHistoryClick(View view) {
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
            // The popup is given the room id held in AppConfig2.lastState and the toy id as a
            // string.
            historyPop = new RoomHistoryPop(gameContext, AppConfig2.lastState, roomModel.getToyId() + "");
            historyPop.showBottomPopWindow();
            StatisticsUtils.newInstance().clickRoomHistroy(gameContext, AppConfig2.lastState);
        }
    }

    /**
     * 收藏与取消收藏 单机
     *
     * @param view
     */
    private void onCollectClick(View view) {
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
            playStatusMusic(SOUND_COMMON);
            // The flag flips at once, but the button image changes only when onSuccess receives
            // collectionRoomAdd or collectionRoomDel.
            if (!collected) {
                //未收藏
                collected = true;
                setCollection("1");

            } else {
                //已经收藏
                collected = false;
                setCollection("0");
            }
        }
    }

    /**
     * 房间详细点击
     *
     * @param view
     */
    private void onGiftDetailClick(View view) {
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
            // Opens the popup with the scale-in animation from the gift button, unlike the entry
            // path which shows it centered without animation.
            showGiftShowDialog(ScaleMode.SCALE_VISIBLE);
            StatisticsUtils.newInstance().clickRoomDetaile(gameContext, AppConfig2.lastState);
        }
    }

    /**
     * 游戏房间 充值 点击。
     */
    private void onChargeClick() {
        if (canOperate) {
            // Clearing shareFromDialog anchors the recharge popup to the activity rather than to a
            // result dialog.
            shareFromDialog = false;
            goRecharge(0);
        } else {
            String recharge = (String) getResources().getText(R.string.custom_toast_content);
            AdaptiveToast.makeTop(gameContext, recharge, 0).show();
        }
    }

    /**
     * 加入队列
     *
     * @param view
     */
    private void onJoinClick(View view) {
        LogUtils.d(TAG, "点击我要玩");
        // Guards against a quick second tap using ButtonUtils's default interval.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }

        PlayGameParame parame = new PlayGameParame();
        parame.setRoomId(roomModel.getRoomId());
        // The server decides first: code 1 with playGameResultAction true moves to the join state,
        // disables the join button and calls joinQueue, while any other reply shows the recharge
        // prompt with the server's text.
        WawaApi.getPlayGameEnable(gameContext, false, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
                if (code == 1) {
                    if (json.optBoolean(AppConstants.playGameResultAction)) {
                        gameStatus = WaitJoinQueueStatus;
                        playStatusMusic(SOUND_JOIN_QUEUE);
                        if (webPresenter != null) {
                            webPresenter.setJoinButtonEnabled(joinButton, false);
                        }
                        joinQueue();//加入队列
                        // Clearing pendingResult drops any failure dialog still owed from the
                        // previous game.
                        pendingResult = false;
                        joinedQueue = true;
                    } else {
                        showRechargeDialog(json.optString(AppConstants.descriptionKey));
                    }
                } else {
                    showRechargeDialog(message);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                // A network or parse failure only shows a toast; the join button and state are
                // left as they were.
                UIUtils.showToast(R.string.json_parsing_overtime_error);
            }
        });
    }

    /**
     * 无法加入队列时提示充值。
     *
     * @param showDescription
     */
    private void showRechargeDialog(String showDescription) {
        // The server's description becomes the dialog title; OK opens the recharge popup and
        // cancel does nothing.
        TipDialog dialog = new TipDialog(gameContext, getString(R.string.my_play_rechange_notifaction));
        TipDialog.Builder builder = new TipDialog.Builder(gameContext)
                .setButtonStyle(TipDialog.DialogStyle.FOR)
                .setOkText(getString(R.string.go_rechange))
                .setCancelText(getString(R.string.look_again))
                .setTitle(showDescription).setListener(new ConfirmCallback() {
                    @Override
                    public void onOk(String tag, View view) {
                        goRecharge(0);
                    }

                    @Override
                    public void onCancel(String tag, View view) {

                    }
                });
        dialog.setBuilder(builder).display();
    }

    /**
     * 抓取按钮
     *
     * @param view
     */
    private void onClawClick(View view) {
        // Catch paths: with claw strength enabled and its view finished, the first click aims and
        // the second catches; if the strength view is missing or not finished, or strength is
        // disabled, one click catches.
        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
            if (AppConfig2.clawStrongEnabled) {
                if (clawStrongView != null && clawStrongView.finished) {
                    // Catching sets pressClaw, which stops both the five-second hint and the
                    // automatic catch at the end of the countdown, then disables controls, sends
                    // CATCH and switches back to the first camera view.
                    if (clawState == 2) {
                        //下抓
                        clawButtonLayout.setEnabled(false);
                        pressClaw = true;
                        soonClawImage.setVisibility(View.GONE);
                        timeOutWatchImage.setVisibility(View.GONE);
                        timeOutWatchImageText.setVisibility(View.GONE);


                        if (liveCountDown != null) {
                            liveCountDown.cancel();
                        }
                        liveTimeText.setText("");
                        changeOperationButtonStatus(false);
                        playStatusMusic(SOUND_PRESS_CLAW);
                        LogUtils.d(TAG, "倒计时尚未结束，用户点击发送下抓指令");
                        sendControlCommand("CATCH");

                        changeSwitchVideoUI(3);

                        // After catching, the strength display is reset, clawState returns to 0
                        // and the bar is uncentered, ready for the next game.
                        webPresenter.updateClawStrong(0, clawStrongText);
                        clawState = 0;
                        updateClawView(4);
                    } else {
                        // The first click only sets the two-step state and centers the bar;
                        // nothing is sent to the machine yet.
                        clawState = 2;
                        webPresenter.updateClawStrong(2, clawStrongText);
                        updateClawView(3);
                    }
                } else {
                    //下抓
                    clawButtonLayout.setEnabled(false);
                    pressClaw = true;
                    soonClawImage.setVisibility(View.GONE);
                    timeOutWatchImage.setVisibility(View.GONE);
                    timeOutWatchImageText.setVisibility(View.GONE);

                    if (liveCountDown != null) {
                        liveCountDown.cancel();
                    }
                    liveTimeText.setText("");
                    changeOperationButtonStatus(false);
                    playStatusMusic(SOUND_PRESS_CLAW);
                    LogUtils.d(TAG, "倒计时尚未结束，用户点击发送下抓指令");
                    sendControlCommand("CATCH");

                    changeSwitchVideoUI(3);
                }
            } else {
                //下抓
                clawButtonLayout.setEnabled(false);
                pressClaw = true;
                soonClawImage.setVisibility(View.GONE);
                timeOutWatchImage.setVisibility(View.GONE);
                timeOutWatchImageText.setVisibility(View.GONE);

                if (liveCountDown != null) {
                    liveCountDown.cancel();
                }
                liveTimeText.setText("");
                changeOperationButtonStatus(false);
                playStatusMusic(SOUND_PRESS_CLAW);
                LogUtils.d(TAG, "倒计时尚未结束，用户点击发送下抓指令");
                sendControlCommand("CATCH");

                changeSwitchVideoUI(3);
            }
        }
    }

    /**
     * 点击宝箱
     *
     * @param view
     */
    private void onBoxClick(View view) {
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
            // The tapped view stays disabled after opening; the box-open branch of onError
            // re-enables both box views on failure.
            if (canOperate) {
                // Disabling before the request stops a second open while the first is still
                // pending.
                view.setEnabled(false);
                boxHelper.openBox(true, 1);
                BroadCastUtils.sendBoradCast(gameContext, "updateBox");
            } else {
                String receive = (String) getResources().getText(R.string.custom_toast_content);
                AdaptiveToast.makeTop(gameContext, receive, 0).show();
            }
        }
    }

    /**
     * 晾衣列表
     */
    private void onDryingListClick() {
        if (canOperate) {
            // Needs roomModel for the toy id; without it the tap does nothing.
            if (roomModel != null) {
                GoActivity.newInstance().goDryingList(gameContext, 2, roomModel.getToyId() + "");
            }
        } else {
            String scroll = (String) getResources().getText(R.string.custom_toast_content);
            AdaptiveToast.makeTop(gameContext, scroll, 0).show();
        }
    }

    /**
     * 在线客服
     */
    private void onCustomerServiceClick() {
        if (canOperate) {
            // Opens the customer service entry through ThreeUtils; like the other side actions it
            // is refused during a game.
            ThreeUtils.sendWechatType(gameContext, MenuItem.W_COSTOM_SERVICE, "");
        } else {
            String scroll = (String) getResources().getText(R.string.custom_toast_content);
            AdaptiveToast.makeTop(gameContext, scroll, 0).show();
        }
    }


    @Override
    public void onClick(View v) {
        // Routes taps by view id; both gift views open the same detail, both box views open the
        // box, and only the upper switch button sets switchPending before switching.
        switch (v.getId()) {
            case R.id.game_room_go_back_layout://返回键
                onGoBack();
                break;
            case R.id.main_game_room_new_current_gamer_icon://当前游戏者头像
                onCurrentGamerClick(v);
                break;
            case R.id.game_room_histroy:
                onHistoryClick(v);
                break;
            case R.id.game_room_operate_new_collect_but://我的收藏
                onCollectClick(v);
                break;
            case R.id.game_room_operate_new_gift_but:
                onGiftDetailClick(v);
                break;
            case R.id.game_room_operate_new_gift_but_image:
                onGiftDetailClick(v);
                break;
            case R.id.game_room_title_charge_but://充值按钮
                onChargeClick();
                break;
            case R.id.game_room_operate_new_join_but://加入队列
                onJoinClick(v);
                break;
            case R.id.game_room_operate_new_claw_but://抓取。
                onClawClick(v);
                break;
            case R.id.game_room_title_box_time://开宝箱时间
                onBoxClick(v);
                break;
            case R.id.game_room_title_box_type_view://开宝箱类型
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
            case R.id.main_game_room_look_customer_service://在线客服
                onCustomerServiceClick();
                break;
        }
    }


    public void updateDirection(int direction) {
        if (webPresenter != null) {
            // Forwards the direction code set by the touch listeners to the presenter, which draws
            // it on directionLayout.
            webPresenter.updateDirection(directionLayout, direction);
        }
    }

    /**
     * 初始化socket配置
     */
    public void initConnectSocket() {
        try {
            // Writes the room's control host and port into the static SocketConfig; an exception,
            // such as from a missing roomModel, is printed and the old values remain.
            SocketConfig.SERVER_HOST = roomModel.getControlIp();
            SocketConfig.SERVER_PORT = roomModel.getControlPort();
            SocketLog.SocketSender.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启socket
     */
    public void startConnectSocket(int control) {
        // Clearing socketClosed lets later reconnect broadcasts register again; control 0 logs a
        // first connection and any other value logs a reconnection.
        socketClosed = false;
        SocketLog.loginSocket();
        SocketThreadManager.getInstance().startThreads();
        String content = control == 0 ? getString(R.string.main_room_connection_setup) : getString(R.string.main_room_re_connection);
        LogUtils.d(TAG, "startConnectSocket " + content);
        sendLogMsg(content, "");
    }

    /**
     * 关闭socket
     */
    public void closeConnectSocket() {
        // Only sets socketClosed, which stops reconnects from re-registering, and writes a log
        // line.
        socketClosed = true;
        sendLogMsg("关闭控制Socket", "");
    }

    public void initRoomGameInfo() {
        sendLogMsg("=======欢迎进入游戏=======", "");
        if (roomModel != null) {
            // Account, share data, stream URLs and pictures are copied out of the room model so
            // later handlers do not need to re-read it.
            myAccount = roomModel.getMyInfo();
            shareInfo = roomModel.getShareInfo();

            videoUrlA = roomModel.getVideoAUrl();
            videoUrlB = roomModel.getVideoBUrl();
            pics = roomModel.getPics();
            try {
                AppConfig2.currentHost = roomModel.getControlIp();
                AppConfig2.serverPort = roomModel.getControlPort();
            } catch (Exception e) {
                e.printStackTrace();
            }

            coverPic = roomModel.getCoverPic();
            inviteShareInfo = roomModel.getInviteShareInfo();
            if (!TextUtils.isEmpty(coverPic)) {
            }
            sendLogMsg("玩家id " + myAccount.getId(), "");

            // Builds the native player only when initParams chose native mode; in web mode the
            // call does nothing.
            initPLVideoTextureView(VIDEO_TYPE_NATIVE);//初始化播放控制器
            machineNameText.setText(roomModel.getMachineName());//房间名
            roomIdText.setText(roomModel.getRoomId() + " - " + roomModel.getToyId());//房间id
            consumeDiamondText.setText(roomModel.getPrice() + "");   //房间花费的钻石数

            // The session balance is taken from the room's account data when the room opens, and
            // the title shows it.
            UserSession.setBalanceAndCouponTotal(gameContext, myAccount.getBalance(), UserSession.couponCodeTotal);
            remainGoldText.setText(MoneyUtil.turnToMoney(UserSession.balance));
            // The room opens in a state where leaving and side actions are allowed.
            canOperate = true;
            AppConstants.enableLogging = canOperate;
            currentGamerHeadText.setText("");
            currentGamerText.setText(R.string.main_room_doll_idle02);
            liveTimeText.setText("");

            // The long link carries NOTIFY, QUEUE, ONLINE and OFFLINE updates, which
            // GameLongHandler applies to the title and overlays.
            sendLongConnectCommand();//连接长链接
            //收藏状态
            if (roomModel.isCollected()) {
                collected = true;
                collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_press_but);
            } else {
                collected = false;
                collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_normal_but);
            }

            // The room id is saved to preferences next to the game code and start or result flags.
            saveRoomId(roomModel.getRoomId());
        }

        if (playingModel != null) {//直接进入房间
            LogUtils.d(TAG, "直接进入房间 " + playingModel.toString());
            LogUtils.e(TAG, "游戏重连 初始化倒计时  ");
            // The reconnect runs after 100 ms, but gameUniqueCode is assigned right away, so the
            // registration inside the delayed block already has it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "initRoomGameInfo初始化房间信息");
                    startConnectSocket(1);
                    sendSocketCommandType(1);
                }
            }, 100);
            gameUniqueCode = playingModel.getGameUniqueCode();
        } else {
            LogUtils.d(TAG, "直接进入房间 " + gameResult);
            // Without a game to resume, only a previous result of 2 makes the room ask the server
            // for that result.
            if (gameResult == 2) {
                queryGameResult();
            }
        }
    }

    public void showGameStatus(int currentGameStatus) {

        LogUtils.d(TAG, "切换游戏状态 showGameStatus is " + currentGameStatus + " _gameIsOFFLineFlag is" + machineOffline);
        // The join state shows the join button, hides controls and the wait count, clears the
        // current-player labels and tears down any strength bar through updateClawView(0).
        if (currentGameStatus == WaitJoinQueueStatus) {
            canOperate = true;
            switchButton.setEnabled(true);
            if (webPresenter != null) {
                webPresenter.setJoinButtonEnabled(joinButton, true);
            }
            if (machineOffline) {
                isGameRoomMaintainShowUI(true);
            }
            liveTimeText.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
            waitLayout.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.VISIBLE);

            currentGamerHeadText.setText("");
            currentGamerText.setText(R.string.main_room_doll_idle02);
            showFaceImageView("");
            updateClawView(0);
        } else if (currentGameStatus == WaitGameStatus) {
            canOperate = true;
            joinedQueue = false;
            liveTimeText.setVisibility(View.GONE);

            operateLayout.setVisibility(View.GONE);
            joinButton.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            waitLayout.setVisibility(View.VISIBLE);
        } else if (currentGameStatus == StartGameStatus) {
            joinedQueue = false;
            liveTimeText.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
            changeOperationButtonStatus(true);
            operateLayout.setVisibility(View.VISIBLE);
            if (AppConfig2.clawStrongEnabled) {
                webPresenter.updateClawStrong(1, clawStrongText);
            }
        } else if (currentGameStatus == WaitStartGameStatus) {
            liveTimeText.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.VISIBLE);
        } else if (currentGameStatus == InGameStatus) {
            liveTimeText.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);

            operateLayout.setVisibility(View.VISIBLE);
        } else if (currentGameStatus == HoldGameStatus) {
            joinedQueue = false;
            changeOperationButtonStatus(true);
            if (AppConfig2.clawStrongEnabled) {
                webPresenter.updateClawStrong(1, clawStrongText);
            }
        } else if (currentGameStatus == HoldedGameStatus) {
            liveTimeText.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
            operateLayout.setVisibility(View.VISIBLE);
        }
        // Statuses other than join and waiting leave canOperate untouched, so the logging flag
        // follows whatever startOrHoldGameOperateUI last set.
        AppConstants.enableLogging = canOperate;
    }

    /**
     * 开始游戏与霸机成功后的界面。
     *
     * @param gameStatus
     */
    public void startOrHoldGameOperateUI(int gameStatus) {

        LogUtils.d(TAG, "点击开始游戏或者霸机 startOrHoldGameOperateUI is " + gameStatus);
        // From here the page is locked: back, recharge, box and other side actions refuse until a
        // later status sets canOperate back to true.
        canOperate = false;
        AppConstants.enableLogging = canOperate;
        hideCountdown = false;
        // With claw strength enabled, both branches create the strength view and then style and
        // show it; otherwise the presenter shows claw status 1 for start or 2 for hold.
        if (gameStatus == StartGameStatus) {
            if (webPresenter != null) {
                if (AppConfig2.clawStrongEnabled) {
                    updateClawView(1);
                    updateClawView(2);
                } else {
                    webPresenter.showClawStatus(1);
                }
            }
            StatisticsUtils.newInstance().useGamePay(gameContext, "Gold", roomModel.getPrice());
        } else if (gameStatus == HoldGameStatus) {
            if (webPresenter != null) {
                if (AppConfig2.clawStrongEnabled) {
                    updateClawView(1);
                    updateClawView(2);
                } else {
                    webPresenter.showClawStatus(2);
                }
            }
            StatisticsUtils.newInstance().useGamePay(gameContext, "HoldGold", roomModel.getPrice());
        }
        // The countdown uses the room's game duration and may switch gameStatus at its stage
        // points.
        long gameDuration = roomModel.getGameDuration();
        initLiveAllCounterDown(liveTimeText, gameDuration, true);
    }

    /**
     * 确认开始游戏，重置抓取状态。
     */
    public void startOrHoldGameCallBack() {
        openMusicVolume();
        // Resetting pressClaw lets the new countdown give the five-second hint and the automatic
        // catch; clearing pageClosed makes the next finishPageOut release media again.
        pressClaw = false;
        pageClosed = false;
        confirmStartGame();
    }

    /**
     * 显示开始游戏或者霸机的倒计时弹窗
     *
     * @param statusCode
     * @param messageText
     */
    public void showStartOrHoldGameStatusUI(int statusCode, String messageText) {
        try {
            LogUtils.e(TAG, "showStartOrHoldGameStatusUI show start window01:");

            // Dialogs must not be shown on a finishing activity, so the method stops here.
            if (isFinishing()) {
                return;
            }

            // A pending leave dialog is closed because the start or hold prompt replaces it.
            if (closeDialog != null && closeDialog.isShowing()) {
                closeDialog.dismiss();
                startDialog = null;
            }
            // Any strength bar from an earlier game is removed before the new prompt.
            updateClawView(5);

            LogUtils.e(TAG, "showStartOrHoldGameStatusUI show start window02:");
            if (webPresenter != null) {
                // The countdown sound plays for 11001, which READY passes, and for 11003, which
                // SLOT passes; if music was turned off, the room music is closed too.
                if (statusCode == 11003 || statusCode == 11001) {
                    openClickBGMusic(SOUND_COUNT_DOWN);
                    startingGame = true;
                    if (!musicOpen) {
                        closeMusicVolume(-1, 0);
                    }
                }
                // Only one start dialog may be open at a time; a second READY or SLOT while it
                // shows only replays the sound.
                if (startDialog != null && startDialog.isShowing()) {
                    return;
                }
                startDialog = webPresenter.showStartGameDialog(statusCode, messageText, musicOpen, new GameEventListener() {

                    @Override
                    public void onGameStart() {
                        LogUtils.d(TAG, "doStartGame==开始游戏");
                        // Starting needs a network; without one the dialog's own close and reset
                        // paths return the page to the join state.
                        if (NetworkUtil.isConnected()) {
                            gameStatus = StartGameStatus;
                            onGameStartConfirmed();
                            if (webPresenter != null && joinButton != null) {
                                webPresenter.setJoinButtonEnabled(joinButton, true);
                            }
                            closeMusicVolume(MUSIC_GAME_START, 1);
                            changeOperationButtonStatus(true);
                            StatisticsUtils.newInstance().clickStartGame(gameContext, "0");
                        } else {
                            onGameClose();
                            onGameReset();
                        }
                    }

                    @Override
                    public void onGameStop() {
                        LogUtils.d(TAG, "doHoldGame==开始霸机");
                        if (NetworkUtil.isConnected()) {
                            // Holding turns musicOpen off, so later status sounds are paused, and
                            // result sounds dropped, by playStatusMusic.
                            musicOpen = false;
                            gameStatus = HoldGameStatus;
                            onGameStartConfirmed();
                            if (webPresenter != null && joinButton != null) {
                                webPresenter.setJoinButtonEnabled(joinButton, true);
                            }
                            closeMusicVolume(MUSIC_GAME_START, 1);
                            changeOperationButtonStatus(true);
                            StatisticsUtils.newInstance().clickStartGame(gameContext, "1");
                        } else {
                            onGameClose();
                            onGameReset();
                        }
                    }

                    @Override
                    public void onGameEvent(int code) {
                        LogUtils.d(TAG, "doStartGameFailure==开始游戏超时或者失败:" + code);
                        startingGame = false;
                        stopSwitchMusic();
                        // Code 12002 also sends PASS and returns to the join state; any other code
                        // redraws the current status without leaving the game state.
                        if (code == 12002) {
                            passGame();
                            gameStatus = WaitJoinQueueStatus;
                        }
                        showGameStatus(gameStatus);
                        if (startDialog != null && startDialog.isShowing() && !isFinishing()) {
                            startDialog.dismiss();
                        }
                        // The socket is marked closed so later reconnects do not register this
                        // player again.
                        socketClosed = true;
                        saveGameStart(0);
                        saveGameResult(0);
                        sendLogMsg("开始游戏超时或者取消游戏", "");
                    }

                    @Override
                    public void onGameResult(int code) {
                        LogUtils.d(TAG, "doHoldGameFailure==霸机超时或者失败");
                        holding = false;
                        startingGame = false;
                        stopSwitchMusic();
                        // Hold failure handles 12002 the same way, then also plays the lose sound,
                        // if music is on, and opens the failure result dialog.
                        if (code == 12002) {
                            passGame();
                            gameStatus = WaitJoinQueueStatus;
                        }
                        showGameStatus(gameStatus);
                        if (musicOpen) {
                            playStatusMusic(SOUND_LOSE_RESULT);
                        }
                        clawStatusDialog(0, coverPic);
                        saveGameStart(0);
                        saveGameResult(0);
                        sendLogMsg("霸机超时或者取消", "");
                    }

                    @Override
                    public void onGameClose() {
                        LogUtils.d(TAG, "倒计时结束，自动关闭");
                        // The timed-out dialog returns the page to the join state and clears both
                        // guards, so the next result dialog can open.
                        pendingResult = false;
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                        changeOperationButtonStatus(false);
                        resultShowing = false;
                        clickStartGame = false;
                    }

                    @Override
                    public void onGameReset() {
                        LogUtils.d(TAG, "开始或者霸机倒计时界面 - doClose - 方法:");
                        // Cancelling clickPlayTimer keeps it from re-enabling the join button
                        // after the dialog has closed.
                        if (clickPlayTimer != null) {
                            LogUtils.d(TAG, "开始或者霸机倒计时界面 - doClose - 方法2222:");
                            clickPlayTimer.cancel();
                            clickPlayTimer = null;
                        }
                        startingGame = false;
                        musicOpen = true;
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            startingGame = false;
        }
    }

    private void onGameStartConfirmed() {
        // Order matters: the status is shown first, clickStartGame then turns on result polling
        // and blocks result dialogs, and only then is CONFIRM sent through
        // startOrHoldGameCallBack.
        showGameStatus(gameStatus);
        startingGame = false;
        clickStartGame = true;

        startOrHoldGameCallBack();
        stopSwitchMusic();
        if (webPresenter != null) {
            webPresenter.onGameConfirmed();
        }
    }

    public void clawStatusDialog(final int statusType, final String giftPic) {
        LogUtils.d(TAG, "clawStatusDialog=弹出 share gameGiftPic==" + giftPic + "\tGameResultDialog is " + resultShowing + "\tisClickStartGameOper:" + clickStartGame);
        // A dialog opens only when none is showing and the game is no longer marked as confirmed;
        // RESULT and the result query clear clickStartGame before calling here for that reason.
        if (!resultShowing && !clickStartGame) {
            // Showing a result marks the control socket closed and stops result polling before the
            // dialog is created.
            closeConnectSocket();
            LogUtils.d(TAG, "1....clawStatusDialog=弹出 share gameGiftPic==");
            if (resultTimer != null) {
                resultTimer.cancel();
                resultTimer = null;
            }
            LogUtils.d(TAG, "2222....clawStatusDialog=弹出 share gameGiftPic==");
            if (isFinishing()) {
                return;
            }
            try {
                if (resultDialog != null && resultDialog.isShowing()) {
                    resultDialog.dismiss();
                    resultDialog = null;
                }
                // The dialog is built on the UI thread; resultShowing is set there, so a second
                // call before that runs can still pass the check above.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d(TAG, "333333....clawStatusDialog=弹出 share gameGiftPic==");
                        resultShowing = true;
                        if (webPresenter == null) {
                            return;
                        }
                        LogUtils.d(TAG, "444444....clawStatusDialog=弹出 share gameGiftPic==");
                        // Callback use, per the handlers below: onData refreshes the balance,
                        // onError opens game sharing, onStart opens recharge, onNotify opens
                        // invite sharing and onFinish returns the page to the join state.
                        resultDialog = webPresenter.showResultDialog(statusType, 0, giftPic, new GameStateListener() {
                            @Override
                            public void onData(Object data) {
                                LogUtils.d(TAG, "clawStatusDialog==刷新界面");
                                updateBalance(UserSession.balance);
                            }

                            @Override
                            public void onResult(String url) {

                            }

                            @Override
                            public void onError(String error) {
                                LogUtils.d(TAG, "clawStatusDialog==分享微信" + error);
                                shareFromDialog = true;
                                shareSelectorDialog(shareInfo);
                            }

                            @Override
                            public void onReset() {

                            }

                            @Override
                            public void onStart() {
                                LogUtils.d(TAG, "clawStatusDialog==去充值");
                                shareFromDialog = true;
                                goRecharge(0);
                            }

                            @Override
                            public void onNotify(String data) {
                                LogUtils.d(TAG, "clawStatusDialog==召唤外援");
                                shareFromDialog = true;
                                shareSelectorDialog(inviteShareInfo);
                            }

                            @Override
                            public void onFinish() {
                                // Closing the result dialog is what re-arms the room: status
                                // returns to join, controls are disabled, both dialog guards
                                // clear, sharing is unanchored and the socket log is logged out.
                                pendingResult = false;
                                gameStatus = WaitJoinQueueStatus;
                                showGameStatus(gameStatus);
                                changeOperationButtonStatus(false);
                                resultShowing = false;
                                clickStartGame = false;
                                LogUtils.e(TAG, "disimiss  isClickStartGameOper:" + clickStartGame);
                                shareFromDialog = false;
                                releaseSocketLog();
                            }

                        });
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseSocketLog() {
        // Called both on RESULT and when the result dialog closes.
        SocketLog.logoutSocket();
    }


    /**
     * 抓力条的创建、展示、状态切换与销毁
     *
     * @param type 类型
     */
    private void updateClawView(int type) {
        // Does nothing unless claw strength is enabled. Types: 1 creates the view, 2 styles,
        // positions and slides it in, 3 and 4 center or uncenter it, 5 hides and releases it, and
        // any other value, such as 0, releases it.
        if (AppConfig2.clawStrongEnabled) {
            if (type == 1) {//创建
                Log.i(TAG, "add view :" + type);
                // The claw data is set up with the current game code and room id before the view
                // is created, so updateClawView(2) can read its mode.
                clawData.init(gameContext, gameUniqueCode, "" + AppConfig2.lastState);
                clawStrongView = new ClawStrongView(gameContext);

                strongLayout.addView(clawStrongView);
            } else if (type == 2) {//更新样式
                clawStrongView.setMode(clawData.getMode());
                strongHeight = DisplayUtil.getViewHeight(strongLayout);

                // The margin is computed once. For example, with screen height 2000, bar height
                // 100 and newBottomHeight 600 above bottomHeight 500, the top margin is 2000 - 100
                // - 600 - 100 = 1200.
                if (!layoutAdjusted) {
                    int heightMove;
                    if (webPresenter.newBottomHeight > webPresenter.bottomHeight) {
                        heightMove = DisplayUtil.getMobileHeight() - strongHeight - webPresenter.newBottomHeight - strongHeight;
                        Log.i(TAG, "mobile01:" + DisplayUtil.getMobileHeight(this) + "\tbottom：" + webPresenter.newBottomHeight + "\t:" + UIUtils.getDiments(R.dimen.value_100dp) + "\theightMove：" + heightMove + "\tstrongOffset:" + strongHeight + "\tnavegation:" + DisplayUtil.getNavigationHeight() + "\tsdfdsf:" + DisplayUtil.getStatusBarHeight() + "\tlastbottom:" + webPresenter.bottomHeight);

                    } else {
                        // In the other branch the status bar and 20dp are added back: with
                        // bottomHeight 500, status bar 60 and 20dp of 40 pixels, the margin is
                        // 2000 - 100 - 500 - 100 + 60 + 40 = 1400.
                        heightMove = DisplayUtil.getMobileHeight() - strongHeight - webPresenter.bottomHeight - strongHeight + DisplayUtil.getStatusBarHeight() + UIUtils.getDiments(R.dimen.value_20dp);
                        Log.i(TAG, "mobile 02:" + DisplayUtil.getMobileHeight(this) + "\tbottom：" + webPresenter.newBottomHeight + "\t:" + UIUtils.getDiments(R.dimen.value_100dp) + "\theightMove：" + heightMove + "\tstrongOffset:" + strongHeight + "\tnavegation:" + DisplayUtil.getNavigationHeight() + "\tsdfdsf:" + DisplayUtil.getStatusBarHeight() + "\tlastbottom:" + webPresenter.bottomHeight);
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) strongLayout.getLayoutParams();
                    params.setMargins(0, heightMove, 0, 0);
                    strongLayout.setLayoutParams(params);
                    layoutAdjusted = true;
                }
                strongLayout.setVisibility(View.VISIBLE);
                // Slides the bar in by strongHeight while fading from 1.0 to 0.7; type 5 plays the
                // reverse.
                ClickDetaileAnimation.clickTranslationAnimation(strongLayout, 500, 1000, 1.0F, 0.7F, 0.0F, strongHeight, null);
            } else if (type == 3) {
                if (clawStrongView != null) {
                    clawStrongView.setTranslationCenter(true);
                }
            } else if (type == 4) {
                if (clawStrongView != null) {
                    clawStrongView.setTranslationCenter(false);
                }
            } else if (type == 5) {//界面消失
                strongLayout.setVisibility(View.GONE);
                // The reverse slide runs after the layout is hidden, and the view is then released
                // and removed.
                ClickDetaileAnimation.clickTranslationAnimation(strongLayout, 0, 100, 0.7F, 1.0F, strongHeight, 0.0F, null);
                if (clawStrongView != null) {
                    clawStrongView.release();
                    clawStrongView = null;

                    strongLayout.setVisibility(View.GONE);
                    strongLayout.clearAnimation();
                    strongLayout.removeAllViews();
                }

            } else {
                if (clawStrongView != null) {
                    clawStrongView.setVisibility(View.GONE);
                    clawStrongView.release();
                    clawStrongView = null;
                }
                strongLayout.setVisibility(View.GONE);
                strongLayout.removeAllViews();
            }
        }
    }

    public void initLiveAllCounterDown(final TextView textView, final long duration, final boolean statusChanged) {
        // Only one game countdown runs at a time; the previous one is cancelled first.
        if (liveCountDown != null) {
            liveCountDown.cancel();
            liveCountDown = null;
        }
        // The stage boundary is three seconds after the start, in seconds: a duration of 30000 ms
        // gives 27.
        final long gameDurationFinal = duration / 1000 - 3;
        liveCountDown = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!gameActivity.isFinishing()) {
                    long t = millisUntilFinished / 1000;
                    if (!hideCountdown) {
                        // Ticks come once per second: with 30000 ms the first tick shows roughly
                        // 29s and counts down, unless hideCountdown blanks the text.
                        textView.setText(String.format("%ss", t + ""));
                    } else {
                        textView.setText("");
                    }
                    if (duration >= gameDurationFinal) {
                        // First stage: while the remaining seconds are above the boundary, as at
                        // 29 and 28 for a 30 s game, the status becomes wait-start or held once,
                        // and is shown only when statusChanged is true.
                        if (t > gameDurationFinal && !stageOneReached) {
                            stageOneReached = true;
                            if (!holding) {
                                gameStatus = WaitStartGameStatus;
                            } else {
                                gameStatus = HoldedGameStatus;
                            }
                            if (statusChanged) {
                                showGameStatus(gameStatus);
                            }
                        }
                    }

                    // Second stage: once at or below the boundary, from 27 in the example, the
                    // status becomes in-game and is always shown, once per crossing.
                    if (t <= gameDurationFinal) {
                        stageOneReached = false;
                        if (!stageTwoReached) {
                            gameStatus = InGameStatus;
                            showGameStatus(gameStatus);
                            stageTwoReached = true;
                        }
                    } else {
                        stageTwoReached = false;
                    }

                    //最后5秒提示抓取
                    if (t == 5 && !pressClaw && !AppConfig2.clawStrongEnabled) {
                        // The hint appears only when a tick lands on exactly 5 seconds, no catch
                        // has been pressed and claw strength is off.
                        soonClawImage.setVisibility(View.VISIBLE);
                        timeOutWatchImage.setVisibility(View.VISIBLE);
                        timeOutWatchImageText.setVisibility(View.VISIBLE);
                    }


                } else {
                    // A countdown still ticking on a finishing activity cancels itself.
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                LogUtils.d(TAG, "statusOnListener 倒计时结束 提示网络异常无法获取游戏结果  是否按下抓取_pressClaw: " + pressClaw);
                if (!gameActivity.isFinishing()) {
                    textView.setText("");//倒计时显示
                    stageTwoReached = false;
                    soonClawImage.setVisibility(View.GONE);
                    timeOutWatchImage.setVisibility(View.GONE);
                    timeOutWatchImageText.setVisibility(View.GONE);
                    // If the player never caught, a CATCH is sent automatically;
                    // sendControlCommand already starts the result timer, and the call below
                    // starts it again from zero.
                    if (!pressClaw) {
                        //时间到仍未抓取时自动下抓
                        pressClaw = true;
                        changeSwitchVideoUI(3);
                        changeOperationButtonStatus(false);
                        LogUtils.d(TAG, "倒计时结束，主动发送下抓指令");
                        sendControlCommand("CATCH");
                        updateClawView(4);
                        handleGameResultTimerOut(0);
                    }
                }
            }
        };
        liveCountDown.start();
    }

    private void resetGameState() {
        holding = false;
        startingGame = false;
        gameStatus = WaitJoinQueueStatus;
        showGameStatus(gameStatus);
        saveGameStart(0);
        saveGameResult(0);
        resetFlag = true;
    }


    /**
     * 发送注册指令
     */
    protected void sendSocketCommandType(int controlType) {

        // Types 1 and 2 both send the same registration command; any other value sends nothing.
        if (controlType == 2) {
            SocketCommands.sendRegCommand(gameContext);
        } else if (controlType == 1) {
            SocketCommands.sendRegCommand(gameContext);
        }
    }

    /**
     * 加入队列指令
     */
    protected void sendJoinCommand() {
        // JOIN, long-link connect and long-link exit are sent by SocketCommands with the activity
        // context.
        SocketCommands.sendJoinCommand(gameContext);
    }

    /**
     * 长链接指令
     */
    protected void sendLongConnectCommand() {
        SocketCommands.sendLongConnect(gameContext);
    }

    /**
     * 长链接指令
     */
    protected void sendLongExitCommand() {
        SocketCommands.sendLongExit(gameContext);
    }

    /**
     * 加入队列
     */
    protected void joinQueue() {
        // The balance is checked locally first: a price above UserSession.balance opens recharge
        // instead of joining.
        if (hasEnoughBalance()) {
            reconnectAndJoin();
            if (clickPlayTimer != null) {
                clickPlayTimer.cancel();
                clickPlayTimer = null;
            }
            // Whatever the server answers, the join button is enabled again after five seconds.
            clickPlayTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (webPresenter != null && joinButton != null) {
                        webPresenter.setJoinButtonEnabled(joinButton, true);
                    }
                }
            };
            clickPlayTimer.start();
        } else {
            // Type 0 goes straight to the recharge popup rather than the leave dialog.
            exitOrNoMoreRemainMoneyDialog(0);//余额不足
            if (webPresenter != null) {
                webPresenter.setJoinButtonEnabled(joinButton, true);
            }
            sendLogMsg("账户余额不足", "");
        }
    }

    private void reconnectAndJoin() {
        // The 50 ms connect and the 100 ms registration plus JOIN run in that order only because
        // of their delays, so JOIN is sent after the socket threads start.
        roomHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startConnectSocket(0);
            }
        }, 50);
        roomHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                sendSocketCommandType(1);
                sendJoinCommand();
                sendLogMsg("----------------------------", "");
                sendLogMsg("发送加入队列指令JOIN", "");
            }
        }, 100);
    }

    /**
     * 发送游戏操作指令，方向指令200毫秒内只发送一次。
     *
     * @param gameCmd
     */
    protected void sendControlCommand(String gameCmd) {
        // Direction commands closer than 200 ms apart are dropped: with the last send at 1000 ms,
        // a command at 1150 is dropped and one at 1210 is sent and becomes the new reference.
        if (!gameCmd.equals("CATCH")) {
            long timeEnd = System.currentTimeMillis();
            if (timeEnd - lastControlTime < 200) {
                LogUtils.d(TAG, "sendControlGameRequest" + (timeEnd - lastControlTime));
                return;
            } else {
                lastControlTime = timeEnd;
                LogUtils.d(TAG, "---" + lastControlTime);
                sendCommandSocket(gameCmd);
                sendLogMsg("发送 [" + gameCmd + "] 指令", "");
            }
        } else {
            // CATCH skips the throttle and does not update lastControlTime, and it always starts
            // result polling with no extra delay.
            sendCommandSocket(gameCmd);
            sendLogMsg("发送 [" + gameCmd + "] 请求游戏结果指令", "");

            handleGameResultTimerOut(0);
        }
    }

    /**
     * 确认开始游戏
     */
    protected void confirmStartGame() {
        // The game code is saved to preferences so that queryGameResult can find it later.
        sendCommandSocket("CONFIRM");
        sendLogMsg("------------" + ((gameStatus == StartGameStatus) ? "开始游戏" : "霸机游戏") + "----------------", "");
        sendLogMsg("发送开始游戏指令CONFIRM", "");
        saveGameUniqueCode(gameUniqueCode);
    }


    /**
     * 取消游戏
     */
    protected void passGame() {
        // Sent when the start dialog reports code 12002, which then returns the page to the join
        // state.
        sendCommandSocket("PASS");
        LogUtils.d(TAG, "取消游戏开始请求");
        sendLogMsg("发送游戏PASS指令", "");
    }

    /**
     * 指令发送
     *
     * @param type command
     */
    protected void sendCommandSocket(String type) {
        // Every control command carries the account id, room id and current game code; a null
        // account or room would throw here.
        SocketSendModel.sendCommandSocketCommand(myAccount.getId(), roomModel.getRoomId(), type, gameUniqueCode);
    }

    /**
     * 设置收藏房间   0 取消收藏  1 设置收藏
     *
     * @param flag
     */
    protected void setCollection(String flag) {
        // The flag string chooses the request: 1 adds the room and 0, or anything else, removes
        // it; replies come back through onSuccess or onError with their tag.
        GameRoomCollectionParame parame = new GameRoomCollectionParame();
        parame.setToyId(roomModel.getToyId() + "");
        parame.setRoomId(roomModel.getRoomId());
        if ("1".equals(flag)) {//收藏
            WawaApi.addCollectionRoom(gameContext, parame, false, this);
        } else {//取消收藏
            WawaApi.deleteCollectionRoom(gameContext, parame, false, this);
        }
    }

    /**
     * 存储游戏 开始游戏状态  预防重连机制
     *
     * @param type
     */
    protected void saveGameStart(int type) {
        // Value 1 is written on RECONNECT and SUCCESS and 0 wherever a game ends.
        PreTemp.putInt(gameContext, "GameStart", type);
    }

    /**
     * 存储游戏结果状态
     *
     * @param type
     */
    protected void saveGameResult(int type) {
        // Value 1 is written when a RESULT arrives or a held game times out, and 0 otherwise.
        PreTemp.putInt(gameContext, "GameResult", type);
    }


    /**
     * RESULT and the hold timeout store an empty string here after a game ends.
     */
    protected void saveGameUniqueCode(String code) {
        PreTemp.putString(gameContext, "GameUnCode", code);
    }


    protected void saveRoomId(int roomId) {
        PreTemp.putInt(gameContext, "RoomId", roomId);
    }

    /**
     * 拉取游戏结果
     */
    protected void queryGameResult() {
        GameResultParame parame = new GameResultParame();
        // The code comes from preferences, not from the field, so a game confirmed in an earlier
        // session can still be queried; after a RESULT it is empty.
        String code = PreTemp.getString(gameContext, "GameUnCode", "");//获取游戏唯一标识key
        LogUtils.d(TAG, "获取游戏结果 sendGameResultRequestToServer gameUniqueCode is " + code);
        parame.setGameUniqueCode(code);
        // Each query carries the current time from DateUtil.
        parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        WawaApi.queryGameResult(gameContext, parame, false, this);
    }


    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
        // Dispatches by request tag; collection replies only change the button image, and a game
        // result reply goes to handleGameResult.
        if ("collectionRoomAdd".equals(tag)) {
            //收藏
            collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_press_but);
        } else if ("collectionRoomDel".equals(tag)) {
            //取消收藏
            collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_normal_but);
        } else if ("gameResult".equals(tag)) {
            handleGameResult(code, data);
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        if ("collectionRoomAdd".equals(tag)) {
            //收藏
            showToast(getString(R.string.main_room_save_error));

        } else if ("collectionRoomDel".equals(tag)) {
            //取消收藏
            showToast(getString(R.string.main_room_cancel_save_error));
        } else if (tag.equals("http://api.example/mobile/box/user/open")) {
            // A failed box request re-enables both box views that onBoxClick disabled.
            boxTimeText.setEnabled(true);
            boxTypeImage.setEnabled(true);
            showToast(getString(R.string.main_room_open_box_failed));
        } else if ("gameResult".equals(tag)) {
            LogUtils.d(TAG, "游戏结果请i去失败gameResult is " + message);
            // A failed result query ends the game locally: both guards reset, the stored flags
            // clear, the page returns to the join state and polling stops.
            clickStartGame = false;
            LogUtils.e(TAG, "error04 isClickStartGameOper:" + clickStartGame);
            UIUtils.showToast(R.string.net_error_not_get_game_result);
            saveGameStart(0);
            saveGameResult(0);
            queryGameResultException(getString(R.string.main_room_get_result_error), 0);
            if (resultTimer != null) {
                resultTimer.cancel();
                resultTimer = null;
            }//停止重试
        }
    }

    private void handleGameResult(int status, JSONObject data) {
        LogUtils.d(TAG, "游戏结果处理  code 为 " + status);
        // Stored start and result flags are cleared before the reply is read, whatever it says.
        saveGameStart(0);
        saveGameResult(0);
        if (status == 1) {
            try {
                String result = "";
                if (data.has("result")) {
                    result = data.getString("result");
                }
                LogUtils.d(TAG, "游戏结果处理 result 为 " + result);
                // PLAYING and CATCH_UNKNOWN do nothing, so polling continues until the timer ends;
                // the other two clear clickStartGame first, because clawStatusDialog refuses to
                // open while it is true.
                if ("PLAYING".equals(result)) {
                } else if ("CATCH_SUCCESS".equals(result)) {
                    clickStartGame = false;
                    LogUtils.e(TAG, "error02 isClickStartGameOper:" + clickStartGame);
                    onCatchSuccess();
                } else if ("CATCH_FAILED".equals(result)) {
                    //抓取失败
                    clickStartGame = false;
                    LogUtils.e(TAG, "error01 isClickStartGameOper:" + clickStartGame);
                    onCatchFailed();
                } else if ("CATCH_UNKNOWN".equals(result)) {
                }
            } catch (Exception e) {

            }
        } else {
            // Any code other than 1 is treated like an error: the page returns to the join state
            // and polling stops.
            clickStartGame = false;
            LogUtils.e(TAG, "error03 isClickStartGameOper:" + clickStartGame);
            queryGameResultException(getString(R.string.main_room_get_result_error), 1);
            if (resultTimer != null) {
                resultTimer.cancel();
                resultTimer = null;
            }//停止重试
        }

    }

    private void onCatchFailed() {
        // Failure and success each play a result sound and open the result dialog with the room's
        // cover picture.
        playStatusMusic(SOUND_FAIL_RESULT);
        clawStatusDialog(0, coverPic);
    }

    private void onCatchSuccess() {
        playStatusMusic(SOUND_RESULT_SUCCESS);
        clawStatusDialog(1, coverPic);
    }

    /**
     * 结果查询返回异常时的处理。
     *
     * @param message 报错信息
     * @param type    类型
     */
    public void queryGameResultException(String message, int type) {
        // Resets the page to the join state and disables controls; the message is only logged.
        gameStatus = WaitJoinQueueStatus;
        showGameStatus(gameStatus);
        changeOperationButtonStatus(false);
        LogUtils.d(TAG, "游戏结果:" + message);
    }


    /*******************************************************************************************
     * 视频播放控制
     *******************************************************************************************/

    /**
     * 初始化播放器
     */
    public void initPLVideoTextureView(int videoType) {
        // Acts on the videoType field, so in web mode the call does nothing.
        if (VIDEO_TYPE_NATIVE == this.videoType) {
            try {
                // Native options: 10 s prepare timeout, hardware decoding, a 100 ms cache buffer
                // and limit, live-stream mode and log level 0.
                AVOptions options = new AVOptions();

                // 超时时间，单位是 ms
                options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10000);

                // 解码方式选择。1 硬解， 0 软解
                options.setInteger(AVOptions.KEY_MEDIACODEC, 1);

                // 播放缓存
                options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, 100);

                // 最大播放缓存
                options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 100);

                // 开启直播优化
                options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);

                // 日志打印等级
                options.setInteger(AVOptions.KEY_LOG_LEVEL, 0);

                videoView.setAVOptions(options);
                // Aspect-ratio mode 2 is passed to the player as is.
                videoView.setDisplayAspectRatio(2);
                // 播放结束
                videoView.setOnCompletionListener(new PLOnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        LogUtils.d(TAG, "七牛播放 onCompletion video===Play Completed !");
                    }
                });

                // 播放错误
                videoView.setOnErrorListener(new PLOnErrorListener() {
                    @Override
                    public boolean onError(int code) {
                        // Any error first re-enables the switch buttons; the code logs -3 as an IO
                        // error and -2 as a failure to open, and only those two rebuild the
                        // player.
                        controlPlayVideo();

                        switch (code) {
                            case -3:
                                LogUtils.d(TAG, "七牛错误监听video===IO Error :" + currentVideoUrl);

                                sendReconnectVideo();

                                break;

                            case -2:
                                LogUtils.d(TAG, "七牛错误监听video===failed to open player :" + currentVideoUrl);

                                sendReconnectVideo();

                                break;
                            default:
                                LogUtils.d(TAG, "七牛错误监听video===unknown error :" + currentVideoUrl);
                                break;
                        }
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.GONE);
                            }
                        });
                        // 如果返回true，说明该错误已经被处理
                        return true;
                    }
                });

                videoView.setOnBufferingUpdateListener(new PLOnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(int i) {

                    }
                });

                // 视频尺寸变化监听
                videoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(int i, int i1) {

                    }
                });

                // 信息
                videoView.setOnInfoListener(new PLOnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                        // Info 3 is the first rendered frame: the placeholder and loading views
                        // hide, the video shows, and the aim marker follows which camera view is
                        // active.
                        switch (what) {
                            case 3:
                                // 开始播放的第一帧
                                LogUtils.e(TAG, "七牛 开始播放video===First video render time: " + extra + "ms");

                                HandlerUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        liveVideoImage.setVisibility(View.GONE);
                                        loadingView.setVisibility(View.GONE);
                                        videoView.setVisibility(View.VISIBLE);
                                        if (usingVideoA) {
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

                // The first stream is the fallback when no URL has been chosen yet.
                if (TextUtils.isEmpty(currentVideoUrl)) {
                    currentVideoUrl = roomModel.getVideoAUrl();
                }
                // Setting the path starts loading; the prepared callback then re-enables the
                // switch buttons.
                videoView.setVideoPath(currentVideoUrl);
                // 视频准备
                videoView.setOnPreparedListener(new PLOnPreparedListener() {
                    @Override
                    public void onPrepared(int i) {
                        LogUtils.d(TAG, "七牛播放 onPrepared video===Play OnPrepared !");
                        controlPlayVideo();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d(TAG, "七牛 初始化视频异常==" + e.toString());

            }
        }
    }

    public void sendReconnectVideo() {

        // A rebuild is skipped while finishing or offline; a later error will try again.
        if (isFinishing()) {
            return;
        }
        if (!NetworkUtil.isConnected(gameContext)) {
            return;
        }

        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(currentVideoUrl)) {
                    currentVideoUrl = roomModel.getVideoAUrl();
                }
                // Rebuilding the player with currentVideoUrl keeps the camera view that was
                // selected.
                initPLVideoTextureView(VIDEO_TYPE_NATIVE);
            }
        });
    }

    /**
     * 控制播放
     */
    public void controlPlayVideo() {
        // The native switch disables the button, so this is where it comes back; the upper button
        // is re-enabled only when its own click set switchPending.
        switchButton.setEnabled(true);
        if (switchPending) {
            switchButton2.setEnabled(true);
            switchPending = false;
        }
    }

    /**
     * 停止播放
     */
    public void pauseLive() {
        // Stops the room music and switch sound, then pauses the web page once thanks to
        // webPaused, or pauses the native player.
        closeMusicVolume(-1, 2);
        stopSwitchMusic();
        if (videoType == VIDEO_TYPE_WEBVIEW && webView != null) {
            try {
                if (!webPaused) {
                    if (webPresenter != null) {
                        webPresenter.controlWebPage(1);
                    }
                    webPaused = true;
                }
                if (switchMusic != null) {
                    switchMusic.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (videoType == VIDEO_TYPE_NATIVE && videoView != null) {
            LogUtils.d(TAG, "七牛暂停播放pauseLive() ");
            videoView.pause();
        }
    }

    /**
     * 重启播放
     */
    public void restartLive() {
        // Mirror of pauseLive: the web page is resumed only if it was paused here, and the native
        // player starts only when it is not already playing.
        if (videoType == VIDEO_TYPE_WEBVIEW && webView != null) {
            try {
                if (webPaused) {
                    if (webPresenter != null) {
                        webPresenter.controlWebPage(0);
                    }
                    webPaused = false;
                }
                if (switchMusic != null) {
                    switchMusic.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (videoType == VIDEO_TYPE_NATIVE && videoView.getPlayerState() != PlayerState.PLAYING &&
                videoView != null) {
            LogUtils.d(TAG, "七牛继续播放restartLive() " + videoView.getPlayerState());
            videoView.start();
        }
    }

    /*******************************************************************************************
     * Activity生命周期
     *******************************************************************************************/
    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            // Runs the page's stop() script whenever the activity stops; restartLive resumes it
            // through the presenter.
            webView.loadUrl("javascript:stop()");
        }
    }

    /**
     * Sticky main-thread event: the latest balance held by EventBus is applied on registration and
     * on each later post, updating both the title text and the session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateDiamond(LongHolder holder) {
        remainGoldText.setText(MoneyUtil.turnToMoney(holder.getValue()) + "");
        UserSession.balance = holder.getValue();//账户余额
    }


    @Override
    protected void onPause() {
        super.onPause();
        pauseLive();
        // Sounds started while paused are paused or dropped by playStatusMusic; onResumeListener
        // turns music back on.
        musicOpen = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AppConfig2.inGameRoom = false;
        EventBus.getDefault().unregister(this);
        // Tears down any strength bar before views are cleared.
        updateClawView(0);
        if (historyPop != null && historyPop.isShowing()) {
            historyPop.dismiss();
        }
        if (videoRootView != null) {
            videoRootView.removeAllViews();
        }

        // Each media player is stopped and released here even if finishPageOut already did so,
        // because that method skips release once pageClosed is set.
        if (gameMusic != null) {
            gameMusic.stop();
            gameMusic.release();
            gameMusic = null;
        }
        if (switchMusic != null) {
            switchMusic.stop();
            switchMusic.release();
            switchMusic = null;
        }
        if (moveMusic != null) {
            moveMusic.stop();
            moveMusic.release();
            moveMusic = null;
        }
        if (resultTimer != null) {
            resultTimer.cancel();
            resultTimer = null;
        }

        // Stopping the countdown keeps its ticks from touching views after destroy.
        cancelLiveCountDown();

        if (bgMusic != null) {
            // Control code 0 with type -1 is passed to the background music helper before it is
            // dropped.
            bgMusic.controlGameBGMusic(this, -1, 0);
            bgMusic = null;
        }
        if (barrageView != null) {
            barrageView = null;
        }
        if (resultTimer != null) {
            resultTimer = null;
        }
        if (clickPlayTimer != null) {
            clickPlayTimer.cancel();
            clickPlayTimer = null;
        }
        if (roomHandler != null) {
            // The handler is released first and, later in this method, its pending callbacks are
            // removed, so delayed connect or JOIN steps cannot run after destroy.
            roomHandler.release();
        }

        if (boxHelper != null) {
            boxHelper.release();
        }
        // Receivers, direction scheduler and signal listeners go next, so no broadcast or
        // telephony callback reaches a destroyed page.
        unregisterBroadcastReceiver();
        stopScheduler();

        destroySingle();

        // The long-link exit command is sent once per destroy.
        sendLongExitCommand();

        if (roomHandler != null) {
            roomHandler.removeCallbacksAndMessages(null);
            roomHandler = null;
        }

        if (liveTimeText != null) {
            liveTimeText.setText("");
        }
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        if (liveVideoImage != null) {
            liveVideoImage.setVisibility(View.VISIBLE);
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (webPresenter != null) {
            webPresenter.release();
            webPresenter = null;
        }

        playingModel = null;
        // finishPageOut is called again here; its media part runs only if pageClosed is still
        // false, while the socket shutdown runs every time.
        finishPageOut("onDestroy()");

        currentVideoUrl = null;
        signalListener = null;
        gameActivity = null;
        super.onDestroy();
        System.gc();
    }

    private void cancelLiveCountDown() {
        if (liveCountDown != null) {
            liveCountDown.cancel();
            liveCountDown = null;
        }
    }

    private void releaseViews() {
        aimView = null;

        showLayout = null;

        operateLayout = null;


        joinButton = null;

        directionLayout = null;

        clawButtonLayout = null;
        waitLayout = null;

        timeOutWatchImage = null;

        giftButton = null;
        historyButton = null;
        collectButton = null;

        gameContext = null;
        goBackLayout = null;
        loadingView = null;

        singleIcon = null;
        chargeButton = null;
        switchButton2 = null;
        switchButton = null;
        webView = null;
        downButton = null;
        leftButton = null;
        rightButton = null;
        upButton = null;

        centerButton = null;
        gameActivity = null;
        boxTimeText = null;
        waitNumText = null;
        waitNumUnitText = null;
        waitNumContentText = null;
        watchUnitText = null;
        boxTypeImage = null;
        videoView = null;

        machineNameText = null;
        waitNumText = null;
        waitNumContentText = null;
        liveTimeText = null;

        currentGamerText = null;
        currentGamerHeadText = null;


        waitNumShowText = null;
        bottomView = null;

        videoRootView = null;
        titleLayout = null;

        giftImageDefault = null;
        timeOutWatchImageText = null;
        soonClawImage = null;
        maintainImage = null;
        liveVideoImage = null;
        shareInfo = null;
        inviteShareInfo = null;
        videoUrlA = null;
        videoUrlB = null;
        pics = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.d(TAG, "返回时,disble:" + canOperate);
        // Back is handled only while canOperate: in the waiting state it asks first, in-game it is
        // swallowed, and otherwise the default applies. Every other case returns false without
        // calling super, so back never closes the page during a game.
        if (canOperate && keyCode == KeyEvent.KEYCODE_BACK) {
            switch (gameStatus) {
                case WaitGameStatus://排队中，询问是否退出
                    exitOrNoMoreRemainMoneyDialog(1);

                    break;
                case InGameStatus://正在游戏，不能返回
                    break;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
        return false;
    }


    /**
     * 释放所有资源
     */
    public void finishPageOut(String disposeType) {
        try {
            // Clears the room's global markers on every call, whether from back, the leave dialog
            // or onDestroy.
            AppConfig2.lastState = -1;
            AppConfig2.gameRoomOpen = false;
            // The socket is marked closed once; repeated calls do not log again.
            if (!socketClosed) {
                closeConnectSocket();
            }
            // The media and timer release below runs only on the first call after a game is
            // confirmed or the page opens.
            if (!pageClosed) {
                pageClosed = true;

                if (autoCloseTimer != null) {
                    autoCloseTimer.cancel();
                }

                cancelLiveCountDown();

                if (soundPool != null) {
                    soundPool.release();
                    soundPool = null;
                }

                // Image drawables are detached so their callbacks no longer point at this
                // activity.
                releaseImageView(liveVideoImage);
                releaseImageView(maintainImage);
                releaseImageView(currentGamerIcon);

                releaseImageView(giftImageDefault);
                releaseImageView(soonClawImage);
                releaseImageView(timeOutWatchImageText);
                releaseImageView(boxTypeImage);

                if (gameMusic != null) {
                    gameMusic.stop();
                    gameMusic.reset();
                    gameMusic.release();
                    gameMusic = null;
                }
                if (switchMusic != null) {
                    switchMusic.stop();
                    switchMusic.reset();
                    switchMusic.release();
                    switchMusic = null;
                }
                if (moveMusic != null) {
                    moveMusic.stop();
                    moveMusic.reset();
                    moveMusic.release();
                    moveMusic = null;
                }
                stopGameMusic();
                // Type -1 with control 0 goes to the background music helper, the same pair
                // onDestroy uses.
                closeMusicVolume(-1, 0);
            }
            SocketLog.shutdown();
            LogUtils.e("socketLogout", "close socket maingame");
            // The keep-screen-on flag is cleared only while the activity is not finishing.
            if (!isFinishing()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseImageView(ImageView imageView) {
        // Clearing the drawable callback before removing the image detaches the drawable from the
        // view.
        Drawable d = imageView.getDrawable();
        if (d != null) {
            d.setCallback(null);
        }
        imageView.setImageDrawable(null);
        imageView.setBackgroundDrawable(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 14029 with result 14022 carries a remainGold extra; 0 is treated as no change,
        // so the session balance stays as it was.
        if (requestCode == 14029) {
            if (resultCode == 14022) {
                long remainGold = data.getLongExtra("remainGold", 0);
                data.getStringExtra("payType");
                if (remainGold != 0) {
                    UserSession.setBalanceAndCouponTotal(gameContext, remainGold, UserSession.couponCodeTotal);
                }
                remainGoldText.setText(MoneyUtil.turnToMoney(UserSession.balance));
            }

            // A failure dialog owed from a hidden RESULT is shown once the recharge screen
            // returns, whatever the recharge outcome.
            if (pendingResult) {
                clawStatusDialog(0, coverPic);
                pendingResult = false;
            }
            LogUtils.d(TAG, "充值返回" + gameStatus + "\t" + pendingResult);
        } else if (requestCode == 17012 && resultCode == 17011) {
            showToast(UIUtils.getString(R.string.mail_room_recharge_success));
        }
    }

    /**
     * 设备下线数据处理
     *
     * @param isShow true 设备下线 false 设备连线
     */
    public void isGameRoomMaintainShowUI(boolean isShow) {
        // Going offline shows the overlay and disables joining and switching; coming online undoes
        // that only if the overlay was shown.
        if (isShow) {//设备下线
            maintainShowing = true;
            maintainImage.setVisibility(View.VISIBLE);
            if (webPresenter != null) {
                webPresenter.setJoinButtonEnabled(joinButton, false);
            }
            switchButton.setEnabled(false);
        } else {//设备上线
            if (maintainShowing) {
                maintainImage.setVisibility(View.GONE);
                if (webPresenter != null) {
                    webPresenter.setJoinButtonEnabled(joinButton, true);
                }
                switchButton.setEnabled(true);
                maintainShowing = false;
            }
        }

    }

    @Override
    public void onDefaultListener(int command, int subCommand, Object object) {

    }

    @Override
    public void onWebError(int exceptionCode) {

    }

    @Override
    public void onWebComplet(int completeCode) {
        LogUtils.d(TAG, "web播放成功");
        // The web player's completion callback hides the placeholder and loading views, as the
        // native first-frame callback does.
        liveVideoImage.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void changeOperationButtonStatus(boolean status) {
        // Disabling also stops any held direction; enabling turns on the direction and claw
        // buttons, while the center button stays disabled either way.
        if (!status) {
            // A disabled button no longer passes its release to the touch listener, so a held
            // direction stops sending here.
            stopScheduler();
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
            clawButtonLayout.setEnabled(false);
            centerButton.setEnabled(false);
        } else {
            upButton.setEnabled(true);
            downButton.setEnabled(true);
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
            clawButtonLayout.setEnabled(true);
            centerButton.setEnabled(false);
        }
    }


    public void handleGameResultTimerOut(long delayTime) {
        // Any earlier result timer is replaced. The new one runs 60 s plus delayTime, ticking each
        // second.
        if (resultTimer != null) {
            resultTimer.cancel();
            resultTimer = null;
        }
        //等待结果期间轮询拉取游戏结果
        resultTimer = new CountDownTimer(delayTime + 60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long t = millisUntilFinished / 1000;
                long t3 = t % 3;
                LogUtils.e(TAG + "GameReconnection 00", "millis:" + millisUntilFinished + "\tt:" + t + "\t%3:" + t3 + "\tisClickStartGameOper:" + clickStartGame);
                if (clickStartGame) {
                    // While clickStartGame is true, queries start at 45 s remaining and repeat
                    // every third second below it: with delay 0 they run at 45, 42, 39 and so on
                    // down to 3.
                    if (t == 45) {
                        queryGameResult();
                        LogUtils.e(TAG + " GameReconnection 01 whinin", "millis:" + millisUntilFinished);
                    } else if (t < 45 && t3 == 0) {
                        queryGameResult();
                        LogUtils.e(TAG + "GameReconnection 02 beyond ", "millis:" + millisUntilFinished);
                    }
                }
                LogUtils.d(TAG, "等待结果倒计时 " + t);
            }

            @Override
            public void onFinish() {
                // At the end, a normal game sends one last query; a held game is instead treated
                // as over, and if still confirmed it resets to the join state and shows the
                // failure dialog.
                if (gameStatus != HoldGameStatus) {
                    sendLogMsg("主动请求抓取结果", "");
                    LogUtils.d(TAG, "主动请求抓取结果");
                    queryGameResult();
                    if (resultTimer != null) {
                        resultTimer.cancel();
                    }
                } else {
                    LogUtils.d(TAG, "已经开始霸机倒计时，放弃主动请求抓取结果");
                    if (resultTimer != null) {
                        resultTimer.cancel();
                        resultTimer = null;
                    }
                    if (clickStartGame) {
                        clawButtonLayout.setEnabled(true);
                        saveGameResult(1);
                        saveGameUniqueCode("");
                        clickStartGame = false;
                        LogUtils.e(TAG, "游戏结果返回 isClickStartGameOper：" + clickStartGame);
                        holding = false;
                        pendingResult = false;
                        changeOperationButtonStatus(false);
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                        clawStatusDialog(0, coverPic);
                        if (resultTimer != null) {
                            LogUtils.d(TAG, "接收到游戏结果指令且不展示游戏结果，关闭主动获取结果的定时器");
                            resultTimer.cancel();
                            resultTimer = null;
                        }
                    }
                }
            }
        };
        resultTimer.start();
    }

    /**
     * 更新金币
     *
     * @param balance
     */
    private void updateBalance(long balance) {
        // Writes the balance into the account, the session and the title text, so all three stay
        // in step.
        myAccount.setBalance(balance);
        UserSession.setBalanceAndCouponTotal(gameContext, balance, UserSession.couponCodeTotal);
        remainGoldText.setText(MoneyUtil.turnToMoney(UserSession.balance));
    }

    private boolean hasEnoughBalance() {
        try {
            long balance = UserSession.balance;
            int price = roomModel.getPrice();
            // The price may equal the balance: price 20 with balance 20 passes. Any exception,
            // such as a missing room model, counts as not enough.
            if (price <= balance) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * 注册接收房间与长链接信息的广播
     */
    private void registerSocketReceiver() {
        // Listens for socket packets, connection changes, a finish request and updateBlance; the
        // last matches no branch in onReceive, so it arrives and is ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ttook.pejvv.game.room.socket.connect.action");
        filter.addAction("com.ttook.pejvv.game.room.socket.action");
        filter.addAction("finishGameRoom");

        filter.addAction("updateBlance");
        // On API 33 and above the receiver is registered as not exported; below that, senders need
        // AppConstants.internalBroadcastPermission and delivery runs on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(socketReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(socketReceiver, filter, AppConstants.internalBroadcastPermission, null);
        }
    }

    /**
     * 解注册
     */
    public void unregisterBroadcastReceiver() {
        try {
            // Both receivers are unregistered in one try, so if the first throws the second stays
            // registered.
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

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Only screen-off matters: it pauses the video and music through pauseLive.
        registerReceiver(screenReceiver, filter);
    }

    //////////////////////////////////////////////////////////////////////////////////
    //音乐
    //////////////////////////////////////////////////////////////////////////////////
    public void closeMusicVolume(int musicType, int controlType) {
        // Despite the name it forwards any music type and control code to the background music
        // helper and does nothing once bgMusic is null.
        if (bgMusic != null) {
            bgMusic.controlGameBGMusic(gameContext, musicType, controlType);
        }
    }

    /**
     * Reopens the room music with control code 3.
     */
    public void openMusicVolume() {
        if (bgMusic != null) {
            closeMusicVolume(MUSIC_ROOM, 3);
        }
    }


    //////////////////////////////////////////////////////////////////////////////////
    //信号
    //////////////////////////////////////////////////////////////////////////////////

    public void initSingle() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        LogUtils.d(TAG, "single simState " + simState);
        // With no SIM or an unknown SIM state, Wi-Fi strength drives the icon; otherwise the
        // phone's signal listener does.
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            registerReceiver(wifiReceiver, filter);
            wifiRegistered = true;
        } else {
            // The listener checks the active network on every change, so it can still fall back to
            // Wi-Fi strength.
            signalListener = new SignalStrengthListener();
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    public void destroySingle() {
        if (telephonyManager != null) {
            // Only a Wi-Fi receiver that initSingle registered is unregistered.
            if (wifiReceiver != null && wifiRegistered) {
                unregisterReceiver(wifiReceiver);
                wifiRegistered = false;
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
     * Picks the icon from the active network: mobile compares getGsmSignalStrength against 105 (at
     * or below shows high, above shows low), Wi-Fi uses the same 70 threshold on absolute RSSI,
     * and no available network shows the low icon.
     */
    private class SignalStrengthListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                int type = activeNetInfo.getType();
                switch (type) {
                    case ConnectivityManager.TYPE_MOBILE:
                        try {
                            int strengthAsu = signalStrength.getGsmSignalStrength();
                            if (strengthAsu <= 105) {
                                showSingleView(1);
                            }
                            if (strengthAsu > 105) {
                                showSingleView(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        int rssi = Math.abs(wifiManager.getConnectionInfo().getRssi());
                        if (rssi <= 70) {
                            showSingleView(1);
                        }
                        if (rssi > 70) {
                            showSingleView(0);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                showSingleView(0);
            }
        }
    }

    /**
     * Level 1 shows the high icon and 0 the low one; other values change nothing, and the change
     * is posted to the UI thread.
     */
    public void showSingleView(final int level) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (level == 1) {
                    singleIcon.setBackgroundResource(R.mipmap.single_high_icon);
                }
                if (level == 0) {
                    singleIcon.setBackgroundResource(R.mipmap.single_low_icon);
                }
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////
    //长按
    //////////////////////////////////////////////////////////////////////////////////
    private void scheduleControlSend(final int what, final String text) {
        // The move sound starts only on API levels above 21; with useSoundPool false, each press
        // restarts the MediaPlayer clip.
        if (Build.VERSION.SDK_INT > 21) {
            if (!useSoundPool) {
                playMoveMusicNew();
            }
            if (useSoundPool) {
                playMoveMusicPool();
            }
        }
        // One executor serves all buttons; if a second direction is pressed while one is held, its
        // repeating task joins the same executor and both keep sending until release.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // The first command goes out at once, then again 200 ms after each previous run finishes,
        // which matches the 200 ms throttle in sendControlCommand.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = what;
                msg.obj = text;
                controlHandler.sendMessage(msg);
            }
        }, 0, 200, TimeUnit.MILLISECONDS);
    }

    private void stopScheduler() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (scheduler != null) {
            // shutdownNow cancels the repeating task; setting the field to null makes the next
            // press create a fresh executor.
            scheduler.shutdownNow();
            scheduler = null;
        }

    }


    //////////////////////////////////////////////////////////////////////////////////
    //视频切换
    //////////////////////////////////////////////////////////////////////////////////

    public void changeSwitchVideoUI(Button view) {
        // Rapid switches are filtered by ButtonUtils with 2000 and 4; in native mode the button
        // stays disabled until the player calls controlPlayVideo.
        if (ButtonUtils.isFastDoubleClick(view.getId(), 2000, 4)) {
            return;
        }
        if (videoType == VIDEO_TYPE_NATIVE) {//视频
            view.setEnabled(false);
        }

        openClickBGMusic(SOUND_SWITCH);
        LogUtils.d(TAG, "1.更新的地址 changeSwitchVideoUI:" + usingVideoA);
        // Toggles between the two streams: from A to B shows the aim marker, and from B back to A
        // hides it.
        if (!usingVideoA) {
            currentVideoUrl = videoUrlA;
            usingVideoA = true;
        } else {
            currentVideoUrl = videoUrlB;
            usingVideoA = false;
        }
        applyVideoUrl();
    }

    public void changeSwitchVideoUI(int type) {
        // Types 1 and 2 both end on the first view and always reload it, but differ when the URL
        // is neither stream: with an empty URL, type 2 switches to A while type 1 just reloads the
        // empty URL.
        if (type == 1) {
            if (currentVideoUrl.equals(videoUrlB)) {
                currentVideoUrl = videoUrlA;
                usingVideoA = true;
            }
            applyVideoUrl();
        } else if (type == 2) {//必须展示第一视角
            if (!currentVideoUrl.equals(videoUrlA)) {
                currentVideoUrl = videoUrlA;
                usingVideoA = true;
            }
            applyVideoUrl();
        } else if (type == 3) {//抓取时切回第一视角
            if (currentVideoUrl.equals(videoUrlB)) {
                currentVideoUrl = videoUrlA;
                usingVideoA = true;
                applyVideoUrl();
            }

        }
    }

    private void applyVideoUrl() {
        // The web player gets 0 for the first view and 1 for the second; the native player just
        // changes its path.
        if (videoType == VIDEO_TYPE_WEBVIEW) {
            int showCircle = 1;
            if (usingVideoA) {
                aimView.setVisibility(View.GONE);
                showCircle = 0;
            } else {
                aimView.setVisibility(View.VISIBLE);
            }
            webPresenter.switchVideo(currentVideoUrl, showCircle);
        } else {
            videoView.setVideoPath(currentVideoUrl);
        }
    }

    public void showRoomGuideDialog(int autoCloseTime) {
        // The value is passed to the presenter as the guide's auto-close time.
        webPresenter.showRoomGuide(autoCloseTime);
    }

    public void showGiftShowDialog(final ScaleMode scaleMode) {
        // Only one gift popup exists at a time; an open one is closed before a new one is built.
        if (giftPop != null && giftPop.isShowing()) {
            giftPop.dismiss();
            giftPop = null;
        }
        giftPop = new GiftDetailPop(gameContext, roomModel.getToyId(), roomModel.getToyType());
        giftPop.setDismissCallback(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                int width = DisplayUtil.getViewWidth(giftImage);
                // The closing animation shrinks toward the gift button: with screen width 1080 and
                // button width 100, x is 1080 / 4 / 5 + 50 = 104; with screen height 2000 and
                // button height 100, y is 1900 and the radius is about 1902.
                int xPos = DisplayUtil.getMobilleWidth() / 4 / 5 + width / 2;
                int yPos = DisplayUtil.getMobileHeight() - DisplayUtil.getViewHeight(giftImage);
                double sqrt = Math.sqrt(xPos * xPos + yPos * yPos);
                Log.e("tag", "sqrt:" + sqrt + "\tx:" + xPos + "\th：" + yPos);
                ClickDetaileAnimation.clickScaleAnimation(giftPop.getPopupContent(), xPos, yPos, (int) sqrt, 0, 500, null);
                // The popup is dismissed 500 ms later, matching the shrink animation's length.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (giftPop != null && giftPop.isShowing()) {
                            giftPop.dismiss();
                            giftPop = null;
                        }
                    }
                }, 500);
            }
        });
        switch (scaleMode) {
            // SCALE_GONE shows the popup centered at once; SCALE_VISIBLE first scales the root
            // view out from the gift button over 200 ms and shows the popup when that ends.
            case SCALE_GONE:
                giftPop.showCenterPopWindow();
                break;
            case SCALE_VISIBLE:
                int width = DisplayUtil.getViewWidth(giftImage);
                int yPos = DisplayUtil.getMobileHeight() - DisplayUtil.getViewHeight(giftImage) / 2;
                int yTo = DisplayUtil.getMobileHeight() - width / 2;
                ClickDetaileAnimation.clickScaleAnimation(UIUtils.getRootView(gameContext), width, yPos, 0, yTo, 200, new OnClickDetaileAnimationAdapter() {
                    @Override
                    public void onEnd() {
                        super.onEnd();
                        if (giftPop != null) {
                            giftPop.showCenterPopWindow();
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    public void shareSelectorDialog(PShareModel shareInfo) {
        View parentView = null;
        // When sharing starts from the result dialog, the popup anchors to that dialog's window;
        // otherwise parentView stays null.
        if (shareFromDialog && resultDialog != null) {
            parentView = resultDialog.getWindow().getDecorView();
        }
        GoActivity.newInstance().goSharePopup(gameContext, parentView, shareInfo);
    }

    public void goRecharge(int recharegType) {
        View parentView = null;
        if (shareFromDialog && resultDialog != null) {
            parentView = resultDialog.getWindow().getDecorView();
        }
        // Request code 204 goes to the recharge popup; a returned balance of 0 is treated as no
        // change, and an owed failure dialog is shown after payment.
        GoActivity.newInstance().goRechargePopup(gameContext, 204, parentView, new RechagePayListener() {
            @Override
            public void onRecharge(long remainMoney, String from, PayCompleteModel model) {
                LogUtils.d(TAG, "支付返回钻石:" + remainMoney);
                if (remainMoney != 0) {
                    UserSession.setBalanceAndCouponTotal(gameContext, remainMoney, UserSession.couponCodeTotal);
                }
                remainGoldText.setText(MoneyUtil.turnToMoney(UserSession.balance));
                if (pendingResult) {
                    clawStatusDialog(0, coverPic);
                    pendingResult = false;
                }
            }
        });
    }

    public void exitOrNoMoreRemainMoneyDialog(final int type) {
        // Type 0 opens recharge directly; type 1 shows a non-cancelable leave dialog whose confirm
        // releases the room and finishes.
        if (type == 0) {
            goRecharge(0);
        } else {
            if (isFinishing()) {
                return;
            }
            closeDialog = new CloseOrWatchDialog(gameContext, type);
            closeDialog.show();
            closeDialog.setCancelable(false);
            closeDialog.setCanceledOnTouchOutside(false);
            closeDialog.setListener(new CloseOrWatchDialog.ActionListener() {
                @Override
                public void onClose(int type) {
                    if (type == 0) {
                        webPresenter.setJoinButtonEnabled(joinButton, true);
                    }
                }

                @Override
                public void onCharge(int type) {
                    if (type == 0) {
                        webPresenter.setJoinButtonEnabled(joinButton, true);
                        goRecharge(0);
                    }
                }

                @Override
                public void onConfirm(int type) {
                    if (type == 1) {
                        finishPageOut("OutType");
                        finish();
                    }
                }
            });
        }
        // Both types end by setting the presenter's game state to 2; a finishing activity returns
        // before reaching it.
        webPresenter.updateGameState(2);
    }


    //////////////////////////////////////////////////////////////////////////////////
    //  声音相关
    //////////////////////////////////////////////////////////////////////////////////

    /**
     * 游戏界面音效
     *
     * @param type
     */
    protected void playStatusMusic(final int type) {
        try {
            // Stops the previous status sound, then maps the code to a clip; an unknown code
            // leaves the resource id at 0.
            if (!useSoundPool) {
                stopGameMusic();
            }
            int soundType = 0;
            if (type == SOUND_JOIN_QUEUE) {  //加入队列
                soundType = R.raw.join_queue_music;
            } else if (type == SOUND_WAIT_RESULT) { //等待结果
                soundType = R.raw.wait_claw_result_music;
            } else if (type == SOUND_PRESS_CLAW) {//手动按下抓取
                soundType = R.raw.press_claw_music;
            } else if (type == SOUND_COMMON) {//公共按键
                soundType = R.raw.common_music;
            } else if (type == SOUND_FAIL_RESULT || type == SOUND_SLOT) { //游戏失败音效
                soundType = R.raw.claw_to_failuer_music;
            } else if (type == SOUND_NONE || type == SOUND_RESULT_SUCCESS) {
                soundType = R.raw.claw_to_success_music;
            } else if (type == SOUND_COUNT_DOWN) {//播放倒计时提示
                soundType = R.raw.count_down_music;
            } else if (type == SOUND_WIN_RESULT) {//播放游戏胜利
                soundType = R.raw.claw_success_music;
            } else if (type == SOUND_LOSE_RESULT) {//播放游戏失败
                soundType = R.raw.claw_failuer_music;
            }
            LogUtils.d(TAG, "openGameStatusMusic====" + type + " musicIsOpen is " + musicOpen);

            if (!useSoundPool) {

                // A new MediaPlayer is made for each sound; a result of null throws, and the catch
                // below only logs it.
                gameMusic = MediaPlayer.create(gameContext, soundType);
                if (gameMusic.isPlaying()) {
                    gameMusic.stop();
                    gameMusic.release();//重复播放时
                    gameMusic = MediaPlayer.create(gameContext, soundType);
                }
                gameMusic.start();
                gameMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Clips chain: press claw leads to the wait clip, success to the win clip,
                        // failure to the lose clip, and any other clip stops itself; the wait clip
                        // does nothing when it ends.
                        if (type != SOUND_WAIT_RESULT) {
                            if (type == SOUND_PRESS_CLAW) {
                                playStatusMusic(SOUND_WAIT_RESULT);
                            } else if (type == SOUND_RESULT_SUCCESS) {
                                playStatusMusic(SOUND_WIN_RESULT);
                            } else if (type == SOUND_FAIL_RESULT) {
                                playStatusMusic(SOUND_LOSE_RESULT);
                            } else {
                                stopGameMusic();
                            }
                        }
                    }
                });
                // With music off, the result clips are released right away and other clips start
                // and are paused at once.
                if (!musicOpen) {
                    if (type == SOUND_WIN_RESULT || type == SOUND_LOSE_RESULT) {//结果音效
                        baseStopBgMusic(gameMusic);
                        gameMusic = null;
                    } else {
                        gameMusic.pause();
                    }
                }
            } else {
                if (soundPool == null) {
                    // The pool is created on first use with 20 streams; the clip plays when
                    // loading completes.
                    soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 5);
                }
                soundId = soundPool.load(gameContext, soundType, 0);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                        pool.play(soundId, leftVolume, rightVolume, 0, 0, 1);
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "" + e.getMessage());
        }

    }

    public void openClickBGMusic(int type) {
        try {
            // Only one switch or countdown clip plays at a time; the old one is released first.
            stopSwitchMusic();
            int soundMusic = 0;
            if (type == SOUND_SWITCH) {
                //切换时音效
                soundMusic = R.raw.switch_music;
            } else if (type == SOUND_COUNT_DOWN) {

                soundMusic = R.raw.count_down_music;
            }

            switchMusic = MediaPlayer.create(gameContext, soundMusic);

            if (switchMusic.isPlaying()) {
                switchMusic.stop();
                switchMusic.release();//重复播放时
                switchMusic = MediaPlayer.create(gameContext, soundMusic);
            }
            switchMusic.start();
            switchMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSwitchMusic();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动音效
     */
    protected void playMoveMusicNew() {
        try {
            // Stopping first clears moveMusic, so the check below always builds a new player and
            // each press restarts the clip.
            stopMoveMusic();
            if (moveMusic == null) {
                moveMusic = MediaPlayer.create(gameContext, R.raw.move_music_new);
                if (moveMusic.isPlaying()) {
                    moveMusic.stop();
                    moveMusic.release();//重复播放时
                    moveMusic = MediaPlayer.create(gameContext, R.raw.move_music_new);
                }
                moveMusic.start();
                moveMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopMoveMusic();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用 SoundPool 播放移动音效
     */
    protected void playMoveMusicPool() {
        if (soundPool == null) {
            // This pool is created with one stream, while playStatusMusic creates one with 20;
            // whichever runs first sets the pool.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);

        }
        soundId = soundPool.load(gameContext, R.raw.move_music, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                pool.play(soundId, leftVolume, rightVolume, 0, 0, 1);
            }
        });
        // setLoop is called right after load, before onLoadComplete has played anything.
        soundPool.setLoop(soundId, 5);
    }

    protected void stopSoundPool() {
        // Stops the last sample and releases the whole pool.
        if (soundPool != null && soundId != -1) {
            soundPool.stop(soundId);
            soundPool.release();
        }
    }

    /**
     * 停止音效
     */
    protected void stopGameMusic() {
        // In the MediaPlayer path the player is released and the field cleared; in the pool path
        // the pool is released.
        if (!useSoundPool) {
            if (gameMusic != null) {
                baseStopBgMusic(gameMusic);
                gameMusic = null;
            }
        } else {
            stopSoundPool();
        }
    }

    /**
     * 停止切换与倒计时音效
     */
    protected void stopSwitchMusic() {
        if (switchMusic != null) {
            baseStopBgMusic(switchMusic);
            switchMusic = null;
        }
    }

    protected void stopMoveMusic() {
        if (!useSoundPool) {
            if (moveMusic != null) {
                baseStopBgMusic(moveMusic);
                moveMusic = null;
            }
        } else {
            stopSoundPool();
        }
    }

    /**
     * 销毁播放器
     */
    public void baseStopBgMusic(MediaPlayer mediaPlayer) {
        // Stop, reset, then release: after this the player cannot be reused, so callers set their
        // field to null.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    /**
     * @param text
     */
    public void sendLogMsg(final String text, String timeStamp) {
        // The time stamp argument is not used; the text is printed only when logEnabled is set.
        if (logEnabled) {
            Log.e(TAG, " log:" + text);
        }

    }

    public void showFaceImageView(String headImage) {
        // Avatar loads are skipped once the activity is finishing.
        if (!isFinishing()) {
            GlideUtils.loadDefaultView(gameContext, headImage, (View) currentGamerIcon);
        }
    }

    @Override
    protected int getResumeDelay() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_game_room_new_02;
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {

    }

    /**
     * 控制链接消息处理
     */
    private class JoinGameHandler extends Handler {
        /**
         * The weak reference is only checked for null; the handling below reads and writes the
         * outer activity's fields directly.
         */
        private WeakReference<MainGameRoomActivity> activityRef;

        public JoinGameHandler(MainGameRoomActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (activityRef.get() == null) {
                return;
            }
            try {
                Packet packet = (Packet) message.obj;
                String value = new String(packet.getBody());
                SocketResultModel model = SocketResultModel.parseJson(value);
                String command = model.getCommand();
                LogUtils.d(TAG, "socketHandler JoinGameHandler :Code " + (int) packet.getType() + " \tvalue: " + value);
                // QUEUE: a non-zero index means the player is waiting and shows the position; an
                // index of 0 returns to the join state.
                if ("QUEUE".equals(command)) {
                    sendLogMsg("接收 [控制链接排队指令QUEUE] 排队人数 " + model.getQueueIndex(), model.getTimeStamp());
                    if (model.getQueueIndex() != 0) {
                        gameStatus = WaitGameStatus;
                        showGameStatus(gameStatus);
                        waitNumShowText.setText(String.valueOf(model.getQueueIndex()));
                    } else {
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                    }
                } else if ("REG_STATE".equals(command)) {
                    sendLogMsg("接收 [REG_STATE] 用户是否在队列 " + model.isInQueue(), model.getTimeStamp());
                    LogUtils.e(TAG, "inquire reg state:" + gameStatus);
                    // REG_STATE: being in the queue with a non-zero index shows waiting; otherwise
                    // the page returns to join, unless a game is in progress.
                    if (model.isInQueue() && model.getQueueIndex() != 0) {
                        gameStatus = WaitGameStatus;
                        showGameStatus(gameStatus);
                        waitNumShowText.setText(String.valueOf(model.getQueueIndex()));
                    } else if (gameStatus != InGameStatus) {
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                    }
                } else if ("RECONNECT".equals(command)) {
                    long leftTime = model.getLeftTime();
                    LogUtils.e(TAG, "游戏重连 初始化倒计时 allTime is " + leftTime);
                    // RECONNECT: negative left time is ignored and 0 does nothing, while a
                    // positive value resumes the game with controls enabled.
                    if (leftTime < 0L) {
                        return;
                    }
                    // Values under 1000 are taken as seconds: 25 becomes 25000 ms, while 25000 is
                    // used as is. The countdown then runs without showing its first stage.
                    if (leftTime != 0L) {
                        saveGameStart(1);
                        saveGameResult(0);
                        gameStatus = StartGameStatus;
                        showGameStatus(gameStatus);
                        changeOperationButtonStatus(true);
                        //小于1000时按秒处理
                        long duration = leftTime < 1000L ? leftTime * 1000L : leftTime;
                        initLiveAllCounterDown(liveTimeText, duration, false);
                        if (!machineOffline) {
                            webPresenter.setJoinButtonEnabled(joinButton, true);
                        }
                    }
                } else if ("READY".equals(command)) {
                    // READY: ignored while the machine is offline; otherwise the new game code is
                    // stored, the status becomes start and the start dialog opens with code 11001
                    // and the room price.
                    if (machineOffline) {
                        return;
                    }
                    sendLogMsg("接收 [开始游戏倒计时] 指令READY", model.getTimeStamp());
                    if (!machineOffline) {
                        webPresenter.setJoinButtonEnabled(joinButton, true);
                    }
                    gameUniqueCode = model.getGameUniqueCode();
                    gameStatus = StartGameStatus;
                    showGameStatus(gameStatus);
                    showStartOrHoldGameStatusUI(11001, "" + roomModel.getPrice());
                } else if ("SUCCESS".equals(command)) {
                    // SUCCESS: the start is confirmed, the balance is updated from the server and
                    // the game UI and countdown begin for whichever status, start or hold, is
                    // current.
                    saveGameStart(1);
                    saveGameResult(0);
                    LogUtils.d(TAG, "更新钻石 开始游戏成功 000 command:" + command + "\t" + model.getNowBalance());
                    updateBalance(model.getNowBalance());
                    startOrHoldGameOperateUI(gameStatus);
                    sendLogMsg("接收Confirm指令-[开始游戏成功]指令", model.getTimeStamp());
                } else if ("FAILED".equals(command)) {
                    // FAILED: the start dialog closes, the page returns to the join state if
                    // needed, the countdown stops and the server's message is shown.
                    saveGameStart(0);
                    saveGameResult(0);
                    if (!isFinishing() && startDialog != null && startDialog.isShowing()) {
                        startDialog.dismiss();
                    }
                    if (gameStatus != WaitJoinQueueStatus) {
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                    }
                    liveTimeText.setText("");
                    cancelLiveCountDown();
                    if (!isFinishing()) {
                        TextToast.make(gameContext, model.getMessage(), 0).show();
                    }
                    sendLogMsg("接收Confirm指令-[开始游戏失败] 指令", model.getTimeStamp());
                } else if ("RESULT".equals(command)) {
                    // RESULT: the claw button is enabled again, the stored code is cleared,
                    // polling is unblocked by clearing clickStartGame, and the countdown and
                    // socket log stop.
                    clawButtonLayout.setEnabled(true);
                    saveGameResult(1);
                    saveGameUniqueCode("");
                    clickStartGame = false;
                    LogUtils.e(TAG, "CMD_RESULT isClickStartGameOper:" + clickStartGame);
                    cancelLiveCountDown();
                    releaseSocketLog();
                    if (machineOffline) {
                        isGameRoomMaintainShowUI(true);
                    }
                    // A success opens its dialog only when the result's game code matches the
                    // current one.
                    if (model.isCatchSuccess()) {
                        holding = false;
                        playStatusMusic(SOUND_RESULT_SUCCESS);
                        changeOperationButtonStatus(false);
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                        if (model.getGameUniqueCode().equals(gameUniqueCode)) {
                            clawStatusDialog(1, coverPic);
                        }
                        if (webPresenter != null) {
                            webPresenter.updateGameState(1);
                        }
                        sendLogMsg("接收抓取 [成功] 结果指令RESULT", model.getTimeStamp());
                    } else if (model.isShowResult()) {
                        playStatusMusic(SOUND_FAIL_RESULT);
                        holding = false;
                        pendingResult = false;
                        changeOperationButtonStatus(false);
                        gameStatus = WaitJoinQueueStatus;
                        showGameStatus(gameStatus);
                        clawStatusDialog(0, coverPic);
                        sendLogMsg("接收抓取 [失败] 结果指令RESULT", model.getTimeStamp());
                    } else {
                        // Otherwise the failure dialog is owed until a recharge returns, and
                        // polling stops now.
                        pendingResult = true;
                        if (resultTimer != null) {
                            LogUtils.d(TAG, "接收到游戏结果指令且不展示游戏结果，关闭主动获取结果的定时器");
                            resultTimer.cancel();
                            resultTimer = null;
                        }
                    }
                    if (webPresenter != null) {
                        webPresenter.resetGameView();
                    }
                } else if ("SLOT".equals(command)) {
                    sendLogMsg("接收 [霸机倒计时] 指令SLOT", model.getTimeStamp());
                    saveGameStart(0);
                    saveGameResult(0);
                    // SLOT: the hold game code is stored, holding starts, polling stops and the
                    // start dialog opens in hold form with code 11003.
                    gameUniqueCode = model.getGameUniqueCode();
                    playStatusMusic(SOUND_SLOT);
                    holding = true;
                    if (resultTimer != null) {
                        LogUtils.d(TAG, "接收到霸机指令，关闭主动获取结果的定时器");
                        resultTimer.cancel();
                        resultTimer = null;
                    }
                    gameStatus = HoldGameStatus;
                    showGameStatus(gameStatus);
                    showStartOrHoldGameStatusUI(11003, "" + roomModel.getPrice());
                } else if ("BALANCE_LOW".equals(command)) {
                    // BALANCE_LOW: the start dialog closes, the balance is updated, the page
                    // returns to join and the recharge popup opens.
                    saveGameStart(0);
                    saveGameResult(0);
                    if (!isFinishing() && startDialog != null && startDialog.isShowing()) {
                        startingGame = false;
                        startDialog.dismiss();
                    }
                    updateBalance(model.getNowBalance());
                    gameStatus = WaitJoinQueueStatus;
                    showGameStatus(gameStatus);
                    exitOrNoMoreRemainMoneyDialog(0);
                    webPresenter.updateGameState(2);
                    sendLogMsg("接收 [余额不足] 指令BALANCE_LOW", model.getTimeStamp());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 长链接消息处理
     */
    private class GameLongHandler extends Handler {
        private WeakReference<MainGameRoomActivity> activityRef;

        public GameLongHandler(MainGameRoomActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (activityRef.get() == null) {
                return;
            }
            // Parsing happens outside the try, so a malformed packet throws to the receiver's
            // catch instead of the one below.
            Packet packet = (Packet) message.obj;
            String value = new String(packet.getBody());
            LogUtils.d(TAG, "游戏长链接 socketHandler GameLongHandler :Code " + (int) packet.getType() + " \tvalue: " + value);
            SocketLongResultModel model = SocketLongResultModel.parseJson(value);
            try {
                // NOTIFY: the queue size, viewer count and current player are updated; the avatar
                // reloads only when the portrait changes, and any non-empty message is added to
                // the barrage.
                if ("NOTIFY".equals(model.getCommand())) {
                    playerId = model.getPlayerId();
                    playerNickname = model.getPlayerNickname();
                    playerPortrait = model.getPlayerPortrait();
                    waitNumText.setText(String.valueOf(model.getQueueSize()));
                    watchNumText.setText(String.valueOf(model.getCircuseeCount()));
                    sendLogMsg("接收长链接 NOTIFY 排队人数：" + model.getQueueSize()
                            + UIUtils.getString(R.string.main_room_onlookers) + model.getCircuseeCount(), model.getTimeStamp());
                    if (!TextUtils.isEmpty(model.getPlayerNickname())) {
                        currentGamerHeadText.setText(R.string.main_room_current_player);
                        currentGamerText.setText(model.getPlayerNickname());
                        sendLogMsg("接收长链接 NOTIFY 当前玩家：" + model.getPlayerNickname(), model.getTimeStamp());
                        if (!lastPortrait.equals(model.getPlayerPortrait())) {
                            lastPortrait = model.getPlayerPortrait();
                            showFaceImageView(lastPortrait);
                        } else {
                            LogUtils.d(TAG, "socket message long 当前玩家没有发生变化");
                        }
                    } else {
                        sendLogMsg("接收长链接 NOTIFY 当前娃娃机空闲", model.getTimeStamp());
                        lastPortrait = "";
                        currentGamerHeadText.setText("");
                        currentGamerText.setText(R.string.main_room_doll_idle);
                        showFaceImageView("");
                    }
                    String notice = model.getMessage();
                    if (!isFinishing() && !TextUtils.isEmpty(notice)) {
                        barrageView.addBarrage(gameContext, notice, 0, R.color.main_room_text_color);
                    }
                } else if ("QUEUE".equals(model.getCommand())) {
                    sendLogMsg("接收长链接 QUEUE指令 排队人数：" + model.getQueueSize() + " 围观人数：" + model.getCircuseeCount(),
                            model.getTimeStamp());
                    // The long-link QUEUE updates only the counters, unlike the control-link
                    // QUEUE, which changes the player's own status.
                    waitNumText.setText("" + model.getQueueSize());
                    watchNumText.setText("" + model.getCircuseeCount());
                } else if ("ONLINE".equals(model.getCommand())) {
                    sendLogMsg("接收长链接 机器在线指令 ONLINE", model.getTimeStamp());
                    // ONLINE hides the maintenance overlay only if it was shown.
                    machineOffline = false;
                    isGameRoomMaintainShowUI(false);
                } else if ("OFFLINE".equals(model.getCommand()) && roomModel.getRoomId() == model.getRoomId()) {
                    // OFFLINE applies only to this room; the overlay is held back while a start,
                    // wait-start or in-game status is active, and the join state shows it later
                    // through machineOffline.
                    sendLogMsg("接收长链接 机器在线指令 OFFLINE " + gameStatus, model.getTimeStamp());
                    machineOffline = true;
                    LogUtils.d(TAG, "机器掉线 is " + gameStatus);
                    //游戏进行中不显示维护界面
                    if (gameStatus != StartGameStatus && gameStatus != InGameStatus && gameStatus != WaitStartGameStatus) {
                        isGameRoomMaintainShowUI(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
