/*
 * Plays a frame-by-frame bitmap animation on a Canvas the caller supplies, one draw call at a
 * time. Frames come either from raw resources decoded in the constructor or from a bitmap array
 * the caller passes in. Each timed draw method renders the current frame with its own placement or
 * scaling rule, then moves the shared frameIndex on once more than FRAME_DELAY_MS has passed since
 * the last move. The animation only progresses while the caller keeps calling a draw method. A
 * non-looping animation stops drawing after its last frame and reports its start and end through
 * the optional FrameListener.
 */
package com.hi.pejvv.widget.animView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.hi.pejvv.util.DisplayUtil;

import java.io.InputStream;

public class BitmapFrameAnimation {
	
	/**
	 * Minimum gap between frame advances; the check is strictly greater, so with draws at 0, 16
	 * and 32 ms after an advance at 0, the next advance comes at 32 (32 > 30) and each frame shows
	 * for two draws.
	 */
	private static final int FRAME_DELAY_MS = 30;
	
	/**
	 * Index of the frame the next draw shows; every timed draw method reads and advances it, so
	 * mixing those methods still walks one sequence.
	 */
	private int frameIndex = 0;
	private int frameCount = 0;
	private Bitmap[] frames = null;
	/**
	 * Starts at 0, so the very first draw call always advances past frame 0 right after drawing
	 * it.
	 */
	private long lastFrameTime = 0;
	private boolean loop = false;
	/**
	 * Once true, every timed draw method returns without drawing anything.
	 */
	private boolean finished = false;
	private Context context;
	private FrameListener listener;
	private int screenWidth;

	/**
	 * All resources are decoded up front; resIds needs at least one id because the draw methods
	 * read frames[frameIndex] before any count check.
	 */
	public BitmapFrameAnimation(Context context, int[] resIds, boolean loop) {
		this.context = context;
		// 帧数
		frameCount = resIds.length;
		frames = new Bitmap[frameCount];
		for (int i = 0; i < frameCount; i++) {
			frames[i] = loadBitmap(context, resIds[i]);
		}
		this.loop = loop;
		screenWidth = DisplayUtil.getMobileWidth(this.context);
	}

	public BitmapFrameAnimation(Context context, Bitmap[] bmps, boolean loop) {
		this.context = context;
		frameCount = bmps.length;
		// The given array itself becomes the frame store, so later changes to its elements show up
		// in playback.
		frames = bmps;
		this.loop = loop;
		screenWidth = DisplayUtil.getMobileWidth(this.context);
	}

	public BitmapFrameAnimation(Context context, int[] resIds, boolean loop,
			FrameListener listener) {
		this(context, resIds, loop);
		this.listener = listener;
	}

	public BitmapFrameAnimation(Context context, Bitmap[] bmps, boolean loop,
			FrameListener listener) {
		this(context, bmps, loop);
		this.listener = listener;
	}

	/**
	 * 加载Bitmap
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public Bitmap loadBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel and has no alpha channel, so any transparency in the
		// source frames is lost.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * 将第i帧的图片绘制到(x,y)出
	 * 
	 * @param canvas
	 * @param paint
	 * @param x
	 * @param y
	 * @param index
	 *            第i帧
	 */
	public void drawFrameAt(Canvas canvas, Paint paint, int x, int y, int index) {
		// Draws any frame by index without touching frameIndex, the timer or the listener; index
		// must lie in 0..frameCount-1.
		canvas.drawBitmap(frames[index], x, y, paint);
	}

