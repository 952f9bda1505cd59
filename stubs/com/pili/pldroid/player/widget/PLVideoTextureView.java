// Stand-in for Qiniu PLDroidPlayer's PLVideoTextureView (not served; the real player decodes the stream in its native library, which this machine lacks).
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

/**
 * An empty video view: it follows start, pause and stop in its player state, but decodes and
 * shows no picture, so it calls none of its listeners.
 */
public class PLVideoTextureView extends FrameLayout {
    private PlayerState state = PlayerState.IDLE;
    private String videoPath;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The options are ignored; the library's view hands them to its player, for example the
     * prepare timeout or live-stream mode.
     */
    public void setAVOptions(AVOptions options) {
    }

    public void setVideoPath(String path) {
        videoPath = path;
        state = PlayerState.PREPARING;
    }

    public void start() {
        if (videoPath != null) {
            state = PlayerState.PLAYING;
        }
    }

    public void pause() {
        if (state == PlayerState.PLAYING) {
            state = PlayerState.PAUSED;
        }
    }

    public void stopPlayback() {
        state = PlayerState.IDLE;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public void setBufferingIndicator(View view) {
    }

    public void setCoverView(View view) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public void setDisplayOrientation(int degrees) {
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
    }
}
