/*
 * Detects that the account has been logged in elsewhere and forces this device to log out through
 * a dialog the user cannot dismiss. checkLogout compares the incoming token with AppConfig2.token
 * and, on a mismatch, posts showLoginDialog to the UI thread. logoutPending keeps repeated checks
 * from stacking dialogs until the dialog's done callback clears it. That callback also stops the
 * game music and clears the login state.
 */
package com.hi.pejvv.receiver.session;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hi.game.AppConfig2;
import com.hi.pejvv.ui.game.horserace.HorseRaceView;
import com.hi.pejvv.ui.home.help.FloatIntegralGameManager;
import com.hi.pejvv.ui.login.OtherLoginDialog;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.LogOutApp;
import com.hi.pejvv.util.MediaUtils;

/**
 * 账号在其他地方登录
 */
public class SessionGuard {
    private HorseRaceView game;
    /**
     * Set once a forced-logout dialog is scheduled and cleared only in the dialog's done callback,
     * so any further mismatch in between shows nothing.
     */
    private boolean logoutPending;
    private FloatIntegralGameManager help;

    public FloatIntegralGameManager getHelp() {
        return help;
    }

    public void setHelp(FloatIntegralGameManager help) {
        this.help = help;
    }

    public HorseRaceView getGame() {
        return game;
    }

    public void setGame(HorseRaceView game) {
        this.game = game;
    }

    public void checkLogout(Context context,boolean isLogin,String appToken){
        if(!isLogin){
            return;
        }
        String currentToken = AppConfig2.token;
        if (!TextUtils.isEmpty(currentToken)) {
        }
        //获取本地的token与登录信息中的token进行比较，如果相同则正常，如果不同则提示并强制退出
        if (!TextUtils.isEmpty(appToken) && !TextUtils.isEmpty(AppConfig2.token) && !appToken.equals(AppConfig2.token)&&!logoutPending) {
            logoutPending = true;

            //账号在其他地方登录 强制退出
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoginDialog(context);
                }
            });
        }
    }

    public void showLoginDialog(Context context) {
        // A dialog needs an Activity window, so any other context shows nothing, and logoutPending
        // then stays true.
        if (context instanceof Activity) {
            OtherLoginDialog dialog = new OtherLoginDialog(context);
            dialog.setBindDialog(new OtherLoginDialog.OnLoginDoneCallback() {
                @Override
                public void onDone() {
                    logoutPending = false;
                    new MediaUtils().controlGameBGMusic(context, -1, 0);//清除掉背景音乐
                    new LogOutApp().clear(context,1);
                }
            });
            dialog.show();
            // Back presses and touches outside the dialog are blocked, so the only way out is the
            // done callback.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public void release(){
    }

}
