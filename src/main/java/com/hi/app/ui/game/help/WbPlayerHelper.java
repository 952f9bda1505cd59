/*
 * Wraps a VideoPlayer bound to one SurfaceView. The play methods forward a stream URL to it,
 * playWithTitle also records the URL and title, and updateVisibility shows the surface only for
 * the recorded URL. release frees whichever players exist.
 */
package com.hi.app.ui.game.help;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.example.qiniuvideo.VideoPlayer;
import com.hi.pejvv.logging.LogUtils;

public class WbPlayerHelper {
    private VideoPlayer player;
    private VideoPlayer backupPlayer;
    private Context context;
    private SurfaceView surfaceView;
    private SurfaceView secondSurfaceView;
    private String tag = "GameWbPlayerHelp";
    private String currentUrl = null;
    private String currentTitle = null;

    public WbPlayerHelper(Context context, SurfaceView surfaceView,SurfaceView secondSurfaceView) {
        this.player = new VideoPlayer(context, surfaceView);
        this.context = context;
        this.surfaceView = surfaceView;
        this.secondSurfaceView = secondSurfaceView;
    }

    /**
     * The url and title are recorded even when there is no player, and updateVisibility later
     * compares against this url.
     */
    public void playWithTitle(String url, String title) {
        this.currentUrl = url;
        this.currentTitle = title;
        if (player != null) {
            player.play(url);
        }
    }

    public void setVisibility(int visibility) {
        surfaceView.setVisibility(visibility);

    }

    /**
     * playUrl leaves currentUrl unchanged, so only playWithTitle decides which url makes the
     * surface visible.
     */
    public void updateVisibility(String url) {
        try {
            if (player != null) {
                // A null url throws here, and the catch prints the stack trace and leaves the
                // visibility as it was.
                if (url.equals(currentUrl)) {
                    LogUtils.log("url", "显示switch url");
                    surfaceView.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.log("url", "隐藏switch url");
                    // INVISIBLE hides the surface but keeps its space in the layout.
                    surfaceView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playUrl(String url) {
        if (player != null) {
            player.play(url);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
        }
        if (backupPlayer != null) {
            backupPlayer.release();
        }
    }
}
