/*
 * Both callbacks identify the row by position; type picks the draw.
 */
package com.hi.pejvv.ui.aPennyLucky.listener;

/**
 * 进行中列表的一项：倒计时结束、点了参与（type 单抽或十连）
 */
public interface OnLuckyItemListener {
    void onCountDownEnd(int position);

    void showRechargeDialog(int position, int type);
}
