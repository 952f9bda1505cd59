/*
 * Full-screen dialog that runs the START and HOLD phases of a game round. The constructor binds
 * views and calls updateVisibility, then applyStatus, for the initial state, so a START or HOLD
 * countdown begins as soon as the dialog is built; refresh repeats the same pair for a later
 * state. In the two press states the user has five counted seconds to tap the button, which
 * cancels the timers and calls onGameStart or onGameStop on the GameEventListener. A timeout or
 * the close button reports through notifyResult instead. The two wait states play the Ready Go
 * animation and sound, and when that animation restarts they reset the game and dismiss.
 */
package com.hi.game.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.listener.DebounceClickListener;
import com.hi.pejvv.ui.game.listener.GameEventListener;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.widget.animView.ReadGoImageView;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

/**
 * 房间请求与等待展示
 */

public class RoomStatusDialog extends BaseDialog {

    /**
     * These are internal keys that playMusic maps to raw sound resources; they are not resource
     * ids themselves.
     */
    private static final int START_MUSIC_ID = 114;

    private static final int HOLD_MUSIC_ID = 116;
    private static final int READY_GO_MUSIC_ID = 117;


    /**
     * 请求Start
     */
    public static final int STATE_START = 11001;

    /**
     * 冲动画
     */
    public static final int STATE_WAIT_START_IMAGE = 11002;
    /**
     * 显示HOLD视图
     */
    public static final int STATE_HOLD = 11003;
    /**
     * 冲动画
     */
    public static final int STATE_WAIT_HOLD = 11004;


    /**
     * Result codes passed to notifyResult: RESULT_TIMEOUT when a countdown runs out and
     * RESULT_CLOSE when the close button is tapped. Each is forwarded unchanged to the listener.
     */
    public static final int RESULT_TIMEOUT = 12001;
    public static final int RESULT_CLOSE = 12002;


    /**
     * Countdown length is 5200 ms with 1000 ms ticks. The first tick arrives with about 5200 ms
     * left, so millisUntilFinished / 1000 gives 5, and later ticks give 4, 3, 2 and 1. The extra
     * 200 ms keeps a slightly late tick from dropping to the next lower digit.
     */
    private static final int COUNTDOWN_MILLIS = 5200;
    private static final int BUTTON_DELAY_MILLIS = 2000;

    private boolean soundEnabled;//声音开关

    /**
     * Kept as fields so stopAll can cancel them. Each is null until its countdown first starts,
     * and each new countdown replaces the reference.
     */
    CountDownTimer startTimer;
    CountDownTimer holdTimer;


    //底部HOLD或START
    private LinearLayout startOrHoldLayout;

    private TextView pressContentText2;
    private TextView pressContentText1;
    private TextView pressGoldText;//钱

    private Button closeButton;
    private ImageView waitHoldImage;
    private ImageView waitStartImage;

    private RelativeLayout waitStartLayout;
    private RelativeLayout waitHoldLayout;
    private RelativeLayout pressStartButtonLayout;

    //计时器
    private ImageView timeNumView;
    private ImageView handView;

    /**
     * Receives game start, stop, reset, event and result calls. Every use checks for null, so
     * without a callback the dialog still runs its timers, sounds and dismissal.
     */
    private GameEventListener callback;


    private String goldText;

    /**
     * Current state, one of the four STATE_ constants, set in the constructor and by refresh.
     */
    private int status;

    /**
     * Context used for colors, the Ready Go view and MediaPlayer creation; refresh can replace it.
     */
    private Context context;

    public RoomStatusDialog(Context context, int satus, String goldText, boolean soundEnabled) {
        super(context);
        this.context = context;
        this.status = satus;
        this.goldText = goldText;
        this.soundEnabled = soundEnabled;
        this.clicked = false;

        bindViews();

    }

