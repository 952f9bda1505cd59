/*
 * Clears local login state in a fixed order and, only for reason 1, opens the invite code screen
 * with 4.
 */
package com.hi.pejvv.util;

import android.content.Context;

import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.longsocket.LongSocketCommands;
import com.hi.pejvv.volley.request.HttpSender;

/**
 * 退出登录：断开长连接，清除会话和保存的数据。reason为1(登录失效)时回到登录页，其他情况由调用者处理
 */
public class LogOutApp {

    public void clear(Context context, int reason) {
        LongSocketCommands.logout();
        HttpSender.getInstance().clearSession(context);
        PreTemp.clearAllValue(context);
        // Runs after the stored values are cleared, so the account is reloaded from emptied
        // storage.
        UserSession.loadAccount(context);
        if (reason == 1) {
            GoActivity.newInstance().goInviteCode(context, 4);
        }
    }
}
