/*
 * Share popup for a screenshot: the constructor builds a copy of the screenshot with a bottom
 * banner, a QR code and a caption and stores it in a OneKeyShareModel, while the popup itself
 * previews the plain screenshot. Each of its two buttons dismisses and shares the merged image to
 * WeChat or WeChat Moments. showPopupWindow checks storage permission first, and bitmaps are
 * recycled when the popup closes or permission is refused.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.hi.game.R;
import com.hi.pejvv.model.OneKeyShareModel;
import com.hi.pejvv.util.BitmapUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.OneKeyShare;
import com.hi.pejvv.util.PermissionUtils;
import com.hi.pejvv.util.UIUtils;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class ScreentshotPopupWindow extends FatherPop {
    private Context mContext;
    private Bitmap mBitmap;
    private OneKeyShareModel mModel;
    /**
     * Set when building the merged image or the view fails; showPopupWindow then does nothing.
     */
    private boolean showPop;
    public ScreentshotPopupWindow(Context context, Bitmap bitmap) {
        super(context, 1f);
        mContext = context;
        mBitmap = bitmap;

        mModel = new OneKeyShareModel();
        mModel.setType(1);
        try {
            Bitmap decodeResource = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.qrcode_download);
            Bitmap bitmap1 = mergeBitmap(bitmap, decodeResource);
            mModel.setBitmap(bitmap1);
            initPopWindow(getView02(context));
        } catch (Exception e) {
            e.printStackTrace();
            showPop = true;
        }
    }

    /**
     * 合并 bitmap
     *
     * @param firstBitmap 截图
     * @param secondBitmap 绘制在底部横幅上的二维码
     * @return 合并后的 bitmap
     */
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        int height = DisplayUtil.getNavigationHeight(mContext);
        // The banner starts navigation-bar height above the screenshot's bottom, over the area
        // where the navigation bar was; the canvas height is the screenshot height plus the raw QR
        // bitmap height minus that navigation height.
        int bitmapHeight = firstBitmap.getHeight() + secondBitmap.getHeight() - height;
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), bitmapHeight, firstBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        Bitmap resource = BitmapFactory.decodeResource(UIUtils.getResource(), R.mipmap.a_account_title_bg);
        // The banner is stretched to the screenshot width and keeps its own height.
        Bitmap needWidthBmp = BitmapUtils.setImageWidth(resource, firstBitmap.getWidth(), resource.getHeight());
        canvas.drawBitmap(needWidthBmp, 0, firstBitmap.getHeight() - height, null);

        // The QR side is banner height / 1.3; for a 130-pixel banner that is 100, drawn 100 pixels
        // from the left and (130 - 100) / 2 = 15 pixels below the banner top.
        int needAlpha = (int) (needWidthBmp.getHeight() / 1.3F);
        Bitmap qrcode = BitmapUtils.setImageWidth(secondBitmap, needAlpha, needAlpha);
        canvas.drawBitmap(qrcode, 100, firstBitmap.getHeight() -height + (needWidthBmp.getHeight() - qrcode.getHeight()) / 2, null);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(UIUtils.getDiments(R.dimen.textSize_large));
        paint.setColor(Color.RED);
        // The caption starts 20 pixels right of the QR code (x = qrWidth + 120), with its baseline
        // half a text size below the banner's middle.
        canvas.drawText(UIUtils.getString(R.string.screent_shot_qrcode_download), qrcode.getWidth() + 120, firstBitmap.getHeight() - height + (needWidthBmp.getHeight() / 2) + UIUtils.getDiments(R.dimen.textSize_large) / 2, paint);

        return bitmap;
    }
    private View getView02 (Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_screentshot, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.popupScreentIv);
        // The preview shows the original screenshot, not the merged image that gets shared.
        if(mBitmap != null) {
            imageView.setImageBitmap(mBitmap);
        }
        view.findViewById(R.id.popupScreentWechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                OneKeyShare.newInstance(mContext).setData(mModel).shareWechat();
            }
        });
        view.findViewById(R.id.popupScreentWechatCircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                OneKeyShare.newInstance(mContext).setData(mModel).shareWXCircle();
            }
        });
        return view;
    }
    /**
     * Needs a screenshot and a successful build. When PermissionUtils.isVersition is true the
     * storage permission is checked, or requested, before showing; otherwise the popup shows
     * directly.
     */
    public void showPopupWindow() {
        if(mBitmap == null || showPop) return;
        if(PermissionUtils.isVersition()) {
            if(PermissionUtils.isSDPermisstion(mContext)) {
                show();
            }else if (PermissionUtils.isVersition()) {
                PermissionUtils.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        show();
                    }
                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // On refusal the popup is never shown, so both bitmaps are recycled here
                        // and the model is dropped.
                        if(mBitmap != null)mBitmap.recycle();
                        if(mModel != null) {
                            if(mModel.getBitmap() != null)
                                mModel.getBitmap().recycle();
                            mModel = null;
                        }
                    }
                });
            }
        }else {
            show();
        }
    }

    /**
     * Dismiss recycles only the preview screenshot; the merged bitmap in mModel is not recycled
     * here.
     */
    private void show() {
        showCenterPopWindow(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mBitmap != null) {
                    mBitmap.recycle();
                    mBitmap = null;
                }
            }
        });
    }
}
