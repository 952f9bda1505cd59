/*
 * Activity with a progress-bar layout that listens for "patchDownload" broadcasts while it is
 * alive. The receiver is registered in initViews and unregistered in onDestroy, so the two calls
 * must stay paired. A handler holding only a weak reference to the activity is also created in
 * initViews.
 */
package com.hi.pejvv.ui.patchdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.hi.game.R;
import com.hi.pejvv.base.BaseNormalActivity;

import java.lang.ref.WeakReference;

public class PatchDownloadActivity extends BaseNormalActivity {

    private ProgressBar progressBar;

    private DownloadHandler handler;

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only intents with this action arrive, because of the filter built in initViews.
            if (action.equals("patchDownload")) {
                // Falls back to 200 when the broadcast carries no "length" extra.
                int percent = intent.getIntExtra("length", 200);

            }
        }
    };

    @Override
    protected void initViews() {
        handler = new DownloadHandler(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("patchDownload");
        // Must be matched by the unregisterReceiver in onDestroy; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        registerReceiver(downloadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_patch_download;
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {

    }

    public static class DownloadHandler extends Handler {

        /**
         * A weak reference, so that messages still queued on this handler do not keep a destroyed
         * activity reachable.
         */
        private WeakReference<PatchDownloadActivity> activityRef;

        public DownloadHandler(PatchDownloadActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }


}
