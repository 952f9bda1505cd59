/*
 * The callback GameDialogs attaches to the claw result dialog; the constants are the status values
 * 0, 1, 10 and 11.
 */
package com.hi.pejvv.ui.game.listener;

public interface GameStateListener {
    int STATUS_IDLE = 0;
    int STATUS_SUCCESS = 1;
    int STATUS_STOP = 10;
    int STATUS_START = 11;

    void onStart();

    void onData(Object game);

    void onResult(String result);

    void onFinish();

    void onError(String err);

    void onReset();

    void onNotify(String message);

}
