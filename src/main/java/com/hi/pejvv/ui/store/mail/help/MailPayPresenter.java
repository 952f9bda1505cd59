/*
 * Drives the mail and store-payment steps: it picks which dialog to show for a scene, sends server
 * requests with itself as the response callback, and routes replies and payment results to the
 * attached listeners. attach must run first, since replies go to the MailDataCallback and pay
 * outcomes go to the MailActionListener held by the MailDialogManager. pay, and a scene 1 call to
 * handleMailType, create the RequestPay that receives a shopping-pay reply without enough balance.
 * release drops the dialogs, callback and channel so that later replies are ignored.
 */
package com.hi.pejvv.ui.store.mail.help;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.hi.game.R;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.account.mail.help.MailConfirmDialogHelp;
import com.hi.pejvv.ui.recharge.help.RechargeParamFactory;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.AllMailParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.StoreUnOrderParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.List;

import org.json.JSONObject;

public class MailPayPresenter implements ResponseCallback {

    private MailDialogManager dialogs;
    private MailDataCallback callback;
    private RequestPay requestPay;
    private Context context;
    private String payChannel;
    private int orderType;
    /**
     * pay resets this to 0, and a pay result of -2 sets it to 1; callers read it back through
     * getRechargeState.
     */
    private int rechargeState;
    /**
     * Sent with the shopping order in loadOrderData state 2; it stays null until setOrderId is
     * called.
     */
    private String orderId;

    public MailPayPresenter(Context context) {
        this.context = context;
        dialogs = new MailDialogManager(context);
    }

    public int getRechargeState() {
        return rechargeState;
    }

