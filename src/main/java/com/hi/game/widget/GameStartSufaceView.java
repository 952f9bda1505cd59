/*
 * Plays a fixed 36-frame start animation on a translucent SurfaceView placed over the window.
 * Creating the surface sets drawing and starts a thread that runs the loop in run, drawing one
 * frame per pass until the list is used up, then stopping and calling the listener's onFinish on
 * that thread. Destroying the surface or calling setDrawing(false) ends the loop early without
 * onFinish.
 */
package com.hi.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;

public class GameStartSufaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private String TAG = "GameStartSufaceView";
	private int[] frameIds = null;
	private int screenHeight;
	private int screenWidth;
	/**
	 * drawing is set by the surface callbacks and setDrawing and polled by the drawing thread.
	 */
	private SurfaceHolder holder = null;
	private boolean drawing = false;
	/**
	 * Never reset, so after the last frame a recreated surface finishes at once and calls onFinish
	 * again.
	 */
	private int frameIndex = 0;

	private Paint paint;

	private ImageViewListener listener;

	public GameStartSufaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public GameStartSufaceView(Context context) {
		this(context, null);
	}

	public GameStartSufaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
		// 设置动画的帧图片
		frameIds = new int[] { R.drawable.readygo_01, R.drawable.readygo_02, R.drawable.readygo_03, R.drawable.readygo_04, R.drawable.readygo_05, R.drawable.readygo_06, R.drawable.readygo_07, R.drawable.readygo_08, R.drawable.readygo_09
				, R.drawable.readygo_10, R.drawable.readygo_11, R.drawable.readygo_12, R.drawable.readygo_13, R.drawable.readygo_14, R.drawable.readygo_15, R.drawable.readygo_16, R.drawable.readygo_17, R.drawable.readygo_18, R.drawable.readygo_19
				, R.drawable.readygo_20, R.drawable.readygo_21, R.drawable.readygo_22, R.drawable.readygo_23, R.drawable.readygo_24, R.drawable.readygo_25, R.drawable.readygo_26, R.drawable.readygo_27, R.drawable.readygo_28, R.drawable.readygo_29

				, R.drawable.readygo_30, R.drawable.readygo_31, R.drawable.readygo_32, R.drawable.readygo_33, R.drawable.readygo_34, R.drawable.readygo_35, R.drawable.readygo_36 };
		holder = this.getHolder();
		holder.addCallback(this);
		// 获取屏幕的宽高
		screenWidth = DisplayUtil.getMobilleWidth();
		screenHeight = DisplayUtil.getMobileHeight();

		paint = new Paint();
		paint.setColor(Color.TRANSPARENT);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		// Placing the surface on top, together with a translucent format, lets the frames overlay
		// the rest of the window.
		setZOrderOnTop(true);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawing = true;
		new Thread(this).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		drawing = false;
	}

	public void setDrawing(boolean drawable) {
		drawing = drawable;

	}

	@Override
	public void run() {

		while (drawing) {
			if (frameIndex < frameIds.length) {
				drawFrame();
			} else {
				drawing = false;
				if (listener != null) {
					listener.onFinish();
				}
				break;
			}

		}
	}

	private void drawFrame() {
		try {

			// The 5 ms pause plus decoding set the pacing; no fixed frame rate is kept.
			Thread.sleep(5);
			// Each pass decodes its frame anew from resources.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), frameIds[frameIndex]);
			// 每次绘制前都需要锁定SurfaceView内部的画布，绘制完后再解锁画布并提交修改内容。
			Canvas canvas = holder.lockCanvas();
			// lockCanvas returns null when the surface is unavailable; frameIndex then stays put
			// and the same frame is tried on the next pass.
			if (canvas != null) {
				Rect dst1 = new Rect();
				Rect src1 = new Rect();
				Log.e(TAG, "开始01:" + screenWidth + "\t" + screenHeight + "\t" + bitmap.getWidth() + "\t" + bitmap.getHeight());
				dst1.set(0, 0, screenWidth, screenHeight);
				src1.set(0, 0, screenWidth, screenHeight);

				// CLEAR mode wipes the previous frame to full transparency before the bitmap is
				// drawn unscaled at the top-left corner.
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				canvas.drawBitmap(bitmap, 0, 0, null);
				frameIndex++;
				Log.e(TAG, "结束02");
				holder.unlockCanvasAndPost(canvas);
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * onFinish runs on the drawing thread, not the UI thread.
	 */
	public interface ImageViewListener {
		void onStart();

		void onFinish();
	}

	public void setOnImageViewListener(ImageViewListener listener) {
		this.listener = listener;
	}
}
