/*
 * Keeps the Context given at construction for subclasses to read through getContext.
 */
package com.hi.pejvv.ui.account.gift.news;

import android.content.Context;

public abstract class ContextHolder {

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
