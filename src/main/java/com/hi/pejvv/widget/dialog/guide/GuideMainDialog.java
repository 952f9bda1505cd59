/*
 * Full-screen guide dialog that shows one step image for an integer guide type and reports taps to
 * a GuideMainListener. onCreate inflates the layout, sizes the image and picks it for the current
 * type, stretches the window to the display size, and then attaches the click handlers. Each tap
 * either asks the listener for the next step or, on a final type, reports finish and dismisses the
 * dialog. The caller supplies the listener and can move to another step in place with
 * setGuideType.
 */
package com.hi.pejvv.widget.dialog.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;

public class GuideMainDialog extends Dialog{
    /**
     * These are step codes; in this class only 14, 15 and 25 change behaviour, and the rest pass
     * straight through to the listener.
     */
    public static final int GUIDE_11 = 11;
    public static final int GUIDE_12 = 12;
    public static final int GUIDE_13 = 13;
    public static final int GUIDE_14 = 14;
    public static final int GUIDE_15 = 15;

    public static final int GUIDE_21 = 21;
    public static final int GUIDE_22 = 22;
    public static final int GUIDE_23 = 23;
    public static final int GUIDE_24 = 24;
    public static final int GUIDE_25 = 25;

    private Context context;
    private ImageView mainImage;
    private ImageView accountImage;
    private LinearLayout outLayout;
    private int guideType;
    private GuideMainListener listener;

    public GuideMainDialog(Context context,int guideType) {
        super(context, R.style.GuideDialogStyle);
        this.context = context;
        this.guideType = guideType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it looks up the image views that bindListeners attaches
        // handlers to.
        initView();
        bindListeners();
    }

    public void initView(){
        View parent = LayoutInflater.from(context).inflate(R.layout.guide_dialog_main_view, null);
        setContentView(parent);
        mainImage = parent.findViewById(R.id.guide_dialog_main_image);
        accountImage = parent.findViewById(R.id.guide_dialog_account_image);
        outLayout = parent.findViewById(R.id.guide_dialog_out_layout);

        updateMainImage(guideType);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕解析度
        // Copying the display size into the window attributes makes the themed dialog fill the
        // screen instead of wrapping its content.
        lp.width = d.widthPixels; // 宽度
        lp.height = d.heightPixels; // 高度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Reuses the open dialog for another step; accountImage is only assigned in initView, so call
     * this after onCreate has run.
     */
    public void setGuideType(int guideType) {
        this.guideType = guideType;
        updateMainImage(guideType);
    }

    public void updateMainImage(int guideType){
        ViewGroup.LayoutParams params = accountImage.getLayoutParams();
        int addHeight = 3;
        // Height is screen height minus status bar height plus 3, e.g. 1920 - 60 + 3 = 1863, so
        // the image covers everything below the status bar.
        params.height = DisplayUtil.getMobileHeight(context) - DisplayUtil.getStatusBarHeight1(context) + addHeight;
        accountImage.setLayoutParams(params);

        mainImage.setVisibility(View.GONE);
        accountImage.setVisibility(View.VISIBLE);
        // Only types 14 and 15 set a background; any other type keeps whatever background the
        // image already has.
        if (guideType == GUIDE_14){
            accountImage.setBackgroundResource(R.mipmap.guide_main_14);
        }else if (guideType == GUIDE_15){
            accountImage.setBackgroundResource(R.mipmap.guide_main_15);
        }
    }

    public void bindListeners(){
        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guideType == GUIDE_15){
                    // listener is used without a null check, so setListener must be called before
                    // the user can tap.
                    listener.onGuideFinish(guideType);
                    dismiss();
                }else {
                    listener.onGuideNext(guideType);
                }
            }
        });

        accountImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 25 or 15 ends the guide and closes the dialog; any other type, e.g. 14,
                // only asks for the next step and leaves the dialog open for setGuideType.
                if (guideType == GUIDE_25 || guideType == GUIDE_15){
                    listener.onGuideFinish(guideType);
                    dismiss();
                }else {
                    listener.onGuideNext(guideType);
                }
            }
        });
    }

    public void setListener(GuideMainListener listener) {
        this.listener = listener;
    }

    public interface GuideMainListener{
        void onGuideNext(int guideType);
        void onGuideFinish(int guideType);
    }

}
