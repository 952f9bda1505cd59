/*
 * Implements every RechargeCallback method with an empty body, so a subclass overrides only the
 * callbacks it needs and the rest do nothing.
 */
package com.hi.pejvv.ui.recharge.help;

import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;

    public class RechargeCallbackAdapter implements RechargeCallback {

        @Override
        public void onPayComplete(PayCompleteModel result, int payType) {

        }

        @Override
        public void onRechargeListLoaded(PReChargeOutModel model) {

        }

        @Override
        public void onMessage(String msg) {

        }

        @Override
        public void onClose() {

        }
    }
