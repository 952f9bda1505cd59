/*
 * Confirmation screen for mailing a gift or prize: it shows the chosen address, the postage text
 * and the payment options, and submits the mailing. getAdapter reads the intent extras, creates
 * the MailConfirmHelp2 presenter and builds the item list; initExtras, initReceivers and loadData
 * all call that presenter, so they rely on getAdapter having run first. Requests go out through
 * sendRequest and requestPay with numeric action codes, and results come back through the
 * MailActionListener and MailResultListener callbacks, which update address, needIdentity and
 * checkModel and choose the next request. A successful mailing broadcasts an update and closes the
 * page.
 */
package com.hi.pejvv.ui.luckyBox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.MailConfirmAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.address.PCheckNewMailFreeModel;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.pejvv.ui.luckyBox.mail.MailActionListener;
import com.hi.pejvv.ui.luckyBox.mail.MailConfirmHelp2;
import com.hi.pejvv.ui.luckyBox.mail.MailResultListener;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.List;

import org.json.JSONObject;

public class MailLuckyBoxActivity extends BasePullRefreshActivity implements View.OnClickListener, MailActionListener, MailResultListener {

    private Context context;
    private ImageView wxCheckImage, zfbCheckImage;
    private RelativeLayout wxClickLayout;
    private RelativeLayout zfbClickLayout;
    private RelativeLayout huaWeiClickLayout;
    private TextView postageText, selectNumText;
    private RelativeLayout addressLayout;
    private TextView nameText, mobileText, addressDetailText;
    private Button addButton;
    private ImageView wxImage, zfbImage, huaWeiImage;
    private LinearLayout payLayout;
    private TextView towMailText;
    /**
     * Source type from the extras; 1 chooses the updateStoreList broadcast and lets
     * successIsIdentity skip straight to request 2.
     */
    private int type;
    private String giftId;
    /**
     * Chosen address, set from the address list, the address manager result or onConfirmUpdate;
     * while it is null the add button shows and submit is refused.
     */
    private PMyAddressModel address;
    private String grandPrixId;
    /**
     * Count from the extras; submitOrder and onMailFree go on only while it is above zero.
     */
    private int number = 0;
    private boolean needIdentity;
    private MailConfirmHelp2 payPresenter;
    /**
     * Set in successCheckNewMail and read by successMail, so a check response must arrive before a
     * mail success.
     */
    private PCheckNewMailFreeModel checkModel;

    private void registerRefreshReceiver() {
        // The page closes directly unless a presenter exists and reports state 1; in that case it
        // takes the onMailSuccess(2) path, which also finishes after broadcasting.
        if ((payPresenter == null) || (payPresenter.getState() != 1)) {
            finish();
        } else {
            onMailSuccess(2);
        }
    }

    @Override
    public void onBackPressed() {
        // registerRefreshReceiver decides whether the result dialog is shown or the page closes.
        registerRefreshReceiver();
    }