    public void setRechargeState(int mRechargeState) {
        this.rechargeState = mRechargeState;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void pay(RechagePayListener listener) {
        // An existing RequestPay, such as one made by handleMailType scene 1, is reused rather
        // than replaced.
        if (requestPay == null) {
            requestPay = new RequestPay();
        }

        setRechargeState(0);

        // context must be an Activity, or this cast throws ClassCastException.
        requestPay.initPayByCode((Activity) context, getPayChannelId(), 0,
                RechargeSource.FROM_ACTIVITY, context.getClass().getSimpleName(), new RechagePayListener() {

            @Override
            public void payResule(PayCompleteModel payCompleteModel, int state) {
                // After release dialogs is null, so late pay results are dropped.
                if (dialogs == null) {
                    return;
                }
                // State 1 reports mail success 1, 50009 reports 2, -2 only flags rechargeState,
                // 50010 shows a payment-error toast, and any other state is ignored.
                if (state == 1) {
                    dialogs.getListener().onMailSuccess(1);
                } else if (state == 50009) {
                    dialogs.getListener().onMailSuccess(2);
                } else if (state == -2) {
                    setRechargeState(1);
                } else if (state == 50010) {
                    UIUtils.showToast(UIUtils.getString(R.string.store_payment_error));
                }
            }

            @Override
            public void threeSuceess() {
                super.threeSuceess();

            }

            @Override
            public void rechargeList(PReChargeOutModel rechargeOutModels) {

            }
        });
    }

    public void attach(MailDataCallback callback, MailActionListener listener) {
        this.callback = callback;
        this.dialogs.setListener(listener);

    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * Maps the channel name to an id: "HUAWEI" gives 3, "ALIPAY" gives 2, and
     * "ANDROID_WE_CHAT_H5", an empty or null channel, or any other name gives 1. Matching is exact
     * and case-sensitive, so "alipay" gives 1.
     */
    private int getPayChannelId() {
        if (!TextUtils.isEmpty(payChannel)) {
            if (payChannel.equals("HUAWEI")) {
                return 3;
            }
            if (payChannel.equals("ANDROID_WE_CHAT_H5")) {
                return 1;
            }
            if (payChannel.equals("ALIPAY")) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * Chooses a dialog by scene: 4 and 5 open the address editor in modes 1 and 3; 6 and 8 open
     * the free-mail dialog with scenes 1 and 4; 7 opens the gift dialog; 1 only creates a fresh
     * RequestPay and shows nothing. Scene 9 shows the batch dialog (scene 2) when isValidity is
     * true and nothing otherwise. Any other scene falls back to scene 2 or 1 by isValidity; for
     * example, scene 3 with isValidity false shows scene 1.
     */
    public void handleMailType(boolean isValidity, int scence, String displayCount, PMyAddressModel myAddressModel) {
        if (scence == 4) {
            dialogs.showAddressEditDialog(1, myAddressModel);
        } else if (scence == 5) {
            dialogs.showAddressEditDialog(3, myAddressModel);
        } else if (scence == 6) {
            dialogs.showFreeMailDialog(1, displayCount, myAddressModel);
        } else if (scence == 8) {
            dialogs.showFreeMailDialog(4, displayCount, myAddressModel);
        } else if (scence == 7) {
            dialogs.showGiftOpenDialog(MailConfirmDialogHelp.NoMain);
        } else if (scence == 1) {
            // Replaces any earlier RequestPay, so the next pay call and any shopping-pay reply use
            // this one.
            requestPay = new RequestPay();
        } else if (scence == 9) {
            if (isValidity) {
                dialogs.showFreeMailDialog(2, displayCount, myAddressModel);
            }
        } else {
            if (isValidity) {   //邮寄批量
                dialogs.showFreeMailDialog(2, displayCount, myAddressModel);
            } else {  //邮寄单个
                dialogs.showFreeMailDialog(1, displayCount, myAddressModel);
            }
        }
    }

    /**
     * Sends one request per state, each answered through onSuccess: 1 lucky reserve, 2 shopping
     * payment, 3 provisional order check, 4 address list; any other state sends nothing.
     */
    public void loadOrderData(int state, String no) {
        AllMailParame mailParame = new AllMailParame();
        if (state == 1) {
            WawaApi.reserveLucky(context, true, new BaseParame(), this);
        } else if (state == 2) {
            // the id is wrapped in one leading and one trailing character
            int toyId = Integer.parseInt(no.substring(1, no.length() - 1));
            RechargeParamFactory factory = new RechargeParamFactory();
            // Uses the payChannel and orderType set earlier, along with orderId. toyId goes back
            // in as a decimal string, so "#007#" is sent as "7".
            WawaApi.payToyShopping(context, true, factory.createShoppingOrderParame(payChannel, orderType, toyId + "", orderId, UIUtils.getString(R.string.store_pay)), this);
        } else if (state == 3) {
            // As in state 2, no must be at least two characters long with only digits between its
            // end characters: "#42#" yields 42. A shorter, null or non-numeric value throws before
            // any request is sent.
            int toyId = Integer.parseInt(no.substring(1, no.length() - 1));
            Log.e("help", "id:" + toyId);
            StoreUnOrderParame orderParame = new StoreUnOrderParame();
            orderParame.setToyId(toyId);
            WawaApi.checkProvisionalOrderIdCard(context, true, orderParame, this);
        } else if (state == 4) {
            WawaApi.getAddressList(context, false, new BaseParame(), this);
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
        // Once released, only the lucky-reserve reply gets through, because it needs nothing but
        // context.
        if (dialogs == null && !tag.equals("http://api.example/mobile/store/luckyReserve")) {
            return;
        }

        // Replies are dispatched by the tag of the request that produced them; unknown tags are
        // ignored.
        if (tag.equals("http://api.example/mobile/address/list")) {
            String result = data.toString();
            // The address models are read from the reply's "list" field and passed on with the
            // reply code.
            List<PMyAddressModel> addressList = FaseJsonUtils.toJsonList(result, "list", PMyAddressModel.class);
            callback.successAddressList(code, addressList);
        } else if (tag.equals("http://api.example/mobile/provisionalOrder/checkIdCarder")) {
            // The identity check always reports state 1 and hands over the raw data.
            callback.checkOrderAndIndentity(code, 1, data);
        } else if (tag.equals("http://api.example/mobile/toyShopping/pay")) {
            // enough equal to 1 finishes the mail at STEP_THIRD. Any other value, including a
            // missing field read as 0, hands the reply to requestPay for the pay step, which needs
            // pay or scene 1 to have created it.
            if (data.optInt("enough") == 1) {
                dialogs.getListener().onMailSuccess(MailDialogManager.STEP_THIRD);
            } else {
                requestPay.dispatchPayResponse(data);
            }
        } else if (tag.equals("http://api.example/mobile/store/luckyReserve")) {   //更新个人积累储值缓存
            // Stores accumulativeStore under "luckyReserve", or an empty string if the field is
            // absent, then refreshes the floating balance display.
            PreTemp.putString(context, "luckyReserve", data.optString("accumulativeStore"));
            FloatShowUtils.newInstance().showDepositBalance(context);
        }
    }


    @Override
    public void onError(int code, boolean success, String tag, String message) {
        if (tag.equals("http://api.example/mobile/store/luckyReserve")) {

        }
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Builds prefix, count and suffix, with the count at 23 dp and the text around it at 12 dp.
     * Each start offset is taken before its append, so each span covers only the newly added text.
     * Example: count 5 gives the prefix, then "5" in the large size, then the suffix.
     */
    public SpannableStringBuilder buildGiftCountText(int count) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(UIUtils.getString(R.string.mail_confirm_is_select));
        ssb.setSpan(new AbsoluteSizeSpan(12, true), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int start2 = ssb.length();
        ssb.append(count + "");
        ssb.setSpan(new AbsoluteSizeSpan(23, true), start2, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int start3 = ssb.length();
        ssb.append(UIUtils.getString(R.string.mail_confirm_one_gift));
        ssb.setSpan(new AbsoluteSizeSpan(12, true), start3, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Plain text without spans: the postage label, then the number directly followed by the unit
     * string; for example, 10 gives label + "10" + unit.
     */
    public SpannableStringBuilder buildPostageText(int postage) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(UIUtils.getString(R.string.mail_confirm_postage));
        ssb.append(postage + UIUtils.getString(R.string.drill));
        return ssb;
    }

    /**
     * After release, dialogs and callback are null, so a late server reply or pay result reaching
     * this presenter is ignored, except the lucky-reserve value, which is still stored.
     */
    public void release() {
        dialogs = null;
        callback = null;
        // requestPay is null if neither pay nor scene 1 ever created it.
        if (requestPay != null) {
            requestPay.release();
        }
        payChannel = null;

    }
}
