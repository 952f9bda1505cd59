/*
 * Shows a floating questionnaire image in an overlay window and opens its web page when tapped.
 * The constructor inflates the content, then wraps it in a FloatQuestionaireView that is added at
 * the left edge. handleType(1) reads the image, URL and title from one PreTemp string, and the tap
 * handler later uses the URL and title kept from that read. handleType and the tap both depend on
 * AppConfig2.flagP, which dismiss clears.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.game.AppConfig2;
import com.hi.game.MyApp;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatQuestionaireView;

public class FloatQuestionnaireManager {

    /**
     * appContext comes from UIUtils.getContext and is cleared by dismiss; hostContext stays null
     * until setContext is called and is passed to goWebView and the click statistic.
     */
    private Context appContext,hostContext;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    private ImageView questionnaireImage;
    private FloatQuestionaireView floatView;
    private View contentView;
    private int viewWidth = 350,viewHeight = 230;
    private RelativeLayout questionnaireLayout;
    /**
     * Set only when handleType(1) parses the stored string, so a tap before that opens no page.
     */
    private String questionnaireUrl,questionnaireTitle;

    public FloatQuestionnaireManager() {
        appContext = UIUtils.getContext();
        createContentView();
        initWindow();
    }
    public void setContext(Context context) {
        if (hostContext != null) {
            hostContext = null;
        }
        hostContext = context;
    }
    /**
     * Codes: 1 loads the stored data and shows the view, 0 hides it, 4 dismisses; every code is
     * ignored while flagP is false.
     */
    public void handleType(int type) {
        LogUtils.log("questionaireView","type:"+type+"\t"+AppConfig2.flagP);
        if(AppConfig2.flagP) {
            if (type == 1) {
                if(null!=questionnaireImage){
                    try{
                        // The stored value joins image, URL and title with the literal
                        // "DiffrentString". For example, img.png, u and t joined that way split
                        // into image img.png, URL u and title t. With fewer than three parts,
                        // reading strs[1] or strs[2] throws after the image load has started; the
                        // exception is caught, and the URL and title keep their earlier values.
                        String text = PreTemp.getString(UIUtils.getContext(),"questionnaireText","");
                        if(!TextUtils.isEmpty(text)){
                            //image,url,title
                            String[] strs = text.split("DiffrentString");
                            if(strs!=null&&!TextUtils.isEmpty(strs[0])){
                                GlideUtils.loadImageWithFallback(appContext,strs[0],questionnaireImage,R.drawable.shape_transparent);
                                questionnaireUrl = strs[1];
                                questionnaireTitle = strs[2];
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The container and the inner layout are shown even if reading the stored string
                // failed.
                if(floatView!=null)floatView.setVisibility(View.VISIBLE);
                if(questionnaireLayout!=null)questionnaireLayout.setVisibility(View.VISIBLE);

            } else if (type == 0) {
                if(floatView!=null)floatView.setVisibility(View.GONE);
                if(questionnaireLayout!=null)questionnaireLayout.setVisibility(View.GONE);
            } else if(type == 4){
                dismiss();
            }
        }
    }

    /**
     * The close button goes through handleType(4), so it dismisses only while flagP is true.
     */
    public void createContentView() {
        contentView = LayoutInflater.from(appContext).inflate(R.layout.float_questionnaire_view,null);
        questionnaireImage = contentView.findViewById(R.id.floatQuestionnaireImage);
        questionnaireLayout =  contentView.findViewById(R.id.floatQuestionnaireView);
        // The root starts GONE until type 1 shows it.
        contentView.setVisibility(View.GONE);
        contentView.findViewById(R.id.floatQuestionnaireClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleType(4);
            }
        });
    }

    private void initWindow() {
        try {
            MyApp application = MyApp.shareInstance();
            windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            windowParams = application.getMywmParams();
            //content root
            floatView = new FloatQuestionaireView(application);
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

            // Opens the page only while flagP is true and a URL has been parsed; hostContext has
            // to be set by setContext first, since it is passed to goWebView and the statistic.
            floatView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if(AppConfig2.flagP&&!TextUtils.isEmpty(questionnaireUrl)){
                            LogUtils.log("Quesition","url02:"+questionnaireUrl);
                            GoActivity.newInstance().goWebView(hostContext,questionnaireTitle,questionnaireUrl);
                            StatisticsUtils.newInstance().clickQuestionnaire(hostContext);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Any setup failure, including addView, is printed and leaves the fields assigned so
            // far in place.
            windowManager.addView(floatView, windowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * flagP is cleared before the null check, so handleType stops reacting even when removal is
     * skipped. Removal needs all four fields non-null and then also clears appContext and
     * hostContext; questionnaireImage and questionnaireLayout keep their references.
     */
    public void dismiss() {
        try {
            AppConfig2.flagP = false;
            if ((null != contentView) && (null != appContext) && (null != floatView) && (null != windowManager)) {
                floatView.removeView(contentView);
                windowManager.removeView(floatView);
                floatView = null;
                contentView = null;
                windowManager = null;
                appContext = null;
                hostContext = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
