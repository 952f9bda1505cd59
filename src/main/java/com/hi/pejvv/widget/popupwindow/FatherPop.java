/*
 * PopupWindow base that the other popups extend: a subclass passes its content view to an
 * initPopWindow overload, then calls a show method that dims the host Activity window and restores
 * it on dismiss. Every initPopWindow overload ends in the four-argument version, which fixes full
 * width and sets touch, height, background and animation. Each show method casts the stored
 * context to Activity, so the popup must be built with an Activity.
 */
package com.hi.pejvv.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;

public class FatherPop extends PopupWindow {

    private WindowManager.LayoutParams params;
    /**
     * Window alpha applied to the Activity while the popup is shown; 0.7 by default, and 1 means
     * no dimming.
     */
    private float alpha;
    private Context mContext;
    private String mAnalysePage;

    public FatherPop(Context context){
        this(context, 0.7f);
    }
    public FatherPop(Context context, float alpha) {
        this(context, alpha, null);
    }
    public FatherPop(Context context, float alpha, String analyse) {
        this.mContext = context;
        this.alpha = alpha;
        this.mAnalysePage = analyse;
    }

    /**
     * Passes height 0, which selects WRAP_CONTENT.
     */
    public void initPopWindow(View view, int anim, boolean focaes){
        initPopWindow(view, anim, focaes, 0);
    }
    public void initPopWindow(View view, int anim, boolean focaes, int height){
        // One flag drives both outside-touch and focus, so a focusable popup is also dismissed by
        // touches outside it.
        setOutsideTouchable(focaes);
        setFocusable(focaes);
        // Only -1 gives full height; every other value means WRAP_CONTENT, not a pixel size.
        if(height == -1) {
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }else {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(view);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(anim);
    }
    public void initPopWindow(View view, int anim){
        initPopWindow(view, anim, true);
    }
    public void initPopWindow(View view, boolean focaes){
        // The default animation is R.style.take_dialog_anim.
        initPopWindow(view, R.style.take_dialog_anim, focaes);
    }
    public void initPopWindow(View view){
        initPopWindow(view, R.style.take_dialog_anim);
    }
    public void initPopWindow02(View view, int anim){
        initPopWindow(view, anim);
    }

    public void showBottomPopWindow() {
        showBottomPopWindow(UIUtils.getRootView(mContext), null);
    }
    public void showBottomPopWindow(View view) {
        showBottomPopWindow(view, null);
    }
    /**
     * Despite the name, this shows centered on the root view; a non-Activity context is caught and
     * only logged.
     */
    public void showBottomPopWindow(OnDismissListener l) {
        try {
            Activity act = (Activity) mContext;
            showAtLocation(UIUtils.getRootView(mContext), Gravity.CENTER, 0, 0);
            setAlpsh(act, l);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showBottomPopWindow(View view, OnDismissListener l) {
        try {
            Activity act = (Activity) mContext;
            // Nothing is shown while the Activity is finishing, so the popup never attaches to a
            // window that is going away.
            if(!act.isFinishing()) {
                showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                setAlpsh(act, l);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setKeyNorClick() {
        int version = Build.VERSION.SDK_INT;
    }
    public void showCenterPopWindow() {
        // The center variants do not catch the cast, so a non-Activity context throws
        // ClassCastException to the caller.
        Activity act = (Activity) mContext;
        showAtLocation(UIUtils.getRootView(mContext), Gravity.CENTER, 0, 0);
        setAlpsh(act, null);
    }
    public void showCenterPopWindow(OnDismissListener l) {
        Activity act = (Activity) mContext;
        showAtLocation(UIUtils.getRootView(mContext), Gravity.CENTER, 0, 0);
        setAlpsh(act, l);
    }
    public void showCenterPopWindow(View view) {
        Activity act = (Activity) mContext;
        showAtLocation(view, Gravity.CENTER, 0, 0);
        setAlpsh(act, null);
    }
    public void showCenterPopWindow(View view, OnDismissListener l) {
        Activity act = (Activity) mContext;
        showAtLocation(view, Gravity.CENTER, 0, 0);
        setAlpsh(act, l);
    }

    /**
     * 显示在顶部
     */
    public void showTopPopupWindow(int x, int y) {
        float mobileHeight = DisplayUtil.getMobileHeight(mContext);
        float statusBarHeight = DisplayUtil.getStatusBarHeight1(mContext);
        // x and y offset the popup from the root view's top-left corner.
        showAtLocation(UIUtils.getRootView(mContext), Gravity.TOP | Gravity.LEFT, x , y);
    }
    public void showTopPopupWindow() {

        showAtLocation(UIUtils.getRootView(mContext), Gravity.TOP, 0 , 0);
    }
    /**
     * Replaces any dismiss listener set earlier, so callers must pass theirs as dismiss to have it
     * run, after alpha has been restored to 1.
     */
    private void setAlpsh(final Activity act, final OnDismissListener dismiss) {
        params = act.getWindow().getAttributes();
        params.alpha = alpha;
        act.getWindow().setAttributes(params);

        onResume();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                params = act.getWindow().getAttributes();
                params.alpha = 1f;
                act.getWindow().setAttributes(params);

                onDestroy();
                if(dismiss != null) dismiss.onDismiss();
            }
        });
    }

    private void onResume() {
    }

    private void onDestroy() {
    }

    private String getAnalyse() {
        return TextUtils.isEmpty(mAnalysePage) ? getClass().getSimpleName() : mAnalysePage;
    }
}
