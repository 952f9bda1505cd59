/*
 * Shows one win or unboxing banner at a time from JSON messages held in HorseRaceManager's queue.
 * The constructor builds the animations, inflates the banner layout and passes it to
 * UIUtils.addRootView. show parses a message into currentModel, fills the avatar and texts, plays
 * slideOutAnim and makes both layouts visible. busy blocks further show calls until the animation
 * ends. When it ends with state 0, the banner is hidden two seconds later, and cancelAll notifies
 * the manager's waiting show thread and drops the shown message.
 */
package com.hi.pejvv.ui.game.horserace;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.AppConstants;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.room.SocketLongResultModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.CustomViewUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;

public class HorseRaceView {

    private Context context;
    private View rootView;

    private LinearLayout mainLayout;
    private LinearLayout toastLayout;
    /**
     * Moves the view from its place down by its own full height over 200 ms and stays there
     * because of fillAfter; show plays this animation.
     */
    private TranslateAnimation slideOutAnim;
    /**
     * Moves from one full height below back to the view's place over 200 ms.
     */
    private TranslateAnimation slideInAnim;
    private ImageView handImage;
    private TextView nameText;
    private TextView contentText;
    /**
     * In animListener, 0 selects the delayed hide and 1 the immediate hide; both the state 1
     * branch and cancelAll set it back to 0.
     */
    private int state = 0;
    private int playerId;
    private SocketLongResultModel currentModel;

    /**
     * 是否正在动画展示中
     */
    private boolean busy = false;

    public HorseRaceView(Context context) {
        this.context = context;
        initAnimations();
        rootView = createView();
        UIUtils.addRootView(context, rootView);
    }

    /**
     * 初始化动画
     */
    public void initAnimations() {
        // The null checks make repeated calls reuse the existing animation objects.
        if (slideOutAnim == null) {
            slideOutAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            slideOutAnim.setDuration(200);
            slideOutAnim.setFillAfter(true);
        }

        if (slideInAnim == null) {
            slideInAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            slideInAnim.setDuration(200);
        }
    }

