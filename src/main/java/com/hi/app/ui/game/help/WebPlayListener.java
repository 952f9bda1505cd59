package com.hi.app.ui.game.help;

/**
 * 房间页实现的视频回调，与 WebRoomListener 同一组方法
 */
public interface WebPlayListener extends WebRoomListener {
}