    /**
     * Looks up every view from the layout before the first updateVisibility call. Both later steps
     * dereference these fields, so the lookups have to come first.
     */
    public void bindViews() {

        setKeyListener(true);

        closeButton = (Button) findViewById(R.id.game_room_status_new_dialog_close_but);
        pressContentText1 = (TextView) findViewById(R.id.game_room_status_new_dialog_press_content1);
        pressContentText2 = (TextView) findViewById(R.id.game_room_status_new_dialog_press_content2);
        pressGoldText = (TextView) findViewById(R.id.game_room_status_new_dialog_press_gold);
        startOrHoldLayout = (LinearLayout) findViewById(R.id.game_room_status_dialog_start_or_hold_layout);
        waitStartLayout = (RelativeLayout) findViewById(R.id.game_room_status_new_dialog_wait_start_layout);
        waitHoldLayout = (RelativeLayout) findViewById(R.id.game_room_status_new_dialog_wait_hold_layout);
        waitStartImage = (ImageView) findViewById(R.id.game_room_status_new_dialog_wait_start_image);
        waitStartSurface = (SurfaceView)findViewById(R.id.game_room_status_new_dialog_wait_start_surfaceView);
        waitHoldSurface = (SurfaceView)findViewById(R.id.game_room_status_new_dialog_wait_hold_surfaceView);
        waitHoldImage = (ImageView) findViewById(R.id.game_room_status_new_dialog_wait_hold_image);
        waitStartImageLayout = (LinearLayout) findViewById(R.id.game_room_status_new_dialog_wait_start_image_layout);
        waitHoldImageLayout = (LinearLayout) findViewById(R.id.game_room_status_new_dialog_wait_hold_image_layout);
        handView = (ImageView) findViewById(R.id.game_room_status_dialog_watch_hand);
        timeNumView = (ImageView) findViewById(R.id.game_room_status_dialog_time_num);
        pressStartButtonLayout = (RelativeLayout) findViewById(R.id.game_room_status_new_dialog_press_start_but_layout);

        updateVisibility(status);

        applyStatus(status);
    }


    /**
     * Styles the START or HOLD button, or sizes the wait layout and starts the Ready Go animation,
     * then rebinds both click listeners. The listeners read the field status, not the parameter;
     * refresh() stores the new state in the field before calling this.
     */
    public void applyStatus(int status) {
        // START and HOLD share the same button row and differ only in text colors, background and
        // second label: HOLD uses the main text color and START uses gold.
        if (status == STATE_HOLD) {
            pressContentText1.setTextColor(context.getResources().getColor(R.color.main_text_color));
            pressGoldText.setTextColor(context.getResources().getColor(R.color.main_text_color));
            pressStartButtonLayout.setBackgroundResource(R.mipmap.s_hold_but_bg);
            pressContentText2.setText(R.string.g_hold_wawa);
        }
        if (status == STATE_START) {
            pressContentText1.setTextColor(context.getResources().getColor(R.color.gold));
            pressGoldText.setTextColor(context.getResources().getColor(R.color.gold));
            pressStartButtonLayout.setBackgroundResource(R.mipmap.s_start_bg);
            pressContentText2.setText(R.string.g_start_wawa);
        }


        // In a wait state the image container is set to 72% of the width from
        // DisplayUtil.getMobileWidth, truncated; a width of 1080 gives 777.6, so 777. Errors here
        // are printed and skipped, and the rest of the method still runs.
        if (status == STATE_WAIT_HOLD || status == STATE_WAIT_START_IMAGE) {
            try {
                ViewGroup.LayoutParams imageParams;
                if (status == STATE_WAIT_HOLD) {
                    imageParams = waitHoldImageLayout.getLayoutParams();
                    imageParams.width = (int) (DisplayUtil.getMobileWidth(context) * 0.72);
                    waitHoldImageLayout.setLayoutParams(imageParams);
                } else {
                    imageParams = waitStartImageLayout.getLayoutParams();
                    imageParams.width = (int) (DisplayUtil.getMobileWidth(context) * 0.72);
                    waitStartImageLayout.setLayoutParams(imageParams);
                }

                showGoAnimation(status);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The press handler is rebound on every applyStatus call. It calls stopAll before telling
        // the listener, so a countdown cannot report a timeout after the tap. The sound is posted
        // to the UI thread, while the listener call runs at once.
        pressStartButtonLayout.setOnClickListener(new DebounceClickListener(1000L) {
            @Override
            public void onSingleClick(View view) {
                clicked = true;
                stopAll();
                if (callback != null) {
                    if (RoomStatusDialog.this.status == STATE_START) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playMusic(START_MUSIC_ID);
                            }
                        });
                        callback.onGameStart();
                    }
                    if (RoomStatusDialog.this.status == STATE_HOLD) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playMusic(HOLD_MUSIC_ID);
                            }
                        });

