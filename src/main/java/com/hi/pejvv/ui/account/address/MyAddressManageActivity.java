/*
 * Lists the user's mailing addresses and lets them add, edit, delete and pick one; depending on
 * how the screen was opened, it either mails items to the picked address or hands that address
 * back to the caller. Startup reads the intent extras and city data, binds the views, then
 * requests the address list and, unless enterType is 4, the free-mail info. Every network reply
 * comes back through onSuccess or onError, which route by request tag to handlers that refill
 * addressList, rebuild the adapter or store fee data. Selection state is shared by the adapter
 * callbacks, the dialogs and the send button. Every exit path runs through callSetResult, which
 * may return the selected address with result code 4.
 */
package com.hi.pejvv.ui.account.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.MyAddressAdapter;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.address.PCheckIdentityModel;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.ui.account.gift.GiftNoticeDialog;
import com.hi.pejvv.ui.account.mail.help.MailConfirmDialogHelp;
import com.hi.pejvv.ui.recharge.RechargeSuccessDialog;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.AllMailParame;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.DeleteAddressParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.AddressPickDialog;
import com.hi.pejvv.widget.CustomGridView;
import com.hi.pejvv.widget.GiftSuccessDialog;
import com.hi.pejvv.widget.GridViewHeightUtil;
import com.hi.pejvv.widget.pickerview.CityPiker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择邮寄地址 Activity
 */

public class MyAddressManageActivity extends BaseActivity implements ResponseCallback {
    private Context context;
    private TextView noDataView;
    private Button addNewButton, sendButton;
    private CustomGridView addressListView;
    /**
     * deletePosition is the list index stored by requstDeletedAddress, so the delete reply knows
     * which row to remove.
     */
    private int enterType, deletePosition;
    private List<PMyAddressModel> addressList;
    private MyAddressAdapter addressAdapter;
    private LinearLayout goBackLayout, addNewLayout, sendLayout, hasFreeMailLayout, noFreeMailLayout;
    /**
     * Holds the last picked row, or the model returned by an edit dialog; it is serialized back to
     * the caller both in enterType 4 and in callSetResult.
     */
    private PMyAddressModel selectedAddress;
    private TextView titleView, noFreeMailView;
    /**
     * Set once any row is picked and never reset here; the send button requires it.
     */
    private boolean hasSelection = false;
    /**
     * deletedAddressId holds the id of the last address a delete was requested for; callSetResult
     * treats any nonzero value as a changed list.
     */
    private int selectedPosition, deletedAddressId;
    private CityPiker cityPicker;
    /**
     * Set only when an edit dialog of type 2 is confirmed; together with addressId it decides
     * whether callSetResult returns the edited address.
     */
    private boolean addressEdited = false;
    /**
     * Address id passed in by the caller, 0 when the extra is absent.
     */
    private int addressId;
    /**
     * needBalance comes from the free-mail reply and stays 0 until it arrives; userBalance is a
     * copy of the session coupon total, and a value of 0 or less selects the paid-mail path.
     */
    private int needBalance = 0, userBalance = 0;

    /**
     * Null until a mail-fee check for a picked row succeeds.
     */
    private PCheckIdentityModel mailFeeInfo;

    /**
     * String form of the address id sent with the fee check and mail requests; the free-info
     * request overrides it with an empty id on its own parameter object.
     */
    private String selectedAddressId;

    /**
     * Must run before the views are configured, because initViews branches on enterType; it also
     * builds the city picker used by the edit dialog, which onDestroy closes.
     */
    private void initExtras() {
        enterType = getIntent().getIntExtra("enterType", -1);
        addressId = getIntent().getIntExtra("addressId", 0);
        userBalance = UserSession.couponCodeTotal;
        context = MyAddressManageActivity.this;
        addressList = new ArrayList<>();
        cityPicker = new CityPiker();
        cityPicker.readCity(this);
    }

