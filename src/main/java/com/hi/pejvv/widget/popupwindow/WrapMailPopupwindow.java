/*
 * Offers a free-shipping ticket purchase in a centred popup. Building the view creates a
 * RequestPay helper, passes it this popup as listener, and loads a recharge list using unit 3 on
 * Huawei builds and 1 otherwise. Tapping the image asks getMailTicketOrder for an order on the
 * currently selected pay channel, and on code 1 the reply is handed to startPay. The payment
 * result returns through payResule, which closes the popup only when payId is 1. onClick maps
 * three channel views to a channel name and id.
 */
package com.hi.pejvv.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hi.pejvv.R;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;

import org.json.JSONObject;

/**包邮*/

public class WrapMailPopupwindow extends FatherPop implements View.OnClickListener, RequestPay.RechargePayListener{
    private Context mContext;
    private JSONObject mData;
    private int mType ;
    private RequestPay mRequestPay;

    public WrapMailPopupwindow(Context context){
        super(context,1.0f);
        this.mContext = context;
        initPopWindow(getView(context), R.style.take_dialog_anim,false);

    }


    /**请求支付数据*/
    private void request(String rechargeType){
        // The order parameters come from the helper: the chosen channel, the fixed value "2" and
        // the package label string.
        WawaApi.getMailTicketOrder(mContext, true,
                mRequestPay.buildPayParams(rechargeType,"2",UIUtils.getString(R.string.wrap_mail_package_maile))
                , new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, boolean success,
                                          String tag, String message, JSONObject jsonObject) {
                        // Other codes and errors are ignored, leaving the popup open for another
                        // try.
                        if (code == 1){
                            LogUtils.debug("WrapMailPopupWindow","请求支付："+jsonObject.toString());
                            mRequestPay.startPay(jsonObject);
                        }
                    }
                    @Override
                    public void onError(int code, boolean success, String tag, String message) {}
                });
    }

    private View getView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.popup_wrap_mail,null);
        // Created before anything reads mRequestPay, since the image tap and onClick both rely on
        // it.
        mRequestPay = new RequestPay();
        // The context must be an Activity, or this cast throws.
        mRequestPay.initPayView((Activity) context,view,this);
        boolean b = ManifestUtil.isHuaWei();
        int unitId = b?3:1;
        mRequestPay.requestRechargeList(context,unitId,2,2,getClass().getSimpleName(),this);
        ImageView imageView = (ImageView) view.findViewById(R.id.flop2MoneyWrapMail);
        if (mType == 1){
            imageView.setImageResource(R.mipmap.flop_2_money_wrap_mail);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever channel was last chosen through selectPayChannel.
                request(mRequestPay.getPayChannel());
            }
        });

        view.findViewById(R.id.flop2MoneyClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void rechargeList(PReChargeOutModel reChargeModel) {

    }

    @Override
    public void payResule(JSONObject jsonObject, int payId) {
        /**支付成功*/
        if (payId == 1){
            dismiss();
        }
    }

    public void showWrapMailPopupWindow(){
        showCenterPopWindow();
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view id fall through and change nothing.
        switch (view.getId()){
            case R.id.rechargeHuaWei:
                mRequestPay.selectPayChannel("HUAWEI", 3);
                break;
            case R.id.rechargeWeiXin:
                mRequestPay.selectPayChannel("WECHAT", 1);
                break;
            case R.id.rechargeALi:
                mRequestPay.selectPayChannel("ALIPAY", 2);
                break;
        }
    }
}
