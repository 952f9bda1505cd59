/*
 * Callback that WbsPlayer.notifyProgress invokes with a progress value once a listener is set.
 */
package com.brinotor.wbs;

/**
 * 进度回调
 */
public interface ProgressListener {
    void onProgress(int progress);
}