    @Override
    protected void initViews() {
        this.initExtras();
        noDataView = (TextView) this.getViewById(R.id.my_address_manage_no_data);
        titleView = (TextView) this.getViewById(R.id.common_title_view);
        noFreeMailView = (TextView) this.getViewById(R.id.my_address_manage_no_free_mail_view);
        noFreeMailLayout = (LinearLayout) this.getViewById(R.id.my_address_manage_no_free_mail_layout);
        hasFreeMailLayout = (LinearLayout) getViewById(R.id.my_address_manage_has_free_mail_layout);
        addressListView = (CustomGridView) this.getViewById(R.id.my_address_manage_list_view);
        goBackLayout = (LinearLayout) this.getViewById(R.id.common_title_go_back_layout);
        addNewButton = (Button) this.getViewById(R.id.my_address_manage_add_new_but);
        addNewLayout = (LinearLayout) this.getViewById(R.id.my_address_manage_add_new_layout);
        sendButton = (Button) this.getViewById(R.id.my_address_manage_send_but);
        sendLayout = (LinearLayout) this.getViewById(R.id.my_address_manage_send_layout);
        noDataView.setTypeface(AppConfig2.typefaceBold);
        titleView.setTypeface(AppConfig2.typefaceBold);
        titleView.setText(R.string.me_add_address_title);
        sendButton.setTypeface(AppConfig2.typefaceBold);
        addNewButton.setTypeface(AppConfig2.typefaceBold);

        // enterType 2 swaps the add button for the send button, 3 hides send, 4 leaves both as
        // laid out, and any other value, including the default -1, shows send; for example, 1
        // shows both add and send.
        if (enterType == 2) {
            addNewLayout.setVisibility(View.GONE);
            sendLayout.setVisibility(View.VISIBLE);
        } else if (enterType == 3) {
            sendLayout.setVisibility(View.GONE);
        } else if (enterType != 4) {
            sendLayout.setVisibility(View.VISIBLE);
        }

        // Both free-mail panels start hidden; onGetFreeResult reveals one of them only when
        // enterType is 1.
        noFreeMailLayout.setVisibility(View.GONE);
        hasFreeMailLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        this.goBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callSetResult();
            }
        });

        this.addNewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    // Type 1 opens the dialog for a new address, so no model is passed.
                    showAddOrEditAddressDialog(1, null);
                }

            }
        });

        this.sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    // enterType 为 4 时，此按钮用于选择邮寄地址并返回
                    if (enterType == 4) {
                        // selectedAddress may come from a picked row, an edit, or the delete
                        // handler's reselection, and is returned as JSON under selectAddressData.
                        if (selectedAddress != null) {
                            String selectedAddressData = FaseJsonUtils.toJSONString(selectedAddress);
                            Intent intent = new Intent();
                            intent.putExtra("selectAddressData", selectedAddressData);
                            setResult(4, intent);
                            finish();
                        } else {
                            UIUtils.showToast(UIUtils.getString(R.string.my_address_switch_mail_address));
                        }
                    } else {
                        // Sending needs a row picked, a loaded list and a mail-fee answer.
                        // mailFeeInfo is only set by the mailFee check, which is requested when a
                        // row is picked, so without that response the toast path is taken.
                        if (hasSelection && addressList != null && mailFeeInfo != null) {
                            // Mailing is blocked when the user has no coupons and needBalance
                            // exceeds the session balance, or when the fee reply's isFull is 0.
                            // Example: userBalance 0, needBalance 30, balance 20 gives 30 > 20, so
                            // the NoGold dialog opens; with userBalance 2 the balance test is
                            // skipped and only isFull decides.
                            if ((userBalance <= 0 && needBalance > UserSession.balance)
                                    || mailFeeInfo.getIsFull() == 0) {
                                noGoldToMailGiftDialog(MailConfirmDialogHelp.NoGold);
                            } else {
                                // Action 1 confirms the address directly; action 2's confirm
                                // callback first opens the edit dialog as type 3, which then
                                // reopens this confirmation with action 1.
                                if (mailFeeInfo.getIsNeedId() == 0) {
                                    // 不需要填写身份信息
                                    showConfirmPopWindow(
                                            selectedPosition, 1,
                                            selectedAddress);
                                } else {
                                    // 填写身份信息
                                    showConfirmPopWindow(
                                            selectedPosition, 2,
                                            selectedAddress);
                                }
                            }
                        } else {
                            UIUtils.showToast(UIUtils.getString(R.string.my_address_switch_mail_address));
                        }
                    }

                }

            }
        });
    }

    @Override
    protected void processLogics(Bundle arg0) {
        // The first load passes 1, which becomes true for the API flag, while reloads after a
        // dialog pass 0, which becomes false.
        this.requestAddressList(1);
        if (enterType != 4) {
            // Free-mail info is fetched only in the sending modes; enterType 4 only picks an
            // address.
            this.requestSendGift(3);
        }
    }

    /**
     * 初始化界面，当地址为0的时候，显示没有地址
     */
    public void initUI() {
        // initAdapter has already set the list and empty-view visibility, so the non-empty branch
        // here only restyles the send button as enabled.
        if (this.addressList != null && this.addressList.size() > 0) {
            sendButton.setTextColor(getResources().getColor(R.color.white));
            sendButton.setBackgroundResource(R.drawable.common_but_selector);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            addressListView.setVisibility(View.GONE);
            sendButton.setBackgroundResource(R.drawable.address_button_normal);
            sendButton.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    public void initAdapter() {
        if (addressList == null || addressList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            addressListView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            addressListView.setVisibility(View.VISIBLE);
            // The adapter is created once, with the first non-empty list. Later calls hand it the
            // current list through setModels, because onAddressListResult replaces addressList
            // with a new object.
            if (this.addressAdapter == null) {
                this.addressAdapter = new MyAddressAdapter(context, addressList,
                        enterType);
                // Sizes the grid to its content before the adapter is attached.
                GridViewHeightUtil.setGridHeightToContent(addressListView);
                addressListView.setAdapter(this.addressAdapter);

                this.addressAdapter
                        .setListener(new MyAddressAdapter.AddressActionListener() {
                            @Override
                            public void onSelectItem(int mailType, int position) {
                                selectedPosition = position;
                                // position indexes the current addressList, so it is only valid
                                // until the next reload.
                                selectedAddress = addressList
                                        .get(selectedPosition);
                                hasSelection = true;
                                // In the sending modes, picking a row starts a mail-fee check for
                                // that id; the reply fills mailFeeInfo, which the send button
                                // needs.
                                if (enterType != 4) {
                                    selectedAddressId = selectedAddress.getId() + "";
                                    requestSendGift(1);
                                }
                            }

                            @Override
                            public void onModifyItem(int position) {
                                showAddOrEditAddressDialog(2,
                                        addressList.get(position));
                            }

                            @Override
                            public void onDeleteItem(int position) {
                                // Action -1 opens the confirmation in delete mode for this row.
                                showConfirmPopWindow(
                                        position, -1, addressList.get(position));
                            }
                        });
            } else {
                this.addressAdapter.setModels(this.addressList);
                this.addressAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a notice dialog of the given type that neither back nor an outside touch can dismiss.
     * Its open-box action opens the recharge popup only when recharge is enabled. A nonzero
     * balance reported by the recharge is written to the session, but userBalance and needBalance
     * are not recomputed here.
     */
    public void noGoldToMailGiftDialog(int type) {
        GiftNoticeDialog giftNoticeDialog = new GiftNoticeDialog(context, type);
        giftNoticeDialog.show();
        giftNoticeDialog.setCancelable(false);
        giftNoticeDialog.setCanceledOnTouchOutside(false);
        giftNoticeDialog.setListener(new GiftNoticeDialog.GiftDialogListener() {

            @Override
            public void onGoOpenBox() {
                if (AppConfig2.rechargeEnabled) {
                    GoActivity.newInstance().goRechargePopup(
                            context,
                            206,
                            new RechagePayListener() {
                                @Override
                                public void onRecharge(long balance,
                                                       String orderCode, PayCompleteModel completeModel) {
                                    if (balance != 0) {
                                        UserSession.setBalance(context,
                                                balance);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * 显示新增地址对话框
     */
    public void showAddOrEditAddressDialog(final int type,
                                           PMyAddressModel m) {
        AddressEditDialog editDialog = new AddressEditDialog(context, cityPicker, type, m);
        editDialog.show();
        editDialog.setCancelable(false);
        editDialog.setCanceledOnTouchOutside(false);
        editDialog.setOnConfirmListener(new AddressEditDialog.OnConfirmListener() {
            @Override
            public void onConfirm(PMyAddressModel addressModel) {
                // Ignores repeated confirms that arrive in quick succession.
                if (!ButtonUtils.isFastDoubleClick(2000)) {
                    // Type 3 comes from action 2 in the confirmation dialog; the edited model
                    // becomes the selection, and the confirmation reopens with action 1, so
                    // mailing then uses that model's id.
                    if (type == 3) {
                        selectedAddress = addressModel;
                        showConfirmPopWindow(
                                selectedPosition, 1, addressModel);
                    }

                    // Type 2 comes from a row's modify action; marking the edit lets callSetResult
                    // return this address if its id matches the one passed in.
                    if (type == 2) {
                        addressEdited = true;
                        selectedAddress = addressModel;
                    }

                    // Every confirmed dialog reloads the list with the flag set to false, so the
                    // rows show the server's current data.
                    requestAddressList(0);
                }
            }
        });
    }

    /**
     * 地址列表
     */
    protected void requestAddressList(int soundType) {
        BaseParame baseParame = new BaseParame();
        WawaApi.getAddressList(context, soundType == 1 ? true : false,
                baseParame, this);
    }

    /**
     * 选中地址后，弹出确认框
     */
    /**
     * action: 1确认地址 -1删除地址 2编辑地址
     */
    public void showConfirmPopWindow(final int position, int action,
                                     final PMyAddressModel addressModel) {

        // The dialog text is built around needBalance, which is still 0 if the free-mail reply has
        // not arrived.
        AddressPickDialog pickDialog = new AddressPickDialog(context, action, addressModel, UIUtils.getString(R.string.my_address_need) + needBalance + UIUtils.getString(R.string.my_address_drill));

        pickDialog.show();
        pickDialog.setCancelable(false);
        pickDialog.setCanceledOnTouchOutside(false);
        pickDialog.setCallback(new AddressPickDialog.AddressPickCallback() {
            @Override
            public void confirmCallBackListener(boolean isOpenDoll,
                                                int action) {
                // Any exception raised while handling the chosen action is only printed, so the
                // dialog callback always returns normally.
                try {
                    if (action == 1) {
                        // Uses addressModel, so the id is that of the address shown in the dialog.
                        selectedAddressId = addressModel.getId() + "";
                        requestSendGift(2);
                    } else if (action == -1) {
                        // 最少要有一个地址
                        if (addressList.size() > 1) {
                            // The size check keeps at least one address; the id sent is taken from
                            // the row at position in the current list.
                            deletedAddressId = addressList.get(position)
                                    .getId();
                            requstDeletedAddress(deletedAddressId + "", position);
                        } else {
                            UIUtils.showToast(UIUtils.getString(R.string.my_address_at_least_keep_one));
                        }

                    } else if (action == 2) {
                        showAddOrEditAddressDialog(3,
                                selectedAddress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 发送娃娃箱至地址 弹窗
     */
    public void showSuccessPopWindow() {
        GiftSuccessDialog giftSuccessDialog = new GiftSuccessDialog(context);
        giftSuccessDialog.show();
        giftSuccessDialog.setCancelable(false);
        giftSuccessDialog.setCanceledOnTouchOutside(false);
        giftSuccessDialog
                .setListener(new GiftSuccessDialog.GiftSuccessListener() {
                    @Override
                    public void onAttentionPublicSignal(boolean isAttention) {
                        // Both dialog buttons leave the screen through callSetResult.
                        callSetResult();
                    }

                    @Override
                    public void onClose() {
                        callSetResult();
                    }
                });
    }

    /**
     * 发送请求 ,type:1 检查邮寄费用 2 寄出娃娃 3 获取免费邮寄信息
     */
    public void requestSendGift(int type) {
        // Type 1 checks the fee for the selected address, type 2 sends the mail, and type 3 asks
        // for free-mail info with an empty address id. Type 3 reuses checkMailFee but with its own
        // tag, so onSuccess routes its reply to onGetFreeResult instead of onMailFeeResult.
        AllMailParame allMailInfo = new AllMailParame();
        allMailInfo.setAddressId(selectedAddressId);
        if (type == 1) {
            WawaApi.checkMailFee(
                    context,
                    true,
                    "http://service.shopapp.example/mobile/check/mailFee",
                    allMailInfo, this);
        } else if (type == 2) {
            WawaApi.getMailList(context, true, allMailInfo,
                    this);
        } else if (type == 3) {
            allMailInfo.setAddressId("");
            WawaApi.checkMailFee(context, true, "getFree",
                    allMailInfo, this);
        }
    }

    /**
     * 删除地址
     */
    public void requstDeletedAddress(String addressId, int position) {
        // The index is stored before the request, because the reply carries no position; a second
        // delete sent before that reply would overwrite it.
        this.deletePosition = position;
        DeleteAddressParame addressParame = new DeleteAddressParame();
        addressParame.setAddressId(addressId);
        WawaApi.deleteAddress(context, false, addressParame,
                this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 充值成功后弹出支付完成
     */
    public void showPaySuccessDialog() {
        RechargeSuccessDialog paySuccessDlgHelp = new RechargeSuccessDialog(context);
        paySuccessDlgHelp.show();
        paySuccessDlgHelp.setCancelable(false);
        paySuccessDlgHelp.setCanceledOnTouchOutside(true);
        paySuccessDlgHelp.setConfirmListener(new RechargeSuccessDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // callSetResult already calls finish; the key is still passed to the superclass, while
            // other keys are reported as unhandled.
            callSetResult();
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    public void callSetResult() {
        // Any delete request with a nonzero id, plus a selection, returns the selection. Otherwise
        // the edited address is returned only if it is the one passed in: opened with addressId
        // 12, editing address 12 returns it, but editing address 15 sets no result. The screen
        // finishes in every case.
        if (this.deletedAddressId != 0 && this.selectedAddress != null) {
            String selectedAddressData = FaseJsonUtils
                    .toJSONString(selectedAddress);

            Intent intent = new Intent();
            intent.putExtra("selectAddressData", selectedAddressData);
            setResult(4, intent);
            UIUtils.showToast(UIUtils.getString(R.string.my_address_update_please_check));
        } else {
            if (addressEdited && this.selectedAddress != null) {
                if (addressId == selectedAddress.getId()) {
                    String selectedAddressData = FaseJsonUtils
                            .toJSONString(selectedAddress);
                    Intent intent = new Intent();
                    intent.putExtra("selectAddressData",
                            selectedAddressData);
                    setResult(4, intent);
                    UIUtils.showToast(UIUtils.getString(R.string.my_address_update_please_check));
                }
            }
        }

        finish();
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message,
                          JSONObject json) {
        // Each tag names the request that produced the reply; replies with any other tag are
        // ignored.
        if (tag.equals("http://api.example/mobile/address/list")) {
            onAddressListResult(code, json);
        } else if (tag.equals("http://api.example/mobile/address/del")) {
            onAddressDeletedResult(code, json);
        } else if (tag.equals("http://api.example/mobile/mail")) {
            onMailSentResult(code, json);
        } else if (tag.equals("http://service.shopapp.example/mobile/check/mailFee")) {
            onMailFeeResult(code, json);
        } else if (tag.equals("getFree")) {
            onGetFreeResult(code, json);
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        // A failed list load shows a toast only when enterType is 1; any other failure always
        // does.
        if (tag.equals("http://api.example/mobile/address/list")) {
            if (enterType == 1) {
                UIUtils.showToast(message);
            }
        } else {
            UIUtils.showToast(message);
        }
    }

    private void onAddressListResult(int ids, JSONObject success) {
        try {
            // The old rows are cleared first; if the reply is null the list stays empty and the
            // views are not refreshed.
            if (addressList != null) {
                this.addressList.clear();
            }
            if (success != null) {
                // Parses the list array under the key list into a new ArrayList, then refreshes
                // the adapter and the button styling.
                this.addressList = FaseJsonUtils.toJsonList(success.toString(),
                        "list", PMyAddressModel.class);
                initAdapter();
                initUI();
            }
        } catch (Exception e) {
        }
    }

    private void onGetFreeResult(int ids, JSONObject success) {
        if (success != null) {
            PCheckIdentityModel info = (PCheckIdentityModel) FaseJsonUtils
                    .toJSONBean(success.toString(), PCheckIdentityModel.class);
            // With no coupons, the no-free panel shows the cost from needBalance; otherwise the
            // free panel is used. Either panel becomes visible only when enterType is 1.
            needBalance = info.getNeedBalance();
            if (userBalance <= 0) {
                if (enterType == 1) {
                    noFreeMailLayout.setVisibility(View.VISIBLE);
                }
                hasFreeMailLayout.setVisibility(View.GONE);

                noFreeMailView.setText("" + needBalance);
            } else {
                noFreeMailLayout.setVisibility(View.GONE);
                if (enterType == 1) {
                    hasFreeMailLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void onMailFeeResult(int ids, JSONObject success) {
        // Only code 1 stores the reply; any other code keeps the previous mailFeeInfo.
        if (ids == 1) {
            mailFeeInfo = (PCheckIdentityModel) FaseJsonUtils
                    .toJSONBean(success.toString(), PCheckIdentityModel.class);
        }
    }

    private void onMailSentResult(int ids, JSONObject success) {
        // The statistics event records needBalance when the user had no coupons and 0 otherwise.
        // The session is then updated from the reply's balance and couponCodeTotal, which optLong
        // and optInt read as 0 when absent.
        if (ids == 1 && success != null) {
            if (userBalance <= 0) {
                StatisticsUtils.newInstance().useGamePay(context, "Mail", needBalance);
            } else {
                StatisticsUtils.newInstance().useGamePay(context, "Mail", 0.0);
            }

            UserSession.setBalanceAndCouponTotal(context,
                    success.optLong("balance"), success.optInt("couponCodeTotal"));
            showSuccessPopWindow();
        }
    }

    private void onAddressDeletedResult(int ids, JSONObject success) {
        if (ids == 1) {
            PMyAddressModel pMyAddressInfo = addressList.get(deletePosition);

            // deletePosition refers to the list as it was when the delete was requested.
            addressList.remove(deletePosition);
            // Only enterType 4 picks a replacement selection, so the address returned on exit
            // stays valid.
            if (enterType == 4) {
                if (addressList.size() > 0) {
                    // When the deleted address was the current selection, or nothing is selected,
                    // the first remaining address becomes the selection.
                    if (selectedAddress == null || selectedAddress.getId() == deletedAddressId) {
                        selectedAddress = addressList.get(0);
                    }
                }
            }

            // If the list is now empty, initAdapter switches to the empty view.
            this.initAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The city picker is closed before its reference is dropped.
        cityPicker.close();
        this.addressList.clear();
        addressList = null;
        cityPicker = null;
        addressAdapter = null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_address_manage;
    }

}
