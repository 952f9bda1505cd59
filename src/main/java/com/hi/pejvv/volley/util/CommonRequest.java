/*
 * Wraps a set of WawaApi calls whose responses update shared flags in AppConfig2, store models
 * through PreFile, PreTemp or UserSession, and then drive the UI through FloatShowUtils floats,
 * BroadCastUtils broadcasts, dialogs or a view's visibility. Each public method builds a parameter
 * bean and issues one asynchronous request. All of its work happens inside the ResponseCallback,
 * so nothing is returned to the caller. Several AppConfig2 fields (mailTicketGiftShown,
 * grandPrixHidden, flagN, flagP, rechargeShow) are static and carry memory from one response to
 * the next, so how often and in what order these methods run changes what appears. Most error
 * paths do nothing; a few forward the error to a callback the caller supplies.
 */
package com.hi.pejvv.volley.util;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.hi.game.AppConfig2;
import com.hi.pejvv.config.UserSession;
import com.hi.game.model.GiftSource;
import com.hi.pejvv.listener.DataCallback;
import com.hi.pejvv.model.IntergralModel;
import com.hi.pejvv.model.LuckyReceverNewModel;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.TempDataModel;
import com.hi.pejvv.model.downTime.CountDownModel;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.model.lucky.LuckyResultModel;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.ui.recharge.popup.PrizeDialog;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.BoxParame;
import com.hi.pejvv.volley.bean.FlopLuckyParame;
import com.hi.pejvv.volley.bean.GameRoomParame;
import com.hi.pejvv.volley.bean.MailTicketGiftShowParame;
import com.hi.pejvv.volley.bean.RechageGiveAway;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.dialog.LuckyDrawDialog;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;

import org.json.JSONObject;

/**
 * Keeps no mutable state of its own; everything that persists between calls lives in AppConfig2
 * fields or in preferences.
 */
public class CommonRequest {
    private String tag = CommonRequest.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object without
     * any locking.
     */
    private static final CommonRequest instance = new CommonRequest();

    public static CommonRequest getInstance() {
        return instance;
    }

    private CommonRequest() {
    }

