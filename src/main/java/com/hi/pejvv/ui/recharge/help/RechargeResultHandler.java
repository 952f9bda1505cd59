/*
 * Drives two flows against a shared RechargeBase state. Requests for the plain or lottery recharge
 * list are sent with this object as the response callback. onSuccess parses the reply, hands it to
 * the constructor's listener and stores the list and points flag on the state. After a payment,
 * the handle methods show a non-cancelable success dialog and then, unless rechargeMode is 2,
 * request a lucky-draw flop. Whichever draw callback fires schedules a short delayed step that
 * notifies the listener passed in and dismisses the popup or dialog.
 */
package com.hi.pejvv.ui.recharge.help;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupWindow;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.RechargeSuccessDialog;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.LotteryRechargeParame;
import com.hi.pejvv.volley.bean.RechargeParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;

import org.json.JSONObject;

public class RechargeResultHandler implements ResponseCallback {

    /**
     * Receives the parsed list in onSuccess. The handle methods take their own listener argument,
     * which shadows this field inside them.
     */
    private RechagePayListener listener;
    /**
     * Shared with the caller: rechargeMode, fromType and payType are read here, while timeLimited
     * and the recharge list are written after a list reply.
     */
    private RechargeBase state;

    public RechargeResultHandler(RechagePayListener listener, RechargeBase state) {
        this.listener = listener;
        this.state = state;
    }

    /**
     * The reward id is set only when it is non-empty, so a null or empty id sends the lottery list
     * request without it. The reply comes back through onSuccess.
     */
    public void sendLotteryRecharge(Context context, String customerRewardId) {
        LotteryRechargeParame parame = new LotteryRechargeParame();
        if (!TextUtils.isEmpty(customerRewardId)) {
            parame.setLotteryCustomerRewardId(customerRewardId);
        }
        WawaApi.getRechargeLotteryList(context, true, parame, this);
    }

    /**
     * The source value is sent as the cheapen-recharge field of a plain list request, which is
     * also answered through onSuccess.
     */
    public void sendCheapenRecharge(Context context, int from) {
        RechargeParame parame = new RechargeParame();
        parame.setCheapenRecharge(from);
        WawaApi.getRechargeList(context, parame, true, this);
    }

