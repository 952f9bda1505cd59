/*
 * Shows a dialog asking the user to turn notifications on, but only while they are off for this
 * app; confirming opens this app's details page in system settings.
 */
package com.hi.pejvv.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.hi.pejvv.R;
import com.hi.pejvv.widget.dialog.BasicDialog;

/**
 * 通知被关闭时提示用户去设置里打开
 */
public class PopupWindowOper {

    public void setNotification(final Context context, String msg, String okText, String cancelText) {
        // Returning here means repeated calls show nothing while notifications are enabled.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        // Button texts are passed cancel first, then ok, and only the ok button does anything.
        new BasicDialog().init(context, UIUtils.getString(R.string.app_tip), msg, true, true)
                .setButtonTexts(cancelText, okText).show().setClickListener(new BasicDialog.DialogClickCallback() {
            @Override
            public void onCancel(AlertDialog dialog, View view) {
            }

            @Override
            public void onOk(AlertDialog dialog, View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                // The context may not be an Activity, so the settings screen is started in a new
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
