/*
 * Binds each gift record to one row of a list, choosing which status text, logistics, exchange,
 * share, catch and checkbox controls show from the viewType and mode fixed at construction. Row
 * clicks open tip dialogs, the share popup or a WeChat call, or report a selection through
 * GiftActionListener. The exchange button picks between the recycle dialog and the out-of-stock
 * dialog using mailConfirmList and ownedToyIds, so both setters must run before any exchange
 * click. In mode 102 every row's checkbox listener shares checkedPosition to keep a single checked
 * row. release drops the listener and empties the mail list.
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.game.model.MenuItem;
import com.hi.pejvv.listener.ThrottledClickListener;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.app.ui.game.help.GameUtils;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.ThreeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.dialog.TipDialog;

import java.util.List;

import org.json.JSONObject;

public class MyGiftAdapter extends BaseQuickAdapter<MyGiftModel02, BaseViewHolder> {

    private String TAG = "MyGiftAdapter";
    private GiftActionListener listener;
    private int viewType;
    /**
     * Index of the row whose model was last marked checked; it starts at 0, so the first checkbox
     * click always unchecks row 0's model, whether or not it was checked.
     */
    private int checkedPosition;
    private int position;
    /**
     * These three fields are overwritten on each exchange click with that row's reward id, title
     * and recycle cost.
     */
    private String rewardId;
    private String recycleTitle;
    private String recycleCost;
    private Context context;
    private List<MailConfirmBean> mailConfirmList;
    private List<String> ownedToyIds;
    private int mode;


    /**
     * The library calls this once per bound row; all binding is done in fillItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyGiftModel02 item) {
        fillItem(helper, item);
    }

    /**
     * viewType picks the status branch in fillItem (1, 2 or 3), and mode 102 switches rows to
     * checkbox selection; the context is kept for dialogs, image loading and navigation.
     */
    public MyGiftAdapter(Context context, @Nullable List<MyGiftModel02> data, int viewType, int mode) {
        super(R.layout.my_gift_list_item, data);
        this.viewType = viewType;
        this.context = context;
        this.mode = mode;
    }

    protected void fillItem(BaseViewHolder holder, final MyGiftModel02 data) {
        final TextView gift_name_view = (TextView) holder.getView(R.id.my_gift_item_gift_name_view);
        final TextView gift_type_view = (TextView) holder.getView(R.id.my_gift_item_gift_type_view);
        final ImageView gift_image = (ImageView) holder.getView(R.id.my_gift_item_icon);
        final ImageView gift_recovery_img = (ImageView) holder.getView(R.id.my_gift_item_icon_reconvery);
        final TextView gift_state_view = (TextView) holder.getView(R.id.my_gift_item_gift_state_view);
        final CheckBox gift_item_checkBox = (CheckBox) holder.getView(R.id.my_gift_item_checkbox);
        final LinearLayout gift_item_bottom_button = (LinearLayout) holder.getView(R.id.my_gift_item_btn_view);
        final View share = holder.getView(R.id.my_gift_item_share);
        final View mCatch = holder.getView(R.id.my_gift_item_catch);
        final View look = holder.getView(R.id.my_gift_item_look_logistics);
        final TextView exchange = (TextView) holder.getView(R.id.my_gift_item_exchange);

        //处理已领取的底部按钮状态
        if (viewType == 2) {
            Log.e("myGiftAdapter", "data:" + data.getRewardStatus());
            // Status 0 is mailed and shows the logistics button, 1 is exchanged, and 2 is waiting;
            // any other value leaves the status text and logistics visibility as the view last had
            // them.
            if (data.getRewardStatus() == 0) {
                gift_state_view.setText(R.string.gift_mail_sueccss);
                look.setVisibility(View.VISIBLE);
                //显示物流按钮
            } else if (data.getRewardStatus() == 1) {
                //显示兑换类型
                gift_state_view.setText(R.string.gift_exchange_suceess);
                look.setVisibility(View.GONE);
            } else if (data.getRewardStatus() == 2) {
                gift_state_view.setText(R.string.gift_wait_rechange);
                look.setVisibility(View.GONE);
            }
            // In viewType 2 the exchange button is always hidden and the status text always shown,
            // whatever the status.
            exchange.setVisibility(View.GONE);
            gift_state_view.setVisibility(View.VISIBLE);
        } else if (viewType == 3) {
            // viewType 3 hides both share and exchange and always shows the mailed text with the
            // logistics button.
            share.setVisibility(View.GONE);
            exchange.setVisibility(View.GONE);
            gift_state_view.setText(R.string.gift_mail_sueccss);
            //展示状态
            look.setVisibility(View.VISIBLE);
        } else if (viewType == 1) {
            look.setVisibility(View.GONE);
        }

        gift_name_view.setText(data.getTitle());
        // The subtitle is the record's time string followed by the localized "get" word.
        gift_type_view.setText(data.getTimeString() + UIUtils.getString(R.string.get));
        try {
            // Any exception from loading the picture is caught and ignored, so the row still
            // binds; the default icon is passed as the fallback.
            GlideUtils.loadImageWithFallback(context, data.getPic(), gift_image, R.mipmap.default_icon);
        } catch (Exception e) {

        }
        // repertoryType 1 makes the recovery icon INVISIBLE, which keeps its space in the layout;
        // every other value shows it.
        if (data.getRepertoryType() == 1) {
            gift_recovery_img.setVisibility(View.INVISIBLE);
        } else {
            gift_recovery_img.setVisibility(View.VISIBLE);
        }

        //设置监听
        gift_state_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 2 reacts to a tap on the status text; other statuses ignore it.
                if (data.getRewardStatus() == 2) {
                    showWaitRechargeDialog();
                }
            }
        });
        //初始化获取到的数据
        gift_recovery_img.setTag(R.id.tag_reconvry_img, data);
        // The model is read back from the view tag, and only repertoryType 0 opens the
        // out-of-stock dialog, with argument 0 for the icon's wording.
        gift_recovery_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0是缺货
                if (((MyGiftModel02) v.getTag(R.id.tag_reconvry_img)).getRepertoryType() == 0) {
                    //缺货
                    showOutOfStockDialog(0);
                }
            }
        });
        share.setTag(data);
        //分享按钮绑定
        share.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onSingleClick(View v) {
                // The share payload is copied from the row model's ShareInfoBean into a
                // PShareModel; with no share info the click does nothing.
                MyGiftModel02 outData = (MyGiftModel02) v.getTag();
                //将自己的分享数据转换为PShareModel
                PShareModel shareModel = new PShareModel();
                MyGiftModel02.ShareInfoBean shareInfo = outData.getShareInfo();
                if (shareInfo == null) {
                    return;
                }
                shareModel.setImage(shareInfo.getImage());
                shareModel.setDetail(shareInfo.getDetail());
                shareModel.setShareURL(shareInfo.getShareURL());
                shareModel.setTitle(shareInfo.getTitle());
                GoActivity.newInstance().goSharePopup(context, shareModel);
            }
        });
        //兑换按钮绑定
        exchange.setText(buildRecycleCost(data.getRecycleCost()));
        // Model and layout position are stored on the button at bind time, so the listener acts on
        // the row this view was last bound to.
        exchange.setTag(R.id.tag_reconvry_data, data);
        exchange.setTag(R.id.tag_reconvry_position, holder.getLayoutPosition());
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This position is the one recorded at bind time, not looked up on click.
                position = (int) v.getTag(R.id.tag_reconvry_position);
                MyGiftModel02 tempTag = (MyGiftModel02) v.getTag(R.id.tag_reconvry_data);
                //---------------------兑换判断----------------------//
                rewardId = tempTag.getRewordId(); //得到恢复礼品的ID
                //兑换判断根据toyId和配库类型
                if ((isInMailConfirmList(tempTag.getToyId()) && tempTag.getRepertoryType() == 0) || tempTag.getRepertoryType() == 0 ||
                        (!isOwnedToy(tempTag.getToyId()) && tempTag.getRepertoryType() == 1)) {
                    // isInMailConfirmList runs first in this condition, so mailConfirmList must be
                    // set; the whole test reduces to repertoryType 0, or repertoryType 1 with a
                    // toyId not in ownedToyIds. Example: type 1 and owned gives the out-of-stock
                    // dialog with argument 1; type 0 always gives the recycle dialog.
                    LogUtils.log("myGift", "tag:" + tempTag.toString());
                    //正常兑换
                    showRecycleDialog(tempTag.getTitle(), tempTag.getRecycleCost());
                } else {
                    //缺货
                    showOutOfStockDialog(1);
                }

                //放置相关信息
                recycleTitle = null;
                recycleTitle = tempTag.getTitle();
                recycleCost = null;
                recycleCost = tempTag.getRecycleCost();
                // The click is recorded with title and cost whichever dialog was shown.
                StatisticsUtils.newInstance().clickRecycler(context, tempTag.getTitle(), tempTag.getRecycleCost());
            }
        });
        //回收,显示CheckBox
        if (mode == 102) {
            // Selection mode hides the bottom button bar and shows the checkbox in its place.
            gift_item_checkBox.setVisibility(View.VISIBLE);
            gift_item_bottom_button.setVisibility(View.GONE);
            //给CheckBox设置Tag防止乱序
            gift_item_checkBox.setTag(holder.getLayoutPosition());
            //设置选中当前
            if (data.isCheckbox()) {
                // Binding a checked model moves checkedPosition to this row, so the shared index
                // follows the data after a refresh.
                checkedPosition = holder.getLayoutPosition();
                gift_item_checkBox.setChecked(true);
            } else {
                gift_item_checkBox.setChecked(false);
            }

            //设置监听回调
            gift_item_checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<MyGiftModel02> mAllData = getData();
                    // Position comes from the checkbox tag set at bind time.
                    int position = (int) v.getTag();
                    MyGiftModel02 currentData = mAllData.get(position);
                    MyGiftModel02 checkData = mAllData.get(checkedPosition);

                    // The old row is unchecked before the new one is checked. Example:
                    // checkedPosition 0 and a tap on row 3 writes false into row 0, true into row
                    // 3, reports row 3 and sets checkedPosition to 3. Tapping the checked row
                    // unchecks and rechecks the same model, so it stays checked.
                    checkData.setCheckbox(false);
                    setData(checkedPosition, checkData);

                    currentData.setCheckbox(true);
                    setData(position, currentData);
                    //回调选中的礼物
                    if (listener != null) {
                        listener.selectModel(currentData);
                    }
                    //记录位置
                    checkedPosition = position;
                }
            });

        } else {
            gift_item_checkBox.setVisibility(View.GONE);
        }
        // The catch control shows only for grabType 1, but its click handler is bound for every
        // row with the row's roomId.
        if (data.getGrabType() == 1) {
            mCatch.setVisibility(View.VISIBLE);
        } else {
            mCatch.setVisibility(View.GONE);
        }
        GameUtils.bindCatchClick(context, mCatch, data.getRoomId(), 2);

        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreeUtils.sendWechatType(context, MenuItem.W_LOOK_MAILING, "");
            }
        });
    }

    /**
     * Keeps the room id on the view tag and, on click, requests that room; response code 1 parses
     * the room and opens it unless its status is "OFFLINE", which shows a maintenance toast. Other
     * codes toast the server message, and a request error only resets the game counters.
     */
    private void bindRoomEntry(View mCatch, int roomId) {
        mCatch.setTag(R.id.id_drying_my_catch, roomId);
        mCatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag(R.id.id_drying_my_catch);
                CommonRequest.getInstance().requestGameRoom(context, tag, new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
                        if (1 == code) {
                            PGameRoomOutModel pGameRoomOutModel = PGameRoomOutModel.parserJson(jsonObject);
                            if (!pGameRoomOutModel.getRoomStatus().equals("OFFLINE")) {
                                GoActivity.newInstance().goRoomGame(context, 0, pGameRoomOutModel, null, 1);
                            } else {
                                UIUtils.showToast(UIUtils.getString(R.string.game_room_in_maintenance));
                            }
                        } else {
                            UIUtils.showToast(message);
                        }
                    }

                    @Override
                    public void onError(int code, boolean success, String tag, String message) {
                        GameUtils.resetGameCounters(context);
                    }
                });
            }
        });
    }


    /**
     * The title joins two strings with a newline; both callbacks are empty, so the buttons only
     * close the dialog.
     */
    private void showWaitRechargeDialog() {
        String tip_title = UIUtils.getString(R.string.my_gift_wait_become_mailed) + "\n" + UIUtils.getString(R.string.my_gift_rechage_success_wait);
        new TipDialog(mContext, UIUtils.getString(R.string.my_gift_wait_rechange))
                .setBuilder(new TipDialog.Builder(mContext)
                        .setButtonStyle(TipDialog.DialogStyle.THREE)
                        .setTitle(tip_title)
                        .setOkText(UIUtils.getString(R.string.i_got_it))
                        .setCancelable(true)
                        .setText("wait")
                        .setListener(new ConfirmCallback() {
                            @Override
                            public void onOk(String mark, View from) {

                            }

                            @Override
                            public void onCancel(String mark, View from) {

                            }
                        })).display();
    }

    /**
     * isExchange 0 comes from the recovery icon and uses the out-of-stock text; any other value, 1
     * from the exchange button, asks the user to exchange a different gift.
     */
    private void showOutOfStockDialog(int isExchange) {
        String tip_title = isExchange == 0 ? UIUtils.getString(R.string.my_gift_out_of_stock_exchange) :
                UIUtils.getString(R.string.my_gift_please_exchange_gift);
        new TipDialog(mContext, UIUtils.getString(R.string.my_gift_out_of_gift))
                .setBuilder(new TipDialog.Builder(mContext)
                        .setButtonStyle(TipDialog.DialogStyle.THREE)
                        .setTitle(tip_title)
                        .setOkText(UIUtils.getString(R.string.i_got_it))
                        .setCancelable(true)
                        .setText("oos")
                        .setListener(new ConfirmCallback() {
                            @Override
                            public void onOk(String mark, View from) {

                            }

                            @Override
                            public void onCancel(String mark, View from) {

                            }
                        })).display();
    }


    /**
     * A two-button dialog whose message is built by buildRecycleMessage; on OK the only action is
     * a log line when no listener is set, and cancel does nothing.
     */
    private void showRecycleDialog(String title, String cost) {
        new TipDialog(mContext, UIUtils.getString(R.string.my_gift_recycling_prizes))
                .setBuilder(new TipDialog.Builder(mContext)
                        .setButtonStyle(TipDialog.DialogStyle.TOW)
                        .setSpannableText(buildRecycleMessage(title, cost))
                        .setOkText(UIUtils.getString(R.string.exchange))
                        .setCancelText(UIUtils.getString(R.string.cancel))
                        .setListener(new ConfirmCallback() {
                            @Override
                            public void onOk(String mark, View from) {
                                if (listener == null) {
                                    LogUtils.log("myGift", "兑换数据为空");
                                }
                            }

                            @Override
                            public void onCancel(String mark, View from) {

                            }
                        })
                        .setCancelable(true)
                        .setText("recycle")).display();
    }

    private SpannableStringBuilder buildRecycleMessage(String title, String cost) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(UIUtils.getString(R.string.my_gift_sure_you_want));
        spannableStringBuilder.append(title);
        spannableStringBuilder.append(UIUtils.getString(R.string.exchange));
        // len is taken after the exchange word, so the colour span covers only the cost. Example:
        // a 12-character prefix with cost "50" colours characters 12 to 14.
        // SPAN_INCLUSIVE_EXCLUSIVE keeps the text appended next out of the colour.
        int len = spannableStringBuilder.length();
        spannableStringBuilder.append(cost);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimaryDark)),
                len,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(UIUtils.getString(R.string.my_gift_dril));
        return spannableStringBuilder;
    }

    //adapter回调接口
    public interface GiftActionListener {
        /**
         * Of these two methods, only selectModel is called here, from the checkbox click in
         * selection mode.
         */
        void recovery(String rewordId, int position);

        void selectModel(MyGiftModel02 data);
    }

    public void setGiftActionListener(GiftActionListener listener) {
        this.listener = listener;
    }

    public void setContext(Context context) {
    }


    /**
     * 设置邮寄地址检测的回调数据
     */
    public void setMailConfirmList(List<MailConfirmBean> mailConfirmList) {
        // The caller's list is kept by reference, so release clears the caller's own list as well.
        this.mailConfirmList = mailConfirmList;
    }

    /**
     * 设置我拥有的玩具的toy_id
     */
    public void setOwnedToyIds(List<String> ownedToyIds) {
        this.ownedToyIds = ownedToyIds;
    }

    /**
     * 判断该toyId是否与邮寄地址回调数据中的toy_id相同
     */
    public boolean isInMailConfirmList(String toyId) {
        // A linear scan; it throws if no list has been set or after release, and also if an entry
        // has a null toyId.
        for (int i = 0; i < mailConfirmList.size(); i++) {
            if (mailConfirmList.get(i).getToyId().equals(toyId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断toyId是否在我拥有的玩具中
     */
    public boolean isOwnedToy(String toyId) {
        // A linear scan; a null toyId argument throws, while null entries in the list just fail to
        // match.
        for (int i = 0; i < ownedToyIds.size(); i++) {
            if (toyId.equals(ownedToyIds.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 计算回收库存成钻石
     */
    private SpannableStringBuilder buildRecycleCost(String count) {
        // The cost string is parsed as a long, formatted by MoneyUtil.turnToMoney02 and coloured
        // text_yello between the exchange label and the drill label. Example: "120" is parsed to
        // 120L before formatting.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        try {
            builder.append(UIUtils.getString(R.string.exchange02));
            int len = builder.length();
            // A null or non-numeric cost makes parseLong throw, which is caught below.
            builder.append(MoneyUtil.turnToMoney02(Long.parseLong(count)));
            builder.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_yello)), len, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(UIUtils.getString(R.string.drill));
        } catch (Exception e) {
            builder.append(UIUtils.getString(R.string.exchange02));
        }
        return builder;
    }


    public void release() {
        // After release, an exchange click fails in isInMailConfirmList unless setMailConfirmList
        // is called again.
        listener = null;
        if (mailConfirmList != null) {
            mailConfirmList.clear();
            mailConfirmList = null;
        }
    }

}
