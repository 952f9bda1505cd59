/*
 * Shows the dialogs of the gift-mailing flow: a shortfall notice, a mail-success dialog, an
 * address picker, an address add-or-edit form and an out-of-stock notice. Each show method builds
 * its dialog, shows it, then blocks dismissal by back press or outside touch. It attaches a
 * listener that forwards the user's choice to the one OnMailConfirmDialogListenner registered
 * through setOnMailConfirm. City data for the address editor is read once in the constructor and
 * reused by every editor opened later. Register the listener before showing any dialog, because
 * the callbacks call it without a null check.
 */
package com.hi.pejvv.ui.account.mail.help;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.hi.game.R;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.ui.account.address.AddressEditDialog;
import com.hi.pejvv.ui.account.gift.GiftNoticeDialog;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.AddressPickDialog;
import com.hi.pejvv.widget.GiftSuccessDialog;
import com.hi.pejvv.widget.dialog.BasicDialog;
import com.hi.pejvv.widget.pickerview.CityPiker;

import org.json.JSONObject;

public class MailConfirmDialogHelp {

    public static final int EnterTypeAdd = 1;// 我的地址过来 添加 一键邮寄过来
    public static final int EnterTypeModify = 2;// 修改地址
    public static final int EnterTypeModifyIdCard = 3;// 修改实名身份
    public static final int ConfirmDelete = -1;// 是否删除
    public static final int ConfirmAddress = 1;// 是否选择邮寄地址
    public static final int ConfirmNotifyIDCard = 2;// 提示去实名
    public static final int ConfirmSublimeOrder = 4;

    public static int NoGold = 0;

    public static int NoGift = 1; //无礼物
    public static int NoMain = 2; //人民币不足

    /**
     * Only the latest address picker is kept, so showConfirmMailFree can close it before opening
     * another.
     */
    private AddressPickDialog addressDialog;
    private OnMailConfirmDialogListenner mOnMailConfirm;
    private CityPiker mCityPiker;
    private Context mContext;

    /**
     * 环境对弹窗类进行初始化
     */
    public MailConfirmDialogHelp(Context mContext) {
        this.mContext = mContext;

        // City data is read once per helper and shared by every address editor this helper opens.
        mCityPiker = new CityPiker();
        mCityPiker.readCity(mContext);
    }

    /**
     * 注册回调
     */
    public void setOnMailConfirm(OnMailConfirmDialogListenner mOnMailConfirm) {
        this.mOnMailConfirm = mOnMailConfirm;
    }

    /**
     * 礼物不足提示
     */
    public void noGoldToMailGiftDialog(int noGold) {
        GiftNoticeDialog giftDialog = new GiftNoticeDialog(mContext, noGold);
        giftDialog.show();
        giftDialog.setCancelable(false);
        giftDialog.setCanceledOnTouchOutside(false);
        giftDialog.setListener(new GiftNoticeDialog.GiftDialogListener() {

            @Override
            public void onGoOpenBox() {
                // The notice's action button becomes a recharge request, while closing it reports
                // nothing to the listener.
                mOnMailConfirm.goRecharge();
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * 显示成功弹窗
     */
    public void showSuccessPopWindow(JSONObject js) {
        GiftSuccessDialog successDialog = new GiftSuccessDialog(mContext);
        successDialog.show();
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);

        // The diamond bonus appears only when rewardSillSwitch is present and true; if
        // mailRewardDiamond is missing, optInt falls back to 0, so {rewardSillSwitch:true}
        // displays "0".
        if(js.has("rewardSillSwitch") && js.optBoolean("rewardSillSwitch")){
            successDialog.setDiamondAdd(js.optInt("mailRewardDiamond") + "");
        }
        successDialog.setListener(new GiftSuccessDialog.GiftSuccessListener() {


            @Override
            public void onAttentionPublicSignal(boolean focus) {
                // Following and closing end the flow the same way, reporting success type 1
                // whatever focus is.
                mOnMailConfirm.onMailSuccess(1);
            }

            @Override
            public void onClose() {
                mOnMailConfirm.onMailSuccess(1);
            }
        });
    }


    /**
     * 显示成功弹窗
     */
    public void showSuccessPopWindow() {
        // Same success dialog as the JSON variant, but it never shows a diamond bonus.
        GiftSuccessDialog successDialog = new GiftSuccessDialog(mContext);
        successDialog.show();
        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setListener(new GiftSuccessDialog.GiftSuccessListener() {

            @Override
            public void onAttentionPublicSignal(boolean focus) {
                mOnMailConfirm.onMailSuccess(1);
            }

            @Override
            public void onClose() {
                mOnMailConfirm.onMailSuccess(1);
            }
        });
    }

    /**
     * Returns the registered listener, or null if setOnMailConfirm was never called.
     */
    public OnMailConfirmDialogListenner getOnMailConfirm() {
        return mOnMailConfirm;
    }

    /**
     * 获取新手包免邮弹窗
     */
    public void showConfirmMailFree(int enterType, String jsonArray,PMyAddressModel model) {
        // A picker still on screen is dismissed first, so at most one is visible; a hidden one is
        // simply replaced.
        if (addressDialog != null && addressDialog.isShowing()) {
            addressDialog.dismiss();
            addressDialog = null;
        }

        addressDialog = new AddressPickDialog(mContext, enterType,model, jsonArray);
        addressDialog.show();
        addressDialog.setCancelable(false);
        addressDialog.setCanceledOnTouchOutside(false);
        addressDialog.setClickListener(new AddressPickDialog.AddressPickCallback() {

            @Override
            public void confirmCallBackListener(boolean isFree, int action) {
                // isFree and action come straight from the picker and are passed on unchanged.
                mOnMailConfirm.onMailFree(isFree, action);
            }

        });
    }

    public void showAddOrEditAddressDialog(final int type,PMyAddressModel model) {
        AddressEditDialog addressEditDialog = new AddressEditDialog(mContext, mCityPiker, type, model);
        addressEditDialog.show();
        addressEditDialog.setCancelable(false);
        addressEditDialog.setCanceledOnTouchOutside(false);
        addressEditDialog.setOnConfirmListener(new AddressEditDialog.OnConfirmListener() {

            @Override
            public void onConfirm(PMyAddressModel model) {
                // type is the one given to the show call, so the listener can tell which enter
                // mode produced the returned model.
                mOnMailConfirm.onConfirmUpdate(type, model);
            }
        });
    }

    public void showStockout() {
        // Out-of-stock notice with cancel and acknowledge buttons; either button reports success
        // type 1.
        BasicDialog basicDialog = new BasicDialog().init(mContext, UIUtils.getString(R.string.app_tip),
                UIUtils.getString(R.string.not_product_plase_wait_mail), false, false)
                .setButtonTexts(UIUtils.getString(R.string.cancel), UIUtils.getString(R.string.i_got_it))
                .show();
        basicDialog.setClickListener(new BasicDialog.DialogClickCallback() {
            @Override
            public void onOk(AlertDialog dialog, View v) {
                mOnMailConfirm.onMailSuccess(1);
                dialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog, View v) {
                mOnMailConfirm.onMailSuccess(1);
            }
        });
    }


}
