/*
 * Builds a lottery recharge request bean, putting amount into the grand prix id and type into the
 * lottery type, and returns it as a BaseParame.
 */
package com.hi.pejvv.ui.recharge.help;

import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.RechageLuckyLotteryParame;

    public class LotteryRechargeParamFactory {
        public BaseParame createLotteryParame(String amount, String type, String customerRewardId, String requestId) {
            RechageLuckyLotteryParame parame = new RechageLuckyLotteryParame();
            parame.setGrandPrixId(amount);
            parame.setLotteryType(type);
            return parame;
        }
    }
