/*
 * Drives a bottom popup through four round states kept in _type: a start prompt and a hold prompt,
 * each with a 5-second countdown, and two wait states that play a ready-go animation. The
 * constructor inflates the layout, then changeViewShow picks the visible section and starts the
 * matching timer, and showUI styles it and wires the click handlers; setChangeGameRoomStatusUI
 * repeats those steps for a new state. A tap on the prompt, a tap on close or a timer expiry is
 * reported to the GameRoomStatusListener, and cancelCountTime then stops the timer, sound and
 * images. When the wait animation ends, the listener is told and the popup dismisses itself.
 */
package com.hi.pejvv.ui.game.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.listener.DebounceClickListener;
import com.hi.pejvv.ui.game.listener.GameRoomStatusListener;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.widget.animView.ReadGoImageView;
import com.hi.pejvv.widget.popupwindow.FatherPop;

/**
 * Popup that walks a player through one round's states. A start or hold prompt shows a 5-second
 * countdown, and a wait state plays a ready-go animation. Each instance keeps its current state
 * in _type.
 */
public class GameRoomStatusDialogNew extends FatherPop {

    /**
     * State values for _type and the constructor's dialogStyle: the two prompt states show the
     * button and countdown, and the two wait states show the ready-go animation.
     */
    public static final int PressStartGame = 11001;
    public static final int WaitStartGame = 11002;
    public static final int HoldGame = 11003;
    public static final int WaitHoldGame = 11004;

    /**
     * closeType values passed on to onStartFailure and onHoldFailure, so the listener can tell a
     * countdown expiry from a tap on the close button.
     */
    public static final int TimerCloseType = 12001; //定时关闭
    public static final int ClickCloseType = 12002; //点击关闭

    private LinearLayout _startOrGoldGameLayout; /**  开始或者抓住  摇动控制     **/

    private Button _closeBut; /**   关闭    **/
    private TextView _contentOne; /**   提示内容1   **/
    private TextView _contentTwo; /**   提示内容2   **/
    private TextView _goldView; /**   消费金币   **/

    private ImageView _waitStartView;
    private RelativeLayout _waitStartGameLayout;

    private ImageView _waitHoldView;
    private RelativeLayout _waitHoldGameLayout;

    private RelativeLayout _pressButLayout; /**  开始或者抓住  按钮布局     **/
    private ImageView _handView;  /**   手   **/
    private ImageView _timeCounterView;  /**   0-5 秒倒计时   **/

    private SurfaceView _waitStartSurfaceView;
    private SurfaceView _waitHoldSurfaceView;

    private LinearLayout _waitStartLayout;
    private LinearLayout _waitHoldLayout;

    private Context _context;
    /**
     * Current state, read at event time by both click handlers, cancelCountTime and the ready-go
     * start callback, so changing it redirects all of them.
     */
    private int _type;
    private String _gold;
    private boolean _musicIsOpen;
    private boolean _clickStartOrHoldGame = false;

    private GameRoomStatusListener _listener;

    private ImageView _startImageView;

    /**
     * Two separate players: stopBgMusic, which cancelCountTime calls, releases only _mediaPlayer
     * and leaves a ready-go sound in _mediaGoPlayer playing.
     */
    private MediaPlayer _mediaPlayer;
    private MediaPlayer _mediaGoPlayer;

    /**
     * Selectors for openGameStatusMusic, which maps each one to a raw sound resource.
     */
    private static final int Start_Game_Music = 114;
    private static final int Hold_Game_Music = 116;
    private static final int Ready_Go_Music = 117;

    /**
     * The timer runs 5200 ms with 1000 ms ticks, so ticks arrive near 5200, 4200, 3200, 2200 and
     * 1200 ms left; integer division gives 5, 4, 3, 2, 1, and the 200 ms margin keeps a slightly
     * late tick from falling to the lower second.
     */
    private static final int StartOrHoldGameCountTimer = 5200;
    private static final int WaitStartOrHoldGameCountTimer = 2000;

    /**
     * One timer per prompt state; each stays null until its init method runs, and the cancel paths
     * check for that.
     */
    CountDownTimer _countStartGameDownTimer;
    CountDownTimer _countHoldGameDownTimer;

    /**
     * @param dialogStyle PressStartGame, WaitStartGame, HoldGame or WaitHoldGame
     */
    public GameRoomStatusDialogNew(Context context, int dialogStyle, String gold, boolean musicIsOpen) {
        super(context, 0.5f);
        _context = context;
        _type = dialogStyle;
        _gold = gold;
        _musicIsOpen = musicIsOpen;
        _clickStartOrHoldGame = false;
        // initView already applies the state, so for a prompt state the countdown starts here,
        // before the popup is shown.
        View mPopupView = initView();
        initPopWindow(mPopupView);
    }

