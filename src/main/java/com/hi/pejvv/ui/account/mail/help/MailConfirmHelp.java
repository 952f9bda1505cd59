/*
 * Runs the mail-out flow for prizes. It picks a confirmation dialog for a given step, sends the
 * matching free mail, postage, fee check or address request, and routes each server reply by its
 * request tag to the dialog helper or to the screen's listener. The helper passes itself as the
 * callback for every request it sends, so all replies arrive in onSuccess. The selected address
 * id, pay type, price, source type and prize id must be set before requestSendGift, because the
 * request parameters are read from these fields at send time.
 */
package com.hi.pejvv.ui.account.mail.help;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.hi.game.R;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.address.PCheckNewMailFreeModel;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.ui.recharge.help.RechargeParamFactory;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.bean.AllMailParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.PayPostageParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.List;

import org.json.JSONObject;

public class MailConfirmHelp implements ResponseCallback {
    // 数据的Api，帮助UI界面对自己控制逻辑～
    private Context mContext;
    /**
     * Listener on the screen's side. Replies call it without a null check, so it must be set
     * through setOnMailConfirmListener before any request is sent.
     */
    private OnMailConfirmListener mOnMailConfirm;
    private MailConfirmDialogHelp mMailConfirmDialog;
    /**
     * Sent as a string in every mail and postage request, and stays 0 until setSelectAddressId is
     * called.
     */
    private int mSelectAddressId;
    /**
     * The raw pay type name is passed unchanged to postage requests, while getPayType maps it to
     * an int code for RequestPay.
     */
    private String mPayType;
    //支付监听
    private RequestPay mPay;
    /**
     * 1 代表是夺宝抓取
     */
    private int mFromType;
    private String mPrice;
    /**
     * Prize record id, sent instead of the reward ids whenever mFromType is 1.
     */
    private String mGrandPrixld;
    private int isWXPayCancel; // 0 代表没有收到消息  1是微信支付失败



    /**
     * The dialog helper is created once here, and its own listener is attached later through
     * setOnMailConfirmListener.
     */
    public MailConfirmHelp(Context context) {
        this.mContext = context;
        this.mMailConfirmDialog = new MailConfirmDialogHelp(context);
    }

    public void setFromType(int fromType) {
        this.mFromType = fromType;
    }

    public void setmGrandPrixld(String mGrandPrixld) {
        this.mGrandPrixld = mGrandPrixld;
    }

    public int getIsWXPayCancel() {
        return isWXPayCancel;
    }

