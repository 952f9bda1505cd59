/*
 * Shows the outcome of a claw grab as a full-screen dialog. The constructor binds the views and
 * calls loadResult, which requests a lucky-draw result and plays a two-stage frame animation: the
 * success one for type 1, the failure one for type 0. The share, box and friend buttons play a
 * click sound and forward to the GameStateListener given through setCallback. The same listener
 * also gets data from luckyDrawCallback. onDismissDialog runs cleanUpAndShowResult, which releases
 * the drawables, reports onFinish and, unless fromType is 1, opens a LuckyDrawDialog from the last
 * stored lucky result. animationDrawable is shared by the animation methods, their delayed
 * runnables and clearAnimations.
 */
package com.hi.game.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.lucky.LuckyResultModel;
import com.hi.pejvv.ui.game.listener.GameStateListener;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.LuckyDrawDialog;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;
import com.hi.pejvv.widget.toast.AdaptiveToast;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressLint("InflateParams")
public class ClawStatusDialog extends BaseDialog {
    /**
     * Key for playSound; the switch there has one case, which maps it to R.raw.common_music.
     */
    private static final int SOUND_CLICK = 126;

    /**
     * Passed to the listener's onError and onNotify, and used as the image source that GlideUtils
     * loads into the claw image.
     */
    private String resultId;
    private Button shareWxButton, toMyBoxButton, callFriendButton,closeButton;
    private RelativeLayout successContentLayout,outLayout;
    private LinearLayout toRechargeLayout,successLayout,failureLayout, failureContentLayout,failureImageViewLayout,successImageViewLayout;
    private CircleImageView successClawImage;
    private Button lookPrizeButton;
    private ImageView failureImageView, successImageView,failureImageView02, successImageView02;
    /**
     * 0 抓取失败 1 抓取成功
     */
    private int type;
    private Context context;
    private GameStateListener callback;
    /**
     * Each playSound call creates a new player here; stopSound releases it and clears the field
     * once playback completes.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by luckyDrawCallback.onResult; a null result keeps the previous value.
     * cleanUpAndShowResult reads it to decide whether to open a LuckyDrawDialog.
     */
    private LuckyResultModel luckyResult;//当前抽奖结果

    private int fromType;//弹框来源，为1时关闭后不弹抽奖框
    /**
     * The frame animation now running. It is swapped when a first stage hands over to its "02"
     * view and nulled by clearAnimations, so the delayed runnables check it for null before
     * stopping it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Given both to requestFlopLucky and to the follow-up LuckyDrawDialog, so results from either
     * request land in luckyResult.
     */
    private LuckyDrawCallback luckyDrawCallback = new LuckyDrawCallback() {

        @Override
        public void onReceive(Object object) {
            if (callback != null) {
                callback.onData(object);
            }
        }

        @Override
        public void onResult(Object object) {
            super.onResult(object);
            if (null != object) {
                luckyResult = (LuckyResultModel) object;
            }
        }
    };

    /**
     * type 1 takes the success branch and 0 the failure branch; any other value shows neither. The
     * request fires inside this constructor, before setCallback can run, so data that arrives
     * first reaches onReceive with callback still null and is not forwarded.
     */
    public ClawStatusDialog(Context context, int type, String resultId) {
        super(context);
        this.context = context;
        this.type = type;
        // Defaults to 0, so the lucky dialog is offered on dismiss unless setFromType(1) is called
        // first.
        this.fromType = 0;
        this.resultId = resultId;
        // findViewById calls in bindViews3 need the layout from layoutId() to be in place before
        // this call.
        bindViews3();
    }

    private void bindViews3() {
        setKeyListener(true);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.claw_status_watch_root_layout);

        outLayout = (RelativeLayout) findViewById(R.id.claw_status_watch_new_out_layout);

