// Stand-in for Qiniu PLDroidPlayer 2.x's PLOnInfoListener (not served; the real player needs its native library).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
