/*
 * RechargeSuccessDialog whose listener type implements onConfirm by calling onRecharge. Subclasses
 * override onRecharge, whose default body does nothing.
 */
package com.hi.pejvv.ui.recharge;

import android.content.Context;

/**
 * 充值回来后的充值成功框，即 RechargeSuccessDialog。关闭时的回调名 onConfirm 与 onRecharge 是同一个
 */
public class RechargeDialog extends RechargeSuccessDialog {

    public RechargeDialog(Context context) {
        super(context);
    }

    public void setOnRechargeListener(OnRechargeListener listener) {
        setConfirmListener(listener);
    }

    public static abstract class OnRechargeListener implements ConfirmListener {
        @Override
        public void onConfirm() {
            onRecharge();
        }

        public void onRecharge() {
        }
    }
}
