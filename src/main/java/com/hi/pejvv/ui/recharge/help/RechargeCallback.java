/*
 * Callbacks a recharge screen receives: a finished payment with its pay type, a loaded recharge
 * list, a message text, and closing.
 */
package com.hi.pejvv.ui.recharge.help;

import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;

    public interface RechargeCallback {

        void onPayComplete(PayCompleteModel results, int payType);

        void onRechargeListLoaded(PReChargeOutModel listModel);

        void onMessage(String msg);

        void onClose();
    }
