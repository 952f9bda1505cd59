/*
 * Update prompt. The constructor sets the title and button visibility from type and wires the
 * buttons to two listeners that are set afterwards. The listeners are read only at click time, so
 * setting them after construction still works. Only the later button dismisses the dialog itself;
 * for the ok and cancel buttons, closing or changing the dialog is left to the listener.
 */
package com.hi.pejvv.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.game.R;

/**
 * 版本更新框：type 0 必须更新（只有更新），1 可以稍后，2 下载进度（可取消）
 */
public class UpdateDialog extends Dialog {
    private ButtonListener buttonListener;
    private CancelListener cancelListener;

    public UpdateDialog(Context context, final int type) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_update_app);
        ((TextView) findViewById(R.id.updateAppTitle)).setText(type == 2 ? R.string.update_app_downloading : R.string.update_app_new_version);
        // Visibility by type: 0 shows only ok, 1 shows ok and later, and 2 shows the progress area
        // and cancel. Any other value behaves like 0, since only 1 and 2 are tested.
        findViewById(R.id.updateAppProgressLayout).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.updateAppLater).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.updateAppOk).setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        findViewById(R.id.updateAppCancel).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.updateAppOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    // The type is passed back as which, so one listener can serve every mode.
                    buttonListener.onPositiveClick(UpdateDialog.this, type);
                }
            }
        });
        findViewById(R.id.updateAppLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener runs with the dialog already
                // closed.
                dismiss();
                if (buttonListener != null) {
                    buttonListener.onNegativeClick(UpdateDialog.this, type);
                }
            }
        });
        findViewById(R.id.updateAppCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelDownload(UpdateDialog.this, type);
                }
            }
        });
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * percent goes to the bar and the sizes to the text; 12 and 30 give 12M/30M. The progress area
     * is visible only for type 2.
     */
    public void setProgress(int percent, int downloadedMb, int totalMb) {
        ((ProgressBar) findViewById(R.id.updateAppProgress)).setProgress(percent);
        ((TextView) findViewById(R.id.updateAppProgressText)).setText(downloadedMb + "M/" + totalMb + "M");
    }

    public interface ButtonListener {
        void onPositiveClick(Dialog dialog, int which);

        void onNegativeClick(Dialog dialog, int which);
    }

    public interface CancelListener {
        void onCancelDownload(Dialog dialog, int which);
    }
}
