/*
 * Coordinates the game screen's video WebViews, dialogs and a few reward requests for one Context.
 * initWebViews lays out one or two GameWebViews in a 4:3 landscape box and moves the bottom
 * controls. It then hands the views to a WebInterFaceJavaScrip bridge, sets the bridge's size and
 * rotates it. Later calls such as loadVideoUrls, switchVideo, resetGameView and controlWebPage
 * only forward to that bridge and do nothing while it is null. Dialog calls go through
 * GameDialogs, created in the constructor. release tears down the bridge, roomHelper and the
 * loading dialog.
 */
package com.hi.app.ui.game.help;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.game.model.GiftSource;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.ui.game.listener.GameEventListener;
import com.hi.pejvv.ui.game.listener.GameStateListener;
import com.hi.game.widget.RoomCoverDialog;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;

public class GameWebPresenter {
    /**
     * Set to true when initWebViews enlarges the bottom area; nothing in this class sets it back
     * to false.
     */
    public boolean isScaled;
    private Context context;
    private GameDialogs dialogHelper;
    private FloatHelper floatHelper;
    private WebInterFaceJavaScrip jsBridge;
    private RoomCoverDialog loadingDialog;
    private String TAG="GameOperation";
    /**
     * The screen height minus the rotated video height; see the worked example in initWebViews.
     */
    public int newBottomHeight=0;//游戏的高
    public int bottomHeight=0;//游戏的高
    private RoomHelper roomHelper;

    public GameWebPresenter(Context context) {
        this.context = context;
        this.initHelpers();
    }

    private void initHelpers() {
        dialogHelper = new GameDialogs(context);
        floatHelper = new FloatHelper();
    }

