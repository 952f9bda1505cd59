/*
 * Base for screens that load persisted feature flags into AppConfig2 before initData, and that
 * register receivers as their listener step. The static loadTempFlags takes any Context, so other
 * classes in this package can call it too. ZhuaHandler is a standalone Handler with the same code
 * dispatch as the list base's handler. It forwards FIRST_CODE, RESUME_CODE and any other code to
 * an ActivityMessageListener. This class neither creates it nor posts to it, so subclasses own
 * that wiring.
 */
package com.hi.pejvv.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hi.game.AppConfig2;
import com.hi.pejvv.callback.ActivityMessageListener;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.TempDataModel;
import com.hi.pejvv.util.PreFile;

import java.lang.ref.WeakReference;

public abstract class BaseZhuaActivity extends BaseActivity {
    public static final int FIRST_CODE = 1001;//首次进来
    public static final int RESUME_CODE = 1002;//见面
    public static final int DISIMIS_CODE = 1003;//其他

    protected abstract void initReceivers();
    protected abstract void initExtras();
    protected abstract void initData();

    @Override
    protected void initViews() {
        // Flags load before initData so code run there reads the stored values.
        loadTempFlags(this);
        initData();
    }

    static void loadTempFlags(Context context){
        try {
            // A null model or a read exception leaves the AppConfig2 flags unchanged; the
            // exception is only printed.
            TempDataModel model = PreFile.readTempData(context);
            if(model != null){
                AppConfig2.IS_A_PENNY_LUCKY = model.isIS_A_PENNY_LUCKY();
                AppConfig2.IS_A_PENNY_ACCOUNT = model.isIS_A_PENNY_ACCOUNT();
                AppConfig2.IS_STORE = model.isIS_STORE();
                AppConfig2.IS_STORE_ACCOUNT = model.isIS_STORE_ACCOUNT();
                AppConfig2.IS_LIMITED = model.isIS_LIMITED();
                AppConfig2.IS_GRAND_PRIX = model.isIS_GRAND_PRIX();
                AppConfig2.IS_PAY = model.isIS_PAY();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Logged whether or not loading succeeded, so the trace shows the values actually in
        // effect.
        LogUtils.log("baseactivity","IS_A_PENNY_LUCKY:"+AppConfig2.IS_A_PENNY_LUCKY
                        +"\tIS_A_PENNY_ACCOUNT:"+AppConfig2.IS_A_PENNY_ACCOUNT
                        +"\tIS_STORE:"+AppConfig2.IS_STORE
                        +"\tIS_STORE_ACCOUNT:"+AppConfig2.IS_STORE_ACCOUNT
                        +"\tIS_LIMITED:"+AppConfig2.IS_LIMITED
                        +"\tIS_PAY:"+AppConfig2.IS_PAY
        );
    }


    @Override
    protected void initListener() {
        // Only initReceivers runs here, with no firstHandled gate as in the list base.
        initReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public static class ZhuaHandler extends Handler {
        /**
         * Typed to BaseActivity, so any activity of that base can own this handler. It is held
         * weakly so delayed messages don't keep it alive.
         */
        private WeakReference<BaseActivity> activityRef;
        private ActivityMessageListener listener;
        public boolean firstHandled;

        public ZhuaHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the activity was collected are dropped without reaching the
            // listener.
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case FIRST_CODE:
                    if (listener != null) {
                        // Set only when a listener exists, so a FIRST_CODE handled with no
                        // listener leaves firstHandled false.
                        setFirstHandled(true);
                        listener.onFirstListener(msg.what);
                    }
                    break;
                case RESUME_CODE:
                    if (listener != null) {
                        listener.onResumeListener(msg.what);
                    }
                    break;
                default:
                    // Unknown codes carry arg1 and obj through to onDefaultListener.
                    if (listener != null) {
                        listener.onDefaultListener(msg.what, msg.arg1, msg.obj);
                    }
                    break;
            }
        }

        public void setListener(ActivityMessageListener listener) {
            this.listener = listener;
        }

        /**
         * Same as setListener; both replace the single stored listener.
         */
        public void setMessageListener(ActivityMessageListener listener) {
            setListener(listener);
        }

        public void setFirstHandled(boolean firstHandled) {
            this.firstHandled = firstHandled;
        }
    }
}
