/*
 * Dispatches a fixed set of in-app broadcasts by action string: showing the horse-race lamp,
 * finishing the receiving Activity, checking for a login from another device, refreshing the
 * questionnaire and floating integral views, and forwarding connectivity changes to a listener.
 * The registerActions filter lists exactly the five actions onReceive handles, and the static send
 * helpers produce broadcasts that match them. A SessionGuard holds the views registered through
 * registerHelpListener and registerGameListener and does the lamp and logout work. unregister
 * releases it, so unregister has to be the last call on an instance.
 */
package com.hi.pejvv.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.hi.game.MyApp;
import com.hi.pejvv.listener.NetWorkChangeListener;
import com.hi.pejvv.receiver.session.SessionGuard;
import com.hi.pejvv.ui.game.horserace.HorseRaceView;
import com.hi.pejvv.ui.home.help.FloatIntegralGameManager;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.NetworkUtil;

/**
 * main接收广播基类
 */
public class BaseActReceiver extends BroadcastReceiver {

    private SessionGuard receiverHelper = new SessionGuard();
    private NetWorkChangeListener networkListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        {
            String action = intent.getAction();
            if (action.equals("horseRaceLampBroad")) {
                String horseRaceLampKey = intent.getStringExtra("horseRaceLampKey");
                // Uses the HorseRaceView given to registerGameListener; the key comes from
                // sendHorseRaceLamp.
                receiverHelper.getGame().show(context, horseRaceLampKey);
            } else if (action.equals("finishActivity")) {
                // Acts only when the delivered context is an Activity that is not already
                // finishing.
                if (context != null && context instanceof Activity) {
                    Activity act = (Activity) context;
                    if (!act.isFinishing()) {
                        act.finish();
                    }
                }
            } else if (action.equals("com.hi.pejvv.other.login.action")) {
                String deviceToken = intent.getStringExtra("deviceToken");
                receiverHelper.checkLogout(context, true, deviceToken);
            } else if (action.equals("questionnaireView")) {
                // Reads the int under the key "questionnaireText", matching sendQuestionnaireView,
                // and gets 0 if the extra is absent.
                int questionnaireType = intent.getIntExtra("questionnaireText", 0);
                MyApp.shareInstance().getmQuestionnaireView().handleType(questionnaireType);
                // The integral view is given this broadcast's context before it is refreshed.
                MyApp.shareInstance().getFloatIntegralGameView().setContext(context);
                MyApp.shareInstance().getFloatIntegralGameView().refreshIntegral();
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The listener receives NetworkUtil's current state rather than anything read from
                // the intent. The broadcast is dropped if no listener has been set.
                if (networkListener != null)
                    networkListener.onNetWorkChangeListener(NetworkUtil.isConnected());
            }
        }
    }

    public void registerHelpListener(FloatIntegralGameManager mIntegralView) {
        receiverHelper.setHelp(mIntegralView);
    }

    public void registerGameListener(HorseRaceView mRaceView) {
        receiverHelper.setGame(mRaceView);
    }

    public void register(Context context, BroadcastReceiver receiver) {
        // Registers the receiver passed in, which need not be this instance, using the filter
        // below.
        registerActions(context, receiver);
    }

    public static void doNothing() {
    }

    /**
     * 这里注册需要监听的action
     */
    public void registerActions(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("horseRaceLampBroad");
        intentFilter.addAction("finishActivity");
        intentFilter.addAction("questionnaireView");
        intentFilter.addAction("com.hi.pejvv.other.login.action");

        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 跑马灯效果启动
     */
    public static void sendHorseRaceLamp(Context context, String horseRaceLampKey) {
        BroadCastUtils.sendBoradCast(context, "horseRaceLampBroad", "horseRaceLampKey", horseRaceLampKey);
    }

    /**
     * 问卷广播
     */
    public static void sendQuestionnaireView(Context context, int questionnaireText) {
        BroadCastUtils.sendBoradCast(context, "questionnaireView", "questionnaireText", questionnaireText);
    }

    /**
     * 限时特惠到了：与 MoreProcessReceiver 的 limitedType 广播相同，sendAction 与 notifyDiscount 同一个
     */
    public static void notifyDiscount(Context context, int type) {
        // The type travels as its decimal string; for example, type 3 becomes a single-element key
        // array "3" under the type limitedType.
        MoreProcessReceiver.broadcastMessage(context, "limitedType", "" + type);
    }

    public static void sendAction(Context context, int type) {
        notifyDiscount(context, type);
    }

    public void setNetworkListener(NetWorkChangeListener networkListener) {
        this.networkListener = networkListener;
    }

    /**
     * 解注册
     */
    public void unregister(Context context, BroadcastReceiver broadcastReceiver) {
        // Skipped silently when either argument is null; the helper is released in any case.
        if (context != null && broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
        if (receiverHelper != null) {
            receiverHelper.release();
            receiverHelper = null;
        }
    }
}
