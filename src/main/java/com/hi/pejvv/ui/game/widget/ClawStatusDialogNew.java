/*
 * Shows the outcome of a claw attempt as a centered popup. The constructor inflates the layout,
 * and changeViewShow picks the success or failure panels from the type (1 or 0), sends a
 * lucky-draw request and, on success, loads the prize picture with a scale-in animation. Button
 * clicks play a short sound and forward to the ClawStatusListener the caller sets. A lucky-draw
 * result delivered to requestFlopLuckyDrawListener is kept until onDissmiss, which releases
 * images, may query the discount state, opens the lucky-draw popup when a result exists and
 * mIsFromType is not 1, then clears the context and listener before dismissing.
 */
package com.hi.pejvv.ui.game.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.game.AppConfig2;
import com.hi.pejvv.AppGlobals;
import com.hi.pejvv.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.lucky.LuckyResultModel;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.ui.game.listener.ClawStatusListener;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.luckyDraw.BoxRequestListener;
import com.hi.pejvv.widget.popupwindow.FatherPop;
import com.hi.pejvv.widget.popupwindow.LuckyDrawPopupWindow;
import com.hi.pejvv.widget.toast.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

/**
 * 抓取结果弹窗
 */
@SuppressLint("InflateParams") public class ClawStatusDialogNew extends FatherPop
{
	private Context _context;
	private int _type;
	private String _gameGiftPic;
	private RelativeLayout _outLayout;
	private LinearLayout _successButLayout;// 成功按钮
	private LinearLayout _successImageLayout;// 成功图片
	private LinearLayout _failureImageLayout;// 失败图片
	private RelativeLayout _successContentLayout;// 成功内容
	private LinearLayout _failureContentLayout;// 失败内容
	private LinearLayout _failureButLayout;// 失败按钮
	private Button _attentionBut;// 关注盒子
	private Button _shareBut;// 分享给好友
	private Button _enterChargeBut;// 进入充值
	private Button _enterCallFriendBut;// 呼叫好友
	private TextView _closeImage;
	private LinearLayout _enterChargeButLayout;
	private CircleImageView _successImageView;
	private ImageView _successImage;
	private ImageView _failureImage;

	// 音乐
	private MediaPlayer _mediaPlayer;
	// 点击监听事件
	private ClawStatusListener _listener;
	/**
	 * The only id openGameResultMusic maps to a sound resource; any other value leaves its
	 * resource id at 0.
	 */
	private static final int Common_Music = 126;

	/**
	 * Stays 0 unless setFromType changes it; the value 1 stops onDissmiss from opening the
	 * lucky-draw popup.
	 */
	private int mIsFromType = 0;
	/**
	 * Set by requestFlopLuckyDrawListener.onGameData when the lucky request returns data, and
	 * stays null otherwise.
	 */
	private LuckyResultModel mLuckyrResult;
	public ClawStatusDialogNew(Context context, int type, String giftPic)
	{
		super(context, 0.5F);
		_context = context;
		_type = type;
		_gameGiftPic = giftPic;
		mIsFromType = 0;
		initPopWindow(UIUtils.getRootView(context));
		initView();
	}
	
	/**
	 * Takes effect only if called before the popup is dismissed, because onDissmiss reads it
	 * there.
	 */
	public void setFromType(int isFromType){
		mIsFromType = isFromType;
	}

