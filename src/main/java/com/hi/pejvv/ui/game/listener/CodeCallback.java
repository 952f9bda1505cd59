/*
 * A one-method callback that delivers an int status code.
 */
package com.hi.pejvv.ui.game.listener;

public interface CodeCallback {
    void onCode(int status);
}
