/*
 * Activity that shares the PShareModel passed in the shareModel extra to WeChat or WeChat moments
 * through the Umeng share SDK. readExtras loads the model and checks whether WeChat is installed,
 * and initListeners wires the two targets to shareTo. shareTo shows a loading dialog and runs
 * doShare on a new thread, which builds a web card or plain text and starts a ShareAction.
 * shareListener, the stop and start counters and shareInProgress are shared state: SDK callbacks,
 * or a second onStop while sharing, end the share through onShareDone. finish and onDestroy clear
 * the counters and flag, and resetResult sets result code 17011 at most once.
 */
package com.hi.pejvv.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.pejvv.AppGlobals;
import com.hi.pejvv.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.listener.DebouncedClickListener;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.widget.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharePopupWindowActivity extends BaseNormalActivity {

    private Context appContext;
    /**
     * Read in readExtras; when false, doShare shows a toast and closes the activity instead of
     * sharing.
     */
    private boolean weixinInstalled = true;
    private String logTag = "SharePopupWindowActivity";

    private LinearLayout wxLayout, wxcLayout, emptyLayout, outLayout;

    private Button cancelButton;
    private TextView titleView, wxView, wxcView;
    private UMShareAPI shareApi;
    /**
     * Counts onStop calls since the last reset; the second one while shareInProgress is true ends
     * the share. finish and onDestroy set it back to zero.
     */
    private int stopCount = 0;
    /**
     * Set when doShare starts a share; cleared by each listener outcome, by onStop's end-of-share
     * path, and by finish and onDestroy.
     */
    private boolean shareInProgress = false;
    /**
     * Guard so resetResult sets the result only the first time it runs.
     */
    private boolean resultSet = false;
    private PShareModel shareModel;
    private int startCount = 0;
    /**
     * 1 shares a web card with title, description and thumbnail; 0 shares only the invite text.
     * Within this class it is never changed from 1.
     */
    private int shareType = 1;

    @Override
    protected void onPreInit(Bundle savedInstanceState) {

    }

    @Override
    protected void readExtras() {
        setContentView(R.layout.activity_share_pop_window);
        appContext = this;
        shareModel = (PShareModel) getIntent().getSerializableExtra("shareModel");
        shareApi = UMShareAPI.get(appContext);
        // Checked once here; doShare relies on this stored value.
        weixinInstalled = shareApi.isInstall(this, SHARE_MEDIA.WEIXIN);
    }

    @Override
    protected void initView() {
        wxLayout = (LinearLayout) findView(R.id.share_pop_window_wx_layout);
        wxcLayout = (LinearLayout) findView(R.id.share_pop_window_wxc_layout);
        cancelButton = (Button) findView(R.id.share_pop_window_cancel_layout);
        emptyLayout = (LinearLayout) findView(R.id.share_pop_window_empty_layout);
        outLayout = (LinearLayout) findView(R.id.share_pop_window_out_layout);
        titleView = (TextView) findView(R.id.share_pop_window_title_view);
        wxView = (TextView) findView(R.id.share_pop_window_wx_view);
        wxcView = (TextView) findView(R.id.share_pop_window_wxc_view);

        titleView.setTypeface(AppGlobals.typeface);
        wxcView.setTypeface(AppGlobals.typeface);
        wxView.setTypeface(AppGlobals.typeface);
        cancelButton.setTypeface(AppGlobals.typeface);
        outLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        // Clicks within 1000 ms are dropped, and both targets are disabled until setButtonsEnabled
        // runs, so a second share cannot start while one is pending.
        wxLayout.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                wxLayout.setEnabled(false);
                wxcLayout.setEnabled(false);
                shareTo(SHARE_MEDIA.WEIXIN);
            }
        });

        wxcLayout.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                wxLayout.setEnabled(false);
                wxcLayout.setEnabled(false);
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The loading dialog is shown on the calling thread, while doShare runs on a new thread
     * because fetching the thumbnail bitmap can block.
     */
    public void shareTo(final SHARE_MEDIA media) {
        LoadingDialog.show(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                doShare(media);
            }
        }).start();
    }

    public void doShare(final SHARE_MEDIA media) {
        // Without a model nothing is shared and the targets are re-enabled.
        if (shareModel == null) {
            setButtonsEnabled();
            return;
        }
        LogUtils.i(logTag, "share is install wx " + weixinInstalled);
        if (weixinInstalled) {
            shareInProgress = true;
            LogUtils.i(logTag, "ShareModel " + shareModel.toString());

            UMImage umImage = null;
            // With no image address the launcher icon is the thumbnail; otherwise the image is
            // fetched at 100 by 100, and if that throws umImage stays null and null is passed to
            // setThumb.
            if (TextUtils.isEmpty(shareModel.getImage())) {
                umImage = new UMImage(appContext, R.mipmap.ic_launcher);
            } else {
                Bitmap bitmap = null;
                try {
                    bitmap = GlideUtils.loadBitmap(appContext, shareModel.getImage(), 100, 100);
                    umImage = new UMImage(appContext, bitmap);
                    umImage.compressStyle = UMImage.CompressStyle.SCALE;//缩略图方式：SCALE（等比例采样缩略）和QUALITY（二分法压缩缩略）
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (shareType == 1) {
                UMWeb web = new UMWeb(shareModel.getShareURL());
                web.setTitle(shareModel.getTitle());//标题
                web.setThumb(umImage);  //缩略图

                web.setDescription(shareModel.getDetail());//描述

                new ShareAction(this)
                        .setPlatform(media)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
            } else if (shareType == 0) {
                new ShareAction(this)
                        .withText(getString(R.string.share_popup_app_name_invitecode))
                        .setPlatform(media)
                        .setCallback(shareListener)
                        .share();
            }

        } else {
            // This runs on the worker thread, so the dialog dismissal is posted to the UI thread;
            // clearing shareListener and finishing close the sheet without sharing.
            showToast(getString(R.string.share_popup_not_installed_weixin));
            shareListener = null;
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss(appContext);
                }
            });
            finish();
        }
    }

    /**
     * Posted to the UI thread because it is called both from the worker thread and from the SDK
     * callbacks.
     */
    public void setButtonsEnabled() {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wxcLayout.setEnabled(true);
                wxLayout.setEnabled(true);
            }
        });
    }

    /**
     * Success path: the result is set before finish so the caller receives it.
     */
    public void onShareDone() {
        shareListener = null;
        resetResult();
        finish();
    }

    private UMShareListener shareListener = new UMShareListener() {

        // The SDK is about to open the target app: the loading dialog is dismissed on the UI
        // thread and the targets are re-enabled one second later.
        @Override
        public void onStart(SHARE_MEDIA media) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss(SharePopupWindowActivity.this);
                }
            });
            // 一秒后恢复分享按钮
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setButtonsEnabled();
                }
            }, 1000L);

        }

        // Success clears the flag and closes the sheet with the result set.
        @Override
        public void onResult(SHARE_MEDIA media) {
            shareInProgress = false;
            setButtonsEnabled();
            onShareDone();
        }

        // Error and cancel also close the sheet; the result is still set, because finish calls
        // resetResult.
        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            shareInProgress = false;
            setButtonsEnabled();
            shareListener = null;
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            shareInProgress = false;
            shareListener = null;
            setButtonsEnabled();
            finish();
        }
    };


    /**
     * The context must be an Activity, since it is cast to one to apply the popup enter animation;
     * it starts without a request code, so no caller receives the 17011 result.
     */
    public static void start2(Context context, PShareModel msm) {
        Bundle b = new Bundle();
        b.putSerializable("shareModel", msm);
        Intent mIntent = new Intent(context, SharePopupWindowActivity.class);
        mIntent.putExtras(b);
        context.startActivity(mIntent);
        ((Activity) context).overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    /**
     * The caller gets result 17011 under requestCode after any close path, since finish and
     * onDestroy both call resetResult.
     */
    public static void startForResult(Activity activity, int requestCode, PShareModel msm) {
        Bundle b = new Bundle();
        b.putSerializable("shareModel", msm);
        Intent mIntent = new Intent(activity, SharePopupWindowActivity.class);
        mIntent.putExtras(b);
        activity.startActivityForResult(mIntent, requestCode);
        activity.overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    /**
     * 17011 is set with an empty Intent; later calls from finish and onDestroy do nothing.
     */
    private void resetResult() {
        if (!resultSet) {
            resultSet = true;
            setResult(17011, new Intent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng SDK so the callbacks in shareListener can fire after
        // returning from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        startCount++;
        if ((startCount == 2) && shareInProgress) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // At a count of 1 nothing happens; reaching 2 while shareInProgress is still true ends the
        // share as if it succeeded, including setting the result.
        ++stopCount;
        // 第二次停止且仍在分享中时，视为分享结束
        if ((stopCount == 2) && shareInProgress) {
            shareInProgress = false;
            setButtonsEnabled();
            onShareDone();
        }
    }

    /**
     * Every close path passes here, so the result is set and the counters and flag are cleared;
     * the exit uses the popup exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        resetResult();
        stopCount = 0;
        startCount = 0;
        shareInProgress = false;
        overridePendingTransition(0, R.anim.pop_exit_anim);
    }

    /**
     * Repeats finish's resets in case the activity is destroyed without finish, and releases the
     * Umeng SDK for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetResult();
        stopCount = 0;
        startCount = 0;
        shareInProgress = false;
        UMShareAPI.get(this).release();
    }

}