	public void initView()
	{
		View view = LayoutInflater.from(_context).inflate(R.layout.claw_status_watch_new_dialog_view, null);
		setContentView(view);
		LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.claw_status_watch_root_layout);
		setKeyNorClick();
		_outLayout = (RelativeLayout) view.findViewById(R.id.claw_status_watch_new_out_layout);
		_attentionBut = (Button) view.findViewById(R.id.claw_status_watch_new_focus_box);
		_shareBut = (Button) view.findViewById(R.id.claw_status_watch_new_share_wx_but);
		_enterChargeBut = (Button) view.findViewById(R.id.claw_status_watch_new_to_my_box);
		_enterChargeButLayout = (LinearLayout) view.findViewById(R.id.claw_status_watch_new_to_recharge_layout);
		_enterCallFriendBut = (Button) view.findViewById(R.id.claw_status_watch_new_call_friend_but);
		_failureContentLayout = (LinearLayout) view.findViewById(R.id.claw_status_watch_new_failure_content_layout);
		_successContentLayout = (RelativeLayout) view.findViewById(R.id.claw_status_watch_new_success_content_layout);
		_successButLayout = (LinearLayout) view.findViewById(R.id.claw_status_watch_new_success_layout);
		_failureButLayout = (LinearLayout) view.findViewById(R.id.claw_status_watch_new_failure_layout);
		_closeImage = (TextView) view.findViewById(R.id.claw_status_watch_new_dialog_close_but);
		_successImageView = (CircleImageView) view.findViewById(R.id.claw_status_watch_new_success_content_claw_image);
		_failureImage = (ImageView) view.findViewById(R.id.claw_status_watch_new_failure_image_view);
		_successImage = (ImageView) view.findViewById(R.id.claw_status_watch_new_success_image_view);
		_successImageLayout = (LinearLayout) view.findViewById(R.id.claw_status_watch_new_success_image_view_layout);
		_failureImageLayout = (LinearLayout) view.findViewById(R.id.claw_status_watch_new_failure_image_view_layout);
		// GONE rather than INVISIBLE, so a hidden recharge row takes no space.
		_enterChargeButLayout.setVisibility(AppConfig2.showRecharge ? View.VISIBLE : View.GONE);
		// 设置布局尺寸
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DisplayUtil.getMobileWidth(_context), (int) (DisplayUtil.getMobileWidth(_context) * 1.85));
		// The outer layout is the screen width and 1.85 times as tall, truncated to an int; a 1080
		// px wide screen gives 1080 x 1998.
		_outLayout.setLayoutParams(linearParams);
		// Runs once per construction and also sends the lucky-draw request, so results can arrive
		// before any listener is set.
		changeViewShow();
		_attentionBut.setTypeface(AppGlobals.typeface);
		_shareBut.setTypeface(AppGlobals.typeface);
		_enterChargeBut.setTypeface(AppGlobals.typeface);
		_enterCallFriendBut.setTypeface(AppGlobals.typeface);
		_attentionBut.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openGameResultMusic(Common_Music);
				if (_listener != null)
				{
					// Passes an empty string, then closes the popup.
					_listener.doGameOneMoreTime("");
				}
				onDissmiss();
			}
		});
		_shareBut.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openGameResultMusic(Common_Music);
				// 分享
				if (_listener != null)
				{
					// Share and call-friend pass the prize picture URL and leave the popup open.
					_listener.doShareWX(_gameGiftPic);
				}
			}
		});
		_enterChargeBut.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openGameResultMusic(Common_Music);
				// 进入充值
				if (_listener != null)
				{
					_listener.doEnterRecharge();
				}
				// Recharge releases the images but does not dismiss the popup.
				releaseImageView();
			}
		});
		_enterCallFriendBut.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openGameResultMusic(Common_Music);
				// 呼叫好友
				if (_listener != null)
				{
					_listener.doCallFriend(_gameGiftPic);
				}
			}
		});
		_closeImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 关闭
				if (_listener != null)
				{
					// doClose must run before onDissmiss, which sets _listener to null.
					_listener.doClose();
				}
				onDissmiss();
			}
		});
	}

	// 改变显示
	public void changeViewShow()
	{
		// Type 1 is success and 0 is failure; any other value keeps the layout as inflated and
		// sends no request.
		if (_type == 1)
		{
			_failureContentLayout.setVisibility(View.GONE);
			_successContentLayout.setVisibility(View.VISIBLE);
			_failureButLayout.setVisibility(View.GONE);
			_successButLayout.setVisibility(View.VISIBLE);
			_successImageView.setVisibility(View.GONE);
			// Both branches send the same request with scene "4" for success and "3" for failure;
			// the answer arrives in requestFlopLuckyDrawListener.
			CommonRequest.getInstance().requestFlopLucky(_context, AppConfig2.lastState, "4", false, requestFlopLuckyDrawListener);
			successStartAnim();
		}
		else if (_type == 0)
		{
			_successContentLayout.setVisibility(View.GONE);
			_failureContentLayout.setVisibility(View.VISIBLE);
			_successButLayout.setVisibility(View.GONE);
			_failureButLayout.setVisibility(View.VISIBLE);
			CommonRequest.getInstance().requestFlopLucky(_context, AppConfig2.lastState, "3", false, requestFlopLuckyDrawListener);
			failureStartAnim();
		}
	}

	public void showPopupWindowClawStatus()
	{
		// Any dismissal of the window goes through onDissmiss; once onDissmiss has already run, a
		// further call returns at once because _context is null.
		showCenterPopWindow(new PopupWindow.OnDismissListener(){

			@Override
			public void onDismiss(){
				onDissmiss();
			}});
	}

	/**
	 * @function 成功动画
	 */
	public void successStartAnim()
	{
		_successImageView.setVisibility(View.VISIBLE);
		// openGiftAnim attaches the scale animation to the view before the picture is loaded into
		// it, with default_icon as the placeholder.
		GlideUtils.loadImageWithCache(_context, _gameGiftPic, openGiftAnim(), R.mipmap.default_icon, 0);
	}

	public void failureStartAnim()
	{
	}
	/**
	 * 关闭弹窗并释放资源
	 */
	public void onDissmiss() {
		if (_context == null) {
			return;
		}
		// Kept in a final local because _context is cleared at the end of this method, while the
		// discount callback may run later.
		final Context context = _context;
		releaseImageView();
		if(_type == 1){
			_successImageLayout.removeAllViews();
		}
		// The discount query repeats on each dismissal until a notification has been sent and
		// discountNotified is set.
		if(!AppGlobals.discountNotified){
			WawaApi.getCheapenIsShow(_context, false, new BaseParame(), new ResponseCallback() {
				@Override
				public void onSuccess(int code, boolean success, String tag,
						String message, JSONObject json) {
					if(code == 1){
						boolean isShow = json.optBoolean("show");
						LogUtils.log("limited", "show:"+isShow+"\tjs:"+json.toString());
						if(isShow){
							// The server end time is converted by TimeUtils.timeCurrentReduce, and
							// the notice fires only when the converted time is before the current
							// time.
							long endTime = TimeUtils.timeCurrentReduce(json.optLong("endTime"));
							if(endTime < System.currentTimeMillis()){
								AppGlobals.limitedDiscount = true;
								// If the context is finishing, limitedDiscount is still set but
								// discountNotified stays false, so a later dismissal queries
								// again.
								if(!UIUtils.isFinish(context)){
									PreTemp.putLong(context, "discountTime", endTime);
									BaseActReceiver.notifyDiscount(context, 1);
									AppGlobals.discountNotified = true;
								}
							}
						}
					}
				}
				@Override
				public void onError(int code, boolean success, String tag,
						String message) {
				}});
		}
		// 非内部来源且有抽奖结果时弹出抽奖
		if(mIsFromType != 1 && mLuckyrResult != null){
			// Built from the stored result's scene type and JSON payload, reusing the same request
			// listener.
			LuckyDrawPopupWindow pop = new LuckyDrawPopupWindow(_context, mLuckyrResult.getScenesType(), FaseJsonUtils.toJSON(mLuckyrResult.getJs()), requestFlopLuckyDrawListener);
			pop.showLuckyPopupWindow();
		}
		// With _context null, any later onDissmiss returns at the top; with _listener null, no
		// further callbacks reach the caller.
		_context = null;
		_listener = null;
		dismiss();
	}
	

	// 释放图片
	public void releaseImageView()
	{
		// Exceptions are printed and swallowed so dismissal continues.
		try
		{
			if (_type == 1)
			{
				releaseImageView(_successImage);
				releaseImageView(_successImageView);
			}
			if (_type == 0)
			{
				releaseImageView(_failureImage);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 提示
	public void showToast(String content)
	{
		ToastUtils.makeText(_context, content, Toast.LENGTH_LONG).show();
	}

	// 监听
	public void setOnClickClawStatusListener(ClawStatusListener listener)
	{
		_listener = listener;
	}

	// 播放音乐，根据传入进来的ID，进行不同的音频播放
	protected void openGameResultMusic(int whichMusic)
	{
		int musicID = 0;
		if (whichMusic == Common_Music)
		{
			musicID = R.raw.common_music;
		}

		// A new player is created on each call and kept in _mediaPlayer until playback ends.
		_mediaPlayer = MediaPlayer.create(_context, musicID);
		_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer arg0)
			{
				// The player is released as soon as playback finishes.
				stopBgMusic();
			}
		});

		_mediaPlayer.start();
	}

	protected void stopBgMusic()
	{
		// 停止背景音乐
		if (_mediaPlayer != null)
		{
			// Stop, reset and release, then null the field so the next sound gets a fresh player
			// and a second call does nothing.
			_mediaPlayer.stop();
			_mediaPlayer.reset();
			_mediaPlayer.release();
			_mediaPlayer = null;
		}
	}

	public CircleImageView openGiftAnim()
	{
		// Grows from zero to full size around the view's center over 1200 ms, and fillAfter keeps
		// the final size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1200);
		scaleAnimation.setFillAfter(true);
		_successImageView.setAnimation(scaleAnimation);
		return _successImageView;
	}

	/**
	 * @function 释放图片工具类
	 */
	private void releaseImageView(ImageView imageView)
	{
		try
		{
			if (imageView != null)
			{
				// The drawable is detached and its callback cleared so it no longer refers to the
				// view, then a garbage collection is requested.
				Drawable drawable = imageView.getDrawable();
				imageView.setImageDrawable(null);
				if (drawable != null)
				{
					drawable.setCallback(null);
				}
				System.gc();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * onGameData keeps any non-null result for onDissmiss, and onDismisi forwards its payload to
	 * doUpdateUI while a listener is set.
	 */
	private BoxRequestListener requestFlopLuckyDrawListener = new BoxRequestListener(){
		@Override
		public void onDismisi(Object js) {
			if (_listener != null)
			{
				_listener.doUpdateUI(js);
			}
		}
		@Override
		public void onGameData(Object obj){
			super.onGameData(obj);
			if(obj != null) {
				// A null result is ignored, so an earlier result is not replaced; the cast expects
				// a LuckyResultModel.
				mLuckyrResult = (LuckyResultModel) obj;
			}
		}
	};
}
