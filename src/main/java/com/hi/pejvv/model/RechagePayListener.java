/*
 * Implements the recharge payment listener with empty bodies, so all four methods, including the
 * two public ones without @Override, do nothing when called.
 */
package com.hi.pejvv.model;

import com.hi.pejvv.listener.PayRechargeListener;
import com.hi.pejvv.model.recharge.PReChargeOutModel;

public class RechagePayListener implements PayRechargeListener {
    @Override
    public void payResule(PayCompleteModel model, int code) {

    }

    public void onRecharge(long rechargeId, String payInfo, PayCompleteModel model) {

    }

    @Override
    public void rechargeList(PReChargeOutModel workMode) {

    }

    public void threeSuceess() {

    }
}