    @Override
    protected void initExtras() {
        LogUtils.log("MailConfirm", "classsName:"
                + MailLuckyBoxActivity.class.getSimpleName() + "\n" + this.getClass().getSimpleName());
        // The title-bar back control takes the same path as the back key.
        setFinish(getString(R.string.mail_confirm), new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
                registerRefreshReceiver();
            }
        });
        context = MailLuckyBoxActivity.this;
        wxCheckImage = (ImageView) findViewById(R.id.mailConfirmWXLeft);
        zfbCheckImage = (ImageView) findViewById(R.id.mailConfirmZFBRight);
        wxClickLayout = (RelativeLayout) findViewById(R.id.mailConfirmWXClick);
        zfbClickLayout = (RelativeLayout) findViewById(R.id.mailConfirmZFBClick);
        huaWeiClickLayout = (RelativeLayout) findViewById(R.id.mailConfirmHuaWeiClick);
        postageText = (TextView) findViewById(R.id.mailConfirmPostage);
        selectNumText = (TextView) findViewById(R.id.mailConfirmSelectNum);
        nameText = (TextView) findViewById(R.id.mailConfirmName);
        mobileText = (TextView) findViewById(R.id.mailConfirmMobile);
        addressDetailText = (TextView) findViewById(R.id.mailConfirmAddressDetaile);
        addressLayout = (RelativeLayout) findViewById(R.id.mailConfirmAddressView);
        addButton = (Button) findViewById(R.id.mainConfirmAdd);

        //支付方式图片
        wxImage = (ImageView) findViewById(R.id.mailConfirmWXImage);
        zfbImage = (ImageView) findViewById(R.id.mailConfirmZFBImage);
        huaWeiImage = (ImageView) findViewById(R.id.mailConfirmHWImage);
        payLayout = (LinearLayout) findViewById(R.id.mainConfirmPay);
        towMailText = (TextView) findViewById(R.id.mailConfirmTowMailText);
        // The pay layout stays hidden until updatePayView is told pay type 1.
        payLayout.setVisibility(View.GONE);
        // Huawei builds preselect the HUAWEI pay type and hide the WeChat option; other builds
        // preselect ANDROID_WE_CHAT_H5.
        if (ManifestUtil.isHuaWei()) {
            payPresenter.setPayType("HUAWEI");
            huaWeiClickLayout.setVisibility(View.VISIBLE);
            wxClickLayout.setVisibility(View.GONE);
            zfbCheckImage.setVisibility(View.GONE);

        } else {
            payPresenter.setPayType("ANDROID_WE_CHAT_H5");
            huaWeiClickLayout.setVisibility(View.GONE);
            wxClickLayout.setVisibility(View.VISIBLE);
            zfbCheckImage.setVisibility(View.VISIBLE);
        }
        // Type 1 removes the text from the layout; any other type keeps its space but hides it.
        if (type == 1) {
            towMailText.setVisibility(View.GONE);
        } else {
            towMailText.setVisibility(View.INVISIBLE);
        }
        postageText.setText(buildPostageText());
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id are dropped before dispatching.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            // WeChat and Alipay each set the pay type and swap the two check images; Huawei only
            // sets the pay type.
            case R.id.mailConfirmWXClick:
                payPresenter.setPayType("ANDROID_WE_CHAT_H5");
                wxCheckImage.setImageResource(R.mipmap.mail_confrim_select);
                zfbCheckImage.setImageResource(R.mipmap.mail_confrim_nor);
                break;
            case R.id.mailConfirmHuaWeiClick:
                payPresenter.setPayType("HUAWEI");
                break;
            case R.id.mailConfirmZFBClick:
                payPresenter.setPayType("ALIPAY");
                wxCheckImage.setImageResource(R.mipmap.mail_confrim_nor);
                zfbCheckImage.setImageResource(R.mipmap.mail_confrim_select);
                break;
            case R.id.mailConfirmMore:
                // 0 is passed as the address id when none has been chosen yet.
                int addressId = address != null ? address.getId() : 0;
                GoActivity.newInstance().goAddressManager(context,
                        4, addressId, 1);
                break;
            case R.id.mainConfirmAdd:
                // The add button goes through the pay selection with action code 4.
                requestPay(4);
                break;
            case R.id.mailConfirmSubmit:
                submitOrder();
                break;
            default:
                break;
        }
    }

    private void registerPayListener() {
        payPresenter.pay(new RechagePayListener() {
            @Override
            public void payResule(PayCompleteModel model, int result) {

            }

            @Override
            public void rechargeList(PReChargeOutModel outModel) {

            }
        });
        payPresenter.sendRequest(5, giftId);
    }

    private void submitOrder() {
        // Submit needs an address and a positive number; otherwise a toast names what is missing
        // and no request is sent.
        if (address != null) {
            if (number > 0) {
                requestPay(8);
            } else {
                UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_stock_product));
            }
        } else {
            UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_not_create_address));
        }
    }

    private void requestPay(int type) {
        // Every pay step passes the current identity flag, the action code, the postage text and
        // the address, which may still be null.
        payPresenter.handleSelection(needIdentity, type, buildPostageText(), address);
    }

    private String buildPostageText() {
        // Joins two resource strings; if that throws, an error toast is shown, the activity
        // finishes and the error string is returned instead.
        try {
            return UIUtils.getString(R.string.mainl_confirm_postage) +
                    UIUtils.getString(R.string.mail_package_mailing);
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_check_parames_error));
            finish();
        }
        return UIUtils.getString(R.string.mail_confirm_check_parames_error);
    }

    private void updatePayView(int payType) {
        // Pay type 1 shows the options for this build; any other value disables the choices, hides
        // the pay layout and resets the images.
        if (payType == 1) {
            payLayout.setVisibility(View.VISIBLE);
            if (ManifestUtil.isHuaWei()) {
                huaWeiClickLayout.setVisibility(View.VISIBLE);
                wxClickLayout.setVisibility(View.GONE);
                zfbClickLayout.setVisibility(View.GONE);
                huaWeiImage.setImageResource(R.mipmap.recharge_new_hw_sel);
            } else {
                huaWeiClickLayout.setVisibility(View.GONE);
                wxClickLayout.setVisibility(View.VISIBLE);
                zfbClickLayout.setVisibility(View.VISIBLE);
                wxImage.setImageResource(R.mipmap.recharge_new_weixin_nor);
                zfbImage.setImageResource(R.mipmap.recharge_new_ali_nor);
            }
        } else {
            huaWeiClickLayout.setEnabled(false);
            wxClickLayout.setEnabled(false);
            zfbCheckImage.setEnabled(false);
            payLayout.setVisibility(View.GONE);
            wxImage.setImageResource(R.mipmap.pay_wx_nor);
            zfbImage.setImageResource(R.mipmap.pay_zfb_nor);
            huaWeiImage.setImageResource(R.mipmap.recharge_new_hw_sel);
        }
    }

    @Override
    protected void initReceivers() {
        // This activity is bound as both listeners, so every presenter result comes back to the
        // callbacks below.
        payPresenter.bindListeners(this, this);
        wxClickLayout.setOnClickListener(this);
        zfbClickLayout.setOnClickListener(this);
        huaWeiClickLayout.setOnClickListener(this);
        findViewById(R.id.mailConfirmMore).setOnClickListener(this);
        addButton.setOnClickListener(this);
        findViewById(R.id.mailConfirmSubmit).setOnClickListener(this);
    }

    @Override
    protected int[] getRefreshColors() {
        return new int[0];
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The selected-count text is built by the presenter from number.
        selectNumText.setText(payPresenter.buildSelectedCountText(number));
        // Requests 3 and 4 go out for the gift; their replies arrive through the listener
        // callbacks.
        payPresenter.sendRequest(3, giftId);
        payPresenter.sendRequest(4, giftId);
    }

    @Override
    public int getIsRefresh() {
        return 0;
    }

    @Override
    protected int getLayoutManagerType() {
        return 0;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Creates the presenter here, so the other set-up methods that call payPresenter depend on
        // this method having run.
        context = MailLuckyBoxActivity.this;
        payPresenter = new MailConfirmHelp2(context);
        Bundle bundle = getIntent().getExtras();
        // A missing type or number reads as 0, so a missing number blocks submit.
        type = bundle.getInt("type", 0);
        giftId = bundle.getString("giftId");
        number = bundle.getInt("number");
        try {
            // The key is read as spelled; a missing key gives null, which is passed on as the
            // record id.
            grandPrixId = bundle.getString("grandPrixld");
            payPresenter.setLuckRecordId(grandPrixId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The confirmMainData JSON string becomes the rows of the confirm list.
        List<MailConfirmBean> confirmList = FaseJsonUtils.toJSONList(
                bundle.getString("confirmMainData"), MailConfirmBean.class);
        payPresenter.setSourceType(type);
        return new MailConfirmAdapter(this, confirmList);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_mail_confirm;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 4 carries the chosen address as JSON; request 14029 with result
        // 14022 carries the remaining gold balance.
        if (requestCode == 1 && resultCode == 4) {
            // 地址返回
            if (data != null) {
                address = (PMyAddressModel) FaseJsonUtils.toJSONBean(data.getStringExtra("selectAddressData"),
                        PMyAddressModel.class);
                refreshAddressView();
            }
        } else if (requestCode == 14029 && resultCode == 14022) {
            // 充值
            long balance = data.getLongExtra("remainGold", 0);
            // A balance of 0 leaves the stored balance untouched.
            if (balance != 0) {
                UserSession.setBalance(context, balance);
            }
        }
    }

    @Override
    public void successIsIdentity(int action, JSONObject js) {
        // Example: isNeedId 0 with type 1 sends request 2; isNeedId 1, or any type other than 1,
        // goes to requestPay(0).
        needIdentity = js.optInt("isNeedId") == 1;
        if (!needIdentity && type == 1) {
            payPresenter.sendRequest(2, giftId);
        } else {
            requestPay(0);
        }
        LogUtils.log("MailConfirm", "mCheckIdentity:" + js.toString());
    }

    @Override
    public void successMail(int code, JSONObject js) {
        // Only code 1 with a body is handled; pay type 0 reports the needed balance to statistics,
        // any other pay type reports 0.0.
        if (code == 1 && js != null) {
            if (checkModel.getPayType() == 0) {
                StatisticsUtils.newInstance().useGamePay(this, "Mail", checkModel.getNeedBalance());
            } else {
                StatisticsUtils.newInstance().useGamePay(this, "Mail", 0.0);
            }
            // optLong and optInt give 0 when a key is missing, so an incomplete reply stores
            // zeros.
            UserSession.setBalanceAndCouponTotal(context, js.optLong("balance"),
                    js.optInt("couponCodeTotal"));
            LogUtils.log("mailConfirm", "js:" + js.toString());
        }
    }

    @Override
    public void successCheckNewMail(int payType, PCheckNewMailFreeModel checkNewMailFree) {
        checkModel = checkNewMailFree;
        LogUtils.log("MailConfirm", "model:" + checkNewMailFree.toString());
        // The payType argument is replaced by the model's own pay type before it is used.
        payType = checkModel.getPayType();
        // The order id given to the presenter is the model's NeeDmoney value as text.
        payPresenter.setOrderId(checkModel.getNeeDmoney() + "");
        postageText.setText(buildPostageText());
        updatePayView(payType);
    }

    @Override
    public void successAddressList(int size, List<PMyAddressModel> tempList) {
        PMyAddressModel address = null;
        // Takes the first address; a null or empty list keeps the current address, and the view is
        // refreshed in both cases.
        if (tempList != null && tempList.size() > 0) {
            address = tempList.get(0);
            this.address = address;
        }
        refreshAddressView();
    }

    private void refreshAddressView() {
        if (address != null) {
            // The presenter is also told the address id, so later pay steps use this address.
            payPresenter.setAddressId(address.getId());
            addressLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            nameText.setText(UIUtils.getString(R.string.mail_confirm_name) +
                    address.getReceiver());
            mobileText.setText(UIUtils.getString(R.string.mail_confirm_mobile) +
                    address.getMobile());
            // Appends province, city, district and detail in that order with no separator, each
            // passed through StringUtils.isEmpty with an empty default.
            addressDetailText.setText(UIUtils.getString(R.string.mail_confirm_address) +
                    StringUtils.isEmpty(address.getProvince(), "") +
                    StringUtils.isEmpty(address.getCity(), "") +
                    StringUtils.isEmpty(address.getDistrict(), "") +
                    StringUtils.isEmpty(address.getAddressDetail(), ""));
        } else {
            addressLayout.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void goRecharge() {
        // The recharge popup opens only while AppConfig2.flagG is set; a non-zero balance it
        // returns is stored.
        if (AppConfig2.flagG) {
            GoActivity.newInstance().goRechargePopup(context, 208,
                    new RechagePayListener() {
                        @Override
                        public void onRecharge(long balance, String result, PayCompleteModel model) {
                            if (balance != 0) {
                                UserSession.setBalance(MailLuckyBoxActivity.this.context, balance);
                            }
                        }

                    }
            );
        }
    }

    @Override
    public void onConfirmUpdate(int actionCode, Object object) {
        // Action 1 sends request 4 again; action 3 takes the object as the new address and runs
        // the pay step with code 6; other codes do nothing.
        if (actionCode == 1) {
            payPresenter.sendRequest(4, giftId);
        }
        if (actionCode == 3) {
            address = (PMyAddressModel) object;
            requestPay(6);
        }
    }

    @Override
    public void onMailSuccess(int type) {
        // The activity's own type picks the broadcast: type 1 sends updateStoreList with 1, any
        // other sends updateGift with the argument; the page closes either way.
        if (this.type == 1) {
            BroadCastUtils.sendBoradCast(context, "updateStoreList", "type",
                    1);
        } else {
            BroadCastUtils.sendBoradCast(context, "updateGift", "updateGift",
                    type);
        }
        finish();
    }

    @Override
    public void onMailFree(boolean payFlag, int actionCode) {
        // Action 2 runs the pay step with code 5 and action 1 sends request 2; action 4 needs an
        // address and then sends request 1 only while number is above zero.
        if (actionCode == 2) {
            requestPay(5);
        } else if (actionCode == 1) {
            payPresenter.sendRequest(2, giftId);
        } else if (actionCode == 4 && address != null) {
            // 库存
            if (number > 0) {
                payPresenter.sendRequest(1, giftId);
            } else {
                UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_stock_product));
            }
        }
    }
}
