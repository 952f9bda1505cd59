/*
 * Shows a full-screen advert image loaded from a URL passed in the launching Intent, with a label
 * that counts down the seconds left. BaseActivity calls readExtras, then initView, then
 * initListener, so the layout and extras exist before views are looked up and the timer starts.
 * When the countdown ends or the label is tapped, jumpToNext picks the next screen from the stored
 * auid and closes this one. onDestroy cancels the timer so its callbacks stop touching views once
 * the activity is gone.
 */
package com.hi.pejvv.ui.advert;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.login.InviteCodeActivity;
import com.hi.pejvv.logging.LogUtils;

import java.lang.ref.WeakReference;

public class AdvertActivity extends BaseActivity implements View.OnClickListener {

    private TextView advertText;
    private ImageView advertImage;
    private String advertUrl;
    /**
     * Countdown length in milliseconds, read from the "advertTime" extra and also decremented by
     * UpdateHandler.
     */
    private int remainingTime;

    private SkipTimer skipTimer;
    private UpdateHandler updateHandler;

    @Override
    protected void onPreInit(Bundle savedInstanceState) {

    }

    @Override
    protected void readExtras() {
        // The layout is set here, not in initView, because readExtras runs first and the findView
        // calls in initView need the inflated views.
        setContentView(R.layout.act_advert);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        advertUrl = bundle.getString("advertUrl");
        LogUtils.d("3.mUrl:" + advertUrl);
        // Bundle.getInt returns 0 when the key is absent, so a missing extra and an explicit 0
        // both fall through to the default below.
        remainingTime = bundle.getInt("advertTime");

        if (remainingTime == 0) {
            // A zero length becomes 4000 ms, which gives four one-second ticks before onFinish.
            remainingTime = 4 * 1000;
        }

    }

    @Override
    protected void initView() {
        advertText = (TextView) findView(R.id.advertText);
        advertImage = (ImageView) findView(R.id.advertImageView);
        Glide.with(this)
                .load(advertUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.mipmap.common_bg)
                .placeholder(R.mipmap.common_bg)
                .into(advertImage);

        // The timer ticks every 1000 ms. onTick shows whole seconds by integer division, so 2500
        // ms left displays as 2.
        skipTimer = new SkipTimer(remainingTime,1000);
        skipTimer.start();
    }

    @Override
    protected void initListener() {
        advertText.setOnClickListener(this);
        advertImage.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertText:
                // Calling onFinish directly runs jumpToNext at once. cancel then stops the running
                // timer so it cannot tick or finish again. Taps on the image reach the default
                // branch and do nothing.
                skipTimer.onFinish();
                skipTimer.cancel();
                break;
            default:
                break;
        }
    }

    // Countdown handler; never instantiated here
    private class UpdateHandler extends Handler {
        /**
         * The activity is held weakly so a pending message does not keep a destroyed activity
         * alive. The null check below skips the work once the activity has been collected.
         */
        private WeakReference<AdvertActivity> activityRef;

        public UpdateHandler(AdvertActivity activity) {
            this.activityRef = new WeakReference<AdvertActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef.get() != null) {
                // Each message takes one second off the shared remainingTime. The label shows
                // msg.arg1 instead, so the sender supplies the shown value in milliseconds.
                remainingTime -= 1 * 1000;
                advertText.setText("倒计时" + msg.arg1/1000 + "秒");

                // Only an exact zero stops the messages and navigates. For example, 4000 reaches
                // zero after four messages.
                if (remainingTime == 0) {
                    updateHandler.removeMessages(0);
                    jumpToNext();
                }
            }

        }
    }

    /**
     * Both timer expiry and the skip tap end here. TextUtils.isEmpty treats null and "" alike, so
     * a missing auid opens InviteCodeActivity. Otherwise the auid is stored in AppConfig.auid
     * before MainActivity opens.
     */
    private void jumpToNext() {
        String auid = AppConfig.globalPath.getAuid();
        LogUtils.debug("get auid is " + auid + "==hostUrl is===" + AppConfig.globalPath.getHostUrl());
        if (TextUtils.isEmpty(auid)) {
            openActivity(InviteCodeActivity.class);
        } else {
            AppConfig.auid = auid;
            openActivity(MainActivity.class);
        }
        // Finishing takes the advert off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }


    private class SkipTimer extends CountDownTimer{

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and
         *                          {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SkipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtils.d("跳过 " + millisUntilFinished / 1000);
            advertText.setText("跳过  " + millisUntilFinished/1000 + "秒");

        }

        @Override
        public void onFinish() {
            jumpToNext();
        }
    }


}
