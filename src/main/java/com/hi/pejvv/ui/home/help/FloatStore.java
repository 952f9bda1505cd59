/*
 * Keeps a floating store shortcut as a window-manager overlay; the constructor inflates the layout
 * and attaches it with its content hidden. handleType is gated by the global store show flag. It
 * maps 1 to show, 0 to hide, 2 to re-attaching only when no overlay is on screen, and 3 to close.
 * Tapping the overlay opens the store list on the context from setContext. The close icon or code
 * 3 removes the overlay, clears the flag and drops the view and context references.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hi.game.AppConfig2;
import com.hi.game.MyApp;
import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;

/**
 * 商城
 */
public class FloatStore {
    /**
     * context is the application context used to inflate the layout; context2 is the host context
     * the store list opens on.
     */
    private Context context, context2;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private FloatIntegralGameView gameView;

    private View rootView;
    private View storeView;

    /**
     * Attaches the overlay at once with storeView GONE, so nothing shows until code 1 arrives.
     */
    public FloatStore() {
        context = UIUtils.getContext();
        rootView = createView();
        addFloatWindow();
    }

    /**
     * 设置Context
     */
    public void setContext(Context context) {
        if (context2 != null) {
            context2 = null;
        }
        context2 = context;
    }

    /**
     * 刷新界面
     */
    public void refresh() {
        checkEmpty();
    }

    public void handleType(int type) {
        // close clears this flag, so after a close every code is ignored until the flag is set
        // true elsewhere.
        if (!AppConfig2.IS_STORE_SHOW) {
            return;
        }
        if (type == 1) {
            setViewVisibility(View.VISIBLE);
        } else if (type == 0) {
            setViewVisibility(View.GONE);
        } else if (type == 2) {//显示
            // Type 2 reuses the rootView attached in the constructor; while that overlay is still
            // on screen it is kept and not attached again.
            addFloatWindow();
            checkEmpty();
        } else if (type == 3) {
            close();
        }
    }

    /**
     * Toggles both the inner store view and the window-attached wrapper, so GONE hides the whole
     * overlay.
     */
    private void setViewVisibility(int visibility) {
        if (storeView != null) {
            storeView.setVisibility(visibility);
        }

        if (gameView != null) {
            gameView.setVisibility(visibility);
        }
    }

    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.float_store, null);
        storeView = view.findViewById(R.id.storeView);
        storeView.setVisibility(View.GONE);

        View storeImageView = view.findViewById(R.id.storeImageView);
        // The cast requires storeImageView's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) storeImageView.getLayoutParams();
        layoutParams.width = FloatLayoutConfig.margin63dp;
        layoutParams.height = FloatLayoutConfig.margin67dp;
        storeImageView.setLayoutParams(layoutParams);

        // The close icon removes the overlay and clears the show flag.
        view.findViewById(R.id.storeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        return view;
    }

    private void checkEmpty() {
        try {
            String ticketCount = "";
            TextUtils.isEmpty(ticketCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加悬浮按钮
     */
    private void addFloatWindow() {
        if (gameView != null && gameView.getParent() != null) {
            return;
        }
        try {
            MyApp app = MyApp.shareInstance();
            // Each call that passes the check above wraps rootView in a new FloatIntegralGameView
            // and adds it to the window manager.
            windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = app.getMywmParams();
            gameView = new FloatIntegralGameView(app);

            FrameLayout.LayoutParams linearParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            gameView.setLayoutParams(linearParams);

            gameView.addView(rootView);

            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            layoutParams.format = 1;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            //靠左上角显示
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            // Pinned to the left edge, at the vertical offset aPennyY from the top.
            int x = 0;
            layoutParams.x = x;
            layoutParams.y = FloatLayoutConfig.aPennyY;

            //设置悬浮窗口长宽数据
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            //设置悬浮监听
            gameView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens the store list on context2 with 0 as the second argument; any
                        // exception is printed.
                        GoActivity.newInstance().goStoreList(context2, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //添加View到屏幕
            windowManager.addView(gameView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除悬浮按钮
     */
    public void close() {
        try {
            // The flag is cleared first, even when the guard below fails.
            AppConfig2.IS_STORE_SHOW = false;

            // close clears context, so later close calls only reset the flag.
            if (rootView != null && context != null && gameView != null && windowManager != null) {
                gameView.removeView(rootView);
                windowManager.removeViewImmediate(gameView);
                storeView = null;
                rootView = null;
                gameView = null;
                windowManager = null;
                context = null;
                context2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
