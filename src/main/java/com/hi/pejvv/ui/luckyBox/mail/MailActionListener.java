/*
 * Callbacks the mail dialogs fire back to their owner, one per dialog action.
 */
package com.hi.pejvv.ui.luckyBox.mail;

public interface MailActionListener<T> {

    void goRecharge();  //去充值
    void onConfirmUpdate(int type, T address);  //地址填写 or 编辑
    void onMailFree(boolean isChange, int freeCount);
    void onMailSuccess(int step);
}
