// Stand-in for Umeng's PushAgent (push; not served here, the real one needs native libraries and Umeng's servers).
package com.umeng.message;

import android.content.Context;

/** A push client with no server: it never answers, so no callback is called. */
public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** The device token that registration gives; there is none without a server. */
    public String getRegistrationId() {
        return "";
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
    }

    public void disable(IUmengCallback callback) {
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
    }
}
