/*
 * Handles taps on the notifications built by ShowNotificationReceiver. If the app process is alive
 * it opens MainActivity; otherwise it starts the package's launcher activity in a new or reset
 * task.
 */
package com.hi.pejvv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.SystemUtils;

public class NotificationReceiver extends BroadcastReceiver {

    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if(SystemUtils.isAppAlive(this.context, "com.hi.pejvv")){
            launchActivity(MainActivity.class);
        }else{
            String packageName = "com.hi.pejvv";
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
            // Activity.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        }
    }

    /**
     * Relies on the context field that onReceive sets.
     */
    public void launchActivityWithExtras(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this.context, activity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void launchActivity(Class<?> activity) {
        Intent intent = new Intent(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
