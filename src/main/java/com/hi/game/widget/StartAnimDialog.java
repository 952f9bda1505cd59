/*
 * Full-screen dialog that plays the Ready Go animation with its sound and then closes itself. The
 * constructor binds the views and calls layoutAndShow, which sizes the image container to 72% of
 * the screen width, shows it and adds a ReadGoImageView; showDialog only displays what is already
 * running. The view's onFinish plays the sound and its onRestart dismisses the dialog. Dismissal
 * empties the container and releases the player.
 */
package com.hi.game.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.widget.animView.ReadGoImageView;
import com.hi.pejvv.widget.dialog.base.BaseDialog;

/**
 * 播放 Ready Go 动画的弹框
 */
public class StartAnimDialog extends BaseDialog {
    public static final int TYPE_START = 1;
    public static final int TYPE_HOLD = 2;
    private LinearLayout imageContainer;
    private ImageView image;
    private AnimationDrawable animation;
    private RelativeLayout startLayout;
    private RelativeLayout holdLayout;
    private int status;
    private Context context;
    private ImageView secondaryImage;
    private ImageView tertiaryImage;

    /**
     * Holds the current Ready Go sound; release stops and frees it and sets it back to null.
     */
    private MediaPlayer player = null;

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public StartAnimDialog(Context context, int status) {
        super(context);
        this.status = status;
        this.context = context;
        bindViews(context);
    }

    private void bindViews(Context context) {
        setKeyListener(true);
        image = (ImageView) findViewById(R.id.game_room_status_new_dialog_wait_start_image);
        imageContainer = (LinearLayout) findViewById(R.id.game_room_status_new_dialog_wait_start_image_layout);
        startLayout = (RelativeLayout) findViewById(R.id.game_room_status_new_dialog_wait_start_layout);
        holdLayout = (RelativeLayout) findViewById(R.id.game_room_status_new_dialog_wait_hold_layout);
        layoutAndShow();
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // Removing the animation view and then calling release frees both the view and the sound
        // when the dialog closes.
        if(imageContainer!=null) {
            imageContainer.removeAllViews();
        }
        release();
    }

    public void showDialog() {
      show();
    }

    /**
     * 计算图片的宽，并且显示图片
     */
    public void layoutAndShow() {
        try {
            ViewGroup.LayoutParams imageParams;
            imageParams = imageContainer.getLayoutParams();
            // A width of 1080 from DisplayUtil.getMobileWidth gives 777.6, truncated to 777. Any
            // exception here is printed and skips the remaining steps, including the animation.
            imageParams.width = (int) (DisplayUtil.getMobileWidth(context) * 0.72);
            imageContainer.setLayoutParams(imageParams);
            imageContainer.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.VISIBLE);
            showGoAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showGoAnimation() {
        ReadGoImageView readGoImageView = new ReadGoImageView(context);
        readGoImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imageContainer.addView(readGoImageView);
        // Sound playback and dismissal are both posted through HandlerUtil.runOnUiThread rather
        // than run inside the listener callback.
        readGoImageView.setOnImageViewListener(new ReadGoImageView.ImageViewListener() {
            @Override
            public void onFinish() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playReadyGo();
                    }
                });
            }

            @Override
            public void onRestart() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        });
    }

    private void playReadyGo() {
        try {
            // A new player is created for each play, and it is freed through release when playback
            // completes. Any failure is printed and ignored.
            player = MediaPlayer.create(context, R.raw.ready_go);
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = MediaPlayer.create(context, R.raw.ready_go);
            }
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    release();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on completion and on dismiss; a second call skips the already-null player. It also
     * clears context, so after it runs the methods here that use context no longer have one.
     */
    private void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        context = null;
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public int layoutId() {
        return R.layout.game_popup_start_anim;
    }
}
