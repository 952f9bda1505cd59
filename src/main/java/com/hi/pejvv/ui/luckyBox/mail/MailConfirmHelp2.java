/*
 * Drives the mail flow of a lucky box or of selected rewards: handleSelection chooses a dialog,
 * sendRequest posts one of five API calls with this object as the callback, and onSuccess routes
 * each response by tag either to a dialog or to MailResultListener. Paid postage runs through pay,
 * which starts RequestPay and maps its result codes to dialogs and steps. Request fields
 * (addressId, sourceType, luckRecordId, orderId, payType) are shared state and must be set before
 * sendRequest. With sourceType 1 a request carries luckRecordId, otherwise the reward ids.
 * bindListeners must come before any response or dialog event, since both listeners are called
 * directly.
 */
package com.hi.pejvv.ui.luckyBox.mail;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.address.PCheckNewMailFreeModel;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RechargeParamFactory;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.AllMailParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.PayPostageParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.List;

import org.json.JSONObject;

public class MailConfirmHelp2 implements ResponseCallback {

    private int addressId;
    private String payType; //支付的类型
    private MailResultListener resultListener;  //返回结果的监听器
    /**
     * Reset to 0 by each pay call and set to 1 only when the pay result is -2; callers read it
     * through getState.
     */
    private int state; //当充值时候可以监听到取消充值的状态
    /**
     * Created lazily by pay and replaced in handleSelection mode 1. The luckBoxMail5 response
     * branch calls it, so one of those must run before that response arrives.
     */
    private RequestPay requestPay; //需要支付的执行类
    private String orderId;
    private String luckRecordId;
    private int sourceType;
    private Context context;
    private MailConfirmDialogs dialogs; //邮寄所有的对话框都在里面

