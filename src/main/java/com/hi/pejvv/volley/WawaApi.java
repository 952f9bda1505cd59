/*
 * Builds every server call the app makes. Each public static method fixes one endpoint URL and
 * hands a parameter object, a ResponseCallback and a tag to the RequestManager singleton as an
 * HTTP POST. Some methods call RequestManager.send directly with a literal tag. Most go through
 * postRequest, which usually uses the URL itself as the tag. postRequestThrottled adds a
 * UrlTimeGap check that skips the send when that check reports a repeat of the same URL within the
 * given interval. The class keeps no fields, and results reach callers only through the callback;
 * getRealToyUrl is the one method that returns a value instead of sending.
 */
package com.hi.pejvv.volley;

import android.content.Context;
import android.util.Log;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.UrlTimeGap;
import com.hi.pejvv.volley.bean.AddAddressParame;
import com.hi.pejvv.volley.bean.AddBalanceParams;
import com.hi.pejvv.volley.bean.AddressEditParame;
import com.hi.pejvv.volley.bean.AllMailParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.BaseSizeParame;
import com.hi.pejvv.volley.bean.BindMobileParame;
import com.hi.pejvv.volley.bean.BindingPhoneParame;
import com.hi.pejvv.volley.bean.BoxParame;
import com.hi.pejvv.volley.bean.CheckCodeParame;
import com.hi.pejvv.volley.bean.CollectRoomsParame;
import com.hi.pejvv.volley.bean.DeleteAddressParame;
import com.hi.pejvv.volley.bean.FlopLuckyParame;
import com.hi.pejvv.volley.bean.GameResultParame;
import com.hi.pejvv.volley.bean.GameRoomCollectionParame;
import com.hi.pejvv.volley.bean.GameRoomParame;
import com.hi.pejvv.volley.bean.GetApplicationParame;
import com.hi.pejvv.volley.bean.HisBabyParame;
import com.hi.pejvv.volley.bean.LoginHwParame;
import com.hi.pejvv.volley.bean.LoginWxParame;
import com.hi.pejvv.volley.bean.LotteryRechargeParame;
import com.hi.pejvv.volley.bean.LuckyBoxDisplayParame;
import com.hi.pejvv.volley.bean.LuckyBoxGetRewardParams;
import com.hi.pejvv.volley.bean.MailTicketGiftShowParame;
import com.hi.pejvv.volley.bean.MainParame;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.bean.QuaryGrandPrixParame;
import com.hi.pejvv.volley.bean.RechageGiveAway;
import com.hi.pejvv.volley.bean.RechargeHwOrderParame;
import com.hi.pejvv.volley.bean.RechargeOrderParame;
import com.hi.pejvv.volley.bean.RechargeParame;
import com.hi.pejvv.volley.bean.RechargeQueryParame;
import com.hi.pejvv.volley.bean.RecoveryParams;
import com.hi.pejvv.volley.bean.RoomHistroyParame;
import com.hi.pejvv.volley.bean.StoreUnOrderParame;
import com.hi.pejvv.volley.bean.UpdateAppParame;
import com.hi.pejvv.volley.bean.UpdateUserParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.HttpMethod;

/**
 * Every method is static and independent. The caller's Context, loading flag and callback pass
 * through to RequestManager unchanged; nothing is cached or counted between calls.
 */
public class WawaApi {
    /**
     * Shared path for most endpoints. POST is fixed, so the only per-call choices are URL, tag,
     * whether a loading indicator is requested, and the body. T is unconstrained, so any parameter
     * bean fits without a common supertype, and a null parame is passed on to send as it is.
     */
    private static <T> void postRequest(Context ctx, boolean isShowLoading, T parame, ResponseCallback callBack, String url, String tag) {
        RequestManager.getInstance().send(ctx, url, tag, HttpMethod.POST, isShowLoading, parame, callBack);
    }

