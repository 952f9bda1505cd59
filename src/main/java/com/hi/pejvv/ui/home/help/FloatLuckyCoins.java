/*
 * Configures a BaseFloatWindow for the lucky coins float, supplying its layout, size, position and
 * gravity and reacting to state changes and taps. Every state goes through the base dispatch, but
 * only while the global show flag is on and the disable flag is off. The first SHOW loads the
 * float image from the stored receiver model. Each UPDATE restarts a one-second countdown from
 * LuckyCountDownModel that prints the remaining time. When the model is loaded and its room
 * one-point flag is off, the countdown also writes the time back, then zeroes it and broadcasts
 * "updateLuckyCoin" with 101 at the end. Taps open the lucky penny screen, and onReleased clears
 * the context, the show flag and the timer.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.LuckyReceverNewModel;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import com.hi.pejvv.ui.home.floatwindow.BaseFloatWindow;
import com.hi.pejvv.ui.home.floatwindow.FloatState;
import com.hi.pejvv.util.BroadCastUtils;
import android.os.CountDownTimer;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;

/**
 * 福袋币
 */
public class FloatLuckyCoins extends BaseFloatWindow {
    private LuckyReceverNewModel receiverModel;
    private ImageView coinImage;
    private TextView timeText;
    private Context context;
    /**
     * Ensures the float image loads only once per instance, on the first SHOW that passes the
     * gate.
     */
    private boolean loaded;
    private View bgView;
    /**
     * Holds the single running countdown; UPDATE cancels it before starting a new one.
     */
    private CountDownTimer countDown;

    @Override
    public void onViewCreated(View view) {
        bindViews(view);
        show();
    }

    private void bindViews(View floatView) {
        coinImage = floatView.findViewById(R.id.floatCoinsImage);
        timeText = floatView.findViewById(R.id.floatCoinsTimeText);
        bgView = floatView.findViewById(R.id.floatCoinsBg);
        // 关闭悬浮按钮
        View closeView = floatView.findViewById(R.id.luckyCoinsClose);
        bindCloseClick(closeView);
        // The background starts GONE and afterwards follows setVisibility.
        setViewVisibility(bgView, View.GONE);
    }

    @Override
    public int[] getSize() {
        return new int[]{FloatLayoutConfig.aPennyWidth, FloatLayoutConfig.aPennyHeight};
    }

    @Override
    public int[] getPosition() {
        return new int[]{FloatLayoutConfig.aPennyX, FloatLayoutConfig.aPennyYOffset};
    }

    @Override
    public void setVisibility(int flagVisible) {
        super.setVisibility(flagVisible);
        setViewVisibility(bgView, flagVisible);
    }

    /**
     * 设置Context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onStateChanged(FloatState state) {
        // While the coins float is not flagged to show, or is disabled, every state is dropped,
        // including the base class dispatch.
        if (!AppConfig2.IS_LUCKY_COINS_SHOW || AppConfig2.IS_LUCKY_COINS_DISABLED) {
            return;
        }
        super.dispatchState(state);
        if (!loaded && state == FloatState.SHOW) {
            loaded = true;
            receiverModel = PreFile.readLuckyReceverNew(UIUtils.getContext());
            GlideUtils.loadTypedImage(UIUtils.getContext(), receiverModel.getOnePointFloatUrl(),
                    (View) coinImage, R.drawable.shape_gray_rect);
        }
        if (state == FloatState.UPDATE) {
            if (null != countDown) {
                countDown.cancel();
                countDown = null;
            }
            final long time = LuckyCountDownModel.newInstance().getTime();
            Log.i("floatLuckyCoins", "update time floatLuckyCoins 02 :" + time + "\tcoin:");
            // Counts down from the stored time in one-second steps. For a stored 65000 ms, ticks
            // report about 65000, 64000 and so on, and writing each value back lets the next
            // UPDATE resume from the remaining time instead of restarting.
            countDown = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeText.setText(TimeUtils.getTime(millisUntilFinished));
                    // Before the first SHOW, receiverModel is null, so the time is displayed but
                    // not written back.
                    if (null != receiverModel && !receiverModel.isRoomOnePointShow()) {
                        LuckyCountDownModel.newInstance().setTime(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    if (null != receiverModel && !receiverModel.isRoomOnePointShow()) {
                        LuckyCountDownModel.newInstance().setTime(0);
                        BroadCastUtils.sendBoradCast(context, "updateLuckyCoin", 101);
                    }
                }
            }.start();
        }
    }

    /**
     * 点击悬浮按钮
     */
    @Override
    public void onViewClick(View v) {

        Log.i("floatluckycoins", "click float btn");
        //跳转到幸运一分钱
        GoActivity.newInstance().goAPennyLucky(context, 0, LuckyPennyType.LUCKY_COIN);
    }

    /**
     * 释放资源
     */
    @Override
    public void onReleased() {
        this.context = null;
        // Clearing the global flag makes later onStateChanged calls return early.
        AppConfig2.IS_LUCKY_COINS_SHOW = false;
        if (null != countDown) {
            countDown.cancel();
            countDown = null;
        }
    }

    /**
     * 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.float_lucky_coins;
    }

    @Override
    public int getGravity() {
        return 0;
    }

}