    public MailConfirmHelp2(Context context) {
        this.context = context;
        dialogs = new MailConfirmDialogs(context);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setLuckRecordId(String luckRecordId) {
        this.luckRecordId = luckRecordId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void pay(RechagePayListener listener) {
        if (requestPay == null) {
            requestPay = new RequestPay();
        }
        setState(0); //每次请求一遍，状态都变为0
        // Uses the channel mapped from payType, an amount of 0, FROM_ACTIVITY as source and the
        // calling Context's simple class name.
        requestPay.initPayByCode(context, getPayChannel(), 0, RechargeSource.FROM_ACTIVITY, context.getClass().getSimpleName(), new RechagePayListener() {
            @Override
            public void payResule(PayCompleteModel model, int result) {
                // Result 1 shows the success dialog and hands the model's JSON to successMail with
                // request 1. 50009 reports STEP_SECOND through the dialogs' listener, -2 sets
                // state 1, and any other code does nothing.
                if (result == 1) {
                    dialogs.showConfirmDialog();
                    resultListener.successMail(1, model.getJs());

                } else if (result == 50009) {
                    dialogs.getListener().onMailSuccess(MailConfirmDialogs.STEP_SECOND);

                } else if (result == -2) {
                    setState(1);
                }

            }

            @Override
            public void rechargeList(PReChargeOutModel reCharge) {

            }
        });

    }

    /**
     * The action listener is stored on the dialogs, not here; pay reaches it again through
     * getListener.
     */
    public void bindListeners(MailResultListener resultListener, MailActionListener actionListener) {
        this.resultListener = resultListener;
        dialogs.setListener(actionListener);
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Maps HUAWEI to 3 and ALIPAY to 2. ANDROID_WE_CHAT_H5, any other text, null or an empty
     * payType all give 1; for example, payType null returns 1.
     */
    private int getPayChannel() {
        int paymentChannal = 1;
        if (!TextUtils.isEmpty(payType)) {
            if (payType.equals("HUAWEI")) {
                paymentChannal = 3;

            } else if (payType.equals("ANDROID_WE_CHAT_H5")) {
                paymentChannal = 1;

            } else if (payType.equals("ALIPAY")) {
                paymentChannal = 2;

            }
        }
        return paymentChannal;
    }

    /**
     * Mode 4 opens the edit dialog as type 1 and mode 5 as type 3. Mode 6 opens the pick dialog in
     * mode 1, mode 8 in mode 4, and mode 7 the gift dialog with the static giftMode. Mode 1 only
     * makes a fresh RequestPay. Any other mode, such as 2, opens the pick dialog in mode 2 when
     * isFree and in mode 1 otherwise; isFree matters only there.
     */
    public void handleSelection(boolean isFree, int mode, String selectIds, PMyAddressModel address) {
        if (mode == MailConfirmDialogs.MODE_FOUR) {
            dialogs.showAddressEditDialog(1, address);

        } else if (mode == 5) {
            dialogs.showAddressEditDialog(3, address);

        } else if (mode == 6) {
            dialogs.showAddressDialog(1, selectIds, address);

        } else if (mode == 8) {
            dialogs.showAddressDialog(4, selectIds, address);

        } else if (mode == 7) {

            dialogs.showGiftDialog(MailConfirmDialogs.giftMode);

        } else if (mode == 1) {
            requestPay = new RequestPay();

        } else {

            if (isFree) {
                dialogs.showAddressDialog(2, selectIds, address);
            } else {
                dialogs.showAddressDialog(1, selectIds, address);
            }
        }
    }

    /**
     * Request 1 sends mail, 2 and 5 post to sendLuckyBoxMail with the id as text, 3 checks the
     * postage fee and 4 loads the address list; any other id sends nothing.
     */
    public void sendRequest(int requestId, String ids) {
        AllMailParame amp = new AllMailParame();
        if (requestId == 1) {
            if (sourceType == 1) {
                amp.setLuckRecordId(luckRecordId);
            } else {
                // ids must be JSON array text; it is parsed into a list of strings.
                amp.setRewardIds(FaseJsonUtils.toJSONList(ids, String.class));
            }
            // Sent as text, so an addressId never set goes out as "0".
            amp.setAddressId("" + addressId);

            WawaApi.getMailList(context, true, amp, this);

        } else if (requestId == 2) {
            PayPostageParame ppp = new PayPostageParame();
            ppp.setAddressId("" + addressId);
            if (sourceType == 1) {
                ppp.setLuckRecordId(luckRecordId);
            }else {
                ppp.setRewardIds(FaseJsonUtils.toJSONList(ids, String.class));
            }

            WawaApi.sendLuckyBoxMail(context, true, "" + requestId, ppp, this);

        } else if (requestId == 5) {

            if (sourceType == 1) {
                // Concatenating orderId with "" turns a null orderId into the text "null".
                WawaApi.sendLuckyBoxMail(context, true, "" + requestId, new RechargeParamFactory().createPostageParame(payType, addressId, luckRecordId, "" + orderId, UIUtils.getString(R.string.mail_confirm_mail_payment)), this);
            } else {
                WawaApi.sendLuckyBoxMail(context, true, "" + requestId, new RechargeParamFactory().createMailRewardParame(payType, addressId, ids, "" + orderId, UIUtils.getString(R.string.mail_confirm_mail_payment)), this);

            }
        } else if (requestId == 3) {
            // Request 3 fills its parameters the same way as request 1 but goes to the fee-check
            // call.
            if (sourceType == 1) {
                amp.setLuckRecordId(luckRecordId);
            }else {
                amp.setRewardIds(FaseJsonUtils.toJSONList(ids, String.class));
            }
            amp.setAddressId("" + addressId);
            WawaApi.checkCountOrderMailFee(context, true, "http://api.example/mobile/check/countOrderMailFee", amp, this);

        } else if (requestId == 4) {
            // The address list needs no parameters beyond an empty BaseParame.
            WawaApi.getAddressList(context, false, new BaseParame(), this);
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
        LogUtils.debug("MailConfirmHelp", "返回:" + tag);
        // Responses are told apart by tag, not by code. An unmatched tag is only
        // logged.
        if (tag.equals("http://api.example/mobile/luckyBox/luckBoxMail2") || tag.equals("http://api.example/mobile/mail")) {
            LogUtils.debug("MailConfirmHelp", "邮寄全部:" + js.toString());
            // optInt returns 0 when isStockout is missing, so a missing key also shows the
            // not-product dialog; any non-zero value counts as in stock.
            if (js.optInt("isStockout") == 0) {
                dialogs.showNotProductDialog();
            } else {
                dialogs.showConfirmDialog();
                // Missing balance or ticketCount fields are stored as 0, and the session is
                // updated before the result listener runs.
                UserSession.setBalanceAndCouponTotal(context, js.optLong("balance"),
                        js.optInt("ticketCount"));
                resultListener.successMail(code, js);
            }

        } else if (tag.equals("http://api.example/mobile/luckyBox/luckBoxMail5")) {
            LogUtils.debug("MailConfirmHelp", "人民币:" + js.toString());
            if (js.optInt("isStockout") == 0){
                dialogs.showNotProductDialog();
            }else {
                // The response goes back to RequestPay, whose outcome then reaches the payResule
                // callback set up in pay.
                requestPay.dispatchPayResponse(js);
            }

        } else if (tag.equals("http://api.example/mobile/luckyBox/verifyLuckBoxRewards")) {
            resultListener.successIsIdentity(code, js);

        } else if (tag.equals("http://api.example/mobile/check/countOrderMailFee")) {
            // The whole response object is parsed into the fee-check model.
            PCheckNewMailFreeModel model = FaseJsonUtils.toJSONBean(js.toString(), PCheckNewMailFreeModel.class);
            resultListener.successCheckNewMail(code, model);

        } else if (tag.equals("http://api.example/mobile/address/list")) {
            // Only the "list" array of the response becomes the address list.
            List<PMyAddressModel> list = FaseJsonUtils.toJsonList(js.toString(), "list", PMyAddressModel.class);
            resultListener.successAddressList(code, list);

        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {

    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    /**
     * Builds three runs with sizes in dp, using the local state as each run's start offset. For
     * count 3: the mail_confirm_is_select text at 12, then "3" at 23, then the
     * mail_confirm_one_gift text at 12.
     */
    public SpannableStringBuilder buildSelectedCountText(int count) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        int state = 0;

        state = text.length();
        text.append(UIUtils.getString(R.string.mail_confirm_is_select));
        text.setSpan(new AbsoluteSizeSpan(12, true), state, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        state = text.length();
        text.append(count + "");
        text.setSpan(new AbsoluteSizeSpan(23, true), state, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        state = text.length();
        text.append(UIUtils.getString(R.string.mail_confirm_one_gift));
        text.setSpan(new AbsoluteSizeSpan(12, true), state, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return text;
    }

    /**
     * No spans; freeCount sits right before the drill text, as in postage text, then "5", then
     * drill text.
     */
    public SpannableStringBuilder buildPostageText(int freeCount) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(UIUtils.getString(R.string.mail_confirm_postage));
        builder.append(freeCount + UIUtils.getString(R.string.drill));
        return builder;

    }

    private void reset() {
        this.dialogs = null;
        this.resultListener = null;
        this.payType = null;
    }


}
