/*
 * Provides an AlertDialog base whose subclasses supply their view through createContentView; that
 * view is installed in onCreate on the first show. Every show variant ends in applyWindowParams.
 * That method sets the window animation, turns on dimming with dimAmount = 1 - alpha and applies
 * the gravity. It then installs a dismiss listener that resets window alpha and forwards to the
 * caller's listener, and finally calls show(). The dismissible flag is stored in a field so that
 * onCreate can apply it again.
 */
package com.hi.pejvv.widget.dialog.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hi.game.R;

public abstract class AnimatedAlertDialog extends AlertDialog {

    private String name;
    private Context context;

    /**
     * The delegated constructor already stores the context. With the empty name, the display name
     * falls back to the class's simple name.
     */
    public AnimatedAlertDialog(@NonNull Context context) {
        this(context, "");
        this.context = context;
    }

    public AnimatedAlertDialog(@NonNull Context context, String name) {
        super(context);
        this.context = context;
        this.name = name;
    }

    /**
     * setDismissible runs on every create with the last value that was set, so a call made
     * before the first show is kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        setDismissible(dismissible);
    }

    /**
     * Defaults to true, so the dialog can be cancelled unless setDismissible(false) is called.
     */
    private boolean dismissible = true;

    /**
     * Sets whether this dialog can be cancelled with the {@code BACK} key or by touching outside.
     */
    public void setDismissible(boolean canCancelable) {
        dismissible = canCancelable;
        setCancelable(canCancelable);
        setCanceledOnTouchOutside(canCancelable);
    }

    WindowManager.LayoutParams layoutParams;
    Window window;

    /**
     * Same as showDialog and showCenter(null): centred, half dim, no extra dismiss listener.
     */
    public void showCentered() {
        showCenter(null);
    }

    /**
     * Dims the background to half brightness and uses the BaseDialogBottom animation style.
     */
    public void showBottom(final DialogInterface.OnDismissListener dismissListener) {
        showWithParams(Gravity.BOTTOM, R.style.BaseDialogBottom, 0.5f, dismissListener);
    }

    /**
     * 自定义,弹出框效果
     * Gravity 显示位置 R.style.XXX 动画
     * alpha 亮度 1 - 0  dismissListener监听关闭监听
     */
    public void showWithAnimation(int Gravity, int animation, float alpha,
                                  final DialogInterface.OnDismissListener dismissListener) {

        // Takes exactly the same path as showWithParams; only the parameter names differ.
        applyWindowParams(Gravity, animation, alpha, dismissListener);
    }

    public void showDialog() {
        showCenter(null);
    }

    public void showCenter(DialogInterface.OnDismissListener dismissListener) {
        // The position is centred, but the animation style is the same bottom one that showBottom
        // uses.
        showWithParams(Gravity.CENTER, R.style.BaseDialogBottom, 0.5f, dismissListener);
    }

    public void showWithParams(int Gravity, int animation, float alpha,
                               DialogInterface.OnDismissListener dismissListener) {
        applyWindowParams(Gravity, animation, alpha, dismissListener);
    }

    public void applyWindowParams(int Gravity, int animation, float alpha,
                                  final DialogInterface.OnDismissListener dismissListener) {
        // The window and its attributes are kept in fields so the dismiss listener restores the
        // same objects later.
        window = getWindow();
        initWindow();
        window.setWindowAnimations(animation);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        layoutParams = window.getAttributes();
        // alpha 0.5 gives dimAmount 0.5. alpha 1 gives 0, so no dimming. alpha 0 gives 1, so the
        // background is fully dark.
        layoutParams.dimAmount = 1.0f - alpha;
        layoutParams.gravity = Gravity;
        window.setAttributes(layoutParams);
        // Dialog holds a single dismiss listener, so each show call replaces the one set by the
        // previous call.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Forces the window back to fully opaque before the caller's listener runs.
                layoutParams.alpha = 1.0f;
                window.setAttributes(layoutParams);
                resetWindow();
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        // On the first show, show() triggers onCreate, so the content view and the dismissible
        // flag are applied after the window settings above.
        show();
    }

    private String getDisplayName() {
        return TextUtils.isEmpty(name) ? getClass().getSimpleName() : name;
    }

    private void initWindow() {
    }

    private void resetWindow() {
    }

    public void onShown() {

    }

    public abstract View createContentView();
}
