/*
 * A callback for claw game events; the constants are codes in the 11000 and 12000 ranges, and
 * GameDialogs compares its code with EVENT_HOLD to choose the button label.
 */
package com.hi.pejvv.ui.game.listener;

public interface GameEventListener {
    int EVENT_CLAW_START = 11001;
    int EVENT_CLAW_STOP = 11002;
    int EVENT_CLAW_RESULT = 11003;
    int EVENT_HOLD = 11004;
    int EVENT_CAPTURE_OK = 12001;
    int EVENT_CAPTURE_FAIL = 12002;

    int EVENT_TIMEOUT = 12003;

    void onGameStart();

    void onGameEvent(int code);

    void onGameStop();

    void onGameResult(int code);

    void onGameClose();

    void onGameReset();

}
