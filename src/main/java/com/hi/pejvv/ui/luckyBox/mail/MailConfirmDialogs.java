/*
 * Builds and shows each dialog of the mail flow and forwards their button events to one shared
 * MailActionListener. Every dialog is shown first and then made non-cancelable, both by back press
 * and by outside touch, so the user must leave through a button. The constructor reads city data
 * once into a CityPiker that every address edit dialog reuses. MailConfirmHelp2 owns an instance,
 * picks which dialog to show and also reports payment steps through getListener.
 */
package com.hi.pejvv.ui.luckyBox.mail;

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

public class MailConfirmDialogs {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_FOUR = 4;
    public static final int MODE_NONE = -1;
    public static final int MODE_TWO = 2;
    public static int lastMode;
    public static int defaultMode = MODE_SINGLE;
    /**
     * Static and mutable, so a change made anywhere affects every later gift dialog;
     * MailConfirmHelp2 passes it when the selection mode is 7.
     */
    public static int giftMode = MODE_TWO;

    public static final int STEP_FIRST = 1;         //第一步
    public static final int STEP_SECOND = 2;        //第二步
    public static final int STEP_THIRD = 3;       //第三步

    /**
     * Raw-typed and shared by every dialog callback below. It is called directly, so setListener
     * must run before any dialog button can fire.
     */
    private MailActionListener listener;
    private AddressPickDialog addressDialog;
    private Context context;
    private CityPiker cityPiker;

    public MailConfirmDialogs(Context context) {
        this.context = context;
        this.cityPiker = new CityPiker();
        // City data is loaded here once, at construction, instead of each time an edit dialog
        // opens.
        cityPiker.readCity(context);
    }

    public void setListener(MailActionListener listener) {
        this.listener = listener;
    }

    public void showGiftDialog(int mode) {
        GiftNoticeDialog gd = new GiftNoticeDialog(context, mode);
        gd.show();
        gd.setCancelable(false);
        gd.setCanceledOnTouchOutside(false);
        gd.setListener(new GiftNoticeDialog.GiftDialogListener() {
            @Override
            public void onGoOpenBox() {
                // The open-box button goes to the recharge callback; closing reports nothing.
                listener.goRecharge();
            }

            @Override
            public void onClose() {
            }
        });
    }

    public void showConfirmDialog() {
        GiftSuccessDialog gs = new GiftSuccessDialog(context);
        gs.show();
        gs.setCancelable(false);
        gs.setCanceledOnTouchOutside(false);
        gs.setListener(new GiftSuccessDialog.GiftSuccessListener() {
            @Override
            public void onAttentionPublicSignal(boolean isAttention) {
                // Attention and close both report STEP_FIRST, and the isAttention flag is not
                // passed on.
                listener.onMailSuccess(STEP_FIRST);
            }

            @Override
            public void onClose() {
                listener.onMailSuccess(STEP_FIRST);
            }
        });
    }

    public MailActionListener getListener() {
        return listener;
    }

    public void showAddressDialog(int mode, String rewardId, PMyAddressModel address) {
        // Keeps at most one address-pick dialog: a visible one is dismissed and dropped before the
        // new one replaces it. A hidden one is simply overwritten.
        if (addressDialog != null && addressDialog.isShowing()) {
            addressDialog.dismiss();
            addressDialog = null;
        }
        addressDialog = new AddressPickDialog(context, mode, address, rewardId);
        addressDialog.setShowType(STEP_FIRST);
        addressDialog.show();
        addressDialog.setCancelable(false);
        addressDialog.setCanceledOnTouchOutside(false);
        addressDialog.setCallback(new AddressPickDialog.AddressPickCallback() {
            @Override
            public void confirmCallBackListener(boolean isChange, int freeCount) {
                // Whether the address changed and the free count go straight to onMailFree.
                listener.onMailFree(isChange, freeCount);
            }
        });
    }

    public void showAddressEditDialog(final int mode, final PMyAddressModel address) {
        AddressEditDialog addressEditDialog = new AddressEditDialog(this.context, this.cityPiker, mode, address);
        addressEditDialog.show();
        addressEditDialog.setCancelable(false);
        addressEditDialog.setCanceledOnTouchOutside(false);
        addressEditDialog.setOnConfirmListener(new AddressEditDialog.OnConfirmListener() {
            @Override
            public void onConfirm(PMyAddressModel address) {
                // The final mode is reported as the type, so the listener can tell a fill from an
                // edit; MailConfirmHelp2 opens this dialog with 1 for mode 4 and 3 for mode 5.
                listener.onConfirmUpdate(mode, address);
            }
        });
    }

    public void showNotProductDialog() {
        new BasicDialog().init(context, UIUtils.getString(R.string.app_tip), UIUtils.getString(R.string.not_product_plase_wait_mail),
                false, false)
                .setButtonTexts(UIUtils.getString(R.string.cancel), UIUtils.getString(R.string.i_got_it)).show()
                .setClickListener(new BasicDialog.DialogClickCallback() {
                    @Override
                    public void onOk(AlertDialog dialog, View editText) {
                        // OK reports STEP_FIRST and dismisses the dialog itself; cancel only
                        // reports STEP_FIRST.
                        listener.onMailSuccess(STEP_FIRST);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(AlertDialog dialog, View scannerText) {
                        listener.onMailSuccess(STEP_FIRST);
                    }
                });
    }
}
