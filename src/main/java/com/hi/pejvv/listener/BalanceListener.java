/*
 * Receives both the new balance and the award as strings, not numbers.
 */
package com.hi.pejvv.listener;

/**
 * 绑定手机奖励到账：新余额、奖励数
 */
public interface BalanceListener {
    void onBalanceChanged(String balance, String award);
}
