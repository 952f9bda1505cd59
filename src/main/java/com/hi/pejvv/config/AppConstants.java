/*
 * Holds app-wide constants: string keys, broadcast action names, numeric option and type codes,
 * request codes, timing values, a page size and a patch file path. Most fields are compile-time
 * constants, but moreProcessAction and patchApkPath are computed once during class initialization,
 * from UIUtils.getContext() and the external storage directory. wxPayReceiverAction,
 * playGameResultAction, descriptionKey, moreProcessAction and enableLogging are not final, so any
 * code can reassign them at runtime and readers see the latest value.
 */
package com.hi.pejvv.config;

import android.os.Environment;

import com.hi.pejvv.util.UIUtils;

import java.io.File;

/**
 * Description:所有全局keyd的常量数据
 */

public class AppConstants {
    /**
     * Final String and int literals like these are inlined into calling classes at compile time,
     * so changing a value means recompiling every class that reads it.
     */
    public static final String idKey="id";
    public static final String nameKey="name";
    public static final String handKey="hand";
    public static final String formClassKey = "formClass";
    public static final  String typeKey="type";
    public static final String keyName="key";
    public static final String dataKey="data";
    public static final String codeKey="code";
    public static final String modelBeanKey="modelBean";
    public static final String modelBeanCurrentKey="modelBeanCurrent";
    public static final String pullRefreshFinishAction="PullRefreshFinish";
    public static final String updateBoxAction = "updateBox";
    public static final String goPraiseAction = "goPraise";
    public static final String loginAction = "com.hi.pejvv.other.login.action";
    public static final String finishLoginAction = "finishActivitylogin";
    public static final String finishActivityAction = "finishActivity";
    public static final String finishMainAction = "finishActivityMain";
    public static final String finishGameRoomAction = "finishGameRoom";
    public static final String finishMyAccountAction = "finishMyAccount";
    public static final String socketReconnectAction = "com.hi.pejvv.other.long.socket.reconnect.action";
    public static final String updateBalanceAction = "updateBlance";
    public static final String updateGiftAction = "updateGift";
    public static final String mainRoomTypeKey = "mainRoomType";
    public static final String dryingListKey = "dryingList";
    public static final String signInListKey = "signInList";
    public static final String discountBtnKey = "discountBtn";
    /**
     * defaultValue and modeOff are 0 and modeOn is 1, so off and default share the same number.
     */
    public static final int defaultValue = 0;
    public static final String floatingWindowCloseTimeKey = "floatingWindowCloseTime";
    public static final String isShowLimitedKey = "isShowLimited";
    /**
     * optionOne to optionFour, and typeOne to typeSix below, simply equal the number in their
     * name; typeSix sits apart from the others but still holds 6.
     */
    public static final int optionOne = 1;
    public static final int optionTwo = 2;
    public static final int optionThree = 3;
    public static final int optionFour = 4;
    public static final int modeOff = 0;
    public static final int modeOn = 1;
    public static  final String differentStringKey = "DiffrentString";
    public static final String limitedTypeKey = "limitedType";
    public static final String luckyBoxTypeKey = "luckyBoxType";
    public static final String horseRaceLampKey = "horseRaceLampKey";
    public static final String horseRaceLampBroadAction = "horseRaceLampBroad";
    /** 应用内广播的签名权限：低于 API 33 时只收本应用（同签名）发出的广播 */
    public static final String internalBroadcastPermission = "com.hi.pejvv.permission.INTERNAL_BROADCAST";
    public static String wxPayReceiverAction = "com.hi.pejvv.wxpay.result.receiver";
    public static String playGameResultAction = "playGameEnableResult";
    public static String descriptionKey = "description";
    /**
     * Built from the package name during class initialization, so a package p.q gives
     * p.q.moreProcess; if getContext() returns null at that moment, initialization throws
     * NullPointerException and the class cannot be used.
     */
    public static String moreProcessAction = UIUtils.getContext().getPackageName() + ".moreProcess";
    //补丁进度消息
    public static final String updatePatchProgressAction = "updatePatchProgress";
    public static final String progressSuccessAction = "progressSuccess";
    public static final String progressErrorAction = "progressError";

    public static final String browerHistoryKey = "browerHistry";
    public static final String updateTaskListAction = "updateTaskList";
    public static final String updateMailTicketGiftAction = "updateMailTickeGift";
    public static final String updateLuckyCoinAction = "updateLuckyCoin";
    public static final String updateStoreAction = "updateStore";
    public static final String updateStoreListAction = "updateStoreList";
    public static final String updateMalaysiaPayAction = "updateMalaysiaPay";
    public static final String updateDiamondAction = "updateDiamond";
    /**
     * Shifts 1 left by 24, setting only bit 24: the value is 16777216 (0x01000000).
     */
    public static final int flagMask = 0x1<<24;
    public static final int requestCodeF = 101;
    public static final int requestCodeG = 102;
    public static final String signSuccessAction = "signSuccess";

    public static final String cityJsonFile = "city.json";
    public static final String cityKey = "city";
    public static final String luckyResultModelKey = "luckyResultModel";


    public static final String luckyReserveKey = "luckyReserve";
    public static final String questionnaireViewKey = "questionnaireView";
    public static final String questionnaireTextKey = "questionnaireText";
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final int typeFive = 5;
    /**
     * pageSize (50) and maxCount (100) are counts, not milliseconds, unlike the timing values
     * below.
     */
    public static final int pageSize = 50;
    public static final int maxCount = 100;
    public static final int typeSix = 6;

    /**
     * Several request codes share values: requestCodeC, requestCodeE and requestCodeF are all 101,
     * and requestCodeD and requestCodeG are both 102.
     */
    public static final int requestCodeA=14029;
    public static final int requestCodeB=14022;
    /**
     * All timing values in this group are int milliseconds, e.g. longDelay 180000 ms is 180 s.
     */
    public static final int shortDelay=1000;//1000ms;
    public static final int connectTimeout=15000;//15s
    public static final int longDelay=180000;//180s=3分钟
    public static final int mediumDelay=5000;//5s
    public static final int timeoutMillis=10000;//10s
    public static final int tickDelay=2000;//2s
    public static final int secondMillis=1000;//1s
    public static final int pollIntervalMillis=120000;//2m
    public static final int bufferSize=128;
    public static final int requestCodeC=101;
    public static final int requestCodeD=102;
    public static final int requestCodeE=101;

    /**apk文件根目录*/
    public static final String patchApkPath= Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"patch_signed_7zip.apk";


    /**
     * Mutable flag that stays true until some code sets it otherwise.
     */
    public static boolean enableLogging = true;
}
