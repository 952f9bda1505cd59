/*
 * Callback with confirm and cancel outcomes, each passing a string and a view.
 */
package com.hi.pejvv.listener;

import android.view.View;

public interface ConfirmListener {
	void onOk(String clear, View tag);
	void onCancel(String from, View tag);
}
