/*
 * Popup that shows the result of one claw round: type 1 shows the success layout, its animations
 * and the won gift's picture, and type 0 shows the failure layout. Building the view also starts a
 * lucky-draw request, and the shared BoxRequestListener caches the result. On dismissal the dialog
 * releases its images and tells the ClawStatusListener. While no discount has been announced, it
 * also asks the server about a discount. Finally it opens a lucky-draw popup from the cached
 * result. Button clicks play a short sound and forward to the ClawStatusListener, which must be
 * set before clicks or dismissal to receive them.
 */
package com.hi.pejvv.ui.game.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hi.game.AppConfig2;
import com.hi.pejvv.AppGlobals;
import com.hi.pejvv.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.lucky.LuckyResultModel;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.ui.game.listener.ClawStatusListener;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.animView.FailureLoopImageView;
import com.hi.pejvv.widget.animView.FailureStartImageView;
import com.hi.pejvv.widget.animView.SuccessLoopImageView;
import com.hi.pejvv.widget.animView.SuccessStartImageView;
import com.hi.pejvv.widget.luckyDraw.BoxRequestListener;
import com.hi.pejvv.widget.popupwindow.FatherPop;
import com.hi.pejvv.widget.popupwindow.LuckyDrawPopupWindow;
import com.hi.pejvv.widget.toast.CustomToast;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ClawStatusDialogMain extends FatherPop {

	private Context _context;
	private int _type;// 0 代表失败 1 代表成功
	private CircleImageView _successImageView;

	/* 成功页面 */
	private RelativeLayout _successContentLayout;
	private Button _attentionBut, _shareBut, _enterChargeBut,
			_enterCallFriendBut;
	private LinearLayout _successButLayout, _failureButLayout, _enterChargeButLayout;

	/* 失败页面 */
	private LinearLayout _failureContentLayout;
	private ImageView _failureImage, _successImage;
	private RelativeLayout _outLayout;
	private LinearLayout _successImageLayout, _failureImageLayout;

	private Button _closeImage;

	/**
	 * Receives every button action, dismissal and lucky-draw update; each call site checks it for
	 * null, so the dialog still works without one.
	 */
	private ClawStatusListener _listener;

	/**
	 * Picture of the won gift: loaded into the circular success image and passed along when
	 * sharing or calling a friend.
	 */
	private String _gameGiftPic;

	public ClawStatusDialogMain(Context context, int type, String gameGiftPic) {
		super(context, 0.5f);
		this._context = context;
		this._type = type;
		mIsFromType = 0;
		this._gameGiftPic = gameGiftPic;
		// initView() must run after _type and _gameGiftPic are set, because it calls
		// changeViewShow(), which picks the layout and the lucky-draw scene from _type. The draw
		// listener field is initialized before this constructor body, so the request made there
		// already has it.
		initPopWindow(initView(), R.style.take_dialog_anim, true);
	}

	/**
	 * Set to 0 by the constructor; after setFromType(1) is called, dismissal skips opening the
	 * lucky-draw popup.
	 */
	private int mIsFromType;

	public void setFromType(int isFromType) {
		this.mIsFromType = isFromType;
	}

	/**
	 * Inflates the dialog, binds its views, sizes the outer layout, picks the success or failure
	 * state and wires the buttons, then returns the root for initPopWindow.
	 */
	public View initView() {
		LayoutInflater mInflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		view = mInflater.inflate(R.layout.claw_status_watch_main_dialog_view,
				null, false);
		setContentView(view);

		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.claw_status_watch_root_layout);
		setKeyNorClick();

		_outLayout = (RelativeLayout) view
				.findViewById(R.id.claw_status_watch_new_out_layout);
		_attentionBut = (Button) view
				.findViewById(R.id.claw_status_watch_new_focus_box);
		_shareBut = (Button) view
				.findViewById(R.id.claw_status_watch_new_share_wx_but);
		_enterChargeBut = (Button) view
				.findViewById(R.id.claw_status_watch_new_to_my_box);
		_enterChargeButLayout = (LinearLayout) view
				.findViewById(R.id.claw_status_watch_new_to_recharge_layout);
		_enterCallFriendBut = (Button) view
				.findViewById(R.id.claw_status_watch_new_call_friend_but);

		_failureContentLayout = (LinearLayout) view
				.findViewById(R.id.claw_status_watch_new_failure_content_layout);
		_successContentLayout = (RelativeLayout) view
				.findViewById(R.id.claw_status_watch_new_success_content_layout);
		_successButLayout = (LinearLayout) view
				.findViewById(R.id.claw_status_watch_new_success_layout);
		_failureButLayout = (LinearLayout) view
				.findViewById(R.id.claw_status_watch_new_failure_layout);

		_closeImage = (Button) view
				.findViewById(R.id.claw_status_watch_new_dialog_close_but);

		_successImageView = (CircleImageView) view
				.findViewById(R.id.claw_status_watch_new_success_content_claw_image);
		_failureImage = (ImageView) view
				.findViewById(R.id.claw_status_watch_new_failure_image_view);
		_successImage = (ImageView) view
				.findViewById(R.id.claw_status_watch_new_success_image_view);
		_successImageLayout = (LinearLayout) view
				.findViewById(R.id.claw_status_watch_new_success_image_view_layout);
		_failureImageLayout = (LinearLayout) view
				.findViewById(R.id.claw_status_watch_new_failure_image_view_layout);

		// The recharge row is shown only while AppConfig2.flagG is true.
		_enterChargeButLayout.setVisibility(AppConfig2.flagG ? View.VISIBLE : View.GONE);
		// The outer layout is as wide as the screen and 1.85 times that tall; for example, 1080 px
		// wide gives (int) 1998.0 = 1998 px.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				(int) DisplayUtil.getMobileWidth(_context), (int) (DisplayUtil
						.getMobileWidth(_context) * 1.85));
		_outLayout.setLayoutParams(param);
		// Runs only after every view is bound, because it toggles those views and adds the
		// animation views to their containers.
		changeViewShow();

		_attentionBut.setTypeface(AppGlobals.buttonTypeface);
		_shareBut.setTypeface(AppGlobals.buttonTypeface);
		_enterChargeBut.setTypeface(AppGlobals.buttonTypeface);
		_enterCallFriendBut.setTypeface(AppGlobals.buttonTypeface);

		_attentionBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replay path: the listener gets an empty string, and then the dialog closes.
				openGameResultMusic(Common_Music);
				if (_listener != null) {
					_listener.doGameOneMoreTime("");
				}
				dismiss();
			}
		});

		_shareBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGameResultMusic(Common_Music);
				if (_listener != null) {
					// Share and call-friend keep the dialog open and pass the gift picture to the
					// listener.
					_listener.doShareWX(_gameGiftPic);
				}
			}
		});

		_enterChargeBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openGameResultMusic(Common_Music);
				if (_listener != null) {
					_listener.doEnterRecharge();
				}
				// Going to recharge releases the result images but does not dismiss the dialog.
				releaseImageView();
			}
		});

		_enterCallFriendBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGameResultMusic(Common_Music);
				if (_listener != null) {
					_listener.doCallFriend(_gameGiftPic);
				}
			}
		});

		_closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing plays no sound, and the listener is told before dismiss().
				if (_listener != null) {
					_listener.doClose();
				}
				dismiss();
			}
		});

		return view;
	}

	/**
	 * 修改view 根据type
	 */

	public void changeViewShow() {
		// 请求抽奖数据：成功传 "4"，失败传 "3"
		CommonRequest.getInstance().requestFlopLucky(_context, AppConfig2.lastState,
				_type == 1 ? "4" : "3", false,requestFlopLuckyDrawListener);
		// Any _type other than 1 requests scene "3", but only 0 and 1 change the views. Other
		// values leave the layout as inflated and start no animation.
		if (_type == 1) {
			_failureContentLayout.setVisibility(View.GONE);
			_successContentLayout.setVisibility(View.VISIBLE);
			_failureButLayout.setVisibility(View.GONE);
			_successButLayout.setVisibility(View.VISIBLE);
			_successImageView.setVisibility(View.GONE);
			// The circular gift image stays hidden here; successStartAnim() reveals it 200 ms
			// after the start animation begins.
			successStartAnim();
		} else if (_type == 0) {

			_successContentLayout.setVisibility(View.GONE);
			_failureContentLayout.setVisibility(View.VISIBLE);
			_successButLayout.setVisibility(View.GONE);
			_failureButLayout.setVisibility(View.VISIBLE);
			failureStartAnim();
		}
	}

	public void showPopupWindowClawStatus() {
		// Dismissal of the shown window is routed to onDissmiss().
		showBottomPopWindow(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				onDissmiss();
			}
		});
	}

	/**
	 * Cleanup order: drop the image drawables, empty the animation container for the current type,
	 * and notify the listener. It then runs the optional discount check and the lucky-draw popup.
	 */
	public void onDissmiss() {
		releaseImageView();
		if (_type == 1) {
			_successImageLayout.removeAllViews();
		}
		if (_type == 0) {
			_failureImageLayout.removeAllViews();
		}
		if (_listener != null) {
			_listener.doDisimiss();
		}

		// The discount request is sent only until a notification has gone out;
		// AppGlobals.discountNotified then blocks it for later results.
		if (!AppGlobals.discountNotified) {
			WawaApi.getCheapenIsShow(_context, false, new BaseParame(),
					new ResponseCallback() {
						@Override
						public void onSuccess(int code, boolean success,
								String tag, String message, JSONObject js) {
							// Only code 1 is acted on; onError does nothing.
							if (code == 1) {
								boolean show = js.optBoolean("show");// 标识是否存在折扣
								LogUtils.debug("limited",
										"show:" + show + "\tjs:"
												+ js.toString());
								if (show) {
									long endTime = js.optLong("endTime");// 截止时间
									long longCurrentReduce = TimeUtils
											.timeCurrentReduce(endTime);
									// The flags and broadcast are set only when the converted end
									// time is before the current clock. Otherwise nothing is
									// recorded, and the next dismissal asks again.
									if (longCurrentReduce < System
											.currentTimeMillis()) {
										// hasDiscount is set even when the context is finishing.
										// The stored time, the broadcast and the notified flag
										// need a context that is not finishing.
										AppGlobals.hasDiscount = true;
										if (!UIUtils.isFinish(_context)) {
											PreTemp.putLong(_context,
													"discountTime",
													longCurrentReduce);
											BaseActReceiver
													.sendAction(_context, 1);
											AppGlobals.discountNotified = true;
										}
									}
								}
							}
						}

						@Override
						public void onError(int code, boolean success,
								String tag, String message) {
						}
					});

		}
		LogUtils.debug("clawStatus", "mIsFromType:" + mIsFromType);
		// mLuckyrResult is filled asynchronously by onGameData. If the request has not returned by
		// dismissal, or returned an empty js, no popup opens. Exceptions from building or showing
		// the popup are caught and ignored.
		if (mIsFromType != 1) {
			try {
				if (mLuckyrResult != null
						&& !TextUtils.isEmpty(mLuckyrResult.getJs())) {
					LogUtils.debug("clawStatus",
							"mLuckyrResult:" + mLuckyrResult.toString());
					// The popup reuses the same listener, so its results also reach doUpdateUI and
					// can replace mLuckyrResult.
					LuckyDrawPopupWindow pop = new LuckyDrawPopupWindow(
							_context, mLuckyrResult.getScenesType(),
							FaseJsonUtils.toJSON(mLuckyrResult.getJs()),
							requestFlopLuckyDrawListener);
					pop.showLuckyPopupWindow();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Only the views of the current type are released; type 1 also clears the circular gift image.
	 */
	public void releaseImageView() {
		try {
			if (_type == 1) {
				releaseImageView(_successImage);
				releaseImageView(_successImageView);
			}
			if (_type == 0) {
				releaseImageView(_failureImage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(String text) {
		CustomToast.makeText(_context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 点击监听代理
	 * 
	 * @param listener
	 */
	public void setOnClickClawStatusListener(ClawStatusListener listener) {
		this._listener = listener;
	}

	/**
	 * Key matched by openGameResultMusic(); every caller in this class passes this value.
	 */
	private final static int Common_Music = 126;

	/**
	 * Creates a fresh player for each click and starts it. On completion stopBgMusic() stops,
	 * resets and releases the player and clears the field.
	 */
	protected void openGameResultMusic(int musicType) {
		int musicId = 0;
		switch (musicType) {
		case Common_Music:// 按钮音乐
			musicId = R.raw.common_music;
			break;

		default:
			break;
		}
		_mediaPlayer = MediaPlayer.create(this._context, musicId);
		_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stopBgMusic();
			}
		});
		_mediaPlayer.start();
	}

	/**
	 * The null check makes a second call do nothing once the player has been released.
	 */
	protected void stopBgMusic() {
		if (_mediaPlayer != null) {
			_mediaPlayer.stop();
			_mediaPlayer.reset();
			_mediaPlayer.release();
			_mediaPlayer = null;
		}
	}

	private MediaPlayer _mediaPlayer;

	/**
	 * Scales the gift image from 0 to full size around its centre over 1200 ms and keeps the end
	 * state. The view is returned so the caller can use it as the image load target.
	 */
	public CircleImageView openGiftAnim() {
		Animation giftActionEnlarge = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		giftActionEnlarge.setDuration(1200);
		giftActionEnlarge.setFillAfter(true);
		_successImageView.setAnimation(giftActionEnlarge);
		return _successImageView;
	}

	/**
	 * Shared by the request in changeViewShow() and the lucky-draw popup. onGameData caches a
	 * result for use at dismissal, and onDismisi forwards its object to the listener.
	 */
	private BoxRequestListener requestFlopLuckyDrawListener = new BoxRequestListener() {
		@Override
		public void onDismisi(Object object) {
			if (_listener != null) {
				_listener.doUpdateUI(object);
			}
		}
		
		@Override
		public void onGameData(Object object) {
			super.onGameData(object);
			// A null result keeps any earlier cached value.
			if(object!=null){
				mLuckyrResult=(LuckyResultModel)object;
			}
		}
	};

	private LuckyResultModel mLuckyrResult;

	/**
	 * Adds the start animation view. When it starts, the gift image appears after 200 ms; when it
	 * finishes, successLoopAnim() swaps in the looping view.
	 */
	public void successStartAnim() {
		final SuccessStartImageView successStartImage = new SuccessStartImageView(
				_context);
		_successImageLayout.addView(successStartImage);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) successStartImage
				.getLayoutParams();
		// 设置自定义View的宽高
		layoutParams.width = (int) DisplayUtil.getMobileWidth(_context);
		// Animation views are as wide as the screen and 1.768 times that tall, rounded; for
		// example, 1080 px gives round(1909.44) = 1909 px.
		layoutParams.height = (int) Math.round(DisplayUtil
				.getMobileWidth(_context) * 1.768);

		successStartImage.setLayoutParams(layoutParams);
		successStartImage
				.setOnImageViewListener(new SuccessStartImageView.OnImageViewListener() {

					@Override
					public void onStart() {
						Log.d("tag", "onStart");
						// The posted runnable makes the gift image visible and loads the gift
						// picture into the view returned by openGiftAnim(), so the scale-in starts
						// with the load.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								_successImageView.setVisibility(View.VISIBLE);
								GlideUtils.loadImageWithCache(_context,
										_gameGiftPic, openGiftAnim(),
										R.mipmap.default_icon, 0);

							}
						}, 200);
					}

					@Override
					public void onFinish() {
						Log.d("tag", "onFinish");
						successLoopAnim();
					}
				});

	}

	public void successLoopAnim() {
		// Clearing first removes the start view, so only the loop view remains in the container.
		_successImageLayout.removeAllViews();
		final SuccessLoopImageView loop = new SuccessLoopImageView(_context);
		_successImageLayout.addView(loop);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loop
				.getLayoutParams();
		// 设置自定义View的宽高
		layoutParams.width = (int) DisplayUtil.getMobileWidth(_context);
		layoutParams.height = (int) Math.round(DisplayUtil
				.getMobileWidth(_context) * 1.768);

		loop.setLayoutParams(layoutParams);
	}

	/**
	 * Failure counterpart of successStartAnim(): there is no gift image, and on finish
	 * failureLoopAnim() replaces the start view with the loop view.
	 */
	public void failureStartAnim() {
		final FailureStartImageView failureStartImage = new FailureStartImageView(
				_context);
		_failureImageLayout.addView(failureStartImage);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) failureStartImage
				.getLayoutParams();
		// 设置自定义View的宽高
		layoutParams.width = (int) DisplayUtil.getMobileWidth(_context);
		layoutParams.height = (int) Math.round(DisplayUtil
				.getMobileWidth(_context) * 1.768);

		failureStartImage.setLayoutParams(layoutParams);
		failureStartImage
				.setOnImageViewListener(new FailureStartImageView.OnImageViewListener() {

					@Override
					public void onStart() {
						Log.d("tag", "onStart");
					}

					@Override
					public void onFinish() {
						Log.d("tag", "onFinish");
						failureLoopAnim();
					}
				});

	}

	public void failureLoopAnim() {
		// Clearing first removes the failure start view, so only the loop view remains.
		_failureImageLayout.removeAllViews();
		final FailureLoopImageView loop = new FailureLoopImageView(_context);
		_failureImageLayout.addView(loop);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loop
				.getLayoutParams();
		// 设置自定义View的宽高
		layoutParams.width = (int) DisplayUtil.getMobileWidth(_context);
		layoutParams.height = (int) Math.round(DisplayUtil
				.getMobileWidth(_context) * 1.768);

		loop.setLayoutParams(layoutParams);
	}

	/**
	 * Detaches the drawable from the view and clears the drawable's callback so it holds no
	 * reference back to the view. A null view is skipped, and exceptions are printed.
	 */
	private void releaseImageView(ImageView imageView) {
		if (imageView != null) {
			try {
				Drawable drawable = imageView.getDrawable();
				imageView.setImageDrawable(null);
				if (drawable != null) {
					drawable.setCallback(null);
				}
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
