// Stand-in for Umeng share's UMShareAPI (share and WeChat/Facebook sign-in; not served, and the real one hands over to the WeChat or Facebook app).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.EnumMap;
import java.util.Map;

/**
 * No WeChat or Facebook app is installed here, so every platform reports "not installed" and a
 * sign-in fails as Umeng's does then. Only setProfile, called by a test or the start command,
 * puts a platform's app in place: the platform then counts as installed, a sign-in answers
 * with that profile and a share is handed to it (lastShared).
 */
public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> profiles = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, UMWeb> shared = new EnumMap<>(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** Puts a signed-in user in the platform's app; null takes the app away again. */
    public static void setProfile(SHARE_MEDIA media, Map<String, String> profile) {
        if (profile == null) {
            profiles.remove(media);
        } else {
            profiles.put(media, profile);
        }
    }

    /** The link the platform's app was handed last (null for a text share or none). */
    public static UMWeb lastShared(SHARE_MEDIA media) {
        return shared.get(media);
    }

    static void received(SHARE_MEDIA media, UMWeb web) {
        shared.put(media, web);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return profiles.containsKey(media);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        Map<String, String> profile = profiles.get(media);
        if (profile == null) {
            listener.onError(media, ACTION_GET_PROFILE, new IllegalStateException(media + " app is not installed"));
        } else {
            listener.onComplete(media, ACTION_GET_PROFILE, profile);
        }
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
