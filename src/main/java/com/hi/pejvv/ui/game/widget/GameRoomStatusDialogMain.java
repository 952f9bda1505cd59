/*
 * Shows a centred popup for a game room whose look and behaviour are chosen by a type code: start
 * (11001) or hold (11003) get an action button, a close button and a five-second countdown, while
 * the two waiting types hide both. A button press notifies the GameRoomStatusListener, plays a
 * sound effect and dismisses, and when the countdown ends it also dismisses. Each path first
 * records in mCloseType why the popup closed. The dismiss listener, registered by
 * showGameRoomStatusPopupWindow, reports that reason, stops sound, cancels the timer and clears
 * the image views, but only if setOnClickGameStatusListener was called before the popup closes.
 */
package com.hi.pejvv.ui.game.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.listener.DebounceClickListener;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.ui.game.listener.GameRoomStatusListener;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.popupwindow.FatherPop;

public class GameRoomStatusDialogMain extends FatherPop {

	private int _type;

	private Context _context;

	private TextView _contentOne;
	private TextView _contentTwo;

	private TextView _closeBut;
	private TextView _goldView;
	private RelativeLayout _pressButLayout;
	private ImageView _startImageView;
	private LinearLayout _startOrGoldGameLayout;

	private ImageView _timeCounterView;
	private ImageView _handView;

	private String _gold;

	private GameRoomStatusListener _listener;
	// 12001: 倒计时自动关闭, 12002: 点击关闭, 12003: 点击开始/霸机
	private int mCloseType = 12002;
	
	/**
	 * This is 5200 ms rather than 5000 so that a tick arriving a little late still divides to the
	 * intended second: 4190 ms left gives 4, where a 5000 ms timer's late tick at 3990 would give
	 * 3.
	 */
	private static final int StartOrHoldGameCountTimer = 5200;
	private static final int WaitStartOrHoldGameCountTimer = 2000;

	/**
	 * Only the timer matching _type is created and cancelled; both stay null for the waiting types
	 * 11002 and 11004.
	 */
	CountDownTimer _countStartGameDownTimer;
	CountDownTimer _countHoldGameDownTimer;

	/**
	 * Holds at most one player at a time; stopBgMusic releases it and sets it back to null, so
	 * repeated calls do nothing.
	 */
	private MediaPlayer _mediaPlayer;

	private static final int Start_Game_Music = 114;
	private static final int Hold_Game_Music = 116;
	private static final int Ready_Go_Music = 117;

	private boolean _musicIsOpen;
	
	private boolean _clickStartOrHoldGame = false;

	public GameRoomStatusDialogMain(Context context, int type, String gold, boolean musicIsOpen, String gameId) {
		super(context, 0.5F, gameId);
		this._context = context;
		this._type = type;
		this._gold = gold;
		this._musicIsOpen = musicIsOpen;
		this._clickStartOrHoldGame = false;
		// initView runs first and fills the views for the initial type, so for 11001 and 11003 the
		// countdown already starts here at construction, not when the popup is shown.
		initPopWindow(initView(), R.style.take_dialog_anim, false);
		setKeyNorClick();
	}

	public View initView() {
		LayoutInflater inflater = (LayoutInflater) _context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popView = inflater.inflate(
				R.layout.game_room_status_main_dialog_view, null, false);
		setContentView(popView);
		_closeBut = (TextView) popView
				.findViewById(R.id.game_room_status_new_dialog_close_but);
		_contentOne = (TextView) popView
				.findViewById(R.id.game_room_status_new_dialog_press_content1);
		_contentTwo = (TextView) popView
				.findViewById(R.id.game_room_status_new_dialog_press_content2);
		_goldView = (TextView) popView
				.findViewById(R.id.game_room_status_new_dialog_press_gold);
		_startOrGoldGameLayout = (LinearLayout) popView
				.findViewById(R.id.game_room_status_dialog_start_or_hold_layout);
		_handView = (ImageView) popView
				.findViewById(R.id.game_room_status_dialog_watch_hand);
		_timeCounterView = (ImageView) popView
				.findViewById(R.id.game_room_status_dialog_time_num);
		_pressButLayout = (RelativeLayout) popView
				.findViewById(R.id.game_room_status_new_dialog_press_start_but_layout);
		// changeViewShow sets visibility and starts the timer; showUI then applies colours and
		// texts and attaches the click handlers for the same type.
		changeViewShow(_type);
		showUI(_type);
		return popView;
	}

