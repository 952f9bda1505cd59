/*
 * Thin wrapper over RechargeSuccessDialog in which both setter names register the same confirm
 * listener. MessageDialogListener adds no methods to ConfirmListener, so any confirm callback
 * fits.
 */
package com.hi.pejvv.ui.recharge;

import android.content.Context;

/**
 * 充值结果提示框，即 RechargeSuccessDialog；setListener 与 setMessageDialogListener 相同
 */
public class MessageDialog extends RechargeSuccessDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, String message) {
        super(context, message);
    }

    public void setListener(MessageDialogListener listener) {
        setConfirmListener(listener);
    }

    public void setMessageDialogListener(MessageDialogListener listener) {
        setConfirmListener(listener);
    }

    public interface MessageDialogListener extends ConfirmListener {
    }
}
