/*
 * A SurfaceView that registers itself as its holder's callback. When the surface is created, it
 * locks the canvas, rotates it 90 degrees and posts it. The change and destroy callbacks do
 * nothing.
 */
package com.hi.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 游戏旋转显示视频
 */
public class SurfaceRotate extends SurfaceView implements SurfaceHolder.Callback {
    SurfaceHolder holder;

    public SurfaceRotate(Context context){
        this(context,null);
    }

    public SurfaceRotate(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SurfaceRotate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取控制器类
        holder = getHolder();
        // Registering in the constructor lets surfaceCreated run for the first surface.
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas(); //获取画布
        canvas.rotate(90.0f);//旋转矩阵
        // Posting the canvas also releases the lock taken by lockCanvas.
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
