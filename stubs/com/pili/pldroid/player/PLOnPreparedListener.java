// Stand-in for Qiniu PLDroidPlayer 2.x's PLOnPreparedListener (not served; the real player needs its native library).
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
