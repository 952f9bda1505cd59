/*
 * Callback for confirm or cancel, each given the view involved.
 */
package com.hi.pejvv.callback;

import android.view.View;

public interface ViewConfirmCallback {
    void onConfirm(View v);
    void onCancel(View v);
}
