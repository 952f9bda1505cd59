/*
 * Each time JPush reports the result of an alias operation, records that the alias step has
 * happened and refreshes the app's stored token with the device's JPush registration ID.
 */
package com.hi.pejvv.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.hi.game.AppConfig2;
import com.hi.pejvv.logging.LogUtils;

public class JPushAliasReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtils.i("jpush", "自定义alias返回"+jPushMessage.getCheckTag());
        AppConfig2.jPushAliasSet=true;
        AppConfig2.token = JPushInterface.getRegistrationID(context);
        LogUtils.i("main", "userid002:"+ AppConfig2.token);

    }
}