	/**
	 * 显示弹层
	 */
	public void showGameRoomStatusPopupWindow() {
		showCenterPopWindow(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
					if(_listener != null){
						// Runs on every dismiss of a start or hold popup, including after a button
						// press, so the listener tells the cases apart by closeType: 12001
						// countdown, 12002 close button or default, 12003 action button.
						doStartOrHoldGameFailure(_type,mCloseType);
						_listener.onDialogDismiss();
						stopBgMusic();
						// Cancelling keeps a running timer from calling dismiss again from
						// onFinish after the popup has already closed.
						if(_type == 11001){
							if(_countStartGameDownTimer != null){
								_countStartGameDownTimer.cancel();
							}
						}else if(_type == 11003){
							if(_countHoldGameDownTimer != null){
								_countHoldGameDownTimer.cancel();
							}
						}
						releaseImageView(_timeCounterView);
						releaseImageView(_handView);
						System.gc();
					}
			}
		});
	}

	/**
	 * Types 11002 and 11004 keep the layout's default colours and texts, yet both buttons still
	 * receive click handlers.
	 */
	public void showUI(int type) {
		if (type == 11003) {
			_contentOne.setTextColor(_context.getResources().getColor(
					R.color.main_text_color));
			_goldView.setTextColor(_context.getResources().getColor(
					R.color.main_text_color));
			_pressButLayout.setBackgroundResource(R.mipmap.s_hold_but_bg);
			_contentTwo.setText(R.string.g_hold_wawa);
		}
		if (type == 11001) {
			_contentOne.setTextColor(_context.getResources().getColor(
					R.color.gold));
			_goldView.setTextColor(_context.getResources()
					.getColor(R.color.gold));
			_pressButLayout.setBackgroundResource(R.mipmap.s_start_bg);
			_contentTwo.setText(R.string.g_start_wawa);
		}
		
		_pressButLayout.setOnClickListener(new DebounceClickListener(300L) {
			
			@Override
			public void onSingleClick(View v) {
				_clickStartOrHoldGame = true;
				if (_listener != null) {
					if (_type == 11001) {
						// The sound is started through HandlerUtil on the UI thread, while the
						// listener callback on the next line is made directly.
						HandlerUtil.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								openGameStatusMusic(Start_Game_Music);
							}
						});
						_listener.onStartGame();
					}
					if (_type == 11003) {
						HandlerUtil.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								openGameStatusMusic(Hold_Game_Music);
							}
						});
						_listener.onHoldGame();
					}
				}
				// mCloseType has to be set before dismiss, because the dismiss listener reads it
				// to report the close reason.
				mCloseType = 12003;
				dismiss();
			}
		});
		
		_closeBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_clickStartOrHoldGame = true;
				mCloseType = 12002;
				dismiss();
			}
		});
	}

	// 11001: 开始游戏, 11002: 等待开始, 11003: 霸机, 11004: 等待霸机
	public void changeViewShow(int type) {
		if (type == 11001) {
			_startOrGoldGameLayout.setVisibility(View.VISIBLE);
			_closeBut.setVisibility(View.VISIBLE);
			_goldView.setText(_gold);
			initStartGameCouterdown(_timeCounterView, _handView);
		} else if (type == 11002) {
			_startOrGoldGameLayout.setVisibility(View.GONE);
			_closeBut.setVisibility(View.GONE);
		} else if (type == 11003) {
			_closeBut.setVisibility(View.VISIBLE);
			_startOrGoldGameLayout.setVisibility(View.VISIBLE);
			_goldView.setText(_gold);
			initHoldGameCouterdown(_timeCounterView, _handView);
		}else if (type == 11004){
			_startOrGoldGameLayout.setVisibility(View.GONE);
			_closeBut.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches an existing popup to another type in place, for example from waiting 11002 to start
	 * 11001, which shows the action layout and starts a new start countdown.
	 */
	public void setChangeGameRoomStatusUI(Context context, int type) {
		this._context = context;
		this._type = type;
		changeViewShow(type);
		showUI(type);
	}

	public void setOnClickGameStatusListener(GameRoomStatusListener listener) {
		this._listener = listener;
	}


	/**
	 * 点击开始游戏倒计时
	 */
	public void initStartGameCouterdown(final ImageView showView,
			final ImageView handView) {
		_countStartGameDownTimer = new CountDownTimer(StartOrHoldGameCountTimer,
				1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, by integer division: 5200 gives 5 and 1200 gives 1. The hand
				// image alternates between two pictures on odd and even seconds, and no tick shows
				// 0 because onFinish follows once less than a second remains.
				long m = millisUntilFinished / 1000;
				if (m == 5) {
					showView.setBackgroundResource(R.mipmap.s_time_5);
					handView.setBackgroundResource(R.mipmap.s_hand_bg);
				}
				if (m == 4) {
					showView.setBackgroundResource(R.mipmap.s_time_4);
					handView.setBackgroundResource(R.mipmap.s_hand_2_bg);
				}
				if (m == 3) {
					showView.setBackgroundResource(R.mipmap.s_time_3);
					handView.setBackgroundResource(R.mipmap.s_hand_bg);
				}
				if (m == 2) {
					showView.setBackgroundResource(R.mipmap.s_time_2);
					handView.setBackgroundResource(R.mipmap.s_hand_2_bg);
				}
				if (m == 1) {
					showView.setBackgroundResource(R.mipmap.s_time_1);
					handView.setBackgroundResource(R.mipmap.s_hand_bg);
				}
			}

			@Override
			public void onFinish() {
				// Set before dismissing so that the dismiss listener reports the countdown as the
				// close reason.
				mCloseType = 12001;
				if(_listener != null){
					_listener.onCountdownFinish();
				}
				if(_context != null){
					// Dismisses only if UIUtils.isFinish reports false for the context. The hold
					// countdown below dismisses without this check.
					if(!UIUtils.isFinish(_context)){
						GameRoomStatusDialogMain.this.dismiss();
					}
				}
			}
		};
		_countStartGameDownTimer.start();
	}

	/**
	 * 霸机倒计时
	 */
	public void initHoldGameCouterdown(final ImageView showView,
			final ImageView handView) {
		_countHoldGameDownTimer = new CountDownTimer(StartOrHoldGameCountTimer,
				1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				long m = millisUntilFinished / 1000;
				if (m == 5) {
					showView.setBackgroundResource(R.mipmap.s_time_5);
					handView.setBackgroundResource(R.mipmap.s_hand_bg);
				}
				if (m == 4) {
					showView.setBackgroundResource(R.mipmap.s_time_4);
					handView.setBackgroundResource(R.mipmap.s_hand_2_bg);
				}
				if (m == 3) {
					showView.setBackgroundResource(R.mipmap.s_time_3);
					handView.setBackgroundResource(R.mipmap.s_hand_bg);
				}
				if (m == 2) {
					showView.setBackgroundResource(R.mipmap.s_time_2);
					handView.setBackgroundResource(R.mipmap.s_hand_2_bg);
				}
				if (m == 1) {
					showView.setBackgroundResource(R.mipmap.s_time_1);
					handView.setBackgroundResource(R.mipmap.s_hand_bg);
				}
			}

			@Override
			public void onFinish() {
				mCloseType = 12001;
				if(_listener != null){
					_listener.onCountdownFinish();
				}
				GameRoomStatusDialogMain.this.dismiss();
			}
		};
		_countHoldGameDownTimer.start();
	}

	/**
	 * Only types 11001 and 11003 report anything, and each passes on whatever close type was
	 * recorded.
	 */
	public void doStartOrHoldGameFailure(int type,int closeType) {
		if (type == 11001) {
			LogUtils.print("MainGame", "点我开始");
			if(_listener != null){
				_listener.onStartGameFailure(closeType);
			}
		}
		if (type == 11003) {
			LogUtils.print("MainGame", "点我霸机");
			if(_listener != null){
				_listener.onHoldGameFailure(closeType);
			}
		}
	}

	/**
	 * 播放开始/霸机音效
	 * @param type 
	 * 开始：114   霸机：116   准备：117
	 */
	protected void openGameStatusMusic(int type) {
		try {
			// Any earlier effect is stopped and released first, so a new player never overlaps an
			// old one.
			stopBgMusic();
			int resId = 0;
			if (type == Start_Game_Music) {
				resId = R.raw.start_music;
			} else if (type == Hold_Game_Music) {
				resId = R.raw.hold_music;
			} else if (type == Ready_Go_Music) {
				resId = R.raw.ready_go;
			}
			// The player is created even when sound is off, so it still has to be released by a
			// later stopBgMusic call, for example on dismiss.
			_mediaPlayer = MediaPlayer.create(_context, resId);
			_mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							// Frees the player as soon as the effect finishes, instead of waiting
							// for dismiss.
							stopBgMusic();
						}
					});
			if (_musicIsOpen) {
				_mediaPlayer.start();
			}
		} catch (Exception ex) {
			// A failure to create or start the player is only printed, so sound problems do not
			// interrupt the start or hold flow.
			ex.printStackTrace();
		}
	}

	/**
	 * 停止音乐
	 */
	protected void stopBgMusic() {
		if (_mediaPlayer != null) {
			// The player is stopped, then reset, then released, and the field is cleared so that
			// no released player is used again.
			_mediaPlayer.stop();
			_mediaPlayer.reset();
			_mediaPlayer.release();
			_mediaPlayer = null;
		}
	}
	
	private void releaseImageView(ImageView iv){
		if(iv != null){
			try {
				  // A drawable that is not a BitmapDrawable throws here and is caught below,
				  // leaving the view unchanged.
				  BitmapDrawable bd = (BitmapDrawable) iv.getDrawable();
				  iv.setImageDrawable(null);
				  if(bd != null){
					  bd.setCallback(null);
				  }
				  System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