	/**
	 * 将当前帧图片绘制到(x,y)处
	 * 
	 * @param canvas
	 * @param paint
	 * @param x
	 * @param y
	 * @param isHCenter
	 *            是否相对屏幕水平居中
	 */
	public void drawFrameCentered(Canvas canvas, Paint paint, int x, int y,
			boolean isHCenter) {
		if (!finished) {
			// Fires on each draw that shows frame 0 of a non-looping animation; a looping
			// animation never gets onStart.
			if (listener != null && (!loop && frameIndex == 0)) {
				listener.onStart();
			}
			final Bitmap bitmap = frames[frameIndex];
			// x为相对图片的位置，如果选择居中则需要调整位置
			if (isHCenter) {
				// The caller's x is replaced: screenWidth 1080 and a 400-pixel frame give x = 340,
				// with integer division dropping half a pixel on odd differences.
				x = (screenWidth - bitmap.getWidth()) / 2;
			}
			canvas.drawBitmap(bitmap, x, y, paint);
			long now = System.currentTimeMillis();
			// 如果已经从上一桢绘制到现在超过 FRAME_DELAY_MS，则绘制下一桢
			if (now - lastFrameTime > FRAME_DELAY_MS) {
				frameIndex++;
				lastFrameTime = now;
				// Past the last frame, a looping animation wraps to 0 and clears finished again,
				// so only non-looping playback stays finished and fires onEnd.
				if (frameIndex >= frameCount) {
					finished = true;
					if (loop) {
						// 如果循环播放则重置状态
						finished = false;
						frameIndex = 0;
					} else {
						if (listener != null) {
							listener.onEnd();
						}
					}
				}
			}
		}
	}

	public void drawFrameInRect(Canvas canvas, Paint paint, int startX,
			int startY, int width, int height, boolean isHCenter) {
		if (!finished) {
			if (listener != null && (!loop && frameIndex == 0)) {
				listener.onStart();
			}

			final Bitmap bitmap = frames[frameIndex];
			// x为相对图片的位置，如果选择居中则需要调整位置
			int dstX = startX;
			if (isHCenter) {
				// Centering only moves the destination rect. The region of the bitmap that is
				// read still starts at startX/startY.
				dstX = (screenWidth - bitmap.getWidth()) / 2;
			}

			// Source and destination have the same size, so a width-by-height region at
			// (startX,startY) is copied one-to-one; startX 10 and width 100 read columns 10 to
			// 110.
			Rect src = new Rect();
			Rect dst = new Rect();

			src.left = startX;
			src.top = startY;
			src.right = startX + width;
			src.bottom = startY + height;

			dst.left = dstX;
			dst.top = startY;
			dst.right = dst.left + width;
			dst.bottom = dst.top + height;

			canvas.drawBitmap(bitmap, src, dst, paint);
			long now = System.currentTimeMillis();
			// 如果已经从上一桢绘制到现在超过 FRAME_DELAY_MS，则绘制下一桢
			if (now - lastFrameTime > FRAME_DELAY_MS) {
				frameIndex++;
				lastFrameTime = now;
				if (frameIndex >= frameCount) {
					// 绘制结束
					finished = true;
					if (loop) {
						// 如果循环播放则重置状态
						finished = false;
						frameIndex = 0;
					} else {
						if (listener != null) {
							listener.onEnd();
						}
					}
				}
			}
		}
	}

	public void drawFrameScaled(Canvas canvas, Paint paint, int startX,
			int startY, int width, int height, int scaleWidth, int scaleHeight) {
		if (!finished) {
			if (listener != null && (!loop && frameIndex == 0)) {
				listener.onStart();
			}

			// Stretches the width-by-height region at (startX,startY) to scaleWidth by scaleHeight
			// with the same top-left; 100x50 into 200x100 doubles both axes.
			Rect src = new Rect();
			Rect dst = new Rect();

			src.left = startX;
			src.top = startY;
			src.right = src.left + width;
			src.bottom = src.top + height;

			dst.left = startX;
			dst.top = startY;
			dst.right = dst.left + scaleWidth;
			dst.bottom = dst.top + scaleHeight;
			canvas.drawBitmap(frames[frameIndex], src, dst, paint);
			long now = System.currentTimeMillis();
			// 如果已经从上一桢绘制到现在超过 FRAME_DELAY_MS，则绘制下一桢
			if (now - lastFrameTime > FRAME_DELAY_MS) {
				frameIndex++;
				lastFrameTime = now;
				if (frameIndex >= frameCount) {
					// 绘制结束
					finished = true;
					if (loop) {
						// 如果循环播放则重置状态
						finished = false;
						frameIndex = 0;
					} else {
						if (listener != null) {
							listener.onEnd();
						}
					}
				}
			}
		}
	}
	
