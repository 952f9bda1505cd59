/*
 * Hosts a CloudDrawer on a SurfaceView and drives it from its own thread. setNightMode, or either
 * theme method, must come first: it picks the two images and the background colour and registers
 * the surface callback, and without it holder stays null and drawFrame does nothing. When the
 * surface is created, surfaceCreated builds the drawer and paints one static frame. setIsRun(true)
 * then starts a thread whose loop calls drawFrame until isRun is false, each frame passing the
 * current speed to the drawer before clearing, drawing, updating and posting.
 */
package com.hi.pejvv.ui.account.gift.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hi.game.R;
import com.hi.pejvv.util.UIUtils;

public class CloudGameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private String tag = "CloudGameView";

    private int scrollAll;

    private int cloudResId = 0;//与背景使用的资源
    private int bgResId = 0;
    private SurfaceHolder holder;
    private Canvas canvas;

    private Paint paint;

    private CloudDrawer cloudDrawer;
    /**
     * Raw speed set from outside and handed to CloudDrawer.setSpeed on every frame;
     * setIsRun(false) and release set it to zero.
     */
    private int speed;

    /**
     * Loop condition of run; false ends the drawing thread after its current frame.
     */
    private boolean isRun = true;
    /**
     * When false, drawFrame returns without locking the canvas, so drawing pauses while the thread
     * keeps looping.
     */
    private boolean isGame = true;
    private boolean isNight = false;

    private int backgroundColor = 0;

    public CloudGameView(Context context) {
        this(context, null);
    }

    public CloudGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置日间或夜间模式
     *
     * @param isNight 是否夜间模式
     */
    public void setNightMode(boolean isNight) {
        Log.e(tag, "type:" + isNight);
        this.isNight = isNight;
        if (isNight) {
            setNightTheme();
        } else {
            setDayTheme();
        }
    }

    /**
     * 日間模式
     */
    public void setDayTheme() {
        // cloudResId becomes the drawer's bgBitmap and bgResId its topBitmap.
        cloudResId = R.mipmap.gift_day_cloud01;
        bgResId = R.mipmap.gift_day_cloud02;
        bgResId = R.mipmap.common_bg_other;
        holder = getHolder();
        holder.addCallback(this);
        backgroundColor = UIUtils.getColor(R.color.transparent);
    }

    /**
     * 設置夜間模式
     */
    public void setNightTheme() {
        cloudResId = R.mipmap.gift_night_01;
        bgResId = R.mipmap.gift_night_02;
        holder = getHolder();
        holder.addCallback(this);
        backgroundColor = UIUtils.getColor(R.color.gift_night_bg);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(tag, "surfaceCreated");
        canvas = holder.lockCanvas();
        initDrawing();
        this.holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e(tag, "surfaceChanged:");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e(tag, "surfaceDestroyed:");
    }

    private void initDrawing() {
        paint = new Paint();
        paint.setColor(backgroundColor);
        cloudDrawer = new CloudDrawer(getContext(), cloudResId, bgResId, this.isNight);
        drawStatic();
    }

    @Override
    public void run() {
        while (isRun) {
            drawFrame();
        }
    }

    private boolean lastIsRun;
    private Thread drawThread;

    /**
     * 加载游戏背景
     */
    private void drawStatic() {
        // The drawer's speed is still zero here, so this update moves nothing.
        canvas.drawColor(backgroundColor);
        cloudDrawer.draw(canvas);
        cloudDrawer.update();
    }

    /**
     * A call with true starts a drawing thread only when no drawing thread is still running.
     */
    public void setIsRun(boolean isRun) {
        this.isRun = isRun;
        if (isRun != lastIsRun) {
            if (isRun) {
                Log.e("MyGift", "setIsRun:\tisRun:" + isRun + "\tlastIsRun:" + lastIsRun);
            }
        }
        if (isRun) {
            if (drawThread == null || !drawThread.isAlive()) {
                drawThread = new Thread(this);
                drawThread.start();
            }
        } else {
            // Stopping also zeroes speed, so a restart begins stationary until setSpeed is called
            // again.
            speed = 0;
        }
        lastIsRun = isRun;
    }

    public void drawFrame() {
        try {
            //先判空
            if (cloudDrawer == null || holder == null || !isGame) {
                return;
            } else {
                if (holder != null) {
                    canvas = holder.lockCanvas();
                } else {
                    return;
                }
            }
            if (canvas != null) {
                synchronized (holder) {
                    // The drawer's speed is refreshed every frame, so a call to setSpeed on this
                    // view takes effect on the next frame.
                    cloudDrawer.setSpeed(speed);
                    canvas.drawColor(backgroundColor);
                    cloudDrawer.draw(canvas);
                    cloudDrawer.update();
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setIsGame(boolean isGame) {
        this.isGame = isGame;
    }

    public void setScrollAll(int scrollAll) {
        this.scrollAll = scrollAll;
    }

    /**
     * 释放内存
     */
    public void release() {
        // Clearing isRun ends the thread's loop, and nulling cloudDrawer makes any frame still in
        // progress return early.
        isRun = false;
        speed = 0;
        if (cloudDrawer != null) {
            cloudDrawer.release();
            cloudDrawer = null;
        }
    }
}