    /**
     * init view
     */
    public View initView() {
        LayoutInflater inflater = LayoutInflater.from(_context);
        View popupLayout = inflater.inflate(R.layout.game_room_status_new_dialog_view, null);
        setContentView(popupLayout);

        _closeBut = (Button) popupLayout.findViewById(R.id.game_room_status_new_dialog_close_but);
        _contentOne = (TextView) popupLayout.findViewById(R.id.game_room_status_new_dialog_press_content1);
        _contentTwo = (TextView) popupLayout.findViewById(R.id.game_room_status_new_dialog_press_content2);
        _goldView = (TextView) popupLayout.findViewById(R.id.game_room_status_new_dialog_press_gold);

        _startOrGoldGameLayout = (LinearLayout) popupLayout.findViewById(R.id.game_room_status_dialog_start_or_hold_layout);

        _waitStartGameLayout = (RelativeLayout) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_start_layout);
        _waitHoldGameLayout = (RelativeLayout) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_hold_layout);

        _waitStartView = (ImageView) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_start_image);
        _waitStartSurfaceView = (SurfaceView) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_start_surfaceView); //开始
        _waitHoldSurfaceView = (SurfaceView) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_hold_surfaceView); //等待抓住娃娃

        _waitHoldView = (ImageView) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_hold_image);

        _waitStartLayout = (LinearLayout) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_start_image_layout);
        _waitHoldLayout = (LinearLayout) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_hold_image_layout);

        _handView = (ImageView) popupLayout.findViewById(R.id.game_room_status_dialog_watch_hand);
        _timeCounterView = (ImageView) popupLayout.findViewById(R.id.game_room_status_dialog_time_num);

        _pressButLayout = (RelativeLayout) popupLayout.findViewById(R.id.game_room_status_new_dialog_press_start_but_layout);

        // Visibility is set and the timer started first; showUI then styles the section and
        // registers the listeners.
        changeViewShow(_type);
        showUI(_type);
        return popupLayout;
    }

    public void showUI(int type) {

        // The hold prompt uses the main text colour and the hold background, and the start prompt
        // uses gold; each also sets the second line of text.
        if (type == HoldGame) {
            _contentOne.setTextColor(_context.getResources().getColor(R.color.main_text_color));
            _goldView.setTextColor(_context.getResources().getColor(R.color.main_text_color));
            _pressButLayout.setBackgroundResource(R.mipmap.s_hold_but_bg);
            _contentTwo.setText(R.string.g_hold_wawa);
        }

        if (type == PressStartGame) {
            _contentOne.setTextColor(_context.getResources().getColor(R.color.gold));
            _goldView.setTextColor(_context.getResources().getColor(R.color.gold));
            _pressButLayout.setBackgroundResource(R.mipmap.s_start_bg);
            _contentTwo.setText(R.string.g_start_wawa);
        }

        if (type == WaitHoldGame || type == WaitStartGame) {

            try {
                if (type == WaitHoldGame) {
                    ViewGroup.LayoutParams p = _waitHoldLayout.getLayoutParams();
                    // The animation container is sized to 72% of the screen width, truncated by
                    // the int cast; for example, 1080 px gives 777.6, stored as 777.
                    p.width = (int) (DisplayUtil.getMobileWidth(_context) * 0.72);
                    _waitHoldLayout.setLayoutParams(p);
                    // Adds a new ready-go view, whose animation callbacks drive the rest of the
                    // wait state.
                    initReadGoView(type);
                } else {
                    ViewGroup.LayoutParams p = _waitStartLayout.getLayoutParams();
                    p.width = (int) (DisplayUtil.getMobileWidth(_context) * 0.72);
                    _waitStartLayout.setLayoutParams(p);

                    initReadGoView(type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // DebounceClickListener with 1000L ignores repeat taps within about a second, so one prompt
        // cannot send onPressStart or onPressHold twice.
        _pressButLayout.setOnClickListener(new DebounceClickListener(1000L) {
            @Override
            public void onSingleClick(View view) {
                _clickStartOrHoldGame = true;
                // The countdown is cancelled first, so it cannot later report a timeout for a
                // prompt the player has already answered.
                cancelCountTime();
                if (_listener != null) {
                    // This checks the field _type, not the showUI argument. After
                    // setChangeGameRoomStatusUI the button acts for the state set there.
                    if (_type == PressStartGame) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openGameStatusMusic(Start_Game_Music);
                            }
                        });
                        _listener.onPressStart();
                    }
                    if (_type == HoldGame) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openGameStatusMusic(Hold_Game_Music);
                            }
                        });
                        _listener.onPressHold();
                    }
                }
            }
        });

        _closeBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _clickStartOrHoldGame = true;
                // Passes the current _type, so in a wait state no failure callback fires and only
                // the cleanup in cancelCountTime runs.
                doStartOrHoldGameFailure(_type, ClickCloseType);
            }
        });
    }

    /**
     * Each state shows one section: the prompt states show the button section with the close
     * button and the gold amount, and start their own countdown; the wait states hide close and
     * show their animation section. Any other value leaves visibility unchanged.
     */
    public void changeViewShow(int type) {
        if (type == PressStartGame) {
            _waitStartGameLayout.setVisibility(View.GONE);
            _waitHoldGameLayout.setVisibility(View.GONE);
            _startOrGoldGameLayout.setVisibility(View.VISIBLE);
            _closeBut.setVisibility(View.VISIBLE);
            _goldView.setText(_gold);
            initStartGameCouterdown(_timeCounterView, _handView);

        } else if (type == WaitStartGame) {
            _startOrGoldGameLayout.setVisibility(View.GONE);
            _waitHoldGameLayout.setVisibility(View.GONE);
            _closeBut.setVisibility(View.GONE);
            _waitStartGameLayout.setVisibility(View.VISIBLE);
        } else if (type == HoldGame) {
            _waitStartGameLayout.setVisibility(View.GONE);
            _waitHoldGameLayout.setVisibility(View.GONE);
            _closeBut.setVisibility(View.VISIBLE);
            _startOrGoldGameLayout.setVisibility(View.VISIBLE);
            _goldView.setText(_gold);
            initHoldGameCouterdown(_timeCounterView, _handView);
        } else if (type == WaitHoldGame) {
            _startOrGoldGameLayout.setVisibility(View.GONE);
            _waitStartGameLayout.setVisibility(View.GONE);
            _closeBut.setVisibility(View.GONE);
            _waitHoldGameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-renders for another state. Any running countdown is cancelled and _type is updated, so
     * the click handlers and cancelCountTime follow the new state.
     */
    public void setChangeGameRoomStatusUI(Context context, int type) {
        _context = context;
        // Both timers are cancelled here because cancelCountTime cancels only the timer that
        // matches _type; otherwise a timer from the old state could still fire its failure
        // callback.
        if (_countStartGameDownTimer != null) {
            _countStartGameDownTimer.cancel();
        }
        if (_countHoldGameDownTimer != null) {
            _countHoldGameDownTimer.cancel();
        }
        _type = type;
        // The new listeners registered by showUI replace the previous ones on the same views.
        changeViewShow(type);
        showUI(type);
    }

    public void setOnClickGameStatusListener(GameRoomStatusListener listener) {
        this._listener = listener;
    }

    /**
     * Each call adds another animation view that fills its container; onFinish removes it again by
     * clearing the whole container.
     */
    public void initReadGoView(final int type) {
        ReadGoImageView iv = new ReadGoImageView(_context);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (type == WaitStartGame) {
            _waitStartLayout.addView(iv);
        } else if (type == WaitHoldGame) {
            _waitHoldLayout.addView(iv);
        }
        iv.setOnImageViewListener(new ReadGoImageView.ReadGoListener() {
            @Override
            public void onStart() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread because the sound starts from an animation
                        // callback.
                        openRedayGoMusic(_context, _type);
                    }
                });
            }

            @Override
            public void onFinish() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (_listener != null) {
                            // The listener is told first and the animation view is removed after;
                            // the dismiss below runs whether or not a listener is set.
                            _listener.onReadGoFinish();
                            if (type == WaitStartGame) {
                                _waitStartLayout.removeAllViews();
                            }

                            if (type == WaitHoldGame) {
                                _waitHoldLayout.removeAllViews();
                            }
                            System.gc();
                        }
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * On each tick the countdown digit is set from the whole seconds left, and the hand image
     * alternates: the first image at 5, 3 and 1 and the second at 4 and 2. No tick shows 0, and
     * the final ~200 ms go straight to onFinish.
     */
    public void initStartGameCouterdown(final ImageView showView, final ImageView handView) {
        _countStartGameDownTimer = new CountDownTimer(StartOrHoldGameCountTimer, 1000) {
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
                // Reports a start failure with TimerCloseType; the state is fixed here instead of
                // read from _type.
                doStartOrHoldGameFailure(PressStartGame, TimerCloseType);
            }
        };
        _countStartGameDownTimer.start();
    }

    public void initHoldGameCouterdown(final ImageView showView, final ImageView handView) {

        // Same schedule and images as the start countdown, but expiry reports a hold failure.
        _countHoldGameDownTimer = new CountDownTimer(StartOrHoldGameCountTimer, 1000) {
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
                doStartOrHoldGameFailure(HoldGame, TimerCloseType);
            }
        };
        _countHoldGameDownTimer.start();
    }

    /**
     * Only the two prompt states reach the listener, and only when one is set; cleanup through
     * cancelCountTime runs in every case.
     */
    public void doStartOrHoldGameFailure(int type, int closeType) {
        if (type == PressStartGame && _listener != null) {
            _listener.onStartFailure(closeType);
        }
        if (type == HoldGame && _listener != null) {
            _listener.onHoldFailure(closeType);
        }
        cancelCountTime();
    }

    /**
     * Cancels only the timer that matches the current _type. It also stops the prompt sound
     * and clears the countdown and hand images, so a second call does nothing harmful.
     */
    public void cancelCountTime() {
        // Stopping the prompt sound happens for every state, before the timer that matches _type
        // is cancelled.
        stopBgMusic();
        if (_type == PressStartGame) {
            if (_countStartGameDownTimer != null) {
                _countStartGameDownTimer.cancel();
            }
        } else if (_type == HoldGame) {
            if (_countHoldGameDownTimer != null) {
                _countHoldGameDownTimer.cancel();
            }
        }
        releaseImageView(_timeCounterView);
        releaseImageView(_handView);
    }

    public void showGameRoomStatusDialog() {
        // Any dismissal of a popup shown this way runs cancelCountTime, so the countdown cannot
        // outlive the popup.
        showBottomPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cancelCountTime();
            }
        });
    }

    /**
     * 播放游戏开始或者暂停音频
     */
    protected void openGameStatusMusic(int type) {
        try {
            // Releases any earlier prompt sound, so only one _mediaPlayer exists at a time.
            stopBgMusic();

            // An unknown selector leaves 0; creating a player from it fails and ends in the catch,
            // so no sound plays and nothing is thrown to the caller.
            int rawId = 0;

            if (type == Start_Game_Music) {
                rawId = R.raw.start_music;
            } else if (type == Hold_Game_Music) {
                rawId = R.raw.hold_music;
            } else if (type == Ready_Go_Music) {
                rawId = R.raw.ready_go;
            }

            _mediaPlayer = MediaPlayer.create(_context, rawId);
            // The player releases itself when playback ends, so a finished sound holds no
            // resources.
            _mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopBgMusic();
                }
            });
            // With music off the player is still created but not started; the next stopBgMusic
            // releases it.
            if (_musicIsOpen) {
                _mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放 ReadyGo  音频
     */
    protected void openRedayGoMusic(Context context, int type) {
        try {
            stopGoBgMusic();

            int rawId = R.raw.ready_go;

            // Uses the passed context rather than _context; a failed create is caught below like
            // the prompt sound.
            _mediaGoPlayer = MediaPlayer.create(context, rawId);
            _mediaGoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopGoBgMusic();
                }
            });
            if (_musicIsOpen) {
                _mediaGoPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stop, reset and release free the native player; clearing the field makes later calls no-ops.
     */
    protected void stopBgMusic() {
        if (_mediaPlayer != null) {
            _mediaPlayer.stop();
            _mediaPlayer.reset();
            _mediaPlayer.release();
            _mediaPlayer = null;
        }
    }

    protected void stopGoBgMusic() {
        if (_mediaGoPlayer != null) {
            _mediaGoPlayer.stop();
            _mediaGoPlayer.reset();
            _mediaGoPlayer.release();
            _mediaGoPlayer = null;
        }
    }

    private void releaseImageView(ImageView imageView) {
        try {
            if (imageView != null) {
                // The cast assumes a BitmapDrawable; any other drawable type throws and is caught,
                // leaving the image in place.
                BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
                imageView.setImageDrawable(null);
                if (bd != null) {
                    // Dropping the callback detaches the drawable from the view after it is
                    // cleared.
                    bd.setCallback(null);
                }
                System.gc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
