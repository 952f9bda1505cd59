/*
 * Callbacks for mail actions: success state, free-mail confirm, address update, recharge.
 */
package com.hi.pejvv.ui.store.mail.help;

public interface MailActionListener<T> {
    void onMailSuccess(int state);

    void onMailFree(boolean isValidity, int position);

    void onConfirmUpdate(int mode, T t);

    void goRecharge();

}
