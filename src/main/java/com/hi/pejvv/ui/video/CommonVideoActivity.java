/*
 * Plays a single video from the "videoPath" intent extra in a PLVideoTextureView, showing a cover
 * picture from "imagePath" until the first frame is drawn. Playback is configured and started from
 * bindViews through startPlayer, so it begins as soon as the views are found; loadContent does
 * nothing. The info listener swaps the cover and loading views for the video on first render, and
 * the error listener hides the loading view. Playback follows the lifecycle: paused in onPause,
 * started in onResume, and stopped through stopPlayer on the back key and in onDestroy, which also
 * restores the cover and loading views.
 */
package com.hi.pejvv.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class CommonVideoActivity extends BaseActivity {
    private LinearLayout backLayout, loadingView;
    private PLVideoTextureView videoView;
    private Context context;
    /**
     * Both are set from intent extras in readExtras and become null if an extra is missing.
     */
    private String videoPath = "", imagePath = "";
    private ImageView coverImage;
    /**
     * Advanced by 90 degrees on every startPlayer call and wrapped at 360.
     */
    private int rotation = 0;

    @Override
    protected void readExtras() {
        // The layout must be in place before bindViews looks up the views.
        setContentView(R.layout.activity_common_video);
        this.context = this;
        this.videoPath = getIntent().getStringExtra("videoPath");
        this.imagePath = getIntent().getStringExtra("imagePath");
        LogUtils.debug("_videoPath==" + videoPath);
        LogUtils.debug("_pic==" + imagePath);
    }

    @Override
    protected void bindViews() {
        backLayout = (LinearLayout) findView(R.id.common_title_go_back_layout);
        videoView = (PLVideoTextureView) findView(R.id.common_live_video_view);
        loadingView = (LinearLayout) findView(R.id.common_live_loadingView);
        coverImage = (ImageView) findView(R.id.common_live_video_image);
        // The loading layout and cover image are handed to the player view as its buffering
        // indicator and cover.
        videoView.setBufferingIndicator(loadingView);
        videoView.setCoverView(coverImage);
        // Glide shows the launcher icon while the cover loads from imagePath.
        Glide.with(context).load(imagePath).placeholder(R.drawable.ic_launcher)
                .into(coverImage);
        // Playback starts while views are bound, before bindListeners attaches the back-button
        // handler.
        startPlayer();
    }

    @Override
    protected void bindListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before the activity finishes.
                videoView.stopPlayback();
                finish();
            }
        });
    }

    @Override
    protected void loadContent(Bundle savedInstanceState) {

    }


    public void startPlayer() {
        try {
            AVOptions options = new AVOptions();
            // the unit of timeout is ms
            options.setInteger("timeout", 10 * 1000);
            // 0 -> software decoding
            options.setInteger("mediacodec", 0);
            videoView.setAVOptions(options);
            videoView.setDisplayAspectRatio(2);
            // First call: (0 + 90) % 360 = 90; a second call gives 180, and the fourth wraps back
            // to 0.
            rotation = (rotation + 90) % 360;
            videoView.setDisplayOrientation(rotation);


            videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(PLMediaPlayer plMediaPlayer) {
                    LogUtils.debug("video===Play Completed !");
                }
            });
            videoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(PLMediaPlayer player, int errorCode) {
                    // Codes -3 and -2 are logged with the messages shown; any other code is logged
                    // as unknown.
                    switch (errorCode) {

                        case -3:
                            LogUtils.debug("video===IO Error");
                            break;
                        case -2:
                            LogUtils.debug("video===failed to open player ");
                            break;
                        default:
                            LogUtils.debug("video===unknown error ");
                            break;
                    }
                    // Whatever the code, the loading view is hidden on the UI thread, and
                    // returning true marks the error as handled by this listener.
                    HandlerUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                    return true;
                }
            });
            videoView.setOnBufferingUpdateListener(new PLMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(PLMediaPlayer player, int precent) {
                    LogUtils.debug("video===onBufferingUpdate: " + precent);
                }
            });
            videoView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
                    LogUtils.debug("video===onVideoSizeChanged: width = " + width + ", height = " + height);
                }
            });
            videoView.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(PLMediaPlayer player, int what, int extra) {
                    // Only code 3, logged as the first video render, changes the UI; codes 10003,
                    // 802 and 200 are only logged and others are ignored.
                    switch (what) {
                        case 3:
                            LogUtils.info("video===First video render time: " + extra + "ms");
                            // On the first rendered frame the loading view and cover are hidden
                            // and the video view shown.
                            HandlerUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.setVisibility(View.GONE);
                                    coverImage.setVisibility(View.GONE);
                                    videoView.setVisibility(View.VISIBLE);
                                }
                            });
                            break;
                        case 10003:
                            LogUtils.info("video===Gop Time: " + extra);
                            break;
                        case 802:
                            LogUtils.info("video===Hardware decoding failure, switching software decoding!");
                            break;
                        case 200:
                            LogUtils.info("video===Connected !");
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            // All listeners are attached before the path is set and playback starts, so callbacks
            // from this start reach them.
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoPath);
            videoView.start();
        } catch (Exception e) {
            LogUtils.debug("初始化视频异常==" + e.toString());
        }
    }

    public void stopPlayer() {
        // Puts the views back to their pre-playback state and stops the stream, posted to the UI
        // thread through HandlerUtil.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                videoView.stopPlayback();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs after a back-key press that already called stopPlayer, so stopping happens
        // twice in that case.
        stopPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground and restarts in onResume.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the player and then lets the default handling close the screen; other keys
        // return false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopPlayer();
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
