/*
 * Wraps OpenBoxDialog so callers pass a single OnOpenListener, which is invoked when the dialog's
 * close listener reports dismissal.
 */
package com.hi.pejvv.ui.account.box;

import android.content.Context;

import com.hi.pejvv.model.home.PBoxBonusModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;

/**
 * 开宝箱框，即 OpenBoxDialog；关掉时回调 onOpen
 */
public class BoxOpenDialog extends OpenBoxDialog {

    public BoxOpenDialog(Context context, String title, PMyBoxOpenModel boxModel, PBoxBonusModel bonusModel) {
        super(context, title, boxModel, bonusModel);
    }

    public BoxOpenDialog(Context context, String title, PMyBoxOpenModel boxModel) {
        // Passes a null bonus model to the full constructor.
        this(context, title, boxModel, null);
    }

    /**
     * listener is called without a null check when the dialog closes, so it must not be null.
     */
    public void setOnOpenListener(final OnOpenListener listener) {
        setCloseListener(new OpenBoxDismissListener() {
            @Override
            public void onDismiss() {
                listener.onOpen();
            }
        });
    }

    public interface OnOpenListener {
        void onOpen();
    }
}
