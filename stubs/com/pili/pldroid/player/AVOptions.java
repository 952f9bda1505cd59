// Stand-in for Qiniu PLDroidPlayer's AVOptions (not served; the real player needs its native library).
package com.pili.pldroid.player;

public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_CACHE_BUFFER_DURATION = "cache-buffer-duration";
    public static final String KEY_MAX_CACHE_BUFFER_DURATION = "max-cache-buffer-duration";
    public static final String KEY_LOG_LEVEL = "log-level";

    /**
     * Stores nothing, unlike the real options.
     */
    public void setInteger(String key, int value) {
    }
}
