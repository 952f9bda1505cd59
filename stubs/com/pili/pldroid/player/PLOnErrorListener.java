// Stand-in for Qiniu PLDroidPlayer 2.x's PLOnErrorListener (not served; the real player needs its native library).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
