/*
 * Keeps the claw-strength mode for one game as a string. init releases any earlier
 * SignalStrengthHelper and registers this holder on a new one, and each onCode report replaces the
 * value that getMode returns.
 */
package com.hi.app.ui.game.help;

import android.content.Context;

import com.hi.game.widget.ClawStrongView;
import com.hi.pejvv.ui.game.listener.CodeCallback;

/**
 * 每局游戏的信号强弱：由 SignalStrengthHelper 报告，getMode 交给 ClawStrongView.setMode
 */
public class ClawDataHolder implements CodeCallback {
    private SignalStrengthHelper signalHelper;
    private String mode = String.valueOf(ClawStrongView.MODE_WEAK_FLAG);

    public void init(Context context, String gameUniqueCode, String roomId) {
        if (signalHelper != null) {
            signalHelper.release();
        }
        signalHelper = new SignalStrengthHelper(context);
        signalHelper.setCallback(this);
    }

    @Override
    public void onCode(int status) {
        // Status 1 gives the strong flag, and 0, 2 or any other status gives weak.
        mode = String.valueOf(status == 1 ? ClawStrongView.MODE_STRONG_FLAG : ClawStrongView.MODE_WEAK_FLAG);
    }

    public String getMode() {
        return mode;
    }
}
