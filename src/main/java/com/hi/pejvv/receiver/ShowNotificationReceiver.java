/*
 * Turns a pushed notice string into a status-bar notification whose tap is delivered to
 * NotificationReceiver. With repeatNotification false, the message goes through distributeNotice,
 * which parses its body JSON and either decodes a box notice or shows the plain text, ticker and
 * title. Every path posts with id 2, so a new notification replaces the one already shown. JSON
 * errors in distributeNotice and showServerBoxNotice are swallowed, so a malformed notice there
 * shows nothing.
 */
package com.hi.pejvv.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.UIUtils;

import org.json.JSONObject;

public class ShowNotificationReceiver extends BroadcastReceiver {

    private boolean repeatNotification = false;
    private String logTag="ShowNotificationReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        String noticeMessage = intent.getStringExtra("noticeMessage");
        // In this branch the raw message is shown as is. The title comes from its top-level title
        // key when the message parses as JSON, and is left empty otherwise.
        if(repeatNotification){  //发送一个显示一个在通知栏
            LogUtils.e(logTag,"repeat showNotification"+noticeMessage);
            String textTitle = "";


            try{
                JSONObject json = new JSONObject(noticeMessage);
                if(json.has("title")) {
                    textTitle=json.getString("title");
                }
            }catch (Exception e){

            }



            // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent for
            // NotificationReceiver.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setTicker((CharSequence)(UIUtils.getString(R.string.show_notification_app_open_box))).setContentText((CharSequence)noticeMessage).setContentTitle((CharSequence)textTitle).setContentIntent(pendingIntent).setSmallIcon(R.mipmap.ic_launcher).setDefaults(1);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(2, builder.build());
        }else{

            LogUtils.e(logTag,"repeat showNotification=="+noticeMessage);
            distributeNotice(context,noticeMessage);
        }
    }

    /**
     * 分发消息到通知栏
     */
    public void distributeNotice(Context context,String noticeJson){
        try{

            // Expected shape is an object with a body object holding ticker, text and title; title
            // is required only for tickers other than USER_NOTICE_BOX.
            JSONObject notificationJson = new JSONObject(noticeJson);
            notificationJson = notificationJson.getJSONObject("body");
            String ticker = notificationJson.getString("ticker");
            LogUtils.e(logTag,"repeat distributionNotice ticker=="+ticker);
            if ("USER_NOTICE_BOX".equals(ticker)) {
                showServerBoxNotice(context,notificationJson, ticker);
            } else {
                String textText = notificationJson.getString("text");
                String title=notificationJson.getString("title");
                showNotification(context, textText, ticker, title);
            }
        }catch (Exception e){

        }
    }

    /**
     * 显示服务器宝箱通知
     */
    public void showServerBoxNotice(Context context,JSONObject notificationJson, String ticker) {
        try{
            String textTitle = "";
            String logMessage = "";
            // Any other ticker leaves the ticker text empty.
            if ("USER_NOTICE_BOX".equals(ticker)) {
                logMessage = UIUtils.getString(R.string.show_notification_app_open_box);
            }

            String msgBody = notificationJson.getString("text");
            // The box text is JSON written with single quotes, and swapping them for double quotes
            // makes it parseable. For example, {'title':'Box'} becomes {"title":"Box"}, giving the
            // title Box. The converted text, not the original, is shown as the content.
            msgBody = msgBody.replace("'", "\"");
            LogUtils.e(logTag,"repeat serverBoxNotice text=="+msgBody);
            JSONObject serverJson = new JSONObject(msgBody);
            if(serverJson.has("title")) {
                textTitle=serverJson.getString("title");
            }
            showNotification(context, msgBody,  logMessage, textTitle);
        }catch (Exception e){

        }

    }

    /**
     * perform notification
     */
    public void showNotification(Context context, String content, String tickerText, String textTitle) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker((CharSequence)tickerText).setContentText((CharSequence)content).setContentTitle((CharSequence)textTitle).setContentIntent(pendingIntent).setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setDefaults(1);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the fixed id 2, shared with the other branch in onReceive, so notices overwrite one
        // another instead of stacking.
        notificationManager.notify(2, builder.build());
    }
}
