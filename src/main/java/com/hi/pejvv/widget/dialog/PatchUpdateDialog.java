/*
 * Shows a patch-update panel with a message, a progress bar and a percentage label, and reports
 * the user's choice through PatchListener. initViews binds the views from the layout returned by
 * layoutId and wires the three buttons: OK only forwards to the listener, cancel dismisses and
 * then notifies it, and close just dismisses. Callers push progress through setProgress, which
 * swaps the OK/cancel row for the close button once the download reports 100.
 */
package com.hi.pejvv.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

public class PatchUpdateDialog extends BaseDialog {

    TextView messageView;
    ProgressBar progressBar;
    TextView progressText, cancelButton, okButton;
    LinearLayout buttonView;
    TextView closeButton;

    private PatchListener listener;
    private AlertDialog.Builder dialogBuilder;
    private Context context;

    public PatchUpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        messageView = (TextView) findViewById(R.id.patchMessage);
        progressBar = (ProgressBar) findViewById(R.id.patchProgressBar);
        progressText = (TextView) findViewById(R.id.patchProgress);
        cancelButton = (TextView) findViewById(R.id.patchCancel);
        okButton = (TextView) findViewById(R.id.patchOk);
        buttonView = (LinearLayout) findViewById(R.id.patchBtnView);
        closeButton = (TextView) findViewById(R.id.patchClose);

        // OK leaves the dialog open; whether it closes is up to the listener's onOk.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchUpdateDialog.this.listener != null) {
                    PatchUpdateDialog.this.listener.onOk(PatchUpdateDialog.this.dialogBuilder);
                }
            }
        });
        // Dismiss runs before onCancel, so the listener is notified after the dialog has already
        // been dismissed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatchUpdateDialog.this.dismiss();
                if (PatchUpdateDialog.this.listener != null) {
                    PatchUpdateDialog.this.listener.onCancel(PatchUpdateDialog.this.dialogBuilder);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatchUpdateDialog.this.dismiss();
            }
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Ignored until initViews has bound the bar. The label gets the raw value plus a percent sign,
     * so 42 shows "42%". Only exactly 100 hides the button row and reveals close; a jump from 99
     * to 101 would keep the buttons.
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");

            if (progress == 100) {
                buttonView.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setWindowParam() {
        // Fills the whole window and anchors it to the bottom edge.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        setWindowParams(width, height, Gravity.BOTTOM);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public PatchUpdateDialog setListener(PatchListener listener) {
        this.listener = listener;
        return this;
    }

    public interface PatchListener {
        void onOk(AlertDialog.Builder dialogBuilder);

        void onCancel(AlertDialog.Builder dialogBuilder);
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_update_patch;
    }
}
