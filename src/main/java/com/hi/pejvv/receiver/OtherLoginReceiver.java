/*
 * Reacts to long-socket reconnect broadcasts by re-sending login, registration and room entry for
 * a logged-in user. It also detects a login from another device by comparing a pushed device token
 * with this device's JPush token. When the tokens differ, it shows a non-cancellable dialog whose
 * confirmation clears the session and navigates away. The context field comes from the latest
 * onReceive and is used by every other method, and loginDialogShowing stops a second dialog from
 * being queued.
 */
package com.hi.pejvv.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.hi.game.AppConfig2;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.longsocket.LongSocketCommands;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.room.SocketLongSendModel;
import com.hi.pejvv.ui.login.OtherLoginDialog;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.MediaUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.request.HttpSender;

public class OtherLoginReceiver extends BroadcastReceiver {

    private Context context;
    private boolean loginDialogShowing = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if ("com.hi.pejvv.other.long.socket.reconnect.action".equals(intent.getAction())) {
            int socketType = intent.getIntExtra("socketType", -1);
            boolean isConnected = intent.getBooleanExtra("isConnected", false);
            LogUtils.d("OtherLoginReceiver", "long socket reconnect 接收到广播===socketType " + socketType + " isConnect " + isConnected);
            if (!isConnected) return;
            // A lastState of -1 is treated as no state to restore. UserSession.userId must parse
            // as an integer.
            if (UserSession.isLoggedIn() && AppConfig2.lastState != -1) {
                LongSocketCommands.login();
                final int userId = Integer.valueOf(UserSession.userId);
                Handler handler = new Handler();
                // The order is login now, REG after one second, then IN only while
                // AppConfig2.inGameRoom is true. The Handler posts to the thread that is running
                // onReceive.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //重发一遍登陆和进房
                        SocketLongSendModel.sendCommandLongSocketCommand(OtherLoginReceiver.this.context, userId, AppConfig2.lastState, "REG");
                        if (AppConfig2.inGameRoom)
                            SocketLongSendModel.sendCommandLongSocketCommand(OtherLoginReceiver.this.context, userId, AppConfig2.lastState, "IN");
                    }
                }, 1000L);

            }
        }


    }

    /**
     * 处理异地登录 注销登录状态
     */
    public void handleOtherLogin(final Activity activity, boolean checkLogin, final String deviceToken) {
        if (checkLogin) {
            if (TextUtils.isEmpty(AppConfig2.token)) {
                AppConfig2.token = JPushInterface.getRegistrationID(context);
            }
            // If either token is empty, no comparison is made and no dialog appears. For example,
            // deviceToken "A" with local token "B" opens the dialog, while "A" with "A" does
            // nothing.
            if (!TextUtils.isEmpty(deviceToken) && !TextUtils.isEmpty(AppConfig2.token)) {
                boolean deviceTokenState = !deviceToken.equals(AppConfig2.token);
                if (deviceTokenState) {
                    // Set before posting to the UI thread, so a second mismatch that arrives
                    // before the dialog appears is also dropped. It is cleared only in onDone.
                    if(loginDialogShowing) return;
                    loginDialogShowing = true;
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showOtherLoginDialog(activity);
                        }
                    });
                }
            }
        }
    }
    /**
     * 显示异地登录的对话框
     */
    public void showOtherLoginDialog(Context context) {
        if (context instanceof Activity) {
            OtherLoginDialog dialog = new OtherLoginDialog(context);
            dialog.setBindDialog(new OtherLoginDialog.OnLoginDoneCallback() {
                @Override
                public void onDone() {
                    try {
                        loginDialogShowing = false;
                        // Local session state is wiped before the socket logout and the final
                        // navigation, so the next screen starts logged out. An exception at any
                        // step skips the remaining steps.
                        new MediaUtils().controlGameBGMusic(OtherLoginReceiver.this.context, -1, 0);
                        AppConfig2.token = "";
                        AppConfig2.userOnline = false;
                        HttpSender.getInstance().clearSession(OtherLoginReceiver.this.context);
                        PreTemp.clearAllValue(OtherLoginReceiver.this.context);
                        LongSocketCommands.logout();
                        GoActivity.newInstance().goInviteCode(OtherLoginReceiver.this.context, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            dialog.show();
            // With back-cancel and outside-touch dismissal disabled, confirming the dialog is the
            // only path that resets loginDialogShowing.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

}
