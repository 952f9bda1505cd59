/*
 * Full-screen dialog that shows an update message and a download percentage. The caller sets the
 * message and the listener, then feeds in progress values. Confirm and cancel taps are forwarded
 * to the PatchListener. When progress reaches exactly 100, the confirm/cancel row is replaced by a
 * close button that only dismisses.
 */
package com.hi.pejvv.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hi.pejvv.R;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

public class UpdatePatchDialog02 extends BaseDialog {
    @Bind(R.id.patchMessage)
    TextView mContent;
    @Bind(R.id.patchProgressBar)
    ProgressBar mProgress;
    @Bind(R.id.patchProgress)
    TextView mProgressText;
    @Bind(R.id.patchCancel)
    TextView mCancel;
    @Bind(R.id.patchOk)
    TextView mOk;
    @Bind(R.id.patchBtnView)
    LinearLayout mBtnView;
    @Bind(R.id.patchClose)
    TextView mClose;
    /**
     * Optional; each button handler checks it for null before calling it.
     */
    private PatchListener listener;
    private AlertDialog.Builder builder;
    private Context context;

    public UpdatePatchDialog02(Context context) {
        super(context);

    }

    @Override
    public int layoutId() {
        return R.layout.dialog_update_patch;
    }

    @Override
    public void initViews() {
        // Binds the fields before the listeners are attached, since every call below uses them.
        ButterKnife.bind(this);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm leaves the dialog open, so closing it is left to the listener.
                if (UpdatePatchDialog02.this.listener != null) {
                    listener.onConfirm(builder);
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses before notifying, so the listener is called after the dialog is
                // already closed.
                dismiss();
                if (UpdatePatchDialog02.this.listener != null) {
                    listener.onCancel(builder);
                }
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String content) {
        this.mContent.setText(content);
    }

    /**
     * The null check skips updates while the views are not bound. Only exactly 100 swaps the
     * buttons: with 99 then 100, the swap happens on the second call, while a jump to 101 would
     * not trigger it.
     */
    public void setProgress(int progress) {
        if (mProgress != null) {
            mProgress.setProgress(progress);
            mProgressText.setText(progress + "%");
            if (progress == 100) {
                mBtnView.setVisibility(View.GONE);
                mClose.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns this, so the call can be chained after construction.
     */
    public UpdatePatchDialog02 setPatchListener(PatchListener callbackListener) {
        this.listener = callbackListener;
        return this;
    }

    @Override
    protected void setWindowParam() {
        // The window fills the screen in both directions and is anchored at the bottom.
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM);
    }

    public interface PatchListener {
        void onConfirm(AlertDialog.Builder builder);

        void onCancel(AlertDialog.Builder builder);
    }
}
