/*
 * Confirmation dialog built from dialog_common with a title, then filled through setContent,
 * setIconContent and setType. Both buttons dismiss the dialog; confirm then also calls the
 * listener from setOnConfirmListener. That listener is read at click time, so it may be set after
 * construction. setType(2) hides the cancel button, and setContent with type 2 enlarges the
 * content text.
 */
package com.hi.pejvv.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.callback.OnViewClickListener;

/**
 * 带标题、内容和图标说明的确认框；type 2 时没有取消按钮
 */
public class CommonDialog extends Dialog {
    private OnViewClickListener confirmListener;

    public CommonDialog(Context context, String title) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.commonDialogTitle)).setText(title);
        findViewById(R.id.commonDialogConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog does so after this one has gone.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        findViewById(R.id.commonDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * type 2 的内容是突出显示的金额
     */
    public void setContent(String content, int type) {
        TextView contentView = (TextView) findViewById(R.id.commonDialogContent);
        contentView.setText(content);
        // Sizes are in sp, the TextView default unit: type 2 gives 24 and any other type gives 15.
        contentView.setTextSize(type == 2 ? 24 : 15);
    }

    /**
     * Sets the icon and its caption, then makes the row that holds them visible.
     */
    public void setIconContent(int iconRes, String text, int type) {
        ((ImageView) findViewById(R.id.commonDialogIcon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.commonDialogIconText)).setText(text);
        findViewById(R.id.commonDialogIconLayout).setVisibility(View.VISIBLE);
    }

    public void setType(int type) {
        // Only type 2 removes the cancel button, as GONE so it takes no space; any other value
        // shows it again.
        findViewById(R.id.commonDialogCancel).setVisibility(type == 2 ? View.GONE : View.VISIBLE);
    }

    public void setOnConfirmListener(OnViewClickListener listener) {
        this.confirmListener = listener;
    }
}
