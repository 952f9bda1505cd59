/*
 * Toast-like message that inflates custom_toast_view and adds it directly to the WindowManager as
 * a wrap-content window that takes neither focus nor touches. It is removed after a delay. show
 * adds the view only if it is not attached yet and restarts the timer, so calling it again keeps
 * one view and extends its time. cancel stops the timer and removes the view if it is attached.
 */
package com.hi.pejvv.widget.toast.notification;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.game.R;

/**
 * 系统通知被关掉时 Toast 不显示，这里把同样的提示视图直接加到窗口上，到时移除
 */
public class CustomNotificationToast {
    private WindowManager windowManager;
    private View view;
    private TextView contentView;
    private WindowManager.LayoutParams params;
    private int duration;
    /**
     * Bound to the main looper, so hideRunnable always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    protected CustomNotificationToast(Context context, String text, int duration, int gravity, int yOffset) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(context).inflate(R.layout.custom_toast_view, null);
        contentView = (TextView) view.findViewById(R.id.custom_toast_content_view);
        contentView.setText(text);
        this.duration = duration;
        params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Translucent format lets the transparent parts of the layout show the screen beneath.
        params.format = PixelFormat.TRANSLUCENT;
        // These flags keep the window from taking focus or touches, so the screen under the
        // message keeps working.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = gravity;
        // With Gravity.BOTTOM, y is the distance in pixels up from the bottom edge; the short
        // makeText uses 200.
        params.y = yOffset;
    }

    public static CustomNotificationToast makeText(Context context, String text, int duration) {
        return new CustomNotificationToast(context, text, duration, Gravity.BOTTOM, 200);
    }

    public static CustomNotificationToast makeText(Context context, String text, int duration, int gravity, int yOffset) {
        return new CustomNotificationToast(context, text, duration, gravity, yOffset);
    }

    public void show() {
        // A parent means the view is already in the window, and adding it a second time would
        // throw.
        if (view.getParent() == null) {
            windowManager.addView(view, params);
        }
        handler.removeCallbacks(hideRunnable);
        // Toast.LENGTH_LONG gives 3500 ms; any other value, including LENGTH_SHORT or a raw
        // number, gives 2000 ms.
        handler.postDelayed(hideRunnable, duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    public void cancel() {
        // The pending hide is removed first, so no leftover timer later acts on a view that is
        // already gone.
        handler.removeCallbacks(hideRunnable);
        // This guard makes repeated cancel calls do nothing.
        if (view.getParent() != null) {
            windowManager.removeView(view);
        }
    }

    public void setText(CharSequence s) {
        contentView.setText(s);
    }
}
