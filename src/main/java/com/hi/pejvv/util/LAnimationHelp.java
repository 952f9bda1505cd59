/*
 * Gives a quick press effect: the view shrinks to 90% and grows back to full size on both axes
 * over 200 ms.
 */
package com.hi.pejvv.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 列表项点击时缩小再恢复
 */
public class LAnimationHelp {

    public static void startItemScale(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f));
        set.setDuration(200);
        set.start();
    }
}
