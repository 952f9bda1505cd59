/*
 * Shows the detail screen for one lucky-draw prize, built from three intent extras: a display
 * type, an APennyLuckyBean and a coin type. initViews reads the extras and binds the views, then
 * loads the HTML description, fills the product fields, starts a countdown to the lottery time and
 * listens for the "updateStoreList" broadcast. A tap on the one-draw or ten-draw option goes
 * either to the paid flow or to the ticket flow, depending on coinType. When the countdown ends,
 * or a ticket order succeeds, refreshGrandPrix fetches the prize again, replaces bean, sets type
 * to 1 and rebinds. bean, type and attendType are shared by all these steps, so they must be kept
 * consistent.
 */
package com.hi.pejvv.ui.aPennyLucky;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.ui.MainActivity;
import com.hi.game.R;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.callback.ConfirmCallback;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.model.parcela.APennyLuckyBean;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import com.hi.pejvv.ui.aPennyLucky.dialogs.LuckyCoinDialogs;
import com.hi.pejvv.ui.aPennyLucky.view.MailDialog;
import com.hi.pejvv.ui.home.floatwindow.FloatState;
import com.hi.pejvv.ui.recharge.PayTypeSelectorDialog;
import com.hi.pejvv.ui.recharge.help.OrderCallback;
import com.hi.pejvv.ui.recharge.help.RechargeCallback;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.ui.recharge.popup.PayRequest;
import com.hi.pejvv.util.BroadCastUtils;
import android.os.CountDownTimer;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.SpannableStringUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.QuaryGrandPrixParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.custom.HorseTextView;
import com.hi.pejvv.widget.dialog.TipDialog;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Detail screen whose layout depends on both coinType (paid or ticket) and the server's grand prix
 * status read from bean.
 */
public class LuckyProductDetaileActivity extends BaseActivity {
    ImageView productImage;
    HorseTextView productName;
    ImageView cupImage;
    TextView countDownText;
    TextView countDownLabel;
    ImageView joinImage;
    TextView pastTypeText;
    HorseTextView priceText;
    RelativeLayout timeLayout;//时间模板

    RelativeLayout mailDialogLayout;
    FrameLayout webViewContainer;

    ImageView mark01Image;
    HorseTextView aPennyText;
    RelativeLayout aPennyLayout;

    ImageView mark02Image;
    HorseTextView veryPennyText;
    RelativeLayout veryPennyLayout;
    TextView mailPromptText;
    View aPennyView01;
    View aPennyView02;
    /**
     * Created in code rather than taken from the layout; it is added to webViewContainer and must
     * be removed from it before destroy in onDestroy.
     */
    private WebView webView;
    private Context context;
    /**
     * Replaced wholesale by refreshGrandPrix, so other code should not hold on to the old
     * instance.
     */
    private APennyLuckyBean bean;
    /**
     * Null whenever no countdown is running; onFinish and onDestroy both reset it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Comes from the intent and is forced to 1 after a refresh; when it is 1, the label shows the
     * end text and the join image follows grandPrixStatus.
     */
    private int type;
    /**
     * 1 means one draw, 2 means ten draws, and 0 is set once the countdown finishes; bindProduct
     * copies it into bean because updateLayoutByState reads it from there.
     */
    private int attendType;
    private LuckyPennyType coinType;
    private LuckyCoinDialogs dialogHelper;

    @Override
    protected void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        this.context = this;
        // getExtras() must not be null or this line throws; a missing "type" extra reads as 0.
        this.type = this.getIntent().getExtras().getInt("type");
        this.bean = (APennyLuckyBean) this.getIntent().getExtras().getParcelable("modelBean");
        // The bean extra must be present here, because getAttendType is called before bindProduct
        // does its own null check.
        attendType = this.bean.getAttendType();
        coinType = LuckyPennyType.fromValue(this.getIntent().getExtras().getInt("LuckyCoinType"));

