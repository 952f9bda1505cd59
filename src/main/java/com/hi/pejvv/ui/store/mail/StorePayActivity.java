/*
 * Confirmation and payment screen for store items. getAdapter creates the MailPayPresenter and
 * reads the intent extras: type, giftId, number, and a JSON list of StorePayBean that fills the
 * list. initExtras, initReceivers and loadData all use that presenter, so getAdapter must run
 * before them. initExtras looks up views, picks the default payment channel and takes money from
 * the list, and loadData requests order data with code 4. Results come back through the
 * MailDataCallback and MailActionListener methods. These set the address, choose direct payment,
 * an identity step or an out-of-stock toast, and show a result dialog. selectedAddress,
 * selectNumber, identityVerified and money are the shared state that startPay hands to
 * presenter.handleMailType.
 */
package com.hi.pejvv.ui.store.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.StorePayAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.model.parcela.StorePayBean;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.store.mail.help.MailActionListener;
import com.hi.pejvv.ui.store.mail.help.MailDataCallback;
import com.hi.pejvv.ui.store.mail.help.MailPayPresenter;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.TipDialog;

import java.util.List;

import org.json.JSONObject;

public class StorePayActivity extends BasePullRefreshActivity implements View.OnClickListener, MailDataCallback, MailActionListener {

    private ImageView wxLeftIcon, alipayRightIcon;  // 左侧图标
    private ImageView wxCheckImage, alipayCheckImage, huaweiCheckImage;
    private RelativeLayout wxPayLayout, alipayPayLayout, addressLayout, huaweiPayLayout; // 支付方式及地址的布局
    private LinearLayout payLayout;
    private TextView toastText, postageText, selectNumText;
    private TextView nameText, mobileText, addressDetailText;
    private Button addAddressButton;

    private Context context;
    // 收货地址
    private PMyAddressModel selectedAddress;
    /**
     * Money value taken from the last StorePayBean in the list; it is formatted into the price
     * text and passed to presenter.setOrderId.
     */
    private String money;
    /**
     * Item count from the "number" extra (0 when missing); submitting and the code-4 branch of
     * onMailFree both require it to be above zero.
     */
    private int selectNumber = 0;

    // 来源页面类型
    private int payType = 0;
    // 是否已校验身份证
    private boolean identityVerified;
    /**
     * giftId comes from the intent extras and is sent with every loadOrderData request.
     */
    private String orderTag, giftId;

    /**
     * Created in getAdapter and set to null in onDestroy after release, so later callers must
     * check for null.
     */
    private MailPayPresenter presenter;

    /**
     * 返回时按支付状态提示结果或直接关闭页面
     */
    private void registerRefreshReceiver() {
        // With recharge state 1, going back shows the code-2 waiting dialog instead of closing;
        // that dialog's OK then sends the update broadcast and finishes. The null check covers
        // calls made after onDestroy.
        if (presenter != null && presenter.getRechargeState() == 1) {
            onMailSuccess(2);
        } else {
            finish();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        selectNumText.setText(presenter.buildGiftCountText(selectNumber));
        presenter.loadOrderData(4, giftId);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        this.context = this;
        // initExtras and loadData both use the presenter, so it is created here, together with the
        // adapter.
        presenter = new MailPayPresenter(this.context);

        // The intent must carry extras, or getExtras returns null and this line throws; type and
        // number default to 0 when absent.
        Bundle bundle = getIntent().getExtras();
        payType = bundle.getInt("type", 0);
        giftId = bundle.getString("giftId");
        selectNumber = bundle.getInt("number");
        String json = bundle.getString("confirmMainData");
        // The parsed list becomes both the adapter's rows and, in initExtras, the source of money.
        List<StorePayBean> list = FaseJsonUtils.toJSONList(json, StorePayBean.class);
        return new StorePayAdapter(this, list);
    }

    @Override
    public void onBackPressed() {
        // registerRefreshReceiver decides whether the result dialog is shown or the page closes.
        registerRefreshReceiver();
    }

    @Override
    protected void initExtras() {
        LogUtils.log("MailConfirm", "classsName:" + StorePayActivity.class.getSimpleName() + "\n" + getClass().getSimpleName());

        // 标题
        setFinish(getString(R.string.store_pay_title), new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
                // The title-bar back button uses the same logic as the system back button.
                registerRefreshReceiver();
            }
        });

        this.context = this;

        // 支付方式
        wxLeftIcon = (ImageView) findViewById(R.id.mailConfirmWXLeft);
        alipayRightIcon = (ImageView) findViewById(R.id.mailConfirmZFBRight);

