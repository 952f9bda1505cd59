/*
 * Shows a full-screen prompt for a game room in one of four states, 11001 to 11004. States 11001
 * and 11003 show a press button and the close view and start a countdown of about five seconds
 * that swaps digit and hand images each second. States 11002 and 11004 hide both controls and
 * start nothing. A press, the close view or the end of the countdown sets resultCode and
 * dismisses. onDismissDialog then reports type and resultCode to the GameEventListener, resets it,
 * and stops sound, timers and images. refresh can change the visuals later.
 */
package com.hi.game.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.listener.DebounceClickListener;
import com.hi.pejvv.ui.game.listener.GameEventListener;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

/**
 * 游戏房间状态
 */
public class GameRoomStatusDialog extends BaseDialog{
	
	private LinearLayout startOrHoldLayout;
	private TextView closeView;
	private TextView pressGold, pressContent1, pressContent2;

	private Context context;
	private int type;
	private String text;
	
	/**
	 * Codes that playSound maps to its sound resources.
	 */
	private static final int START_CODE = 114;
	private static final int HOLD_CODE = 116;
	private static final int READY_CODE = 117;
	
	private ImageView hintImage;
	private ImageView watchHandImage;
	private ImageView timeNumImage;
	
	private MediaPlayer mediaPlayer;

	private boolean clicked = false;
	/**
	 * Controls only mediaPlayer.start(); playSound still creates a player when this is false.
	 */
	private boolean playSounds;
	private RelativeLayout startButtonLayout;

	/**
	 * The press button sets 12003, the close view 12002 and a finished countdown 12001; any other
	 * dismiss reports whatever value is held, starting with 12002.
	 */
	private int resultCode = 12002;

	/**
	 * Only the timer for the shown state is created; both stay null until then, and cancelTimers
	 * allows for that.
	 */
	CountDownTimer startTimer, holdTimer;
	
	private GameEventListener gameActionListener;
	
    /**
     * 5200 rather than 5000 so the first tick, reported a little under 5200 ms, still floors to 5
     * and the 5 image appears.
     */
    private static final int COUNTDOWN_MS = 5200;
    private static final int DELAY_MS = 2000;

	public GameRoomStatusDialog(Context context, int type, String text, boolean playSounds, String s) {
        // The views are found and a countdown for 11001 or 11003 starts here, before setCallback
        // can run; each countdown checks the listener for null when it finishes.
        super(context,s);
		this.context = context;
		this.type = type;
		this.text = text;
		this.playSounds = playSounds;
		clicked = false;
		findViews();
	}

		@Override
	    public int layoutId() {
	        return R.layout.game_room_status_main_dialog_view;
	    }
	    
	    public void findViews(){
			setKeyListener(true);//打开返回键监听

	    	closeView = (TextView) findViewById(R.id.game_room_status_new_dialog_close_but);
	    	pressContent1 = (TextView) findViewById(R.id.game_room_status_new_dialog_press_content1);
	    	pressContent2 = (TextView) findViewById(R.id.game_room_status_new_dialog_press_content2);
	    	pressGold = (TextView) findViewById(R.id.game_room_status_new_dialog_press_gold);
	    	startOrHoldLayout = (LinearLayout) findViewById(R.id.game_room_status_dialog_start_or_hold_layout);
	    	watchHandImage = (ImageView) findViewById(R.id.game_room_status_dialog_watch_hand);
	    	timeNumImage = (ImageView) findViewById(R.id.game_room_status_dialog_time_num);
	    	startButtonLayout = (RelativeLayout) findViewById(R.id.game_room_status_new_dialog_press_start_but_layout);
	    	// Visibility goes first and starts the timer; applyStateStyle then sets colours and
	    	// click handlers for the same type.
	    	updateStateVisibility(type);

	    	applyStateStyle(type);


	    }

	@Override
	protected void setWindowParam() {
		setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	}

	@Override
	public void onDismissDialog(DialogInterface dialogInterface) {
		super.onDismissDialog(dialogInterface);

		// Reporting and all the cleanup below, including cancelling timers and stopping sound,
		// happen only when a listener was set.
		if (gameActionListener != null){
			// The result must be reported before onGameReset, so the listener knows the
			// outcome when it hears of the dismiss.
			notifyResult(type, resultCode);
			gameActionListener.onGameReset();
			// A start or hold sound that plays is left to finish; its completion releases it.
			if (resultCode != 12003 || !playSounds){
				stopSound();
			}

			cancelTimers();

			recycleImage(timeNumImage);
			recycleImage(watchHandImage);
			System.gc();
		}
	}

