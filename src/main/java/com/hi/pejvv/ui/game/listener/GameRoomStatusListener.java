/*
 * Abstract listener for the start and hold popups with empty default bodies, so a subclass
 * overrides only the events it cares about. Each method in the second group forwards to its
 * counterpart in the first group. Overriding onStartGame therefore also handles calls made through
 * onPressStart. Overriding onPressStart instead would stop the call from reaching onStartGame.
 */
package com.hi.pejvv.ui.game.listener;

/**
 * 开始/霸机弹窗的回调。两版弹窗给同一组回调起了两套名字：onPressStart 等调到 onStartGame 等，
 * 实现类覆写 onStartGame 这一套即可
 */
public abstract class GameRoomStatusListener {

    public void onStartGame() {
    }

    public void onStartGameFailure(int closeType) {
    }

    public void onHoldGame() {
    }

    public void onHoldGameFailure(int closeType) {
    }

    public void onCountdownFinish() {
    }

    public void onDialogDismiss() {
    }

    public void onPressStart() {
        onStartGame();
    }

    public void onStartFailure(int closeType) {
        onStartGameFailure(closeType);
    }

    public void onPressHold() {
        onHoldGame();
    }

    public void onHoldFailure(int closeType) {
        onHoldGameFailure(closeType);
    }

    public void onReadGoFinish() {
        onCountdownFinish();
    }
}
