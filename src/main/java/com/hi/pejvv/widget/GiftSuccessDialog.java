/*
 * Shows a full-screen dialog that reports a successful mail gift and offers a follow-account
 * button and a close button. The constructor inflates the layout and applies the bold typeface in
 * initViews, then wires the clicks in bindClicks. The caller may add a diamond amount with
 * setDiamondAdd and register a GiftSuccessListener before showing the dialog. Each button
 * dismisses the dialog and reports onClose to the listener. The follow button then also sends the
 * user on through ThreeUtils.
 */
package com.hi.pejvv.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.game.model.MenuItem;
import com.hi.pejvv.util.SpannableStringUtils;
import com.hi.pejvv.util.ThreeUtils;
import com.hi.pejvv.util.UIUtils;

/**
 * 邮件礼包成功弹出框
 */
public class GiftSuccessDialog extends Dialog {

    private TextView content2,content4,diamondAddText;
    private TextView content1,content3;
    private Button attentionButton;
    private ImageView closeButton;
    /**
     * Kept from the constructor because the layout inflater, display metrics and the ThreeUtils
     * call in the click handler all need it.
     */
    private Context context;

    private GiftSuccessListener listener;

    public interface GiftSuccessListener {
        void onAttentionPublicSignal(boolean isAttention);

        void onClose();
    }

    /**
     * initViews must run before bindClicks, because bindClicks sets listeners on the buttons that
     * initViews looks up; with the order swapped, both buttons would still be null.
     */
    public GiftSuccessDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        this.context = context;
        initViews();
        bindClicks();
    }

    public void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.mail_gift_success_popwindow_view,null);
        setContentView(view);

        attentionButton = (Button) view.findViewById(R.id.mail_gift_success_attention_public_signal_but);
        closeButton = (ImageView) view.findViewById(R.id.mail_gift_success_cancel_but);
        content1 = (TextView) view.findViewById(R.id.mail_gift_success_content_1);
        content2 = (TextView) view.findViewById(R.id.mail_gift_success_content_2);
        content3 = (TextView) view.findViewById(R.id.mail_gift_success_content_3);
        content4 = (TextView) view.findViewById(R.id.mail_gift_success_content_4);
        diamondAddText = (TextView) view.findViewById(R.id.mail_gift_diamond_add);
        content1.setTypeface(AppConfig2.typefaceBold);
        content2.setTypeface(AppConfig2.typefaceBold);
        content3.setTypeface(AppConfig2.typefaceBold);
        content4.setTypeface(AppConfig2.typefaceBold);
        attentionButton.setTypeface(AppConfig2.typefaceBold);

        // Sizes the window to the full display in pixels, so the dialog covers the whole screen
        // rather than the style's default dialog size.
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        window.setAttributes(layoutParams);

    }

    /**
     * Makes the normally hidden label visible and builds its text from the amount, e.g. "50"
     * becomes "+50钻". The raw amount, the full text, a bold style, the gold image and the border
     * colour go to SpannableStringUtils, which builds the styled string.
     */
    public void setDiamondAdd(String add){
        diamondAddText.setVisibility(View.VISIBLE);
        String content = "+"+add+"钻";
        SpannableString spannableStringBuilder = new SpannableStringUtils().getSpannablePromatImage(add,content, Typeface.BOLD,R.mipmap.c_gold,UIUtils.getColor(R.color.gift_circle_border),UIUtils.getColor(R.color.gift_circle_border));
        diamondAddText.setText(spannableStringBuilder);
    }

    public void bindClicks() {
        //关注公众号
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener hears onClose, so the callback runs
                // with the dialog already going away; the WeChat hand-off happens last.
                dismiss();
                if (listener != null)
                    listener.onClose();
                // Passes the mailing menu type and an empty string to ThreeUtils, after the dialog
                // is closed.
                ThreeUtils.sendWechatType(context, MenuItem.W_MAILING,"");
            }
        });

        //关闭
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onClose();
            }
        });

    }

    /**
     * May be left unset or set to null; both click handlers check for null before calling it.
     */
    public void setListener(GiftSuccessListener listener) {
        this.listener = listener;
    }

}
