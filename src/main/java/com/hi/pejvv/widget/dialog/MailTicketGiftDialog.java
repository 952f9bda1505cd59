/*
 * Shows a free-shipping coupon gift offer read from PreFile and lets the user buy it through
 * PayTypeSelectorDialog. The constructor fills the amounts and binds the close and open buttons. A
 * successful payment (type 1) shows a tip dialog, stores the gift as paid and hidden, and forwards
 * the result to the caller's callback. It then broadcasts updates and closes. Opened from the
 * mail-ticket float, the dialog broadcasts position 0 on creation and position 1 on dismissal. A
 * paid gift sends position 3 instead of the dismissal update.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.hi.game.model.GiftSource;
import com.hi.game.R;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.PayTypeSelectorDialog;
import com.hi.pejvv.ui.recharge.help.RechargeCallback;
import com.hi.pejvv.ui.recharge.help.RechargeCallbackAdapter;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

/**
 * 包邮券赠送弹窗
 */
public class MailTicketGiftDialog extends LayoutBaseDialog {
    private Context context;
    private MailTicketGiftShowModel giftModel;
    /**
     * Set only on a successful payment; sendUpdateBroadcast reads it to skip the float update once
     * the gift is bought.
     */
    private boolean hasPaid;
    /**
     * Entry point the dialog was opened from; it selects which broadcasts are sent.
     */
    private GiftSource fromType;
    /**
     * Highlight color for the amounts in buildSpannableText, read once in the constructor.
     */
    private int highlightColor;

    private RechargeCallbackAdapter payCallback;

    public MailTicketGiftDialog(Context context, GiftSource type,RechargeCallbackAdapter payCallback) {
        super(context, R.style.LuckyAnima,UIUtils.getString(R.string.mail_ticket_gift));
        fromType = type;
        this.payCallback = payCallback;
        this.context = context;
        // The gift model must be read before showGiftInfo, which reads each amount from it.
        giftModel = PreFile.readMailTickeGift(context);
        highlightColor = UIUtils.getColor(R.color.mail_ticket_gift_how_much);
        showGiftInfo(giftModel);
        // Position 0 at creation pairs with position 1 sent from onDismissDialog.
        sendUpdateBroadcast(0);
    }

    /**
     * Broadcasts updateMailTickeGift with the given position only for the mail-ticket float
     * source, and only while no payment has succeeded.
     */
    private void sendUpdateBroadcast(int position) {
        if(fromType == GiftSource.FROM_MAIL_TICKET_FLOAT ){
            if (!hasPaid) BroadCastUtils.sendBoradCast(context, "updateMailTickeGift", "updateMailTickeGift", position);
        }
    }