        shareWxButton = (Button) findViewById(R.id.claw_status_watch_new_share_wx_but);
        toMyBoxButton = (Button) findViewById(R.id.claw_status_watch_new_to_my_box);
        toRechargeLayout =  (LinearLayout) findViewById(R.id.claw_status_watch_new_to_recharge_layout);
        callFriendButton = (Button) findViewById(R.id.claw_status_watch_new_call_friend_but);
        failureContentLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_failure_content_layout);
        successContentLayout = (RelativeLayout) findViewById(R.id.claw_status_watch_new_success_content_layout);
        successLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_success_layout);
        failureLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_failure_layout);

        closeButton = (Button) findViewById(R.id.claw_status_watch_new_dialog_close_but);
        successClawImage = (CircleImageView) findViewById(R.id.claw_status_watch_new_success_content_claw_image);

        lookPrizeButton = (Button) findViewById(R.id.claw_status_watch_new_look_prize);
        //抓取失败动画
        failureImageView = (ImageView) findViewById(R.id.claw_status_watch_new_failure_image_view);
        successImageView = (ImageView) findViewById(R.id.claw_status_watch_new_success_image_view);

        successImageViewLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_success_image_view_layout);
        failureImageViewLayout = (LinearLayout) findViewById(R.id.claw_status_watch_new_failure_image_view_layout);

        //抓取成功落地动画
        failureImageView02 = (ImageView) findViewById(R.id.claw_status_watch_new_failure_image_view_02);
        successImageView02 = (ImageView) findViewById(R.id.claw_status_watch_new_success_image_view_02);
        // The recharge entry shows only while AppConfig2.flagG is true.
        toRechargeLayout.setVisibility(AppConfig2.flagG ? View.VISIBLE : View.GONE);
        // The outer layout is screen-wide and 1.85 times as tall, truncated to int. For example, a
        // 1080 px width gives 1080 x 1998.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.getMobileWidth(context), (int) (1.85 * DisplayUtil.getMobileWidth(context)));
        outLayout.setLayoutParams(layoutParams);
        outLayout.setGravity(Gravity.CENTER);
        // The animations are scheduled through Handlers, so they start even though the click
        // listeners are attached after this call.
        loadResult();
        shareWxButton.setTypeface(AppConfig2.typefaceBold);
        toMyBoxButton.setTypeface(AppConfig2.typefaceBold);
        callFriendButton.setTypeface(AppConfig2.typefaceBold);

        // Each button reports to a different listener method; share passes resultId to onError.
        shareWxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(SOUND_CLICK);
                if (callback != null) {
                    callback.onError(resultId);
                }
            }
        });
        // Notifies onStart and stops the animations, but leaves the dialog open.
        toMyBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(SOUND_CLICK);
                if (callback != null) {
                    callback.onStart();
                }
                clearAnimations();
            }
        });
        callFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(SOUND_CLICK);
                if (callback != null) {
                    callback.onNotify(resultId);
                }
            }
        });
        // onReset is reported before dismiss(), with no click sound.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onReset();
                }
                dismiss();
            }
        });

           lookPrizeButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Opens the gift screen with arguments 0, 0 and null; the dialog stays open.
                   GoActivity.newInstance().goMyGift02(context, 0, 0, null);
               }
           });

    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    public int layoutId() {
        return R.layout.claw_status_watch_main_dialog_view;
    }

    @Override
    public void initViews() {
    }

    public void setFromType(int fromType){
        this.fromType = fromType;
    }
    /**
     * 请求抽奖结果并播放抓取结果动画
     */
    public void loadResult() {
        // Each call sends a new request: "4" for type 1 and "3" for any other type. The result
        // comes back through luckyDrawCallback.
        CommonRequest.getInstance().requestFlopLucky(context, AppConfig2.lastState, type == 1 ? "4" : "3", false, luckyDrawCallback);
        if (type == 1) {
            failureContentLayout.setVisibility(View.GONE);
            successContentLayout.setVisibility(View.VISIBLE);
            failureLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            // The claw image stays hidden until the 550 ms runnable in playSuccessAnimation shows
            // it and scales it in.
            successClawImage.setVisibility(View.GONE);
            playSuccessAnimation();
        } else if (type == 0) {
            successContentLayout.setVisibility(View.GONE);
            failureContentLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.VISIBLE);
            playFailureAnimation();
        }
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        cleanUpAndShowResult();
    }

    /**
     * 结果回退 清动画
     */
    public void cleanUpAndShowResult() {
        // Frame drawables are stopped and detached before the image layouts for the current type
        // are emptied.
        clearAnimations();
        if (type == 1) {
            successImageViewLayout.removeAllViews();
        }
        if (type == 0) {
            failureImageViewLayout.removeAllViews();
        }
        if (callback != null) {
            callback.onFinish();
        }

        // requestLimitedTime(context, 1) is sent only while AppConfig2.flagAt is false.
        if (!AppConfig2.flagAt) {
            CommonRequest.getInstance().requestLimitedTime(context, 1);
        }

        LogUtils.debug("clawStatus",  "mIsFromType:" + fromType);
        // fromType 1 suppresses the follow-up dialog. Any other value opens it when luckyResult
        // exists and its getJs() is non-empty. Exceptions from parsing or showing it are
        // swallowed, so dismissal still completes.
        if(fromType != 1){
            try{
                if (null != luckyResult && !TextUtils.isEmpty(luckyResult.getJs()) ) {
                    LogUtils.debug("clawStatus",  "mLuckyrResult:" + luckyResult.toString());
                    LuckyDrawDialog dialog = new LuckyDrawDialog(context, luckyResult.getScenesType(), FaseJsonUtils.toJSON(luckyResult.getJs()), luckyDrawCallback);
                    dialog.show();
                }
            }catch (Exception e){}
        }
    }

    public void clearAnimations() {

           try {
               // Only the views of the current type are released; the other branch's views keep
               // their drawables.
               if (type == 1) {
                   releaseImageView(successImageView);
                   releaseImageView(successClawImage);
                   releaseImageView(successImageView02);
               }
               if (type == 0) {
                   releaseImageView(failureImageView);
                   releaseImageView(failureImageView02);
               }

               // Clearing the shared field makes the pending runnables skip stop(). They then read
               // a null drawable from the released "02" view, so they start nothing.
               if (animationDrawable != null) {
                   animationDrawable.stop();
                   animationDrawable = null;
               }
           } catch (Exception e) {
               e.printStackTrace();
           }


    }

    public void showToast(String str) {
        AdaptiveToast.make(context, str, 1).show2();
    }

    public void setCallback(GameStateListener callback) {
        this.callback = callback;
    }

    /**
     * 播放声音
     */
    protected void playSound(int id_sound) {
        // Stays 0 for any id other than SOUND_CLICK.
        int location = 0;
        switch (id_sound) {
            case SOUND_CLICK:
                location = R.raw.common_music;
                break;
        }
        // A new player is created on every call and replaces the one held in the field.
        mediaPlayer = MediaPlayer.create(context, location);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // Completion releases the player and clears the field, so the next click creates a
                // fresh one.
                stopSound();
            }
        });
        mediaPlayer.start();
    }

    /**
     * 停止播放
     */
    protected void stopSound() {
        // The null check lets repeated calls pass without effect.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public CircleImageView animateSuccessClaw() {
        // Grows from 0 to full size on both axes about the view's centre (pivot 0.5, 0.5 relative
        // to itself) over 400 ms. Fill-after keeps the final size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,
                0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setFillAfter(true);
        successClawImage.setAnimation(scaleAnimation);
        // The view is returned so that Glide loads the image into the view that carries the scale
        // animation.
        return successClawImage;
    }

    /**
     * 播放抓取成功动画
     */
    public void playSuccessAnimation() {

        try {



            // Timeline: at 550 ms the claw image appears and scales in while the first frames
            // play. At 1650 ms the first frame view is hidden and the "02" animation takes over.
            // new Handler() binds to the calling thread's Looper, so this must run on a looper
            // thread.
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    successClawImage.setVisibility(View.VISIBLE);
                    GlideUtils.loadTypedImage(context,resultId, animateSuccessClaw(), R.mipmap.default_icon);

                }
            }, 550);

            // A null drawable or one that is not an AnimationDrawable throws here. The catch then
            // runs cleanUpAndShowResult.
            animationDrawable = (AnimationDrawable) successImageView.getDrawable();
            // The first stage plays its frames once.
            animationDrawable.setOneShot(true);
            animationDrawable.start();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    successImageView.setVisibility(View.GONE);
                    successImageView02.setVisibility(View.VISIBLE);
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    animationDrawable = null;
                    // The one-shot flag of the second stage is left as the drawable defines it.
                    animationDrawable = (AnimationDrawable) successImageView02.getDrawable();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
            }, 1650);
        } catch (Exception e) {
            e.printStackTrace();
            cleanUpAndShowResult();
        }
    }

    /**
     * 播放抓取失败动画
     */
    public void playFailureAnimation() {
        try {
            // Unlike the success path, a null drawable is skipped here, and the catch only logs.
            animationDrawable = (AnimationDrawable) failureImageView.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.setOneShot(true);
                animationDrawable.start();
            }
            // At 1800 ms the first frame view is hidden and the "02" animation starts.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    animationDrawable = null;
                    failureImageView.setVisibility(View.GONE);
                    failureImageView02.setVisibility(View.VISIBLE);
                    animationDrawable = (AnimationDrawable) failureImageView02.getDrawable();
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
            }, 1800);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理Image
     */
    private void releaseImageView(ImageView imageView) {
        // A null view is ignored.
        if (imageView == null) {
            return;
        }
        try {
            Drawable drawable = imageView.getDrawable();
            // The drawable is detached from the view first, and its callback is then cleared so it
            // no longer refers to the view. A garbage collection is requested after each release.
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
