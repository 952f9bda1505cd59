/*
 * Holds pay state that RequestPay extends: the chosen pay type string, the recharge mode, the
 * time-limited flag, the option list, and where the purchase started (an Activity by default).
 */
package com.hi.pejvv.ui.recharge.help;

import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;

import java.util.List;

public class RechargeBase {

    public String payType;
    public int rechargeMode;
    /**
     * RequestPay reads this after payment to decide between claiming a giveaway and querying the
     * order.
     */
    public boolean timeLimited;
    private List<PReChargeModel> rechargeList;
    public RechargeSource fromType = RechargeSource.FROM_ACTIVITY;


    public List<PReChargeModel> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<PReChargeModel> rechargeList) {
        this.rechargeList = rechargeList;
    }
}
