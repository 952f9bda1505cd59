/*
 * Keeps one shared set of floating windows and sends show and hide requests to them. Each call
 * first gives a window the current Context and then a type or state. Some windows belong to MyApp
 * and are reached through its getters. The mail ticket, store, lucky coin, coin reserve and lucky
 * box windows are created here on first use and kept in fields. newInstance returns the same
 * object on every call.
 */
package com.hi.pejvv.util;

import android.content.Context;
import android.view.View;

import com.hi.game.MyApp;
import com.hi.pejvv.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.db.LuckyBoxEnableDao;
import com.hi.pejvv.ui.home.floatwindow.FloatCustomWindow;
import com.hi.pejvv.ui.home.floatwindow.FloatState;
import com.hi.pejvv.ui.home.help.FloatLuckyCoinReserve;
import com.hi.pejvv.ui.home.help.FloatLuckyCoins;
import com.hi.pejvv.ui.home.help.FloatMailTicket;
import com.hi.pejvv.ui.home.help.FloatStore;

/**
 * 各悬浮窗的显示、更新和隐藏，悬浮窗在第一次用到时创建
 */
public class FloatShowUtils {

    /**
     * Created by newInstance, which is synchronized so two threads can't each build one.
     */
    private static FloatShowUtils instance;

    private FloatMailTicket mailTicket;
    private FloatStore store;
    private FloatLuckyCoins luckyCoins;
    private FloatLuckyCoinReserve coinReserve;
    /**
     * Replaced whenever its window view is null; see showLuckyBox.
     */
    private LuckyBoxFloat luckyBox;

    public static synchronized FloatShowUtils newInstance() {
        if (instance == null) {
            instance = new FloatShowUtils();
        }
        return instance;
    }

    /**
     * 首页的悬浮窗：1显示，0隐藏
     */
    public void showMain(Context context, int type) {
        // All home windows get the same type, in this order.
        showIntegral(context, type);
        showLimitedTime(context, type);
        MyApp.shareInstance().getmQuestionnaireView().setContext(context);
        MyApp.shareInstance().getmQuestionnaireView().handleType(type);
        showMailTicketGift(context, type);
        getStore().setContext(context);
        getStore().handleType(type);
        // The lucky coin window takes a FloatState instead, so 1 maps to SHOW and any other value
        // to HIND.
        showLuckyCoin(context, type == 1 ? FloatState.SHOW : FloatState.HIND);
    }

    public void showIntegral(Context context, int type) {
        MyApp.shareInstance().getFloatIntegralGameView().setContext(context);
        MyApp.shareInstance().getFloatIntegralGameView().handleType(type);
    }

    public void showLimitedTime(Context context, int type) {
        MyApp.shareInstance().getLimitedTime().setContext(context);
        MyApp.shareInstance().getLimitedTime().handleType(type);
    }

    public void showMailTicketGift(Context context, int type) {
        // Created once and reused; later calls only swap the Context.
        if (mailTicket == null) {
            mailTicket = new FloatMailTicket();
        }
        mailTicket.setContext(context);
        mailTicket.handleType(type);
    }

    public void showStore(Context context) {
        getStore().setContext(context);
        // Type 1 is the value showMain uses to show windows.
        getStore().handleType(1);
    }

    private FloatStore getStore() {
        if (store == null) {
            store = new FloatStore();
        }
        return store;
    }

    public void showLuckyCoin(Context context, FloatState state) {
        if (luckyCoins == null) {
            luckyCoins = new FloatLuckyCoins();
        }
        luckyCoins.setContext(context);
        luckyCoins.onStateChanged(state);
    }

    public void showAPennyLucky(Context context) {
        // Same as showLuckyCoin with SHOW.
        showLuckyCoin(context, FloatState.SHOW);
    }

    public void showLuckyCoinReserve(Context context, FloatState state) {
        if (coinReserve == null) {
            coinReserve = new FloatLuckyCoinReserve();
        }
        coinReserve.setContext(context);
        coinReserve.handleState(state);
    }

    /**
     * 福袋币余额悬浮窗
     */
    public void showDepositBalance(Context context) {
        showLuckyCoinReserve(context, FloatState.SHOW);
    }

    /**
     * Only hides the window; the object is kept, so the next show reuses it.
     */
    public void hindDepositBalance() {
        if (coinReserve != null) {
            coinReserve.handleState(FloatState.HIND);
        }
    }

    public void closeDepostBalance() {
        if (coinReserve != null) {
            // DESTROY is sent before the field is cleared, so the next show builds a new window.
            coinReserve.handleState(FloatState.DESTROY);
            coinReserve = null;
        }
    }

    public void showLuckyBox(Context context, FloatState state) {
        // A window whose view is null is replaced by a new one instead of being reused.
        if (luckyBox == null || luckyBox.view == null) {
            luckyBox = new LuckyBoxFloat();
        }
        luckyBox.context = context;
        luckyBox.onStateChanged(state);
    }

    /**
     * 扭蛋悬浮窗：显示扭蛋活动图片，点击进入扭蛋房间列表
     */
    private static class LuckyBoxFloat extends FloatCustomWindow {
        /**
         * Set on every showLuckyBox call and cleared in onReleased; clicks do nothing while it is
         * null.
         */
        private Context context;

        @Override
        public View initCustomViews() {
            View view = super.initCustomViews();
            // Reads the picture URL from the first stored lucky box record each time the view is
            // built, with a gray rectangle as fallback.
            String url = new LuckyBoxEnableDao(UIUtils.getContext()).queryFirst().getLuckPictureUrl();
            GlideUtils.loadImageWithFallback(UIUtils.getContext(), url, getFloatImage(), R.drawable.shape_gray_rect);
            return view;
        }

        @Override
        public int[] getSize() {
            // A square whose side is the 60dp dimension.
            int size = UIUtils.getDiments(R.dimen.value_60dp);
            return new int[]{size, size};
        }

        @Override
        public int[] getPosition() {
            // Placed at the left edge, at half the screen height.
            return new int[]{0, DisplayUtil.getMobileHeight() / 2};
        }

        @Override
        public int getGravity() {
            return 0;
        }

        @Override
        public void onStateChanged(FloatState state) {
            dispatchState(state);
        }

        @Override
        public void onViewClick(View view) {
            if (context != null) {
                GoActivity.newInstance().goLuckyBoxList(context, 1);
            }
        }

        @Override
        public void onReleased() {
            context = null;
        }
    }
}
