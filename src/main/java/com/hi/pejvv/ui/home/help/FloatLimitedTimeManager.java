/*
 * Shows a floating countdown button in an overlay window and opens LimitedTimeDialog when it is
 * tapped. The constructor inflates the content, then wraps it in a FloatIntegralGameView added to
 * the WindowManager at the left edge. handleType(1) starts a CountDownTimer from the time held in
 * CountDownModel while AppConfig2.flagR is true. Each tick writes the remaining time back, so a
 * timer created later starts from what is left. On finish it calls FloatShowUtils.showLimitedTime
 * with type 4, clears the stored limited state and resets flagR; dismiss tears down the window and
 * the timer.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.MyApp;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.downTime.CountDownModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;
import com.hi.pejvv.widget.dialog.LimitedTimeDialog;

public class FloatLimitedTimeManager {
    private Context appContext,hostContext;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;

    private FloatIntegralGameView floatView;
    private View contentView;
    private int viewWidth = 150,viewHeight = 230;
    /**
     * At most one timer exists at a time: startCountDown does nothing while this is non-null, and
     * only dismiss resets it to null.
     */
    private CountDownTimer countDownTimer;

    public FloatLimitedTimeManager(){
        appContext = UIUtils.getContext();
        contentView = createContentView();
        initWindow();
    }
    private void initWindow() {
        try {
            MyApp application = MyApp.shareInstance();
            windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            windowParams = application.getMywmParams();
            //content root
            floatView = new FloatIntegralGameView(application);
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            floatView.setLayoutParams(lps);
            floatView.addView(contentView);
            //inflate window layout parameter  对系统窗口的windowparams赋属性值
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }else{
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            windowParams.format = 1;
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            windowParams.gravity = Gravity.LEFT|Gravity.TOP;   // 调整悬浮窗口至左上角
            // 以屏幕左上角为原点，设置x、y初始值
            windowParams.x = 0;
            windowParams.y = FloatLayoutConfig.storeCenterY;
            // 设置悬浮窗口长宽数据
            windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // A tap is ignored on a fast double click, while AppConfig2.flagS is true, or when
            // UIUtils.isFinish reports hostContext as finished. Otherwise the dialog receives the
            // remaining milliseconds that CountDownModel currently holds.
            floatView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if(ButtonUtils.isFastDoubleClick(v.getId())||AppConfig2.flagS)return;
                        long time = CountDownModel.newInstance().getTime();;
                        if(UIUtils.isFinish(hostContext))return;
                        new LimitedTimeDialog(hostContext,time).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            windowManager.addView(floatView, windowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setContext(Context context) {
        if (hostContext != null) {
            hostContext = null;
        }
        hostContext = context;
    }
    /**
     * There is no overall flag gate here: 1 starts the countdown and shows the button only while
     * flagR is true, 0 hides the button, and 4 hides it and dismisses. Other codes are ignored.
     */
    public void handleType(int type){
        LogUtils.log("limited","type:"+type+"\tisLimited:"+AppConfig2.flagR+"\tisInRoom:"+AppConfig2.flagAt);
        if(type == 1){
            //开始倒计时
            if(AppConfig2.flagR){
                startCountDown(CountDownModel.newInstance().getTime());
                setButtonVisibility(View.VISIBLE);
            }
        }else if(type == 0){
            setButtonVisibility(View.GONE);
        }else if(type == 4){
            setButtonVisibility(View.GONE);
            dismiss();
        }
    }

    /**
     * Sizes the limitedTimeBtn root from FloatLayoutConfig and gives the countdown text a top
     * margin of the button height minus 33dp. For example, with a 94dp button the text starts 61dp
     * from the top, which is 33dp above the bottom edge.
     */
    public View createContentView(){
        View view = LayoutInflater.from(appContext).inflate(R.layout.includ_limited_time,null);
        RelativeLayout rootLayout = view.findViewById(R.id.limitedTimeBtn);
        ViewGroup.LayoutParams lps = rootLayout.getLayoutParams();
        lps.width = FloatLayoutConfig.lipstickMarginRight;
        lps.height = FloatLayoutConfig.margin94dp;
        rootLayout.setLayoutParams(lps);

        TextView timerText = view.findViewById(R.id.limitedTimeCount);
        RelativeLayout.LayoutParams txtLps = ( RelativeLayout.LayoutParams) timerText.getLayoutParams();
        txtLps.setMargins(0,FloatLayoutConfig.margin94dp-UIUtils.getDiments(R.dimen.value_33dp),0,0);
        return  view;
    }
    /**
     * appContext serves only as a liveness check; dismiss clears neither it nor contentView, so
     * the button can still be hidden after teardown.
     */
    public void setButtonVisibility(int isVisible){
        if(appContext!=null){
            RelativeLayout rt = contentView.findViewById(R.id.limitedTimeBtn);
            rt.setVisibility(isVisible);
        }
    }
    /**
     * stamp is the total length in milliseconds, and ticks come every 1000 ms. For example, a
     * stamp of 90000 runs for about 90 seconds, and each tick formats the remainder with
     * TimeUtils.timeStampToMinute and saves it to CountDownModel.
     */
    public void startCountDown(long stamp){
        if(countDownTimer==null){
            countDownTimer = new CountDownTimer(stamp,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(appContext!=null){
                        TextView txt =  contentView.findViewById(R.id.limitedTimeCount);
                        txt.setText(TimeUtils.timeStampToMinute(millisUntilFinished));
                        CountDownModel.newInstance().setTime(millisUntilFinished);
                    }
                }
                @Override
                public void onFinish() {
                    // The timer is cancelled but not cleared, so startCountDown stays a no-op
                    // until dismiss resets the field.
                    if(countDownTimer!=null)countDownTimer.cancel();
                    if(appContext!=null) {
                        FloatShowUtils.newInstance().showLimitedTime(appContext,4);
                        PreFile.readTempData(appContext).setIS_LIMITED(false);
                    }
                    // These two steps run even when appContext is null, so flagR always ends false
                    // once the countdown completes.
                    PreFile.saveTimeTemp(appContext,false);
                    AppConfig2.flagR = false;
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Window removal uses removeViewImmediate and runs only when all four fields are non-null. The
     * timer is cancelled and cleared, hostContext is dropped and flagR is reset in every case.
     * contentView and appContext are kept, so setButtonVisibility still works afterwards.
     */
    public void dismiss() {
        try {
            if ((null != contentView) && (null != appContext) && (null != floatView) && (null != windowManager)) {
                floatView.removeView(contentView);
                windowManager.removeViewImmediate(floatView);
                floatView = null;
                windowManager = null;
            }
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
            countDownTimer = null;
            hostContext = null;
            AppConfig2.flagR = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
