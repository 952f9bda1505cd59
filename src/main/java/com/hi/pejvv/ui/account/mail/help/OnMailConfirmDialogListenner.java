/*
 * Callback contract for the mail dialog helper; T is the payload of onConfirmUpdate, which
 * receives the edited address model.
 */
package com.hi.pejvv.ui.account.mail.help;

public interface OnMailConfirmDialogListenner<T> {
    /**
     * 选择地址
     */
    public void onMailFree(boolean isFree, int type);

    /**
     * 更新地址之后回调
     */
    public void onConfirmUpdate(int enterType, T data);

    /**
     * 邮寄成功后的回调
     */
    public void onMailSuccess(int type);

    public void goRecharge();
}
