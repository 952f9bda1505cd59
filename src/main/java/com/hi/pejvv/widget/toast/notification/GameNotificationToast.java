/*
 * Subclass with its own private constructor and makeText factories, so callers get the
 * GameNotificationToast type. Showing, timing and removal are all inherited unchanged. The
 * three-argument factory places the message at the bottom, 200 px up.
 */
package com.hi.pejvv.widget.toast.notification;

import android.content.Context;
import android.view.Gravity;

/**
 * 房间里的窗口提示，与 CustomNotificationToast 相同
 */
public class GameNotificationToast extends CustomNotificationToast {

    private GameNotificationToast(Context context, String text, int duration, int gravity, int yOffset) {
        super(context, text, duration, gravity, yOffset);
    }

    public static GameNotificationToast makeText(Context context, String text, int duration) {
        return new GameNotificationToast(context, text, duration, Gravity.BOTTOM, 200);
    }

    public static GameNotificationToast makeText(Context context, String text, int duration, int gravity, int yOffset) {
        return new GameNotificationToast(context, text, duration, gravity, yOffset);
    }
}
