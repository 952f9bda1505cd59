/*
 * Drives a box widget from server state. openBox sends a request, handleOpenResult parses the
 * reply into openModel, and refreshView turns that model into an icon, a status text and a
 * countdown. When a countdown finishes, or the screen turns on after it finished, openBox runs
 * again with type 0, so the view keeps polling. A type 1 reply shows a reward dialog instead, and
 * dismissing it refreshes the view. All paths share canOpen, isOpening, openModel and one
 * countDownTimer.
 */
package com.hi.pejvv.ui.account.box.opener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.home.PBoxBonusModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.ui.account.box.OpenBoxDialog;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.PermissionUtils;
import com.hi.pejvv.util.ScreenObserver;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 开盒辅助类
 */

public class BoxOpenHelper implements ResponseCallback
{
    private Context context;
    private RefreshHandler handler;

    private TextView statusText;//时间
    private TextView priceText;//balance
    private ImageView boxImage;//盒子

    //积分等级的数组
    private String[] gradeNames;


    /**
     * These are the icons shown when no box is ready (mayOpenNum 0), indexed by getGradeIndex.
     * grade1Icons and grade2Icons use the same index for one and two ready boxes.
     */
    private int[] grade0Icons = {
            R.mipmap.c_box_0,
            R.mipmap.c_box_a_0,
            R.mipmap.c_box_aaa_0,
            R.mipmap.c_box_aaa_0,
            R.mipmap.c_box_r_0,
            R.mipmap.c_box_sr_0,
            R.mipmap.c_box_sr_0,
            R.mipmap.c_box_ssr_0,
    };

    private int[] grade1Icons = {
            R.mipmap.c_box_1,
            R.mipmap.c_box_a_1,
            R.mipmap.c_box_aaa_1,
            R.mipmap.c_box_aaa_1,
            R.mipmap.c_box_r_1,
            R.mipmap.c_box_sr_1,
            R.mipmap.c_box_sr_1,
            R.mipmap.c_box_ssr_1,
    };

    private int[] grade2Icons = {
            R.mipmap.c_box_2,
            R.mipmap.c_box_a_2,
            R.mipmap.c_box_aaa_2,
            R.mipmap.c_box_aaa_2,
            R.mipmap.c_box_r_2,
            R.mipmap.c_box_sr_2,
            R.mipmap.c_box_sr_2,
            R.mipmap.c_box_ssr_2,
    };

    /**
     * canOpen is true only while refreshView reports one or two ready boxes, and it gates type 1
     * requests. isOpening blocks a second request until a reply or an error arrives.
     */
    private boolean canOpen = false;
    private boolean isOpening;
    private PMyBoxOpenModel openModel;
    private int openType;
    private OnBoxOpenListener openListener;
    /**
     * At most one timer exists, because startCountDown cancels the old one first. onScreenOn uses
     * its presence to decide on a retry.
     */
    CountDownTimer countDownTimer;
    private ViewClickCallback dismissCallback;
    private ScreenObserver screenObserver;

    public BoxOpenHelper(Context context, ImageView boxImage, TextView statusText, TextView priceText)
    {
        this.context = context;
        this.boxImage = boxImage;
        handler = new RefreshHandler(this.context);
        this.priceText = priceText;
        this.statusText = statusText;

        gradeNames = context.getResources().getStringArray(R.array.box_grade);

        //屏幕监听管理类，用于监听用户开屏事件
        startScreenObserver();
    }

