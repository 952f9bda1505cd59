/*
 * Process-wide settings held in mutable public statics, read and written directly with no getters.
 * Typefaces start as platform defaults, and both socket endpoints start at loopback with
 * SocketConfig.SOCKET_PORT. Every boolean without an initializer starts false. No field is
 * volatile or synchronized, so a write made off the main thread needs its own synchronization
 * before other threads can rely on seeing it.
 */
package com.hi.game;

import android.graphics.Typeface;

import com.hi.pejvv.config.ChannelConfig;
import com.hi.pejvv.socket.SocketConfig;

/**
 * 全局的开关、设置和运行时状态
 */
public class AppConfig2 {

    // 字体
    public static Typeface typefaceBold = Typeface.DEFAULT_BOLD;
    public static Typeface typefaceRegular = Typeface.DEFAULT;
    public static Typeface typefaceNumber = Typeface.MONOSPACE;

    // 推送注册id，作为deviceIdentity上传
    public static String token = "";
    // 房间控制socket的地址和端口，进房时由房间详情覆盖
    public static String currentHost = "127.0.0.1";
    /**
     * Copied from SocketConfig.SOCKET_PORT when this class initializes. Reassigning it later does
     * not touch SocketConfig, and the reverse holds too.
     */
    public static int serverPort = SocketConfig.SOCKET_PORT;
    // 长连接socket的地址和端口
    public static String fallbackHost = "127.0.0.1";
    public static int backupPort = SocketConfig.SOCKET_PORT;

    /**
     * Holds the value that ChannelConfig.OS_COMMON_VERSION_KEY had at class initialization and
     * does not follow later changes there.
     */
    public static String OS_VERSION_KEY = ChannelConfig.OS_COMMON_VERSION_KEY;
    // 请求头versionCode
    public static String channelId = "1";
    // socket日志的前缀
    public static String extraInfo = "Android";
    // 位置信息各字段的分隔符
    public static String separator = "#";
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";

    // 当前房间id，-1为不在房间
    public static int lastState = -1;

    // 构建开关
    public static boolean flagF = false;
    /**
     * These switches are independent fields. For example, isLuckyCoinEnabled and
     * IS_LUCKY_COINS_DISABLED can both be true, because setting one never updates the other.
     */
    public static boolean flagG = true;
    public static boolean showRecharge = true;
    public static boolean rechargeEnabled = true;
    public static boolean chargeEnabled = true;
    public static boolean weChatPayEnabled = true;
    public static boolean aliPayPreferred = false;
    public static boolean alipayDefault = false;
    public static boolean limitedRechargeEnabled = true;
    public static boolean rechargeBoxEnabled = true;
    public static boolean dismissRechargeOnRoomType = true;
    public static boolean clawStrongEnabled = true;
    public static boolean guideEnabled = true;
    public static boolean showGuide = true;
    public static boolean hideMainFloat = false;
    public static boolean isAPennyLuckyFloatShow = true;
    public static boolean isLuckyCoinEnabled = true;
    public static boolean IS_LUCKY_COINS_DISABLED = false;
    public static boolean showMachineName = false;
    public static boolean updateEnabled = true;
    public static boolean showLipstick = false;
    public static boolean showLuckyBox = true;
    public static boolean showStore = true;
    public static boolean showPennyLucky = true;
    public static boolean showOpenBox = true;
    public static boolean hideSmsCode = true;

    // 保存的功能状态
    public static boolean IS_A_PENNY_LUCKY;
    /**
     * These fields and the one just above have no initializer, so each reads false until something
     * assigns it.
     */
    public static boolean IS_A_PENNY_ACCOUNT;
    public static boolean IS_STORE;
    public static boolean IS_STORE_ACCOUNT;
    public static boolean IS_LIMITED;
    public static boolean IS_GRAND_PRIX;
    public static boolean IS_PAY;

    // 运行时状态，关闭后置为false
    public static boolean IS_MAIL_TICKET_GIFT_SHOW = true;
    /**
     * checkUpdateOnce and needCheckUpdate are separate fields, and PEConstants keeps its own
     * isCheckUpdate and needUpdateCheck. Writing any one of these leaves the rest unchanged.
     */
    public static boolean checkUpdateOnce = true;
    public static boolean needCheckUpdate = true;
    // 首页悬浮窗的开关，由各自的开关接口置位，关闭后置为false：幸运币、商城、大奖赛、问卷、限时特惠
    public static boolean IS_LUCKY_COINS_SHOW;
    public static boolean IS_STORE_SHOW;
    public static boolean flagN;
    public static boolean flagP;
    public static boolean flagR;

    /**
     * isInRoom, inGameRoom, gameRoomOpen, isEnteringRoom and blockRoomEntry all start false. None
     * of them is derived from lastState, and each one is assigned on its own.
     */
    public static boolean isInRoom;
    public static boolean inGameRoom;
    public static boolean gameRoomOpen;
    public static boolean isEnteringRoom;
    public static boolean blockRoomEntry;
    public static boolean isGrandPrix;
    public static boolean isPayShow;
    public static boolean isFloatLuckyBoxShow;
    public static boolean isAccountStoreShow;
    public static boolean isAccountOnePointShow;
    public static boolean isAccountLuckyBoxShow;
    public static boolean isSignInShow;
    public static boolean isNoticeShow;
    public static boolean isForceLogout;
    /**
     * isNotificationTipShown and notificationTipShown are two distinct fields, so code that reads
     * one does not see writes made to the other.
     */
    public static boolean isNotificationTipShown;
    public static boolean notificationTipShown;
    public static boolean openBoxDialogTipShown;
    public static boolean boxListTipShown;
    public static boolean mailTicketGiftShown;
    public static boolean limitedTimeShown;
    public static boolean luckyCoinFloatHidden;
    public static boolean grandPrixHidden;
    public static boolean rechargeShow;
    public static boolean rechargePopupShowing;
    public static boolean refreshBalanceOnResume;
    public static boolean hasNewVersion;
    public static boolean jPushAliasSet;
    public static boolean inviteCodeOpened;
    public static boolean taskListClicked;
    public static boolean userOnline;
    public static boolean showLuckyReserve;
    public static boolean flagAi;
    public static boolean flagAt;
    public static boolean flagL;
    public static boolean flagM;
    public static boolean flagS;
}
