/*
 * Confirms mailing of prizes: it lists the items passed as JSON in the intent, shows postage,
 * delivery address and payment choices, and drives a chain of requests through MailConfirmHelp,
 * whose replies come back through the listener methods here. The helper is created in getAdapter
 * and used in initExtras and initReceivers, so the base class must call getAdapter first. After
 * loadData, the postage reply sets checkModel, and the identity reply sets identityPassed and
 * calls checkIdCarde, which picks a pay type and a checkMailType code. onMailSuccess broadcasts a
 * refresh and closes the page.
 */
package com.hi.pejvv.ui.account.mail;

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
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.address.PCheckNewMailFreeModel;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.account.mail.help.MailConfirmBean;
import com.hi.pejvv.ui.account.mail.help.MailConfirmHelp;
import com.hi.pejvv.ui.account.mail.help.OnMailConfirmDialogListenner;
import com.hi.pejvv.ui.account.mail.help.OnMailConfirmListener;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.List;

import org.json.JSONObject;

public class MailConfirmActivity extends BasePullRefreshActivity implements View.OnClickListener
        , OnMailConfirmDialogListenner
        , OnMailConfirmListener {
    private ImageView wxIcon, alipayIcon;
    private RelativeLayout wxLayout, alipayLayout,huaweiLayout;
    private TextView postageView, selectNumView, nameView, mobileView, addressDetailView;
    private RelativeLayout addressView;
    private Button addButton;
    private ImageView wxSelectIcon, alipaySelectIcon,huaweiIcon;
    private LinearLayout payLayout;
    private TextView twoMailText;

    private Context context;
    /**
     * Count of items to mail, from the intent; submitOrder and onMailFree code 4 refuse to go on
     * when it is 0 or less.
     */
    private int number = 0;
    private MailConfirmHelp helper;
    /**
     * First address from the list reply, or one returned by the address manager or the helper;
     * while null the add button is shown and submit is refused.
     */
    private PMyAddressModel address;
    private String grandPrixId;
    /**
     * Postage reply; it stays null until successCheckNewMail, and buildPostageText, checkIdCarde
     * and successMail read it.
     */
    private PCheckNewMailFreeModel checkModel;
    /**
     * From the intent extra type; 1 hides the second-mail note, sends the store list broadcast on
     * success, and requests code 2 instead of calling checkIdCarde when identity fails.
     */
    private int type;
    private String giftId;
    /**
     * Result of the last identity check, passed to the helper with every checkMailType call.
     */
    private boolean identityPassed;

    /**
     * Both branches end the page: a WeChat pay cancel flag of 1 reports success with code 2
     * through onMailSuccess, which broadcasts and finishes; otherwise it only finishes.
     */
    private void registerRefreshReceiver(){
        //微信返回通知刷新页面
        if (helper != null && helper.getIsWXPayCancel() == 1) {
            onMailSuccess(2);
        } else {
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // registerRefreshReceiver decides whether the result dialog is shown or the page closes.
        registerRefreshReceiver();
    }

    @Override
    protected void initExtras() {
        LogUtils.log("MailConfirm","classsName:"+MailConfirmActivity.class.getSimpleName()+"\n"+getClass().getSimpleName());
        // The title bar back button takes the same path as the system back key.
        setFinish(getString(R.string.mail_confirm), new ViewClickCallback() {

            @Override
            public void onViewClick(View view) {
                registerRefreshReceiver();
            }
        });
        context = this;
        wxIcon = findViewById(R.id.mailConfirmWXLeft);
        alipayIcon = findViewById(R.id.mailConfirmZFBRight);
        wxLayout = findViewById(R.id.mailConfirmWXClick);
        alipayLayout = findViewById(R.id.mailConfirmZFBClick);
        huaweiLayout = findViewById(R.id.mailConfirmHuaWeiClick);
        postageView = findViewById(R.id.mailConfirmPostage);
        selectNumView = findViewById(R.id.mailConfirmSelectNum);
        nameView = findViewById(R.id.mailConfirmName);
        mobileView = findViewById(R.id.mailConfirmMobile);
        addressDetailView = findViewById(R.id.mailConfirmAddressDetaile);
        addressView = findViewById(R.id.mailConfirmAddressView);
        addButton = findViewById(R.id.mainConfirmAdd);
        wxSelectIcon = findViewById(R.id.mailConfirmWXImage);
        alipaySelectIcon = findViewById(R.id.mailConfirmZFBImage);
        huaweiIcon  = findViewById(R.id.mailConfirmHWImage);
        payLayout = findViewById(R.id.mainConfirmPay);
        twoMailText = findViewById(R.id.mailConfirmTowMailText);
        // Payment choices stay hidden until updatePayViews sees the postage type.
        payLayout.setVisibility(View.GONE);
        //华为支付处理
        if (ManifestUtil.isHuaWei()){
            helper.setPayType("HUAWEI");
            huaweiLayout.setVisibility(View.VISIBLE);
            wxLayout.setVisibility(View.GONE);
            alipayIcon.setVisibility(View.GONE);
        }else {
            if (AppConfig2.alipayDefault) {
                helper.setPayType("ALIPAY");
            } else {
                helper.setPayType("ANDROID_WE_CHAT_H5");
            }
            huaweiLayout.setVisibility(View.GONE);
            wxLayout.setVisibility(View.VISIBLE);
            alipayIcon.setVisibility(View.VISIBLE);
        }

        if (type == 1) {
            twoMailText.setVisibility(View.GONE);
        } else {
            twoMailText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.act_mail_confirm;
    }

    @Override
    protected int[] getRefreshColors() {
        return new int[0];
    }

    @Override
    protected int getLayoutManagerType() {
        return 0;
    }

    @Override
    public int getIsRefresh() {
        return 0;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Creates the helper and reads all intent extras here, before the adapter is built from
        // the confirmMainData JSON list; a missing extras bundle would throw at getInt.
        context = this;
        helper = new MailConfirmHelp(context);
        Bundle bunlde = getIntent().getExtras();
        type = bunlde.getInt("type", 0);
        giftId = bunlde.getString("giftId");
        number = bunlde.getInt("number");
        try {
            // The key grandPrixld is read as written; a missing key yields null.
            grandPrixId = bunlde.getString("grandPrixld");
            helper.setmGrandPrixld(grandPrixId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<MailConfirmBean> list = FaseJsonUtils.toJSONList(bunlde.getString("confirmMainData"), MailConfirmBean
                .class);
        helper.setFromType(type);
        return new MailConfirmAdapter(this, list);
    }

    @Override
    protected void initReceivers() {
        // The activity is registered as both the dialog listener and the request listener, so
        // helper replies land in the callback methods below.
        helper.setOnMailConfirmListener(this, this);
        wxLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        huaweiLayout.setOnClickListener(this);
        findViewById(R.id.mailConfirmMore).setOnClickListener(this);
        addButton.setOnClickListener(this);
        findViewById(R.id.mailConfirmSubmit).setOnClickListener(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Shows the item count as spanned text built by the helper.
        selectNumView.setText(helper.getNumberSpannable(number));
        // Requests code 3 (postage) through the helper; its reply fills in checkModel and then
        // sends code 4 (the address list, then the identity check, whose reply reads checkModel).
        helper.requestSendGift(3, giftId);
    }

    @Override
    public void onClick(View view) {
        // Repeated taps on the same view id within the ButtonUtils window are dropped.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mainConfirmAdd:
                checkMailType(4);
                break;
            case R.id.mailConfirmWXClick:
                // Selecting WeChat or Alipay swaps the two check icons; the Huawei option only
                // changes the pay type.
                helper.setPayType("ANDROID_WE_CHAT_H5");
                wxIcon.setImageResource(R.mipmap.mail_confrim_select);
                alipayIcon.setImageResource(R.mipmap.mail_confrim_nor);
                break;
            case R.id.mailConfirmHuaWeiClick:
                helper.setPayType("HUAWEI");
                break;
            case R.id.mailConfirmZFBClick:
                helper.setPayType("ALIPAY");
                wxIcon.setImageResource(R.mipmap.mail_confrim_nor);
                alipayIcon.setImageResource(R.mipmap.mail_confrim_select);
                break;
            case R.id.mailConfirmMore:
                // With no address yet, 0 is sent as the current address id.
                int addressId = 0;
                if (address != null)
                    addressId = address.getId();
                GoActivity.newInstance().goAddressManager(context, 4, addressId,1);
                break;
            case R.id.mailConfirmSubmit:
                submitOrder();
                break;
        }
    }

    /**
     * Used for pay type 1: the recharge listener is replaced with one whose callbacks do nothing,
     * then code 5 is requested.
     */
    private void sendJewelGift() {
        helper.setOnRechargeListener(new RechagePayListener() {
            @Override
            public void payResule(PayCompleteModel completeModel, int payState) {
            }

            @Override
            public void rechargeList(PReChargeOutModel reChargeOutModel) {

            }
        });
        helper.requestSendGift(5, giftId);
    }


    /**
     * The address is checked before stock, so with neither, the user sees only the missing address
     * message.
     */
    private void submitOrder() {
        if (address != null) {
            if (number > 0) {
                checkMailType(8);
            } else {
                UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_stock_product));
            }
        } else {
            UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_not_create_address));
        }
    }

    /**
     * Every mail step goes through here with the current identity result, postage text and
     * address; the id selects the helper's branch.
     */
    private void checkMailType(int id) {
        helper.isIdentityMail(identityPassed, id, buildPostageText(), address);
    }

    //postageView 显示 邮费
    private String buildPostageText() {
        // Pay type 0 prices postage in balance with the drill unit, and 1 in money with the yuan
        // unit; e.g. needBalance 300 gives the postage label + 300 + the drill text. Any other
        // type shows helper.getBlance(0).
        try {
            int payType = checkModel.getPayType();
            if (payType == 0) {
                return UIUtils.getString(R.string.mainl_confirm_postage) + checkModel.getNeedBalance() + UIUtils
                        .getString(R.string.drill);
            } else if (payType == 1) {
                return UIUtils.getString(R.string.mainl_confirm_postage) + checkModel.getNeeDmoney() + UIUtils
                        .getString(R.string.yuan);
            } else {
                return helper.getBlance(0) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_check_parames_error));
            finish();
            return UIUtils.getString(R.string.mail_confirm_check_parames_error);
        }
    }

    public void checkIdCarde() {
        if (checkModel != null) {
            int payType = checkModel.getPayType();
            if (payType == 0) {
                helper.setPayType("JEWEL");
                // A full flag of 1 goes to code 3 before the balance is looked at.
                if (checkModel.getIsFull() == 1) {
                    checkMailType(3);
                } else {
                    // A balance equal to or above the cost pays directly with code 2; a lower
                    // balance goes to the top-up path, code 7.
                    if (UserSession.balance >= checkModel.getNeedBalance()) {
                        checkMailType(2);
                    } else {
                        checkMailType(7);
                    }
                }
            } else if (payType == 1) {
                // Pay type 1 skips checkMailType and requests code 5 directly.
                sendJewelGift();
            } else {
                // Types 2 and 3 set BOND or PINKAGE; any other value keeps the pay type set
                // earlier, and all of them go to code 0.
                if (payType == 2)
                    helper.setPayType("BOND");
                else if (payType == 3)
                    helper.setPayType("PINKAGE");
                checkMailType(0);
            }
        } else {
            UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_check_mail_error));
        }
    }


    /**
     * @param isFull 支付类型，1 时显示支付方式，其他值隐藏并禁用
     */
    private void updatePayViews(int isFull) {
        // successCheckNewMail passes the pay type here, so only pay type 1 shows the payment
        // choices; every other value hides them and disables the layouts.
        if (isFull == 1) {
            payLayout.setVisibility(View.VISIBLE);
            if (ManifestUtil.isHuaWei()){
                huaweiLayout.setVisibility(View.VISIBLE);
                wxLayout.setVisibility(View.GONE);
                alipayLayout.setVisibility(View.GONE);
                huaweiIcon.setImageResource(R.mipmap.recharge_new_hw_sel);
            }else {
                huaweiLayout.setVisibility(View.GONE);
                // WeChat is offered only when AppConfig2.weChatPayEnabled is set.
                if (!AppConfig2.weChatPayEnabled) {
                    wxLayout.setVisibility(View.GONE);
                } else {
                    wxLayout.setVisibility(View.VISIBLE);
                }
                alipayLayout.setVisibility(View.VISIBLE);
                wxSelectIcon.setImageResource(R.mipmap.recharge_new_weixin_nor);
                alipaySelectIcon.setImageResource(R.mipmap.recharge_new_ali_nor);
            }

        } else {
            huaweiLayout.setEnabled(false);
            wxLayout.setEnabled(false);
            alipayIcon.setEnabled(false);
            payLayout.setVisibility(View.GONE);
            wxSelectIcon.setImageResource(R.mipmap.pay_wx_nor);
            alipaySelectIcon.setImageResource(R.mipmap.pay_zfb_nor);
            huaweiIcon.setImageResource(R.mipmap.recharge_new_hw_sel);
        }
    }

    @Override
    public void successIsIdentity(int requestCode, JSONObject js) {
        // A missing checkoutResult reads as false.
        identityPassed = js.optBoolean("checkoutResult");
        // Only type 1 with a failed check takes the code 2 request; a passed check, or any other
        // type, goes on to checkIdCarde.
        if (identityPassed || type != 1) {
            checkIdCarde();
        } else {
            helper.requestSendGift(2, giftId);
        }
        LogUtils.log("MailConfirm", "mCheckIdentity:"+js.toString());

    }

    @Override
    public void successMail(int requestCode, JSONObject js) {
        // Only the code 1 reply updates statistics and the stored balance; optLong and optInt pass
        // 0 on for missing keys.
        if (requestCode == 1 && js != null) {
            if (checkModel.getPayType() == 0) {
                // Statistics record the balance cost for pay type 0 and 0.0 for every other type.
                StatisticsUtils.newInstance().useGamePay(this, "Mail",checkModel.getNeedBalance());
            } else {
                StatisticsUtils.newInstance().useGamePay(this, "Mail",0.0);
            }
            UserSession.setBalanceAndCouponTotal(context
                    , js.optLong("balance")
                    , js.optInt("couponCodeTotal"));
            LogUtils.log("mailConfirm", "js:" + js.toString());
        }
    }

    @Override
    public void successCheckNewMail(int requestCode, PCheckNewMailFreeModel model) {
        this.checkModel = model;
        LogUtils.log("MailConfirm","model:"+model.toString());
        int isFull = checkModel.getPayType();
        // The money price is handed to the helper as a string.
        helper.setPrice(checkModel.getNeeDmoney() + "");
        postageView.setText(buildPostageText());
        updatePayViews(isFull);
        helper.requestSendGift(4, giftId);
    }

    @Override
    public void successAddressList(int requestCode, List<PMyAddressModel> list) {
        // A null or empty list keeps whatever address was already held; otherwise the first entry
        // is used.
        if (list != null && list.size() > 0) {
            address = list.get(0);
        }
        refreshAddress();
    }

    private void refreshAddress() {
        if (address != null) {
            // The helper gets the id of the shown address, so later steps use the same one.
            helper.setSelectAddressId(address.getId());
            addressView.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            nameView.setText(UIUtils.getString(R.string.mail_confirm_name) + address.getReceiver());
            mobileView.setText(UIUtils.getString(R.string.mail_confirm_mobile) + address.getMobile());
            // After the address label, the four parts are joined with no separator.
            addressDetailView.setText(UIUtils.getString(R.string.mail_confirm_address) + StringUtils.isEmpty(address
                    .getProvince(), "") + StringUtils.isEmpty(address.getCity(), "") + StringUtils.isEmpty(address
                    .getDistrict(), "") + StringUtils.isEmpty(address.getAddressDetail(), ""));
        } else {
            addressView.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void goRecharge() {
        // Does nothing when recharging is turned off; a reply balance of 0 leaves the stored
        // balance unchanged.
        if (AppConfig2.rechargeEnabled) {
            GoActivity.newInstance().goRechargePopup(context, 203, new RechagePayListener() {
                @Override
                public void onRecharge(long balance, String message, PayCompleteModel completeModel) {
                    if (balance != 0) {
                        UserSession.setBalance(context, balance);
                    }
                }
            });
        }
    }


    @Override
    public void onConfirmUpdate(int code, Object object) {
        // Code 1 reloads through code 4; code 3 replaces the address with the passed object, which
        // must be a PMyAddressModel, and reruns checkMailType with 6.
        if (code == 1) {
            helper.requestSendGift(4, giftId);
        }
        if (code == 3) {//更新邮寄地址
            address = (PMyAddressModel) object;
            checkMailType(6);
        }
    }

    @Override
    public void onMailSuccess(int code) {
        // Type 1 sends updateStoreList with type 1; other types send updateGift carrying the code,
        // e.g. 2 from the WeChat cancel path.
        if (type == 1) {
            BroadCastUtils.sendBoradCast(context, "updateStoreList", "type", 1);
        } else {
            BroadCastUtils.sendBoradCast(context, "updateGift", "updateGift", code);
        }
        finish();
    }

    @Override
    public void onMailFree(boolean isFree, int code) {
        // Code 2 goes to checkMailType(5) and code 1 requests code 2; code 4 sends the code 1 mail
        // request only with an address and a positive count, and does nothing without an address.
        if (code == 2) {
            checkMailType(5);
        } else if (code == 1) {
            helper.requestSendGift(2, giftId);
        } else if (code == 4) {
            if (address != null) {
                if (number > 0) {
                    helper.requestSendGift(1, giftId);
                } else {
                    UIUtils.showToast(UIUtils.getString(R.string.mail_confirm_stock_product));
                }
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result code 4 carries a chosen address as JSON in selectAddressData.
        if (requestCode == 1 && resultCode == 4) {
            if (data != null) {
                address = (PMyAddressModel) FaseJsonUtils.toJSONBean(data.getStringExtra("selectAddressData"), PMyAddressModel.class);
                refreshAddress();
            }
        }else if (requestCode == 14029 && resultCode == 14022){
           long blance = data.getLongExtra("remainGold",0);
            if(blance!=0){
                UserSession.setBalance(context,blance);
            }
        }
    }
}