    /**
     * 监听开屏事件
     */
    public void startScreenObserver()
    {
        screenObserver = new ScreenObserver(context);

        screenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener()
        {
            @Override
            public void onScreenOn()
            {
                // After a countdown finishes, statusText holds the box_update text set in
                // onFinish. If the screen turns on in that state, the status is requested again.
                if (countDownTimer != null && UIUtils.getString(R.string.box_update).equals(statusText.getText().toString()))
                {
                    openBox(false, 0);
                }
            }

            @Override
            public void onScreenOff()
            {

            }

            @Override
            public void onUserPresent()
            {

            }
        });
    }


    /**
     * 请求开盒接口
     *
     * @param isShowFeed 是否显示feed信息
     * @param type       调用开盒接口类型 1、表示立即开盒
     */
    public void openBox(boolean isShowFeed, int type)
    {
        LogUtils.log("boxHelp", "mIsShowOpen:" + isOpening + "\t type:" + type);

        // An immediate open is refused while no box is ready. This path and the offline path
        // re-enable both views.
        if (type == 1 && !canOpen)
        {
            UIUtils.showToast(context.getResources().getString(R.string.custom_toast_content_box));

            boxImage.setEnabled(true);
            statusText.setEnabled(true);
            return;
        }

        // Calls are ignored while a request is in flight, so timer refreshes and taps cannot send
        // duplicate requests.
        if (!isOpening)
        {
            this.isOpening = true;
            this.openType = type;

            if (!NetworkUtil.isConnected(context))
            {
                UIUtils.showToast(UIUtils.getString(R.string.box_help_network_error));
                isOpening = false;
                boxImage.setEnabled(true);
                statusText.setEnabled(true);
                return;
            }

            // The reply comes back through onSuccess or onError on this object.
            CommonRequest.getInstance().requestBox(context, isShowFeed, type, this);
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject data)
    {
        handleOpenResult(code, message, data);
    }

    @Override
    public void onError(int code, boolean success, String tag, String message)
    {
        // A failed request only clears the busy flag and re-enables the views. The status text and
        // the timer stay as they were.
        isOpening = false;
        statusText.setEnabled(true);
        boxImage.setEnabled(true);
    }

    /**
     * 处理开盒返回数据
     */
    private void handleOpenResult(int requestId, String msg, JSONObject data)
    {
        isOpening = false;
        statusText.setEnabled(true);
        boxImage.setEnabled(true);

        // A reply that arrives after release finds no context and is dropped
        if (data == null || context == null)
        {
            return;
        }
        // The userBox JSON string is parsed into a new model. The new model replaces the old one
        // even when parsing yields null.
        openModel = (PMyBoxOpenModel) FaseJsonUtils.toJSONBean(data.optString("userBox"), PMyBoxOpenModel.class);

        // A null or empty grade becomes an empty string, so getGradeIndex can call equals on it.
        if (openModel != null && TextUtils.isEmpty(openModel.getGradeStatus()))
        {
            openModel.setGradeStatus("");
        }

        // requestId holds the response code. Only code 1 with a parsed model counts as success.
        // Anything else shows the update-error status and the server message.
        if (openModel != null && requestId == 1)
        {
            //开盒后统一处理的事件
            if (openListener != null)
            {
                openListener.onBoxOpened(openModel);
            }

            //立即开盒
            if (openType == 1)
            {
                if (!TextUtils.isEmpty(openModel.getRewardJson()))
                {
                    PBoxBonusModel boxBonusModel = (PBoxBonusModel) FaseJsonUtils.toJSONBean(openModel.getRewardJson(), PBoxBonusModel.class);
                    // A diamond reward stores the balance carried in the reward. A coupon reward
                    // keeps the current session balance and sets the coupon count from the reward.
                    if (boxBonusModel.getDiamonds() > 0)
                    {
                        UserSession.setBalance(context, boxBonusModel.getBalance());
                    }

                    if (boxBonusModel.getCouponCode() > 0)
                    {
                        UserSession.setBalanceAndCouponTotal(context, UserSession.balance, boxBonusModel.getCouponCode());
                    }

                    StatisticsUtils.newInstance().bonusPay(context, boxBonusModel.getDiamonds(), 5);
                    StatisticsUtils.newInstance().clickOpenBox(context, openModel.getBoxType());
                    showRewardDialog("", boxBonusModel);
                }
            } else
            {
                refreshView();
            }
        } else
        {
            statusText.setText(R.string.box_help_box_update_error);
            UIUtils.showToast(msg);
        }

    }

    /**
     * 显示提示框
     */
    private void showRewardDialog(String msg, PBoxBonusModel diamonds)
    {
        OpenBoxDialog openBoxDialog = new OpenBoxDialog(context, msg, openModel, diamonds);
        openBoxDialog.show();
        openBoxDialog.setCancelable(false);
        openBoxDialog.setCanceledOnTouchOutside(false);
        openBoxDialog.setCloseListener(new OpenBoxDialog.OpenBoxDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // The box was just opened, so canOpen is cleared and the old timer is stopped
                // before refreshView rebuilds the icon and the countdown.
                canOpen = false;
                if (null != countDownTimer)
                {
                    countDownTimer.cancel();
                }
                refreshView();

                if (dismissCallback != null)
                {
                    dismissCallback.onViewClick(null);
                }

                try
                {
                    // The reminder window ends at getTimeMaxDay(1) and starts 1 * 60 * 60 * 1000 =
                    // 3,600,000 ms earlier. Exceptions are printed, so the dismissal still
                    // completes.
                    long startTime = TimeUtils.getTimeMaxDay(1) - 1 * 60 * 60 * 1000;
                    long endTime = TimeUtils.getTimeMaxDay(1);
                    PermissionUtils.checkouCalendar(context, UIUtils.getString(R.string.calender_notifaction_get_permission), UIUtils.getString(R.string.calender_notifaction_open_box_title), UIUtils.getString(R.string.calender_notifaction_you_box_can_open), startTime, 0, endTime);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * 刷新界面
     */
    public void refreshView()
    {
        //1.obtain grade
        int grade = getGradeIndex(openModel.getGradeStatus());

        //2.show icon
        int showType = openModel.getMayOpenNum();
        // refreshView needs openModel, which only handleOpenResult sets. If mayOpenNum is 0, a
        // visible countdown runs. If it is 1, one box is ready and a silent timer runs. If it is
        // 2, two boxes are ready and no new timer is started.
        long countDownTime = openModel.getCountDownTime();

        if (priceText != null)
        {
            priceText.setText(MoneyUtil.turnToMoney(UserSession.balance) + "");
        }

        if (showType == 0)
        {
            canOpen = false;
            boxImage.setBackgroundResource(grade0Icons[grade]);
            startCountDown(countDownTime, 1);

        } else if (showType == 1)
        {
            canOpen = true;
            boxImage.setBackgroundResource(grade1Icons[grade]);

            // A time of 0 is never started, so any time under 1000 ms is raised to 2000. For
            // example, 500 becomes 2000, the timer finishes about two seconds later, and onFinish
            // requests a fresh status.
            if (countDownTime < 1000)
            {
                countDownTime = 2000;//这样是为了能进入计时器循环
            }

            //3.start count down only has one box
            startCountDown(countDownTime, 2);
            statusText.setText(R.string.open_box_one);

        } else if (showType == 2)
        {
            canOpen = true;
            boxImage.setBackgroundResource(grade2Icons[grade]);
            statusText.setText(R.string.open_box_tow);
        }
    }

    /**
     * 获取gradeName索引
     */
    public int getGradeIndex(String gradeName)
    {
        // This is a linear search for the first equal name. With no match it returns 0. For
        // example, with names {x, y, z} and gradeName z, it logs 0 and 1 and returns 2.
        int index = 0;
        for (int i = 0; i < gradeNames.length; i++)
        {
            if (gradeName.equals(gradeNames[i]))
            {
                index = i;
                break;
            }
            LogUtils.log("boxHelp", i + "");
        }

        return index;
    }

    /**
     * type:1 每秒刷新剩余时间的显示
     * type:2 只计时，不刷新显示
     */
    @SuppressLint("SimpleDateFormat")
    public void startCountDown(long time, final int type)
    {
        if (null != countDownTimer)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(time, 1000)
        {
            //SimpleDateFormat这个函数，将毫秒转换指定的格式
            @Override
            public void onTick(long millisUntilFinished)
            {
                if (type == 1)
                {
                    // The remaining time is formatted in UTC so it reads as a duration rather than
                    // a clock time. For example, 3,725,000 ms shows 01:02:05.
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String hms = formatter.format(millisUntilFinished);
                    statusText.setText(hms);
                }
            }

            @Override
            public void onFinish()
            {
                // Setting this text lets onScreenOn detect a finished timer. The new request's
                // reply runs refreshView, which starts the next timer unless two boxes are ready.
                statusText.setText(R.string.box_update);
                countDownTimer.cancel();
                openBox(false, 0);
            }
        };
        if (0 != time)
        {
            countDownTimer.start();
        }
    }

    public void cancelCountDown()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
    }

    /**
     * 防止内存泄漏
     */
    public void release()
    {
        if (screenObserver != null)
        {
            screenObserver.stopScreenStateUpdate();
            screenObserver = null;
        }

        context = null;
        gradeNames = null;
        grade1Icons = null;
        grade0Icons = null;
        grade2Icons = null;
        dismissCallback = null;

        cancelCountDown();
    }

    public void setOpenListener(OnBoxOpenListener listener)
    {
        this.openListener = listener;
    }

    public void setDismissCallback(ViewClickCallback dismissCallback)
    {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Receives every successfully parsed model before the view reacts, for both immediate opens
     * and status refreshes.
     */
    public interface OnBoxOpenListener
    {
        void onBoxOpened(PMyBoxOpenModel openBoxModel);
    }

    private class RefreshHandler extends Handler
    {
        private WeakReference<Context> contextRef;

        public RefreshHandler(Context context)
        {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if (contextRef.get() == null)
            {
                return;
            }
            refreshView();
        }
    }
}