    /**
     * 请求获取奖池
     * type:100,更新时长
     */
    public void requestLuckyReceiver(final Context context, final int type) {

        // On status 1 the response is parsed and saved for every type; only type 100 goes on to
        // refresh the countdown.
        WawaApi.getLuckyReserveNew(context, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                if (ApiConstants.STATUS_1 == code) {
                    LuckyReceverNewModel model = FaseJsonUtils.toJSONBean(js.toString(), LuckyReceverNewModel.class);

                    // Written before the type check, so every call updates whether the float is
                    // shown, not only type 100 calls.
                    AppConfig2.IS_LUCKY_COINS_SHOW = model.isFloatOnePointShow();//是否显示浮点1点用户获取对应商品

                    PreFile.saveLuckyReceverNew(context, model);

                    if (type == 100) {
                        // lotteryCountdownTime is concatenated into a String first, because
                        // TimeUtils.formatDistanceTime takes text and converts it to the long used
                        // by the countdown singleton.
                        long time = TimeUtils.formatDistanceTime(model.getLotteryCountdownTime() + "");
                        LuckyCountDownModel.newInstance().setTime(time);
                        LuckyCountDownModel.newInstance().setLuckTicketNumber(model.getLuckTicketNumber());
                        Log.i("floatLuckyCoins", "update time reqeust  :" + time);
                        if (AppConfig2.IS_LUCKY_COINS_SHOW) {
                            // The broadcast carries the type (always 100 here) and is sent only
                            // while the float is enabled.
                            BroadCastUtils.sendBoradCast(context, "updateLuckyCoin", type);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }


    /**
     * 请求首页接口，是否显示限时钱包
     */
    public void requestLimitedTime(final Context context, int code) {
        WawaApi.getCheapenIsShow(context, false, new BaseParame(), new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                try {
                    if (ApiConstants.STATUS_1 == code) {
                        // optBoolean yields false when "show" is absent, so a missing key is
                        // treated as hidden and nothing below runs.
                        Boolean show = js.optBoolean("show");
                        LogUtils.log("limited 01 ", "show:" + show + "\tjs:" + js.toString());
                        if (show) {
                            long endTime = js.optLong("endTime");
                            // endTime is rewritten by TimeUtils.timeCurrentReduce against the
                            // current time. The float appears only when the result exceeds 3000; a
                            // result of 2500 skips the block, but show is still saved below.
                            endTime = TimeUtils.timeCurrentReduce(endTime);
                            LogUtils.log("limited 02 ", "show:" + show + "\tjs:" + js.toString() + "\tendTIME:" + endTime);
                            if (endTime > 3000) {
                                LogUtils.log("limited 03 ", "show:" + show + "\tjs:" + js.toString());
                                AppConfig2.flagR = true;
                                CountDownModel.newInstance().setTime(endTime);
                                // The stored TempDataModel is read, changed and saved back, so its
                                // other fields keep their values; saving a fresh model instead
                                // would overwrite them.
                                TempDataModel model = PreFile.readTempData(context);
                                model.setIS_LIMITED(AppConfig2.flagR);
                                PreFile.saveTempData(context, model);
                                FloatShowUtils.newInstance().showLimitedTime(context, 1);
                                // Set only after showLimitedTime, so it records that the float was
                                // actually requested in this run.
                                AppConfig2.limitedTimeShown = true;
                            }
                            // Runs whenever show is true, including when the remaining time was
                            // too short to display the float.
                            PreFile.saveTimeTemp(context, show);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    /**
     * @param context
     * @param b
     * @param giftSource
     * @param type       上报的统计类型
     */
    public void requestMailTicketGift(final Context context, final boolean b, final GiftSource giftSource, final int type, final ResponseCallback callback) {
        // The same type value goes into the request and into the statistics call made after the
        // request is queued.
        MailTicketGiftShowParame parame = new MailTicketGiftShowParame();
        parame.setType(type);
        WawaApi.getMailTicketGiftShow(context, false, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                try {
                    LogUtils.i("floatMailTicket", "return :" + js.optBoolean("isShow"));
                    // Both branches parse and save the model, so the stored copy always reflects
                    // the latest response, whether shown or hidden.
                    if (js.optBoolean("isShow")) {//显示
                        MailTicketGiftShowModel model = FaseJsonUtils.toJSONBean(js.toString(), MailTicketGiftShowModel.class);
                        PreFile.saveMailTicketGift(context, model);
                        // mailTicketGiftShown makes the create broadcast fire only on a
                        // hidden-to-shown change. Its data value is 2 when the source is
                        // FROM_MAIN_REQUEST and 6 for any other source.
                        if (!AppConfig2.mailTicketGiftShown) {
                            int data = 6;
                            if (giftSource == GiftSource.FROM_MAIN_REQUEST) {
                                data = 2;
                            }
                            Log.i("floatMailTicket", "create :" + data);
                            BroadCastUtils.sendBoradCast(context, "updateMailTickeGift", "updateMailTickeGift", data);
                        }
                        // The flag is taken from the parsed model rather than set to true, so it
                        // follows the response's isShow field.
                        AppConfig2.mailTicketGiftShown = model.isIsShow();
                    } else {//不显示
                        MailTicketGiftShowModel model = FaseJsonUtils.toJSONBean(js.toString(), MailTicketGiftShowModel.class);
                        PreFile.saveMailTicketGift(context, model);
                        // The destroy broadcast (value 3) is sent only if the gift was marked
                        // shown, and the flag is then cleared, so repeated hidden responses send
                        // nothing more.
                        if (AppConfig2.mailTicketGiftShown) {
                            Log.i("floatMailTicket", "destroy :" + 3);
                            BroadCastUtils.sendBoradCast(context, "updateMailTickeGift", "updateMailTickeGift", 3);
                            AppConfig2.mailTicketGiftShown = false;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs in finally, so the caller's optional callback gets the raw response
                    // even when parsing or broadcasting threw inside the try.
                    if (callback != null)
                        callback.onSuccess(code, success, tag, message, js);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                // Errors are forwarded only when a callback was given; otherwise they are dropped.
                if (callback != null)
                    callback.onError(code, success, tag, message);
            }
        });

        // Recorded as soon as the request is queued, whatever its later outcome.
        StatisticsUtils.newInstance().clickMialTicketGift(context, type);

    }

    /**
     * 请求邮票数量
     */
    public void requestMailTicketNumber(final Context context, boolean isLoadCache) {
        WawaApi.getMailTicketNumber(context, isLoadCache, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                // optInt gives 0 for a missing "mailTicketNumber", so a status-1 response without
                // that key stores 0.
                if (ApiConstants.STATUS_1 == code) {
                    int couponCodeTotal = js.optInt("mailTicketNumber");
                    UserSession.setCouponCodeTotal(context, couponCodeTotal);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });

    }

    /**
     * 请求储蓄，type 为 3 时显示存款余额
     */
    public void requestLuckyReserve(final Context context, final int type) {
        WawaApi.reserveLucky(context, false, new BaseParame(), new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                if (ApiConstants.STATUS_1 == code) {
                    // The value is stored under "luckyReserve" on every status-1 response, and the
                    // deposit float is shown only when type is 3.
                    PreTemp.putString(context, "luckyReserve", js.optString("accumulativeStore"));
                    if (type == 3) {
                        FloatShowUtils.newInstance().showDepositBalance(context);
                    }
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }


    public void requestGameRoom(final Context context, int roomId, ResponseCallback responseCallback) {
        // The room id travels as a string, and the caller's callback is passed straight through to
        // handle both outcomes.
        GameRoomParame parame = new GameRoomParame();
        parame.setRoomId(roomId + "");
        WawaApi.getGameRoomDetail(context, parame, true, responseCallback);

    }

    /**
     * 请求是否显示充值入口
     */
    public void requestShowState(Context context, boolean b, final View targetView) {
        BaseParame parame = new BaseParame();
        // Reset before the request, so if the request errors or "show" cannot be read, targetView
        // becomes INVISIBLE. INVISIBLE keeps the view's layout space.
        AppConfig2.rechargeShow = false;
        WawaApi.getRechargeEnable(context, b, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                boolean show = false;
                try {
                    show = js.optBoolean("show");
                    AppConfig2.rechargeShow = show;

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the view is updated even when reading the response threw; it
                    // then uses whatever value rechargeShow holds at that moment.
                    targetView.setVisibility(AppConfig2.rechargeShow ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                targetView.setVisibility(AppConfig2.rechargeShow ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }


    public void requestBox(Context context, boolean b, int days, final ResponseCallback callback) {
        // The days argument is carried as the BoxParame type.
        BoxParame parame = new BoxParame();
        parame.setType(days);
        WawaApi.openBox(context, b, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                // A pure pass-through; callback is invoked without a null check, so callers must
                // supply one.
                callback.onSuccess(code, success, tag, message, js);
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                callback.onError(code, success, tag, message);
            }
        });
    }


    public void requestFlopLucky(final Context context, final int roomId, final String scenesType, boolean cache, final LuckyDrawCallback luckyDrawCallback) {
        FlopLuckyParame parame = new FlopLuckyParame();
        parame.setScenesType(scenesType);
        // A roomId of 0 is sent as an empty string, and 0 also chooses the dialog path below
        // instead of the result callback.
        parame.setRoomId(0 == roomId ? "" : roomId + "");
        WawaApi.getLotteryList(context, cache, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                // Both code 1 and the success flag are required; any other combination reports no
                // lottery.
                if (code == 1 && success) {
                    try {
                        // When UIUtils.isFinish reports the context finished, the method returns
                        // without calling any LuckyDrawCallback method.
                        if (UIUtils.isFinish(context)) {
                            return;
                        }
                        // A nonzero isShow with a room builds a LuckyResultModel holding the scene
                        // and the raw JSON text for the callback. With roomId 0 it opens a
                        // LuckyDrawDialog instead; for example, roomId 0 and isShow 1 show the
                        // dialog.
                        if (js.optInt("isShow") != 0) {
                            if (roomId != 0) {
                                LuckyResultModel model = new LuckyResultModel();
                                model.setScenesType(scenesType);
                                model.setJs(js.toString());
                                luckyDrawCallback.onLotteryResult(model);
                            } else {
                                new LuckyDrawDialog(context, scenesType, js, luckyDrawCallback).show();
                            }
                        } else {
                            luckyDrawCallback.onNoLottery();
                        }
                        // Called after either branch, so it also follows onNoLottery when isShow
                        // is 0.
                        luckyDrawCallback.onLotteryShown();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception leads to onNoLottery, possibly after onLotteryResult or the
                        // dialog already ran.
                        luckyDrawCallback.onNoLottery();
                    }
                } else {
                    luckyDrawCallback.onNoLottery();
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                luckyDrawCallback.onNoLottery();
            }
        });

    }

    public void requestGrandPrixDefault(final Context context, boolean isLoading, int type) {
        // The default entry has no data callback, so only the floating display and stored model
        // reflect the result.
        requestIntegral(context, isLoading, type, null);
    }

    public void requestIntegral(final Context context, boolean isLoading, final int type, final DataCallback dataCallback) {
        // grandPrixHidden works as a latch: once a response has said hidden, every later call
        // skips the request entirely while the static field keeps its value.
        if (!AppConfig2.grandPrixHidden) {
            WawaApi.getGrandPrixEnable(context, isLoading, new BaseParame(), new ResponseCallback() {
                @Override
                public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                    if (js != null) {
                        // flagN changes only when "show" is present; otherwise the previous value
                        // decides the branch below.
                        if (js.has("show")) {
                            AppConfig2.flagN = js.optBoolean("show");
                            if (dataCallback != null)
                                dataCallback.onData(AppConfig2.flagN, "http://service.app.example/mobile/grandPrix/enable");
                        }
                        if (AppConfig2.flagN)//显示
                        {
                            // The total comes from the nested customerGrandPrixVo object. It is
                            // saved with the cover, title and URL, and the float is then shown
                            // with the caller's type.
                            String userTotal = js.optJSONObject("customerGrandPrixVo").optString("sumCollectIntegral");//总积分
                            IntergralModel model = new IntergralModel();
                            model.setCoverPic(js.optString("coverPic"));
                            model.setGrandPrixTitle(js.optString("grandPrixTitle"));
                            model.setGrandPrixUrl(js.optString("grandPrixUrl"));
                            model.setSumCollectIntegral(userTotal);
                            LogUtils.e("requestIntegral", "model:" + model.toString());
                            PreFile.saveIntergral(context, model);
                            FloatShowUtils.newInstance().showIntegral(context, type);
                        } else {
                            // A hidden result sets the latch that stops future requests.
                            AppConfig2.grandPrixHidden = true;
                        }
                    } else {
                        // A null body clears flagN and informs the callback but does not set
                        // grandPrixHidden, so later calls still try again.
                        AppConfig2.flagN = false;
                        if (dataCallback != null)
                            dataCallback.onData(AppConfig2.flagN, "http://service.app.example/mobile/grandPrix/enable");
                    }

                }

                @Override
                public void onError(int code, boolean success, String tag, String message) {

                }
            });
        }
    }


    /**
     * 请求首页接口，是否显示问卷调查
     */
    public void requestQuestionnaire(final Context context, boolean b, int showType) {
        WawaApi.getQuestionnaireEnable(context, b, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                if (js == null)
                    return;
                if (js.has("show")) {
                    // When "show" is absent, flagP keeps its earlier value and may still trigger
                    // the display below.
                    AppConfig2.flagP = js.optBoolean("show");
                }

                if (AppConfig2.flagP) {
                    // The three fields are joined with the literal separator "DiffrentString", so
                    // readers of "questionnaireText" must split on the same text. For example
                    // "a.png", "u" and "n" become "a.pngDiffrentStringuDiffrentStringn".
                    String title = js.optString("coverPic") + "DiffrentString" + js.optString("url") + "DiffrentString" + js.optString("name");
                    PreTemp.putString(context, "questionnaireText", title);
                    BaseActReceiver.sendQuestionnaireView(context, 1);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }


    public void requestRecharge(final Context context, boolean cache, RechageGiveAway giveAway, final int code, final RechagePayListener listener) {
        // Inside the callback, the outer code parameter is shadowed by the response status.
        WawaApi.queryNewRecharge(context, cache, giveAway, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                // Parsed before the status is checked, so every branch below receives the model.
                PayCompleteModel model = FaseJsonUtils.toJSONBean(js.toString(), PayCompleteModel.class);
                if (code == ApiConstants.STATUS_1) {
                    new PrizeDialog(context, js, 0).show();
                    // The luck-ticket count is updated only when tickets are enabled and the
                    // ticket type equals "LUCK_TICKET". The grand prix float is then refreshed
                    // with type 5.
                    if (model.isTicketEnable() && model.getCustomerTicketType().equals("LUCK_TICKET")) {
                        LuckyCountDownModel.newInstance().setLuckTicketNumber(context, model.getThisAllTicketNumber());
                    }
                    requestGrandPrixDefault(context, false, 5);

                } else if (code == 50009) {
                    // Every status other than 1, including 50009 and 50010, reaches payResule with
                    // the parsed model and that status.
                    listener.payResule(model, code);
                } else if (code == 50010) {
                    listener.payResule(model, code);
                } else {
                    listener.payResule(model, code);
                }
                // Runs for every status, passing the balance (0 from optLong when the key is
                // missing) along with the model.
                if (listener != null)
                    listener.onRecharge(js.optLong("balance"), "", model);
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                // A failed request is reported as payResule with a null model and status 3.
                listener.payResule(null, 3);
            }
        });
    }

}
