/*
 * Shows one address in a confirm dialog and, when confirm is pressed, hands the action it was
 * built with to the callback. The constructor fills the title and address views and then sets the
 * tip through setShowType, which the caller may call again later. Either button closes the dialog,
 * and cancel never calls back.
 */
package com.hi.pejvv.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.model.address.PMyAddressModel;

/**
 * 确认邮寄地址（action -1 为确认删除）。确定后把 action 原样交给回调；extra 是附带的提示，
 * 确认删除、showType 1（邮寄第一步）或 extra 为 JSON 数组时不显示
 */
public class AddressPickDialog extends Dialog implements View.OnClickListener {
    private int action;
    private String extra;
    private AddressPickCallback callback;
    private TextView tipView;

    public AddressPickDialog(Context context, int action, PMyAddressModel address, String extra) {
        super(context, R.style.BaseDialogStyle);
        this.action = action;
        this.extra = extra;
        setContentView(R.layout.dialog_address_pick);
        ((TextView) findViewById(R.id.addressPickTitle)).setText(action == -1 ? R.string.address_pick_delete : R.string.address_pick_confirm);
        if (address != null) {
            ((TextView) findViewById(R.id.addressPickName)).setText(address.getReceiver());
            ((TextView) findViewById(R.id.addressPickMobile)).setText(address.getMobile());
            ((TextView) findViewById(R.id.addressPickAddress)).setText(address.getProvince() + address.getCity()
                    + (address.getDistrict() == null ? "" : address.getDistrict()) + address.getAddressDetail());
        }
        tipView = (TextView) findViewById(R.id.addressPickTip);
        // With showType 0, the tip shows only when action is not -1 and extra is non-empty and
        // does not start with "["; for example action 2 with extra "Fee 5" shows it.
        setShowType(0);
        findViewById(R.id.addressPickConfirm).setOnClickListener(this);
        findViewById(R.id.addressPickCancel).setOnClickListener(this);
    }

    public void setShowType(int showType) {
        // TextUtils.isEmpty also covers a null extra, so startsWith is never called on null;
        // showType 1 or action -1 always hide the tip.
        boolean showTip = action != -1 && showType != 1 && !TextUtils.isEmpty(extra) && !extra.startsWith("[");
        tipView.setText(showTip ? extra : "");
        tipView.setVisibility(showTip ? View.VISIBLE : View.GONE);
    }

    public void setCallback(AddressPickCallback callback) {
        this.callback = callback;
    }

    /**
     * Same as setCallback; the dialog holds one callback, and the later call replaces the earlier
     * one.
     */
    public void setClickListener(AddressPickCallback callback) {
        setCallback(callback);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog on both buttons, even when no callback is set.
        dismiss();
        if (v.getId() == R.id.addressPickConfirm && callback != null) {
            // confirmed is always true here, because cancel never reaches this call.
            callback.confirmCallBackListener(true, action);
        }
    }

    public interface AddressPickCallback {
        void confirmCallBackListener(boolean confirmed, int action);
    }
}
