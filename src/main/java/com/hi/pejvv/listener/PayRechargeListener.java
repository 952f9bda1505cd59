/*
 * Callback pair that delivers a payment result with its pay type, and a recharge list model.
 */
package com.hi.pejvv.listener;

import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;

public interface PayRechargeListener {
	 void payResule(PayCompleteModel mode, int payType);
	 void rechargeList( PReChargeOutModel model);
}
