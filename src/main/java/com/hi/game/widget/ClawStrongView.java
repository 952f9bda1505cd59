/*
 * Draws a claw-game strength meter: a strip of bars scrolls away to reveal a short target block of
 * bars at a partly random column, while a center image sweeps left and right and a prompt icon
 * pulses whenever the image's span overlaps the block. setMode must come first, because it
 * measures the layout, picks and places the block, puts the prompt over it, builds the scrolling
 * rows and starts the reveal. setTranslationCenter then starts or stops the sweep. Stopping it in
 * weak mode eases the image from its last position by an offset computed against the block. Every
 * sweep frame updates the shared offsetValue, offsetType, lastOffsetType and lastHit fields.
 */
package com.hi.game.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.game.model.SignalLevel;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

public class ClawStrongView extends RelativeLayout {

	private static String TAG = "ClawStrongView";

	private View bgView;
	private LinearLayout weakScratchLayout;
	private LinearLayout indicationLayout;
	private ImageView centerImage;
	private NestedScrollView scrollView;
	private TextView promptText;
	private ImageView promptIcon;
	/**
	 * Created in measureViews, so it is null until setMode has run; besides the delayed re-arm
	 * message it carries the ready and enabled flags that gate the prompt pulse.
	 */
	private WeakHandler handler;

	/**
	 * Of these two codes only MODE_STRONG_FLAG is read here, as the message code that makes
	 * WeakHandler clear its enabled flag.
	 */
	public static final int MODE_WEAK_FLAG = 1;
	public static final int MODE_STRONG_FLAG = 2;

	private Context context;
	/**
	 * Chooses the strong or weak rules in layoutIndication, layoutPrompt and onCenterAnimEnd;
	 * stays WEAK until setMode parses a code.
	 */
	private SignalLevel mode = SignalLevel.WEAK;

	int viewWidth;
	int viewHeight;
	int rectLeft;
	int rectTop;
	int childWidth;
	int childHeight;
	/**
	 * lRectWidth is the bar strip, the view width minus rectLeft on each side; childWidth, one
	 * bar, is a nineteenth of it.
	 */
	int lRectWidth;
	/**
	 * Height of the built rows, measured at the end of buildIndicationColumns and used as the
	 * upward travel of the reveal.
	 */
	int lRectScrollHeight;
	/**
	 * Bars per full row; weakCount and strongCount are the target block's length in bars for weak
	 * and strong mode.
	 */
	int columnCount = 19;
	int weakCount = 2;
	int strongCount = 6;
	boolean translationCenter;

	int centerWidth = 0;
	/**
	 * Latest translationX of the center image, copied from the sweep animator while
	 * translationCenter is true.
	 */
	float offsetValue = 0;

	float lastOffsetValue;

	/**
	 * Set when the reveal ends, or at once if there is no indication layout; release clears it.
	 */
	public boolean finished;

	/**
	 * Zones of the sweep position assigned by onTranslationUpdate and switched on by
	 * getOffsetDifference; 0 means no zone seen yet.
	 */
	public static final int OFFSET_TYPE_1 = 1;
	public static final int OFFSET_TYPE_2 = 2;
	public static final int OFFSET_TYPE_3 = 3;
	public static final int OFFSET_TYPE_4 = 4;

	/**
	 * Left edge of the target block in view pixels, set by layoutIndication and read by
	 * layoutPrompt, buildIndicationColumns and the hit tests.
	 */
	int rectWeakLeft = 0;
	ScaleAnimation promptScaleAnim;

	ObjectAnimator centerAnimator;

	TranslateAnimation scratchAnim;

	/**
	 * strongWeakWidth is the block width in pixels and rectWeakRight its right edge; bound is also
	 * added to a translation in getRectPositions to turn it into a strip position.
	 */
	int strongWeakWidth;
	int bound;// center动画的边界
	int rectWeakRight;

	int iconWidth;// prompt的宽高
	int iconHeight;

	int offsetType;
	/**
	 * Sweep period in ms; layoutIndication raises it to 1000 in strong mode, and onCenterAnimEnd
	 * reuses it for the settle move.
	 */
	int animDuration = 700;
	private int scaleDuration = 800;
	int halfIconWidth = 20;