        // 支付选项
        wxPayLayout = (RelativeLayout) findViewById(R.id.mailConfirmWXClick);
        alipayPayLayout = (RelativeLayout) findViewById(R.id.mailConfirmZFBClick);
        huaweiPayLayout = (RelativeLayout) findViewById(R.id.mailConfirmHuaWeiClick);

        // 邮费金额
        postageText = (TextView) findViewById(R.id.mailConfirmPostage);

        // 购买数量
        selectNumText = (TextView) findViewById(R.id.mailConfirmSelectNum);

        // 姓名，地址，
        nameText = (TextView) findViewById(R.id.mailConfirmName);
        mobileText = (TextView) findViewById(R.id.mailConfirmMobile);
        addressDetailText = (TextView) findViewById(R.id.mailConfirmAddressDetaile);

        // 收货地址布局与添加收货地址按钮
        addressLayout = (RelativeLayout) findViewById(R.id.mailConfirmAddressView);
        addAddressButton = (Button) findViewById(R.id.mainConfirmAdd);

        // 选中图片
        wxCheckImage = (ImageView) findViewById(R.id.mailConfirmWXImage);
        alipayCheckImage = (ImageView) findViewById(R.id.mailConfirmZFBImage);
        huaweiCheckImage = (ImageView) findViewById(R.id.mailConfirmHWImage);

        // 支付layout
        payLayout = (LinearLayout) findViewById(R.id.mainConfirmPay);
        payLayout.setVisibility(View.VISIBLE);
        // On Huawei builds only the Huawei option is visible, and the channel starts as HUAWEI.
        // Otherwise the channel defaults to ANDROID_WE_CHAT_H5, the WeChat layout is shown, and
        // the Alipay layout keeps whatever visibility the layout file gives it.
        if (ManifestUtil.isHuaWei()) {
            presenter.setPayChannel("HUAWEI");
            huaweiPayLayout.setVisibility(View.VISIBLE);
            wxPayLayout.setVisibility(View.GONE);
            alipayPayLayout.setVisibility(View.GONE);
        } else {
            presenter.setPayChannel("ANDROID_WE_CHAT_H5");
            huaweiPayLayout.setVisibility(View.GONE);
            wxPayLayout.setVisibility(View.VISIBLE);
            alipayRightIcon.setVisibility(View.VISIBLE);
        }

        // 判断了 邮费还是娃娃费用，显示相应的描述
        toastText = (TextView) findViewById(R.id.mailToast);
        StorePayBean payBean;
        // Each pass overwrites money, so only the last bean's value survives; an empty list leaves
        // money null.
        for (int i = 0; i < getData().size(); i++) {
            payBean = (StorePayBean) getData().get(i);
            money = payBean.getMoney();
        }

        // getPriceText can finish the activity here when building the text fails.
        postageText.setText(getPriceText());
        //设置原价
        presenter.setOrderId(money);

        // Types 0 and 1 both show the store_pay_error_return hint; any other type keeps the text
        // from the layout.
        if (payType == 1 || payType == 0) {
            toastText.setText(R.string.store_pay_error_return);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeat taps on the same view id that ButtonUtils judges too fast are dropped, so a
        // single tap cannot submit twice.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        int address_id;
        switch (v.getId()) {
            // 选择支付方式
            case R.id.mailConfirmWXClick:
                presenter.setPayChannel("ANDROID_WE_CHAT_H5");
                // The WeChat and Alipay cases swap the select and normal images between wxLeftIcon
                // and alipayRightIcon; the Huawei case only changes the channel.
                wxLeftIcon.setImageResource(R.mipmap.mail_confrim_select);
                alipayRightIcon.setImageResource(R.mipmap.mail_confrim_nor);
                break;
            case R.id.mailConfirmZFBClick:
                presenter.setPayChannel("ALIPAY");
                wxLeftIcon.setImageResource(R.mipmap.mail_confrim_nor);
                alipayRightIcon.setImageResource(R.mipmap.mail_confrim_select);
                break;
            case R.id.mailConfirmHuaWeiClick:
                presenter.setPayChannel("HUAWEI");
                break;

            // 更多地址
            case R.id.mailConfirmMore:
                // 传递地址id
                address_id = 0;
                // With no address chosen yet, 0 is passed as the address id.
                if (selectedAddress != null) {
                    address_id = selectedAddress.getId();
                }
                GoActivity.newInstance().goAddressManager(context, 4, address_id, 1);
                break;

            // 确定订单提交
            case R.id.mailConfirmSubmit:
                submitOrder();
                break;

            // 添加收货地址
            case R.id.mainConfirmAdd:
                // The add-address button does not open a page directly; it hands code 4 to the
                // presenter through startPay.
                startPay(4);
                break;
        }
    }

