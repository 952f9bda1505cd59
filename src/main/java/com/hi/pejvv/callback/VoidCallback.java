/*
 * Callback with one action that takes no arguments.
 */
package com.hi.pejvv.callback;

public interface VoidCallback {
    void onAction();
}