    /**
     * 创建视图
     */
    public View createView() {
        // The layout is inflated without a parent, so its layout params are set explicitly at the
        // end of this method.
        View rootView = LayoutInflater.from(context).inflate(R.layout.toast_horse_race_lamp, null);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainAnimView);
        toastLayout = (LinearLayout) rootView.findViewById(R.id.toastHorseView);
        mainLayout.setVisibility(View.GONE);
        handImage = (ImageView) rootView.findViewById(R.id.toastHand);
        nameText = (TextView) rootView.findViewById(R.id.toastName);
        contentText = (TextView) rootView.findViewById(R.id.toastBabyText);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("click", "点击了pop mainAnimView:" + AppConstants.enableLogging);
                // Clicks for which isFastDoubleClick returns true are ignored. The player page
                // opens only when logging is enabled, a model is loaded and its player id is
                // nonzero. Any exception from the navigation is printed and swallowed.
                if (!ButtonUtils.isFastDoubleClick()) {
                    try {
                        if (AppConstants.enableLogging) {
                            if (null != currentModel && currentModel.getPlayerId() != 0) {
                                GoActivity.newInstance().goHisBaby(context, currentModel.getPlayerId(), currentModel.getPlayerNickname(), currentModel.getPlayerPortrait(), 2);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        toastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("click", "点击了pop");
            }
        });
        DisplayUtil.getMobileHeight(context);
        DisplayUtil.getMobileWidth(context);
        // Width wraps the content, height is fixed at the value_100dp dimension, and all four
        // margins are zero.
        FrameLayout.LayoutParams params = CustomViewUtils.setFrameLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                UIUtils.getDiments(R.dimen.value_100dp));
        params.setMargins(0,
                0,
                0,
                0);
        rootView.setLayoutParams(params);
        return rootView;
    }

    /**
     * 重置动画状态
     *
     * @param busy 为 true 时允许再次展示
     */
    public void resetState(boolean busy) {
        // Sets busy to the opposite of the argument: resetState(true) leaves busy false so show
        // can run, and resetState(false) leaves it true.
        setLayoutVisibility(View.GONE);
        this.busy = !busy;
    }

    public void show(Context context, String jsonStr) {
        // Locking on this makes the busy check and set a single step between concurrent show
        // calls, so only one of them starts a banner.
        synchronized (this) {
            if (!TextUtils.isEmpty(jsonStr) && !busy) {
                busy = true;
                if (null != currentModel) {
                    currentModel = null;
                }
                currentModel = (SocketLongResultModel) FaseJsonUtils.toJSONBean(jsonStr, SocketLongResultModel.class);

                GlideUtils.loadDefaultView(context, currentModel.getPlayerPortrait(), handImage);
                // An UNBOXING command shows the model's own message with a blank name. Any other
                // command shows the player's nickname with the get_the_prize string.
                if (currentModel.getCommand().equals("UNBOXING")) {
                    nameText.setText(" ");
                    contentText.setText(currentModel.getMessage());
                } else {
                    nameText.setText(currentModel.getPlayerNickname());
                    contentText.setText(UIUtils.getString(R.string.get_the_prize));
                }
                playerId = currentModel.getPlayerId();
                toastLayout.startAnimation(slideOutAnim);
                slideOutAnim.setAnimationListener(animListener);

                setLayoutVisibility(View.VISIBLE);
            } else {
                // When the JSON is empty or a banner is already busy, both layouts are hidden
                // instead.
                setLayoutVisibility(View.GONE);
            }
        }

    }

    /**
     * When the layout fields are set, they are toggled directly. Otherwise the same ids are looked
     * up in the Activity, which needs context to be an Activity whose layout contains them.
     */
    public void setLayoutVisibility(int visibility) {
        if (toastLayout != null) {
            toastLayout.setVisibility(visibility);
            mainLayout.setVisibility(visibility);
        } else {
            Activity act = ((Activity) context);
            View mainView = act.findViewById(R.id.mainAnimView);
            View toastLayout = act.findViewById(R.id.toastHorseView);
            toastLayout.setVisibility(visibility);
            mainView.setVisibility(visibility);
        }
    }


    private Animation.AnimationListener animListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // new Handler() binds to the looper of the thread running this callback, which for
            // view animations is the UI thread, so the delayed hide runs there as well.
            if (state == 0) {
                // 保持展示 2 秒后隐藏
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (toastLayout != null) {
                            toastLayout.clearAnimation();
                            toastLayout.setVisibility(View.GONE);
                        }
                        if (mainLayout != null) {
                            mainLayout.setVisibility(View.GONE);
                        }
                        busy = false;
                        // 展示结束，放行队列中的下一条
                        cancelAll();
                    }
                }, 2000);
            } else if (state == 1) {
                // Hides both layouts at once, clears busy and resets state, without touching the
                // manager's queue.
                if (toastLayout != null) toastLayout.setVisibility(View.GONE);
                if (mainLayout != null) mainLayout.setVisibility(View.GONE);
                busy = false;
                state = 0;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Object.notify must be called while holding the list's monitor, so it sits in its own
     * synchronized block. The shown head is removed afterwards. With an empty queue, only the
     * animations and flags are reset.
     */
    private void cancelAll() {
        slideOutAnim.cancel();
        slideInAnim.cancel();
        toastLayout.clearAnimation();
        if (HorseRaceManager.getInstance().getMessages().size() > 0) {
            synchronized (HorseRaceManager.getInstance().getMessages()) {
                HorseRaceManager.getInstance().getMessages().notify();
            }
            HorseRaceManager.getInstance().removeMessage(0);
        }
        HorseRaceManager.getInstance().setAnimating(false);
        state = 0;
    }


    public void release() {
        // Detaches the banner only when both the context and the view are present.
        if (context != null && rootView != null) {
            UIUtils.removeView(context, rootView);
        }
        context = null;
    }

    public void addMessage(String js) {
        // Null or empty strings are dropped before they reach the shared queue.
        if (!TextUtils.isEmpty(js)) HorseRaceManager.getInstance().addMessage(js);
    }
}