    /**
     * With no confirm listener, the flop check waits until the user confirms the success dialog
     * and runs with flag 1. With a confirm listener, it starts at once with flag 0 while the
     * dialog is still showing. The dialog cannot be cancelled by back or by an outside touch.
     */
    public void handlePopupPayReturn(final PopupWindow popup, final Context context, final PayCompleteModel model, final RechargeSuccessDialog.ConfirmListener confirmListener, final RechagePayListener listener) {
        LogUtils.debug("RechargePayHttpUtlis", "支付返回钻石 01");
        final RechargeSuccessDialog rechargeSuccessDialog = new RechargeSuccessDialog(context);
        rechargeSuccessDialog.show();
        rechargeSuccessDialog.setCancelable(false);
        rechargeSuccessDialog.setCanceledOnTouchOutside(false);

        if (confirmListener == null) {
            rechargeSuccessDialog.setConfirmListener(new RechargeSuccessDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    LogUtils.debug("RechargePayHttpUtlis", "支付返回钻石 close方法");
                    checkPopupFlop(popup, context, model, 1, confirmListener, rechargeSuccessDialog, listener);
                }
            });
        } else {
            LogUtils.debug("RechargePayHttpUtlis", "支付返回钻石 不为空方法");
            checkPopupFlop(popup, context, model, 0, confirmListener, rechargeSuccessDialog, listener);
        }
    }

    private void checkPopupFlop(final PopupWindow popup, Context context, final PayCompleteModel model, final int flag, final RechargeSuccessDialog.ConfirmListener confirmListener, final RechargeSuccessDialog rechargeSuccessDialog, final RechagePayListener listener) {
        LogUtils.debug("RechargePayHttpUtlis", "支付返回钻石 02");
        // With rechargeMode 2 no draw is requested and no callback is scheduled, so the popup
        // stays open and the listener is not called from here.
        if (state.rechargeMode != 2) {
            // All three draw outcomes (closed, result, failure) lead to the same scheduled step,
            // so the popup is handled whether or not the draw succeeds.
            CommonRequest.getInstance().requestFlopLucky(context, 0, "6", false, new LuckyDrawCallback() {
                @Override
                public void onClose() {
                    schedulePopupCallback(popup, flag, model, listener);
                }


                @Override
                public void onResult(Object result) {
                    schedulePopupCallback(popup, flag, model, listener);
                }

                @Override
                public void onFailure() {
                    schedulePopupCallback(popup, flag, model, listener);
                }

            });
        }
    }

    private void schedulePopupCallback(final PopupWindow popup, final int flag, final PayCompleteModel model, final RechagePayListener listener) {
        LogUtils.debug("RechargePayHttpUtlis", "支付返回钻石 03:" + flag + "\tfromtype:" + state.fromType);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The step runs 50 ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Flag 1 (user confirmed) notifies and dismisses only when the popup was opened
                // from an activity, and leaves it open for other sources; flag 0 always does both.
                // For example, flag 1 with a source other than FROM_ACTIVITY does nothing.
                if (flag == 1) {
                    if (state.fromType == RechargeSource.FROM_ACTIVITY) {
                        if (listener != null) {
                            listener.onRecharge(model.getBalance(), state.payType, model);
                        }
                        popup.dismiss();
                    }
                } else {
                    if (listener != null) {
                        listener.onRecharge(model.getBalance(), state.payType, model);
                    }
                    popup.dismiss();
                }
            }
        }, 50);
    }

    /**
     * Same flow as handlePopupPayReturn, but for a Dialog host; the confirmed path also stores the
     * new balance in the user session.
     */
    public void handleDialogPayReturn(final Dialog popup, final Context context, final PayCompleteModel model, final RechargeSuccessDialog.ConfirmListener confirmListener, final RechagePayListener listener) {
        final RechargeSuccessDialog rechargeSuccessDialog = new RechargeSuccessDialog(context);
        rechargeSuccessDialog.show();
        rechargeSuccessDialog.setCancelable(false);
        rechargeSuccessDialog.setCanceledOnTouchOutside(false);

        if (confirmListener == null) {
            rechargeSuccessDialog.setConfirmListener(new RechargeSuccessDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    LogUtils.debug("Recharge", "支付返回钻石 close方法");
                    checkDialogFlop(popup, context, model, 1, confirmListener, rechargeSuccessDialog, listener);
                }
            });
        } else {
            LogUtils.debug("Recharge", "支付返回钻石 不为空方法");
            checkDialogFlop(popup, context, model, 0, confirmListener, rechargeSuccessDialog, listener);
        }
    }

    private void checkDialogFlop(final Dialog popup, Context context, final PayCompleteModel model, final int flag, final RechargeSuccessDialog.ConfirmListener confirmListener, final RechargeSuccessDialog rechargeSuccessDialog, final RechagePayListener listener) {
        LogUtils.debug("Recharge", "支付返回钻石 showFlop:" + state.rechargeMode + "\t" + flag);
        // As in the popup flow, rechargeMode 2 skips the draw and leaves the dialog and the
        // listener untouched.
        if (state.rechargeMode != 2) {
            CommonRequest.getInstance().requestFlopLucky(context, 0, "6", false, new LuckyDrawCallback() {
                @Override
                public void onClose() {
                    scheduleDialogCallback(popup, flag, model, listener);
                }


                @Override
                public void onResult(Object result) {
                    scheduleDialogCallback(popup, flag, model, listener);
                }

                @Override
                public void onFailure() {
                    scheduleDialogCallback(popup, flag, model, listener);
                }

            });
        }
    }

    private void scheduleDialogCallback(final Dialog popup, final int flag, final PayCompleteModel model, final RechagePayListener listener) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flag == 1) {
                    if (state.fromType == RechargeSource.FROM_ACTIVITY) {
                        if (listener != null) {
                            listener.onRecharge(model.getBalance(), state.payType, model);
                        }
                        // The balance is saved to the session only on this confirmed,
                        // activity-sourced path; flag 0 does not write it here.
                        UserSession.setBalance(UIUtils.getContext(), model.getBalance());
                        popup.dismiss();
                    }
                } else {
                    if (listener != null) {
                        listener.onRecharge(model.getBalance(), state.payType, model);
                    }
                    popup.dismiss();
                }
            }
        }, 50);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonBody) {
        // The list endpoint is matched by its short name and the lottery endpoint by its full
        // address, so both forms must stay in step with what WawaApi passes as url.
        if (tag.equals("rechargeList") || tag.equals("http://api.example/mobile/recharge/lotteryList")) {
            // Other tags are ignored. The listener is called without a null check and is told
            // first, so it sees the new model before timeLimited and the stored list change.
            PReChargeOutModel mode = FaseJsonUtils.toJSONBean(jsonBody.toString(), PReChargeOutModel.class);
            listener.rechargeList(mode);
            state.timeLimited = mode.isSendPoints();
            Log.i("requestPay", "points:" + mode.toString());
            state.setRechargeList(mode.getList());
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
    }
}
