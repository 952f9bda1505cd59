/*
 * Reacts to JPush broadcasts: a tapped notification opens MainActivity, sends its alert text to
 * the server as push feedback through WawaApi, and records a click statistic, while a merely
 * received notification is only logged.
 */
package com.hi.pejvv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.PushFeedbackParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import org.json.JSONObject;

public class PEJPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        String action = intent.getAction();
        if (action.equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            LogUtils.i("jpush", "用户点击了通知:" + bundle.getString("cn.jpush.android.ALERT"));
            handleNotificationOpened(context, bundle);
        } else if (action.equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
            LogUtils.i("jpush", "用户消息:" + bundle.getString("cn.jpush.android.ALERT"));
        }
    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        try {
            // The receiver's context is not an Activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start MainActivity from it.
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Despite its name, this holds the alert text, which both the feedback request and the
            // statistics call use.
            String extras = bundle.getString("cn.jpush.android.ALERT");

            PushFeedbackParame parame = new PushFeedbackParame();
            parame.setPushContent(extras);
            // Both callbacks are empty, so the server's reply or error never changes what the user
            // sees.
            WawaApi.sendFeedback(context, false, parame, new ResponseCallback() {
                @Override
                public void onSuccess(int code, boolean success, String tag, String message, JSONObject rawJsonObject) {
                }

                @Override
                public void onError(int code, boolean success, String tag, String message) {
                }
            });
            StatisticsUtils.newInstance().clickPushNotice(context, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
