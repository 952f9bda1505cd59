/*
 * Drives a recharge purchase from the choice of pay method through order creation, payment and
 * server-side confirmation. One of the init methods stores the context, recharge mode, source and
 * listener, then calls initPayServices, which sets up the Alipay PayTask, the WeChat API and a
 * broadcast receiver for WeChat results; release unregisters that receiver and drops references.
 * startPay maps payType to payTypeCode and asks the server for an order, with this object as the
 * callback. onSuccess routes the reply through dispatchPayResponse to a WeChat H5 web page, an
 * Alipay payV2 call on a worker thread, or the Huawei parser. Alipay results return through
 * payHandler and WeChat results through MyWXPayReceiver; both call showPayResultDialog, which
 * waits and then either claims the time-limited giveaway or queries the order, ending in
 * onPayComplete.
 */
package com.hi.pejvv.ui.recharge.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.AppConstants;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.model.HWPayModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.model.ZFBPayResultModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PWXPayModel;
import com.hi.pejvv.model.recharge.PZFBPayModel;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.recharge.RechargeSuccessDialog;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.ui.recharge.popup.WaitDialog;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.RechageGiveAway;
import com.hi.pejvv.volley.bean.RechargeHwOrderParame;
import com.hi.pejvv.volley.bean.RechargeOrderParame;
import com.hi.pejvv.volley.bean.RechargeQueryParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestPay extends RechargeBase implements View.OnClickListener, ResponseCallback {
    /**
     * These strings are stored in payType and sent to the server as the payment type; the rest of
     * the class compares against identical literals rather than these constants, so editing a
     * constant here does not change those comparisons.
     */
    public static final String ALIPAY_TYPE = "ALIPAY";
    public static final String HUAWEI_TYPE = "HUAWEI";
    public static final String TAG = "RequestPay";
    public static final String WECHAT_H5_TYPE = "ANDROID_WE_CHAT_H5";
    /**
     * Codes accepted by playSound: 1201 selects the pay music and 1202 the success music; any
     * other value plays nothing.
     */
    private static final int PAY_MUSIC_CODE = 1201;
    private static final int PAY_SUCCESS_CODE = 1202;
    private MediaPlayer mediaPlayer;
    private SoundPool soundPool;
    private Context context;
    private RechagePayListener payListener;
    private String fromPage;
    private String orderId;
    private PReChargeModel rechargeModel;
    private HWPayModel hwPayModel;
    private PayTask payTask;
    private IWXAPI wxApi;
    private MyWXPayReceiver wxReceiver;
    private PWXPayModel pwxPayModel;
    /**
     * When true, each result check also requests the mail ticket count right after sending its own
     * request.
     */
    private boolean autoCheck;
    /**
     * Created by initDialogHelper; showPopupPay and showDialogPay do nothing until it exists.
     */
    private RechargeResultHandler dialogHelper;
    /**
     * Varargs from initPay; recharge mode 2 reads element 0, so that mode needs at least one
     * argument.
     */
    private String[] extraArgs;
    /**
     * 1 is WeChat H5, 2 Alipay, 3 Huawei and -1 unset; dispatchPayResponse chooses the parser by
     * this code, not by payType, so the two have to be kept in step.
     */
    private int payTypeCode = -1;
    /**
     * Indexed 0 WeChat, 1 Alipay, 2 Huawei, the same order as payButtons; selectPayButton relies
     * on all three arrays sharing that length and order.
     */
    private int[] selectedIcons = {R.mipmap.recharge_new_weixin_select, R.mipmap.recharge_new_ali_select, R.mipmap.recharge_new_hw_sel};
    private int[] normalIcons = {R.mipmap.recharge_new_weixin_nor, R.mipmap.recharge_new_ali_nor, R.mipmap.recharge_new_hw_nor};
    /**
     * Null until initPayButtons or initPay runs, so selectPayButton called earlier throws a
     * NullPointerException.
     */
    private ImageView[] payButtons = null;
    /**
     * A no-argument Handler binds to the looper of the thread that creates this object, so the
     * result map that the Alipay worker thread posts is handled back on that thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ZFBPayResultModel payResult = new ZFBPayResultModel((Map) message.obj);
            payResult.getResult();
            // Status "9000" broadcasts a diamond refresh and starts the server check with the
            // stored orderId; "6001" reports -2 to the listener and shows the cancel toast; any
            // other status only shows the error toast.
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                MainActivity.sendBroad(UIUtils.getContext(), 0, "updateDiamond");
                RequestPay.this.showPayResultDialog("ALIPAY", RequestPay.this.orderId);
                RechagePayListener rechagePayListener = RequestPay.this.payListener;
            } else if (TextUtils.equals(resultStatus, "6001")) {
                if (RequestPay.this.payListener != null) {
                    RequestPay.this.payListener.payResule(new PayCompleteModel(), -2);
                }
                UIUtils.showToast(R.string.common_recharge_ali_cancel);
            } else {
                UIUtils.showToast(R.string.common_recharge_ali_wrong);
            }
        }
    };
    /**
     * Selects the playback back end: true uses the shared soundPool, false creates a MediaPlayer
     * for each call; stopSound checks the same flag.
     */
    private boolean useSoundPool = true;
    /**
     * Stays -1 until SoundPool.load returns an id; stopSound skips the stop while it is -1.
     */
    private int soundId = -1;
    /**
     * Full volume on both channels, passed to SoundPool.play.
     */
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;

    public String getPayType() {
        return this.payType;
    }

    public String getOrderId() {
        return this.orderId;
    }

    /**
     * Binds the three icons and picks the default method. Huawei builds show only the Huawei icon;
     * otherwise WeChat is shown when enabled, and Alipay is chosen when it is preferred or when
     * WeChat is off. Unlike initPay, clicks go to the caller's listener and no pay services are
     * started.
     */
    public void initPayButtons(Activity activity, View view, View.OnClickListener onClickListener) {
        ImageView huaWeiButton = (ImageView) view.findViewById(R.id.rechargeHuaWei);
        ImageView weiXinButton = (ImageView) view.findViewById(R.id.rechargeWeiXin);
        ImageView aliButton = (ImageView) view.findViewById(R.id.rechargeALi);
        // Order must match selectedIcons and normalIcons: 0 WeChat, 1 Alipay, 2 Huawei.
        this.payButtons = new ImageView[]{weiXinButton, aliButton, huaWeiButton};
        if (ManifestUtil.isHuaWei()) {
            this.payButtons[2].setVisibility(View.VISIBLE);
            this.payButtons[1].setVisibility(View.GONE);
            this.payButtons[0].setVisibility(View.GONE);
            this.payType = "HUAWEI";
            selectPayButton(2);
        } else {
            this.payButtons[2].setVisibility(View.GONE);
            if (AppConfig2.weChatPayEnabled) {
                this.payButtons[0].setVisibility(View.VISIBLE);
                // WeChat is set first and then replaced when Alipay is preferred; for example,
                // with both flags true the result is payType "ALIPAY" and the icon at index 1
                // highlighted.
                this.payType = "ANDROID_WE_CHAT_H5";
                if (AppConfig2.aliPayPreferred) {
                    this.payType = "ALIPAY";
                    selectPayButton(1);
                } else {
                    selectPayButton(0);
                }
            } else {
                this.payButtons[0].setVisibility(View.GONE);
                this.payType = "ALIPAY";
                selectPayButton(1);
            }
        }
        for (int i = 0; i < this.payButtons.length; i++) {
            this.payButtons[i].setOnClickListener(onClickListener);
        }
    }

    /**
     * Full setup for a screen that owns the pay buttons. It stores state, starts pay services
     * (which registers the receiver), chooses the default method, routes clicks to this class's
     * onClick, then builds dialogHelper and sends the mode-specific recharge request. payTypeCode
     * is left unchanged here; startPay sets it later.
     */
    public void initPay(Context context, int rechargeMode, View view, RechargeSource fromType, String fromPage, RechagePayListener payListener, String... extraArgs) {
        this.context = context;
        this.rechargeMode = rechargeMode;
        this.fromType = fromType;
        this.fromPage = fromPage;
        this.payListener = payListener;
        this.extraArgs = extraArgs;
        this.payType = getPayType();
        initPayServices();
        ImageView huaWeiButton = (ImageView) view.findViewById(R.id.rechargeHuaWei);
        ImageView weiXinButton = (ImageView) view.findViewById(R.id.rechargeWeiXin);
        ImageView aliButton = (ImageView) view.findViewById(R.id.rechargeALi);
        this.payButtons = new ImageView[]{weiXinButton, aliButton, huaWeiButton};
        // The non-Huawei branches below overwrite this value; the Huawei branch changes only the
        // visible and highlighted icons.
        this.payType = "ANDROID_WE_CHAT_H5";
        if (ManifestUtil.isHuaWei()) {
            this.payButtons[2].setVisibility(View.VISIBLE);
            this.payButtons[1].setVisibility(View.GONE);
            this.payButtons[0].setVisibility(View.GONE);
            selectPayButton(2);
        } else {
            this.payButtons[2].setVisibility(View.GONE);
            if (AppConfig2.weChatPayEnabled) {
                this.payButtons[0].setVisibility(View.VISIBLE);
                if (AppConfig2.aliPayPreferred) {
                    this.payType = "ALIPAY";
                    selectPayButton(1);
                } else {
                    this.payType = "ANDROID_WE_CHAT_H5";
                    selectPayButton(0);
                }
            } else {
                this.payButtons[0].setVisibility(View.GONE);
                this.payType = "ALIPAY";
                selectPayButton(1);
            }
        }
        for (int i = 0; i < this.payButtons.length; i++) {
            this.payButtons[i].setOnClickListener(this);
        }
        // Has to run after payListener and extraArgs are stored, because the helper receives the
        // listener and mode 2 reads extraArgs[0].
        initDialogHelper();
    }

    /**
     * WeChat is checked through the WeChat SDK, so wxApi must already exist, which means
     * initPayServices has run. Alipay counts as installed when some activity resolves the alipays
     * scheme URI. Any other type returns false.
     */
    private boolean isPayAppInstalled(String payType) {
        boolean installed = false;
        if ("ANDROID_WE_CHAT_H5".equals(payType)) {
            installed = this.wxApi.isWXAppInstalled();
            LogUtils.debug("RequestPay", "微信是否安装 is " + installed);
        } else if ("ALIPAY".equals(payType)) {
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            if (new Intent("android.intent.action.VIEW", uri).resolveActivity(this.context.getPackageManager()) != null) {
                installed = true;
            }
        }
        return installed;
    }

    /**
     * Sets both values without touching the icons; the caller has to pass a code that matches the
     * type string.
     */
    public void setPayType(String payType, int payTypeCode) {
        this.payType = payType;
        this.payTypeCode = payTypeCode;
    }

    /**
     * Codes are 1-based and button indexes 0-based, so code 2 (Alipay) highlights index 1; a code
     * outside 1 to 3 throws an ArrayIndexOutOfBoundsException.
     */
    public void setPayTypeAndSelect(String payType, int payTypeCode) {
        this.payType = payType;
        this.payTypeCode = payTypeCode;
        selectPayButton(payTypeCode - 1);
    }

    /**
     * Resets every icon to its normal image and then marks one; index must be 0, 1 or 2.
     */
    public void selectPayButton(int index) {
        for (int i = 0; i < this.payButtons.length; i++) {
            this.payButtons[i].setImageResource(this.normalIcons[i]);
        }
        this.payButtons[index].setImageResource(this.selectedIcons[index]);
    }

    /**
     * Setup for callers without pay buttons. It maps code 1, 2 or 3 to the type string, leaving
     * payType unchanged for any other code, and starts pay services. No dialogHelper is created
     * here.
     */
    public void initPayByCode(Context context, int payTypeCode, int rechargeMode, RechargeSource fromType, String fromPage, RechagePayListener payListener) {
        this.context = context;
        this.payTypeCode = payTypeCode;
        this.rechargeMode = rechargeMode;
        this.fromType = fromType;
        if (payTypeCode == 1) {
            this.payType = "ANDROID_WE_CHAT_H5";
        } else if (payTypeCode == 2) {
            this.payType = "ALIPAY";
        } else if (payTypeCode == 3) {
            this.payType = "HUAWEI";
        }
        this.fromPage = fromPage;
        // A listener set by an earlier init call is kept in preference to the one passed in.
        if (this.payListener == null) {
            this.payListener = payListener;
        }
        initPayServices();
    }

    /**
     * Reverse of initPayByCode: an unknown type leaves payTypeCode at its previous value, and a
     * null payType throws on equals.
     */
    public void initPayByType(Context context, String payType, int rechargeMode, RechargeSource fromType, String fromPage, RechagePayListener payListener) {
        this.context = context;
        this.rechargeMode = rechargeMode;
        this.fromType = fromType;
        this.payType = payType;
        if (payType.equals("ANDROID_WE_CHAT_H5")) {
            this.payTypeCode = 1;
        } else if (payType.equals("ALIPAY")) {
            this.payTypeCode = 2;
        } else if (payType.equals("HUAWEI")) {
            this.payTypeCode = 3;
        }
        this.fromPage = fromPage;
        if (this.payListener == null) {
            this.payListener = payListener;
        }
        initPayServices();
    }

    /**
     * Each service is created at most once per instance, so repeated init calls reuse it. The
     * context is cast to Activity, so every init path needs an Activity context.
     */
    private void initPayServices() {
        Activity activity = (Activity) this.context;
        if (this.payTask == null) {
            this.payTask = new PayTask(activity);
        }
        if (this.wxApi == null) {
            this.wxApi = WXAPIFactory.createWXAPI(activity, null);
            this.wxApi.registerApp(AppConfig2.wechatAppId);
        }
        if (this.wxReceiver == null) {
            this.wxReceiver = new MyWXPayReceiver();
            registerPayReceiver();
            // The pay music plays only on the first call, together with registration of the
            // receiver.
            playSound(1201);
        }
    }

    /**
     * On API 33 and later the receiver is registered as not exported; on older versions only
     * senders holding the app's internal broadcast permission can reach it.
     */
    private void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.wxPayReceiverAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(this.wxReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(this.wxReceiver, intentFilter, AppConstants.internalBroadcastPermission, null);
        }
    }

    /**
     * Hands a popup-based result to the helper; without a helper the call has no effect.
     */
    public void showPopupPay(PopupWindow popupWindow, Context context, PayCompleteModel payCompleteModel, RechargeSuccessDialog.ConfirmListener confirmListener, RechagePayListener rechagePayListener) {
        if (this.dialogHelper != null) {
            this.dialogHelper.handlePopupPayReturn(popupWindow, context, payCompleteModel, confirmListener, rechagePayListener);
        }
    }

    /**
     * Same as showPopupPay but for a Dialog host.
     */
    public void showDialogPay(Dialog dialog, Context context, PayCompleteModel payCompleteModel, RechargeSuccessDialog.ConfirmListener confirmListener, RechagePayListener rechagePayListener) {
        if (this.dialogHelper != null) {
            this.dialogHelper.handleDialogPayReturn(dialog, context, payCompleteModel, confirmListener, rechagePayListener);
        }
    }

    /**
     * Replaces any earlier helper. Mode 2 sends a lottery recharge request with extraArgs[0];
     * every other mode sends the cheapen recharge request carrying the mode value.
     */
    public void initDialogHelper() {
        this.dialogHelper = new RechargeResultHandler(this.payListener, this);
        if (this.rechargeMode == 2) {
            this.dialogHelper.sendLotteryRecharge(this.context, this.extraArgs[0]);
        } else {
            this.dialogHelper.sendCheapenRecharge(this.context, this.rechargeMode);
        }
    }

    /**
     * Same as initDialogHelper but with an explicit listener instead of the stored payListener.
     */
    public void initDialogHelperWithListener(RechagePayListener rechagePayListener) {
        this.dialogHelper = new RechargeResultHandler(rechagePayListener, this);
        if (this.rechargeMode == 2) {
            this.dialogHelper.sendLotteryRecharge(this.context, this.extraArgs[0]);
        } else {
            this.dialogHelper.sendCheapenRecharge(this.context, this.rechargeMode);
        }
    }

    public void setRechargeModel(PReChargeModel pReChargeModel) {
        this.rechargeModel = pReChargeModel;
    }

    public void setRechargeMode(int rechargeMode) {
        this.rechargeMode = rechargeMode;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Chooses the handler by payTypeCode as set by startPay or an init method; with -1 or any
     * other code the response is only logged. Huawei receives the JSON as a string.
     */
    public void dispatchPayResponse(JSONObject json) {
        LogUtils.info(TAG, "支付js:" + json.toString());
        if (this.payTypeCode == 1) {
            handleWeChatResponse(json);
        } else if (this.payTypeCode == 2) {
            handleAlipayResponse(json);
        } else if (this.payTypeCode == 3) {
            handleHuaweiPayJson(json.toString());
        }
    }

    /**
     * Reads payResponse.mwebUrl and opens it in an in-app web view with request code 100; the
     * payment outcome arrives later as a broadcast handled by MyWXPayReceiver.
     */
    public void handleWeChatResponse(JSONObject json) {
        String webUrl = json.optJSONObject("payResponse").optString("mwebUrl");
        Log.i("payTypeOrderInfo", this.payTypeCode + "\t" + this.payType + "\tweburl:" + webUrl);
        GoActivity.newInstance().goWebView(this.context, "微信支付", webUrl, 100);
    }

    /**
     * orderId is taken from the top-level orderId field, or from the parsed model's payodid when
     * that field is empty, and is stored so payHandler can verify it later. payV2 blocks until the
     * Alipay flow ends, so it runs on a new thread and posts its result map to payHandler. A parse
     * failure shows the Alipay error toast.
     */
    public void handleAlipayResponse(JSONObject json) {
        try {
            this.orderId = json.has("orderId") ? json.getString("orderId") : null;
            PZFBPayModel payModel = PZFBPayModel.parseWXPay(json);
            String currentOrderId = this.orderId;
            if (TextUtils.isEmpty(this.orderId)) {
                currentOrderId = payModel.getPayodid();
                this.orderId = currentOrderId;
            }
            final String orderInfo = payModel.getOrderInfo();
            LogUtils.info(TAG, "zhf==_orderId==" + currentOrderId + "==orderInfo==" + orderInfo);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> payResult = RequestPay.this.payTask.payV2(orderInfo, true);
                    // payHandler is null after release, in which case the result is dropped.
                    if (RequestPay.this.payHandler != null) {
                        Message message = new Message();
                        message.obj = payResult;
                        RequestPay.this.payHandler.sendMessage(message);
                    }
                }
            }).start();
        } catch (Exception e) {
            UIUtils.showToast(R.string.common_recharge_ali_wrong);
        }
    }

    /**
     * Only the channel named huaweiLY in the UMENG_CHANNEL manifest meta-data qualifies; for any
     * other value it returns false and requests nothing. On a match it switches to Huawei with
     * code 3 before requesting.
     */
    public boolean checkHuaweiChannel(String infoId, String price) {
        String appMetaDataChannelName = ManifestUtil.getAppMetaDataChannelName(this.context, "UMENG_CHANNEL");
        if (TextUtils.isEmpty(appMetaDataChannelName) || !appMetaDataChannelName.equals("huaweiLY")) {
            return false;
        }
        this.payType = "HUAWEI";
        this.payTypeCode = 3;
        requestOrderByType("" + infoId, this.payType, price);
        return true;
    }

    /**
     * The price is formatted to two decimals, so "6" becomes "6.00"; a non-numeric price throws a
     * NumberFormatException from parseDouble.
     */
    private void requestHuaweiOrder(String infoId, String paymentType, String price) {
        RechargeHwOrderParame rechargeHwOrderParame = new RechargeHwOrderParame();
        rechargeHwOrderParame.setInfoId(infoId);
        rechargeHwOrderParame.setPaymentType(paymentType);
        buildHuaweiPayParams(String.format("%.2f", Double.valueOf(Double.parseDouble(price))), UIUtils.getString(R.string.common_recharge_value_filled_drilling), UIUtils.getString(R.string.common_recharge_value_filled_drilling), "requestId", "url");
        WawaApi.createHwRechargeOrder(this.context, rechargeHwOrderParame, true, this);
    }

    /**
     * Parses the order reply into hwPayModel, which keeps it on the instance; the parameter map
     * built from it is local to this call.
     */
    public void handleHuaweiPayJson(String json) {
        this.hwPayModel = HWPayModel.parseHWPay(json);
        Map<String, String> params = buildHuaweiPayParams(this.hwPayModel.getAmount(), this.hwPayModel.getProductName(), this.hwPayModel.getProductDesc(), this.hwPayModel.getPayodid(), this.hwPayModel.getUrl());
    }

    private Map<String, String> buildHuaweiPayParams(String amount, String productName, String productDesc, String requestId, String url) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.clear();
        return hashMap;
    }

    /**
     * WeChat and every other non-Huawei type send the same time-limited order request with this
     * object as the callback, so the reply arrives in onSuccess. For Huawei a separate parameter
     * object is filled and the price is formatted to two decimals.
     */
    private void requestOrderByType(String infoId, String paymentType, String price) {
        Log.i("payTypeOrderInfo", "payment:" + paymentType + "\tpayType:ANDROID_WE_CHAT_H5");
        if (paymentType.equals("ANDROID_WE_CHAT_H5")) {
            RechargeOrderParame rechargeOrderParame = new RechargeOrderParame();
            rechargeOrderParame.setInfoId(infoId);
            rechargeOrderParame.setPaymentType(paymentType);
            WawaApi.createRechargeOrderLimited(this.context, this.rechargeMode, rechargeOrderParame, true, this);
        } else if (!paymentType.equals("HUAWEI")) {
            RechargeOrderParame rechargeOrderParame = new RechargeOrderParame();
            rechargeOrderParame.setInfoId(infoId);
            rechargeOrderParame.setPaymentType(paymentType);
            WawaApi.createRechargeOrderLimited(this.context, this.rechargeMode, rechargeOrderParame, true, this);
        } else {
            RechargeHwOrderParame rechargeHwOrderParame = new RechargeHwOrderParame();
            rechargeHwOrderParame.setInfoId(infoId);
            rechargeHwOrderParame.setPaymentType(paymentType);
            buildHuaweiPayParams(String.format("%.2f", Double.valueOf(Double.parseDouble(price))), UIUtils.getString(R.string.common_recharge_value_filled_drilling), UIUtils.getString(R.string.common_recharge_value_filled_drilling), "requestId", "url");
        }
    }

    /**
     * Posts after 50 ms on the calling thread's looper and shows a WaitDialog. The server is asked
     * only once the dialog finishes: time-limited purchases go through requestRechargeGiveAway,
     * all others through queryPayResult. The payment type and order id are captured when this
     * method is called.
     */
    public void showPayResultDialog(final String paymentType, final String payOrderId) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WaitDialog waitDialog = new WaitDialog(RequestPay.this.context);
                waitDialog.setOnFinishListener(new WaitDialog.WaitFinishListener() {
                    @Override
                    public void onWaitFinished() {
                        if (RequestPay.this.timeLimited) {
                            RequestPay.this.requestRechargeGiveAway(paymentType, payOrderId);
                        } else {
                            RequestPay.this.queryPayResult(paymentType, payOrderId);
                        }
                    }
                });
                waitDialog.show();
            }
        }, 50L);
    }

    private void requestRechargeGiveAway(String paymentType, String payOrderId) {
        RechageGiveAway rechageGiveAway = new RechageGiveAway();
        // Concatenation with "" turns a null order id into the text "null".
        rechageGiveAway.setOrderId("" + payOrderId);
        CommonRequest.getInstance().requestRecharge(this.context, false, rechageGiveAway, 0, this.payListener);
        if (this.autoCheck) {
            CommonRequest.getInstance().requestMailTicketNumber(this.context, false);
        }
    }

    /**
     * Huawei queries also send the pay type; all other queries send only the order id and current
     * time. The reply goes to an anonymous callback, not to this class's onSuccess.
     */
    private void queryPayResult(String paymentType, final String payOrderId) {
        RechargeQueryParame rechargeQueryParame = new RechargeQueryParame();
        if (paymentType.equals("HUAWEI")) {
            rechargeQueryParame.setOrderId(payOrderId);
            rechargeQueryParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
            rechargeQueryParame.setPayType(paymentType);
        } else {
            rechargeQueryParame.setOrderId(payOrderId);
            rechargeQueryParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
        }
        WawaApi.queryRecharge(this.context, rechargeQueryParame, false, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
                LogUtils.info(RequestPay.TAG, "success  " + code + "\t " + success);
                final PayCompleteModel payCompleteModel = (PayCompleteModel) FaseJsonUtils.toJSONBean(json.toString(), PayCompleteModel.class);
                payCompleteModel.setJs(json);
                payCompleteModel.setOrderId(payOrderId);
                // Code 1 first calls threeSuceess and then finishes through onPayComplete. Every
                // other code, including 50009 and 50010, is passed straight to payResule with the
                // parsed model.
                if (code == 1) {
                    if (RequestPay.this.payListener != null) {
                        RequestPay.this.payListener.threeSuceess();
                    }
                    RequestPay.this.onPayComplete(payCompleteModel, json);
                } else if (code == 50009) {
                    RequestPay.this.payListener.payResule(payCompleteModel, code);
                } else if (code == 50010) {
                    RequestPay.this.payListener.payResule(payCompleteModel, code);
                } else {
                    RequestPay.this.payListener.payResule(payCompleteModel, code);
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
                LogUtils.info(RequestPay.TAG, "error is " + code + " \t " + success);
                // A request error reports code 3 with a null model.
                RequestPay.this.payListener.payResule(null, 3);
            }
        });
        // The mail ticket refresh is sent right after the query, without waiting for its reply.
        if (this.autoCheck) {
            CommonRequest.getInstance().requestMailTicketNumber(this.context, false);
        }
    }

    /**
     * Reads rmb, balance and add, each defaulting to 0 when absent, reports code 1 to the
     * listener, then records statistics. With a rechargeModel it logs the purchase plus either the
     * time-limited event (mode 1) or the option success event. For example, a reply of rmb 6,
     * balance 120 and add 60 logs a purchase of 6.0 with 60 gold added and later puts remainGold
     * 120 in the result extras. A null reply shows the payment error toast; any exception is only
     * printed.
     */
    public void onPayComplete(PayCompleteModel payCompleteModel, JSONObject json) {
        double rmb;
        try {
            LoadingDialog.dismissLoading(this.context);
            if (json != null) {
                if (json.has("rmb")) {
                    rmb = json.getDouble("rmb");
                } else {
                    rmb = 0.0d;
                }
                long balance = json.has("balance") ? json.getLong("balance") : 0L;
                long addedGold = json.has("add") ? json.optLong("add") : 0L;
                this.payListener.payResule(payCompleteModel, 1);
                if (this.rechargeModel != null) {
                    StatisticsUtils.newInstance().payPurchase(this.context, rmb, addedGold, this.payType, this.rechargeModel);
                    if (this.rechargeMode == 1) {
                        StatisticsUtils.newInstance().TimeLimitRechargeSuccess(this.context, "" + this.rechargeModel.getRechargeInfoId(), this.fromPage);
                    } else {
                        StatisticsUtils.newInstance().clickChargeOptionSuccess(this.context, this.rechargeModel.getRechargeInfoId(), this.fromPage);
                    }
                } else {
                    StatisticsUtils.newInstance().payPurchase(this.context, rmb, addedGold, this.payType);
                }
                Log.i("mFromType", "mFromType:" + this.fromType);
                // Only an Activity source finishes its screen with result code 14022, the new
                // balance and the pay type; other sources return without navigating.
                if (this.fromType == RechargeSource.FROM_ACTIVITY) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putLong("remainGold", balance);
                    bundle.putString("payType", this.payType);
                    intent.putExtras(bundle);
                    // The context has to be the Activity that launched the recharge for setResult
                    // and finish to reach the caller.
                    Activity activity = (Activity) this.context;
                    activity.setResult(14022, intent);
                    activity.finish();
                    return;
                }
                return;
            }
            UIUtils.showToast(R.string.common_recharge_payment_wrong);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
        if (json != null) {
            Log.i("requestPay", "code is " + code + " js is " + json.toString());
            if (tag.equals("rechargeOrder") || tag.equals("rechargeHwOrder") || tag.equals("http://api.example/mobile/recharge/orderTimeLimited")) {
                dispatchPayResponse(json);
            }
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        // Shows the server's error message as a toast, whichever request failed.
        UIUtils.showToast(message);
    }

    /**
     * Maps the code to a raw resource. The SoundPool path loads the clip and plays it in the
     * load-complete listener, because a sample cannot play until it has loaded; the listener is
     * replaced on each call and reads soundId when loading finishes. The MediaPlayer path stops
     * and releases itself when playback completes.
     */
    public void playSound(int soundCode) {
        int resId = 0;
        if (soundCode == 1201) {
            resId = R.raw.pay_music;
        } else if (soundCode == 1202) {
            resId = R.raw.pay_success_music;
        }
        if (resId != 0) {
            if (!this.useSoundPool) {
                this.mediaPlayer = MediaPlayer.create(this.context, resId);
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        RequestPay.this.stopSound();
                    }
                });
                this.mediaPlayer.start();
                return;
            }
            if (this.soundPool == null) {
                // Created once with room for five simultaneous streams, then reused by later
                // calls.
                this.soundPool = new SoundPool(5, 3, 5);
            }
            this.soundId = this.soundPool.load(this.context, resId, 0);
            this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Loop 0 plays the clip once, and rate 1.0 is normal speed.
                    pool.play(RequestPay.this.soundId, RequestPay.this.leftVolume, RequestPay.this.rightVolume, 0, 0, 1.0f);
                }
            });
        }
    }

    /**
     * Stops whichever back end useSoundPool selects. A playing MediaPlayer is also released and
     * cleared, so the next playSound creates a new one.
     */
    public void stopSound() {
        if (this.useSoundPool) {
            if (this.soundPool != null && this.soundId != -1) {
                this.soundPool.stop(this.soundId);
            }
        } else if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rechargeHuaWei:
                if (!ButtonUtils.isFastDoubleClick(view.getId(), 5000L)) {
                    this.payType = "HUAWEI";
                    // When the option list holds more than two entries, the entry at index 1
                    // supplies the id and price.
                    if (getRechargeList() != null && getRechargeList().size() > 2) {
                        PReChargeModel pReChargeModel = getRechargeList().get(1);
                        startPay("" + pReChargeModel.getRechargeInfoId(), pReChargeModel.getNowPrice());
                    }
                    selectPayButton(2);
                    return;
                }
                return;
            case R.id.rechargeWeiXin:
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    this.payType = "ANDROID_WE_CHAT_H5";
                    selectPayButton(0);
                    return;
                }
                return;
            case R.id.rechargeALi:
                if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                    this.payType = "ALIPAY";
                    selectPayButton(1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sets payTypeCode to match payType before requesting, so dispatchPayResponse later picks the
     * right parser. An Alipay order is requested only when some app handles its URI scheme, but
     * the click statistic is counted either way. Any other payType goes through
     * checkHuaweiChannel. For the statistics call infoId must parse as an int; for example, "12"
     * with "ALIPAY" gives code 2 and a count for option 12.
     */
    public void startPay(String infoId, String price) {
        if ("ANDROID_WE_CHAT_H5".equals(this.payType)) {
            this.payTypeCode = 1;
            requestOrderByType(infoId, this.payType, price);
            StatisticsUtils.newInstance().clickChargeOptionCount(this.context, Integer.parseInt(infoId), this.fromPage);
        } else if ("ALIPAY".equals(this.payType)) {
            this.payTypeCode = 2;
            if (isPayAppInstalled(this.payType)) {
                requestOrderByType(infoId, this.payType, price);
            }
            StatisticsUtils.newInstance().clickChargeOptionCount(this.context, Integer.parseInt(infoId), this.fromPage);
        } else {
            checkHuaweiChannel(infoId, price);
        }
    }

    /**
     * Enables the extra mail ticket refresh after each result check.
     */
    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
    }

    /**
     * Unregisters the WeChat receiver from the current context, stops sound and drops references;
     * once payHandler is null, a late Alipay result is skipped by the worker's null check. Because
     * unregistering comes first, an exception there, such as for a receiver that was never
     * registered, leaves the later fields set, and it is only printed.
     */
    public void release() {
        try {
            this.orderId = null;
            this.context.unregisterReceiver(this.wxReceiver);
            this.fromPage = null;
            stopSound();
            this.context = null;
            this.payHandler = null;
            this.payListener = null;
            this.payHandler = null;
            this.pwxPayModel = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on broadcasts whose type extra is "wx". A result of "success" starts the server
     * check with the stored payType and orderId. errorCode -2 reports -2 to the listener and shows
     * the cancel toast, and anything else shows the WeChat error toast.
     */
    public class MyWXPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(AppConstants.wxPayReceiverAction) && intent != null) {
                String type = intent.getExtras().getString("type");
                String result = intent.getExtras().getString("result");
                int errorCode = intent.getExtras().getInt("errorCode");
                LogUtils.info(RequestPay.TAG, "微信接收到====type=" + type + "==type==" + result);
                if (type.equals("wx")) {
                    if (result.equals("success")) {
                        RequestPay.this.showPayResultDialog(RequestPay.this.payType, RequestPay.this.orderId);
                    } else if (errorCode == -2) {
                        if (RequestPay.this.payListener != null) {
                            RequestPay.this.payListener.payResule(new PayCompleteModel(), -2);
                        }
                        UIUtils.showToast(R.string.common_recharge_weixin_cancel);
                    } else {
                        UIUtils.showToast(R.string.common_recharge_weixin_wrong);
                    }
                }
            }
        }
    }


    /**
     * 支付结果：下单返回的数据与支付结果码（1 成功）
     */
    public interface RechargePayListener {
        /**
         * Receives the outer model that carries the recharge option list.
         */
        void rechargeList(PReChargeOutModel outModel);

        void payResule(JSONObject js, int payId);
    }
}
