// Stand-in for JPush's JPushInterface (not served; the real push client needs its native library and JPush's servers).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/** A push client that never registers: it has no registration id and sets no alias or tags. */
public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void stopPush(Context context) {
    }
}
