/*
 * Keeps a Toast on screen for a caller-chosen number of seconds by driving its internals directly.
 * On each show, bindToastInternals reaches the toast's private mTN object by reflection, and its
 * show method is invoked. A hide is then posted on a Handler after the chosen duration. Settings
 * such as view, gravity and margin pass straight to the wrapped Toast, while windowAnimations and
 * the view are copied into mTN only at show time, so they must be set before show(). The showing
 * flag makes repeated show or hide calls no-ops.
 */
package com.hi.pejvv.widget.toast;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HorseRaceLampToast {
	
	private static final String TAG = "ToastHorseRaceLamp02";
	
    /**
     * 显示 Toast 的时间（长）单位秒
     */
	public static final int DURATION_LONG = 4;

    /**
     * 显示 Toast 的时间（短）单位秒
     */
    public static final int DURATION_SHORT = 1;
    
    /**
     * 显示 Toast 的时间（中等）单位秒
     */
    public static final int DURATION_MEDIUM = 2;

    private Toast toast;
    private Context context;

    private Object toastTarget;

    private Method showMethod;
    private Method hideMethod;

    /**
     * Seconds until the automatic hide; zero or less means the toast stays until hide() is called.
     */
    private int duration = 2;
    /**
     * -1 leaves the internal window animation unchanged.
     */
    private int windowAnimations = -1;
    private boolean showing = false;

    /**
     * new Handler() binds to the Looper of the constructing thread, so the delayed hide runs on
     * that thread.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    }; 

    public HorseRaceLampToast(Context context) {
        this.context = context;
        if (toast == null) {
            toast = new Toast(this.context);
        }
    }

    public void show() {
        if (showing)
            return;
        // Rebinding on every show makes the view and windowAnimations set since the last show take
        // effect.
        bindToastInternals();
        try {
            showMethod.invoke(toastTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = true;
        if (duration > 0)
            handler.postDelayed(hideRunnable, duration * 1000);
    }

    public void hide() {
        if (!showing) {
            return;
        }
        try {
            hideMethod.invoke(toastTarget);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showing = false;
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public View getView() {
        return toast.getView();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
    }

    public float getHorizontalMargin() {
        return toast.getHorizontalMargin();
    }

    public float getVerticalMargin() {
        return toast.getVerticalMargin();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public int getGravity() {
        return toast.getGravity();
    }

    public int getXOffset() {
        return toast.getXOffset();
    }

    public int getYOffset() {
        return toast.getYOffset();
    }

    public static HorseRaceLampToast makeText(Context context, CharSequence text, int duration) {
        // LENGTH_SHORT only builds the default text toast here; the visible time is governed by
        // the wrapper's own duration and hideRunnable.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        HorseRaceLampToast toast02 = new HorseRaceLampToast(context);
        toast02.toast = toast;
        toast02.duration = duration;
        return toast02;
    }

    public static HorseRaceLampToast makeTextFromResource(Context context, int resId, int duration)
            throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void setTextFromResource(int resId) {
        setText(context.getText(resId));
    }

    public void setText(CharSequence s) {
        toast.setText(s);
    }

    public int getWindowAnimations() {
        return windowAnimations;
    }

    public void setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
    }

    /**
     * Caches mTN and its show and hide methods, writes windowAnimations into mTN's mParams when
     * set, and copies the current view into mNextView; any exception is printed and leaves earlier
     * bindings in place.
     */
    private void bindToastInternals() {
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);

            toastTarget = tnField.get(toast);

            showMethod = toastTarget.getClass().getMethod("show");
            hideMethod = toastTarget.getClass().getMethod("hide");

            if (windowAnimations != -1) {
                Field tnParamsField = toastTarget.getClass().getDeclaredField("mParams");
                tnParamsField.setAccessible(true);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) tnParamsField
                        .get(toastTarget);
               params.windowAnimations = windowAnimations;
            }

            Field tnNextViewField = toastTarget.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            tnNextViewField.set(toastTarget, toast.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
