/*
 * A process-wide singleton that wraps the application context, created on the first shareInstance
 * call and kept for the life of the process. It hands out one shared WindowManager.LayoutParams
 * object, so edits made for one floating window are seen by the others. Each of the three
 * floating-window managers is built on its first request and reused after that. The nested
 * Lipstick holds the current entry page and drops it when the page is paused.
 */
package com.hi.game;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.WindowManager;

import com.hi.pejvv.ui.home.help.FloatIntegralGameManager;
import com.hi.pejvv.ui.home.help.FloatLimitedTimeManager;
import com.hi.pejvv.ui.home.help.FloatQuestionnaireManager;
import com.hi.pejvv.util.UIUtils;

/**
 * 应用的全局Context，持有各悬浮窗共用的窗口参数和悬浮窗管理器
 */
public class MyApp extends ContextWrapper {

    private static MyApp instance;

    private WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();
    private FloatIntegralGameManager floatIntegralGameView;
    private FloatLimitedTimeManager limitedTime;
    private FloatQuestionnaireManager mQuestionnaireView;
    private Lipstick lipstick = new Lipstick();

    private MyApp() {
        // Using getApplicationContext keeps the wrapper from holding an Activity.
        // UIUtils.getContext() must already return a context when shareInstance first runs.
        super(UIUtils.getContext().getApplicationContext());
    }

    /**
     * Because the method is synchronized, concurrent first calls still build only one instance.
     */
    public static synchronized MyApp shareInstance() {
        if (instance == null) {
            instance = new MyApp();
        }
        return instance;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return mywmParams;
    }

    public FloatIntegralGameManager getFloatIntegralGameView() {
        if (floatIntegralGameView == null) {
            floatIntegralGameView = new FloatIntegralGameManager();
        }
        return floatIntegralGameView;
    }

    public FloatLimitedTimeManager getLimitedTime() {
        if (limitedTime == null) {
            limitedTime = new FloatLimitedTimeManager();
        }
        return limitedTime;
    }

    public FloatQuestionnaireManager getmQuestionnaireView() {
        if (mQuestionnaireView == null) {
            mQuestionnaireView = new FloatQuestionnaireManager();
        }
        return mQuestionnaireView;
    }

    public Lipstick getLipstick() {
        return lipstick;
    }

    /**
     * 口红机入口所在的前台页面和它的状态：1为前台，0为暂停
     */
    public static class Lipstick {
        private Activity activity;
        private int state;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        /**
         * setState(0) also clears the page reference, while setState(1) or any other value keeps
         * it.
         */
        public void setState(int state) {
            this.state = state;
            if (state == 0) {
                activity = null;
            }
        }
    }
}
