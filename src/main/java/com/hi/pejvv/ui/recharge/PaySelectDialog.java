/*
 * Bottom popup offering WeChat or Alipay. The constructor inflates the layout and routes all three
 * buttons to one onClick. onClick dismisses the popup and reports the chosen pay type string to
 * the listener.
 */
package com.hi.pejvv.ui.recharge;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hi.game.R;

/**
 * 底部弹出选择微信或支付宝，选中后把支付方式交给监听
 */
public class PaySelectDialog extends PopupWindow implements View.OnClickListener {
    private PaySelectListener listener;

    public PaySelectDialog(Activity activity) {
        // The last argument makes the popup focusable, so it receives key events such as back.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_pay_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Transparent background; a focusable PopupWindow needs a background to close on outside
        // taps on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = getContentView();
        view.findViewById(R.id.paySelectWeChat).setOnClickListener(this);
        view.findViewById(R.id.paySelectAli).setOnClickListener(this);
        view.findViewById(R.id.paySelectCancel).setOnClickListener(this);
    }

    public void setPaySelectListener(PaySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses on every button, cancel included, before the listener is checked.
        dismiss();
        if (listener == null || v.getId() == R.id.paySelectCancel) {
            return;
        }
        // Any id other than WeChat maps to Alipay; only the two pay buttons reach this line.
        listener.onPaySelected(v.getId() == R.id.paySelectWeChat ? CommonRechargeActivity.PAY_TYPE_WECHAT : CommonRechargeActivity.PAY_TYPE_ALIPAY);
    }

    public interface PaySelectListener {
        void onPaySelected(String payType);
    }
}
