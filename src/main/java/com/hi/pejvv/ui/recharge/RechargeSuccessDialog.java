/*
 * Shows a full-screen confirmation dialog after a recharge, with an optional message and a close
 * button that notifies a listener. The message is given at construction and applied in initView,
 * which runs from onCreate; the listener can be set at any time before the button is tapped.
 */
package com.hi.pejvv.ui.recharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.game.R;

public class RechargeSuccessDialog extends Dialog {
    private ImageView cancelButton;
    private TextView contentView;
    private Context context;
    private ConfirmListener listener;
    private String message;

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Passes an empty message, so the text inflated into tv_content stays unchanged.
     */
    public RechargeSuccessDialog(Context context) {
        this(context, "");
    }

    public RechargeSuccessDialog(Context context, String message) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.recharge_success_dialog, null);
        setContentView(view);
        this.cancelButton = (ImageView) view.findViewById(R.id.recharge_success_cancel_button);
        this.contentView = (TextView) view.findViewById(R.id.tv_content);
        // A null or empty message leaves the layout's text as inflated.
        if (!TextUtils.isEmpty(this.message)) {
            this.contentView.setText(this.message);
        }
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a tap only dismisses the dialog.
                if (RechargeSuccessDialog.this.listener != null) {
                    RechargeSuccessDialog.this.listener.onConfirm();
                }
                RechargeSuccessDialog.this.dismiss();
            }
        });
        // Sizes the window to the display's full pixel width and height so the dialog covers the
        // whole screen.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        window.setAttributes(lp);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