	public void drawFrameSized(Canvas canvas, Paint paint, int startX, int startY, int targetWidth, int targetHeight) {
		// Any exception in this block is caught below, leaving the state fields as they were when
		// it was thrown.
		try {
			if (!finished) {
				if (listener != null && (!loop && frameIndex == 0)) {
					listener.onStart();
				}
				
				final Bitmap bitmap = frames[frameIndex];
				
				Log.e("DrawAnimation02", frameIndex+"\tbm:"
						+ bitmap.getWidth() + "\t" 
						+ bitmap.getHeight() + "\t" 
						+ targetWidth + "\t" 
						+ targetHeight);
				
				Rect src = new Rect();
				Rect dst = new Rect();
				
				// Reads from (startX,startY) to the frame's bottom-right corner and draws into a
				// rectangle at the canvas origin sized as the target less half the frame; a
				// 200x100 frame with target 600x400 gives (0,0)-(500,350).
				src.left = startX;
				src.top = startY;
				src.right = bitmap.getWidth();
				src.bottom = bitmap.getHeight();
				
				dst.left = 0;
				dst.top = 0;
				dst.right = targetWidth - bitmap.getWidth() / 2;
				dst.bottom = targetHeight - bitmap.getHeight() / 2;
				
				canvas.drawBitmap(bitmap, src, dst, paint);
				
				long now = System.currentTimeMillis();
				// 如果已经从上一桢绘制到现在超过 FRAME_DELAY_MS，则绘制下一桢
				if (now - lastFrameTime > FRAME_DELAY_MS) {
					frameIndex++;
					lastFrameTime = now;
					if (frameIndex >= frameCount) {
						// 绘制结束
						finished = true;
						if (loop) {
							// 如果循环播放则重置状态
							finished = false;
							frameIndex = 0;
						} else {
							if (listener != null) {
								listener.onEnd();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// drawing errors are ignored
		}
	}
	
	public void drawFrameToSize(Canvas canvas, Paint paint, int targetWidth, int targetHeight) {
		try {
			if (!finished) {
				if (listener != null && (!loop && frameIndex == 0)) {
					listener.onStart();
				}
				
				final Bitmap bitmap = frames[frameIndex];
				
				Log.e("DrawAnimation02", frameIndex+"\tbm:"
						+ bitmap.getWidth() + "\t" 
						+ bitmap.getHeight() + "\t" 
						+ targetWidth + "\t" 
						+ targetHeight);
				
				// Stretches the whole frame to targetWidth by targetHeight at the canvas origin
				// without keeping the aspect ratio; a 200x100 frame into 400x400 is doubled across
				// and quadrupled down.
				Rect src = new Rect();
				Rect dst = new Rect();
				
				src.left = 0;
				src.top = 0;
				src.right = bitmap.getWidth();
				src.bottom = bitmap.getHeight();
				
				dst.left = 0;
				dst.top = 0;
				dst.right = targetWidth;
				dst.bottom = targetHeight;
				
				canvas.drawBitmap(bitmap, src, dst, paint);
				
				long now = System.currentTimeMillis();
				// 如果已经从上一桢绘制到现在超过 FRAME_DELAY_MS，则绘制下一桢
				if (now - lastFrameTime > FRAME_DELAY_MS) {
					frameIndex++;
					lastFrameTime = now;
					if (frameIndex >= frameCount) {
						// 绘制结束
						finished = true;
						if (loop) {
							// 如果循环播放则重置状态
							finished = false;
							frameIndex = 0;
						} else {
							if (listener != null) {
								listener.onEnd();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// drawing errors are ignored
		}
	}

	/**
	 * Both callbacks run synchronously inside the draw call, on the thread that calls it.
	 */
	public interface FrameListener {
		public void onStart();

		public void onEnd();

	}

}
