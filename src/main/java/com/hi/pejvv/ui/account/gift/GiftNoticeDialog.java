/*
 * Builds a bottom-anchored dialog that tells the user a mailing step cannot go ahead. The text and
 * the open-box button are chosen by noticeType, compared against MailConfirmDialogHelp constants.
 * The constructor must store noticeType before setupViews, which branches on it, and bindListeners
 * must come after setupViews, which finds the views it uses. Both buttons call the optional
 * listener and then dismiss the dialog.
 */
package com.hi.pejvv.ui.account.gift;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.ui.account.mail.help.MailConfirmDialogHelp;

/**
 * 邮寄礼物提示弹窗
 *
 */
public class GiftNoticeDialog extends Dialog {
    private Context context;
    private ImageView  cancelImage;
    private TextView contentView1,contentView2;
    private LinearLayout goOpenBoxLayout;
    private Button goOpenBoxButton;
    private GiftDialogListener listener;
    /**
     * Compared against NoGift, NoGold and NoMain; any other value keeps the layout's default texts
     * and visibility.
     */
    private int noticeType;

    public GiftNoticeDialog(@NonNull Context context,int noticeType) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        // Must be assigned before setupViews runs, because the branches there read it.
        this.noticeType=noticeType;
        setupViews();
        // Depends on the buttons found in setupViews; calling it first would dereference null
        // views.
        bindListeners();
    }

    public void setupViews() {
        // Inflated with a null parent, so the root's XML layout params are dropped and the window
        // attributes set below decide the size.
        View view = LayoutInflater.from(context).inflate(R.layout.mail_gift_no_gold_watch_dialog_view, null);
        setContentView(view);

        goOpenBoxButton = (Button) view.findViewById(R.id.mail_gift_no_gold_go_open_box_but);
        cancelImage = (ImageView) view.findViewById(R.id.mail_gift_no_gold_cancel_but);
        contentView1 = (TextView) view.findViewById(R.id.mail_gift_no_gold_content_1);
        contentView2 = (TextView) view.findViewById(R.id.mail_gift_no_gold_content_2);
        goOpenBoxLayout = (LinearLayout) view.findViewById(R.id.mail_gift_no_gold_go_open_box_layout);

        contentView1.setTypeface(AppConfig2.typefaceBold);
        contentView2.setTypeface(AppConfig2.typefaceBold);
        goOpenBoxButton.setTypeface(AppConfig2.typefaceBold);
        // The default visibility comes from AppConfig2.showOpenBox. The NoMain branch below always
        // forces the button visible.
        goOpenBoxButton.setVisibility(AppConfig2.showOpenBox ? View.VISIBLE : View.INVISIBLE);

        // NoGift hides the whole open-box layout, so the button visibility set just above has no
        // visible effect in this case.
        if(noticeType== MailConfirmDialogHelp.NoGift){
            goOpenBoxLayout.setVisibility(View.GONE);
            contentView1.setText(R.string.mail_no_gift);
            contentView2.setText(R.string.quick_to_grab);
        }else if(noticeType== MailConfirmDialogHelp.NoGold){
            // NoGold keeps the texts from the layout XML and only makes sure the open-box row is
            // shown.
            goOpenBoxLayout.setVisibility(View.VISIBLE);
        }else if(noticeType==MailConfirmDialogHelp.NoMain){
            contentView1.setText(R.string.not_enough_diamonds);
            contentView2.setText(R.string.to_catch_one);
            // NoMain overrides the showOpenBox default, so the button shows even when that flag is
            // false.
            goOpenBoxButton.setVisibility(View.VISIBLE);
            goOpenBoxButton.setText(R.string.lucky_catch);
        }


        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        // Width and height are both the full display size in pixels, so with bottom gravity the
        // dialog window covers the screen.
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
    }

    public void bindListeners() {
        goOpenBoxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; the dialog dismisses after the callback whether or not
                // one is set.
                if(listener!=null){
                    listener.onGoOpenBox();
                }
                dismiss();
            }
        });
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onClose();
                }
                dismiss();
            }
        });
    }

    public void setListener(GiftDialogListener listener) {
        // The field is read when a button is clicked, not when the buttons are bound, so setting
        // it after construction still takes effect.
        this.listener = listener;
    }

    public interface GiftDialogListener{
        void onClose();
        void onGoOpenBox();


    }
}
