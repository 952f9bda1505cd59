/*
 * A payment dialog for one toy. Tapping the wxLayout option sets payType to 1 and the alipayLayout
 * option sets it to 2; either tap then calls checkOrder. checkOrder sends the toy id to the
 * provisional-order ID-card check and shows a toast on failure. On Huawei builds the option row is
 * hidden, payType is set to 3 and the check runs from the constructor. pay starts a RequestPay
 * flow for an order number and creates the RequestPay on first use; dismissing the dialog releases
 * it.
 */
package com.hi.pejvv.ui.store.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hi.game.R;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.StoreUnOrderParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

import org.json.JSONObject;

public class StorePayDialog extends BaseDialog {

    LinearLayout wxLayout;

    LinearLayout alipayLayout;

    LinearLayout cancelLayout;

    LinearLayout bottomView;

    RelativeLayout snatchView;

    private Context context;

    private int toyId;

    private int payType;
    private RequestPay requestPay;
    private int orderState;

    public StorePayDialog(Context context, int toyId) {
        super(context);
        this.context = context;
        this.toyId = toyId;
        // setupPayChannels reads bottomView, so the views must already be bound when the
        // constructor reaches this call.
        setupPayChannels();
    }

    private void setupPayChannels() {
        if (ManifestUtil.isHuaWei()) {
            // 华为渠道：隐藏支付方式选择，直接检查订单
            bottomView.setVisibility(View.GONE);
            // On this channel the check starts from the constructor, before the dialog is shown.
            payType = 3;
            checkOrder();
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_now_snatch;
    }

    @Override
    protected void setWindowParam() {
        setLayoutMatchParent();
    }

    @Override
    public void initViews() {
        wxLayout = (LinearLayout) findViewById(R.id.now_wx_layout);
        alipayLayout = (LinearLayout) findViewById(R.id.now_zfb_layout);
        cancelLayout = (LinearLayout) findViewById(R.id.now_cancel);
        bottomView = (LinearLayout) findViewById(R.id.nowSnatchBottomView);
        snatchView = (RelativeLayout) findViewById(R.id.nowSnatchView);

        // Cancel only dismisses the dialog; onDismissDialog then releases any RequestPay.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                checkOrder();
            }
        });

        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                checkOrder();
            }
        });
    }

    /**
     * 检查实名认证
     */
    private void checkOrder(){
        // Only the toy id is set on the request; payType is not part of it.
        StoreUnOrderParame parame = new StoreUnOrderParame();
        parame.setToyId(toyId);
        // The flag passed as true is shown here for the request to the WawaApi helper; its effect
        // is not visible in this code.
        WawaApi.checkProvisionalOrderIdCard(context, true,parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject result) {
                if (tag.equals("http://api.example/mobile/provisionalOrder/checkIdCarder")) {
                    // A code of 1 means success. Any other code shows the server message,
                    // falling back to a network-error text when the message is empty.
                    if(code==1){
                        StoreUnOrderParame parame = (StoreUnOrderParame) FaseJsonUtils.toJSONBean(result.toString(), StoreUnOrderParame.class);
                    }else{
                        UIUtils.showToast(StringUtils.isEmpty(message, UIUtils.getString(R.string.network_error)));
                    }
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                // A transport error gets the same toast as a code other than 1, so an empty
                // message still shows the network-error text.
                UIUtils.showToast(StringUtils.isEmpty(message, UIUtils.getString(R.string.network_error)));
            }
        });
    }

    private void pay(int orderNo) {
        // RequestPay is created on first use and reused until dismissal clears it. context must be
        // an Activity for the cast below to succeed.
        if (requestPay == null) {
            requestPay = new RequestPay();
        }
        requestPay.initPayByCode((Activity) context, orderNo, 0, RechargeSource.FROM_DIALOG, (context).getClass().getSimpleName(), new RechagePayListener() {
            @Override
            public void payResule(PayCompleteModel exchangeComplete, int payType) {
            }

            @Override
            public void rechargeList(PReChargeOutModel rechargeOutModel) {
            }
        });
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // Releasing and nulling requestPay means a later pay call builds a fresh RequestPay
        // instead of reusing the released one.
        if (requestPay != null) {
            requestPay.release();
        }
        requestPay = null;
    }
}
