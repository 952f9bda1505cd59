/*
 * RechargeSuccessDialog whose confirm callback is adapted to a single-method OnCloseListener.
 */
package com.hi.pejvv.ui.recharge;

import android.content.Context;

/**
 * 充值到账提示框，即 RechargeSuccessDialog；关闭时回调 onClose
 */
public class RechargeSchDialog extends RechargeSuccessDialog {

    public RechargeSchDialog(Context context) {
        super(context);
    }

    public void setOnCloseListener(final OnCloseListener listener) {
        // The adapter keeps the given listener and calls its onClose on each confirm.
        setConfirmListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                listener.onClose();
            }
        });
    }

    public interface OnCloseListener {
        void onClose();
    }
}
