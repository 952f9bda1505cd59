/*
 * Keeps a floating overlay that shows the lucky-bag coin count over other windows. The constructor
 * wraps an inflated layout in a FloatIntegralGameView and adds it to the window manager.
 * handleState maps FloatState values to showing, hiding, re-attaching, rereading the count from
 * LuckyCountDownModel, or removing the overlay. A tap hides the overlay and opens a recharge popup
 * on the host context from setContext. When that popup reports a recharge, the overlay is shown
 * again and the count reread. removeFloatWindow detaches the overlay and clears its references,
 * and a later SHOW rebuilds it.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hi.game.MyApp;
import com.hi.game.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.ui.home.floatwindow.FloatState;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;

/**
 * 福袋币数量悬浮窗，点击打开充值弹窗
 */
public class FloatLuckyCoinReserve {
    /**
     * Inner container whose visibility follows setViewVisibility; createView starts it GONE, so
     * the overlay shows nothing until a SHOW state arrives.
     */
    private View coinView;
    private TextView coinCountText;
    private FloatIntegralGameView gameView;
    /**
     * context inflates the layout and is reset from UIUtils before each rebuild; hostContext is
     * where the recharge popup opens, and taps are ignored while it is null.
     */
    private Context context, hostContext;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private View rootView;

    /**
     * Inflates and attaches the overlay at once, but with coinView GONE, so it stays blank until
     * handleState(SHOW).
     */
    public FloatLuckyCoinReserve() {
        context = UIUtils.getContext();
        rootView = createView();
        addFloatWindow();
    }

    public void setContext(Context context) {
        if (hostContext != null) {
            hostContext = null;
        }
        hostContext = context;
    }

    public void refresh() {
        updateCount();
    }

    public void handleState(FloatState state) {
        Log.i("FloatLuckyCoinReserve", "FloatLuckyCoinReserve updateIntegral:");
        if (state == FloatState.SHOW) {
            // rootView is null after removeFloatWindow, so SHOW rebuilds the view and a fresh
            // overlay before making it visible.
            if (rootView == null) {
                Log.i("FloatLuckyCoinReserve", "FloatLuckyCoinReserve view为空:");
                context = UIUtils.getContext();
                rootView = createView();
                addFloatWindow();
            }
            setViewVisibility(View.VISIBLE);

            if (coinCountText != null)
                updateCount();
        } else if (state == FloatState.HIND) {
            setViewVisibility(View.GONE);
        } else if (state == FloatState.CREATE) {
            // CREATE only adds an overlay when the rootView is not already held by an attached
            // wrapper, so the current wrapper reference stays valid for removal.
            if (rootView == null || rootView.getParent() == null) {
                addFloatWindow();
            }
            updateCount();
        } else if (state == FloatState.DESTROY) {
            removeFloatWindow();
        } else if (state == FloatState.UPDATE) {
            updateCount();
        }
    }

    /**
     * Toggles both the inner container and the wrapper attached to the window manager, so GONE
     * hides the whole overlay and not only its content.
     */
    private void setViewVisibility(int visibility) {
        if (coinView != null) {
            coinView.setVisibility(visibility);
        }
        if (gameView != null)
            gameView.setVisibility(visibility);
    }

    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.float_lucky_coin_reserve, null);
        coinView = view.findViewById(R.id.floatLuckyCoinView);
        coinCountText = view.findViewById(R.id.floatLuckyCoinText);
        view.findViewById(R.id.floatLuckyCoinImageView);

        // The close icon is INVISIBLE: it keeps its space in the layout but is not drawn and gets
        // no touches.
        view.findViewById(R.id.floatLuckyCoinClose).setVisibility(View.INVISIBLE);
        coinView.setVisibility(View.GONE);
        return view;
    }

    /**
     * 更新福袋币数量
     */
    private void updateCount() {
        // Any exception, for example from the count model, is printed, and the previous text stays
        // on screen.
        try {
            String coins = "" + LuckyCountDownModel.newInstance().getLuckTicketNumber();
            if (!TextUtils.isEmpty(coins)) {
                coinCountText.setText(coins);
            } else {
                coinCountText.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加悬浮按钮
     */
    private void addFloatWindow() {
        // Each call wraps rootView in a new FloatIntegralGameView and adds that wrapper to the
        // window manager. rootView must have no parent here, or addView throws and the catch below
        // only prints the error.
        try {
            MyApp app = MyApp.shareInstance();
            windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = app.getMywmParams();
            gameView = new FloatIntegralGameView(app);

            FrameLayout.LayoutParams linearParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            gameView.setLayoutParams(linearParams);

            gameView.addView(rootView);

            // From API 26 on, overlays from ordinary apps must use TYPE_APPLICATION_OVERLAY; older
            // versions use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            layoutParams.format = 1;
            // NOT_TOUCH_MODAL passes touches outside the overlay to the windows behind it, and
            // NOT_FOCUSABLE keeps key input with the underlying activity.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            //靠左上角显示
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            int x = FloatLayoutConfig.margin50X;
            layoutParams.x = x;
            layoutParams.y = FloatLayoutConfig.margin100dpB;

            //设置悬浮窗口长宽数据
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            //设置悬浮监听
            gameView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Returns when there is no host context or when
                        // ButtonUtils.isFastDoubleClick returns true for this view's id.
                        if (null == hostContext || ButtonUtils.isFastDoubleClick(v.getId())) {
                            return;
                        }
                        // The overlay stays hidden while the recharge popup is open; the popup's
                        // recharge callback brings it back.
                        handleState(FloatState.HIND);
                        GoActivity.newInstance().goRechargePopup(hostContext, 202, new RechagePayListener() {
                            @Override
                            public void onRecharge(long payNumber, String payCurrency, PayCompleteModel payCompleteModel) {

                                // SHOW restores visibility, rebuilding the overlay if it was
                                // removed meanwhile, and UPDATE then rereads the coin count.
                                handleState(FloatState.SHOW);

                                handleState(FloatState.UPDATE);

                            }
                        });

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
     * After this, taps on the overlay are ignored until setContext is called again.
     */
    public void clearContext() {
        hostContext = null;
    }

    /**
     * 移除悬浮按钮
     */
    public void removeFloatWindow() {
        // Removes the wrapper synchronously. The finally block clears rootView and both contexts
        // even when the guard fails or removal throws, so the next SHOW always rebuilds.
        try {
            if (rootView != null && gameView != null && windowManager != null) {
                gameView.removeView(rootView);
                windowManager.removeViewImmediate(gameView);
                coinView = null;
                rootView = null;
                gameView = null;
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            rootView = null;
            context = null;
            hostContext = null;
        }
    }
}
