/*
 * Labels where a recharge or payment was started; PayRequest switches on it.
 */
package com.hi.pejvv.ui.recharge.payment;

public enum RechargeSource {
    A_PENNY_LUCKY,
    LUCKY_BOX,
    MAIL_TICKET_GIFT,
    LUCKY_COIN,
    FROM_LUCKY_BOX,
    FROM_MAIL_TICKET_GIFT,
    FROM_ACTIVITY,
    FROM_DIALOG,
    FROM_POPUPWINDOW,
    CHANNE_PAY,
    CHANNE_LIMITED
}
