// Stand-in for JPush's JPushMessageReceiver (not served; the real push client needs its native library and JPush's servers).
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/** The receiver of JPush's operation results: the stand-in client reports the alias it set. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("alias")) {
            onAliasOperatorResult(context, new JPushMessage());
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
