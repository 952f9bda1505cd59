/*
 * Closes the loading dialog by passing the context to LoadingDialog.dismissLoading and adds
 * nothing else.
 */
package com.hi.pejvv.widget;

import android.content.Context;

/**
 * 即 LoadingDialog 的关闭
 */
public class WidgetProxy {

    public static void hideProgressDialog(Context context) {
        LoadingDialog.dismissLoading(context);
    }
}