    /**
     * Shows the cover view with the given text and image, then hides it 2 seconds later.
     */
    public void setCoverInfo(final View view, ImageView imageView, TextView textView, String img, String msg) {
        try {
            textView.setText(msg);
            GlideUtils.loadImageRounded(context, img, imageView, R.drawable.shape_gray_rect);
            view.setVisibility(View.VISIBLE);

            // A Handler built with no arguments binds to the calling thread's Looper; on a thread
            // without one it throws, and the catch below only prints that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog and clears the field, so a second call does nothing.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Each praise broadcast is sent at most once per process, guarded by a static flag. Type 1
     * also always requests the mail-ticket gift.
     */
    public void updateGameState(int type) {
        if (type == 1) {
            if (!AppConfig2.flagM) {
                BroadCastUtils.sendBoradCast(context, "goPraise",
                        "type", 1);
                AppConfig2.flagM = true;
            }
            CommonRequest.getInstance().requestMailTicketGift(context,
                    false, GiftSource.FROM_MAIN_REQUEST_NOR, 1, null);
        } else if (type == 2) {
            if (!AppConfig2.flagL) {
                BroadCastUtils.sendBoradCast(context, "goPraise",
                        "type", 0);
                AppConfig2.flagL = true;
            }
        }
    }

    /**
     * A null button is ignored, and any exception from setEnabled is swallowed.
     */
    public void setJoinButtonEnabled(Button button, boolean enabled) {
        if (button != null) {
            try {
                button.setEnabled(enabled);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Types other than 1 or 2 clear the text to an empty string; textView must not be null.
     */
    public void updateClawStrong(int type, TextView textView) {
        String text = "";

        if (type == 1) {
            text = UIUtils.getString(R.string.game_claw);
        } else if (type == 2) {
            text = UIUtils.getString(R.string.game_stop);
        }

        textView.setText(text);
    }

    /**
     * Each call replaces jsBridge with a new bridge built from the context argument, not the
     * field; the forwarding methods below then use the newest bridge.
     */
    public void setWebView(Context context, GameWebView webView,GameWebView secondWebView) {
        Log.i(TAG, "setWebView 00001:");

        jsBridge = new WebInterFaceJavaScrip();
        jsBridge.init(context,webView,secondWebView);
    }

    /**
     * Call this after setWebView or initWebViews; before that there is no bridge and the listener
     * is dropped.
     */
    public void setWebPlayListener(WebRoomListener listener) {
        if (jsBridge != null) {
            jsBridge.setWebOnRoomListener(listener);
        }
    }


    /**
     * Single-camera layout. Only the measured bottom height is used for layout; the status bar and
     * title heights are only logged.
     */
    public void initWebViews(Context context, GameWebView webView, FrameLayout flWebView,
                                  View button, LinearLayout llGame, View topString, View floatHelper) {

        int bomHeight = DisplayUtil.getViewHeight(button);
        int statuBarHeight = DisplayUtil.getStatusBarHeight1(context);
        int titleHeight = DisplayUtil.getViewHeight(llGame);

        bottomHeight=bomHeight;//获取的控件的高度
        int w = DisplayUtil.getMobilleWidth();
        // Integer division runs before the multiply: a width of 1080 gives 1080/3*4 = 1440, and
        // 1081 also gives 1440.
        int h1 = w / 3 * 4;//4:3

        int w1 = h1;
        int h = w;
        int mobileHeight =  DisplayUtil.getMobileHeight();

        // The box is w1 wide and h tall and is later rotated 270 degrees, so it fills w1 of screen
        // height. Example: height 2340 and w1 1440 give 900 for the controls below.
        newBottomHeight = (mobileHeight - w1);

        LogUtils.debug(TAG, "\nw1:" + w1 + "\th1:" + h + "\nallHeight:" + w1 + "\n" +
                "statuBarHeight:" + statuBarHeight + "\ttitleHeight:" + titleHeight+ "\t" +
                "mobileHeight:" + mobileHeight+ "\n" + "bottomHeight:" + bomHeight+"\t" +
                "newBomHeight:" + newBottomHeight);

        // Example: with newBottomHeight 900 and a measured button height of 600, the button grows
        // to 900 and topString gets a 900 bottom margin. The button is resized only when topString
        // is non-null.
        if (newBottomHeight >bomHeight){//移动top 与 bottom 的间距
            if (topString!=null){
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                layoutParams.height= newBottomHeight;
                button.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)topString.getLayoutParams();
                layoutParams2.setMargins(0,0,0, newBottomHeight);
                topString.setLayoutParams(layoutParams2);

            }
            if (floatHelper!=null){
                int  margins= newBottomHeight;
                // Here floatHelper is the View argument, which hides the FloatHelper field of the
                // same name.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)floatHelper.getLayoutParams();
                layoutParams.setMargins(0,0,0, margins);
            }
            this.isScaled =true;
        }

        // For a 1080-wide screen the view is 1440 by 1080; a background colour of 0 makes it
        // transparent.
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(w1, h);
        webView.setLayoutParams(params1);
        webView.setBackgroundColor(0);
        flWebView.addView(webView);

        // Passing null for the second view keeps the bridge in single-view mode.
        setWebView(context,webView,null);//设置webView
        setWidthOrHeight(w1,h);
        // Size must be set before rotating, because the bridge computes scale and offsets from the
        // stored width and height.
        rotateWebView(1);//第一个控件
    }


    /**
     * 封装一些东西//双摄
     */
    public void initWebViews(Context context, GameWebView webView, GameWebView secondWebView, FrameLayout flWebView, View button,
                                LinearLayout llGame, View topString, View floatHelper) {

        // Dual-camera version with the same sizing and layout as the single-view overload; both
        // views get the same w1 by h box.
        int bomHeight = DisplayUtil.getViewHeight(button);
        int statuBarHeight = DisplayUtil.getStatusBarHeight1(context);
        int titleHeight = DisplayUtil.getViewHeight(llGame);

        bottomHeight=bomHeight;//获取的控件的高度
        int w = DisplayUtil.getMobilleWidth();
        int h1 = w / 3 * 4;//4:3

        int w1 = h1;
        int h = w;
        int mobileHeight =  DisplayUtil.getMobileHeight();

        newBottomHeight = (mobileHeight - w1);

        LogUtils.debug(TAG,"\nsetWebView 00000 w1:"+w1+"\th1:"+h+"\nallHeight:"+w1+"\n" +
                "statuBarHeight:"+statuBarHeight+"\ttitleHeight:"+titleHeight+"\t" +
                "mobileHeight:"+mobileHeight+"\n" +
                "bottomHeight:"+bomHeight+"\t" +
                "newBomHeight:"+newBottomHeight);

        if (newBottomHeight >bomHeight){//移动top 与 bottom 的间距
            if (topString!=null){
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                layoutParams.height= newBottomHeight;
                button.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)topString.getLayoutParams();
                layoutParams2.setMargins(0,0,0, newBottomHeight);
                topString.setLayoutParams(layoutParams2);
            }
            if (floatHelper!=null){
                int  margins= newBottomHeight;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)floatHelper.getLayoutParams();
                layoutParams.setMargins(0,0,0, margins);
            }
            this.isScaled =true;

        }

        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(w1,h);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(w1,h);

        webView.setLayoutParams(params1);//设置位置
        secondWebView.setLayoutParams(params2);//设置位置

        webView.setBackgroundColor(0);
        secondWebView.setBackgroundColor(0);

        // The second view is added last and so draws above the first; the bridge hides it until
        // the camera is switched.
        flWebView.addView(webView);
        flWebView.addView(secondWebView);

        // Passing a non-null second view switches the bridge to two-view mode.
        setWebView(context,webView,secondWebView);//设置webView
        setWidthOrHeight(w1,h);
        rotateWebView(1);
    }
    /**
     * The bridge loads the first page; in two-view mode it then loads the second page with url2.
     */
    public void loadVideoUrls(String url,String url2,int type) {
        if (jsBridge != null) {
            jsBridge.setUrl(url,url2);
        }
    }
    /**
     * In single-view mode this reloads the player with the new URL. In two-view mode the bridge
     * stores the URL but only swaps which view is visible (type 0 or 1).
     */
    public void switchVideo(String url,int type) {
        if (jsBridge != null) {
            jsBridge.setUrl(url,type);
        }
    }

/**
 * 旋转控件
 * @param type 0，缩放；1，平移
 */
    public void rotateWebView(int type) {
        // Rotation is always 270 degrees; only the type, scale or translate, changes.
        if (jsBridge != null) {
            jsBridge.rotateWebView(0,270,type);
        }
    }
    /**
     * The bridge stores these values and uses them on the next rotateWebView call.
     */
    public void setWidthOrHeight(int w,int h) {
        if (jsBridge != null) {
            jsBridge.setWidthOrHeight(w,h);
        }
    }

    /**
     * Reloads only the first view from its last saved page.
     */
    public void resetGameView() {
        if (jsBridge != null) {
            jsBridge.reloadWeb();
        }
    }



    public void showRoomGuide(int type) {
        if (dialogHelper != null) {
            dialogHelper.showProgressDialog(type);
        }
    }

    public Dialog showStartGameDialog(int errCode, String url, boolean isNewGameAlert, GameEventListener callback) {
        if (dialogHelper != null) {
            return dialogHelper.showStartDialog( errCode,  url,  isNewGameAlert,  callback);
        }
        // Returns an empty Dialog that has not been shown, so callers always get a non-null
        // Dialog.
        return new Dialog(context);
    }

    public void showClawStatus(int code) {
        if (dialogHelper != null) {
            dialogHelper.showNotice(code);
        }
    }


    public Dialog showResultDialog(int code, int type, String msg, GameStateListener listener) {
        if (dialogHelper != null) {
            return dialogHelper.showResultDialog(code, type, msg, listener);
        }
        return new Dialog(context);
    }


    /**
     * Uses the FloatHelper field, not a View.
     */
    public void updateDirection(LinearLayout llGame, int type) {
        if (floatHelper != null) {
            floatHelper.show(llGame, type);
        }
    }

    public void requestFlopLucky(Context context, int state, final LuckyDrawCallback callback) {
        // State 1 maps to request type "4"; any other state maps to "3". AppConfig2.lastState is
        // sent with it.
        String type = state == 1 ? "4" : "3";

        CommonRequest.getInstance().requestFlopLucky(context, AppConfig2.lastState, type, false, callback);
    }

    /**
     * The grand-prix request is sent only when AppConfig2.flagN is set.
     */
    public void onGameConfirmed() {
        if (AppConfig2.flagN) {
            CommonRequest.getInstance().requestGrandPrixDefault(context, false, 1);
        }
    }

    public void showIntegral() {
        if (AppConfig2.flagN) {
            FloatShowUtils.newInstance().showIntegral(context, 0);
        }
    }

    public void controlWebPage(int state){
        if (jsBridge!=null){
            jsBridge.setWebViewState(state);
        }
    }

    /**
     * The context is cleared only when a bridge existed, and dismissLoading always runs last.
     */
    public void release() {
        if (jsBridge != null) {
            jsBridge.release();
            jsBridge = null;
            context = null;
        }

        if (roomHelper != null) {
            roomHelper.release();

        }

        dismissLoading();

    }
    /**
     * Releases only the bridge and keeps the context and dialogs usable, so a later setWebView can
     * create a new one.
     */
    public void releaseWebView() {
        if (jsBridge != null) {
            jsBridge.release();
            jsBridge = null;
        }

    }
}
