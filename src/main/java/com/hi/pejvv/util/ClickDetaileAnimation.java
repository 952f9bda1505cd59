/*
 * Plays two kinds of click animation on a view: a circular reveal, and a combined scale plus
 * vertical move. Both pass through one private starter that can report start and end to an
 * adapter. Neither method keeps its animator, so a running animation can't be cancelled through
 * this class.
 */
package com.hi.pejvv.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.hi.pejvv.model.abs.OnClickDetaileAnimationAdapter;

/**
 * 点击详情的动画：以某点为圆心的展开/收起，以及缩放加位移
 */
public class ClickDetaileAnimation {

    public static void clickScaleAnimation(View view, int centerX, int centerY, int startRadius, int endRadius,
                                           int duration, OnClickDetaileAnimationAdapter adapter) {
        // The circle grows when endRadius is larger than startRadius and shrinks when it is
        // smaller, centred at (centerX, centerY) in the view's own coordinates.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
        animator.setDuration(duration);
        start(animator, adapter);
    }

    public static void clickTranslationAnimation(View view, int startDelay, int duration, float fromScale, float toScale,
                                                 float fromY, float toY, OnClickDetaileAnimationAdapter adapter) {
        AnimatorSet set = new AnimatorSet();
        // Both scale axes use the same from/to values, so the view keeps its proportions while it
        // moves along Y; all three animations run together after startDelay.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale),
                ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale),
                ObjectAnimator.ofFloat(view, "translationY", fromY, toY));
        set.setStartDelay(startDelay);
        set.setDuration(duration);
        start(set, adapter);
    }

    /**
     * The listener is attached before start() so the start callback can't be missed; with a null
     * adapter the animation runs without callbacks.
     */
    private static void start(Animator animator, final OnClickDetaileAnimationAdapter adapter) {
        if (adapter != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    adapter.onStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    adapter.onEnd();
                }
            });
        }
        animator.start();
    }
}