    private void submitOrder() {
        // 未创建地址时提示
        if (selectedAddress == null) {
            UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_not_create_address));
            return;
        }
        if (selectNumber > 0) {
            // 去缴纳邮费
            startPay(8);
        } else {
            UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_stock_product));
        }
    }

    private void startPay(int code) {
        // handleMailType reads the current identity flag, price text and address, so those fields
        // must be updated before this is called.
        presenter.handleMailType(identityVerified, code, getPriceText(), selectedAddress);
    }

    /**
     * 获取支付金额文本
     */
    private String getPriceText() {
        // With no exception, every payType returns the original price text. The catch path shows
        // an error toast, finishes the page and returns the error string, which then becomes the
        // postage text.
        try {
            if (payType == 0) {
                return getOriginalPriceText();
            }
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_check_parames_error));
            finish();
            return UIUtils.getString(R.string.mail_confirm_check_parames_error);
        }
        return getOriginalPriceText();
    }

    private String getOriginalPriceText() {
        return String.format(getString(R.string.store_original_price), money);
    }

    @Override
    protected void initReceivers() {
        // This activity is registered as both the data callback and the action listener; all
        // presenter results reach the methods below through it.
        presenter.attach(this, this);

        wxPayLayout.setOnClickListener(this);
        alipayPayLayout.setOnClickListener(this);
        huaweiPayLayout.setOnClickListener(this);
        // 更多地址
        findViewById(R.id.mailConfirmMore).setOnClickListener(this);
        // 添加收货地址
        addAddressButton.setOnClickListener(this);
        findViewById(R.id.mailConfirmSubmit).setOnClickListener(this);
    }

    @Override
    protected int[] getRefreshColors() {
        return new int[0];
    }

    @Override
    public int getIsRefresh() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 4 carries the chosen address as JSON under selectAddressData. It
        // replaces any current address, and refreshAddress then updates the presenter and the
        // views.
        if (requestCode == 1 && resultCode == 4) {
            if (data != null) {
                selectedAddress = (PMyAddressModel) FaseJsonUtils.toJSONBean(data.getStringExtra("selectAddressData"),
                        PMyAddressModel.class);
                refreshAddress();
            }
        } else if (requestCode == 14029 && resultCode == 14022) {
            long remainGold = data.getLongExtra("remainGold", 0L);
            if (remainGold != 0) UserSession.setBalance(context, remainGold);
        }
    }

    @Override
    public void successAddressList(int type, List<PMyAddressModel> list) {
        if (selectedAddress == null && list != null && list.size() > 0) {
            // Only fills in an address when none has been chosen through the picker result;
            // otherwise the chosen address is kept.
            selectedAddress = list.get(0);
        }
        refreshAddress();
    }

    @Override
    public void checkOrderAndIndentity(int type, int state, JSONObject root) {
        // 获取订单状态
        if (type == 1 && state == 1) {
            // optInt returns 0 for a missing key, so missing fields count as "no identity check"
            // and "in stock". Examples: isNeedId 0 and isStockout 0 pays directly; isNeedId 1
            // calls startPay(9) whatever the stock; isNeedId 0 and isStockout 1 shows the stock
            // toast.
            int isNeedId = root.optInt("isNeedId");
            boolean canMail = false;
            identityVerified = isNeedId == 0;
            // 是否有商品可发货
            canMail = root.optInt("isStockout") == 0;
            // 无需校验身份且有库存时直接支付
            if (identityVerified && canMail) {
                // A non-empty discountPrice in toyShoppingVo replaces the amount first set from
                // money, just before payment starts.
                JSONObject order = root.optJSONObject("toyShoppingVo");
                if (order != null) {
                    String amount = order.optString("discountPrice");
                    if (!TextUtils.isEmpty(amount)) presenter.setOrderId(amount);
                }
                payWithBalance();
            } else if (!identityVerified) {
                startPay(9);
            } else if (!canMail) {
                UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_stock_product));
            }
        }
    }

    private void payWithBalance() {
        // The listener's methods are empty, so nothing here reacts to its results; loadOrderData
        // with code 2 is sent right after pay returns.
        presenter.pay(new RechagePayListener() {
            @Override
            public void rechargeList(PReChargeOutModel remainAmount) {

            }

            @Override
            public void payResule(PayCompleteModel payComplete, int payType) {
            }
        });
        // 支付
        presenter.loadOrderData(2, giftId);
    }

    private void refreshAddress() {
        if (selectedAddress != null) {
            // The presenter is given the shown address's id each time the view refreshes, so the
            // two stay in step.
            presenter.setOrderType(selectedAddress.getId());
            addressLayout.setVisibility(View.VISIBLE);
            addAddressButton.setVisibility(View.GONE);
            nameText.setText(UIUtils.getString(R.string.mail_confirm_name) + selectedAddress.getReceiver());
            mobileText.setText(UIUtils.getString(R.string.mail_confirm_mobile) + selectedAddress.getMobile());
            // Address parts are joined with no separators, in order: province, city, district,
            // detail.
            addressDetailText.setText(UIUtils.getString(R.string.mail_confirm_address) + selectedAddress.getProvince() + selectedAddress.getCity() + selectedAddress.getDistrict() + selectedAddress.getAddressDetail());
        } else {
            addressLayout.setVisibility(View.GONE);
            addAddressButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMailFree(boolean state, int code) {
        // Code 1 always reloads with code 3. Code 4 reloads only when there is an address and a
        // positive count; without an address nothing happens at all. Code 2 goes to startPay(5).
        // The state argument is not used.
        if (code == 1) {
            presenter.loadOrderData(3, giftId);
        } else if (code == 4) {
            if (selectedAddress != null) {
                if (selectNumber > 0) {
                    presenter.loadOrderData(3, giftId);
                } else {
                    UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_stock_product));
                }
            }
        } else if (code == 2) {
            startPay(5);
        }
    }

    @Override
    public void goRecharge() {
        // The recharge popup opens only when AppConfig2.flagG is true; otherwise this call does
        // nothing.
        if (AppConfig2.flagG) {
            GoActivity.newInstance().goRechargePopup(this.context, 211, new RechagePayListener() {

                @Override
                public void onRecharge(long remainGold, String info, PayCompleteModel payComplete) {
                    // A balance of 0 is skipped, so the stored balance changes only when a value
                    // is returned.
                    if (remainGold != 0) UserSession.setBalance(context, remainGold);
                }
            });
        }
    }

    @Override
    public void onConfirmUpdate(int code, Object object) {
        if (code == 3) {
            // Code 3 supplies a new address that replaces the current one before startPay(6); code
            // 1 reloads order data with code 4.
            selectedAddress = (PMyAddressModel) object;
            startPay(6);
        } else if (code == 1) {
            presenter.loadOrderData(4, giftId);
        }
    }

    @Override
    public void onMailSuccess(int code) {
        // Codes 1 and 3 show the same completed-payment text with status "1", code 2 shows the
        // waiting text with "2", and any other code shows nothing.
        if (code == 2) {
            showPaymentDialog(UIUtils.getString(R.string.store_pay_wait_payment_result), "2");
        } else if (code == 1) {
            showPaymentDialog(getString(R.string.store_pay_payment_result) + getString(R.string.my_look_recording), "1");
        } else if (code == 3) {
            showPaymentDialog(getString(R.string.store_pay_payment_result) + getString(R.string.my_look_recording), "1");
        }
    }

    private void showPaymentDialog(String content, String status) {
        // Each result dialog first sends a code-1 order request.
        presenter.loadOrderData(1, giftId);
        new TipDialog(this, content).
                setBuilder(new TipDialog.Builder(this).
                        setTitle(content).
                        setCancelable(false).
                        setButtonStyle(TipDialog.DialogStyle.THREE).
                        setText(status).
                        setListener(new ConfirmCallback() {
                            @Override
                            public void onOk(String action, View view) {
                                action.equals("1");
                                // The dialog cannot be cancelled, and OK always finishes the page.
                                // Before that, payType 1 sends updateStore, payType 0 sends
                                // updateStoreList, and other types send no broadcast.
                                if (payType == 1) {
                                    BroadCastUtils.sendBoradCast(StorePayActivity.this, "updateStore");
                                } else if (payType == 0) {
                                    BroadCastUtils.sendBoradCast(StorePayActivity.this, "updateStoreList");
                                }
                                finish();
                            }

                            @Override
                            public void onCancel(String action, View view) {
                            }
                        })).
                display();
    }

    @Override
    protected int getLayoutManagerType() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_store_pay;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The deposit-balance float is shown only for types 0 and 1, and onPause hides it under
        // the same condition, so each show has a matching hide.
        if (payType == 0 || payType == 1) {
            FloatShowUtils.newInstance().showDepositBalance(StorePayActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (payType == 0 || payType == 1) {
            FloatShowUtils.newInstance().hindDepositBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and clearing the presenter here is why the back handler checks it for null.
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
    }

}
