/*
 * Binds gift entries to four row layouts, picked by each model's item type (0 to 3), through the
 * multi-item adapter base. convert passes every row to bindItem, which sends it to one binder per
 * type. Left and right rows load a picture and toggle an out-of-stock overlay. The right row at
 * layout position 1 also fills a prompt area from the optional GiftOutsideModel. Callers supply
 * that model, the listener and the mail and toy-id lists through setters. release empties the data
 * and drops the context and listener references.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.config.GlideUtils;
import com.hi.game.model.GiftType;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.GiftOutsideModel;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.SpannableStringUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.TipDialog;

import java.util.List;

public class MyGiftAdapter02 extends BaseMultiItemQuickAdapter<MyGiftModel02, BaseViewHolder> {

    /**
     * Context passed to GlideUtils when loading pictures; the dialogs use the base adapter's
     * mContext instead, and release nulls both.
     */
    private Context context;

    private GiftActionListener listener;
    /**
     * Only GiftType.MyGift shows the prompt area on the second right row and the mail icon on type
     * 3 rows.
     */
    private GiftType pageType;

    /**
     * Read only by bindRightItem; if still null there, a default instance is created and kept, so
     * a later setOutsideModel replaces it.
     */
    private GiftOutsideModel outsideModel;

    /**
     * Must be set through setMailList before isInMailList runs, because that loop reads its size
     * directly.
     */
    private List<MailConfirmBean> mailList;
    /**
     * Must be set through setToyIdList before isInToyIdList runs, for the same reason.
     */
    private List<String> toyIdList;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyGiftModel02 item) {
        MyGiftModel02 myGiftModel02 = (MyGiftModel02) item;
        bindItem(baseViewHolder,myGiftModel02);
    }

    /**
     * Callbacks the host screen implements; in this adapter only onPromatClick is fired, from a
     * tap on the daytime prompt.
     */
    public interface GiftActionListener {
        void onPromatClick();

        void onGiftSelected(MyGiftModel02 item);

        void onGiftAction(String actionType, int position);
    }

    /**
     * The four type numbers registered here must match the values MyGiftModel02.getItemType
     * returns and the cases in bindItem.
     */
    public MyGiftAdapter02(Context context, GiftType pageType, List<MyGiftModel02> list) {
        super(list);
        this.pageType = pageType;
        this.context = context;

        addItemType(0, R.layout.item_gift_left);
        addItemType(1, R.layout.item_gift_right);
        addItemType(2, R.layout.item_gift_contain_mailing);
        addItemType(3, R.layout.item_gift_nor_right);
    }

    protected void bindItem(BaseViewHolder holder,MyGiftModel02 model){
        // An item type with no case here is left with whatever its inflated layout shows.
        switch (model.getItemType()){
            case 0:
                bindLeftItem(holder,model);
                break;
            case 1:
                bindRightItem(holder,model);
                break;
            case 3:
                bindNorRightItem(holder,model);
                break;
            case 2:
                bindMailingItem(holder,model);
                break;
        }

    }

    private void bindMailingItem(BaseViewHolder holder, MyGiftModel02 model) {
        View giftGrab = holder.getView(R.id.giftGrab);
        // isView 1 shows the grab marker; any other value uses INVISIBLE rather than GONE, so the
        // row keeps its size.
        if(model.getIsView()==1){
            giftGrab.setVisibility(View.VISIBLE);
        }else{
            giftGrab.setVisibility(View.INVISIBLE);
        }
    }

    private void bindNorRightItem(BaseViewHolder holder, MyGiftModel02 model) {
        View norView = holder.getView(R.id.giftNorView);
        ImageView norImage = (ImageView) holder.getView(R.id.norRightImage);
        // isView 1 shows norView and removes the image; 2 hides norView and shows the mail icon
        // only on the MyGift page, leaving the image untouched on other pages; any other value
        // hides both.
        if(model.getIsView()==1){
            //显示
            norView.setVisibility(View.VISIBLE);
            norImage.setVisibility(View.GONE);
        }else if(model.getIsView()==2){
            norView.setVisibility(View.INVISIBLE);
            if(pageType==GiftType.MyGift){
                norImage.setVisibility(View.VISIBLE);
                norImage.setImageResource(R.mipmap.gift_package_mail);
            }
        }else{
            norImage.setVisibility(View.GONE);
            norView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindRightItem(final BaseViewHolder holder, MyGiftModel02 model) {
        ImageView giftImage = (ImageView) holder.getView(R.id.giftRight);
        TextView promatText = (TextView) holder.getView(R.id.giftPromatText);
        TextView promatText02 = (TextView) holder.getView(R.id.giftPromatText02);
        TextView promatText03 = (TextView) holder.getView(R.id.giftPromatText03);
        View promatView = holder.getView(R.id.giftPromatView);
        View outOfStockView = holder.getView(R.id.giftOutOfStock);

        // The layout position decides whether this row carries the prompt; only position 1 (the
        // second row) does.
        final int position = holder.getLayoutPosition();

        //设置图片
        GlideUtils.loadDefaultView(context,model.getPic(),giftImage);

        //缺货？
        updateStockVisibility(outOfStockView,model);

        //提示文字(仅第二块显示)
        if(position==1){
            // On page types other than MyGift, the prompt view's visibility is not set in this
            // branch.
            if(pageType==GiftType.MyGift){
                promatView.setVisibility(View.VISIBLE);
            }
            if (outsideModel == null) {
                outsideModel = new GiftOutsideModel();
            }

            // With the threshold switch on, three lines are shown. For example, a threshold of 50
            // passes "50" and mail_prize_diff_zuan01 formatted with 50, plus two colors, to
            // SpannableStringUtils. The third line does the same for the mail reward diamond
            // count, with the c_gold image.
            if (outsideModel.isRewardSillSwitch()) {

                int color = UIUtils.getColor(R.color.gift_mail_all);
                int color01 = UIUtils.getColor(R.color.gift_circle_border);
                String promatTextStr01 = outsideModel.getRewardSillNumber() + "";
                String promatTextStr02 = String.format(UIUtils.getString(R.string.mail_prize_diff_zuan01), outsideModel.getRewardSillNumber());
                SpannableString zuan01String = new SpannableStringUtils().getSpannablePromat(promatTextStr01, promatTextStr02, 1, color, color01);

                String promatText02Str = UIUtils.getString(R.string.mail_prize_diff_zuan02);

                String promatText03Str01 = outsideModel.getMailRewardDiamond() + "";
                String promatText03Str02 = String.format(UIUtils.getString(R.string.mail_prize_diff_zuan03), outsideModel.getMailRewardDiamond());

                SpannableString zuan02String = new SpannableStringUtils().getSpannablePromatImage(promatText03Str01, promatText03Str02, 1, R.mipmap.c_gold, color, color01);

                promatText.setText(zuan01String);
                promatText02.setText(promatText02Str);
                promatText03.setText(zuan02String);

                promatText02.setVisibility(View.VISIBLE);
                promatText03.setVisibility(View.VISIBLE);

            } else {
                // With the switch off, the two extra lines are removed and the single line reads
                // the night text when TimeUtils.isDayOrNight returns true, otherwise the day text.
                promatText02.setVisibility(View.GONE);
                promatText03.setVisibility(View.GONE);
                if (TimeUtils.isDayOrNight()) {
                    promatText.setText(UIUtils.getString(R.string.gift_night_promat));
                } else {
                    promatText.setText(UIUtils.getString(R.string.gift_day_promat));
                    // The tap handler is attached only in the day branch. The listener is checked
                    // at tap time, so one set after binding is still reached.
                    promatView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener == null) {
                                return;
                            }
                            listener.onPromatClick();
                        }
                    });
                }
            }

        }else {
            // Every other position hides the whole prompt area.
            promatView.setVisibility(View.GONE);
        }
    }

    /**
     * Left rows carry only a picture and the out-of-stock overlay.
     */
    private void bindLeftItem(BaseViewHolder holder, MyGiftModel02 model) {
        ImageView giftImage = (ImageView) holder.getView(R.id.giftLeft);
        final View outOfStockView = holder.getView(R.id.giftOutOfStockLeft);
        //设置图片
        GlideUtils.loadDefaultView(context,model.getPic(),giftImage);
        //缺货？
        updateStockVisibility(outOfStockView,model);
    }

    /**
     * 处理缺货状态
     */
    private void updateStockVisibility(View view, MyGiftModel02 item) {
        Log.e(TAG,"是否缺货:" + item.getRepertoryType());
        // repertoryType 1 hides the overlay; any other value, including 0, shows it.
        if (item.getRepertoryType() == 1) { //充足
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single-button dialog (style THREE) whose body joins two strings with a newline; both
     * callbacks are empty, so closing it has no other effect.
     */
    private void showWaitDialog() {
        String dialogContent = UIUtils.getString(R.string.my_gift_wait_become_mailed) + "\n"
                + UIUtils.getString(R.string.my_gift_rechage_success_wait);
        TipDialog dialog = new TipDialog(mContext, UIUtils.getString(R.string.my_gift_wait_rechange));
        dialog.setBuilder(new TipDialog.Builder(mContext)
                .setButtonStyle(TipDialog.DialogStyle.THREE)
                .setTitle(dialogContent)
                .setOkText(UIUtils.getString(R.string.i_got_it))
                .setCancelable(true)
                .setText("wait")
                .setListener(new ConfirmCallback() {
                    @Override
                    public void onCancel(String flag, View view) {

                    }

                    @Override
                    public void onOk(String flag, View view) {

                    }
                })).display();
    }

    /**
     * 缺货提示对话框
     *
     * @param type 对话框类型 （0：缺货同步兑换 ；其他：缺货自行兑换）
     */
    private void showOutOfGiftDialog(final int type) {
        String dialogContent = "";
        // Type 0 chooses the synchronous-exchange message; every other value chooses the
        // self-exchange one.
        if (type == 0) {
            dialogContent = UIUtils.getString(R.string.my_gift_out_of_stock_exchange);
        } else {
            dialogContent = UIUtils.getString(R.string.my_gift_please_exchange_gift);
        }
        TipDialog dialog = new TipDialog(mContext, UIUtils.getString(R.string.my_gift_out_of_gift));
        dialog.setBuilder(new TipDialog.Builder(mContext)
                .setButtonStyle(TipDialog.DialogStyle.THREE)
                .setTitle(dialogContent)
                .setOkText(UIUtils.getString(R.string.i_got_it))
                .setCancelable(true)
                .setText("oos")
                .setListener(new ConfirmCallback() {
                    @Override
                    public void onCancel(String flag, View view) {
                    }

                    @Override
                    public void onOk(String flag, View view) {
                    }
                })).display();
    }

    /**
     * Two-button dialog whose body comes from buildRecycleText. onOk only writes a log entry when
     * no listener is set, and cancel does nothing.
     */
    private void showRecycleDialog(String type,final String price){
        TipDialog dialog = new TipDialog(mContext, UIUtils.getString(R.string.my_gift_recycling_prizes));
        dialog.setBuilder(new TipDialog.Builder(mContext)
                .setButtonStyle(TipDialog.DialogStyle.TOW)
                .setSpannableText(buildRecycleText(type,price))
                .setOkText(UIUtils.getString(R.string.exchange))
                .setCancelText(UIUtils.getString(R.string.cancel))
                .setListener(new ConfirmCallback() {
                    @Override
                    public void onOk(String flag, View view) {
                        if(listener==null){
                            LogUtils.log("myGift","兑换数据为空");
                        }
                    }

                    @Override
                    public void onCancel(String flag, View view) {
                    }
                })
                .setCancelable(true)
                .setText("recycle")).display();
    }

    /**
     * 构建回收对话框内容
     */
    private SpannableStringBuilder buildRecycleText(String type,String price) {
        SpannableStringBuilder recycleBilder = new SpannableStringBuilder();
        recycleBilder.append(UIUtils.getString(R.string.my_gift_sure_you_want));
        recycleBilder.append(type);
        recycleBilder.append(UIUtils.getString(R.string.exchange));
        // index is taken after the prefix, type and exchange label, so the span covers exactly the
        // price characters. For example, price "30" colors just those two characters.
        // SPAN_INCLUSIVE_EXCLUSIVE keeps the suffix appended next outside the color.
        int index = recycleBilder.length();
        recycleBilder.append(price);
        recycleBilder.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimaryDark)), index, recycleBilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        recycleBilder.append(UIUtils.getString(R.string.my_gift_dril));
        return recycleBilder;
    }

    public void setListener(GiftActionListener listener) {
        this.listener = listener;
    }

    /**
     * Call before the second right row is bound; otherwise that row uses a default model.
     */
    public void setOutsideModel(GiftOutsideModel outsideModel) {
        this.outsideModel = outsideModel;
    }

    public void setMailList(List<MailConfirmBean> mailList) {
        this.mailList = mailList;
    }

    public void setToyIdList(List<String> toyIdList) {
        this.toyIdList = toyIdList;
    }

    /**
     * 判断该礼品是否在待邮递队列中
     */
    public boolean isInMailList(String toyId) {
        // Linear scan that stops at the first bean whose toy id equals toyId; an empty list gives
        // false.
        for (int i = 0; i < mailList.size(); i++) {
            if (mailList.get(i).getToyId().equals(toyId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 寻找该礼品是否在 toyIdList 中
     */
    public boolean isInToyIdList(String toyId) {
        for (int i = 0; i < toyIdList.size(); i++) {
            // toyId is the receiver of equals, so it must be non-null, while null entries in the
            // list are tolerated.
            if (toyId.equals(toyIdList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the exchange02 label, then the price parsed as a long and formatted by
     * MoneyUtil.turnToMoney02 in text_yello, then the drill label. A price Long.parseLong rejects,
     * such as "12.5", leaves the try before the amount is added, and the catch appends the
     * exchange02 label.
     */
    private SpannableStringBuilder buildPriceText(String price) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        try {
            result.append(UIUtils.getString(R.string.exchange02));
            int index = result.length();
            result.append(MoneyUtil.turnToMoney02(Long.parseLong(price)));
            result.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_yello)), index, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            result.append(UIUtils.getString(R.string.drill));
        } catch (Exception e) {
            result.append(UIUtils.getString(R.string.exchange02));
        }
        return result;
    }

    /**
     * Empties the adapter's data list and nulls both contexts and the listener. Call it only once
     * the list is no longer bound, since later binds and dialogs read these references.
     */
    public void release(){
        getData().clear();
        mContext = null;
        context = null;
        listener = null;
    }
}
