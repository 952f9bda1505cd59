/*
 * Builds and shows the game-room dialogs for one Context: a start or hold dialog, a notice
 * animation, a claw result dialog and a step-by-step room guide. Each show method builds the
 * widget, attaches the caller's listener and shows it. The start and result methods return the
 * Dialog so the caller can dismiss it later. The guide dialog moves through its own steps from its
 * listener and saves a preference flag when it finishes.
 */
package com.hi.app.ui.game.help;

import android.app.Dialog;
import android.content.Context;

import com.hi.game.R;
import com.hi.pejvv.config.PreferenceConfig;
import com.hi.pejvv.ui.game.listener.GameEventListener;
import com.hi.pejvv.ui.game.listener.GameStateListener;
import com.hi.game.widget.ClawStatusDialog;
import com.hi.game.widget.GameRoomStatusDialog;
import com.hi.game.widget.StartAnimDialog;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.guide.GuideRoomDialog;

public class GameDialogs {
    private Context context;

    public GameDialogs(Context context) {
        this.context = context;
    }

    public Dialog showStartDialog(int errCode, String url, boolean isNewGameAlert, GameEventListener callback) {
        // EVENT_HOLD gets the hold-game label; every other code, including success codes, gets the
        // start-game label.
        String buttonText = errCode == GameEventListener.EVENT_HOLD ?
            UIUtils.getString(R.string.click_my_hold_game) :
            UIUtils.getString(R.string.click_my_start_game);

        GameRoomStatusDialog dialog = new GameRoomStatusDialog(
            context, errCode, url, isNewGameAlert, buttonText);
        dialog.setCallback(callback);
        dialog.show();
        return dialog;
    }

    public void showNotice(int code) {
        new StartAnimDialog(context, code).showDialog();
    }

    public Dialog showResultDialog(int flag, int type, String msg, GameStateListener callback) {
        ClawStatusDialog dialog = new ClawStatusDialog(context, flag, msg);
        dialog.setCallback(callback);
        dialog.setFromType(type);
        dialog.show();
        return dialog;
    }

    public void showProgressDialog(int code) {
        final GuideRoomDialog dialog = new GuideRoomDialog(context, code);
        // Back press and outside taps are both disabled, so the guide can't be skipped that way.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setListener(new GuideRoomDialog.GuideRoomListener() {
            @Override
            public void onRoomNext(int code) {
                // Steps 301 and 302 both advance to step 306.
                if (code == 301 || code == 302) {
                    dialog.setRoomType(306);
                }
                // This check runs after the 301/302 check and tests the callback's code argument,
                // not the new room type, so a 301 sets only 306 and does not fall through to 304.
                if (code == 306) {
                    dialog.setRoomType(304);
                }
            }

            @Override
            public void onRoomFinish(int type) {
                // The same PreferenceConfig flag (argument 3) is saved whatever finish type is
                // reported.
                PreferenceConfig.saveFlag(context, true, 3);
            }
        });
    }
}
