/*
 * Hosts a PayTypeSelectorDialog for a lucky box purchase inside its own activity, so a caller can
 * start it for a result. The dialog callback stores the pay outcome as the activity result.
 * onClose finishes the activity, which hands that result back to the caller.
 */
package com.hi.pejvv.ui.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hi.pejvv.model.LuckyBoxDialogModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RechargeCallback;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.volley.util.FaseJsonUtils;

/**
 * 以页面形式弹出的支付框（幸运盒子）。extras：type 为 RechargeType，key 为要支付的内容的 JSON；
 * 返回 code（1 支付成功）与 key（PayCompleteModel 的 JSON）
 */
public class RechageDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the key extra is read here: a JSON string parsed into LuckyBoxDialogModel.
        LuckyBoxDialogModel model = FaseJsonUtils.toJSONBean(getIntent().getStringExtra("key"), LuckyBoxDialogModel.class);
        PayTypeSelectorDialog dialog = new PayTypeSelectorDialog(this, model, RechargeSource.LUCKY_BOX);
        dialog.setPayResultListener(new RechargeCallback() {
            @Override
            public void onPayComplete(PayCompleteModel results, int code) {
                Intent data = new Intent();
                data.putExtra("code", code);
                data.putExtra("key", FaseJsonUtils.toJSONString(results));
                // RESULT_OK is set for every outcome, so callers tell success from failure by the
                // code extra. The activity stays open until onClose, so a later onPayComplete
                // overwrites this result.
                setResult(RESULT_OK, data);
            }

            // This screen does not need the list and message callbacks, so they do nothing.
            @Override
            public void onRechargeListLoaded(PReChargeOutModel listModel) {
            }

            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        dialog.show();
    }
}
