/*
 * Callback for an OK or cancel choice, passing the cash amount string and the view.
 */
package com.hi.pejvv.callback;

import android.view.View;

public interface ConfirmCallback {
    void onOk(String cashNum, View view);
    void onCancel(String cashNum, View view);
}
