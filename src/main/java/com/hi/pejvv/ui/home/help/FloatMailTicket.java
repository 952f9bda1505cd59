/*
 * Shows the mail-ticket gift as a floating overlay added to the window manager, driven by integer
 * codes in handleType. Code 1 shows it, 0 hides it, 2 builds a new overlay, loads its image and
 * shows it, 6 does the same but leaves it hidden, and 3 closes it. Nothing is built in the
 * constructor, so codes 0 and 1 have no effect until a 2 or 6 has run. A tap on the overlay opens
 * MailTicketGiftDialog on the context from setContext, and a completed payment closes the overlay.
 * close also clears the global show flag that gates every handleType call.
 */
package com.hi.pejvv.ui.home.help;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hi.game.AppConfig2;
import com.hi.game.MyApp;
import com.hi.game.R;
import com.hi.game.model.GiftSource;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.ui.recharge.help.RechargeCallbackAdapter;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.FloatIntegralGameView;
import com.hi.pejvv.widget.dialog.MailTicketGiftDialog;
import com.hi.pejvv.config.GlideUtils;

/**
 * 邮票礼包
 */
public class FloatMailTicket {
    /**
     * context is the application context used to inflate, read the stored gift and load images;
     * context2 is the host context the gift dialog opens on.
     */
    private Context context, context2;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private FloatIntegralGameView gameView;

    private View rootView;
    private View giftView;
    private ImageView imageView;
    private MailTicketGiftShowModel giftModel;

    /**
     * Only captures the application context; the view and overlay are built on code 2 or 6.
     */
    public FloatMailTicket() {
        context = UIUtils.getContext();
    }

    /**
     * 设置Context
     */
    public void setContext(Context context) {
        this.context2 = context;
    }

    /**
     * 刷新界面
     */
    public void refresh() {
        loadImage();
    }

    public void handleType(int type) {
        Log.i("floatMailTicket", "IS_MAIL_TICKET_GIFT_SHOW:" + AppConfig2.IS_MAIL_TICKET_GIFT_SHOW + "\ttype:" + type);
        // close sets this flag to false, so after a close every code is ignored until the flag is
        // set true elsewhere.
        if (!AppConfig2.IS_MAIL_TICKET_GIFT_SHOW) {
            return;
        }
        if (type == 1) {
            setViewVisibility(View.VISIBLE);
        } else if (type == 0) {
            setViewVisibility(View.GONE);
        } else if (type == 2) {//显示
            // Types 2 and 6 inflate and attach a new overlay each time, replacing the
            // previous one.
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

    private void setViewVisibility(int visibility) {
        Log.e("floatLipstick", "01showVisible:" + visibility);
        if (giftView != null) {
            Log.e("floatLipstick", "02showVisible:" + visibility);
            giftView.setVisibility(visibility);
        }

        if (gameView != null) {
            Log.e("floatLipstick", "03showVisible:" + visibility);
            gameView.setVisibility(visibility);
        }
    }

    /**
     * Each call inflates a new rootView and overwrites the view fields. The gift container starts
     * GONE, and the image gets its size from FloatLayoutConfig.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.float_mail_ticket_gift, null);
        giftView = rootView.findViewById(R.id.mailTicketGiftView);
        giftView.setVisibility(View.GONE);

        imageView = rootView.findViewById(R.id.mailTicketGiftImageView);
        // The image has layout params because it was inflated inside its parent layout, even
        // though rootView itself was inflated with no parent.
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
        return rootView;
    }

    private void loadImage() {
        try {
            // If the stored model is null or the load fails, the exception is printed and the
            // image keeps its previous content.
            giftModel = PreFile.readMailTickeGift(context);

            GlideUtils.loadTypedImage(context, giftModel.getFloatPurl(), (View) imageView, R.drawable.shape_gray_rect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加悬浮按钮
     */
    private void addFloatWindow() {
        try {
            MyApp app = MyApp.shareInstance();
            // A wrapper from an earlier call that is still attached is taken off the screen before
            // the new one is created.
            if (gameView != null && gameView.getParent() != null && windowManager != null) {
                windowManager.removeViewImmediate(gameView);
            }
            windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = app.getMywmParams();
            gameView = new FloatIntegralGameView(app);

            FrameLayout.LayoutParams linearParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            gameView.setLayoutParams(linearParams);

            gameView.addView(rootView);

            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            layoutParams.format = 1;
            // NOT_TOUCH_MODAL lets touches outside the overlay reach the windows behind it, and
            // NOT_FOCUSABLE leaves key input with the activity below.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            //靠左上角显示
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            // With LEFT|TOP gravity, these store offsets are measured from the top-left corner of
            // the screen.
            layoutParams.x = FloatLayoutConfig.storeX;
            layoutParams.y = FloatLayoutConfig.storeBottomYB;

            //设置悬浮窗口长宽数据
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            //设置悬浮监听
            gameView.setOnViewClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Returns when ButtonUtils.isFastDoubleClick returns true for this view's
                        // id.
                        if (ButtonUtils.isFastDoubleClick(v.getId())) {
                            return;
                        }

                        // The dialog opens on context2; once a payment completes, the overlay
                        // closes, which also stops further handleType calls.
                        new MailTicketGiftDialog(context2, GiftSource.FROM_MAIL_TICKET_FLOAT,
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

            //添加View到屏幕
            windowManager.addView(gameView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除悬浮按钮
     */
    public void close() {
        try {
            // The flag is cleared first, even when the guard below fails.
            AppConfig2.IS_MAIL_TICKET_GIFT_SHOW = false;

            // close clears context, so a second close does nothing beyond resetting the flag.
            if (rootView != null && context != null && gameView != null && windowManager != null) {
                gameView.removeView(rootView);
                windowManager.removeViewImmediate(gameView);
                giftView = null;
                rootView = null;
                gameView = null;
                windowManager = null;
                context = null;
                context2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
