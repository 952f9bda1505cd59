/*
 * Shows a floating overlay with a points total and cover image read from PreFile, and opens a web
 * page when tapped. The constructor inflates the content view first and then wraps it in a
 * FloatIntegralGameView that is added to the WindowManager, so createContentView has to run before
 * initWindow. Callers drive it through handleType, which does nothing unless AppConfig2.flagN is
 * true and maps type codes to show, hide, rebuild, reload or dismiss. dismiss clears flagN and
 * drops the window, views and contexts, so handleType stays inert while flagN is false.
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
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.MyApp;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.model.IntergralModel;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;

public class FloatIntegralGameManager {

    /**
     * Taken from UIUtils.getContext and used for inflation, Glide loading and the network refresh;
     * dismiss sets it to null.
     */
    private Context appContext;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    private View contentView;
    /**
     * Supplied by setContext and handed to goWebView and the click statistic; it is null until
     * setContext is called.
     */
    private Context hostContext;

    private TextView integralText;
    private View integralView,integralViewAll;
    private FloatIntegralGameView floatIntegralGame;
    /**
     * Last model read by loadIntegral; the tap handler does nothing while it is null, so a tap
     * before the first successful load opens no page.
     */
    private IntergralModel integralModel;

    public FloatIntegralGameManager() {
        appContext = UIUtils.getContext();
        contentView = createContentView();
        initWindow();
    }
    public void setContext(Context context) {
        if (hostContext != null) {
            hostContext = null;
        }
        hostContext = context;
    }
    public void refreshIntegral(){
        loadIntegral();
    }
    /**
     * Codes: 1 shows the panel and reloads, 0 hides it, 2 rebuilds the window and reloads, 3
     * dismisses, 5 only reloads; any other value, or any call while flagN is false, is ignored.
     */
    public void handleType(int type) {
        LogUtils.log("integralGame","type:"+type+"\t"+AppConfig2.flagN);
        if(AppConfig2.flagN) {
            if (type == 1) {
                setBackgroundVisibility(View.VISIBLE);
                if(integralText!=null){
                    loadIntegral();
                }
            } else if (type == 0) {
                setBackgroundVisibility(View.GONE);
            } else if (type == 2) {
                // The old container has to give up contentView before a new container can add it,
                // because an Android view can have only one parent; a failure here is printed and
                // the rebuild goes ahead anyway.
                try {
                    if (null != floatIntegralGame && null != windowManager) {
                        floatIntegralGame.removeView(contentView);
                        windowManager.removeView(floatIntegralGame);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Builds a fresh container around the same contentView and adds it with newly set
                // window params.
                initWindow();
                loadIntegral();
            }else if(type==3){
                dismiss();
            }else if(type==5){
                if(integralText!=null)loadIntegral();
            }
        }
    }
    /**
     * Sets both the inner integralView and the outer container; a null one is only logged, so
     * after dismiss this has no visible effect.
     */
    private void setBackgroundVisibility(int visible) {
        if (null != integralView) {
            integralView.setVisibility(visible);
        } else {
            LogUtils.log("integralGame", "mBackground为空:");
        }
        if (null != floatIntegralGame) {
            floatIntegralGame.setVisibility(visible);
        } else {
            LogUtils.log("integralGame", "mFloatIntegralGame为空:");
        }
    }
    /**
     * Inflates without a parent and sizes integralViewAll from the FloatLayoutConfig 90dp and 65dp
     * values; each call rebinds the view fields to a new inflation. The close button calls
     * dismiss, so closing also clears flagN.
     */
    public View createContentView() {
        View view = LayoutInflater.from(appContext).inflate(R.layout.popup_integral_game,null);
        integralText = (TextView) view.findViewById(R.id.integralText);
        integralView = view.findViewById(R.id.integralView);
        // Starts hidden, so the panel content stays invisible until handleType(1) shows it, even
        // though the window itself is added.
        integralView.setVisibility(View.GONE);
        integralViewAll = view.findViewById(R.id.integralViewAll);
        ViewGroup.LayoutParams lps = integralViewAll.getLayoutParams();
        lps.width = FloatLayoutConfig.margin90dp;
        lps.height = FloatLayoutConfig.margin65dp;
        integralViewAll.setLayoutParams(lps);
        view.findViewById(R.id.integralClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
    /**
     * Reads the model from PreFile on every call instead of caching it. An empty total or image
     * leaves the previous text or background in place. The image becomes integralViewAll's
     * background with prize_guoqing_3x as the placeholder. Any exception, such as a null model
     * from readIntergral, is caught and only printed.
     */
    private void loadIntegral() {
        try {
            integralModel = PreFile.readIntergral(appContext);
            String text = integralModel.getSumCollectIntegral();
            String image = integralModel.getCoverPic();
            LogUtils.log("grandPrixIntegral","text:"+text+"\tdata:"+integralModel.toString());
            if (!TextUtils.isEmpty(text)) {
                integralText.setText(text);
            }
            if (!TextUtils.isEmpty(image)&&integralViewAll!=null){
                GlideUtils.loadBackground(appContext,image,integralViewAll,R.mipmap.prize_guoqing_3x,1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //=================================window==========================================
    private void initWindow() {
        try {
            MyApp application = MyApp.shareInstance();
            windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            windowParams = application.getMywmParams();
            //content root
            floatIntegralGame = new FloatIntegralGameView(application);
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            floatIntegralGame.setLayoutParams(lps);
            floatIntegralGame.addView(contentView);
            //inflate window layout parameter  对系统窗口的windowparams赋属性值
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }else{
                windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            windowParams.format = 1;
            // FLAG_NOT_FOCUSABLE keeps key input on the window underneath, and
            // FLAG_NOT_TOUCH_MODAL lets touches outside the overlay reach the windows behind it.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            windowParams.gravity = Gravity.LEFT|Gravity.TOP;   // 调整悬浮窗口至左上角
            // 以屏幕左上角为原点，设置x、y初始值
            windowParams.x = FloatLayoutConfig.luckyBoxX;
            windowParams.y = FloatLayoutConfig.storeBottomY;
            // 设置悬浮窗口长宽数据
            windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The page opens only while flagN is true and the model has a URL, built as
            // serviceHostUrl + "/mobile/" + url; for example, a url of "a.html" becomes
            // serviceHostUrl/mobile/a.html. refreshGameData runs on every tap that has a non-null
            // model, even when no page opens.
            floatIntegralGame.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (null != integralModel) {
                            final String url = integralModel.getGrandPrixUrl();
                            if(AppConfig2.flagN&&!TextUtils.isEmpty(url)){
                                String gameUrl = ServerUrls.serviceHostUrl+"/mobile/"+url;
                                GoActivity.newInstance().goWebView(hostContext,integralModel.getGrandPrixTitle(),gameUrl,2);
                                StatisticsUtils.newInstance().clickIntegral(hostContext,gameUrl);
                            }
                            refreshGameData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Any setup failure, including addView, is printed and leaves the fields assigned so
            // far in place.
            windowManager.addView(floatIntegralGame, windowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void refreshGameData(){
        CommonRequest.getInstance().requestGrandPrixDefault(appContext, false,5);
    }
    /**
     * flagN is cleared before the null check, so handleType stops reacting even when removal is
     * skipped. Removal runs only when contentView, appContext, the container and windowManager are
     * all non-null; integralText, integralViewAll and integralModel keep their references.
     */
    public void dismiss() {
        try {
            AppConfig2.flagN = false;
            if ((null != contentView) && (null != appContext) && (null != floatIntegralGame) && (null != windowManager)) {
                floatIntegralGame.removeView(contentView);
                windowManager.removeView(floatIntegralGame);
                integralView = null;
                contentView = null;
                floatIntegralGame = null;
                windowManager = null;
                appContext = null;
                hostContext = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
