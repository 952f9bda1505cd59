/*
 * Callbacks the claw result popup calls when its buttons are pressed; each method stands for one
 * button action.
 */
package com.hi.pejvv.ui.game.listener;

/**
 * 抓取结果弹窗的按钮回调
 */
public interface ClawStatusListener {
    void doCallFriend(String uuId);

    void doUpdateUI(Object content);

    void doDisimiss();

    void doEnterRecharge();

    void doGameOneMoreTime(String uuid);

    void doShareWX(String uid);

    void doClose();
}
