// Stand-in for the local qiniuvideo module's VideoPlayer (not in the first commit; a native stream player, which this machine lacks).
package com.example.qiniuvideo;

import android.content.Context;
import android.view.SurfaceView;

/** A player bound to a surface that plays nothing: the surface stays as it is. */
public class VideoPlayer {
    public VideoPlayer(Context context, SurfaceView surfaceView) {
    }

    public void play(String url) {
    }

    public void release() {
    }
}
