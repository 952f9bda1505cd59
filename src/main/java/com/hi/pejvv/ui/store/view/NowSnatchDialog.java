/*
 * Full-screen dialog for ordering a toy straight away: the user taps the now_wx row, the now_zfb
 * row or cancel, and each payment tap records a payment type and sends a provisional-order check
 * for the toy id to the server. When ManifestUtil.isHuaWei() is true, the choice row is hidden and
 * the check is sent from the constructor with type 3. payType is shared state written by the click
 * handlers and by setupPayChannel. The pay helper is built lazily in pay and is released on
 * dismiss, together with the view bindings.
 */
package com.hi.pejvv.ui.store.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hi.pejvv.R;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.bean.StoreUnOrderParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

import org.json.JSONObject;

public class NowSnatchDialog extends BaseDialog {
    @Bind(R.id.now_wx_layout)
    LinearLayout nowWxLayout;

    @Bind(R.id.now_zfb_layout)
    LinearLayout nowZfbLayout;

    @Bind(R.id.now_cancel)
    LinearLayout nowCancel;

    @Bind(R.id.nowSnatchBottomView)
    LinearLayout nowSnatchBottomView;

    @Bind(R.id.nowSnatchView)
    RelativeLayout nowSnatchView;
    private Context context;//上下文
    /**
     * Sent as the toy id of every order check made by submitUnOrder.
     */
    private int toyId;
    /**
     * Set to 1 for the now_wx row, 2 for now_zfb and 3 when isHuaWei, always just before
     * submitUnOrder runs.
     */
    private int payType;//支付方式
    private int mode;

    public NowSnatchDialog(Context context, int toyId) {
        super(context);
        this.context = context;
        this.toyId = toyId;
        // Runs after context and toyId are stored, so an immediate order from setupPayChannel
        // already has both.
        setupPayChannel();
    }

    private void setupPayChannel() {
        // In this branch no tap is needed, because the request goes out while the dialog is still
        // being constructed.
        if (ManifestUtil.isHuaWei()) {
            nowSnatchBottomView.setVisibility(View.GONE);
            // 华为渠道不显示支付方式选择，直接下单
            payType = 3;
            submitUnOrder();
        } else {
            nowSnatchBottomView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int layoutId() {
        return R.layout.dialog_now_snatch;
    }

    @Override
    public void initViews() {
        // Binding has to come first, since every listener call below uses a bound field.
        ButterKnife.bind(this);
        nowCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        nowZfbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                submitUnOrder();
            }
        });
        nowWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                submitUnOrder();
            }
        });
    }

    /**
     * 下订单
     */
    private void submitUnOrder() {
        StoreUnOrderParame parame = new StoreUnOrderParame();
        parame.setToyId(toyId);
        // The request carries only toyId; payType is not put into it.
        WawaApi.checkProvisionalOrderIdCard(context, true, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject result) {
                // Other tags reaching this callback are ignored. Only code 1 counts
                // as success for this one.
                if (tag.equals("http://api.example/mobile/provisionalOrder/checkIdCarder")) {
                    if (code == 1) {
                        // On code 1 the result JSON is parsed back into a StoreUnOrderParame.
                        StoreUnOrderParame bean = (StoreUnOrderParame) FaseJsonUtils.toJSONBean(result.toString(),
                                StoreUnOrderParame.class);
                    } else {
                        // Shows the server message, with the network_error string passed as the
                        // alternative.
                        UIUtils.showToast(StringUtils.isEmpty(message, UIUtils.getString(R.string.network_error)));
                    }
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                // A transport failure gets the same toast as a reply whose code is not 1.
                UIUtils.showToast(StringUtils.isEmpty(message, UIUtils.getString(R.string.network_error)));
            }
        });
    }


    private RequestPay requestPay;

    /**
     * Keeps one RequestPay per dialog and creates it on the first call. The context is cast to
     * Activity, so a dialog built with any other Context throws here. The fixed arguments 0 and 1
     * and the caller's simple class name are passed through unchanged, and both listener callbacks
     * do nothing.
     */
    private void pay(int payType) {
        if (requestPay == null) {
            requestPay = new RequestPay();
        }
        requestPay.pay((Activity) context, payType, 0, 1,
                context.getClass().getSimpleName(), new RechagePayListener() {
                    @Override
                    public void rechargeList(PReChargeOutModel preChargeOutModel) {

                    }

                    @Override
                    public void payResule(JSONObject object, int resultCode) {

                    }
                });
    }


    @Override
    public void onDismissDialog(DialogInterface dialogInterface) {
        super.onDismissDialog(dialogInterface);
        if (requestPay != null) {
            requestPay.release();
        }
        ButterKnife.unbind(this);
        requestPay = null;
    }

    @Override
    protected void setWindowParam() {
        // Makes the dialog window fill the screen.
        setLayoutMatchParent();
    }
}
