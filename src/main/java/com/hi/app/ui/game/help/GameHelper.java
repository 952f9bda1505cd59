/*
 * A static helper with no state that shows the refresh toast from a string resource read through
 * the given context.
 */
package com.hi.app.ui.game.help;

import android.content.Context;

import com.hi.game.R;
import com.hi.pejvv.util.UIUtils;

/**
 * 进房间请求失败时提示用户刷新
 */
public class GameHelper {

    public static void onEnterRoomError(Context context) {
        UIUtils.showToast(context.getString(R.string.in_room_error_plase_refresh));
    }
}
