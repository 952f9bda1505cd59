/*
 * Shows a preview of a lucky box: four images and a line of text fetched from the server for the
 * given box id. The constructor sends the display request at once. loadData binds the views and
 * makes the selector text close the dialog. The success callback writes into the fields loadData
 * assigns, so those must be bound before the response arrives. Request errors are ignored, and the
 * layout's own content stays on screen.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.LuckyBoxDisplayParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class LuckyBoxDialog extends LayoutBaseDialog {
    private Context context;

    /**
     * Filled in order from displayPicture entries 0 to 3.
     */
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;
    TextView notificationText;
    TextView selectorText;


    public LuckyBoxDialog(Context context, String boxId) {
        super(context);
        this.context = context;

        // The request starts during construction; its result is applied asynchronously in the
        // callback.
        loadDisplayData(boxId);
    }

    private void loadDisplayData(String boxId) {
        LuckyBoxDisplayParame boxParame = new LuckyBoxDisplayParame();
        boxParame.setLuckBoxId(boxId);
        WawaApi.getLuckyBoxDisplay(context, false, boxParame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject object) {
                // Only the first four entries are read and any extra pictures are ignored. A
                // missing index still calls the loader with whatever optString returns, and the
                // gray rectangle is the fallback.
                JSONArray jsonArray = object.optJSONArray("displayPicture");

                GlideUtils.loadImageWithFallback(mContextBase, jsonArray.optString(0), imageOne, R.drawable.shape_gray_rect);
                GlideUtils.loadImageWithFallback(mContextBase, jsonArray.optString(1), imageTwo, R.drawable.shape_gray_rect);
                GlideUtils.loadImageWithFallback(mContextBase, jsonArray.optString(2), imageThree, R.drawable.shape_gray_rect);
                GlideUtils.loadImageWithFallback(mContextBase, jsonArray.optString(3), imageFour, R.drawable.shape_gray_rect);

                notificationText.setText(object.optString("displayText"));
            }

            // On failure, the images and text are left as they are.
            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_lucky_box;
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
    }

    /**
     * Binds the four image views and two text views used by the request callback. Tapping the
     * selector text dismisses the dialog.
     */
    @Override
    public void loadData() {
        imageOne = (ImageView) findViewById(R.id.image01);
        imageTwo = (ImageView) findViewById(R.id.image02);
        imageThree = (ImageView) findViewById(R.id.image03);
        imageFour = (ImageView) findViewById(R.id.image04);
        notificationText = (TextView) findViewById(R.id.textNotifaction);
        selectorText = (TextView) findViewById(R.id.textSelector);

        selectorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
