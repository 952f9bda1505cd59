/*
 * An image view that, on each draw, paints the launcher icon at the top-left, has mAnim draw at
 * 100,100 on the same canvas, and then draws its own image on top.
 */
package com.hi.pejvv.util.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;

import com.hi.game.R;

public class DrawAnimImageView extends AppCompatImageView{
	private Context mContext;
	private Bitmap mMapImage = null;
	private Paint mPaint = null;
	
	//这里可设置自己的资源
	private int[] iconIds = null;
	
	//封装好的动画类
	private DrawBitmapAnimation mAnim;
	
	public DrawAnimImageView(Context context) {
		super(context);
		mContext = context;
		
		mAnim = new DrawBitmapAnimation(context, iconIds, false);
		mPaint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//绘制底图,
		mMapImage = DrawBitmapAnimation.ReadBitMap(mContext, R.mipmap.ic_launcher);
		canvas.drawBitmap(mMapImage, 0, 0, mPaint);
		canvas.save();
		this.mAnim.DrawAnim(canvas, mPaint, 100, 100);
		super.onDraw(canvas);
		// invalidate inside onDraw asks for the next draw, so drawing repeats continuously and the
		// base bitmap is read again on every pass.
		invalidate();
	}
}