    /**
     * 显示包邮券赠送信息
     * @param giftShowModel 包邮券赠送信息
     */
    private void showGiftInfo(final MailTicketGiftShowModel giftShowModel) {
        //赠送金额
        ((TextView)findViewById(R.id.dialogMailTicketHowMuch)).setText(StringUtils.subZeroAndDot("" + giftShowModel.getMailTicketGiftMoney()) + UIUtils.getString(R.string.my_coupon_yuan));

        //赠送钻石
        ((TextView)findViewById(R.id.dialogMailTicketDiamond)).setText(String.valueOf(giftShowModel.getDiamondNumber()));

        //可抵扣钻石金额
        ((TextView)findViewById(R.id.dialogMailTicketDiamondMoney)).setText(StringUtils.subZeroAndDot("" + giftShowModel.getMoney()) + UIUtils.getString(R.string.my_coupon_yuan));

        setBgColor(R.color.transparent_deep);
        //关闭弹窗
        findViewById(R.id.dialogMailTicketClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //立即开通
        findViewById(R.id.dialogMailTicketNeed).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Copies the field into a local so the payment callbacks still have a context
                // after onDismissDialog sets the field to null.
                final Context context = MailTicketGiftDialog.this.context;
                // Passes null as the second argument and MAIL_TICKET_GIFT as the recharge source.
                PayTypeSelectorDialog selectorDialog = new PayTypeSelectorDialog(mContextBase, null,RechargeSource.MAIL_TICKET_GIFT);
                selectorDialog.setPayResultListener(new RechargeCallback() {
                    @Override
                    public void onRechargeListLoaded(PReChargeOutModel model) {

                    }

                    @Override
                    public void onPayComplete(PayCompleteModel payModel, int type) {
                        // Only type 1 is handled; any other result leaves this dialog open.
                        if(type == 1){
                            hasPaid = true;
                            new TipDialog(context,UIUtils.getString(R.string.mail_ticket_gift)).setBuilder(
                                    new TipDialog.Builder(context)
                                            .setButtonStyle(TipDialog.DialogStyle.ONE)
                                            .setOkText(UIUtils.getString(R.string.i_got_it))
                                            .setTitle(UIUtils.getString(R.string.mail_ticket_gift_pay_success))
                                            .setListener(new ConfirmCallback() {
                                                @Override
                                                public void onCancel(String name, View view) {

                                                }

                                                @Override
                                                public void onOk(String name, View view) {

                                                }
                                            })
                            ).display();
                            // Persists the gift as paid and no longer shown, then broadcasts a
                            // balance update; skipped when no gift was read.
                            if(giftModel != null){
                                giftModel.setIsShow(false);
                                giftModel.setPaySuccess(true);
                                PreFile.saveMailTicketGift(context,giftModel);
                                BroadCastUtils.sendBoradCast(context, "updateBlance");
                            }
                            if(payCallback != null){
                                payCallback.onPayComplete(payModel,type);
                            }
                            // hasPaid was set just above, so this position-3 update goes out on
                            // each successful payment, and the dismiss below then sends no
                            // position-1 update.
                            if(hasPaid){
                                BroadCastUtils.sendBoradCast(context, "updateMailTickeGift", "updateMailTickeGift", 3);
                            }
                            // Only the gift entry point also gets an updateGift broadcast; other
                            // sources get none here.
                            switch (fromType){
                                case FROM_MAIL_TICKET_GIFT:
                                    BroadCastUtils.sendBoradCast(context, "updateGift", "updateGift", 0);
                                    break;
                            }
                            dismiss();
                        }


                    }

                    @Override
                    public void onMessage(String message) {

                    }

                    @Override
                    public void onClose() {

                    }
                });
                selectorDialog.show();
            }
        });
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // Sent before context is cleared, because the broadcast needs it.
        sendUpdateBroadcast(1);
        context = null;
    }

    /**
     * 文本构造
     * @param time 价格
     * @param diamond 钻石数量
     * @return 构建完成的文本
     */
    private SpannableStringBuilder buildSpannableText(String time, String diamond){
        // Appends the price with currency, the coupon text, the diamond count with unit, then the
        // diamond text, recording each span's start from the builder length before its text is
        // added.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(time + UIUtils.getString(R.string.my_coupon_yuan));//金额格式
        builder.setSpan(new ForegroundColorSpan(highlightColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //拼接包邮券
        builder.append("包邮券");
        Drawable drawable = UIUtils.getResource().getDrawable(R.mipmap.dialog_mail_ticket_shipping);
        ImageSpan imgSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
        // This span starts at time.length(), right after the price digits. With time "6" it runs
        // from index 1 to the current end, covering the currency suffix and the coupon text
        // together.
        builder.setSpan(imgSpan, time.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //替换钻石数量
        int length = builder.length();
        builder.append(diamond + UIUtils.getString(R.string.drill));
        builder.setSpan(new ForegroundColorSpan(highlightColor), length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加钻石小图标
        int lengthRed = builder.length();
        Drawable drawableRed = UIUtils.getResource().getDrawable(R.mipmap.c_gold);
        ImageSpan imgRedSpan = new ImageSpan(drawableRed,ImageSpan.ALIGN_BASELINE);
        builder.append("钻石");
        // The gold image replaces the trailing diamond text, from lengthRed to the end.
        builder.setSpan(imgRedSpan, lengthRed, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_mail_ticket_gift;
    }

    @Override
    public void loadData() {

    }
}
