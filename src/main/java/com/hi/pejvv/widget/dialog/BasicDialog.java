/*
 * Wraps an AlertDialog, built on a transparent theme, around one inflated layout that holds a
 * title, a content text and up to two text buttons. The view fields are filled only by init, so
 * init or initWithContent must come first. Button setup can follow, then show, which applies the
 * cancelable flag, picks the visible buttons and widens the window. setClickListener forwards
 * button taps to a DialogClickCallback, and dismissDialog closes the dialog and drops the held
 * references.
 */
package com.hi.pejvv.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;

public class BasicDialog {

    private Context context;
    private boolean cancelable;
    private boolean showButtons;
    private View rootView, lineView;
    private TextView titleView, contentView, cancelView, okView;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;


    /**
     * Any exception in here is swallowed and the instance is still returned, so a failure can
     * leave the text unset or even builder null. The inflated view is handed to the builder before
     * the texts are set; both refer to the same view instances.
     */
    public BasicDialog init(Context mContext, String title, String content, boolean cancelable, boolean showButtons) {
        try {
            this.cancelable = cancelable;
            this.showButtons = showButtons;
            this.context = mContext;
            builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.Dialog_Theme_Transparent));
            builder.setView(inflateViews(mContext));
            titleView.setText(title);
            // Turns the two-character sequence backslash-n into a real line break, so "a\\nb"
            // shows "a" and "b" on two lines.
            contentView.setText(content.replace("\\n","\n"));

        } catch (Exception ignored) {
        }
        return this;
    }

    public BasicDialog initWithContent(Context mContext, String content) {
        // Empty title, back key allowed, and single-button mode, so show() hides the cancel button
        // and divider.
        init(mContext, "", content, true, false);
        return this;
    }

    public BasicDialog setButtonTexts(String firstText, String secondText) {
        cancelView.setText(firstText);
        okView.setText(secondText);
        return this;
    }


    /**
     * Clearing showButtons also means the ok click no longer dismisses by itself; the callback
     * must close the dialog.
     */
    public BasicDialog showSingleButton(String text) {
        okView.setText(text);
        okView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);
        showButtons = false;
        return this;
    }

    /**
     * Does nothing when builder is null, which happens after a failed init or after dismissDialog.
     */
    public BasicDialog show() {
        if (builder != null) {
            builder.setCancelable(cancelable);
            if (showButtons) {
                cancelView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                cancelView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                okView.setVisibility(View.VISIBLE);
            }
            // The dialog and its window exist only after builder.show(), so adjustWidth must run
            // after this line.
            dialog = builder.show();
            adjustWidth();
        }
        return this;
    }

    private void adjustWidth() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is the value from DisplayUtil.getMobileWidth minus 20, in the same units.
        params.width = DisplayUtil.getMobileWidth(context) - 20;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Ok dismisses only in two-button mode, while cancel always dismisses. A null listener is
     * allowed and then only the dismiss logic runs.
     */
    public void setClickListener(final DialogClickCallback listener) {
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOk(dialog, v);
                }
                if (showButtons) {
                    dismissDialog();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(dialog, v);
                }
                dismissDialog();
            }
        });
    }

    /**
     * context must be an Activity or the cast fails. After the first dismissal builder is null, so
     * the check short-circuits before the null activity is used and a repeated call does nothing.
     */
    public void dismissDialog() {
        Activity activity = (Activity) context;
        Log.e("Basicdialog","dialog: 01");
        if (builder != null && !activity.isFinishing()) {
            Log.e("Basicdialog","dialog: 02");
            dialog.dismiss();
            rootView = null;
            context = null;
            builder = null;
        }
    }

    /**
     * Both methods get the shown AlertDialog and the tapped view. They run before any dismissal
     * done by setClickListener's handlers.
     */
    public interface DialogClickCallback {
        void onCancel(AlertDialog dialog, View view);

        void onOk(AlertDialog dialog, View view);
    }

    /**
     * Inflates with a null parent and stores every child view in a field. Later methods rely on
     * these fields being set.
     */
    private View inflateViews(Context mContext) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_basics, null);
        lineView = rootView.findViewById(R.id.basicsLine);
        titleView = (TextView) rootView.findViewById(R.id.basicsTitle);
        contentView = (TextView) rootView.findViewById(R.id.basicsText);
        cancelView = (TextView) rootView.findViewById(R.id.basicsCancle);
        okView = (TextView) rootView.findViewById(R.id.basicsOk);
        return rootView;
    }
}
