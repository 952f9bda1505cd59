/*
 * Drives a toast banner that already exists in the Activity's layout, showing queued image, name
 * and text messages one after another. enqueue adds a ToastMessage while isStart is true, and its
 * first call starts a ToastLoopThread. The loop thread wakes every intervalMs. When the queue has
 * items and nothing is showing, it starts a ToastShowThread, which posts the head to the UI
 * handler and waits on the queue. The handler binds the views and plays slideInAnim; animListener
 * then waits one second, plays slideOutAnim, hides the views, removes the head and notifies the
 * queue.
 */
package com.hi.pejvv.ui.game.horserace;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ToastHorseView {
    private Context context;
    private View toastView;
    private View horseView;
    private ImageView handImage;
    private TextView nameText;
    private TextView contentText;
    private TranslateAnimation slideOutAnim;
    private TranslateAnimation slideInAnim;
    /**
     * 0 while the first animation plays and 1 during the second; the handler resets it to 0 for
     * each new message.
     */
    private int animStep;
    /**
     * True from the moment the handler binds a message until the second animation ends. The loop
     * thread reads it so it starts no show thread while a banner is on screen.
     */
    private boolean showing;

    /**
     * The head is the message on screen, and the list is also the monitor the show thread waits
     * on. release sets it to null, which makes the loop thread break out.
     */
    private List<ToastMessage> toastQueue = new ArrayList<>();

    public class ToastMessage {
        public String imageUrl;
        public String name;
        public String content;

        public ToastMessage(String imageUrl, String name, String content) {
            this.imageUrl = imageUrl;
            this.name = name;
            this.content = content;
        }
    }

    public ToastHorseView(Context context) {
        this.context = context;
        Activity act = ((Activity) context);
        // Both views must already exist in the Activity's layout, and context must be an Activity
        // for this cast to succeed.
        this.toastView = act.findViewById(R.id.mainAnimView);
        this.horseView = act.findViewById(R.id.toastHorseView);
        toastView.setVisibility(View.GONE);
        handImage = (ImageView) act.findViewById(R.id.toastHand);
        nameText = (TextView) act.findViewById(R.id.toastName);
        contentText = (TextView) act.findViewById(R.id.toastBabyText);
        toastView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("click", "点击了pop mainAnimView");
            }
        });
        horseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("click", "点击了pop");
            }
        });
        initAnimations();
    }


    private void initAnimations() {
        if (slideInAnim == null) {
            // Played first: slides the banner down by its own height over 200 ms and holds there
            // because of fillAfter.
            slideInAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            slideInAnim.setDuration(200);
            slideInAnim.setFillAfter(true);
        }

        if (slideOutAnim == null) {
            // Played second, one second after the first ends: slides from one height below back
            // into place.
            slideOutAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            slideOutAnim.setDuration(200);
        }
    }

    public void enqueue(String imageUrl, String name, String content) {

        LogUtils.log("ToastHorse", context.getClass().getSimpleName() + "\tshowView 方法中 isStart:" + isStart);
        // With isStart false the message is dropped. The first call starts the loop thread, and
        // later calls set isStart back to true.
        if (isStart)
            toastQueue.add(new ToastMessage(imageUrl, name, content));
        if (loopThread == null) {
            loopThread = new ToastLoopThread();
            loopThread.start();
        } else {
            isStart = true;
        }
    }

    private Animation.AnimationListener animListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // First end: move to step 1 and schedule the second animation one second later, on a
            // Handler bound to this callback's thread.
            if (animStep == 0) {
                animStep++;
                slideOutAnim.setAnimationListener(animListener);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (horseView != null) {
                            horseView.startAnimation(slideOutAnim);
                        }
                    }
                }, 1000);
            } else if (animStep == 1) {
                // Second end: hide both views, remove the shown head and wake the show thread.
                if (horseView != null) {
                    horseView.setVisibility(View.GONE);
                }
                if (toastView != null) {
                    toastView.setVisibility(View.GONE);
                }

                // 移除已展示的消息并唤醒展示线程
                if (toastQueue.size() > 0) {
                    // The head is removed before notify, so the woken show thread finds the next
                    // message at index 0.
                    toastQueue.remove(0);
                    synchronized (toastQueue) {
                        toastQueue.notify();
                    }
                }

                showing = false;
            }
        }
    };

    /**
     * Handler() binds to the looper of the thread that constructs this object; messages from
     * ToastShowThread reach the views through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 1 displays msg.obj. what 2 cuts off a showing banner and cancels both
                // animations.
                case 1:
                    toastView.setVisibility(View.VISIBLE);
                    showing = true;
                    ToastMessage toastMsg = (ToastMessage) msg.obj;
                    bindToast(toastMsg);

                    animStep = 0;
                    horseView.startAnimation(slideInAnim);
                    slideInAnim.setAnimationListener(animListener);
                    LogUtils.log("ToastHorse", context.getClass().getSimpleName() + "handler:" + toastMsg.imageUrl + "\t" + toastQueue.size());
                    break;
                case 2:
                    if (showing) {
                        horseView.setVisibility(View.GONE);
                        horseView.clearAnimation();
                        slideInAnim.cancel();
                        slideOutAnim.cancel();
                    }
                    break;
            }
        }
    };

    /**
     * 10 seconds by default; the loop thread lowers it to 2 seconds while more than one message is
     * queued.
     */
    private int intervalMs = 1000 * 10;

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public class ToastLoopThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Runs while isStart is true and the queue has not been released. Nothing in this
            // class sets isStart to false.
            while (isStart) {
                List<ToastMessage> queue = toastQueue;
                if (queue == null) {
                    break;
                }
                // A show thread starts only when nothing is on screen. The interval is then set
                // from the queue length: 3 queued messages give 2000 ms before the next pass, and
                // 1 gives 10000 ms.
                if (queue.size() > 0 && !showing) {
                    new ToastShowThread().start();
                    if (queue.size() > 1) {//队列中有> 1 message的时候，时间间隔设置短点
                        setIntervalMs(2 * 1000);
                    } else {
                        setIntervalMs(1000 * 10);
                    }
                }
                try {
                    // The interval chosen above applies to this sleep.
                    sleep(intervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private ToastLoopThread loopThread;
    private ToastShowThread showThread;

    private class ToastShowThread extends Thread {

        @Override
        public void run() {
            while (true) {
                // Exits once the queue is empty; a later loop pass starts a new thread.
                if (toastQueue.size() == 0) {
                    return;
                }
                synchronized (toastQueue) {
                    if (toastQueue.size() > 0) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = toastQueue.get(0);
                        // Posts the head without removing it; animListener removes it after the
                        // display ends.
                        handler.sendMessage(msg);
                        try {
                            // Releases the lock and waits until animListener calls notify after
                            // the banner hides.
                            toastQueue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Touches views, so it runs on the handler's thread. It also makes horseView visible before
     * the first animation starts.
     */
    private void bindToast(ToastMessage message) {
        GlideUtils.loadDefaultView(context, message.imageUrl, handImage);
        nameText.setText(message.name);
        contentText.setText(message.content);
        horseView.setVisibility(View.VISIBLE);
    }

    /**
     * After release, the view fields and the queue are null, and the loop thread exits on its next
     * pass.
     */
    public void release() {
        horseView = null;
        toastView = null;
        contentText = null;
        handImage = null;
        nameText = null;
        slideInAnim.cancel();
        slideInAnim = null;
        slideOutAnim.cancel();
        slideOutAnim = null;
        toastQueue.clear();
        toastQueue = null;
    }

    public void pause() {

    }

    public void resume() {

    }

    /**
     * Controls both whether enqueue adds messages and whether the loop thread keeps running; it
     * starts out true.
     */
    private boolean isStart = true;

}