	/**
	 * refresh changes only the visuals. this.type keeps its value, so the click and dismiss logic
	 * still follow the type from the constructor. Each call cancels any running timer, and a call
	 * for 11001 or 11003 then starts a new one.
	 */
	public void refresh(Context context, int type){
		this.context = context;
		cancelTimers();

		updateStateVisibility(type);
	    applyStateStyle(type);
	}

	public void applyStateStyle(int type){
		if (type == 11003){
			pressContent1.setTextColor(context.getResources().getColor(R.color.main_text_color));
			pressGold.setTextColor(context.getResources().getColor(R.color.main_text_color));
			startButtonLayout.setBackgroundResource(R.mipmap.s_hold_but_bg);
			pressContent2.setText(R.string.g_hold_wawa);
		}

		if (type == 11001){
			pressContent1.setTextColor(context.getResources().getColor(R.color.gold));
			pressGold.setTextColor(context.getResources().getColor(R.color.gold));
			startButtonLayout.setBackgroundResource(R.mipmap.s_start_bg);
			pressContent2.setText(R.string.g_start_wawa);
		}

		// Reassigned on every applyStateStyle call, so refresh installs a fresh handler; the 300
		// ms value is passed to DebounceClickListener.
		startButtonLayout.setOnClickListener(new DebounceClickListener(300L) {
			@Override
			public void onSingleClick(View view) {
				clicked = true;

				if (gameActionListener != null){
					if (GameRoomStatusDialog.this.type == 11001){
						playSound(START_CODE);
						gameActionListener.onGameStart();
					}

					if (GameRoomStatusDialog.this.type == 11003){
						playSound(HOLD_CODE);
						gameActionListener.onGameStop();
					}
				}

				// Set even when no listener exists, so onDismissDialog reports 12003 and leaves a
				// playing sound to finish.
				resultCode = 12003;

				dismiss();
			}
		});

		//返回
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked = true;

				resultCode = 12002;

				dismiss();
			}
		});
	}

	public void updateStateVisibility(int type){
		if (type == 11001){
			startOrHoldLayout.setVisibility(View.VISIBLE);
			closeView.setVisibility(View.VISIBLE);
			pressGold.setText(text);

			startCountdown(timeNumImage, watchHandImage);
		}else if(type == 11002){
			startOrHoldLayout.setVisibility(View.GONE);
			closeView.setVisibility(View.GONE);
		}else if(type == 11003){
			closeView.setVisibility(View.VISIBLE);
			startOrHoldLayout.setVisibility(View.VISIBLE);
			pressGold.setText(text);

			startHoldCountdown(timeNumImage, watchHandImage);
		}else if(type == 11004){
			startOrHoldLayout.setVisibility(View.GONE);
			closeView.setVisibility(View.GONE);
		}
	}

	public void setCallback(GameEventListener actionListener) {
		this.gameActionListener = actionListener;
	}
	
	public void startCountdown(final ImageView timeNumImage, final ImageView watchHandImage){		
		startTimer = new CountDownTimer(COUNTDOWN_MS, 1000) {
			public void onTick(long millisUntilFinished) {
				// Ticks come at about 5200, 4200, 3200, 2200 and 1200 ms left, giving 5 down to 1;
				// a tick below 1000 ms would give 0 and match no branch.
				long num = millisUntilFinished/1000;
				
				if (num == 5){
					timeNumImage.setBackgroundResource(R.mipmap.s_time_5);
					watchHandImage.setBackgroundResource(R.mipmap.s_hand_bg);
				}
				
				if (num == 4){					
					timeNumImage.setBackgroundResource(R.mipmap.s_time_4);
					watchHandImage.setBackgroundResource(R.mipmap.s_hand_2_bg);
				}
				
				if (num == 3){
					timeNumImage.setBackgroundResource(R.mipmap.s_time_3);
					watchHandImage.setBackgroundResource(R.mipmap.s_hand_bg);
				}
				
				if (num == 2){
					timeNumImage.setBackgroundResource(R.mipmap.s_time_2);
					watchHandImage.setBackgroundResource(R.mipmap.s_hand_2_bg);
				}
				
				if (num == 1){
					timeNumImage.setBackgroundResource(R.mipmap.s_time_1);
					watchHandImage.setBackgroundResource(R.mipmap.s_hand_bg);
				}
			}
			public void onFinish() {
				// Set before dismiss so onDismissDialog reports 12001.
				resultCode = 12001;
				if (gameActionListener != null){
					gameActionListener.onGameClose();
				}
				// Dismisses only while context is set and the page is not finished; the hold
				// countdown below dismisses without this check.
				if (context != null){
					if (!UIUtils.isFinish(context)){
						dismiss();
					}
				}
			}
		};

      startTimer.start();
	}
	
	public void startHoldCountdown(final ImageView timeNumImage, final ImageView watchHandImage){
		holdTimer = new CountDownTimer(COUNTDOWN_MS, 1000){
			public void onTick(long millisUntilFinished) {
				long num = millisUntilFinished / 1000;
				
				if (num == 5){
					timeNumImage.setBackgroundResource(R.mipmap.s_time_5);
					watchHandImage.setBackgroundResource(R.mipmap.s_hand_bg);
				}
				
				if (num == 4){					
					timeNumImage.setBackgroundResource(R.mipmap.s_time_4);
					watchHandImage.setBackgroundResource(R.mipmap.s_hand_2_bg);
				}
				
				if (num == 3){
					timeNumImage.setBackgroundResource(R.mipmap.s_time_3);
					watchHandImage.setBackgroundResource(R.mipmap.s_hand_bg);
				}
				
				if (num == 2){
					timeNumImage.setBackgroundResource(R.mipmap.s_time_2);
					watchHandImage.setBackgroundResource(R.mipmap.s_hand_2_bg);
				}
				
				if (num == 1){
					timeNumImage.setBackgroundResource(R.mipmap.s_time_1);
					watchHandImage.setBackgroundResource(R.mipmap.s_hand_bg);
				}
			}
			public void onFinish() {
				resultCode = 12001;
				if (gameActionListener != null){
					gameActionListener.onGameClose();
				}

				dismiss();
			}
		};
       holdTimer.start();
	}

	public void notifyResult(int type, int code){
        // Only 11001 and 11003 report, through different listener methods: onGameEvent and
        // onGameResult.
        if (type == 11001){
        	LogUtils.debug("MainGame", "点我开始");
    		if (gameActionListener != null){
    			gameActionListener.onGameEvent(code);
    		}
        }
		
        if (type == 11003){
        	LogUtils.debug("MainGame", "点我霸机");
    		if (gameActionListener != null){
    			gameActionListener.onGameResult(code);
    		}
        }
	}

	protected void playSound(final int code) {
        try{
            // Releases any earlier player first, so the field holds at most one.
            stopSound();

            // An unknown code leaves the id at 0.
            int soundId = 0;
            if (code == START_CODE) {
                soundId = R.raw.start_music;
            }

            if (code == HOLD_CODE) {
                soundId = R.raw.hold_music;
            }

            if (code == READY_CODE){
                soundId = R.raw.ready_go;
            }

            mediaPlayer = MediaPlayer.create(context, soundId);
            // 监听音乐播放完成
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSound();
                }
            });

            // With playSounds false the player is created but never started, so its completion
            // never fires; onDismissDialog stops it because !playSounds holds there.
            if (playSounds){
                mediaPlayer.start();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
	}

	
	/**
	 * Can be called repeatedly; cancelling a timer that has finished or was already cancelled has
	 * no effect.
	 */
	private void cancelTimers() {
		if (startTimer != null){
			startTimer.cancel();
		}
		if (holdTimer != null){
			holdTimer.cancel();
		}
	}

	protected void stopSound() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void initViews() {
		
	}

	private void recycleImage(ImageView imageView) {
		if (imageView == null){
			return;
		}
		try {
			// A drawable that is not a BitmapDrawable throws ClassCastException here, which is
			// caught and leaves the view unchanged.
			BitmapDrawable curDrawable = (BitmapDrawable) imageView.getDrawable();
			imageView.setImageDrawable(null);
			if (curDrawable != null) {
                curDrawable.setCallback(null);
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
