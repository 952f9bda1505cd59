// Stand-in for Qiniu PLDroidPlayer 2.x's PLOnVideoSizeChangedListener (not served; the real player needs its native library).
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
