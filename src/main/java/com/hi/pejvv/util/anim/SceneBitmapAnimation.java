/*
 * Plays a frame animation on an ImageView by posting Runnables with postDelayed, where each
 * Runnable shows one bitmap and posts the next. Each constructor shows frame 0 at once, calls
 * onAnimStart if a listener is already set, and schedules frame 1, so the first delay elapses
 * before the second frame appears. play loops with a delay per frame, playConstant loops with one
 * delay and an optional longer wait, and playConstantOne stops at the last frame.
 */
package com.hi.pejvv.util.anim;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 场景动画类
 */
public class SceneBitmapAnimation {
    /**
     * Delay in milliseconds before showing frame i. It needs an entry for every frame, and index 0
     * is used each time the loop wraps around.
     */
    private int[] mDurations; // 动画中每帧的时间
    private ImageView mImageView;
    private Bitmap[] mFrameRess;// 动画中的资源图片
    private int mLastFrameNo;// 最后一帧的下标
    private int mDuration;// 每帧等待时间,应用在FrameRess相同的计时动画
    /**
     * Set only by the breakDelay constructor. Elsewhere it stays 0, so playConstant uses mDuration
     * for every frame.
     */
    private long mBreakDelay; //播放完成到再此播放的等待时间
    private SceneAnimationCallBack mListener;

    public interface SceneAnimationCallBack {
        //回调函数
        void onAnimStart();
        void onAnimEnd();
    }

    /**
     * 设置一个序列帧的动画
     * @param pImageView 用于放置动画图片的ImageView对象
     * @param pFrameRess 用于帧动画的资源图片集合，集合中的图片的帧显示顺序即为在数组中的顺序
     * @param pDurations 每一帧播放的时间
     */
    public SceneBitmapAnimation(ImageView pImageView, Bitmap[] pFrameRess, int[] pDurations) {
        mImageView = pImageView;
        mFrameRess = pFrameRess;
        mDurations = pDurations;
        // The chain starts at frame 1, so the array needs at least two frames or the first
        // Runnable indexes past the end.
        mLastFrameNo = mFrameRess.length - 1;
        mImageView.setImageBitmap(mFrameRess[0]);
        if (mListener != null) {
            mListener.onAnimStart();
        }
        play(1);
    }

    /**
     * 设置一个等帧数等间隔的的动画,动画会循环播放
     * @param pImageView 用于放置动画图片的ImageView对象
     * @param pFrameRess 用于帧动画的资源图片集合，集合中的图片的帧显示顺序即为在数组中的顺序
     * @param pDuration 每一帧播放的时间
     */
    public SceneBitmapAnimation(ImageView pImageView, Bitmap[] pFrameRess, int pDuration) {
        mImageView = pImageView;
        mFrameRess = pFrameRess;
        mDuration = pDuration;
        mLastFrameNo = mFrameRess.length - 1;
        mImageView.setImageBitmap(mFrameRess[0]);
        if (mListener != null) {
            mListener.onAnimStart();
        }
        playConstant(1);
    }

    /**
     * 设置一个等帧数等间隔的的动画,动画只播放1次
     * @param pImageView 用于放置动画图片的ImageView对象
     * @param pFrameRess 用于帧动画的资源图片集合，集合中的图片的帧显示顺序即为在数组中的顺序
     * @param pDuration 每一帧播放的时间
     * @param loopOne 未使用
     * @param listener 回调接口，可为null
     */
    public SceneBitmapAnimation(ImageView pImageView, Bitmap[] pFrameRess, int pDuration, boolean loopOne, SceneAnimationCallBack listener) {
        mImageView = pImageView;
        mFrameRess = pFrameRess;
        mDuration = pDuration;
        mLastFrameNo = mFrameRess.length - 1;
        // The listener is stored before the start callback so that onAnimStart fires right here
        // and onAnimEnd can fire later.
        mListener = listener;
        mImageView.setImageBitmap(mFrameRess[0]);
        if (mListener != null) {
            mListener.onAnimStart();
        }
        playConstantOne(1);
    }

    /**
     * 设置一个等帧数等间隔的的动画,动画会循环播放
     * @param pImageView 用于放置动画图片的ImageView对象
     * @param pFrameRess 用于帧动画的资源图片集合，集合中的图片的帧显示顺序即为在数组中的顺序
     * @param pDuration 每一帧播放的时间
     * @param breakDelay 每一次循环结束后等待再次循环时间
     * @param listener 回调接口，可为null
     */
    public SceneBitmapAnimation(ImageView pImageView, Bitmap[] pFrameRess, int pDuration, long breakDelay, SceneAnimationCallBack listener) {
        mImageView = pImageView;
        mFrameRess = pFrameRess;
        mDuration = pDuration;
        mLastFrameNo = mFrameRess.length - 1;
        mBreakDelay = breakDelay;
        mListener = listener;
        mImageView.setImageBitmap(mFrameRess[0]);
        if (mListener != null) {
            mListener.onAnimStart();
        }
        playConstant(1);
    }

    //按帧序列播放动画
    private void play(final int pFrameNo) {
        // Each Runnable shows its frame and then schedules the next one from inside run, so only
        // one post is pending at a time.
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageView.setImageBitmap(mFrameRess[pFrameNo]);
                // After the last frame, the chain goes back to 0 and never ends on its own.
                if (pFrameNo == mLastFrameNo) {
                    play(0);
                } else {
                    play(pFrameNo + 1);
                }
            }
        }, mDurations[pFrameNo]);

    }
    //循环播放动画，最后一帧可等待mBreakDelay
    private void playConstant(final int pFrameNo) {
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageView.setImageBitmap(mFrameRess[pFrameNo]);
                if (pFrameNo == mLastFrameNo) {
                    playConstant(0);
                } else {
                    playConstant(pFrameNo + 1);
                }
            }
        }, (pFrameNo==mLastFrameNo && mBreakDelay > 0) ? mBreakDelay:mDuration);

    }
    //循环播放动画一次
    private void playConstantOne(final int pFrameNo) {
        mImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageView.setImageBitmap(mFrameRess[pFrameNo]);
                // No further post is made, so the last frame stays shown, and onAnimEnd fires as
                // soon as that frame is set.
                if (pFrameNo == mLastFrameNo) {
                    if (mListener != null) {
                        mListener.onAnimEnd();
                    }
                } else {
                    playConstantOne(pFrameNo + 1);
                }
            }
        }, mDuration);

    }
}
