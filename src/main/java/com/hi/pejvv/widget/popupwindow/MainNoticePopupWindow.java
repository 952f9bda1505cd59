/*
 * Shows a notice popup with the title and content of a PNoticeModel, closed by its close button.
 * It implements the network response callbacks, but both are empty, so no request result changes
 * the popup.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.model.home.PNoticeModel;
import com.hi.pejvv.volley.request.ResponseCallback;

import org.json.JSONObject;

public class MainNoticePopupWindow extends FatherPop implements ResponseCallback {

    /**
     * The model must not be null, since initView reads its title and content.
     */
    public MainNoticePopupWindow(Context context, PNoticeModel model) {
        super(context, 1.0f);
        initView(context, model);
    }

    private void initView(Context context, PNoticeModel model) {

        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_main_notice, null);

        TextView mainNoticitle = (TextView) view.findViewById(R.id.mainNoticeitle);
        mainNoticitle.setText(model.getTitle());

        TextView mainNoticeText = (TextView) view.findViewById(R.id.mainNoticeText);
        mainNoticeText.setText(model.getContent());

        view.findViewById(R.id.mainNoticeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Builds the popup window only after the close listener is attached to the view.
        initPopWindow(view);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject o) {

    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {

    }
}
