/*
 * release has an empty body, so calling it changes nothing.
 */
package com.hi.app.ui.game.help;

/**
 * 房间里另占资源的帮助类，退出房间时释放
 */
public class RoomHelper {

    public void release() {
    }
}
