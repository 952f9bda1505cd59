/*
 * Shows the mail-ticket gift inside the host activity's root view group instead of a system
 * overlay, using the same handleType codes: 1 shows, 0 hides, 2 creates and shows, 6 creates
 * hidden, 3 closes. createView both inflates and attaches the view and installs the tap handler.
 * That handler opens MailTicketGiftDialog, which closes the view after a completed payment. All
 * work uses the context given to the constructor. handleType is ignored while the global
 * mail-ticket show flag is off, and close turns that flag off and detaches the view.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.game.model.GiftSource;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.ui.recharge.help.RechargeCallbackAdapter;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.MailTicketGiftDialog;

/**
 * 邮票礼包
 */
public class FloatMailTicketSimple {
    private Context context;

    private View rootView;
    private View giftView;
    private ImageView imageView;
    private MailTicketGiftShowModel giftModel;
    /**
     * Root view group of the constructor's context, captured once; every createView adds its
     * inflated view here.
     */
    private ViewGroup rootGroup;

    public FloatMailTicketSimple(Context context) {
        this.context = context;
        rootGroup = UIUtils.getRootViewGroup(context);
    }

    /**
     * 刷新界面
     */
    public void refresh() {
        loadImage();
    }

    public void handleType(int type) {
        Log.i("floatMailTicket", "IS_MAIL_TICKET_GIFT_SHOW:" + AppConfig2.IS_MAIL_TICKET_GIFT_SHOW + "\ttype:" + type);
        if (!AppConfig2.IS_MAIL_TICKET_GIFT_SHOW) {
            return;
        }
        if (type == 1) {
            setViewVisibility(View.VISIBLE);
        } else if (type == 0) {
            setViewVisibility(View.GONE);
        } else if (type == 2) {//显示
            createView();
            addFloatWindow();
            loadImage();
            setViewVisibility(View.VISIBLE);
        } else if (type == 3) {
            close();
        } else if (type == 6) {
            createView();
            addFloatWindow();
            loadImage();
            setViewVisibility(View.GONE);
        }
    }

    /**
     * Only the gift container is toggled, since rootView itself stays in the host layout.
     */
    private void setViewVisibility(int visibility) {
        Log.e("floatMailTicket", "01showVisible:" + visibility);
        if (giftView != null) {
            Log.e("floatMailTicket", "02showVisible:" + visibility);
            giftView.setVisibility(visibility);
        }
    }

    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.float_mail_ticket_gift, null);
        giftView = rootView.findViewById(R.id.mailTicketGiftView);

        giftView.setVisibility(View.GONE);

        imageView = rootView.findViewById(R.id.mailTicketGiftImageView);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = FloatLayoutConfig.margin56dp;
        layoutParams.height = FloatLayoutConfig.margin81dp;
        imageView.setLayoutParams(layoutParams);

        rootView.findViewById(R.id.mailTicketGiftClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // Taps on the gift container open the dialog on the constructor's context, ignoring calls
        // where ButtonUtils.isFastDoubleClick returns true; a completed payment closes the view.
        giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ButtonUtils.isFastDoubleClick(v.getId())) {
                        return;
                    }

                    new MailTicketGiftDialog(context, GiftSource.FROM_MAIL_TICKET_FLOAT,
                            new RechargeCallbackAdapter() {
                                @Override
                                public void onPayComplete(PayCompleteModel model, int giftId) {
                                    super.onPayComplete(model, giftId);

                                    close();
                                }
                            }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The inflated view is attached to the host root group here, not in addFloatWindow.
        rootGroup.addView(rootView);

        // The cast requires giftView's parent in the layout to be a FrameLayout; createView has no
        // catch, so a mismatch throws to the caller.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) giftView.getLayoutParams();
        layoutParams1.setMargins(FloatLayoutConfig.storeX, FloatLayoutConfig.storeBottomYB, 0, 0);
        // Height is margin81dp for the image plus the height DisplayUtil.getViewHeight reports for
        // the close button, so both fit inside the container.
        layoutParams1.height = FloatLayoutConfig.margin81dp + DisplayUtil.getViewHeight(rootView.findViewById(R.id.mailTicketGiftClose));
        giftView.setLayoutParams(layoutParams1);
        return rootView;
    }

    private void loadImage() {
        try {
            giftModel = PreFile.readMailTickeGift(context);

            GlideUtils.loadTypedImage(context, giftModel.getFloatPurl(), (View) imageView, R.drawable.shape_gray_rect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addFloatWindow() {
    }

    /**
     * 移除悬浮按钮
     */
    public void close() {
        try {
            AppConfig2.IS_MAIL_TICKET_GIFT_SHOW = false;

            // Hides and detaches the view; since context is cleared, later close calls only reset
            // the flag.
            if (rootView != null && context != null) {
                rootView.setVisibility(View.GONE);
                giftView.setVisibility(View.GONE);
                rootGroup.removeView(rootView);
                rootView = null;
                giftView = null;
                context = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