    public void setIsWXPayCancel(int isWXPayCancel) {
        this.isWXPayCancel = isWXPayCancel;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    /**
     * Reuses the existing RequestPay or creates one, then clears the cancel flag so each new pay
     * attempt starts at 0.
     */
    public void setOnRechargeListener(RechagePayListener rechagePayListener) {
        if (mPay == null) {
            mPay = new RequestPay();
        }
        setIsWXPayCancel(0);
        // Casts the context to Activity, so a helper built from a non-Activity context fails here
        // with a ClassCastException.
        mPay.initPayByCode((Activity) mContext, getPayType(), 0, RechargeSource.FROM_ACTIVITY, mContext.getClass().getSimpleName(), new RechagePayListener() {
            @Override
            public void payResule(PayCompleteModel completeModel, int code) {
                // Code 1 shows the success popup and passes the model's getJs() result to
                // successMail with code 1. Code 50009 reports mail success with type 2 to the
                // dialog's listener. Code -2 sets the cancel flag to 1. Any other code is ignored.
                if (code == 1) {
                    mMailConfirmDialog.showSuccessPopWindow();
                    mOnMailConfirm.successMail(1, completeModel.getJs());
                } else if (code == 50009) {
                    mMailConfirmDialog.getOnMailConfirm().onMailSuccess(2);
                } else if (code == -2) {
                    setIsWXPayCancel(1);
                }
            }

            @Override
            public void rechargeList(PReChargeOutModel pReChargeOutModel) {
            }
        });
    }


    public void setOnMailConfirmListener(OnMailConfirmListener listener, OnMailConfirmDialogListenner onMailConfirm) {
        this.mOnMailConfirm = listener;
        mMailConfirmDialog.setOnMailConfirm(onMailConfirm);
    }


    public void setPayType(String type) {
        this.mPayType = type;
    }

    /**
     * Maps "HUAWEI" to 3, "ALIPAY" to 2 and "ANDROID_WE_CHAT_H5" to 1, so "ALIPAY" gives 2. A
     * null, empty or unknown name also falls back to 1.
     */
    private int getPayType() {
        if (!TextUtils.isEmpty(mPayType)) {
            if (mPayType.equals("HUAWEI")) {
                return 3;
            } else if (mPayType.equals("ANDROID_WE_CHAT_H5")) {
                return 1;
            } else if (mPayType.equals("ALIPAY")) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * 新手包是否收费
     */
    public void isIdentityMail(boolean isPayMail, int step, String jsonArray,PMyAddressModel address) {
        // Each step opens one dialog. Step 1 only replaces mPay with a fresh RequestPay that has
        // no listener. Any step not listed here, such as 0 or 2, goes to the last branch.
        if (step == 4) {     // 创建新地址
            mMailConfirmDialog.showAddOrEditAddressDialog(MailConfirmDialogHelp.EnterTypeAdd,address);

        } else if (step == 5) {//修改实名
            mMailConfirmDialog.showAddOrEditAddressDialog(MailConfirmDialogHelp.EnterTypeModifyIdCard,address);

        } else if (step == 6) {//付邮费弹窗
            mMailConfirmDialog.showConfirmMailFree(MailConfirmDialogHelp.ConfirmAddress, jsonArray,address);
        } else if (step == 8) {//付邮费时有免费物品弹窗
            mMailConfirmDialog.showConfirmMailFree(MailConfirmDialogHelp.ConfirmSublimeOrder, jsonArray,address);
        }else if (step == 7) {//没有熊猫币的弹窗
            mMailConfirmDialog.noGoldToMailGiftDialog(MailConfirmDialogHelp.NoMain);
        }else if (step == 1) {
            mPay = new RequestPay();
        } else {//免费
            // For steps not listed, isPayMail chooses between the ID-card notice and the plain
            // address confirmation.
            if (isPayMail) {
                mMailConfirmDialog.showConfirmMailFree(MailConfirmDialogHelp.ConfirmNotifyIDCard, jsonArray,address);
            } else {
                mMailConfirmDialog.showConfirmMailFree(MailConfirmDialogHelp.ConfirmAddress, jsonArray,address);
            }
        }
    }

    /**
     * 发起网络请求监听
     */
    public void requestSendGift(int type, String jsonArray) {
        // Type 1 sends free mail, 2 pays postage, 5 pays postage with a price, 3 checks the fee
        // and 4 loads addresses. Any other type sends nothing. This parameter object is filled
        // only for types 1 and 3.
        AllMailParame parame = new AllMailParame();
        if (type == 1) {
            //新手包邮寄免费
            if (mFromType == 1) {
                parame.setLuckRecordId(mGrandPrixld);
            } else {
                // Parses jsonArray into a list of string reward ids.
                parame.setRewardIds(FaseJsonUtils.toJSONList(jsonArray, String.class));
            }
            // Converts the id by string concatenation, so 12 becomes "12".
            parame.setAddressId(mSelectAddressId + "");
            WawaApi.getMailList(mContext, true, parame, this);
        } else if (type == 2) {
            //付邮费新接口
            PayPostageParame parame1 = new PayPostageParame();
            parame1.setAddressId(mSelectAddressId + "");
            if (mFromType == 1) {
                parame1.setLuckRecordId(mGrandPrixld);
            } else {
                parame1.setRewardIds(FaseJsonUtils.toJSONList(jsonArray, String.class));
            }
            parame1.setPaymentTypeEnum(mPayType);
            // The type is also passed as text, so the reply tag for a type 2 request differs from
            // the tag for a type 5 request.
            WawaApi.payPostage(mContext, true, type + "",parame1, this);
        } else if (type == 5) {
            //付邮费新接口  面值
            if (mFromType == 1) {
                // Both factory calls get the same pay type, address, price and payment label. Only
                // the identifier differs: the prize id here, the raw jsonArray in the other
                // branch.
                WawaApi.payPostage(mContext, true, type + "",new RechargeParamFactory().createPostageParame(mPayType, mSelectAddressId, mGrandPrixld, mPrice + "", UIUtils.getString(R.string.mail_confirm_mail_payment)), this);
            } else {
                WawaApi.payPostage(mContext, true, type + "",new RechargeParamFactory().createMailRewardParame(mPayType, mSelectAddressId, jsonArray, mPrice + "", UIUtils.getString(R.string.mail_confirm_mail_payment)), this);
            }
        } else if (type == 3) {
            //核对邮费接口
            if (mFromType == 1) {
                parame.setLuckRecordId(mGrandPrixld);
            } else {
                parame.setRewardIds(FaseJsonUtils.toJSONList(jsonArray, String.class));
            }
            WawaApi.checkCountOrderMailFee(mContext, true, "http://service.shop.example/mobile/check/countOrderMailFee", parame, this);
        } else if (type == 4) {
            //收货地址，之后实名认证
            BaseParame baseParame = new BaseParame();
            // Type 4 sets off a chain: the address-list reply in onSuccess then sends an ID-card
            // check.
            WawaApi.getAddressList(mContext, false, baseParame, this);
        }
    }

    /**
     * 回调监听
     */

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
        // Replies are told apart only by comparing the tag with the request address, so a tag that
        // matches no branch is silently ignored.
        if (tag.equals("http://api.example/mobile/account/payPostage2") || tag.equals("http://api.example/mobile/mail")) {
            //付邮费 与 新手包邮寄免费
            LogUtils.log("MailConfirmHelp","邮寄全部:"+data.toString());
            // When isStockout is 0, only the stockout dialog is shown, and neither the balance nor
            // the listener is updated.
            if (data.optInt("isStockout") == 0) {
                mMailConfirmDialog.showStockout();
            } else {
                mMailConfirmDialog.showSuccessPopWindow(data);
                // optLong and optInt return 0 when a field is missing, so a reply without balance
                // stores 0.
                UserSession.setBalanceAndCouponTotal(mContext,data.optLong("balance"),data.optInt("ticketCount"));
                mOnMailConfirm.successMail(code, data);
            }
        } else if (tag.equals("http://api.example/mobile/account/payPostage5")) {
            LogUtils.log("MailConfirmHelp","人民币:"+data.toString());
            if (data.optInt("isStockout") == 0) {
                mMailConfirmDialog.showStockout();
            } else {
                // The priced postage reply is handed to mPay to start the payment. mPay must
                // already exist from setOnRechargeListener or from step 1, and its listener later
                // handles the pay result.
                mPay.dispatchPayResponse(data);
            }
        } else if (tag.equals("http://api.example/mobile/account/checkIdCarder")) {
            //实名认证
            mOnMailConfirm.successIsIdentity(code, data);
        } else if (tag.equals("http://service.shop.example/mobile/check/countOrderMailFee")) {
            //核对邮费接口
            PCheckNewMailFreeModel checkNewMailFreeModel = (PCheckNewMailFreeModel) FaseJsonUtils.toJSONBean(data.toString(), PCheckNewMailFreeModel.class);

            // The reply is converted back to a string and parsed into the fee-check model before
            // the listener gets it.
            mOnMailConfirm.successCheckNewMail(code, checkNewMailFreeModel);
        } else if (tag.equals("http://api.example/mobile/address/list")) {
            // Reads the addresses from the reply's "list" field. The listener gets them before the
            // ID-card check is sent, and that check's reply returns under its own tag and reaches
            // successIsIdentity.
            List<PMyAddressModel> addressList = FaseJsonUtils.toJsonList(data.toString(), "list", PMyAddressModel.class);
            mOnMailConfirm.successAddressList(code, addressList);
            //实名认证
            WawaApi.checkIdCard(mContext, false, new BaseParame(), this);

        }
    }



    /**
     * 网络错误
     */
    @Override
    public void onError(int code, boolean success, String tag, String message) {
    }

    public void setSelectAddressId(int id) {
        mSelectAddressId = id;
    }

    /**
     * 添加字符
     */
    public SpannableStringBuilder getBlance(int price) {
        // Joins the postage label, the price and the currency text, so price 30 gives label + "30"
        // + currency text, with no size spans.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(UIUtils.getString(R.string.mail_confirm_postage));
        ssb.append(price + UIUtils.getString(R.string.drill));
        return ssb;
    }

    public SpannableStringBuilder getNumberSpannable(int num) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(UIUtils.getString(R.string.mail_confirm_is_select));
        // The size flag true means the 12 and 23 are in density-independent pixels.
        ssb.setSpan(new AbsoluteSizeSpan(12, true), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Records where each segment starts so every span covers only its own text. With num 3 and
        // a label of length L, the 23dp span covers L to L+1.
        int old = ssb.length();
        ssb.append(num + "");
        ssb.setSpan(new AbsoluteSizeSpan(23, true), old, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        old = ssb.length();
        ssb.append(UIUtils.getString(R.string.mail_confirm_one_gift));
        ssb.setSpan(new AbsoluteSizeSpan(12, true), old, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Once these are cleared, any reply that still arrives would reach null fields, so this fits
     * only when no request is pending.
     */
    private void destroy() {
        mMailConfirmDialog = null;
        mOnMailConfirm = null;
        mPayType = null;
    }
}
