// Stand-in for Qiniu PLDroidPlayer's PlayerState (not served; the real player needs its native library).
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PLAYING, PAUSED
}
