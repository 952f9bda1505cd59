/*
 * Shows a full-screen, centred dialog for buying free shipping, with a choice of payment channel.
 * The base constructor inflates the layout before initPayViews runs. initPayViews asks RequestPay
 * to build the channel buttons, preselect a recommended channel and report results back. Tapping
 * the main image sends an order request carrying the currently selected pay type, and a reply with
 * code 1 is handed to RequestPay.dispatchPayResponse. The dialog closes when the pay listener
 * reports result 1 or when the close view is tapped. Channel buttons report through onClick, which
 * stores a pay-type string with its selection index.
 */
package com.hi.pejvv.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RechargeParamFactory;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

import org.json.JSONObject;

/**
 * 包邮弹窗
 */
public class WrapMailDialog extends BaseDialog implements View.OnClickListener {
    private RequestPay requestPay;
    private int mode;
    private Context context;
    private JSONObject payResponse = null;
    /**
     * The context must be an Activity, because initPayViews casts it. By the time initPayViews
     * runs, BaseDialog's constructor has already set the content view, so findViewById can locate
     * the layout's views.
     */
    public WrapMailDialog(Context context) {
        super(context);
        this.context = context;
        initPayViews(context);
    }

    @Override
    public void initViews() {
    }

    @Override
    public int layoutId() {
        return R.layout.popup_wrap_mail;
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(MATCH,MATCH, Gravity.CENTER);
    }

    /**
     * The selected pay type is sent in the gameDollSn slot, along with tag "2" and a string
     * resource. Only a success callback with code 1 reaches dispatchPayResponse; any other code,
     * and every error, is dropped without feedback.
     */
    private void requestWrapMailPay(String payType){
        RechargeParamFactory factory = new RechargeParamFactory();
        String gameDollSn =payType;

        String tag = "2";

        WawaApi.getMailTicketOrder(context, true, factory.createWrapMailParame(gameDollSn, tag, UIUtils.getString(R.string.wrap_mail_package_maile)), new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject resultObj) {
                if(code == 1){
                    LogUtils.print("WrapMailPopupWindow","请求支付："+resultObj.toString());
                    requestPay.dispatchPayResponse(resultObj);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    private void initPayViews(Context context) {
        requestPay = new RequestPay();
        // Throws ClassCastException if the dialog was built with a non-Activity context.
        Activity activity = (Activity) context;
        requestPay.initPayButtons(activity, getContentView(), this);

        // The recommended channel uses the same indices as onClick: 1 for WeChat by default, or 3
        // for HuaWei when ManifestUtil.isHuaWei() is true.
        int recPayType = 1;
        if (ManifestUtil.isHuaWei()) {
            recPayType = 3;
        }

        requestPay.initPayByCode(context, recPayType, 2, RechargeSource.FROM_DIALOG, getClass().getSimpleName(), new RechagePayListener() {
            @Override
            public void payResule(PayCompleteModel payCompleteModel, int result) {
                // Only result 1 closes the dialog; any other result leaves it open so the user can
                // retry.
                if (result == 1) {
                    dismiss();
                }
            }

            @Override
            public void rechargeList(PReChargeOutModel pReChargeOutModel) {

            }

        });



        final ImageView flop2MoneyWrapMail = (ImageView) findViewById(R.id.flop2MoneyWrapMail);

        if (mode == 1){
            flop2MoneyWrapMail.setImageResource(R.mipmap.flop_2_money_wrap_mail);
        }
        flop2MoneyWrapMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pay type is read at tap time, so a channel chosen after construction is the
                // one that gets sent.
                requestWrapMailPay(requestPay.getPayType());
            }
        });
        View flop2MoneyClose = findViewById(R.id.flop2MoneyClose);
        flop2MoneyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * This override replaces BaseDialog.onClick, so channel taps skip the fast-double-click
     * filter. Each case pairs the channel string with the index that initPayByCode recommends.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rechargeWeiXin:
                requestPay.setPayTypeAndSelect("ANDROID_WE_CHAT_H5", 1);
                break;
            case R.id.rechargeALi:
                requestPay.setPayTypeAndSelect("ALIPAY", 2);

                break;
            case R.id.rechargeHuaWei:
                requestPay.setPayTypeAndSelect("HUAWEI", 3);

                break;
            default:
                break;
        }
    }
}
