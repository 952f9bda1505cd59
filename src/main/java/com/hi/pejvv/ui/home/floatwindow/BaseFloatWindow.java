/*
 * Base for floating overlay windows drawn above other apps. The subclass's layout is inflated when
 * the object is built and handed to onViewCreated. show wraps the layout in a
 * FloatIntegralGameView and adds that to the system WindowManager using the application's shared
 * layout params; dismiss removes it and releases the references. Subclasses supply layout,
 * position and gravity, and receive clicks through onViewClick. dispatchState maps FloatState
 * values onto show, dismiss and visibility changes.
 */
package com.hi.pejvv.ui.home.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hi.game.MyApp;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;

public abstract class BaseFloatWindow {

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    /**
     * context must be declared above view, because field initialisers run in order and createView
     * needs it.
     */
    private Context context = UIUtils.getContext();
    private FloatIntegralGameView gameView;

    /**
     * createView runs during this class's construction, before a subclass's own fields are set, so
     * getLayoutId must not rely on them.
     */
    public View view = createView();

    public BaseFloatWindow() {
        onViewCreated(view);
    }

    public abstract void onViewCreated(View view);

    public void onAttach(Context context) {

    }

    /**
     * 执行显示与隐藏
     *
     * @param floatState
     */
    public void dispatchState(FloatState floatState) {
        if (floatState == FloatState.SHOW) {
            //显示
            setVisibility(View.VISIBLE);
            return;
        }
        if (floatState == FloatState.HIND) {
            setVisibility(View.GONE);
            return;
        }
        if (floatState == FloatState.CREATE) {
            // CREATE only shows when no wrapper exists, so repeated CREATE events add the window
            // once.
            if (gameView == null) {
                show();
            }
            return;
        }
        if (floatState == FloatState.DESTROY) {
            dismiss();
            return;
        }
    }


    public void setViewVisibility(View view, int i) {
        if (view != null) {
            view.setVisibility(i);
        }
    }

    /**
     * Before show or after dismiss there is no wrapper, so visibility changes are ignored.
     */
    public void setVisibility(int visibility) {
        if (gameView != null) {
            gameView.setVisibility(visibility);
        }
    }

    public abstract void onStateChanged(FloatState floatState);

    //重置悬浮窗大小
    public void resizeView(View view) {
        // The view must already have layout params; size[0] becomes the width and size[1] the
        // height.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int[] size = getSize();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        view.setLayoutParams(layoutParams);
    }

    public abstract int[] getSize();

    public abstract int[] getPosition();

    public abstract int getGravity();

    public void bindCloseClick(View closeId) {
        closeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public abstract void onViewClick(View view);

    public View createView() {
        return LayoutInflater.from(context).inflate(getLayoutId(), null);
    }

    public abstract int getLayoutId();

    // 显示弹出框
    public void show() {
        try {
            MyApp application = MyApp.shareInstance();

            windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            // These params come from the application and are changed in place below.
            layoutParams = application.getMywmParams();

            gameView = new FloatIntegralGameView(application);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gameView.setLayoutParams(params);
            gameView.addView(view);

            /*
             * 注意，flag的值可以为：
             * LayoutParams.FLAG_NOT_TOUCH_MODAL 不影响后面的事件
             * LayoutParams.FLAG_NOT_FOCUSABLE 不可聚焦
             * LayoutParams.FLAG_NOT_TOUCHABLE 不可触摸
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O, apps must use TYPE_APPLICATION_OVERLAY for such windows; older
                // versions take TYPE_SYSTEM_ALERT.
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable leaves key input with the app beneath, and not touch modal lets
            // touches outside the window pass through.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            int gravity = getGravity();
            // Any gravity value other than 1 pins the window to the top-left, so x and y become
            // offsets from that corner; with 1, the gravity already in the shared params is kept.
            if (gravity != 1) {
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;// 调整悬浮窗口至左上角
            }
            int[] location = getPosition();

            layoutParams.x = location[0];
            layoutParams.y = location[1];
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            gameView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Taps repeated quickly on the same view id are dropped, and any error
                        // from onViewClick is printed instead of thrown.
                        if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                            onViewClick(view);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            windowManager.addView(gameView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 隐藏弹出框
    public void dismiss() {
        try {
            // All four references must be present, so a second call, or one made before show,
            // removes nothing.
            if (view != null && context != null && gameView != null && windowManager != null) {
                gameView.removeView(view);
                windowManager.removeViewImmediate(gameView);
                view = null;
                gameView = null;
                windowManager = null;
                context = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // onReleased runs in every case, even when nothing was removed or an error occurred.
            onReleased();
        }


    }

    public abstract void onReleased();

}
