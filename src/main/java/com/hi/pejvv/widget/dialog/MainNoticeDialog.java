/*
 * Shows a home-page notice with the title and body from a PNoticeModel and a close button. A
 * caller that needs to know when it closes uses showWithListener, whose listener is called from
 * onDismissDialog after the base handling. The ResponseCallback methods do nothing.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.model.home.PNoticeModel;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

import org.json.JSONObject;

/**
 * 首页通知弹窗
 */

public class MainNoticeDialog extends BaseDialog implements ResponseCallback {

    /**
     * Null unless showWithListener was used, so a plain show() notifies no one.
     */
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The notice model must be non-null, because its title and content are read during
     * construction.
     */
    public MainNoticeDialog(Context context, PNoticeModel noticeModel) {
        super(context);
        fillNotice(context, noticeModel);
    }

    private void fillNotice(Context context, PNoticeModel noticeModel) {
        ((TextView)findViewById(R.id.mainNoticeitle)).setText(noticeModel.getTitle());
        ((TextView)findViewById(R.id.mainNoticeText)).setText(noticeModel.getContent());

        findViewById(R.id.mainNoticeClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showWithListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        show();
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // Runs for any dismissal, including the close button.
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(-1,-1, Gravity.CENTER);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int layoutId() {
        return R.layout.popupwindow_main_notice;
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject result) {

    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {

    }
}
