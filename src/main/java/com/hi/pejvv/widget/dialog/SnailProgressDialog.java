/*
 * Shows a loading dialog whose bar advances on a timed schedule rather than from real progress.
 * loadData finds the bar and label, creates a SnailHandler bound to them and posts the first step
 * message; each step schedules the next until the bar reaches 98, where it waits. finishProgress
 * then jumps to 100 and posts a dismiss message, and onDismissDialog cancels anything still
 * queued.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cjj.SnailBar;
import com.hi.game.R;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

import java.lang.ref.WeakReference;

/**
 * 蜗牛loading
 * 使用方法：
 * SnailProgressDialog dialog = new SnailProgressDialog(this);
 * dialog.show();
 * dialog.finishProgress();
 */

public class SnailProgressDialog extends LayoutBaseDialog {

    private SnailBar snailBar;
    private TextView dialogText;
    private SnailHandler handler;
    public boolean running = true;

    public SnailProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void loadData() {
        snailBar = (SnailBar) findViewById(R.id.snailBar);
        dialogText = (TextView) findViewById(R.id.dialogText);
        // The handler's thresholds below are percentages, so the scale must stay 0 to 100.
        snailBar.setMax(100);

        // The handler gets the dialog and both views directly, so it can update them without going
        // back through the dialog's fields.
        handler = new SnailHandler(this, snailBar, dialogText);
        handler.sendEmptyMessage(1);

        snailBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // Removes pending messages so no step or dismiss runs after the dialog is gone. The
        // handler is nulled, so finishProgress after dismissal does nothing.
        running = false;

        handler.removeCallbacks(null);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler = null;
    }

    public void finishProgress() {
        // Does nothing before loadData has run; the dismiss message is delayed 300 ms so the full
        // bar stays visible briefly.
        if (snailBar != null && handler != null) {
            dialogText.setText(String.format(UIUtils.getString(R.string.loading_bar), 100) + "%");
            snailBar.setProgress(100);
            handler.sendEmptyMessageDelayed(2, 300);
        }

    }

    /**
     * Posts a progress message carrying the given percentage.
     *
     * @param percent
     */
    private void sendPercent(float percent) {
        Bundle bundle = new Bundle();
        bundle.putFloat("per", percent);
        Message msg = new Message();
        msg.what = 1;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    /**
     * Drives the timed progress on the thread whose looper created it. progressValue is its own
     * counter; the step branches read the bar's current progress, which the setProgress call at
     * the end of each step keeps equal to it.
     */
    private static class SnailHandler extends Handler {

        private WeakReference<SnailProgressDialog> dialogRef;
        private SnailBar bar;
        private int progressValue;
        private SnailProgressDialog owner;
        private TextView percentText;

        public SnailHandler(SnailProgressDialog owner, SnailBar bar, TextView percentText) {
            this.dialogRef = new WeakReference<>(owner);
            this.bar = bar;
            this.owner = owner;
            this.percentText = percentText;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message once the dialog itself has been collected.
            if (dialogRef.get() == null) {
                return;
            }
            switch (msg.what) {
                // Schedule traced from 0: +10 every 10 ms up to 20; +5 every 100 ms from 20 to 55
                // (at 50 the value is not above 51, so it still takes the slow branch); +5 every
                // 50 ms from 55 to 90; +2 every 200 ms to 98; after that no further message is
                // scheduled.
                case 1:
                    int percent = bar.getProgress();
                    if (percent < 90) {
                        if (percent < 20) {
                            progressValue = progressValue + 10;
                            this.sendEmptyMessageDelayed(1, 10);
                            Log.e("snailDialog handler", "Normal download speed.");
                        } else if (percent > 51 && percent < 86) {
                            progressValue = progressValue + 5;
                            this.sendEmptyMessageDelayed(1, 50);
                            Log.e("snailDialog handler", "Sundden speed down or disconnet...");
                        } else {
                            progressValue = progressValue + 5;
                            this.sendEmptyMessageDelayed(1, 100);
                            Log.e("snailDialog handler", "Sundden speed up.");
                        }
                    } else if (percent >= 90 && percent < 98) {
                        progressValue = progressValue + 2;
                        this.sendEmptyMessageDelayed(1, 200);
                    } else if (percent < 100 && percent >= 98) {
                        // stays here until finishProgress() completes the bar
                    } else if (percent >= 100) {
                        progressValue = 100;
                    }

                    if (percent >= 100) {
                        progressValue = 100;
                    }

                    bar.setProgress(progressValue);

                    // The label is formatted from the loading_bar string with the same counter
                    // value, with a percent sign appended.
                    percentText.setText(String.format(UIUtils.getString(R.string.loading_bar), progressValue) + "%");
                    break;
                // Sent only by finishProgress: fills the bar, then dismisses, which triggers
                // onDismissDialog.
                case 2:
                    progressValue = 100;
                    bar.setProgress(progressValue);
                    percentText.setText(String.format(UIUtils.getString(R.string.loading_bar), progressValue) + "%");
                    owner.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_snail;
    }
}
