/*
 * Implementers receive an int code with each error and with each completion.
 */
package com.hi.app.ui.game.help;

/**
 * H5 视频播放的回调：出错、加载完成
 */
public interface WebRoomListener {
    void onWebError(int exceptionCode);

    void onWebComplet(int completeCode);
}
