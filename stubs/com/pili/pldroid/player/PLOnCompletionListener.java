// Stand-in for Qiniu PLDroidPlayer 2.x's PLOnCompletionListener (not served; the real player needs its native library).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