        // The title bar click callback is empty, so a tap on the title does nothing beyond what
        // setFinish itself does.
        this.setFinish(this.getString(R.string.a_penny_lucky_product_detaile), new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
            }
        });

        productImage = (ImageView) findViewById(R.id.luckyProductImage);
        productName = (HorseTextView) findViewById(R.id.luckyProductNmae);
        cupImage = (ImageView) findViewById(R.id.luckyCup);
        countDownText = (TextView) findViewById(R.id.luckyCountDown);
        countDownLabel = (TextView) findViewById(R.id.luckyCountDownText);
        joinImage = (ImageView) findViewById(R.id.luckyToJoin);
        pastTypeText = (TextView) findViewById(R.id.itemPastType);
        priceText = (HorseTextView) findViewById(R.id.luckyProductPrice);
        timeLayout = (RelativeLayout) findViewById(R.id.luckyTimeImageView);
        mailDialogLayout = (RelativeLayout) findViewById(R.id.luckyMaileDialog);
        webViewContainer = (FrameLayout) findViewById(R.id.luckyWebViewFramlayout);
        mark01Image = (ImageView) findViewById(R.id.luckyMark01);
        aPennyText = (HorseTextView) findViewById(R.id.luckyAPennyText);
        aPennyLayout = (RelativeLayout) findViewById(R.id.luckyAPennyView);
        mark02Image = (ImageView) findViewById(R.id.luckyMark02);
        veryPennyText = (HorseTextView) findViewById(R.id.luckyVeryPennyText);
        veryPennyLayout = (RelativeLayout) findViewById(R.id.luckyVeryPennyView);
        aPennyView01 = findViewById(R.id.luckyAPennyView01);
        aPennyView02 = findViewById(R.id.luckyAPennyView02);
        mailPromptText = (TextView) findViewById(R.id.luckyMailPrompt);
        dialogHelper = new LuckyCoinDialogs(this);

        // Order matters: initWebView needs context and webViewContainer, bindProduct needs the
        // option views and dialogHelper is ready, and startCountDown reads type and bean.
        initWebView();
        bindProduct();
        startCountDown();
        registerStoreReceiver();
    }

    /**
     * Registered once per screen and unregistered in onDestroy; a second registration without an
     * unregister would leak the receiver.
     */
    private void registerStoreReceiver() {
        IntentFilter countFilter = new IntentFilter();
        countFilter.addAction("updateStoreList");
        registerReceiver(storeReceiver, countFilter);
    }

    private BroadcastReceiver storeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the store list changes elsewhere, passes the same action on with extra type=1
            // and closes this screen.
            if (intent.getAction().equals("updateStoreList")) {
                BroadCastUtils.sendBoradCast(context, "updateStoreList", "type", 1);
                finish();
            }

        }
    };

    private void startCountDown() {
        if (type == 1) {
            countDownLabel.setText(R.string.a_penny_end);
        }

        // Milliseconds left until the lottery time. Only a positive value starts a timer; zero or
        // a negative value leaves the label alone and never triggers the end-of-countdown refresh.
        long countDownTime = TimeUtils.formatDistanceTime(bean.getLotteryCountdownTime());
        LogUtils.debug("luckyTime", "l:" + countDownTime);
        if (countDownTime > 0) {
            // Ticks once per second for the full remaining time.
            countDownTimer = new CountDownTimer(countDownTime, 1000) {
                @Override
                public void onFinish() {
                    // Resetting attendType here means the rebind that follows the refresh writes 0
                    // into the new bean.
                    attendType = 0;
                    LogUtils.debug("setLooterType", "倒计时结束:" + "");
                    // The refresh is asynchronous; the label and layout below change at once,
                    // before the server answers.
                    refreshGrandPrix();
                    countDownLabel.setText(R.string.a_penny_end);
                    updateLayoutByState(1);
                    // Cancels the timer that just finished, then nulls it so onDestroy skips it.
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // UTC is set below so the millisecond count is formatted as a duration; with
                    // an hours:minutes:seconds pattern, 3,723,000 ms shows 01:02:03, while a local
                    // offset would shift the hours.
                    SimpleDateFormat df = new SimpleDateFormat(UIUtils.getString(R.string.time_hh_mm_ss));//设置日期格式
                    df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String time = df.format(millisUntilFinished);
                    // Guards against a tick arriving with the label field cleared.
                    if (countDownLabel != null) {
                        countDownLabel.setText(time);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Runs from initViews and again after every successful refresh; a null bean leaves every view
     * as it was.
     */
    private void bindProduct() {
        if (this.bean != null) {
            // Pushes the local attendType into the bean first, because updateLayoutByState reads
            // the attend type from the bean.
            this.bean.setAttendType(attendType);
            GlideUtils.loadImage(this.context, this.bean.getCoverPic(), this.productImage,
                    R.drawable.shape_gray_rect);
            this.productName.setText(this.bean.getToyTitle());
            // Changes views only when grandPrixStatus is 1; for any other status the option
            // layouts keep their current visibility.
            updateLayoutByState(0);
            int commentStatus = this.bean.getCommentStatus();
            boolean isShowType = this.bean.isShowType();
            // Visible by default; it is hidden only when commentStatus is 0 and isShowType is
            // false. A status outside 0 to 2 keeps the previous text.
            pastTypeText.setVisibility(View.VISIBLE);

            if (commentStatus == 0) {
                this.pastTypeText.setText(R.string.a_penny_lucky_look_drying_list);
                if (!isShowType) {
                    pastTypeText.setVisibility(View.INVISIBLE);
                }
            } else if (commentStatus == 1) {
                this.pastTypeText.setText(R.string.drying_list_title);
            } else if (commentStatus == 2) {
                this.pastTypeText.setText(R.string.a_penny_lucky_prize_to_lootery_dray);
            }

            // In paid mode, the price line shows both the toy price and the one-draw amount;
            // otherwise it shows only the toy's worth.
            String priceStr = coinType == LuckyPennyType.LUCKY_APEENY ?
                    String.format(UIUtils.getString(R.string.a_penny_lucky_price), StringUtils.subZeroAndDot(this.bean.getToyPrice())
                            , StringUtils.subZeroAndDot(this.bean.getLuckyAmountOne())) :
                    String.format(UIUtils.getString(R.string.a_penny_lucky_worth_how), StringUtils.subZeroAndDot(this.bean.getToyPrice()));
            priceText.setText(priceStr);
            SpannableStringBuilder a_Penney, very_Penney;
            int markImageRes;

            // Paid mode shows the raw amount strings; ticket mode builds a centred span of a
            // prefix label and the formatted amount at 22sp.
            if (coinType == LuckyPennyType.LUCKY_APEENY) {
                a_Penney = new SpannableStringBuilder().append(bean.getLuckyAmountOne());
                very_Penney = new SpannableStringBuilder().append(bean.getLuckyAmountTen());
                markImageRes = R.mipmap.a_penny_lucky_money_mark;
                mailDialogLayout.setVisibility(View.VISIBLE);
                mailPromptText.setText(UIUtils.getString(R.string.a_penny_lucky_dialog_title));
            } else {
                String a_PennyStr = StringUtils.subZeroAndDot(bean.getLuckyAmountOne());
                a_Penney = new SpannableStringUtils().getSpannableTextCenter(UIUtils.getString(R.string.lucky_coin_prize_number02) + " ", a_PennyStr,
                        UIUtils.getDiments(R.dimen.value_22sp));

                String very_PennyStr = StringUtils.subZeroAndDot(bean.getLuckyAmountTen());
                very_Penney = new SpannableStringUtils().getSpannableTextCenter(UIUtils.getString(R.string.lucky_coin_prize_number02) + " ", very_PennyStr,
                        UIUtils.getDiments(R.dimen.value_22sp));
                markImageRes = R.mipmap.lucky_coin_apenny;
                mailDialogLayout.setVisibility(View.VISIBLE);
                String str = UIUtils.getString(R.string.a_penny_lucky_dialog_title);
                // Keeps only the first four characters of the title, so the string resource must
                // have at least four characters or this line throws.
                mailPromptText.setText(str.substring(0, 4));
            }


            mark01Image.setImageResource(markImageRes);
            mark02Image.setImageResource(markImageRes);
            aPennyText.setText(a_Penney);
            veryPennyText.setText(very_Penney);

            // The join image is set from the server status only after the lottery ended or a
            // refresh happened (type 1).
            if (type == 1) {
                setJoinStateImage(joinImage, bean.getGrandPrixStatus());
            }

        }
    }

    /**
     * Statuses 0 to 4 each map to one image; any other value leaves the current image unchanged
     * and is only logged.
     */
    private void setJoinStateImage(ImageView joinImage, int grandState) {
        if (grandState == 0) {
            joinImage.setImageResource(R.mipmap.a_penny_lucky_no_join);
        } else if (grandState == 1) {
            joinImage.setImageResource(R.mipmap.a_penny_lucky_to_join);
        } else if (grandState == 2) {
            joinImage.setImageResource(R.mipmap.a_penny_lucky_draw_a_lottery);
        } else if (grandState == 3) {
            joinImage.setImageResource(R.mipmap.a_penny_lucky_prize_in_lottery);
        } else if (grandState == 4) {
            joinImage.setImageResource(R.mipmap.a_penny_lucky_receive_the_award);
        }
        Log.i("update state", "grand state:" + grandState + "\tattend:" + bean.getAttendType());
    }

    /**
     * Queries the current prize by id. Only response code 1 replaces bean and rebinds; errors are
     * silently ignored, and the screen keeps its old data.
     */
    private void refreshGrandPrix() {
        QuaryGrandPrixParame parame = new QuaryGrandPrixParame();
        parame.setGrandPrixId(bean.getGrandPrixId());
        WawaApi.queryGrandPrixStatus(this, true, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject response) {
                if (code == 1) {
                    JSONObject jGrandPrix = response.optJSONObject("grandPrix");
                    // If the response lacks a "grandPrix" object, optJSONObject returns null and
                    // this call throws inside the callback.
                    APennyLuckyBean bean2 = (APennyLuckyBean) FaseJsonUtils.toJSONBean(jGrandPrix.toString(), APennyLuckyBean.class);
                    bean = bean2;
                    // Switching to type 1 makes bindProduct set the join image from the new
                    // grandPrixStatus.
                    type = 1;
                    bindProduct();
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    /**
     * Builds the WebView that renders the prize's HTML description inside webViewContainer.
     */
    private void initWebView() {
        this.webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        //允许JS脚本操作
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //这句代码为关闭缓存
        //是否支持缩放
        settings.setSupportZoom(false);
        //是否支持通过手势触发缩放
        settings.setBuiltInZoomControls(false);
        //是否显示缩放的按钮
        settings.setDisplayZoomControls(false);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Picks the default zoom by screen density: 240, 320 and 213 dpi use FAR, 120 uses CLOSE,
        // and 160 and any other value, such as 480, use MEDIUM.
        int mDensityDpi = metrics.densityDpi;

        //设置显示一般缩放比例
        if (mDensityDpi == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensityDpi == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensityDpi == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensityDpi == 320) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensityDpi == 213) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // A wide viewport with overview mode fits the page to the container width, with no user
        // zoom allowed.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        webViewContainer.addView(webView);

        // Loads the description only when it is non-empty; the charset goes in the MIME type
        // because the encoding argument is null.
        if (bean != null && !TextUtils.isEmpty(bean.getDescriptions())) {
            Log.e("detaileproduct", "descrip:" + bean.getDescriptions());
            webView.loadData(bean.getDescriptions(), "text/html;charset=UTF-8", null);
        }

    }

    @Override
    protected void processLogics(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initListener() {
        // These views send their clicks to this activity, and onClickNew handles them by view id.
        this.pastTypeText.setOnClickListener(this);
        this.aPennyLayout.setOnClickListener(this);
        this.veryPennyLayout.setOnClickListener(this);
        this.mailDialogLayout.setOnClickListener(this);
    }

    @Override
    public void onClickNew(View view) {
        super.onClickNew(view);
        switch (view.getId()) {
            case R.id.itemPastType:
                openDryingList();
                break;
            case R.id.luckyAPennyView://抽一次
                // Starts a draw only while grandPrixStatus is 0; a tap at any other status is
                // ignored.
                if (bean.getGrandPrixStatus() == 0) {
                    onJoinLottery(1);
                }
                break;
            case R.id.luckyVeryPennyView://抽十次
                if (bean.getGrandPrixStatus() == 0) {
                    onJoinLottery(2);
                }
                break;
            case R.id.luckyMaileDialog://规则
                this.showRulesDialog();
                break;
        }
    }

    /**
     * Records the chosen draw count before routing, so a later rebind shows the matching option.
     */
    public void onJoinLottery(int joinType) {
        attendType = joinType;
        if (coinType == LuckyPennyType.LUCKY_APEENY) {
            payAPenny(joinType);
        } else {
            joinLuckyCoin(joinType);
        }
    }

    //预约  抽奖券
    private void joinLuckyCoin(final int joinType) {
        try {
            //获取券
            int luckTicketNumber = LuckyCountDownModel.newInstance().getLuckTicketNumber();
            boolean isLuckyTick = false;
            SpannableStringBuilder dialogStr;
            APennyLuckyBean bean = this.bean;
            if (joinType == 2) {
                String subAmount = StringUtils.subZeroAndDot(bean.getLuckyAmountTen());
                String showAmount = UIUtils.getString(R.string.lucky_coin_prize_number02) + " ";
                dialogStr = new SpannableStringUtils().getSpannableTextCenter(showAmount, subAmount, UIUtils.getDiments(R.dimen.value_12sp));
                String amountTen = bean.getLuckyAmountTen();
                // Decimal amounts are truncated, so "9.9" needs only 9 tickets. A non-numeric
                // amount throws NumberFormatException, which the catch below swallows, and then no
                // dialog appears at all.
                int reserveAmount = amountTen.contains(".") ? (int) (Double.parseDouble(amountTen)) : Integer.parseInt(amountTen);
                if (luckTicketNumber >= reserveAmount) {
                    isLuckyTick = true;
                }
            } else {
                String subAmount = StringUtils.subZeroAndDot(bean.getLuckyAmountOne());
                String showAmount = UIUtils.getString(R.string.lucky_coin_prize_number02) + " ";
                dialogStr = new SpannableStringUtils().getSpannableTextCenter(showAmount, subAmount, UIUtils.getDiments(R.dimen.value_12sp));
                String amountOne = bean.getLuckyAmountOne();
                int reserveAmount = amountOne.contains(".") ? (int) (Double.parseDouble(amountOne)) : Integer.parseInt(amountOne);
                if (luckTicketNumber >= reserveAmount) {
                    isLuckyTick = true;
                }
            }

            // Submits only after the user confirms; cancel does nothing, and attendType keeps the
            // value set in onJoinLottery.
            if (isLuckyTick) {
                dialogHelper.showCoinConfirmDialog(dialogStr, new ConfirmCallback() {
                    @Override
                    public void onOk(String code, View view) {
                        submitLuckyCoin(joinType);
                    }

                    @Override
                    public void onCancel(String code, View view) {

                    }
                });
            } else {
                dialogHelper.showNotEnoughDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //确认预约
    private void submitLuckyCoin(int joinType) {
        try {
            APennyLuckyBean bean = this.bean;
            if (bean != null) {
                bean.setLooterType(joinType);
                PayRequest<APennyLuckyBean> request = new PayRequest<>(this, bean, RechargeSource.LUCKY_COIN);
                request.setPayCallback(new OrderCallback() {
                    @Override
                    public void onOrderSuccess(int code, JSONObject data) {
                        dialogHelper.showWaitingDialog();
                        // optInt yields 0 when the key is absent, so the stored ticket count would
                        // become 0.
                        int luckyCoin = data.optInt("luckTicketNumber");
                        LuckyCountDownModel.newInstance().setLuckTicketNumber(context, luckyCoin);
                        FloatShowUtils.newInstance().showLuckyCoinReserve(context, FloatState.UPDATE);
                        // Re-fetches the prize so the screen reflects the new status after the
                        // reservation.
                        refreshGrandPrix();
                    }

                    @Override
                    public void onOrderResponse(int code, String message, JSONObject data) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //支付
    private void payAPenny(int joinType) {
        try {
            APennyLuckyBean bean = this.bean;
            if (bean != null) {
                bean.setLooterType(joinType);
                PayTypeSelectorDialog selectorDialog = new PayTypeSelectorDialog(this, bean,
                        RechargeSource.A_PENNY_LUCKY);
                selectorDialog.setPayResultListener(new RechargeCallback() {
                    @Override
                    public void onPayComplete(PayCompleteModel cmodel, int code) {
                        // Result codes: 1 shows the success dialog, 50009 the waiting dialog, -2
                        // does nothing and 50010 shows a toast; any other code is ignored.
                        if (code == 1) {
                            showResultDialog(LuckyProductDetaileActivity.this.getString(R.string.a_penny_lucky_rechage_sueccess), "1");
                        } else if (code == 50009) {
                            showResultDialog(LuckyProductDetaileActivity.this.getString(R.string.a_penny_lucky_rechage_wait), "2");
                        } else if (code == -2) {
                        } else if (code == 50010) {
                            UIUtils.showToast(UIUtils.getString(R.string.store_payment_error));
                        }

                    }

                    @Override
                    public void onRechargeListLoaded(PReChargeOutModel outModel) {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onMessage(String msg) {

                    }
                });
                selectorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type string is handed to the dialog as its text. When the OK callback reports code "1",
     * other screens are told to refresh the store list and this screen closes.
     */
    private void showResultDialog(String title, final String type) {
        new TipDialog(this, title).setBuilder(new TipDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)
                .setButtonStyle(TipDialog.DialogStyle.THREE)
                .setText(type)
                .setListener(new ConfirmCallback() {
                    @Override
                    public void onOk(String code, View view) {
                        if (code.equals("1")) {
                            BroadCastUtils.sendBoradCast(context, "updateStoreList", "type", 1);
                            finish();
                        }
                    }

                    @Override
                    public void onCancel(String code, View view) {

                    }
                })).display();
    }


    private void showRulesDialog() {
        // The coin-ticket mode opens the rules dialog in state 2; every other coin type uses state
        // 0.
        int state = coinType == LuckyPennyType.LUCKY_COIN ? 2 : 0;
        new MailDialog(context, state).show();
    }

    /**
     * The parameter type shadows the field of the same name. Mode 0 acts only when grandPrixStatus
     * is 1: attend type 1 shows only the one-draw option, 2 shows only the ten-draw option, and
     * any other value hides the two divider views but leaves both options as they were. Mode 1
     * shows both options and the draw image.
     */
    private void updateLayoutByState(int type) {
        Log.i("setLooterType", "type:" + type + "\tmdata:" + bean.toString());
        if (type == 0 && bean.getGrandPrixStatus() == 1) {//参与
            joinImage.setVisibility(View.VISIBLE);
            joinImage.setImageResource(R.mipmap.a_penny_lucky_to_join);

            aPennyView01.setVisibility(View.VISIBLE);
            aPennyView02.setVisibility(View.VISIBLE);

            if (this.bean.getAttendType() == 1) {
                veryPennyLayout.setVisibility(View.GONE);
                aPennyLayout.setVisibility(View.VISIBLE);
            } else if (this.bean.getAttendType() == 2) {
                veryPennyLayout.setVisibility(View.VISIBLE);
                aPennyLayout.setVisibility(View.GONE);
            } else {
                aPennyView01.setVisibility(View.GONE);
                aPennyView02.setVisibility(View.GONE);
            }
        } else if (type == 1) {//抽奖
            joinImage.setVisibility(View.VISIBLE);
            aPennyView01.setVisibility(View.GONE);
            aPennyView02.setVisibility(View.GONE);
            veryPennyLayout.setVisibility(View.VISIBLE);
            aPennyLayout.setVisibility(View.VISIBLE);
            joinImage.setImageResource(R.mipmap.a_penny_lucky_draw_a_lottery);
        }
    }

    /**
     * Each time the screen is visible, shows the deposit balance in paid mode; in ticket mode it
     * shows the reserve widget, or hides it while MainActivity.flagAn is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (coinType == LuckyPennyType.LUCKY_APEENY) {
            FloatShowUtils.newInstance().showDepositBalance(this);
        } else {
            if (MainActivity.flagAn) {
                FloatShowUtils.newInstance().showLuckyCoinReserve(this, FloatState.HIND);
            } else {
                FloatShowUtils.newInstance().showLuckyCoinReserve(this, FloatState.SHOW);
            }
        }
    }

    /**
     * Hides the floating widget that onResume showed, so it does not linger over other screens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (coinType == LuckyPennyType.LUCKY_APEENY) {
            FloatShowUtils.newInstance().hindDepositBalance();
        } else {
            FloatShowUtils.newInstance().showLuckyCoinReserve(this, FloatState.HIND);
        }
    }

    /**
     * Comment statuses 0 and 1 both open the drying list for this toy, 2 opens mail confirmation
     * with the bean, and any other value does nothing.
     */
    private void openDryingList() {
        int a_pennyType = bean.getCommentStatus();

        if (a_pennyType == 0) {
            GoActivity.newInstance().goDryingList(context, 2, "" + bean.getToyId());
        } else if (a_pennyType == 1) {
            GoActivity.newInstance().goDryingList(context, 2, "" + bean.getToyId());
        } else if (a_pennyType == 2) {
            GoActivity.newInstance().goMailConfirm(context, 2, bean, 1);
        }
    }

    /**
     * Cancels the timer so no tick touches views after destroy, then detaches the WebView before
     * destroying it and drops the receiver registered in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (webViewContainer != null) {
            webViewContainer.removeView(webView);
        }
        unregisterReceiver(storeReceiver);
        webView.destroy();
        webView = null;
    }

    @Override
    public int getContentView() {
        return R.layout.act_lucky_product_detaile;
    }

}
