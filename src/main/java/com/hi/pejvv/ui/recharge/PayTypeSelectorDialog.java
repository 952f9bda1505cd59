/*
 * Shows a payment-type picker for the item in payData and, on confirm, places that item's order.
 * The runtime type of payData, and then source, decides the title, price and order request,
 * checked in the same order in the constructor and in onClick. Confirm first registers a pay
 * listener with RequestPay for the chosen type, then sends the order. A reply with code 1 and a
 * body goes to requestPay.dispatchPayResponse, and the pay outcome returns through
 * RechargeCallback. Every other reply or error only passes its message on.
 */
package com.hi.pejvv.ui.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.model.LuckyBoxDialogModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.parcela.APennyLuckyBean;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RechargeCallback;
import com.hi.pejvv.ui.recharge.help.RechargeParamFactory;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import org.json.JSONObject;

/**
 * 选支付方式并下单：一元抽奖（APennyLuckyBean）走 recharge/luckLottery，幸运盒子（LuckyBoxDialogModel）走
 * luckyBox/payLuckyBox，包邮券礼包（来源 MAIL_TICKET_GIFT）走 recharge/payMailTicketGift，下单结果交 RequestPay
 * 拉起支付，结果回调 RechargeCallback
 */
public class PayTypeSelectorDialog extends Dialog implements View.OnClickListener, ResponseCallback {
    /**
     * Must be an Activity, because the constructor casts it for initPayButtons.
     */
    private Context context;
    /**
     * If payData is neither type and source is not MAIL_TICKET_GIFT, the title and price keep the
     * layout's text and confirm sends no order.
     */
    private Object payData;
    private RechargeSource source;
    private RequestPay requestPay = new RequestPay();
    private RechargeCallback payResultListener;

    public PayTypeSelectorDialog(Context context, Object payData, RechargeSource source) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        this.payData = payData;
        this.source = source;
        setContentView(R.layout.dialog_pay_type_selector);
        TextView titleView = (TextView) findViewById(R.id.payTypeTitle);
        TextView priceView = (TextView) findViewById(R.id.payTypePrice);
        if (payData instanceof APennyLuckyBean) {
            titleView.setText(R.string.pay_type_a_penny_lucky);
            priceView.setText(getLuckyPrice((APennyLuckyBean) payData));
        } else if (payData instanceof LuckyBoxDialogModel) {
            titleView.setText(((LuckyBoxDialogModel) payData).getName());
            priceView.setText(((LuckyBoxDialogModel) payData).getPrice());
        } else if (source == RechargeSource.MAIL_TICKET_GIFT) {
            titleView.setText(R.string.mail_ticket_gift);
            priceView.setText(getMailTicketPrice());
        }
        // This must run before confirm can be tapped, because onClick reads the chosen type from
        // requestPay.
        requestPay.initPayButtons((Activity) context, getWindow().getDecorView(), requestPay);
        findViewById(R.id.payTypeConfirm).setOnClickListener(this);
        findViewById(R.id.payTypeClose).setOnClickListener(this);
        // Runs on every dismiss: after a completed payment the callback gets onPayComplete first,
        // then onClose.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (payResultListener != null) {
                    payResultListener.onClose();
                }
            }
        });
    }

    /**
     * Optional, because every use checks for null; without it, results and messages are dropped.
     */
    public void setPayResultListener(RechargeCallback payResultListener) {
        this.payResultListener = payResultListener;
    }

    /**
     * 单抽价或十连价，与 PayRequest 相同
     */
    private String getLuckyPrice(APennyLuckyBean bean) {
        // A looterType of 1 gives the single-draw amount and 2 the ten-draw amount; any other
        // value gives an empty string, which the order also sends as the price.
        if (bean.getLooterType() == 1) {
            return bean.getLuckyAmountOne() + "";
        } else if (bean.getLooterType() == 2) {
            return bean.getLuckyAmountTen() + "";
        }
        return "";
    }

    /**
     * 包邮券礼包的价格，与礼包弹窗显示的相同
     */
    private String getMailTicketPrice() {
        // Read from PreFile on every call, so the displayed price and the ordered price are both
        // the stored value at that moment.
        return StringUtils.subZeroAndDot("" + PreFile.readMailTickeGift(context).getMoney());
    }

    @Override
    public void onClick(View v) {
        // Close only dismisses the dialog and sends no order.
        if (v.getId() == R.id.payTypeClose) {
            dismiss();
            return;
        }
        // The chosen type is read at tap time, so the user can change it until confirm.
        String payType = requestPay.getPayType();
        // The listener is set up before the order goes out. The 0 and the caller's class name are
        // passed on unchanged, and each tap sets up a new listener.
        requestPay.initPayByType(context, payType, 0, source, context.getClass().getSimpleName(), new RechagePayListener() {
            @Override
            public void payResule(PayCompleteModel model, int code) {
                if (payResultListener != null) {
                    payResultListener.onPayComplete(model, code);
                }
                // Dismissing after the result also triggers onClose through the dismiss listener.
                dismiss();
            }

            @Override
            public void rechargeList(PReChargeOutModel outModel) {
                if (payResultListener != null) {
                    payResultListener.onRechargeListLoaded(outModel);
                }
            }
        });
        // This name is used only for the one-penny order; the other orders take their own names.
        String name = UIUtils.getString(R.string.pay_type_a_penny_lucky);
        if (payData instanceof APennyLuckyBean) {
            APennyLuckyBean bean = (APennyLuckyBean) payData;
            BaseParame parame = new RechargeParamFactory().createRechargeLuckyParame(payType, bean.getGrandPrixId() + "",
                    bean.getLooterType() + "", getLuckyPrice(bean), name);
            // All three orders pass true and this dialog, so every reply arrives at onSuccess or
            // onError below.
            WawaApi.getLuckLottery(context, true, parame, this);
        } else if (payData instanceof LuckyBoxDialogModel) {
            LuckyBoxDialogModel model = (LuckyBoxDialogModel) payData;
            BaseParame parame = new RechargeParamFactory().createLuckyBoxPayParame(payType, model.getLuckBoxId(),
                    model.getBoxIds(), model.getPrice(), model.getName());
            WawaApi.payLuckyBox(context, true, parame, this);
        } else if (source == RechargeSource.MAIL_TICKET_GIFT) {
            BaseParame parame = new RechargeParamFactory().createPayMailParame(payType, UIUtils.getString(R.string.mail_ticket_gift), getMailTicketPrice());
            WawaApi.payMailTicketGift(context, true, parame, this);
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
        // Only code 1 with a body starts payment; any other code passes the server's message on
        // and leaves the dialog open.
        if (code == 1 && js != null) {
            requestPay.dispatchPayResponse(js);
        } else if (payResultListener != null) {
            payResultListener.onMessage(message);
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        if (payResultListener != null) {
            // On a failed request the dialog also stays open, and only the message is passed on.
            payResultListener.onMessage(message);
        }
    }
}