	/**
	 * Miss nudge returned by getOffsetDifference; layoutIndication sets it to half the center
	 * image width.
	 */
	private int offsetDistance = 50;
	/**
	 * Holds the last outer zone (2 or 4) seen, which decides the sign of a miss nudge in zones 1
	 * and 3; lastHit is the result flag of the latest getOffsetDifference call.
	 */
	private int lastOffsetType = 0;
	private boolean lastHit;

	public ClawStrongView(Context context) {
		this(context, null);
	}

	public ClawStrongView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClawStrongView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflated with no parent, so the root's layout_* attributes are dropped and addView gives
		// it default params.
		View rootView = LayoutInflater.from(context).inflate(R.layout.strong_claw_game_view, null);
		bgView = rootView.findViewById(R.id.strongBg);
		scrollView = (NestedScrollView) rootView.findViewById(R.id.strongScrollView);
		weakScratchLayout = (LinearLayout) rootView.findViewById(R.id.strongWeakScratch);
		centerImage = (ImageView) rootView.findViewById(R.id.strongCenterIv);
		promptIcon = (ImageView) rootView.findViewById(R.id.strongIconPrompt);
		promptText = (TextView) rootView.findViewById(R.id.strongTextPormpt);
		indicationLayout = (LinearLayout) rootView.findViewById(R.id.strongIndicationAll);
		addView(rootView);
	}

	private void setupViews() {
		// Order matters: measureViews sets childWidth and sizes used by every later step,
		// layoutIndication sets rectWeakLeft for layoutPrompt and buildIndicationColumns, and
		// buildIndicationColumns measures the height startScratchAnim needs.
		measureViews();
		layoutIndication();
		layoutPrompt();
		buildIndicationColumns();
		startScratchAnim();
	}

	private void measureViews() {
		viewWidth = DisplayUtil.getViewWidth(bgView);
		viewHeight = DisplayUtil.getViewHeight(bgView);
		rectLeft = UIUtils.getDiments(R.dimen.value_50dp);
		// The block's top margin and each bar's height are fixed fractions of the background
		// height.
		rectTop = (int) (viewHeight / 6.19f);

		childHeight = (int) (viewHeight / 2.78f);

		// Recreated on every setMode, so ready and enabled start as true each round.
		handler = new WeakHandler(this);

		iconWidth = DisplayUtil.getViewWidth(promptIcon);
		iconHeight = DisplayUtil.getViewHeight(promptIcon);
		// Half the prompt icon width sets the width of the two near-center zones in
		// onTranslationUpdate.
		halfIconWidth = iconWidth / 2;

		Log.i(TAG, "width 01 :" + viewWidth + "\theight:" + viewHeight + "\tleft:" + rectLeft + "\tchildHeight:" + childHeight + "\tmarginTop:" + rectTop);

		lRectWidth = viewWidth - rectLeft * 2;// 左边Indication的宽度
		// 计算左边每部分子view的宽度
		this.columnCount = 19;
		// Integer division, e.g. a 760 px strip gives 40 px bars; any remainder is left unused at
		// the right end.
		childWidth = lRectWidth / columnCount;

	}

	/***
	 * 设置信号强度模式
	 * 
	 * @param modeCode
	 */
	public void setMode(String modeCode) {
		this.mode = SignalLevel.fromCode(modeCode);
		// Shows the scrolling rows and hides the block; the reveal's end listener swaps them back.
		indicationLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
		weakScratchLayout.setVisibility(View.GONE);
		setupViews();
	}

	/****
	 * 设置按钮状态
	 * 
	 * @param bo
	 */
	public void setTranslationCenter(boolean bo) {
		// True starts a fresh endless sweep; false cancels it, which lets onCenterAnimEnd settle
		// the image in weak mode.
		this.translationCenter = bo;
		updateText();
		startCenterAnim();
	}

	private void updateText() {
		// Text changes only when the sweep starts; false keeps the previous prompt text.
		if (this.translationCenter) {
			promptText.setText(UIUtils.getString(R.string.game_strong_aim_grab_stop));
		}
	}

	private void startScratchAnim() {
		// Built once, with the lRectScrollHeight of that moment; stopAnims and release null it, so
		// a later setMode rebuilds it with a fresh height.
		if (scratchAnim == null) {
			scratchAnim = new TranslateAnimation(0, 0, 0, -lRectScrollHeight);
			scratchAnim.setDuration(1500);
			scratchAnim.setRepeatCount(0);// ->设置动画重复次数，这里的0为不重复，1为重复1次，类推
			scratchAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					Log.i(TAG, "animtion start show weak scratch ");
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The rows and their scroll container are hidden and the block shown, so only
					// the block remains on the strip.
					indicationLayout.clearAnimation();
					indicationLayout.setVisibility(View.GONE);
					scrollView.setVisibility(View.GONE);
					finished = true;

					Log.i(TAG, "animtion stop show weak scratch ");

					weakScratchLayout.setVisibility(View.VISIBLE);
				}
			});
		}
		if (indicationLayout != null) {
			indicationLayout.startAnimation(scratchAnim);
		} else {
			// Without an indication layout there is nothing to reveal, so the view is marked
			// finished at once.
			finished = true;
		}
	}

	private void buildIndicationColumns() {
		// 修改左边部分indication
		// 计算第一行向下移动的位置
		int childTop = childHeight / 8;
		// Whole bars left of the block, e.g. rectWeakLeft 450 with 40 px bars gives 11, so the
		// third row starts 440 px in.
		int childNumber = rectWeakLeft / (childWidth);// 计算剪切的child数量
		int leftChild = childNumber * childWidth;

		Log.i(TAG, "childWidth 02 :" + childWidth + "\tchildH:" + childHeight + "\tchildTop:" + childTop + "\tlRectWidth:" + lRectWidth + "\tchildNumber:" + childNumber + "\tleftChild:" + leftChild + "\tlRectScrollHeight:" + lRectScrollHeight);

		int count = columnCount;

		// Three rows are built; the first two hold a full row added from j = count-1 down to 0, so
		// the leftmost bar sits lowest and each following bar is one childTop higher, the last at
		// margin 0.
		for (int i = 0; i < 3; i++) {
			LinearLayout linearLayout = new LinearLayout(context);// 普通Layout,用于放置一行指示条
			LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayout.setLayoutParams(childParams);
			if (i == 2) {
				// The third row keeps only the bars from the block's column onward: its first bar
				// takes leftChild as left margin, and top margins run from end*childTop down to
				// childTop.
				int end = columnCount - childNumber;
				Log.i(TAG, "childWidth 02:\tend:" + end);
				for (int z = 1; z <= end; z++) {

					View scrollView = LayoutInflater.from(context).inflate(R.layout.item_strong_indication_view, null);
					ImageView imageView = (ImageView) scrollView.findViewById(R.id.itemStrongIv);
					LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

					imageParams.width = childWidth;
					imageParams.height = childHeight;
					int childLeft = 1;
					if (z == 1) {
						childLeft = leftChild;
					}
					imageParams.setMargins(childLeft, (end + 1 - z) * childTop, 0, 0);
					imageView.setImageResource(R.mipmap.strong_indiction);
					imageView.setLayoutParams(imageParams);
					linearLayout.addView(scrollView);
				}

			} else {
				for (int j = count - 1; j >= 0; j--) {
					View scrollView = LayoutInflater.from(context).inflate(R.layout.item_strong_indication_view, null);
					ImageView imageView = (ImageView) scrollView.findViewById(R.id.itemStrongIv);
					LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

					imageParams.width = childWidth;
					imageParams.height = childHeight;
					int childLeft = 1;
					int childTopT = childTop * j;
					imageParams.setMargins(childLeft, childTopT, 0, 0);
					imageView.setImageResource(R.mipmap.strong_indiction);
					imageView.setLayoutParams(imageParams);
					linearLayout.addView(scrollView);
				}
			}
			indicationLayout.addView(linearLayout);
		}
		// Measured only after every row is added, since startScratchAnim uses it as the travel
		// distance.
		lRectScrollHeight = DisplayUtil.getViewHeight(indicationLayout);
		Log.i(TAG, "childWidth 02 :" + "\theight:" + lRectScrollHeight);
	}

	/**
	 * Places the target block: a pseudo-random column is pushed out of a reserved zone around the
	 * strip center or clamped to the strip, then the block's bars are built and the block is set
	 * at rectWeakLeft, rectTop.
	 */
	private void layoutIndication() {
		int centerImageWidth = DisplayUtil.getViewWidth(centerImage);
		centerWidth = centerImageWidth;
		offsetDistance = centerWidth / 2;

		// 计算center
		// 1.子线条的个数
		int placeholder = centerImageWidth / childWidth;
		// 2.子线前后留的占位符
		int placeholderLeft;
		int placeholderLeftPosition;
		int placeholderRight;
		int placeholderRigitPosition;
		// 3.以当前毫秒数的十位作为随机种子和上限
		String time = System.currentTimeMillis() + "";
		// The digit is 0 to 9 and nextInt(start) gives 0 to start-1, so randomValue lies in 0 to
		// 8; a zero digit skips nextInt, which throws for a bound of 0.
		int start = Integer.parseInt(time.substring(time.length() - 2, time.length() - 1));
		Random randomR = new Random(start);
		int randomValue = start > 0 ? randomR.nextInt(start) : 0;
		int end = randomValue;
		// 强信号模式
		if (mode == SignalLevel.STRONG) {

			// 前后留的占位符
			placeholderLeft = (lRectWidth / 2 - centerImageWidth / 2) / childWidth - placeholder - strongCount;
			// left
			placeholderLeftPosition = placeholderLeft * childWidth;
			// 前后留的占位符
			placeholderRight = (lRectWidth / 2 - centerImageWidth / 2) / childWidth + placeholder + weakCount;
			placeholderRigitPosition = (placeholderRight) * childWidth;

		} else {
			// 前后留的占位符
			placeholderLeft = (lRectWidth / 2 - centerImageWidth / 2) / childWidth - weakCount - 2;
			placeholderLeftPosition = placeholderLeft * childWidth;
			// 前后留的占位符
			placeholderRight = (lRectWidth / 2 - centerImageWidth / 2) / childWidth + weakCount;
			placeholderRigitPosition = placeholderRight * childWidth;
			// In weak mode draws of 7 or 8 jump to column 12.
			if (randomValue == 7 || randomValue == 8) {
				end = 12;
			} else if (randomValue == 9 || randomValue == 10) {
				end = 13;
			} else if (randomValue > 10) {
				end = 14;
			}
		}

		// Example: strip 760, bars 40, center image 100 give placeholder 2 and center column
		// (380-50)/40 = 8; strong mode then reserves 0 to 480 px (columns 0 to 11) and weak mode
		// 160 to 400 px (columns 4 to 9).
		int randomPosition = end * childWidth;
		Log.i(TAG, "random 03 01 :\tplaceholder:" + placeholder + "\tcenterWidth:" + centerImageWidth + "\nplaceholderLeft:" + placeholderLeft + "\tplaceholderLeftPosition:" + placeholderLeft * childWidth + "\tplaceholderRight:" + placeholderRight + "\tplaceholderRigitPosition:" + placeholderRight * childWidth + "\nrandomPosition:" + end + "\tindicationPosition:" + randomPosition + "\tend" + (placeholderRight) * childWidth + "\tchildWidth:" + childWidth + "\twidth:" + viewWidth + "\tleftWidth:" + lRectWidth);

		if (mode == SignalLevel.STRONG) {
			// Strong: a draw in the reserved range moves to the strip start, one at or past the
			// strip end is pulled back strongCount bars, one right of the range snaps to its end;
			// with the example numbers all draws (0 to 320 px) become 0.
			if (randomPosition >= placeholderLeftPosition && randomPosition < placeholderRigitPosition) {
				Log.i(TAG, "random 03  min  center:");
				randomPosition = 0;
			} else if (randomPosition >= lRectWidth) {
				randomPosition = lRectWidth - childWidth * strongCount;
				Log.i(TAG, "random 03  as max:");
			} else if (randomPosition >= placeholderRigitPosition) {
				randomPosition = placeholderRigitPosition;
			}

		} else {

			// 弱模式
			if (randomPosition >= placeholderLeftPosition && randomPosition < placeholderRigitPosition) {
				Log.i(TAG, "random 03  设置值 max center:");
				randomPosition = placeholderRigitPosition;
			} else if (randomPosition >= lRectWidth) {
				randomPosition = lRectWidth - childWidth * weakCount - rectLeft;
				Log.i(TAG, "random 03 as 设置值 max:");
			}

		}
		Log.i(TAG, "random 03 02:\tplaceholder:" + placeholder + "\tcenterWidth:" + centerImageWidth + "\nplaceholderLeft:" + placeholderLeft + "\tplaceholderLeftPosition:" + placeholderLeft * childWidth + "\tplaceholderRight:" + placeholderRight + "\tplaceholderRigitPosition:" + placeholderRight * childWidth + "\nrandomPosition:" + end + "\tindicationPosition:" + randomPosition + "\tend" + (placeholderRight) * childWidth + "\tchildWidth:" + childWidth + "\twidth:" + viewWidth + "\tleftWidth:" + lRectWidth);

		int weakLength;
		if (mode == SignalLevel.STRONG) {
			weakLength = strongCount;
			animDuration = 1000;
		} else {
			weakLength = weakCount;
		}
		strongWeakWidth = childWidth * weakLength;
		// Each setMode appends weakLength bars with a 1 px right gap; reset and release empty the
		// layout so bars do not pile up.
		for (int i = 0; i < weakLength; i++) {
			View scrollView = LayoutInflater.from(context).inflate(R.layout.item_strong_indication_view, null);
			ImageView imageView = (ImageView) scrollView.findViewById(R.id.itemStrongIv);
			LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

			imageParams.width = childWidth;
			imageParams.height = childHeight;
			imageParams.setMargins(0, 0, 1, 0);
			imageView.setImageResource(R.mipmap.strong_indiction);
			imageView.setLayoutParams(imageParams);
			weakScratchLayout.addView(scrollView);
		}
		int rectWeakWidth = childWidth * weakLength;
		int rectWeakHeight = childHeight;
		int rectWeakTop = viewWidth - rectTop;
		LayoutParams paramsWeak = new LayoutParams(rectWeakWidth, rectWeakHeight);
		/****
		 * 强模式一半在里面，弱模式全部在里面
		 */
		if (mode == SignalLevel.STRONG) {
			// The strip starts at rectLeft, so adding rectLeft maps a strip position to view
			// pixels, while strong mode adds only half of it.
			rectWeakLeft = randomPosition + rectLeft / 2;
		} else {
			rectWeakLeft = randomPosition + rectLeft;
		}
		rectWeakRight = rectWeakLeft + strongWeakWidth;
		Log.i(TAG, "indication  04 weaklength:" + weakLength + "\tindicationleft:" + rectWeakLeft + "\tindicationHeight:" + rectWeakTop + "\tindicationRight:" + rectWeakRight + "\tchildWidth:" + childWidth + "\tindicationRect:" + strongWeakWidth);
		// 占位符的位置获取
		paramsWeak.setMargins(rectWeakLeft, rectTop, 0, 0);
		weakScratchLayout.setLayoutParams(paramsWeak);
	}

	private void layoutPrompt() {
		int left;
		int promatwidth = DisplayUtil.getViewWidth(promptIcon);
		if (mode == SignalLevel.STRONG) {
			// Centers the icon over the block and shifts it right by a sixth of its width, e.g.
			// strong mode, 40 px bars and a 40 px icon give rectWeakLeft + 120 - 20 + 6.
			left = (strongCount * childWidth / 2 - promatwidth / 2) + rectWeakLeft + promatwidth / 6;
		} else {
			left = (weakCount * childWidth / 2 - promatwidth / 2) + rectWeakLeft + promatwidth / 6;
		}
		Log.i(TAG, "strongImage 05 promptLeft:" + left + "\tpromatwidth:" + promatwidth);
		LayoutParams imageParams = (LayoutParams) promptIcon.getLayoutParams();
		imageParams.setMargins(left, 0, 0, 0);
		promptIcon.setLayoutParams(imageParams);
	}

	private void startCenterAnim() {
		Log.i(TAG, "offsetEnd  translationCenter:" + translationCenter);
		// Each start builds a fresh animator; the old one loses its listeners before cancel so its
		// end callback does not run the settle move.
		if (translationCenter) {

			// The sweep amplitude is the distance from the strip's left edge to the view center,
			// e.g. 1080 px wide and rectLeft 150 give 390; edgeOffset, 370 with a 40 px icon, is
			// the inner edge of the outer zones.
			int lineX = viewWidth / 2 - rectLeft;
			bound = lineX;
			edgeOffset = lineX - halfIconWidth;
			Log.i(TAG, "tanslationX 06 lineX01:" + lineX + "\tcenter:" + lRectWidth / 2);

			if (centerAnimator != null) {
				centerAnimator.removeAllListeners();
				centerAnimator.cancel();
			}
			// One cycle goes from 0 left to -lineX, right to +lineX and back to 0, repeating until
			// cancelled.
			centerAnimator = ObjectAnimator.ofFloat(centerImage, "translationX", new float[] { 0, -lineX, lineX, 0 });
			centerAnimator.setDuration(animDuration);
			centerAnimator.setRepeatCount(-1);
			centerAnimator.setInterpolator(new LinearInterpolator());
			centerAnimator.start();
			centerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = (float) animation.getAnimatedValue();
					onTranslationUpdate(value);
				}
			});
			centerAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					Log.i(TAG, "animatorCenter anim start");
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					onCenterAnimEnd();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					Log.i(TAG, "animatorCenter anim cancel");
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
		} else if (centerAnimator != null) {
			// Animator.cancel also calls onAnimationEnd, so the end listener above runs
			// onCenterAnimEnd.
			centerAnimator.cancel();
		}
	}

	/**
	 * Overwritten in startCenterAnim with lineX minus half the icon width.
	 */
	int edgeOffset = 20;

	/**
	 * Runs on every sweep frame; with amplitude 390 and half icon 20, zone 1 is 0 to 20, zone 2 is
	 * 370 to 390, zone 3 is -20 to 0 and zone 4 is below -370, and values in between keep the
	 * previous zone.
	 */
	private void onTranslationUpdate(float value) {
		if (translationCenter) {
			this.offsetValue = value;
		}

		if ((offsetValue > 0 && offsetValue < halfIconWidth)) {
			offsetType = OFFSET_TYPE_1;
		} else if (offsetValue < bound && offsetValue > edgeOffset) {
			offsetType = OFFSET_TYPE_2;
		} else if (offsetValue <= 0 && offsetValue > -halfIconWidth) {
			offsetType = OFFSET_TYPE_3;
		} else if (offsetValue <= 0 && offsetValue < -edgeOffset) {
			offsetType = OFFSET_TYPE_4;
		}
		// Needs the handler from setMode; once a MODE_STRONG_FLAG message clears enabled, hits no
		// longer pulse the prompt.
		if (hasHit(offsetValue) && handler.enabled) {
			startPromptAnim();
		}
	}

	private boolean hasHit(float value) {
		// A hit means getOffsetDifference took a branch where the span meets the target block.
		getOffsetDifference(getRectPositions(value), 0);
		return lastHit;
	}

	/**
	 * For the current zone, tests whether the image span meets the block widened by centerWidth on
	 * one side, returning the translation change that lines them up on a hit or a nudge of plus or
	 * minus offsetDistance on a miss; lastHit is cleared first, so zone 0 reports no hit.
	 */
	private int getOffsetDifference(int[] offset, int lastOff) {
		int off = 0;
		lastHit = false;
		switch (offsetType) {
		case OFFSET_TYPE_1:
			int rectCenterRight = rectWeakRight + centerWidth;
			if (offset[1] > rectWeakLeft && offset[1] < rectCenterRight) {
				off = rectWeakRight - offset[0];
				lastHit = true;
			} else {
				// After a miss just right of center, the nudge points left if the last outer zone
				// was the right edge, otherwise right.
				if (lastOffsetType == OFFSET_TYPE_2) {
					off = -offsetDistance;
				} else {
					off = offsetDistance;
				}
			}
			Log.i(TAG, "getOffsetDiffrence 02 : " + off + "\trectCenterRight:" + rectCenterRight + "\toffsetLastType:" + lastOffsetType);
			break;
		case OFFSET_TYPE_2:
			int rectRight = rectWeakLeft - centerWidth;
			if (offset[0] < rectWeakRight && offset[0] > rectRight) {
				off = -(offset[1] - rectWeakLeft);
				lastHit = true;
			} else {
				off = -offsetDistance;
			}
			// Only outer zones are remembered, so the inner zones can tell which side the sweep
			// came from.
			lastOffsetType = offsetType;
			Log.i(TAG, "getOffsetDiffrence 03 : " + off + "\trectRight:" + rectRight + "\toffsetLastType:" + lastOffsetType);
			break;
		case OFFSET_TYPE_3:
			int rectCenterLeft = rectWeakLeft - centerWidth;
			if (offset[1] < rectWeakRight && offset[1] > rectCenterLeft) {
				off = -(offset[0] - rectWeakLeft);
				lastHit = true;
			} else {
				// The mirror of zone 1: after visiting the far left the nudge points right,
				// otherwise left.
				if (lastOffsetType == OFFSET_TYPE_4) {
					off = offsetDistance;
				} else {
					off = -offsetDistance;
				}
			}
			Log.i(TAG, "getOffsetDiffrence 04 : " + off + "\trectCenterLeft:" + rectCenterLeft + "\toffsetLastType:" + lastOffsetType);
			break;
		case OFFSET_TYPE_4:
			int rectLeft = rectWeakRight + centerWidth;
			if (offset[0] > rectWeakLeft && offset[0] < rectLeft) {
				off = rectWeakRight - offset[1];
				lastHit = true;
			} else {
				off = offsetDistance;
			}
			lastOffsetType = offsetType;
			Log.i(TAG, "getOffsetDiffrence 04 : " + off + "\trectLeft:" + rectLeft);
			break;
		default:
			break;
		}
		return off;
	}

	/***
	 * 获得中心长方形所占区域
	 * 
	 * @param value
	 *            这个是平移位置
	 * @return
	 */
	private int[] getRectPositions(float value) {
		// The span is 1.5 × centerWidth long; for negative values the ends swap so s[1] is the end
		// on the side the image moved to, e.g. bound 390, width 100: value 50 gives {440, 590} and
		// -50 gives {490, 340}.
		int[] s = new int[2];
		if (value < 0) {
			int centerRectWidth = centerWidth + centerWidth / 2;
			s[0] = (int) (bound + value + centerRectWidth);
			s[1] = (int) (bound + value);
		} else {
			int centerRectWidth = centerWidth + centerWidth / 2;
			s[0] = (int) (bound + value);
			s[1] = (int) (bound + value + centerRectWidth);
		}
		return s;
	}

	/**
	 * Settle step after the sweep is cancelled: only in weak mode and once a zone was seen, the
	 * image moves from its last translation by getOffsetDifference's result, recomputed from the
	 * same span if the shifted position also hits.
	 */
	private void onCenterAnimEnd() {
		int[] offset = getRectPositions(offsetValue);
		if (offsetType != 0 && mode == SignalLevel.WEAK) {
			int offsetPosition = (int) (offsetValue + getOffsetDifference(offset, 0));
			if (hasHit(offsetPosition)) {
				offsetPosition = (int) (offsetValue + getOffsetDifference(offset, 1));
			}
			Log.i(TAG, "animation End 08 offsetValue:" + offsetValue + "\toffsetPosition:" + offsetPosition + "\tlastOffsetValue:" + lastOffsetValue + "\toffsetType:" + offsetType + "\tindictionRect:" + strongWeakWidth);
			// The one-shot decelerating move replaces the sweep animator and has no listeners, so
			// its end does not re-enter this method.
			centerAnimator = ObjectAnimator.ofFloat(centerImage, "translationX", new float[] { offsetValue, offsetPosition });
			centerAnimator.setDuration(animDuration);
			centerAnimator.setRepeatCount(0);
			centerAnimator.setInterpolator(new DecelerateInterpolator());
			centerAnimator.start();
		}
	}

	/**
	 * Pulses the icon to three times its size around a fixed pivot; hit checks fire every frame,
	 * but ready allows one pulse per scaleDuration because the delayed message 1 sets it true
	 * again.
	 */
	private void startPromptAnim() {
		if (promptScaleAnim == null) {
			int x = (int) (iconWidth / 2.6f);
			int y = (int) (iconHeight / 3.6f);
			promptScaleAnim = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f, Animation.ABSOLUTE, x, Animation.ABSOLUTE, y);
			promptScaleAnim.setDuration(scaleDuration);
			promptScaleAnim.setRepeatCount(0);// ->设置动画重复次数，这里的0为不重复，1为重复1次，类推
			promptScaleAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (promptIcon != null) {
						promptIcon.clearAnimation();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}

		if (handler.ready) {
			handler.ready = false;
			handler.sendEmptyMessageDelayed(1, scaleDuration);
			promptIcon.startAnimation(promptScaleAnim);
		}
	}

	/**
	 * Terminal teardown: the icon, indication layout, handler and context are nulled, so setMode,
	 * setTranslationCenter and the prompt pulse must not be used afterwards.
	 */
	public void release() {
		if (promptScaleAnim != null) {
			promptScaleAnim.cancel();
			promptIcon.clearAnimation();
			promptIcon = null;
		}
		if (indicationLayout != null) {
			indicationLayout.clearAnimation();
			indicationLayout = null;
		}
		if (centerAnimator != null) {
			centerAnimator.cancel();
			centerAnimator = null;
		}
		if (handler != null) {
			handler.removeMessages(1);
			handler = null;
		}

		if (weakScratchLayout != null) {
			weakScratchLayout.removeAllViews();
		}
		if (scratchAnim != null) {
			scratchAnim.cancel();
			scratchAnim = null;
		}
		context = null;
		finished = false;
		removeAllViews();
	}

	/**
	 * Cancels and drops the animations so the next setMode or setTranslationCenter builds new
	 * ones; views and handler are kept.
	 */
	public void stopAnims() {
		if (centerAnimator != null) {
			centerAnimator.cancel();
			centerAnimator = null;
		}
		if (promptScaleAnim != null) {
			promptIcon.clearAnimation();
			promptScaleAnim.cancel();
			promptScaleAnim = null;
		}
		if (scratchAnim != null) {
			scratchAnim.cancel();
			scratchAnim = null;
		}
		if (indicationLayout != null) {
			indicationLayout.clearAnimation();
		}
		if (handler != null) {
			handler.removeMessages(1);
		}
	}

	/**
	 * Cancels running animations but keeps them for reuse, and empties the block so the next
	 * setMode does not add bars to old ones.
	 */
	public void reset() {
		if (promptScaleAnim != null) {
			promptScaleAnim.cancel();
			promptIcon.clearAnimation();
		}
		if (scratchAnim != null) {
			scratchAnim.cancel();
		}
		if (centerAnimator != null) {
			centerAnimator.cancel();
		}
		if (handler != null) {
			handler.removeMessages(1);
		}

		if (weakScratchLayout != null) {
			weakScratchLayout.removeAllViews();
		}
	}

	/**
	 * A weak reference keeps pending delayed messages from retaining the view; messages arriving
	 * after it is collected are ignored.
	 */
	private static class WeakHandler extends Handler {

		private WeakReference<ClawStrongView> viewRef;
		private boolean ready = true;
		private boolean enabled = true;

		public WeakHandler(ClawStrongView view) {
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Message 1, posted by startPromptAnim, re-arms the pulse.
				ready = true;
				break;
			case MODE_STRONG_FLAG:
				enabled = false;
				break;

			default:
				break;
			}
		}

	}

}
