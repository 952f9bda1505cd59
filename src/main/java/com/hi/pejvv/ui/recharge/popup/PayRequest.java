/*
 * Sends a lottery order request as soon as it is constructed and routes the server reply to an
 * optional OrderCallback. The constructor stores its data, picks the request by source in
 * dispatchPay and sends it, so setPayCallback has to be called before the reply arrives; a reply
 * that comes with no callback set is dropped.
 */
package com.hi.pejvv.ui.recharge.popup;

import android.content.Context;

import com.hi.game.R;
import com.hi.pejvv.model.parcela.APennyLuckyBean;
import com.hi.pejvv.ui.recharge.help.LotteryRechargeParamFactory;
import com.hi.pejvv.ui.recharge.help.OrderCallback;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;

import org.json.JSONObject;

public class PayRequest<T> implements ResponseCallback {

    private Context context;
    private T payData;
    private RechargeSource payType;
    private LotteryRechargeParamFactory payHelper;
    private OrderCallback payCallback;

    public PayRequest(Context context, T payData, RechargeSource payType) {
        this.context = context;
        this.payType = payType;
        this.payData = payData;
        this.payHelper = new LotteryRechargeParamFactory();
        dispatchPay();

    }

    public void setPayCallback(OrderCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * 确定支付渠道
     */
    private void dispatchPay() {
        switch (payType) {
            case LUCKY_COIN:
                // Only LUCKY_COIN sends a request, and it requires payData to be an
                // APennyLuckyBean; other sources send nothing.
                APennyLuckyBean aPennyLuckyBean = (APennyLuckyBean) payData;
                String looterTypeStr = "";
                // The amount string follows the looter type: type 1 uses the single amount and
                // type 2 the ten amount, so type 2 with luckyAmountTen 10 yields "10"; any other
                // type sends an empty string.
                if (aPennyLuckyBean.getLooterType() == 1) {
                    looterTypeStr = aPennyLuckyBean.getLuckyAmountOne() + "";
                } else if (aPennyLuckyBean.getLooterType() == 2) {
                    looterTypeStr = aPennyLuckyBean.getLuckyAmountTen() + "";
                }
                WawaApi.getLuckLotteryNew(context, payHelper.createLotteryParame(aPennyLuckyBean.getGrandPrixId() + "", aPennyLuckyBean.getLooterType() + "", looterTypeStr, UIUtils.getString(R.string.pay_type_a_penny_lucky)), this);
                break;


        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject resp) {
        // Code 1 is the only success; every other code goes to onOrderResponse with its message.
        if (code == 1) {
            if (null != payCallback) {
                payCallback.onOrderSuccess(code, resp);
            }
        } else {
            if (null != payCallback) {
                payCallback.onOrderResponse(code, message, resp);
            }
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        if (null != payCallback) {
            payCallback.onOrderResponse(code, message, null);
        }
    }
}