                        callback.onGameStop();
                    }

                }
            }
        });

        // Close reports the current state with RESULT_CLOSE. In the two wait states
        // updateVisibility hides this button.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked = true;
                notifyResult(RoomStatusDialog.this.status, RESULT_CLOSE);
            }
        });


    }

    private boolean clicked = false;//客户点击了按钮


    /**
     * Press states show the button row and close button, set the gold text and start their own
     * countdown. Wait states hide both and show only the matching wait layout. Any other value
     * changes nothing.
     */
    public void updateVisibility(int state) {
        if (state == STATE_START) {
            waitStartLayout.setVisibility(View.GONE);
            waitHoldLayout.setVisibility(View.GONE);
            startOrHoldLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            pressGoldText.setText(this.goldText);
            startCountdown(timeNumView, handView);
        } else if (state == STATE_WAIT_START_IMAGE) {
            startOrHoldLayout.setVisibility(View.GONE);
            waitHoldLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            waitStartLayout.setVisibility(View.VISIBLE);
        } else if (state == STATE_HOLD) {
            waitStartLayout.setVisibility(View.GONE);
            waitHoldLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            startOrHoldLayout.setVisibility(View.VISIBLE);
            pressGoldText.setText(this.goldText);
            startHoldCountdown(timeNumView, handView);
        } else if (state == STATE_WAIT_HOLD) {
            startOrHoldLayout.setVisibility(View.GONE);
            waitStartLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            waitHoldLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Swaps the context used for resources and players, then redraws for the given state. The
     * field status is updated to the given state.
     */
    public void refresh(Context context, int status) {
        this.context = context;
        this.status = status;
        updateVisibility(status);
        applyStatus(status);
    }


    public void setCallback(GameEventListener listener) {
        this.callback = listener;
    }


    /**
     * Adds a fresh ReadGoImageView to the wait container for the given state. When its onFinish
     * fires, the Ready Go sound is posted to the UI thread. When onRestart fires, the listener is
     * asked to reset, the container is emptied and the dialog is dismissed.
     */
    public void showGoAnimation(final int status) {
        ReadGoImageView readGoImageView = new ReadGoImageView(context);
        readGoImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (status == STATE_WAIT_START_IMAGE) {//等待start动画
            waitStartImageLayout.addView(readGoImageView);
        } else if (status == STATE_WAIT_HOLD) {//等待HOLD动画
            waitHoldImageLayout.addView(readGoImageView);
        }
        readGoImageView.setOnImageViewListener(new ReadGoImageView.ImageViewListener() {
            @Override
            public void onFinish() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playReadyGo(context, RoomStatusDialog.this.status);
                    }
                });
            }

            @Override
            public void onRestart() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onGameReset();
                            // The container to clear is chosen by the captured parameter, not the
                            // field, so it matches the layout this view was added to even if
                            // refresh has changed the state since. Clearing happens only when a
                            // callback is set; dismiss runs either way.
                            if (status == STATE_WAIT_START_IMAGE) {
                                waitStartImageLayout.removeAllViews();
                            }
                            if (status == STATE_WAIT_HOLD) {
                                waitHoldImageLayout.removeAllViews();

                            }
                            System.gc();
                        }
                        dismiss();
                    }
                });

            }
        });

    }

    private SurfaceView waitStartSurface;
    private SurfaceView waitHoldSurface;

    private LinearLayout waitStartImageLayout;
    private LinearLayout waitHoldImageLayout;

    /**
     * Each tick sets the digit from 5 down to 1 and alternates the hand between two images, one on
     * odd seconds and the other on even ones. A tick with any other quotient changes nothing.
     */
    public void startCountdown(final ImageView timeNumView, final ImageView handView) {
        startTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            public void onTick(long millisUntilFinished) {
                long during = millisUntilFinished / 1000;
                if (during == 5) {
                    timeNumView.setBackgroundResource(R.mipmap.s_time_5);
                    handView.setBackgroundResource(R.mipmap.s_hand_bg);
                }
                if (during == 4) {
                    timeNumView.setBackgroundResource(R.mipmap.s_time_4);
                    handView.setBackgroundResource(R.mipmap.s_hand_2_bg);
                }
                if (during == 3) {
                    timeNumView.setBackgroundResource(R.mipmap.s_time_3);
                    handView.setBackgroundResource(R.mipmap.s_hand_bg);
                }
                if (during == 2) {
                    timeNumView.setBackgroundResource(R.mipmap.s_time_2);
                    handView.setBackgroundResource(R.mipmap.s_hand_2_bg);
                }
                if (during == 1) {
                    timeNumView.setBackgroundResource(R.mipmap.s_time_1);
                    handView.setBackgroundResource(R.mipmap.s_hand_bg);
                }
            }

            // Reports the timeout as a START result whatever the field status is now, which routes
            // it to onGameEvent.
            public void onFinish() {
                //倒计时结束，结束游戏
                notifyResult(STATE_START, RESULT_TIMEOUT);
            }
        };
        startTimer.start();
    }


    /**
     * Same five-step display as startCountdown, but on holdTimer. Its timeout is reported as a
     * HOLD result, which goes to onGameResult.
     */
    public void startHoldCountdown(final ImageView timeNumView, final ImageView handView) {
        holdTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            public void onTick(long millisUntilFinished) {

                long during = millisUntilFinished / 1000;
                if (during == 5) {
                    timeNumView.setBackgroundResource(R.mipmap.s_time_5);
                    handView.setBackgroundResource(R.mipmap.s_hand_bg);
                }
                if (during == 4) {
                    timeNumView.setBackgroundResource(R.mipmap.s_time_4);
                    handView.setBackgroundResource(R.mipmap.s_hand_2_bg);
                }
                if (during == 3) {
                    timeNumView.setBackgroundResource(R.mipmap.s_time_3);
                    handView.setBackgroundResource(R.mipmap.s_hand_bg);
                }
                if (during == 2) {
                    timeNumView.setBackgroundResource(R.mipmap.s_time_2);
                    handView.setBackgroundResource(R.mipmap.s_hand_2_bg);
                }
                if (during == 1) {
                    timeNumView.setBackgroundResource(R.mipmap.s_time_1);
                    handView.setBackgroundResource(R.mipmap.s_hand_bg);
                }


            }

            public void onFinish() {
                //倒计时结束，结束游戏
                notifyResult(STATE_HOLD, RESULT_TIMEOUT);
            }
        };
        holdTimer.start();
    }


    /**
     * Routes a result by the state passed in: START goes to onGameEvent, HOLD goes to
     * onGameResult, and a wait state reaches no listener. Timers and start music are stopped in
     * every case, including when no callback is set.
     */
    public void notifyResult(int status, int resultCode) {
        if (status == STATE_START && callback != null) {
            callback.onGameEvent(resultCode);
        }
        if (status == STATE_HOLD && callback != null) {
            callback.onGameResult(resultCode);
        }
        stopAll();
    }


    /**
     * Both the start and hold timers are cancelled, whichever state the dialog is in.
     */
    public void stopAll() {
        // Stops the sound from playMusic but not the Ready Go player, which is released on its own
        // completion or its next play. The digit and hand images then go through recycleImage.
        stopStartMusic();
        if (startTimer != null) {
            startTimer.cancel();
        }
        if (holdTimer != null) {
            holdTimer.cancel();
        }
        recycleImage(timeNumView);
        recycleImage(handView);
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // Dismissal runs stopAll, so no countdown reports a timeout and no start music keeps
        // playing after the dialog closes.
        stopAll();
    }


    private MediaPlayer startPlayer;

    private MediaPlayer readyGoPlayer;

    /**
     * Only one player from this method exists at a time, because the previous one is released
     * first. With sound off the player is still created but never started, so it lives until the
     * next stopStartMusic call. Any failure is printed and ignored.
     */
    protected void playMusic(final int rawId) {
        try {
            stopStartMusic();

            int id = 0;
            if (rawId == START_MUSIC_ID) {
                id = R.raw.start_music;
            } else if (rawId == HOLD_MUSIC_ID) {
                id = R.raw.hold_music;
            } else if (rawId == READY_GO_MUSIC_ID) {
                id = R.raw.ready_go;
            }

            startPlayer = MediaPlayer.create(context, id);
            startPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopStartMusic();
                }
            });
            if (soundEnabled) {
                startPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Plays the Ready Go sound on its own player, separate from the one playMusic uses, after
     * releasing any earlier Ready Go player.
     */
    protected void playReadyGo(Context context, int status) {
        try {
            stopReadyGoMusic();
            readyGoPlayer = MediaPlayer.create(context, R.raw.ready_go);
            readyGoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopReadyGoMusic();
                }
            });
            if (soundEnabled) {
                readyGoPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops, resets and releases the player, then clears the field. Calling it again, as the
     * completion listener and stopAll may both do, does nothing.
     */
    protected void stopStartMusic() {
        if (startPlayer != null) {
            startPlayer.stop();
            startPlayer.reset();
            startPlayer.release();
            startPlayer = null;
        }

    }

    protected void stopReadyGoMusic() {
        if (readyGoPlayer != null) {
            readyGoPlayer.stop();
            readyGoPlayer.reset();
            readyGoPlayer.release();
            readyGoPlayer = null;
        }
    }


    /**
     * 回收图片
     *
     * @param imageView
     */

    private void recycleImage(ImageView imageView) {
        if (imageView == null) return;
        try {
            // The cast runs before the drawable is cleared. A drawable that is not a
            // BitmapDrawable throws ClassCastException, which is caught and leaves the image
            // unchanged; a null drawable passes the cast and is simply cleared.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            imageView.setImageDrawable(null);
            if (bitmapDrawable != null) {
                bitmapDrawable.setCallback(null);
            }
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void setWindowParam() {
        // The window matches its parent in both directions and is centered.
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    public int layoutId() {
        return R.layout.game_room_status_new_dialog_view;
    }

    @Override
    public void initViews() {

    }
}
