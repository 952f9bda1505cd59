/*
 * Shows the mail flow's modal dialogs and turns each dialog's buttons into calls on one shared
 * MailActionListener. The constructor loads city data once into a CityPiker that every address
 * edit dialog reuses. setListener must run before any dialog button is pressed, because each
 * callback calls the listener without a null check. MailPayPresenter also fetches the same
 * listener through getListener to report payment outcomes. Every dialog is made non-cancelable
 * after show, so it closes only through its own buttons.
 */
package com.hi.pejvv.ui.store.mail.help;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.hi.game.R;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.ui.account.address.AddressEditDialog;
import com.hi.pejvv.ui.account.gift.GiftNoticeDialog;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.AddressPickDialog;
import com.hi.pejvv.widget.GiftSuccessDialog;
import com.hi.pejvv.widget.dialog.BasicDialog;
import com.hi.pejvv.widget.pickerview.CityPiker;

public class MailDialogManager {

    /**
     * Filled once by readCity in the constructor and handed to each AddressEditDialog, so the city
     * data is not read again for each dialog.
     */
    private CityPiker cityPicker;
    private Context context;
    private MailActionListener listener;
    /**
     * These three are static and mutable, so one value is shared by every instance and outlives
     * any single manager.
     */
    public static int currentMode = 1;
    public static int pendingMode = 2;
    public static int cachedCount;
    public final static int NO_VALUE = -1;
    public final static int TYPE_SINGLE = 1;
    public final static int TYPE_DOUBLE = 2;
    public final static int TYPE_BATCH = 4;
    /**
     * STEP_THIRD is what MailPayPresenter reports through onMailSuccess when the shopping-pay
     * reply has enough equal to 1.
     */
    public final static int STEP_FIRST = 1;
    public final static int STEP_SECOND = 2;
    public final static int STEP_THIRD = 3;

    public MailDialogManager(Context context) {
        this.context = context;
        cityPicker = new CityPiker();
        cityPicker.readCity(context);
    }

    public void setListener(MailActionListener listener) {
        this.listener = listener;
    }

    public void showGiftOpenDialog(int mode) {
        GiftNoticeDialog dialog = new GiftNoticeDialog(context, mode);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new GiftNoticeDialog.GiftDialogListener() {
            @Override
            public void onGoOpenBox() {
                // Opening the box routes to recharge; closing does nothing.
                listener.goRecharge();
            }

            @Override
            public void onClose() {

            }
        });
    }

    public void showAttentionDialog() {
        GiftSuccessDialog dialog = new GiftSuccessDialog(context);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Following and closing both report mail success state 1.
        dialog.setListener(new GiftSuccessDialog.GiftSuccessListener() {
            @Override
            public void onAttentionPublicSignal(boolean b) {
                listener.onMailSuccess(1);
            }

            @Override
            public void onClose() {
                listener.onMailSuccess(1);
            }
        });
    }

    /**
     * Returns null until setListener runs; the presenter reports payment results through this
     * listener.
     */
    public MailActionListener getListener() {
        return listener;
    }

    public void showFreeMailDialog(int scene, String coin, PMyAddressModel model) {
        final AddressPickDialog dialog = new AddressPickDialog(context, scene, model, coin);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCallback(new AddressPickDialog.AddressPickCallback() {
            @Override
            public void confirmCallBackListener(boolean isOut, int ext) {
                // isOut and ext are passed straight through as isValidity and position.
                listener.onMailFree(isOut, ext);
            }
        });
    }

    /**
     * mode is final so the confirm callback can hand it back unchanged with the edited model,
     * letting the listener tell edit modes apart (the presenter uses 1 and 3).
     */
    public void showAddressEditDialog(final int mode, PMyAddressModel model) {
        AddressEditDialog dialog = new AddressEditDialog(context, cityPicker, mode, model);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnConfirmListener(new AddressEditDialog.OnConfirmListener() {
            @Override
            public void onConfirm(PMyAddressModel model) {
                listener.onConfirmUpdate(mode, model);
            }
        });

    }


    public void showNotProductDialog() {
        new BasicDialog().init(context, UIUtils.getString(R.string.app_tip),
                UIUtils.getString(R.string.not_product_plase_wait_mail), false, false)
                .setButtonTexts(UIUtils.getString(R.string.cancel), UIUtils.getString(R.string.i_got_it)).show()
                .setClickListener(new BasicDialog.DialogClickCallback() {
            // Both buttons report state 1; only OK dismisses the dialog here.
            @Override
            public void onOk(AlertDialog dialog, View view) {
                listener.onMailSuccess(1);
                dialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog, View view) {
                listener.onMailSuccess(1);
            }
        });
    }

}
