/*
 * Shows a patch notice and, when the user taps the download control, starts a patch download
 * service and tracks it through broadcasts. The receiver copies the download percentage into the
 * bar. At 100 it starts a service and hands off to ProgressHandler. ProgressHandler advances an
 * install percentage on timed steps until stored temp data reports the patch process, then
 * broadcasts finishProcess back to the same receiver, which closes the screen. onDestroy tears
 * everything down and ends the process.
 */
package com.hi.pejvv.ui.process;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.TempDataModel;
import com.hi.pejvv.service.KillSelfService;
import com.hi.pejvv.service.UpdatePatchService;
import com.hi.pejvv.util.LogOutApp;
import com.hi.pejvv.util.PermissionUtils;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.StatusBarUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 补丁下载与安装进度界面
 */
public class ProcessActivity extends AppCompatActivity {

    private TextView messageText;
    private TextView downloadButton;
    private ProgressBar progressBar;
    private TextView progressText;

    private String downloadUrl;
    private String tipText;

    private ProgressDialog progressDialog;

    /**
     * Created in initViews and shared with the receiver, which posts message 1 to it once the
     * download reaches 100.
     */
    private ProgressHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.newInstance().setStatubarImage(this);
        setContentView(R.layout.activity_process);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("安装补丁中...请稍候");
        initViews();
        // Registration comes after initViews because the receiver uses handler and the views,
        // which initViews assigns.
        registerActions();
    }

    private void registerActions() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("updatePatchProgress");
        filter.addAction("progressSuccess");
        filter.addAction("progressError");
        filter.addAction("finishProcess");
        registerReceiver(receiver, filter);
    }

    private void initViews() {
        // The launch intent must carry extras; getExtras() returns null when there are none, and
        // this line would then throw before any view is bound.
        downloadUrl = getIntent().getExtras().getString("url");
        tipText = getIntent().getExtras().getString("text");
        messageText = findViewById(R.id.processText);
        downloadButton = findViewById(R.id.processDownload);
        progressBar = findViewById(R.id.processBar);
        progressText = findViewById(R.id.processBarText);
        handler = new ProgressHandler(this, progressBar, progressText, progressDialog);
        messageText.setText(StringUtils.replaceN(tipText));
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty URL skips the download and only swaps in the progress views. Without
                // storage permission the click returns early, so the patch view stays visible and
                // the user can tap again.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    if (PermissionUtils.isSDPermisstion(ProcessActivity.this)) {
                        UpdatePatchService.startUpdate(ProcessActivity.this, downloadUrl);
                    } else {
                        return;
                    }
                }
                ProcessActivity.this.findViewById(R.id.patchView).setVisibility(View.GONE);
                progressText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        handler.removeCallbacks(null);
        // Clearing messages 1 and 2 stops the install loop and the delayed finish broadcast from
        // running after teardown.
        handler.removeMessages(1);
        handler.removeMessages(2);
        unregisterReceiver(receiver);

        StatusBarUtils.newInstance().release();
        // Ends the whole process after cleanup, not just this screen.
        System.exit(0);
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("updatePatchProgress")) {

                // An intent without the extra counts as 0, so it only moves the bar and never
                // triggers the completion branch.
                int nowPro = intent.getIntExtra("progress", 0);
                if (progressBar != null)
                    progressBar.setProgress(nowPro);
                if (progressText != null)
                    progressText.setText("正在下载" + nowPro + "%");
                // Reaching 100 ends the download phase: the service is started, and message 1
                // switches the bar from download text to the install loop.
                if (nowPro >= 100) {
                    new LogOutApp().clear(context,909);
                    progressDialog.setProgress(100);
                    progressText.setText("下载完成");
                    LogUtils.log("ProcessActivityHandler", "03progress:" + progressDialog.getProgress());
                    progressDialog.setProgress(0);
                    LogUtils.log("ProcessActivityHandler", "02progress:" + progressDialog.getProgress());
                    //退出服务
                    startService(new Intent(context, KillSelfService.class));
                    // The handler's percent starts at 0, so this first message resets the bar
                    // before the install steps begin.
                    handler.sendEmptyMessage(1);
                }
            } else if (action.equals("progressSuccess")) {

            } else if (action.equals("progressError")) {

            } else if (action.equals("finishProcess")) {
                // Sent by ProgressHandler case 2 about one second after the install is reported;
                // finishing leads to onDestroy and the process exit.
                ProcessActivity.this.finish();
            }
        }
    };
    
    /**
     * Static with a weak activity reference, so queued delayed messages do not keep the activity
     * alive. The views and dialog are held directly.
     */
    private static class ProgressHandler extends Handler {

        private WeakReference<ProcessActivity> activityRef;

        private ProgressBar progressBar;
        private TextView progressText;
        private ProgressDialog progressDialog;

        /**
         * Carries the install percentage between messages. It is 0 only before the first message
         * 1.
         */
        int percent = 0;

        public ProgressHandler(ProcessActivity activity, ProgressBar bar, TextView text, ProgressDialog dialog) {
            activityRef = new WeakReference<>(activity);
            progressBar = bar;
            progressText = text;
            progressDialog = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity is gone, pending messages do nothing, which also stops the
            // self-rescheduling loop.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    TempDataModel tempDataModel = PreFile.readTempData(UIUtils.getContext());
                    // The stored flag is checked on every tick, so the install can complete at any
                    // percentage. Completion forces the bar to 100 and schedules message 2 one
                    // second later.
                    if (tempDataModel != null && tempDataModel.isIS_PATCH_PROCESS()) {
                        progressDialog.setMessage("安装完成，请稍候");
                        progressDialog.show();
                        progressBar.setProgress(100);
                        progressText.setText("安装完成");
                        sendEmptyMessageDelayed(2, 1000);
                    } else {
                        if (percent == 0) {
                            LogUtils.log("ProcessActivityHandler", "00003mode:");
                            progressBar.setProgress(0);
                            percent = 2;
                            progressBar.setProgress(percent);
                        }
                        // The step is picked from the bar's value, which equals percent after each
                        // tick. Starting at 2 the sequence runs 2, 11, 20 (10 ms apart), then 30
                        // up to 90 in steps of 10 (50 ms), then 92, 94, 96, 98 (100 ms).
                        int mode = progressBar.getProgress();
                        LogUtils.log("ProcessActivityHandler", "00002mode:" + mode);
                        if (mode < 90) {
                            if (mode < 20) {
                                percent += 9;
                                sendEmptyMessageDelayed(1, 10);
                            } else if (mode >= 20 && mode <= 80) {
                                percent += 10;
                                sendEmptyMessageDelayed(1, 50);
                            } else if (mode >= 80 && mode <= 90) {
                                percent += 5;
                                sendEmptyMessageDelayed(1, 200);
                            }
                        } else {
                            if (mode >= 90 && mode < 97) {
                                percent += 2;
                                sendEmptyMessageDelayed(1, 100);
                            } else {
                                // Holds at 98 and re-polls the temp data every 10 ms until the
                                // flag appears.
                                percent = 98;
                                sendEmptyMessageDelayed(1, 10);
                            }
                        }
                        progressBar.setProgress(percent);
                        progressText.setText("正在安装:" + percent + "%");
                    }
                    break;
                case 2:
                    // The broadcast goes through the application context and is received by this
                    // activity's receiver as finishProcess.
                    percent = 100;
                    Intent intent2 = new Intent();
                    intent2.setAction("finishProcess");
                    UIUtils.getContext().sendBroadcast(intent2);
                    break;
            }
        }
    }

}
