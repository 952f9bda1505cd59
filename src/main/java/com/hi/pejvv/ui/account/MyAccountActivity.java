/*
 * Shows the signed-in user's account page with name, avatar, invite code, balance and lucky ticket
 * count, plus entry buttons that open other screens. The activity registers itself as the base
 * handler's message listener, then builds the page in onFirstListener and reloads account data
 * from UserSession in onResumeListener. Replies to the requests it sends arrive in onSuccess,
 * which dispatches by request tag to the nickname, city list, lucky reserve and phone binding
 * handlers. The displayed balance is kept in step with UserSession through the recharge popup
 * callback, the phone reward callback and a sticky EventBus LongHolder event. An EventBus
 * registration and a "finishMyAccount" broadcast receiver are both released in onDestroy.
 */
package com.hi.pejvv.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.base.BaseWaActivity;
import com.hi.pejvv.callback.ActivityMessageListener;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.callback.StringsCallback;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.PreferenceConfig;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.listener.ThrottledClickListener;
import com.hi.pejvv.model.LipstickEnableModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.GoldUtils;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.value.LongHolder;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.UpdateUserParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.LoadingDialog;
import com.hi.pejvv.widget.dialog.PhoneDialog;
import com.hi.pejvv.widget.dialog.TipDialog;
import com.hi.pejvv.widget.dialog.guide.GuideMainDialog;
import com.hi.pejvv.widget.pickerview.bean.JsonCityBean;
import com.hi.pejvv.widget.popupwindow.EditNikeNmaePop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyAccountActivity extends BaseWaActivity implements ActivityMessageListener, ResponseCallback {
    private ImageView chargeBuyButton;
    private CircleImageView userIcon;
    private TextView userNameView;
    private TextView goldBalanceView;
    private TextView inviteCodeView;
    private RelativeLayout editView;
    private RelativeLayout boxButton, tipsButton, giftButton;
    private LinearLayout goBackLayout;
    private TextView giftTitle, titleView, boxTitle, tipsTitle,
            looteryTicketTitle;
    private View freeMailButton;
    private boolean needRefresh;
    /**
     * Holds the name sent in the last update request so onSuccess can show and store it once the
     * server accepts it; set only for non-empty input.
     */
    private String newNickName;
    private Context context;
    private View storeButton, pennyLuckyButton, luckyBoxButton;
    private TextView storeText, pennyLuckyText,
            lipstickTitle, luckyBoxTitle;
    private ImageView coinButton;

    private View luckyCoinButton;
    private View luckyCoinLayout;
    private TextView coinCountView, luckyCoinText;
    /**
     * Cached from LuckyCountDownModel by refreshLuckyTicket; coinButton's click chooses between
     * the lucky coin page and the recharge popup from this value.
     */
    private int luckyTicketNumber;
    private View lipstickButton;


    /**
     * Closes the page when any sender broadcasts the "finishMyAccount" action; registered in
     * initExtras and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1.getAction().equals("finishMyAccount")) {
                finish();
            }
        }
    };


    @Override
    protected void initBasicViews() {
        // Without this registration the handler has no listener, so the first-load and resume
        // callbacks that build and refresh the page would never reach this activity.
        mBaseWaHandler.setMessageListener(this);

    }


    @Override
    public int getContentView() {
        return R.layout.activity_my_account;
    }

    @Override
    public void onDefaultListener(int code, int index, Object obj) {
    }

    @Override
    public void onFirstListener(int index) {
        // Order matters: initExtras sets context and looks up every view, loadTempData sends
        // requests using that context, and initReceivers attaches listeners to the views found
        // earlier, so calling either of the last two first would hit null fields.
        initExtras();
        loadTempData();
        initReceivers();


    }

    @Override
    public void onResumeListener(int index) {
        // Reloads the account from UserSession each time so changes made on other screens, such as
        // a new balance or avatar, appear; then rereads the ticket count so the coin icon matches
        // it.
        initMyAccountInfo(1);
        refreshLuckyTicket();
    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void loadTempData() {
        // Both requests pass this activity as the callback, so their replies come back through
        // onSuccess and are told apart by tag.
        WawaApi.getNationalAreaJson(context, false, this);
        WawaApi.getCustomerPhone(context, false, this);
    }


    @Override
    protected int getResumeDelay() {
        return 0;
    }


    @Override
    protected void initExtras() {
        // context is assigned before anything else because every listener, request and dialog
        // below uses it.
        context = this;
        EventBus.getDefault().register(this);
        editView = (RelativeLayout) findViewById(R.id.my_account_edit_view);
        chargeBuyButton = (ImageView) findViewById(R.id.my_account_charge_buy_but);
        userIcon = (CircleImageView) findViewById(R.id.my_account_user_icon);
        userNameView = (TextView) findViewById(R.id.my_account_user_name_view);
        goldBalanceView = (TextView) findViewById(R.id.my_account_user_gold_balance_view);
        giftButton = (RelativeLayout) findViewById(R.id.my_account_my_gift_but);
        boxButton = (RelativeLayout) findViewById(R.id.my_account_my_box_but);
        tipsButton = (RelativeLayout) findViewById(R.id.my_account_my_tips_but);
        goBackLayout = (LinearLayout) findViewById(R.id.common_title_go_back_layout);
        giftTitle = (TextView) findViewById(R.id.my_account_my_gift_title);
        titleView = (TextView) findViewById(R.id.common_title_view);
        boxTitle = (TextView) findViewById(R.id.my_account_my_box_title);
        tipsTitle = (TextView) findViewById(R.id.my_account_my_tips_title);
        looteryTicketTitle = (TextView) findViewById(R.id.my_account_my_lootery_ticekt_title);
        freeMailButton = findViewById(R.id.my_account_my_free_mail);
        inviteCodeView = (TextView) findViewById(R.id.my_account_my_invite_code);
        storeButton = findViewById(R.id.my_account_my_store_btn);
        pennyLuckyButton = findViewById(R.id.my_account_my_penny_lucky_btn);
        storeText = (TextView) findViewById(R.id.my_account_my_store_text);
        pennyLuckyText = (TextView) findViewById(R.id.my_account_my_panny_lucky_text);
        luckyBoxTitle = (TextView) findViewById(R.id.my_account_my_lucky_box_title);
        luckyBoxButton = findViewById(R.id.my_account_my_lucky_box_but);
        lipstickButton = findViewById(R.id.my_account_my_lipstick_but);
        lipstickTitle = (TextView) findViewById(R.id.my_account_my_lipstick_title);
        coinCountView = (TextView) findViewById(R.id.my_account_user_coin);
        luckyCoinLayout = findViewById(R.id.myAccountLuckyCoin);
        luckyCoinButton = findViewById(R.id.my_account_mylucky_coin_btn);
        luckyCoinText = (TextView) findViewById(R.id.my_account_my_lucky_coin_text);
        coinButton = (ImageView) findViewById(R.id.my_account_coin_but);
        giftTitle.setText(R.string.me_gift_title);
        titleView.setText(R.string.me_account_title);
        GoldUtils.setGoldStyle(findViewById(R.id.commenGold));
        registerFinishReceiver();

        // The lucky coin row appears only when the stored flag isAccountOnePointShow is set;
        // otherwise its layout is removed from the page.
        if (PreFile.readLuckyReceverNew(context).isAccountOnePointShow()) {
            luckyCoinLayout.setVisibility(View.VISIBLE);
            luckyCoinButton.setVisibility(View.VISIBLE);
        } else {
            luckyCoinLayout.setVisibility(View.INVISIBLE);
            luckyCoinLayout.setVisibility(View.GONE);
        }

    }


    private void registerFinishReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("finishMyAccount");
        registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void initReceivers() {
        LogUtils.log("baseactivity", "initListener02 ");

        userIcon.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                    }
                }
        );

        luckyCoinButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Opens the lucky penny screen in lucky coin mode, with 1 as the second
                        // argument.
                        GoActivity.newInstance()
                                .goAPennyLucky(context, 1,
                                        LuckyPennyType.LUCKY_COIN);
                    }
                }
        );

        coinButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastDoubleClick is keyed by view id, so a quick repeat tap on this
                        // button is ignored.
                        if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                            // A positive ticket count, say 3, opens the lucky coin page; a count
                            // of 0 or below opens the recharge popup instead, matching the icon
                            // refreshLuckyTicket shows.
                            if (luckyTicketNumber > 0) {
                                GoActivity.newInstance()
                                        .goAPennyLucky(context, 1,
                                                LuckyPennyType.LUCKY_COIN);
                            } else {
                                openRechargePopup();
                            }
                        }
                    }
                }
        );

        // The AppConfig2 flags decide which entries are shown. Listeners are attached either way,
        // but a GONE or INVISIBLE view cannot be tapped. The recharge button uses INVISIBLE, so it
        // keeps its space in the layout.
        chargeBuyButton.setVisibility(AppConfig2.showRecharge ? View.VISIBLE : View.INVISIBLE);
        if (AppConfig2.showLipstick) {
            lipstickButton.setVisibility(View.VISIBLE);
        } else {
            lipstickButton.setVisibility(View.GONE);
        }
        lipstickButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lipstick settings are read from storage at click time, so the page
                        // title and URL are whatever was saved last.
                        LipstickEnableModel model = PreFile.readLipstickEnable(context);
                        GoActivity.newInstance().
                                goWebView(context, model.getRoomLipstickTitle(), model.getLipstickUrl(), 3);
                    }
                }
        );
        if (AppConfig2.showLuckyBox) {
            luckyBoxButton.setVisibility(View.VISIBLE);
        } else {
            luckyBoxButton.setVisibility(View.GONE);
        }
        luckyBoxButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoActivity.newInstance().goLuckyBoxList(context, 2);
                    }
                }
        );

        if (AppConfig2.showStore) {
            storeButton.setVisibility(View.VISIBLE);
        } else {
            storeButton.setVisibility(View.GONE);
        }
        storeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoActivity.newInstance().goStoreList(context, 1);
                    }
                }
        );
        if (AppConfig2.showPennyLucky) {
            pennyLuckyButton.setVisibility(View.VISIBLE);
        } else {
            pennyLuckyButton.setVisibility(View.GONE);
        }
        pennyLuckyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoActivity.newInstance()
                                .goAPennyLucky(context, 1,
                                        LuckyPennyType.LUCKY_APEENY);
                    }
                }
        );

        editView.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                            // The nickname popup opens only when this is not a fast repeat tap.
                            showEditNickNamePop();
                        }
                    }
                }
        );


        // Two guards apply here: the listener ignores clicks closer than 1000 ms apart, and
        // isFastDoubleClick adds its own per-view check.
        chargeBuyButton.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onSingleClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    openRechargePopup();
                }


            }
        });

        giftButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the gift screen with both numeric arguments 0 and no extra data.
                        GoActivity.newInstance().goMyGift02(context, 0, 0, null);
                    }
                }
        );

        boxButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GoActivity.newInstance().goBoxNew(context, 1010, 0);
                    }
                }
        );

        tipsButton.setOnClickListener(
                new ThrottledClickListener(1000L) {

                    @Override
                    public void onSingleClick(View arg0) {
                        // The tips entry opens the settings screen, throttled to one click per
                        // 1000 ms.
                        GoActivity.newInstance().goSetting(context);
                    }
                }
        );
        freeMailButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A positive coupon total shows the package mail message (type 1); zero or
                        // less shows the no-gift message (type 0).
                        if (UserSession.couponCodeTotal > 0) {
                            showMailWatchPopWindow(1);
                        } else {
                            showMailWatchPopWindow(0);
                        }
                    }
                }
        );

        findViewById(R.id.my_account_my_lootery_ticket_but).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoActivity.newInstance().goMyCoucon(context);
                    }
                }
        );

        goBackLayout.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        exitPage();
                    }
                }
        );

    }

    private void openRechargePopup() {
        // Opens the recharge popup with request code 201. In the callback, a coin value of 0
        // leaves the stored balance unchanged, but the balance label is rewritten from
        // UserSession.balance either way.
        GoActivity.newInstance().goRechargePopup(context, 201, new RechagePayListener() {
            @Override
            public void onRecharge(long coin, String payType, PayCompleteModel completeModel) {
                if (coin != 0) {
                    UserSession.setBalance(context, coin);
                }
                goldBalanceView.setText(UserSession.balance + "");
            }
        });
    }


    private void showEditNickNamePop() {
        // The popup is pre-filled with the name currently on screen.
        new EditNikeNmaePop(userNameView.getText().toString(), context,
                new EditNikeNmaePop.OnEditNikeName() {

                    @Override
                    public void onFinish(View v, String nickName) {
                        if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                            // An empty name sends no request and shows a toast. A non-empty name
                            // is kept in newNickName first, so onSuccess can apply it when the
                            // server replies.
                            if (!TextUtils.isEmpty(nickName)) {
                                newNickName = nickName;
                                UpdateUserParame parame = new UpdateUserParame();
                                parame.setNickName(nickName);
                                WawaApi.updateNickName(context, true, parame,
                                        MyAccountActivity.this);
                            } else {
                                UIUtils.showToast(getString(R.string.my_account_edit_empty));
                            }
                        }
                    }
                }).showCenterPopWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the page finishes itself and then also passes the key to the
        // superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitPage();
                return super.onKeyDown(keyCode, event);


        }
        return false;
    }

    private void exitPage() {
        finish();
    }

    /**
     * Fills the header from UserSession. A lauchType of 1 reloads the stored account and shows it;
     * any other value clears the name and balance labels.
     */
    public void initMyAccountInfo(int lauchType) {

        // Returns without work if the views are not yet bound, for example when called before
        // initExtras has run.
        if (goldBalanceView == null || userNameView == null) {
            return;
        }
        if (lauchType == 1) {
            UserSession.loadAccount(this);
            userNameView.setText(UserSession.userName);

            inviteCodeView.setText(UserSession.inviteCode + "");
            // The balance is formatted through MoneyUtil.turnToMoney before display.
            goldBalanceView.setText(MoneyUtil.turnToMoney(UserSession.balance) + "");
            // The avatar is not loaded into a finishing activity. It is requested at 200 by 200
            // with the default face icon as fallback.
            if (!isFinishing()) {
                GlideUtils.loadImageWithSize(context, UserSession.portrait,
                        userIcon, R.mipmap.me_account_face_default_icon, 200, 200);
            }

            // The gift entry background shows whether the user has coupons: a positive total uses
            // the free-mail art, otherwise the no-free-mail art.
            if (UserSession.couponCodeTotal > 0) {
                giftButton.setBackgroundResource(R.mipmap.me_account_item_bg_free_mail);
            } else {
                giftButton.setBackgroundResource(R.mipmap.me_account_item_bg_no_free_mail);
            }
            // Any loading dialog still open for this context is closed once the header has been
            // filled.
            LoadingDialog.dismissLoading(context);
        } else {
            userNameView.setText("");
            goldBalanceView.setText("");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1011 with a non-null Intent counts; then the balance label is redrawn
        // from UserSession.balance.
        if (resultCode == 1011) {
            if (data != null) {
                needRefresh = true;
                goldBalanceView.setText(UserSession.balance + "");
            }

        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag,
                          String message, JSONObject jsonObj) {

        // Replies are routed by comparing the tag with each known endpoint, so tag must be
        // non-null; tags that match none are ignored.
        if (tag.equals("http://api.example/mobile/customer/updateNickName")) {
            // The label and stored name change only when the reply's "result" is true; optBoolean
            // gives false when the key is missing, so the old name stays.
            if (jsonObj.optBoolean("result")) {

                userNameView.setText(newNickName);
                UserSession.setUserName(context, newNickName);
            }
        } else if (tag.equals("http://api.example/mobile/nationalAreaJson")) {
            saveCityList(code, jsonObj);
        } else if (tag.equals("http://api.example/mobile/store/luckyReserve")) {
            handleLuckyReserveResult(code, jsonObj);
        } else if (tag.equals("http://api.example/mobile/customer/phone")) {
            handlePhoneBindResult(jsonObj);
        }
    }

    private void showBindRewardDialog(String value) {
        // The dialog title is the reward label followed directly by the reward value text from the
        // phone dialog.
        String desc = UIUtils.getString(R.string.account_reward_dimonde) + value;
        TipDialog dialog = new TipDialog(this, getString(R.string.binding_mobile_reward))
                .setBuilder(new TipDialog.Builder(this).setTitle(desc)
                        .setCancelable(false)
                        .setButtonStyle(TipDialog.DialogStyle.THREE)
                        .setText("1").setListener(new ConfirmCallback() {
                            @Override
                            public void onOk(String result, View view) {
                                // Both buttons close the dialog with no further action.
                                if (result.equals("1")) {

                                }
                            }

                            @Override
                            public void onCancel(String result, View view) {
                            }
                        }));
        dialog.display();

    }

    private void handlePhoneBindResult(JSONObject jsonObj) {
        // The binding dialog is shown only when the reply's "show" flag is true, and it receives
        // the "phoneAward" text.
        if (jsonObj.optBoolean("show")) {
            PhoneDialog phoneDialog = new PhoneDialog(MyAccountActivity.this, jsonObj.optString("phoneAward"));
            phoneDialog.setBindingListener(new StringsCallback() {
                @Override
                public void accept(String... t) {
                    // The callback is expected to pass the new balance string first and the reward
                    // value second. The balance is stored before the reward dialog opens, so if
                    // only one string arrives the balance is saved, the second index throws, the
                    // exception is caught here, and the gold label is not refreshed.
                    if (t != null) {
                        try {
                            UserSession.setBalanceFromString(context, t[0]);
                            showBindRewardDialog(t[1]);
                            GoldUtils.setGoldText(goldBalanceView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
            phoneDialog.show();
        }
    }

    private void handleLuckyReserveResult(int code, JSONObject jsonObj) {
        // A missing "show" key gives false, and a missing "accumulativeStore" gives an empty
        // string, which is then stored under "luckyReserve".
        AppConfig2.showLuckyReserve = jsonObj.optBoolean("show");
        PreTemp.putString(this, "luckyReserve", jsonObj.optString("accumulativeStore"));
    }

    private void saveCityList(int code, final JSONObject jsonObj) {
        // parsing and writing the city list is done off the main thread
        new Thread(new Runnable() {

            @Override
            public void run() {
                // jsonObj is final so the worker thread can capture it. The "cityList" array is
                // turned into JsonCityBean objects and written to city.json under the "city" key.
                List<JsonCityBean> list = (List<JsonCityBean>) FaseJsonUtils.toJsonList(jsonObj.toString(), "cityList",
                        JsonCityBean.class);
                PreFile.writeList(context, "city.json",
                        "city", list);
            }
        }).start();
    }

    private void refreshLuckyTicket() {
        // For example, a count of 3 shows "3" with the lottery icon, and 0 shows the recharge
        // icon; coinButton's click uses the same test.
        luckyTicketNumber = LuckyCountDownModel.newInstance().getLuckTicketNumber();
        coinCountView.setText("" + luckyTicketNumber);
        if (luckyTicketNumber > 0) {
            coinButton.setImageResource(R.mipmap.my_lottery);
        } else {
            coinButton.setImageResource(R.mipmap.rechage_icon);
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {

    }


    /**
     * Type 0 shows the no-gift message and type 1 the package mail message; any other value leaves
     * the dialog title empty.
     */
    public void showMailWatchPopWindow(int type) {
        String message = "";
        if (type == 0) {
            message = UIUtils.getString(R.string.my_account_not_2_gift);
        } else if (type == 1) {
            message = UIUtils.getString(R.string.my_account_package_mail);
        }
        TipDialog dialog = null;
        // The dialog can be cancelled and has a single "got it" button, whose callbacks do
        // nothing.
        dialog = new TipDialog(this, UIUtils.getString(R.string.my_account_2_package_mail))
                .setBuilder(new TipDialog.Builder(this).setButtonStyle(TipDialog.DialogStyle.THREE)
                        .setCancelable(true)
                        .setOkText(UIUtils.getString(R.string.i_got_it))
                        .setTitle(message).setListener(new ConfirmCallback() {
                    @Override
                    public void onOk(String result, View view) {

                    }

                    @Override
                    public void onCancel(String result, View view) {
                    }
                }));
        dialog.display();
        // The free ticket click is recorded every time the dialog is shown, whichever message it
        // carries.
        StatisticsUtils.newInstance().clickFreeTicket(context);

    }
    /**
     * Because the subscription is sticky, the last LongHolder posted is delivered on the main
     * thread right after registration, even if it was posted before this page opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateDiamond(LongHolder diamond) {
        goldBalanceView.setText(MoneyUtil.turnToMoney(diamond.getValue()) + "");
        // The in-memory balance is set directly, so other readers of UserSession.balance see the
        // value from the event.
        UserSession.balance = diamond.getValue();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initExtras, so events stop reaching this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        // Glide memory is cleared only on the main thread and only when the activity is destroyed
        // without finishing, as Android does on a configuration change.
        if (Util.isOnMainThread() && !isFinishing()) {
            Glide.get(getApplicationContext())
                    .clearMemory();
            GlideUtils.clearMemoryAsync(getApplicationContext());
            GlideUtils.clearMemory(getApplicationContext());
        }
        // Pairs with registerFinishReceiver; the receiver is registered once in initExtras.
        unregisterReceiver(finishReceiver);
    }


    public void showAccountGuideInfo() {
        // The guide starts at step 21 and cannot be dismissed by back or by touching outside it.
        final GuideMainDialog guideDialog = new GuideMainDialog(this, 21);
        guideDialog.setCancelable(false);
        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.show();
        guideDialog.setListener(new GuideMainDialog.GuideMainListener() {
            @Override
            public void onGuideNext(int id) {
                // Once the page is finishing, step requests are ignored so the dialog is not
                // changed on a closing activity.
                if (isFinishing()) {
                    return;
                }
                // Each next step advances one stage, 21 to 22 up to 24 to 25; step 25 and any
                // other id have no following stage here.
                if (id == 21) {
                    guideDialog.setGuideType(22);
                }
                if (id == 22) {
                    guideDialog.setGuideType(23);
                }
                if (id == 23) {
                    guideDialog.setGuideType(24);
                }
                if (id == 24) {
                    guideDialog.setGuideType(25);
                }
            }

            @Override
            public void onGuideFinish(int id) {
                // Finishing the guide saves the flag true under key 2.
                PreferenceConfig.saveFlag(context, true, 2);
            }
        });

    }
}