    /**
     * Works like postRequest, but first asks UrlTimeGap.isFastDoubleClick about this URL and
     * interval; when that returns true nothing is sent and nothing here invokes callBack, so a
     * caller waiting on the callback gets no reply. The check receives url only, never tag, so
     * different tags on one URL share one gap.
     */
    private static <T> void postRequestThrottled(Context ctx, boolean isShowLoading, T parame, ResponseCallback callBack, String url, String tag, long interval) {
        if (!UrlTimeGap.isFastDoubleClick(url, interval)) {
            RequestManager.getInstance().send(ctx, url, tag, HttpMethod.POST, isShowLoading, parame, callBack);
        }
    }

    /**
     * 获取开屏页
     */
    public static void getSplash(Context ctx, ResponseCallback callBack) {
        // Takes no caller data: a fresh empty BaseParame is sent with loading hidden, and the URL
        // doubles as the tag.
        String url = "http://api.example/mobile/app/androidSplash";
        postRequest(ctx, false, new BaseParame(), callBack, url, url);
    }

    /**
     * 获取版本更新
     */
    public static void checkAppUpdate(Context ctx, UpdateAppParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/app/version/upToDate";
        // Uses the literal tag "appVersion" instead of the URL and never asks for a loading
        // indicator, whatever the caller's state.
        RequestManager.getInstance().send(ctx, url, "appVersion", HttpMethod.POST, false, parame, callBack);
    }

