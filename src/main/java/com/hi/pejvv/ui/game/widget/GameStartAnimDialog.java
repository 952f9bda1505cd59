/*
 * Shows a centred popup that plays a ready-go animation for either the start or the hold step,
 * with a matching sound, and closes itself when the animation ends. The constructor inflates the
 * layout and calls showUI, which sizes the chosen container and adds the animation view before the
 * popup is shown. The animation's start callback plays the sound and its finish callback dismisses
 * the popup. The dismiss listener set in showStartGameAnim clears the container and releases the
 * player.
 */
package com.hi.pejvv.ui.game.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.hi.pejvv.R;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.widget.animView.ReadGoImageView;
import com.hi.pejvv.widget.popupwindow.FatherPop;

public class GameStartAnimDialog extends FatherPop {
    /**
     * Values for mGameType; showUI treats any value other than GAME_HOLD as the start step.
     */
    public static final int GAME_START = 1;
    public static final int GAME_HOLD = 2;

    private LinearLayout mStartLayout; /** 开始 动画控件布局     **/
    private RelativeLayout mStartGameLayout;

    private LinearLayout mHoldLayout; /** 抓住 动画控件布局     **/
    private RelativeLayout mHoldGameLayout;

    private Context mContext;
    private int mGameType;

    /**
     * Holds the current ready-go sound; release sets it back to null.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * @param gameType GAME_START 1  or  GAME_HOLD 2
     */
    public GameStartAnimDialog(Context context, int gameType) {
        super(context, 0.5f);
        mGameType = gameType;
        mContext = context;
        // initView runs before the popup is set up, so the animation view is already in its
        // container at that point.
        initPopWindow(initView(context), R.style.take_dialog_anim, false);
    }

    /**
     * init view
     */
    private View initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupLayout = inflater.inflate(R.layout.game_popup_start_anim, null, false);
        setContentView(popupLayout);

        mStartLayout = (LinearLayout) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_start_image_layout);
        mHoldLayout = (LinearLayout) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_hold_image_layout);

        mStartGameLayout = (RelativeLayout) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_start_layout);
        mHoldGameLayout = (RelativeLayout) popupLayout.findViewById(R.id.game_room_status_new_dialog_wait_hold_layout);


        showUI();
        return popupLayout;
    }

    public void showStartGameAnim() {
        // Runs on any dismissal, whether from the animation's end or elsewhere, removing the
        // animation view and stopping the sound.
        showCenterPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mGameType == GAME_HOLD) {
                    if (mStartLayout != null) {
                        mHoldLayout.removeAllViews();
                    }
                } else if (mGameType == GAME_START) {
                    if (mHoldLayout != null) {
                        mStartLayout.removeAllViews();
                    }
                }

                release();
            }
        });
    }

    public void showUI() {

        try {
            if (mGameType == GAME_HOLD) {
                ViewGroup.LayoutParams p = mHoldLayout.getLayoutParams();
                // 72% of the screen width, truncated by the int cast; for example, 720 px gives
                // 518.
                p.width = (int) (DisplayUtil.getMobileWidth(mContext) * 0.72);
                mHoldLayout.setLayoutParams(p);
                mHoldLayout.setVisibility(View.VISIBLE);
                mHoldGameLayout.setVisibility(View.VISIBLE);
                initReadGoView();
            } else {
                ViewGroup.LayoutParams p = mStartLayout.getLayoutParams();
                p.width = (int) (DisplayUtil.getMobileWidth(mContext) * 0.72);
                mStartLayout.setLayoutParams(p);
                mStartLayout.setVisibility(View.VISIBLE);
                mStartGameLayout.setVisibility(View.VISIBLE);
                initReadGoView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initReadGoView() {
        // Each call creates and adds a new animation view matching the chosen container's size.
        ReadGoImageView iv = new ReadGoImageView(mContext);
        iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mGameType == GAME_START) {
            mStartLayout.addView(iv);
        } else if (mGameType == GAME_HOLD) {
            mHoldLayout.addView(iv);
        }
        iv.setOnImageViewListener(new ReadGoImageView.ReadGoListener() {
            @Override
            public void onStart() {
                // The sound starts on the UI thread when the animation reports its start.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openMusic();
                    }
                });
            }

            @Override
            public void onFinish() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closing here triggers the dismiss listener from showStartGameAnim when
                        // the popup was shown through it.
                        dismiss();
                    }
                });
            }
        });
    }

    private void openMusic() {
        try {
            // Every call creates a new player, and a failed create ends in the catch with no
            // sound.
            mediaPlayer = MediaPlayer.create(mContext, R.raw.ready_go);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(mContext, R.raw.ready_go);
            }
            mediaPlayer.start();
            // The player is released as soon as playback completes.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer player) {
                    release();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the field makes a second call, from completion or from dismissal, a no-op.
     */
    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
