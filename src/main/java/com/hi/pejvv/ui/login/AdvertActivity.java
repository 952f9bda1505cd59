/*
 * Shows a full-screen advert with a skip countdown, then leaves for the main or tourist screen.
 * initViews reads the advert URL, duration and JSON from the intent extras. It shows a cached copy
 * of the image if one exists; otherwise it loads the image from the URL and starts a background
 * download. AdvertHandler drives the countdown. Message 0 is a one-second tick that lowers
 * remainingTime and refreshes the skip label. Message 1 calls jumpToMain. Tapping the label posts
 * message 1 early. Tapping the image may open a web page instead, and either way the countdown is
 * cancelled before the screen finishes.
 */
package com.hi.pejvv.ui.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.service.DownloadImageService;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.BitmapUtils;
import com.hi.pejvv.util.FileUtil;
import com.hi.pejvv.util.StatusBarUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.Md5Utils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdvertActivity extends BaseNormalActivity implements
        View.OnClickListener {
    /**
     * Carries the countdown tick (what 0) and the leave-screen message (what 1); onClick and
     * onDestroy remove them by these codes.
     */
    private AdvertHandler handler;
    private ImageView advertImage;
    private TextView advertText;
    private String advertUrl;
    /**
     * Milliseconds left, lowered by 1000 per tick; the label shows it divided by 1000, so 2500
     * displays as 2.
     */
    private int remainingTime;
    /**
     * Parsed from the "jsondata" extra; onClick reads redirectionEnable, title and redirectionUrl
     * from it.
     */
    private JSONObject advertData;
    private ProgressBar progressBar;

    @Override
    protected void initViews() {
        try {
            Bundle bundle = getIntent().getExtras();
            advertUrl = bundle.getString("advertUrl");
            remainingTime = bundle.getInt("advertTime");
            String jsonStr = bundle.getString("jsondata");
            advertData = FaseJsonUtils.toJSON(jsonStr);
            // A missing or zero advertTime extra gives a three-second countdown.
            if (remainingTime == 0) {
                remainingTime = 3000;
            }

            advertText = getViewById(R.id.advertText);
            advertImage = getViewById(R.id.advertImageView);
            progressBar = getViewById(R.id.advertProgress);

            // The cache name is the MD5 of the URL, so one advert URL always maps to the same file
            // in the advertFile folder that the download service is asked to fill.
            String fileName = Md5Utils.md5(advertUrl);
            File folder = FileUtil
                    .create("advertFile");

            File imageFile = new File(folder.getAbsoluteFile(), fileName);
            // A cached file is decoded and shown directly; otherwise the image loads from the URL
            // with advert_background as placeholder.
            if (imageFile.exists()) {
                Bitmap bitmap = BitmapUtils.filtToBitmap(imageFile
                        .getAbsolutePath());
                GlideUtils.loadBitmapImage(this, bitmap, advertImage);
            } else {
                GlideUtils.loadTypedImage(this, advertUrl, advertImage,
                        R.mipmap.advert_background);

                // 下载广告图片
                DownloadImageService.startDownload(this, advertUrl,
                        "advertFile", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs after the block above even when it threw, so the skip label and the first tick
            // are still set up.
            handler = new AdvertHandler(this);
            advertText.setVisibility(View.VISIBLE);
            updateSkipText();

            // 跳过界面定时器
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void initListener() {
        advertText.setOnClickListener(this);
        advertImage.setOnClickListener(this);
    }

    private void updateSkipText() {
        // Text is skip string, whole seconds, seconds string; integer division drops any
        // remainder.
        advertText.setText(getString(R.string.advert_jump_over)
                + (remainingTime / 1000) + getString(R.string.advert_seconds));
    }

    @Override
    protected int getContentView() {
        return R.layout.act_advert;
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.newInstance().setStatubarImage(this);
    }

    @Override
    protected void processLogics(Bundle bundle) {
    }

    @Override
    public void releaseStatusBar() {
        super.releaseStatusBar();
        StatusBarUtils.newInstance().release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertImageView:// 广告
                // Only an advert with redirectionEnable true reacts to a tap. Removing message 0
                // before finish stops the countdown from also opening the main screen.
                if (advertData != null) {
                    boolean redirectionEnable = advertData
                            .optBoolean("redirectionEnable");
                    if (redirectionEnable) {
                        String title = advertData.optString("title");
                        if (TextUtils.isEmpty(title)) {
                            title = UIUtils.getString(R.string.app_name);
                        }
                        String url = advertData.optString("redirectionUrl");
                        GoActivity.newInstance().goWebView(this, title, url,
                                4);
                        handler.removeMessages(0);
                        finish();
                    }
                }
                break;
            case R.id.advertText:// 跳转到主页面
                // Skipping swaps the label for the progress bar, cancels the tick and leaves
                // through message 1 one second later.
                progressBar.setVisibility(View.VISIBLE);
                advertText.setVisibility(View.GONE);
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(1, 1000);

                break;
        }
    }

    private class AdvertHandler extends Handler {
        private WeakReference<AdvertActivity> activityRef;

        public AdvertHandler(AdvertActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores messages once the weakly held activity is gone.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                // Example with 3000: ticks at 1, 2 and 3 seconds show 2, 1 and 0; the tick that
                // reaches 0 posts message 1, which leaves four seconds after start.
                case 0:
                    remainingTime = remainingTime - 1000;
                    updateSkipText();
                    if (remainingTime <= 0) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    jumpToMain();
                    break;
            }
        }

    }

    /**
     * 跳到主页面
     */
    private void jumpToMain() {
        // Users without a login go to the tourist screen, logged-in users to MainActivity; this
        // screen finishes in both cases so back does not return to the advert.
        if (!UserSession.isLoggedIn()) {
            GoActivity.newInstance().goTourist(this);
        } else {
            openActivity(MainActivity.class);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes both message types so no pending tick or jump runs after the activity is gone.
        super.onDestroy();
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

}