    /***
     * 绑定手机号码
     */
    public static void bindMobile(Context ctx, boolean isLoading, BindMobileParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/bindMobile";
        // Direct send under the tag "bindMobile"; only here does the loading flag come before the
        // parameter bean among the direct-send methods.
        RequestManager.getInstance().send(ctx, url, "bindMobile", HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * 发送验证码
     */
    public static void sendSmsCode(Context ctx, CheckCodeParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/auth/sms";
        // Loading is forced off for the code request, and the tag "loginSms" is used by no other
        // method in this class.
        RequestManager.getInstance().send(ctx, url, "loginSms", HttpMethod.POST, false, parame, callBack);
    }

    /**
     * 微信登陆
     */
    public static void loginWx(Context ctx, LoginWxParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/appWXLogin";
        // Argument order here is parame then isLoading, the reverse of the postRequest-based
        // methods further down; swapping them at a call site will not compile, since the types
        // differ.
        RequestManager.getInstance().send(ctx, url, "loginWx", HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * HW 登陆
     */
    public static void loginHw(Context ctx, LoginHwParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/appHWLogin";
        // Same shape as loginWx with its own URL and the tag "loginHw"; the parameter bean is a
        // separate type, so the two logins cannot be mixed up at compile time.
        RequestManager.getInstance().send(ctx, url, "loginHw", HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * 退出登陆
     */
    public static void logout(Context ctx, BaseParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/logout";
        // The caller supplies the BaseParame, unlike the no-argument endpoints below, which build
        // an empty one themselves.
        RequestManager.getInstance().send(ctx, url, "logout", HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * 获取充值页面list
     */
    public static void getRechargeList(Context ctx, RechargeParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/list";
        // Goes through postRequest but passes the literal tag "rechargeList", not the URL, so it
        // keeps the naming style of the direct-send methods above.
        postRequest(ctx, isLoading, parame, callBack, url, "rechargeList");
    }

    /**
     * 生成充值订单
     */
    public static void createRechargeOrder(Context ctx, RechargeOrderParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/order";
        // Posts under the tag "rechargeOrder"; this is also the fallback path taken by
        // createRechargeOrderLimited for any type other than 1 or 2.
        RequestManager.getInstance().send(ctx, url, "rechargeOrder", HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * 生成华为充值订单
     */
    public static void createHwRechargeOrder(Context ctx, RechargeHwOrderParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/order";
        // Same URL as createRechargeOrder. The two differ only by the tag "rechargeHwOrder" and
        // the RechargeHwOrderParame body.
        RequestManager.getInstance().send(ctx, url, "rechargeHwOrder", HttpMethod.POST, isLoading, parame, callBack);
    }

    public static void createRechargeOrderLimited(Context ctx, int type, RechargeOrderParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/orderTimeLimited";
        // Only 1 and 2 reach the orderTimeLimited endpoint, with the URL as tag. Any other value
        // falls through, for example 0 or 3: createRechargeOrder then posts the same parame to
        // recharge/order under "rechargeOrder".
        if (type == 1 || type == 2) {
            postRequest(ctx, isLoading, parame, callBack, url, url);
        } else {
            createRechargeOrder(ctx, parame, isLoading, callBack);
        }
    }

    /**
     * 查询充值结果
     */
    public static void queryRecharge(Context ctx, RechargeQueryParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/query";
        // Uses the longer send overload, adding 1 before the URL and false after the loading flag;
        // the tag "rechargeQuery", POST method and body follow the same pattern as the other
        // direct sends.
        RequestManager.getInstance().send(ctx, 1, url, "rechargeQuery", HttpMethod.POST, isLoading, false, parame, callBack);
    }

    /**
     * 获取我的娃娃
     */
    public static void getRewardList(Context ctx, boolean isDialog, PageParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/account/reward";
        // Here isDialog takes the loading-flag slot. Because each URL is its own tag, this call
        // and getRewardHistory carry distinct tags although both take a PageParame.
        postRequest(ctx, isDialog, parame, callBack, url, url);
    }

    /**
     * 获取我的娃娃历史
     */
    public static void getRewardHistory(Context ctx, boolean isDialog, PageParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/account/rewardHistory";
        // The caller's PageParame is posted unchanged; paging state is kept by the caller, not
        // here.
        postRequest(ctx, isDialog, parame, callBack, url, url);
    }

    /**
     * 获取地址列表
     */
    public static void getAddressList(Context ctx, boolean isDialog, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/address/list";
        // The list, add, delete and edit calls each post to their own URL with that URL as tag.
        // None of them touches a stored address list; results reach only callBack.
        postRequest(ctx, isDialog, parame, callBack, url, url);
    }

    /**
     * 添加地址
     */
    public static void addAddress(Context ctx, boolean isDialog, AddAddressParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/address/add";
        // The AddAddressParame is sent as built by the caller; no field is checked before sending.
        postRequest(ctx, isDialog, parame, callBack, url, url);
    }

    /**
     * 删除地址
     */
    public static void deleteAddress(Context ctx, boolean isDialog, DeleteAddressParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/address/del";
        // Deleting needs only a DeleteAddressParame; nothing here confirms that the address exists
        // first.
        postRequest(ctx, isDialog, parame, callBack, url, url);
    }

    /**
     * 编辑地址
     */
    public static void editAddress(Context ctx, boolean isDialog, AddressEditParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/address/edit";
        // Editing posts an AddressEditParame to its own URL, so its tag differs from the add call
        // even for the same address.
        postRequest(ctx, isDialog, parame, callBack, url, url);
    }

    /**
     * 获取邮寄列表
     */
    public static void getMailList(Context ctx, boolean isDialog, AllMailParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/mail";
        // The same AllMailParame type also feeds checkMailFee, checkCountOrderMailFee and
        // verifyLuckyBoxRewards.
        postRequest(ctx, isDialog, parame, callBack, url, url);
    }

    /**
     * 下单邮寄获取邮费
     */
    public static void checkMailFee(Context ctx, boolean isDialog, String tag, AllMailParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/check/mailFee";
        // The caller supplies the tag in place of the URL, so two fee checks on this one URL can
        // be told apart by tag.
        postRequest(ctx, isDialog, parame, callBack, url, tag);
    }

    public static void checkCountOrderMailFee(Context ctx, boolean isDialog, String tag, AllMailParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/check/countOrderMailFee";
        // Follows checkMailFee exactly, with a caller tag and an AllMailParame, but posts to the
        // count-order fee URL.
        postRequest(ctx, isDialog, parame, callBack, url, tag);
    }

    public static void checkIdCard(Context ctx, boolean isDialog, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/account/checkIdCarder";
        // The caller's BaseParame is posted with the URL as tag, and the loading indicator is left
        // to isDialog.
        postRequest(ctx, isDialog, parame, callBack, url, url);
    }

    /**
     * 主页
     */
    public static void getMainIndex(Context ctx, MainParame parame, boolean isLoading, int typeKey, ResponseCallback callBack) {
        String url = "http://api.example/mobile/index/index";
        // The tag joins "Main," with typeKey, so typeKey 2 gives "Main,2". Each page type
        // therefore sends under its own tag while all share one URL.
        RequestManager.getInstance().send(ctx, url, "Main," + typeKey, HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * 获取收藏房间
     */
    public static void getCollectionRooms(Context ctx, CollectRoomsParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/collection/index";
        // Direct send with the literal tag "Collection_Rooms", the only underscore-style tag in
        // this class.
        RequestManager.getInstance().send(ctx, url, "Collection_Rooms", HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * 获取游戏房间详情
     */
    public static void getGameRoomDetail(Context ctx, GameRoomParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/room/detail";
        // Direct send tagged "gameRoomDetail"; loading follows the caller's flag.
        RequestManager.getInstance().send(ctx, url, "gameRoomDetail", HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * 查询游戏结果
     */
    public static void queryGameResult(Context ctx, GameResultParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/gameResult/query";
        // Tag "gameResult" here; getGameResultParameter takes the same GameResultParame but posts
        // elsewhere, using its URL as tag.
        RequestManager.getInstance().send(ctx, url, "gameResult", HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * 删除收藏房间
     */
    public static void deleteCollectionRoom(Context ctx, GameRoomCollectionParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/collection/del";
        // Delete and add share GameRoomCollectionParame and differ only in URL and in the tags
        // "collectionRoomDel" and "collectionRoomAdd".
        RequestManager.getInstance().send(ctx, url, "collectionRoomDel", HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * 添加收藏房间
     */
    public static void addCollectionRoom(Context ctx, GameRoomCollectionParame parame, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/collection/add";
        // Results come back only through callBack; no local collection state is changed here.
        RequestManager.getInstance().send(ctx, url, "collectionRoomAdd", HttpMethod.POST, isLoading, parame, callBack);
    }

    /**
     * 开盒子
     */
    public static void openBox(Context ctx, boolean isLoading, BoxParame parame, ResponseCallback callBack) {
        // Writes an error-level log line on every call, before the URL is even built.
        Log.e("sendBox", "请求到了openBox");
        String url = "http://api.example/mobile/box/user/open";
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    /**
     * 盒子充值
     */
    public static void rechargeBox(Context ctx, boolean isLoading, BoxParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/box/user/recharge";
        // Posts the same BoxParame type as openBox, under its own URL and tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    /**
     * 查询盒子
     */
    public static void queryBox(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/box/user/query ";
        // Posts the caller's BaseParame with the URL string as tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getRechargeEnable(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/enable";
        // A plain postRequest; the loading indicator follows isLoading.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    /**
     * 获取其他娃娃
     */
    public static void getOthersReward(Context ctx, boolean isLoading, HisBabyParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/account/othersReward";
        // The HisBabyParame goes out unchanged; the URL is the tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    /**
     * 获取历史游戏记录
     */
    public static void getRecentRecords(Context ctx, boolean isLoading, RoomHistroyParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/gameRecord/getRecentRecords";
        // The caller's RoomHistroyParame is forwarded as is.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void updateNickName(Context ctx, boolean isLoading, UpdateUserParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/customer/updateNickName";
        // The new name travels inside UpdateUserParame; nothing here checks it before sending.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getReputationEnable(Context ctx, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/reputation/enable";
        // Loading is always off for this and getReputationBalance; neither method accepts a
        // loading flag.
        postRequest(ctx, false, parame, callBack, url, url);
    }

    public static void getReputationBalance(Context ctx, AddBalanceParams parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/reputation/balance";
        // Takes an AddBalanceParams, not a BaseParame, yet goes through the same generic
        // postRequest.
        postRequest(ctx, false, parame, callBack, url, url);
    }

    /**
     * 获取公告列表
     */
    public static void getAnnounceList(Context ctx, boolean isLoading, BaseSizeParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/push/announceList";
        // The caller's BaseSizeParame goes out unchanged, with the URL as tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getAnnounce(Context ctx, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/push/announce";
        // Builds its own empty BaseParame, so callers pass no body; compare getAnnounceList, which
        // takes one.
        postRequest(ctx, isLoading, new BaseParame(), callBack, url, url);
    }

    /**
     * 签到
     */
    public static void sign(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/sign/sign";
        // The sign-in and sign-enable calls both take a BaseParame and differ only by URL and tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getSignEnable(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/sign/enable";
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getCheapenIsShow(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/cheapenIsShow";
        // Loading follows the caller's flag; the body is the caller's BaseParame.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void recycle(Context ctx, boolean isLoading, RecoveryParams parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/account/recycle";
        // The RecoveryParams object is posted unchanged, with no local checks.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getNationalAreaJson(Context ctx, boolean isDialog, ResponseCallback callBack) {
        String url = "http://api.example/mobile/nationalAreaJson";
        // Builds an empty BaseParame itself; isDialog only controls the loading indicator.
        postRequest(ctx, isDialog, new BaseParame(), callBack, url, url);
    }

    public static void payPostage(Context ctx, boolean isLoading, String tag, BaseParame parame, ResponseCallback callBack) {
        // parame.toString() runs first, so a null parame throws NullPointerException here and no
        // request is made.
        LogUtils.print("传参数", "tostring:" + parame.toString());
        String url = "http://api.example/mobile/account/payPostage";
        // Tag is url + tag, so tag "7" yields ".../payPostage7". The gap check still gets the
        // plain url with 3000 as interval, so two payPostage calls inside that gap collide even
        // when their tags differ.
        postRequestThrottled(ctx, isLoading, parame, callBack, url, url + tag, 3000);
    }

    public static void getCustomerPointLog(Context ctx, boolean isLoading, PageParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/customer/getCustomerPointLog";
        // Posts a PageParame; paging is left to the caller.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getLotteryList(Context ctx, boolean isLoading, FlopLuckyParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/lottery/list";
        // The lottery list and recharge lottery list use separate parameter types, FlopLuckyParame
        // and LotteryRechargeParame.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getRechargeLotteryList(Context ctx, boolean isLoading, LotteryRechargeParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/lotteryList";
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getCashTicketList(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/ticket/cashTicketList";
        // Posts the caller's BaseParame with the URL as tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getGrandPrixEnable(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/grandPrix/enable";
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getQuestionnaireEnable(Context ctx, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/questionnaire/enable";
        // No caller body; an empty BaseParame is created on each call.
        postRequest(ctx, isLoading, new BaseParame(), callBack, url, url);
    }

    public static void getMailTicketOrder(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/mailTickeOrder";
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getCommentList(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/comment/commentList";
        // Posts the caller's BaseParame; paging, if any, lives inside it.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void setCommentLike(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/comment/setLike";
        // Shares its URL and tag with setCommentLikeAlt.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    /**
     * 与 setCommentLike 使用同一接口
     */
    public static void setCommentLikeAlt(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/comment/setLike";
        // Passes exactly the same arguments to postRequest as setCommentLike, so the two calls
        // cannot be told apart once sent.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void setBrowseNumber(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/comment/setBrowseNumber";
        // Posts the caller's BaseParame with the URL as tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void uploadComment(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/comment/uploading";
        // Throttled on this URL with interval 3000 and the URL as tag, so a repeat upload inside
        // the gap never reaches the server or callBack.
        postRequestThrottled(ctx, isLoading, parame, callBack, url, url, 3000);
    }

    public static void getCommentEnable(Context ctx, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/comment/enable";
        // Loading is hard-wired off, and the signature has no flag for it.
        postRequest(ctx, false, parame, callBack, url, url);
    }

    public static void getTouristIndex(Context ctx, boolean isLoading, BaseParame parame, int type, ResponseCallback callBack) {
        String url = "http://api.example/mobile/index/touristIndex";
        // Tag is url + "," + type, e.g. type 1 gives ".../touristIndex,1", which mirrors the
        // "Main," + typeKey scheme of getMainIndex.
        postRequest(ctx, isLoading, parame, callBack, url, url + "," + type);
    }

    public static void getPlayGameEnable(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/astrict/playGameEnable";
        // Posts the caller's BaseParame with the URL as tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getDownloadPatch(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/download/patch";
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void sendFeedback(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/PushFeedback/feedback";
        // The feedback body is whatever the caller put in the BaseParame; no check happens here.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void addCommentReply(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/commentReply/addCommentReply";
        // Posts the caller's BaseParame with the URL as tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getOnePointGrandPrixList(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/onePointgrandPrixList";
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getToyShoppingList(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/toyShopping/list";
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getShoppingMallEnable(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/shoppingMall/enable";
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void queryGrandPrixStatus(Context ctx, boolean isLoading, QuaryGrandPrixParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/quaryGrandPrixStatus";
        // queryGrandPrixStatus and receivePrize take the same QuaryGrandPrixParame and differ only
        // by URL.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void receivePrize(Context ctx, boolean isLoading, QuaryGrandPrixParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/receivePrize";
        // Not throttled, unlike payToyShopping, so repeated calls are each sent.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void checkProvisionalOrderIdCard(Context ctx, boolean isLoading, StoreUnOrderParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/provisionalOrder/checkIdCarder";
        // Takes a StoreUnOrderParame, unlike checkIdCard, which posts a BaseParame to a different
        // URL.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void payToyShopping(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/toyShopping/pay";
        // Payment is throttled with interval 3000, keyed on the URL, which is also the tag.
        postRequestThrottled(ctx, isLoading, parame, callBack, url, url, 3000);
    }

    public static void reserveLucky(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/store/luckyReserve";
        // luckyReserve has a no-argument sibling, getLuckyReserveNew, on a separate URL.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getLuckLottery(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/luckLottery";
        // getLuckLotteryNew posts to a separate URL and never shows loading.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getApplication(Context ctx, boolean isLoading, GetApplicationParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/customer/application";
        // The GetApplicationParame goes out unchanged, with the URL as tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getCustomerPhone(Context ctx, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/customer/phone";
        // No caller body; an empty BaseParame is created on each call.
        postRequest(ctx, isLoading, new BaseParame(), callBack, url, url);
    }

    public static void getPhoneAward(Context ctx, boolean isLoading, BindingPhoneParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/customer/phoneAward";
        // Takes a BindingPhoneParame, a different type from the BindMobileParame used by
        // bindMobile.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getDiamond(Context ctx, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/index/diamond";
        postRequest(ctx, isLoading, new BaseParame(), callBack, url, url);
    }

    public static void getNewcomerPackageEnable(Context ctx, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/newcomerPackageEnable";
        // Builds its own empty BaseParame.
        postRequest(ctx, isLoading, new BaseParame(), callBack, url, url);
    }

    public static void queryNewRecharge(Context ctx, boolean isLoading, RechageGiveAway parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/newRecharge/query";
        // The RechageGiveAway object serves as the body here, not a *Parame bean.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getRedEnvelopes(Context ctx, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/account/redEnvelopes";
        // No caller body; an empty BaseParame is created on each call.
        postRequest(ctx, isLoading, new BaseParame(), callBack, url, url);
    }

    public static void getLuckyBoxList(Context ctx, boolean isLoading, PageParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/luckyBox/luckyBoxList";
        // The lucky-box list, display and detail calls each post to their own luckyBox URL with
        // that URL as tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getLuckyBoxDisplay(Context ctx, boolean isLoading, LuckyBoxDisplayParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/luckyBox/luckyBoxDisplay";
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getLuckyBoxDetail(Context ctx, boolean isLoading, LuckyBoxDisplayParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/luckyBox/luckyBoxDetaile";
        // Display and detail both take a LuckyBoxDisplayParame and differ only by URL.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void payLuckyBox(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/luckyBox/payLuckyBox";
        // Lucky-box payment goes through plain postRequest, so unlike payToyShopping no repeat gap
        // is enforced.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getLuckyBoxRewardOfOrder(Context ctx, boolean isLoading, LuckyBoxGetRewardParams parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/luckyBox/customerRewardOfOrderFormId";
        // Posts a LuckyBoxGetRewardParams with the URL as tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getCustomerLuckyBoxReward(Context ctx, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/luckyBox/customerReward";
        // No caller body; an empty BaseParame is created on each call.
        postRequest(ctx, isLoading, new BaseParame(), callBack, url, url);
    }

    public static void getCustomerRewardHistory(Context ctx, boolean isLoading, PageParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/luckyBox/customerRewardHistory";
        // The history call takes a PageParame; the current-reward call just above takes none.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void verifyLuckyBoxRewards(Context ctx, boolean isLoading, AllMailParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/luckyBox/verifyLuckBoxRewards";
        // Shares AllMailParame with the mail-fee checks but posts to its own URL.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void sendLuckyBoxMail(Context ctx, boolean isLoading, String tag, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/luckyBox/luckBoxMail";
        // Tag is url + tag, like payPostage, but this call is not throttled, so each call is sent.
        postRequest(ctx, isLoading, parame, callBack, url, url + tag);
    }

    public static void getLuckyBoxEnable(Context ctx, ResponseCallback callBack) {
        String url = "http://api.example/mobile/luckyBox/enable";
        // This and getLipstickEnable send an empty body with loading off and take only a context
        // and a callback.
        postRequest(ctx, false, new BaseParame(), callBack, url, url);
    }

    public static void getLipstickEnable(Context ctx, ResponseCallback callBack) {
        String url = "http://api.example/mobile/lipstick/enable";
        postRequest(ctx, false, new BaseParame(), callBack, url, url);
    }

    public static String getRealToyUrl(String toyId) {
        // Builds the address without any request. toyId "12" gives ".../Real_Toy/12s.html"; a null
        // toyId becomes the text "null" through string concatenation.
        return "http://toys.example/Real_Toy/" + toyId + "s.html";
    }

    public static void openHomeWebview(Context ctx, ResponseCallback callBack) {
        String url = "http://api.example/mobile/account/homeJumpWebview";
        // Loading is always off; an empty BaseParame is the body.
        postRequest(ctx, false, new BaseParame(), callBack, url, url);
    }

    public static void getWechatApplet(Context ctx, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/wechat/getWechatApplet";
        // This and getWechatTaskList each build an empty BaseParame and differ only by URL.
        postRequest(ctx, isLoading, new BaseParame(), callBack, url, url);
    }

    public static void getWechatTaskList(Context ctx, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/wechat/APPTaskList";
        postRequest(ctx, isLoading, new BaseParame(), callBack, url, url);
    }

    public static void getMailTicketGiftShow(Context ctx, boolean isLoading, MailTicketGiftShowParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/customer/mailTicketGiftShow";
        // Posts a MailTicketGiftShowParame with the URL as tag.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void payMailTicketGift(Context ctx, boolean isLoading, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/payMailTicketGift";
        // The gift payment goes through plain postRequest, so no repeat gap is enforced.
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getMailTicketNumber(Context ctx, boolean isLoading, ResponseCallback callBack) {
        String url = "http://api.example/mobile/customer/getMailTicketNumber";
        // No caller body; an empty BaseParame is created on each call.
        postRequest(ctx, isLoading, new BaseParame(), callBack, url, url);
    }

    public static void getGameResultParameter(Context ctx, boolean isLoading, GameResultParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/gameResult/parameter";
        // Same GameResultParame as queryGameResult, but sent through postRequest with the URL as
        // tag instead of "gameResult".
        postRequest(ctx, isLoading, parame, callBack, url, url);
    }

    public static void getLuckyReserveNew(Context ctx, ResponseCallback callBack) {
        String url = "http://api.example/mobile/store/luckyReserveNew";
        // Unlike reserveLucky, takes no body or loading flag; it sends an empty BaseParame with
        // loading off.
        postRequest(ctx, false, new BaseParame(), callBack, url, url);
    }

    public static void getLuckLotteryNew(Context ctx, BaseParame parame, ResponseCallback callBack) {
        String url = "http://api.example/mobile/recharge/luckLotteryNew";
        // The caller supplies the body, but loading is always off.
        postRequest(ctx, false, parame, callBack, url, url);
    }
}
