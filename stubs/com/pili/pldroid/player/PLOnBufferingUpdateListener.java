// Stand-in for Qiniu PLDroidPlayer 2.x's PLOnBufferingUpdateListener (not served; the real player needs its native library).
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
