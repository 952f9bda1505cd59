/*
 * Turns messages posted to the game room's handler into tip dialogs about network trouble, holding
 * the room activity only weakly so it can be collected while messages are still queued. Message 1
 * and message 3 each pick a title and text pair, and a new dialog replaces any one still showing.
 * The owner calls release to drop pending messages and close the dialog.
 */
package com.hi.app.ui.game.help;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hi.game.R;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.ui.game.MainGameRoomActivity;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.TipDialog;

import java.lang.ref.WeakReference;

public class GameRoomHandler extends Handler {
    private TipDialog tipDialog;

    private WeakReference<MainGameRoomActivity> activityRef;

    public GameRoomHandler(MainGameRoomActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the activity has been collected, messages are dropped without showing anything.
        if (activityRef.get() == null) {
            return;
        }

        // Any other message code, such as 2, falls through with no action.
        switch (msg.what) {
            case 1: {
                showDialog(UIUtils.getString(R.string.start_room_no_notifaction_net_error), UIUtils.getString(R.string.invite_code_unable_to_connect));
                break;
            }
            case 3: {
                showDialog(UIUtils.getString(R.string.room_no_net_in), UIUtils.getString(R.string.room_net_error));
                break;
            }
        }
    }


    private void showDialog(String title, String content) {
        if (activityRef.get() != null) {
            // Dismissing first keeps at most one tip dialog on screen at a time.
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
                tipDialog = null;
            }
            // The title string goes to the TipDialog constructor, while the content string goes to
            // the builder's setTitle.
            tipDialog = new TipDialog(activityRef.get(), title).setBuilder(
                    new TipDialog.Builder(activityRef.get()).setButtonStyle(TipDialog.DialogStyle.THREE)
                            .setTitle(content).setOkText(UIUtils.getString(R.string.i_got_it)).setCancelable(true)
                            .setText("oos").setListener(new ConfirmCallback() {
                        @Override
                        public void onOk(String text, View v) {
                        }

                        @Override
                        public void onCancel(String text, View v) {
                        }
                    }));
            tipDialog.display();
        }
    }


    public void release() {
        // A null token clears every pending message and callback, so none of them can open a
        // dialog after release.
        removeCallbacksAndMessages(null);
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }

    }
}
