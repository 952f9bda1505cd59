/*
 * Shows a bottom share sheet whose rows send a link or text to WeChat chat or WeChat Moments
 * through the UMeng share SDK. A caller builds it, sets the share model with setShareModel, then
 * calls showSharePopupWindow. A tap runs onClick, then share, then shareCommonFun, which picks a
 * thumbnail and a payload from the model and starts a ShareAction, and the popup is dismissed
 * right after. The model, SDK handle and tapped row are shared fields that release clears on
 * dismiss or on a share result or cancel.
 */
package com.hi.pejvv.widget.popupwindow.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.popupwindow.FatherPop;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharePopupwindow extends FatherPop implements View.OnClickListener {

    private String TAG = "SharePopupwindow";
    private PShareModel mShareModel;
    private Context mContext;
    private UMShareAPI mShareAPI;
    private View mClickView;

    public SharePopupwindow(Context context) {
        super(context, 0.7f, UIUtils.getString(R.string.share_page));
        mContext = context;
        mShareAPI = UMShareAPI.get(mContext);
        // The content view is inflated and wired here, so every row listener points at this
        // instance before the popup is first shown.
        initPopWindow(getView(), R.style.take_dialog_anim, true);
    }

    private View getView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_share_pop_window, null);
        View wx_layout = view.findViewById(R.id.share_pop_window_wx_layout);
        View wxc_layout = view.findViewById(R.id.share_pop_window_wxc_layout);
        View facebook_layout = view.findViewById(R.id.share_pop_window_facebook_layout);

        wx_layout.setOnClickListener(this);
        wxc_layout.setOnClickListener(this);
        facebook_layout.setOnClickListener(this);
        // The Facebook row gets a listener but is hidden, so the taps that can reach onClick come
        // from the two WeChat rows, cancel and the empty area.
        facebook_layout.setVisibility(View.GONE);
        view.findViewById(R.id.share_pop_window_cancel_layout).setOnClickListener(this);
        view.findViewById(R.id.share_pop_window_empty_layout).setOnClickListener(this);
        return view;
    }

    /**
     * Returns this for chaining; it has to run before a row is tapped, because share re-enables
     * the tapped row and returns when no model is set.
     */
    public SharePopupwindow setShareModel(PShareModel shareModel) {
        this.mShareModel = shareModel;
        return this;
    }

    /**
     * The tapped row is disabled to block double taps, and the previously disabled row is
     * re-enabled first. The popup is dismissed after sharing, which clears state in the dismiss
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (mClickView != null) {
            mClickView.setEnabled(true);
            mClickView = null;
        }
        mClickView = v;
        mClickView.setEnabled(false);
        switch (v.getId()) {
            case R.id.share_pop_window_facebook_layout:
                share(SHARE_MEDIA.FACEBOOK);
                break;
            case R.id.share_pop_window_wx_layout:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_pop_window_wxc_layout:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_pop_window_cancel_layout:

                break;
        }
        // Every tap, cancel and the empty area included, closes the popup, which fires the dismiss
        // listener set in showSharePopupWindow.
        dismiss();
    }

    public void share(SHARE_MEDIA type) {
        if (mShareModel == null && mClickView != null) {
            mClickView.setEnabled(true);
            return;
        }
        if (type == SHARE_MEDIA.FACEBOOK) {
            shareFacebook(0);
        } else {
            shareCommonFun(type);
        }
    }

    public void shareCommonFun(SHARE_MEDIA type) {
        if (mContext instanceof Activity) {
            Activity mActivity = (Activity) mContext;
            // The WeChat install check gates both targets, since chat and Moments both go through
            // the WeChat app; when it is missing a toast is shown and nothing is shared.
            if (mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                LogUtils.info(TAG, "ShareModel " + mShareModel.toString());
                UMImage image = null;
                // An empty or null image URL falls back to the launcher icon; otherwise the image
                // is fetched at 100 by 100 and scaled, and if the fetch throws, image stays null
                // and the share goes out without a thumbnail.
                if (TextUtils.isEmpty(mShareModel.getImage())) {
                    image = new UMImage(mContext, R.mipmap.ic_launcher);
                } else {
                    try {
                        Bitmap bitmap = GlideUtils.loadBitmap(mContext, mShareModel.getImage(), 100, 100);
                        image = new UMImage(mContext, bitmap);
                        image.compressStyle = UMImage.CompressStyle.SCALE;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Type 0 shares a web card with link, title, thumbnail and description; type 1
                // shares only the app name as text; any other type shares nothing.
                if (mShareModel.getType() == 0) {
                    UMWeb web = new UMWeb(mShareModel.getShareURL());
                    web.setTitle(mShareModel.getTitle());//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(mShareModel.getDetail());//描述
                    new ShareAction(mActivity).setPlatform(type).withMedia(web).setCallback(umShareListener).share();
                } else if (mShareModel.getType() == 1) {
                    new ShareAction(mActivity).withText(UIUtils.getString(R.string.app_name)).setPlatform(type).setCallback(umShareListener).share();
                }
            } else {
                UIUtils.showToast(UIUtils.getString(R.string.share_popup_not_installed_weixin));
                umShareListener = null;
            }
        }
    }

    /**
     * Shows the sheet at the bottom; on dismiss it drops the model, SDK handle, tapped row and
     * context, so a dismissed instance holds none of them.
     */
    public void showSharePopupWindow() {
        showBottomPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                release();
                mContext = null;
            }
        });
    }

    /**
     * Receives the SDK outcome: a result or a cancel clears state through release, while an error
     * only drops the listener reference.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            release();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            umShareListener = null;
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            release();
        }
    };


    private void release() {
        mShareModel = null;
        mShareAPI = null;
        mClickView = null;
    }

    private void shareFacebook(int tag) {
    }


}
