/*
 * Provides a Dialog base that inflates layoutId() and calls initViews() from its constructor. The
 * constructors funnel into (context, theme, analysePage), with no_dim_dialog as the default theme,
 * and the theme id doubles as the window animation. The final onCreate calls setWindowParam and
 * then performCreate on the first show. The dismiss listener releases the status bar if
 * setStatusBar was used and clears the stored context. Clicks pass through a fast-double-click
 * filter before reaching onClickNew.
 */
package com.hi.pejvv.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.StatusBarUtils;

/**
 * dialog基类
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    /**
     * These match ViewGroup.LayoutParams MATCH_PARENT (-1) and WRAP_CONTENT (-2) and are used
     * directly as window width and height.
     */
    protected static final int MATCH = -1;
    protected static final int WRAP = -2;
    private int animation;
    /**
     * This class-name string is the tag passed to every StatusBarUtils call.
     */
    protected static final String TAG_LOG = AnimatedAlertDialog.class.getSimpleName();
    public Context mContextBase;
    private String mAnalysePage;

    private boolean isStatusbar;

    protected void performCreate(Bundle savedInstanceState) {

    }

    public BaseDialog(Context context) {
        this(context, null);
    }

    public BaseDialog(Context context, int theme) {
        this(context, theme, null);
    }

    public BaseDialog(Context context, String analysePage) {
        this(context, R.style.no_dim_dialog, analysePage);
    }

    /**
     * The theme resource id is also stored as the window animation, and setWindowParams later
     * writes it into windowAnimations.
     */
    public BaseDialog(Context context, int theme, String analysePage) {
        super(context, theme);
        mContextBase = context;
        mAnalysePage = analysePage;
        animation = theme;
        // These run inside the superclass constructor, before a subclass's field initialisers and
        // constructor body. Overrides of layoutId and initViews therefore see those subclass
        // fields still at their defaults.
        bindViews();
        initViews();
    }

    public abstract @LayoutRes
    int layoutId();

    public abstract void initViews();


    private void bindViews() {
        setContentView(layoutId());
        onResume();
        // Dialog keeps a single dismiss listener, so a later setOnDismissListener call replaces
        // this one and onDismissDialog stops running.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissDialog(dialog);
            }

        });
    }

    /**
     * After the first dismiss, mContextBase is null, so any later code that reads it, such as
     * setStatusBar or releaseStatusBar, receives null.
     */
    public void onDismissDialog(DialogInterface dialog) {
        if (isStatusbar) {
            releaseStatusBar();
        }
        onDestroy();
        mContextBase = null;
        mAnalysePage = null;
    }


    private String getAnalyse() {
        return TextUtils.isEmpty(mAnalysePage) ? getClass().getSimpleName() : mAnalysePage;
    }


    protected abstract void setWindowParam();

    /**
     * Final, so subclasses adjust creation only through setWindowParam, which sets window size and
     * gravity, and then performCreate, in that order.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowParam();
        performCreate(savedInstanceState);
    }

    public boolean needLoadingDialog() {
        return true;
    }

    private void onResume() {
    }

    private void onDestroy() {
    }


    /**
     * Passing false installs nothing and does not remove a listener installed earlier.
     */
    public void setKeyListener(boolean canTouch) {
        if (canTouch) {
            setOnKeyListener(onKeyListener);
        }
    }

    public void setWindowParams(int gravity) {
        setWindowParams(MATCH, MATCH, gravity);
    }

    public void setWindowParams(int height, int gravity) {
        setWindowParams(MATCH, height, gravity);
    }

    /**
     * Returns the window's decor view rather than the inflated layout root, so lookups on it
     * search the whole window.
     */
    public View getContentView() {
        return getWindow().getDecorView();
    }

    /**
     * Every call also resets windowAnimations to the theme id captured in the constructor.
     */
    public void setWindowParams(int width, int height, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        params.windowAnimations = animation;
        window.setAttributes(params);

    }

    public void setLayoutMatchParent() {
        setWindowParams(MATCH, MATCH, Gravity.CENTER);
    }

    /**
     * ButtonUtils.isFastDoubleClick is keyed by view id, and only taps that pass it reach
     * onClickNew. Subclasses should therefore override onClickNew, not onClick.
     */
    @Override
    public void onClick(View v) {
        if (!ButtonUtils.isFastDoubleClick(v.getId())) {
            onClickNew(v);
        }
    }

    public void onClickNew(View v) {

    }



    public void setFinish(String title) {
        setFinish(title, null);
    }

    /**
     * The current layout must contain common_title_go_back_layout and common_title_view, or
     * findViewById returns null and this call throws. The dialog is dismissed before the optional
     * callback runs.
     */
    public void setFinish(String title, final ViewClickCallback callback) {
        findViewById(R.id.common_title_go_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onViewClick(v);
                }
            }
        });
        TextView tv = (TextView) findViewById(R.id.common_title_view);
        tv.setText(title);
    }

    /**
     * Back key events that are not repeats are consumed, and both the down and up events have
     * repeat count 0. The back key therefore never cancels the dialog; other keys get default
     * handling.
     */
    private DialogInterface.OnKeyListener onKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent arg2) {
            if (keyCode == KeyEvent.KEYCODE_BACK && arg2.getRepeatCount() == 0) {
                return true;
            }
            return false;

        }
    };

    /**
     * Sets isStatusbar so that dismissal releases the status bar. colorId 0 selects the
     * transparent style; any other value is applied as the bar colour.
     */
    public void setStatusBar(int colorId) {

        this.isStatusbar = true;
        if (colorId == 0) {
            StatusBarUtils.newInstance().setTransparentDialog(mContextBase, this, TAG_LOG);
        } else {
            StatusBarUtils.newInstance().setStatubarDialog(mContextBase, this, TAG_LOG, colorId);
        }
    }

    /**
     * 释放statusbar
     */
    public void releaseStatusBar() {
        this.isStatusbar = false;
        StatusBarUtils.newInstance().releaseDialog(mContextBase, this, TAG_LOG);
    }

    /**
     * 设置dialog背景
     */
    public void setBgColor(int colorId) {
        Window window = getWindow();
        window.setBackgroundDrawableResource(colorId);
    }



    /**
     * Does nothing when the context is null. Otherwise it sizes the window to the full display in
     * pixels and sets window alpha, where 0 is invisible and 1 is opaque. It does not call show().
     */
    public void showAplha(Context context, float alpha){
        if (context==null)return;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        params.alpha=alpha;
        window.setAttributes(params);

    }

}
