/*
 * Keeps one shared loading dialog that callers show and hide through static helpers, all of which
 * end in showInternal or dismissLoading. showInternal skips finishing activities and dialogs that
 * are already showing. Otherwise it creates a new LoadingDialog, remembers the host context and
 * records the show time in static fields. dismissLoading reads that time: a dialog shown longer
 * than MIN_SHOW_MS is always closed. A newer one is closed only when its host is an Activity that
 * is not finishing. The static instance and the start time are shared by all callers, so only one
 * loading dialog exists at a time.
 */
package com.hi.pejvv.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.game.R;

import java.util.Calendar;

/**
 * 加载中dialog
 */
public class LoadingDialog extends Dialog {
    private static String TAG = "com.hi.pejvv.widget.d";

    /**
     * Threshold in milliseconds used by dismissLoading to decide whether the dialog may be closed
     * whatever its host is.
     */
    public static final int MIN_SHOW_MS = 2000;

    /**
     * Shared across the whole process; showInternal replaces it and dismissLoading clears it, and
     * showStartTime always belongs to the latest instance.
     */
    private static LoadingDialog instance = null;
    private static long showStartTime = 0;

    private Context hostContext;

    private String message; // 提示语
    private boolean cancelable; // 是否能用back关闭

    private boolean pending; // 是否被挂起

    /**
     * Fields are set before initWindow, which reads cancelable. With a null or empty message,
     * tvLoad keeps whatever visibility the layout gives it.
     */
    public LoadingDialog(Context context, boolean cancelable, String message) {
        super(context);
        this.cancelable = cancelable;
        this.message = message;
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.common_dialog_loading_layout);
        initWindow();

        TextView tvLoad = (TextView) this.findViewById(R.id.tvLoad);
        if (!TextUtils.isEmpty(message)) {
            tvLoad.setVisibility(View.VISIBLE);
            tvLoad.setText(message);
        }
    }

    /**
     * Set context
     */
    public void setHostContext(Context hostContext) {
        // The previous host context is simply replaced; no other state is tied to it.
        if (this.hostContext != null) {
            this.hostContext = null;
        }
        this.hostContext = hostContext;
    }

    /**
     * Get context
     */
    public Context getHostContext() {
        return this.hostContext;
    }

    private void initWindow() {
        // 设置返回键是否有效
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(false); // 设置点击 Dialog 外部也不消失

        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width is 70% of the display width, truncated, e.g. 1080 px gives 756 px.
        lp.width = (int) (display.getWidth() * 0.7); //设置宽度
        Window window = this.getWindow();
        window.setAttributes(lp);
        // Makes the decor view's background fully transparent, so only the layout's own content is
        // visible.
        Drawable background = window.getDecorView().getBackground();
        if (background != null) {
            background.setAlpha(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the dialog may not be cancelled, Back shows the message as a toast and is consumed,
        // so the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
            // return back event
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface Action {
        void run();
    }

    public void configure(Context c, boolean cancelable, String message) {
        // noop
    }

    public static void show(Context c) {
        showLoading(c);
    }

    public static void dismiss(Context c) {
        dismissLoading(c);
    }

    public static void showLoading(Context c) {
        showLoadingWithCancel(c, true);
    }

    public static void showLoadingWithCancel(Context c, boolean cancelable) {
        showInternal(c, null, cancelable);
    }

    public static void showLoadingWithMessage(Context c, String message) {
        showInternal(c, message, true);
    }

    public static void showLoadingWithResId(Context c, int msgResId) {
        String str = c.getResources().getString(msgResId);
        showInternal(c, str, true);
    }

    /**
     * A second call while a dialog is showing returns early, so its message and cancelable flag
     * are ignored and the start time is not reset.
     */
    private static void showInternal(Context c, String message, boolean cancelable) {
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return;
        }
        if (instance != null && instance.isShowing()) {
            // 防止多次弹出
            return;
        }

        instance = new LoadingDialog(c, cancelable, message);
        instance.setHostContext(c);

        Calendar calendar = Calendar.getInstance();
        showStartTime = calendar.getTimeInMillis();

        instance.show();
    }

    /**
     * The action runs on the calling thread before the dismiss. If it throws, dismissLoading is
     * never reached.
     */
    public static void runAndDismiss(Context ctx, Action action) {
        action.run();

        dismissLoading(ctx);
    }

    /**
     * The Context argument is only checked for a finishing Activity; the shared instance is
     * dismissed no matter which context showed it.
     */
    public static void dismissLoading(Context c) {
        try {
            if (c instanceof Activity && ((Activity) c).isFinishing()) {
                instance = null;
                return;
            }

            if (instance != null && instance.isShowing()) {
                // 显示超过最小时间则直接关闭, 否则仅在宿主为Activity时关闭
                long nowTime = Calendar.getInstance().getTimeInMillis();
                long showTime = nowTime - showStartTime;
                // For example, after 2500 ms the dialog is closed directly. After 1500 ms it is
                // closed only if the host is a non-finishing Activity; a non-Activity host leaves
                // it showing and keeps the reference.
                if (showTime > MIN_SHOW_MS) {
                    instance.dismiss();
                    instance = null;
                } else if (instance != null) {
                    Context context = instance.getHostContext();
                    if (context != null && context instanceof Activity) {
                        if (((Activity) context).isFinishing()) {
                            instance = null;
                            return;
                        }
                        if (instance.isShowing()) {
                            instance.dismiss();
                        }
                        instance = null;
                    }
                } else {
                    instance = null;
                }
            }
        } catch (Exception e) {
            // Any failure drops the static reference, so the next showInternal creates a fresh
            // dialog.
            e.printStackTrace();
            instance = null;
        }
    }

    /**
     * Returns false when no instance is held, including after a dismiss cleared it.
     */
    public static boolean isLoadingShowing() {
        if (instance != null) {
            return instance.isShowing();
        }
        return false;
    }

}
