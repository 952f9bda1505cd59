/*
 * Builds and shows the lucky-coin dialogs, each through the same steps: configure a
 * TipDialog.Builder with a button style, texts, an optional image and a ConfirmCallback, then
 * create a TipDialog from the context and a title string, attach the builder and display it.
 * Callers pass in their own callbacks for the generic confirm and coin confirm dialogs. The
 * not-enough dialog sends its OK press to the recharge popup. The waiting and recharge-success
 * dialogs take no action in either callback. The context is held until detachContext.
 */
package com.hi.pejvv.ui.aPennyLucky.dialogs;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.hi.game.R;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.TipDialog;

public class LuckyCoinDialogs {

    private Context context;

    public LuckyCoinDialogs(Context context) {
        this.context = context;
    }

    /**
     * The caller supplies title, body text and callback; the dialog cannot be cancelled and uses
     * button style THREE, and the title goes to both the builder and the TipDialog constructor.
     */
    public void showConfirmDialog(String title, String xx, ConfirmCallback listener) {
        TipDialog.Builder builder = new TipDialog.Builder(context)
                .setTitle(title)
                .setCancelable(false)
                .setButtonStyle(TipDialog.DialogStyle.THREE)
                .setText(xx)
                .setListener(listener);
        new TipDialog(context, title)
                .setBuilder(builder)
                .display();

    }

    /**
     * Shows the caller's spannable text after the coin image, with OK and cancel buttons, and
     * passes the choice to the callback.
     */
    public void showCoinConfirmDialog(SpannableStringBuilder spannableString, ConfirmCallback callback) {
        String string = UIUtils.getString(R.string.lucky_coin_confirm);
        TipDialog.Builder builder = new TipDialog.Builder(context)
                .setButtonStyle(TipDialog.DialogStyle.TOW)
                .setOkText(UIUtils.getString(R.string.ok))
                .setCancelText(UIUtils.getString(R.string.cancel))
                .setShowStyle(TipDialog.DialogStyle.SHOW_IMAGE_AFTER)
                .setTitle(UIUtils.getString(R.string.lucky_coin_put_in))
                .setImageRes(R.mipmap.my_coin)
                .setAfterSpannable(spannableString)
                .setListener(callback);
        new TipDialog(context, string).setBuilder(builder).display();
    }

    /**
     * Single-button dialog whose OK press leads to the recharge popup.
     */
    public void showNotEnoughDialog() {
        String string = UIUtils.getString(R.string.lucky_coin_not_enough);
        TipDialog.Builder builder = new TipDialog.Builder(context)
                .setButtonStyle(TipDialog.DialogStyle.FIVE)
                .setOkText(UIUtils.getString(R.string.fouse_public))
                .setTitle(UIUtils.getString(R.string.lucky_coin_not_enough_go_rechage))
                .setListener(new ConfirmCallback() {
                    @Override
                    public void onOk(String s, View view) {
                        // Opens the recharge popup with code 202; the listener ignores the result,
                        // so nothing here reacts to a completed recharge.
                        GoActivity.newInstance().goRechargePopup(context, 202, new RechagePayListener() {
                            @Override
                            public void onRecharge(long type, String info, PayCompleteModel model) {

                            }
                        });
                    }

                    @Override
                    public void onCancel(String s, View view) {

                    }
                });
        new TipDialog(context, string).setBuilder(builder).display();
    }

    /**
     * Single-button notice; both callback methods are empty.
     */
    public void showWaitingDialog() {
        String string = UIUtils.getString(R.string.lucky_coin_rechage_success);
        TipDialog.Builder builder = new TipDialog.Builder(context)
                .setButtonStyle(TipDialog.DialogStyle.THREE)
                .setOkText(UIUtils.getString(R.string.ok))
                .setTitle(UIUtils.getString(R.string.lucky_coin_waiting_lottery))
                .setListener(new ConfirmCallback() {
                    @Override
                    public void onCancel(String s, View view) {
                    }

                    @Override
                    public void onOk(String s, View view) {

                    }
                });
        new TipDialog(context, string).setBuilder(builder).display();
    }

    /**
     * Formats the prompt with the given amount and slices it at fixed character offsets into
     * title, before text and bottom text. A 20-character result gives characters 0 to 4, 6 to 9
     * and 11 to 18, dropping characters 5, 10 and the last one. Any formatted string shorter than
     * 11 characters makes substring throw.
     */
    public void showRechargeSuccessDialog(String lucky_coin_rechage_success) {
        String xxx = String.format(UIUtils.getString(R.string.lucky_coin_recharge_success_prompt), lucky_coin_rechage_success);
        String string = UIUtils.getString(R.string.recharge_success);
        TipDialog.Builder builder = new TipDialog.Builder(context)
                .setButtonStyle(TipDialog.DialogStyle.FIVE)
                .setShowStyle(TipDialog.DialogStyle.SHOW_IMAGE_BOTTOM)
                .setTitle(xxx.substring(0, 5))
                .setBeforeText(xxx.substring(6, 10))
                .setBottomText(xxx.substring(11, xxx.length() - 1))
                .setImageRes(R.mipmap.my_coin)
                .setAfterText(lucky_coin_rechage_success)
                .setListener(new ConfirmCallback() {
                    @Override
                    public void onCancel(String s, View view) {
                    }

                    @Override
                    public void onOk(String s, View view) {
                    }
                });
        new TipDialog(context, string).setBuilder(builder).display();
    }

    /**
     * After this the context is null, so each later show call builds its dialog with a null
     * context.
     */
    public void detachContext() {
        context = null;
    }
}
