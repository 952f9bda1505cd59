/*
 * Loads recharge packages and banners from the server, shows them in a grid, and charges the
 * tapped package through WeChat, Alipay or Huawei pay. initPage asks for the list, and the
 * activity's onSuccess dispatches each response by tag: the list goes to showRechargeList, and a
 * created order goes to handlePayResponse, which picks the SDK from payChannel. Each SDK reports
 * back by its own route: a broadcast for WeChat, a background thread posting to payResultHandler
 * for Alipay, and huaweiPayCallback for Huawei. All three routes call queryOrderLater, and a
 * confirmed order ends in onRechargeSuccess, which returns the new balance and closes the screen.
 * payType, payChannel, orderId and selectedRecharge are shared fields, and they must be set before
 * the response they are read in arrives.
 */
package com.hi.pejvv.ui.recharge;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.RechargeAdapter;
import com.hi.pejvv.listener.OnRechargeItemClickListener;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.HWPayModel;
import com.hi.pejvv.model.ZFBPayResultModel;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.model.recharge.PWXPayModel;
import com.hi.pejvv.model.recharge.PZFBPayModel;
import com.hi.pejvv.util.BannerDisting;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.GlideImageLoader;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.bean.RechargeHwOrderParame;
import com.hi.pejvv.volley.bean.RechargeOrderParame;
import com.hi.pejvv.volley.bean.RechargeParame;
import com.hi.pejvv.volley.bean.RechargeQueryParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.CustomGridView;
import com.hi.pejvv.widget.GridViewHeightUtil;
import com.hi.pejvv.widget.LoadingDialog;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 钻石充值公共界面
 */

public class CommonRechargeActivity extends BaseActivity implements ResponseCallback {


    /**
     * Action the receiver is registered for; a WeChat result broadcast must use it and carry the
     * extras "type", "result" and "errorCode".
     */
    public static String WX_PAY_RESULT_ACTION = "com.hi.pejvv.wxpay.result.receiver";
    /**
     * Request codes for playPaySound: this one picks the opening music and the next picks the
     * success sound.
     */
    private static final int PAY_MUSIC_REQUEST = 1201;
    private static final int PAY_SUCCESS_REQUEST = 1202;
    /**
     * Payment type strings, sent to the server as paymentType and compared against payType.
     */
    public static final String PAY_TYPE_WECHAT = "WECHAT";
    public static final String PAY_TYPE_ALIPAY = "ALIPAY";
    public static final String PAY_TYPE_HUAWEI = "HUAWEI";
    public static final String LOG_TAG = "CommonRechargeActivity";
    private Context context;
    private Button closeButton;
    private Banner banner;
    private CustomGridView gridView;
    /**
     * Parsed list response; showRechargeList takes the banners and recharge items from it.
     */
    private PReChargeOutModel rechargeOutModel;
    private PWXPayModel wxPayModel;
    private List<PBannerModel> banners;
    private List<PReChargeModel> rechargeModels;
    private RechargeAdapter adapter = null;
    private MyWXPayReceiver wxPayReceiver;
    private LinearLayout topLayout, bottomLayout, seqLayout, contentLayout, seqTopLayout, middleLayout;
    private PayTask payTask;
    private IWXAPI wxApi;
    private MediaPlayer mediaPlayer;
    /**
     * Server order id, set in startWxPay and startAliPay from the order response and later sent by
     * queryOrderLater; it differs from the recharge info id passed as orderId to submitOrder.
     */
    private String orderId;
    /**
     * Stays -1 until a channel is chosen; handlePayResponse ignores responses while it is -1.
     */
    private int payChannel = -1;  //1:微信,2:zfb,3:华为
    private SoundPool soundPool;
    /**
     * Selects between SoundPool and MediaPlayer in playPaySound and stopPaySound.
     */
    private boolean useSoundPool = true;
    private float leftVolume = 1.0f;
    private float rightVolume = 1.0f;
    /**
     * Holds the value returned by soundPool.load; -1 means nothing has been loaded, so
     * stopPaySound does nothing.
     */
    private int soundStreamId = -1;
    private String payType;
    /**
     * Time of the last accepted grid tap; it starts at 0, so the first tap always passes the
     * 5-second check.
     */
    private long lastClickTime;
    /**
     * The package tapped last; onRechargeSuccess reads it for statistics.
     */
    private PReChargeModel selectedRecharge;
    /**
     * Taken from the "formClass" extra and handed to banner handling and statistics.
     */
    private String fromClass;


    /**
     * Sets the layout and creates the SDK objects and the receiver; the receiver must exist before
     * registerWxReceiver runs here, and onDestroy unregisters it.
     */
    @Override
    protected void readExtras() {
        setContentView(R.layout.activity_common_recharge);
        context = this;
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        fromClass = getIntent().getExtras().getString("formClass");
        payTask = new PayTask(this);
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxPayReceiver = new MyWXPayReceiver();
        // Starts the opening sound as soon as the screen is set up.
        playPaySound(PAY_MUSIC_REQUEST);
        registerWxReceiver();
    }

    /**
     * WeChat is checked through the SDK, and Alipay by whether any activity resolves the alipays
     * URI; any other type, HUAWEI included, returns false.
     */
    public boolean isPayAppInstalled(String payType) {
        boolean isAppInstalled = false;
        if (PAY_TYPE_WECHAT.equals(payType)) {
            isAppInstalled = wxApi.isWXAppInstalled();
            LogUtils.d("CommonRechargeActivity", "微信是否安装 is " + isAppInstalled);
        } else if (PAY_TYPE_ALIPAY.equals(payType)) {
            // 将用户的操作路径封装到一个intent中
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity returns null when no installed app handles the scheme, which leaves
            // the result false.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                isAppInstalled = true;
            }
        }
        return isAppInstalled;
    }


    @Override
    protected void initViews() {
        closeButton = (Button) findView(R.id.common_recharge_close_but);
        banner = (Banner) findView(R.id.common_recharge_roll_recharge_view);
        gridView = (CustomGridView) findView(R.id.common_recharge_grid_view);
        contentLayout = (LinearLayout) findView(R.id.common_recharge_content_layout);
        topLayout = (LinearLayout) findView(R.id.common_recharge_top_layout);
        bottomLayout = (LinearLayout) findView(R.id.common_recharge_bottom_layout);
        seqLayout = (LinearLayout) findView(R.id.common_recharge_seq_layout);
        seqTopLayout = (LinearLayout) findView(R.id.common_recharge_seq_top_layout);
        middleLayout = (LinearLayout) findView(R.id.common_recharge_middle_layout);

        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);

    }

    @Override
    protected void bindListeners() {

        // Looks up the banner by position in banners, which showRechargeList fills; the three
        // callbacks are empty, so only BannerDisting's own handling takes effect.
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                PBannerModel mCurPBannerModel = banners.get(position);
                BannerDisting bannerDisting = new BannerDisting();
                bannerDisting.distingClick(context, mCurPBannerModel, fromClass, new BannerDisting.OnBannerClick() {
                    @Override
                    public void onRoom(int spaceId) {

                    }

                    @Override
                    public void onCategory(int categoryId) {

                    }

                    @Override
                    public void onRecharge() {

                    }
                });
            }
        });

        // Closing only calls finish, and the finish override stops the sound and applies the exit
        // animation.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        // Only starts the list request; the screen is filled once onSuccess receives the
        // "rechargeList" response.
        requestRechargeList();
    }


    //充值列表
    protected void requestRechargeList() {
        // The activity is the callback, so the response arrives in onSuccess and is routed by its
        // tag.
        RechargeParame parame = new RechargeParame();
        parame.setCheapenRecharge(0);
        WawaApi.getRechargeList(context, parame, true, this);
    }

    /**
     * The orderId argument is the package's recharge info id. Non-Huawei types send a plain order
     * request. The Huawei type builds the full parameter set, with money formatted to two
     * decimals, for example "6" becomes "6.00". parseDouble throws if money is null or not a
     * number.
     */
    private void submitOrder(String orderId, String payType, String money) {
        if (!payType.equals(PAY_TYPE_HUAWEI)) {
            RechargeOrderParame parame = new RechargeOrderParame();
            parame.setInfoId(orderId);
            parame.setPaymentType(payType);
            WawaApi.createRechargeOrder(context, parame, true, this);
        } else {
            RechargeHwOrderParame parame = new RechargeHwOrderParame();
            parame.setInfoId(orderId);
            parame.setPaymentType(payType);
            String price = String.format("%.2f", Double.parseDouble(money));
            String body = getString(R.string.common_recharge_value_filled_drilling);
            String subject = getString(R.string.common_recharge_value_filled_drilling);
            // These literals become the requestId and url entries of the map built below.
            String callBack = "requestId";
            String notifyUrl = "url";
            // Each setter below reads a key of this map, so the key names must match those in
            // buildHuaweiParams.
            Map<String, String> payParams = buildHuaweiParams(price, body, subject, callBack, notifyUrl);
            parame.setMerchantId(payParams.get("merchantId"));
            parame.setApplicationID(payParams.get("applicationID"));
            parame.setProductName(payParams.get("productName"));
            parame.setProductDesc(payParams.get("productDesc"));
            parame.setRequestId(payParams.get("requestId"));
            parame.setAmount(payParams.get("amount"));
            parame.setCurrency(payParams.get("currency"));
            parame.setCountry(payParams.get("country"));
            parame.setUrl(payParams.get("url"));
            parame.setUrlver(payParams.get("urlver"));
            parame.setSdkChannel(payParams.get("sdkChannel"));
            WawaApi.createHwRechargeOrder(context, parame, true, this);
        }
    }

    /**
     * The Handler binds to the calling thread's Looper, so callers need a thread with one; the
     * query runs 1000 ms later, and its response goes to the anonymous callback, not to the
     * activity's onSuccess.
     */
    protected void queryOrderLater(final String payType, final String orderId) {
        //1秒后开始请求
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RechargeQueryParame parame = new RechargeQueryParame();
                // Only Huawei queries also send payType; both branches send the id and the current
                // time.
                if (payType.equals(PAY_TYPE_HUAWEI)) {
                    parame.setOrderId(orderId);
                    parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
                    parame.setPayType(payType);
                } else {
                    parame.setOrderId(orderId);
                    parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
                }
                WawaApi.queryRecharge(context, parame, false, new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
                        LogUtils.d(LOG_TAG, "code is " + code + "==success is " + success);
                        if (js != null) {
                            LogUtils.d(LOG_TAG, "==js is " + js.toString());
                        }
                        // Only code 1 with a body completes the recharge; 50009 and 50010 show the
                        // server message, and any other code is ignored without notice.
                        if (code == 1) {// 充值成功
                            if (js != null) {
                                onRechargeSuccess(js);
                            }

                        } else if (code == 50009) {
                            showMessage(message);
                        } else if (code == 50010) {
                            showMessage(message);
                        }

                    }

                    @Override
                    public void onError(int code, boolean success, String tag, String message) {
                        showMessage(message);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Responses without a body are dropped; order responses depend on payChannel, which is set
     * before submitOrder is called.
     */
    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {

        if (js == null) {
            return;
        }

        if (tag.equals("rechargeList")) {
            rechargeOutModel = FaseJsonUtils.toJSONBean(js.toString(), PReChargeOutModel.class);
            LogUtils.d(LOG_TAG, "_pReChargeOutModel " + rechargeOutModel.toString());
            showRechargeList();
        } else if (tag.equals("rechargeOrder") || tag.equals("rechargeHwOrder")) {
            handlePayResponse(js);
        }
    }

    /**
     * Errors from the list and order requests only show the server message.
     */
    @Override
    public void onError(int code, boolean success, String tag, String message) {
        showMessage(message);
    }

    /**
     * With banners, the seq layouts are shown and the banner starts; without them, the top layout
     * is shown. In both cases the middle layout is visible and the bottom one hidden.
     */
    public void showRechargeList() {
        banners = rechargeOutModel.getBoard();
        rechargeModels = rechargeOutModel.getList();

        LogUtils.d(LOG_TAG, "SeqModelList size is " + (banners == null ? 0 : banners.size()));
        if ((banners != null) && (banners.size() > 0)) {
            seqTopLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

            seqLayout.setVisibility(View.VISIBLE);
            middleLayout.setVisibility(View.VISIBLE);
            // Skips image loading once the activity is finishing.
            if (!isFinishing()) {
                banner.setImageLoader(new GlideImageLoader(1, this));
                banner.setImages(banners);
                banner.start();
            }
        } else {
            seqTopLayout.setVisibility(View.GONE);
            seqLayout.setVisibility(View.GONE);
            middleLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

        }

        adapter = new RechargeAdapter(context, rechargeModels);
        gridView.setAdapter(adapter);
        // Sizes the grid to its content after the adapter is attached, because the height depends
        // on the item count.
        GridViewHeightUtil.setGridHeightToContent(gridView);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new OnRechargeItemClickListener() {
            @Override
            public void onRechargeItemClick(int pos) {
                // Taps within 5000 ms of the last accepted tap are dropped, not queued; for
                // example, after a tap at t=10000, the next accepted tap must come after t=15000.
                if ((System.currentTimeMillis() - lastClickTime) > 5 * 1000) { //限制双击过快
                    LogUtils.d(LOG_TAG, "cllBackListener===" + pos);
                    lastClickTime = System.currentTimeMillis();
                    selectedRecharge = rechargeModels.get(pos);
                    //充值金额点击次数
                    StatisticsUtils.newInstance().clickChargeOptionCount(context, selectedRecharge.getRechargeInfoId(), fromClass);
                    // The info id goes as a string, and nowPrice becomes the money that
                    // submitOrder formats.
                    startPayment("" + selectedRecharge.getRechargeInfoId(), selectedRecharge.getNowPrice());
                }

            }
        });

    }


    /**
     * A Huawei build orders directly; otherwise the user picks WeChat or Alipay in the bottom
     * dialog.
     */
    public void startPayment(final String orderId, final String money) {
        if (tryHuaweiPay(orderId, money)) {
            return;
        }
        PaySelectDialog paySelectDialog = new PaySelectDialog(this);
        paySelectDialog.showAtLocation(contentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        paySelectDialog.setPaySelectListener(new PaySelectDialog.PaySelectListener() {
            @Override
            public void onPaySelected(final String payType) {
                LogUtils.d(LOG_TAG, "payType=======" + payType);
                // Stored on the activity because the receiver and onRechargeSuccess read payType
                // later.
                CommonRechargeActivity.this.payType = payType;
                // payChannel must be set before submitOrder so that handlePayResponse picks the
                // right SDK; an unknown type leaves the previous value.
                if (PAY_TYPE_WECHAT.equals(CommonRechargeActivity.this.payType)) {
                    payChannel = 1;
                } else if (PAY_TYPE_ALIPAY.equals(CommonRechargeActivity.this.payType)) {
                    payChannel = 2;
                }
                //检查是否安装
                if (isPayAppInstalled(CommonRechargeActivity.this.payType)) {
                    submitOrder(orderId, payType, money);
                } else {
                    if (PAY_TYPE_WECHAT.equals(CommonRechargeActivity.this.payType)) {
                        showMessage(getString(R.string.common_recharge_not_weixin_app));
                    }
                    if (PAY_TYPE_ALIPAY.equals(CommonRechargeActivity.this.payType)) {
                        showMessage(getString(R.string.common_recharge_not_ali_app));
                    }
                }

            }
        });
    }

    /**
     * Routes the order response by the channel chosen last; 1 goes to WeChat, 2 to Alipay and 3 to
     * Huawei.
     */
    public void handlePayResponse(JSONObject obj) {
        if (payChannel == 1) {
            startWxPay(obj);
        } else if (payChannel == 2) {
            startAliPay(obj);
        } else if (payChannel == 3) {
            startHuaweiPay(obj.toString());
        }
    }

    /**
     * Copies the parsed fields into a PayReq and hands it to WeChat; the outcome arrives later as
     * a broadcast to MyWXPayReceiver, which uses the orderId saved here. Exceptions are only
     * printed.
     */
    public void startWxPay(JSONObject js) {
        if (wxApi != null) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            try {
                // If the key is missing, orderId becomes null.
                orderId = js.has("orderId") ? js.getString("orderId") : null;
                wxPayModel = PWXPayModel.parseWXPay(js);

                LogUtils.d(LOG_TAG, "callBackWXPay orderId is " + orderId + "==info==" + wxPayModel.toString());
                if (wxPayModel != null) {
                    request.partnerId = wxPayModel.getPartnerid();
                    request.prepayId = wxPayModel.getPrepayid();
                    request.nonceStr = wxPayModel.getNoncestr();
                    request.timeStamp = wxPayModel.getTimestamp();
                    request.packageValue = wxPayModel.getPackageName();
                    request.sign = wxPayModel.getSign();
                    wxApi.sendReq(request);
                    LogUtils.d(LOG_TAG, "发起微信支付申请");

                } else {
                    LogUtils.d(LOG_TAG, "微信支付异常,请稍后再试");
                    showMessage(getString(R.string.common_recharge_weixin_wrong));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * payV2 blocks, so it runs on a new thread, and the result map is posted to payResultHandler;
     * a parse failure shows the Alipay error message.
     */
    public void startAliPay(JSONObject js) {
        //AliPay
        try {
            orderId = js.has("orderId") ? js.getString("orderId") : null;
            final PZFBPayModel info = PZFBPayModel.parseWXPay(js);
            // Falls back to the payodid from the parsed model when the response has no orderId.
            if (TextUtils.isEmpty(orderId)) {
                orderId = info.getPayodid();
            }
            final String orderInfo = info.getOrderInfo();
            LogUtils.d(LOG_TAG, "zhf==_orderId==" + orderId + "==orderInfo==" + orderInfo);

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = payTask.payV2(orderInfo, true);
                    // The map travels in msg.obj, and handleMessage casts it back.
                    Message msg = new Message();
                    msg.obj = result;
                    payResultHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            showMessage(getString(R.string.common_recharge_ali_wrong));
        }

    }


    @SuppressLint("HandlerLeak")
    private Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            ZFBPayResultModel payResult = new ZFBPayResultModel((Map<String, String>) msg.obj);
            LogUtils.d(LOG_TAG, "zfb==payResult=" + payResult.toString());
            payResult.getResult();
            // The result status alone chooses among success, cancel and error.
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {  //支付成功
                LogUtils.d(LOG_TAG, "zfb==支付宝支付成功");
                // Client-side success still needs server confirmation, done through the orderId
                // saved in startAliPay.
                queryOrderLater(PAY_TYPE_ALIPAY, orderId);

            } else if (TextUtils.equals(resultStatus, "6001")) {// 用户取消了支付
                LogUtils.d(LOG_TAG, "zfb==支付宝支付取消,请重新支付");
                showMessage(CommonRechargeActivity.this.getString(R.string.common_recharge_ali_cancel));
            } else { //其它错误
                LogUtils.d(LOG_TAG, "zfb==支付宝支付异常,请稍后再试");
                showMessage(CommonRechargeActivity.this.getString(R.string.common_recharge_ali_wrong));
            }
        }
    };

    /**
     * rmb, balance and add default to 0 when absent; for example, {"balance":120} gives money 0,
     * add 0 and gold 120. Statistics are reported, the success sound plays, and the balance and
     * pay type go back to the caller before finishing. Exceptions are only printed.
     */
    protected void onRechargeSuccess(JSONObject js) {
        try {
            LoadingDialog.dismiss(context);
            if (js == null) {
                showMessage(getString(R.string.common_recharge_payment_wrong));
            } else {
                double money = 0;
                long gold = 0;
                double add = 0.00;
                if (js.has("rmb")) {//充值的总的金额
                    money = js.getDouble("rmb");
                }
                if (js.has("balance")) {
                    gold = js.getLong("balance"); //个人当前金币
                }
                if (js.has("add")) { //本次充值总金币
                    add = js.getDouble("add");
                }

                StatisticsUtils.newInstance().payPurchase(context, money, add,payType,selectedRecharge);

                //充值金额支付成功
                StatisticsUtils.newInstance().clickChargeOptionSuccess(context, selectedRecharge.getRechargeInfoId(), fromClass);

                playPaySound(PAY_SUCCESS_REQUEST);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putLong("remainGold", gold);
                bundle.putString("payType", payType);
                intent.putExtras(bundle);
                // The caller receives remainGold and payType as extras under result code 14022.
                setResult(14022, intent);
                finish();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key does not close the dialog, but a touch outside it does; confirm does nothing
     * extra.
     */
    public void showMessageDialog(String messageStr) {
        final MessageDialog dialog = new MessageDialog(context, messageStr);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessageDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {

            }
        });

    }


    /**
     * Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    public void registerWxReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WX_PAY_RESULT_ACTION);
        this.registerReceiver(wxPayReceiver, filter);
    }


    /**
     * Stops banner auto-play and the sound, then removes the WeChat receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.stopAutoPlay();
        }
        stopPaySound();
        unregisterReceiver(wxPayReceiver);
    }


    /**
     * Maps the request code to a raw resource, and an unknown code leaves resId 0, so nothing
     * plays. With SoundPool, the pool is created once with up to 5 music streams, and playback
     * starts only when the asynchronous load completes.
     */
    protected void playPaySound(int soundType) {

        int resId = 0;
        if (soundType == PAY_MUSIC_REQUEST) {
            resId = R.raw.pay_music;
        } else if (soundType == PAY_SUCCESS_REQUEST) {
            resId = R.raw.pay_success_music;
        }

        if (resId != 0) {
            if (!useSoundPool) {
                mediaPlayer = MediaPlayer.create(context, resId);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopPaySound();
                    }
                });
                mediaPlayer.start();
            } else {
                // The pool is reused across calls, so the success sound loads into the same pool
                // as the opening music.
                if (soundPool == null) {
                    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
                }
                // load is asynchronous; the listener set next plays the id stored here once
                // loading finishes.
                soundStreamId = soundPool.load(context, resId, 0);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        soundPool.play(soundStreamId, leftVolume, rightVolume, 0, 0, 1.0f);
                    }
                });
            }
        }
    }

    /**
     * The MediaPlayer branch stops and releases only while it is playing; the SoundPool branch
     * stops by the stored id and keeps the pool.
     */
    protected void stopPaySound() {
        if (!useSoundPool) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else {
            if (soundPool != null && soundStreamId != -1) {
                soundPool.stop(soundStreamId);
            }
        }
    }

    /**
     * 微信支付
     */
    public class MyWXPayReceiver extends BroadcastReceiver {
        /**
         * Only type "wx" is handled. Success queries the order with the payType and orderId set
         * earlier; errorCode -2 shows the cancel message, and any other failure shows the error
         * message.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WX_PAY_RESULT_ACTION) && intent != null) {
                // The extras and these strings are dereferenced directly, so the broadcast must
                // include them.
                String type = intent.getExtras().getString("type");
                String result = intent.getExtras().getString("result");
                int errorCode = intent.getExtras().getInt("errorCode");
                LogUtils.d(LOG_TAG, "接收到====type=" + type + "==type==" + result);
                //微信支付
                if (type.equals("wx")) {
                    if (result.equals("success")) {
                        queryOrderLater(payType, orderId);
                    } else {
                        if (errorCode == -2) {
                            showMessage(CommonRechargeActivity.this.getString(R.string.common_recharge_weixin_cancel));
                            LogUtils.d(LOG_TAG, "微信支付取消,请重新支付");

                        } else {
                            showMessage(CommonRechargeActivity.this.getString(R.string.common_recharge_weixin_wrong));
                            LogUtils.d(LOG_TAG, "微信支付异常,请稍后再试");
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Stops the sound and sets the exit transition for every way of leaving, including
     * onRechargeSuccess.
     */
    @Override
    public void finish() {
        super.finish();
        stopPaySound();
        overridePendingTransition(R.anim.open_box_enter_anim, R.anim.open_box_out_anim);
    }


    //Huawei pay

    private HWPayModel hwPayModel;

    /**
     * The "UMENG_CHANNEL" meta-data decides the route: only "huaweiLY" orders directly through
     * Huawei, with no dialog and no install check, after setting payType and payChannel to 3.
     */
    private boolean tryHuaweiPay(String orderId, String money) {
        String channelName = ManifestUtil.getAppMetaDataChannelName(this, "UMENG_CHANNEL");
        if (!TextUtils.isEmpty(channelName) && channelName.equals("huaweiLY")) {
            //华为充值
            payType = PAY_TYPE_HUAWEI;
            payChannel = 3;
            submitOrder("" + orderId, payType, money);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds the same Huawei order request as the Huawei branch of submitOrder and sends it with
     * the activity as callback.
     */
    private void requestHuaweiOrder(String orderId, String payType, String money) {
        RechargeHwOrderParame parame = new RechargeHwOrderParame();
        parame.setInfoId(orderId);
        parame.setPaymentType(payType);
        String price = String.format("%.2f", Double.parseDouble(money));
        String body = getString(R.string.common_recharge_value_filled_drilling);
        String subject = getString(R.string.common_recharge_value_filled_drilling);
        String callBack = "requestId";
        String notifyUrl = "url";
        Map<String, String> payParams = buildHuaweiParams(price, body, subject, callBack, notifyUrl);
        parame.setMerchantId(payParams.get("merchantId"));
        parame.setApplicationID(payParams.get("applicationID"));
        parame.setProductName(payParams.get("productName"));
        parame.setProductDesc(payParams.get("productDesc"));
        parame.setRequestId(payParams.get("requestId"));
        parame.setAmount(payParams.get("amount"));
        parame.setCurrency(payParams.get("currency"));
        parame.setCountry(payParams.get("country"));
        parame.setUrl(payParams.get("url"));
        parame.setUrlver(payParams.get("urlver"));
        parame.setSdkChannel(payParams.get("sdkChannel"));
        WawaApi.createHwRechargeOrder(context, parame, true, this);
    }


    /**
     * Rebuilds the map from the server response, with amount, name, description, payodid as
     * request id, and url, then copies it into the HMS PayReq with the server's sign. hwPayModel
     * is kept because the callback needs its payodid.
     */
    public void startHuaweiPay(String obj) {

        hwPayModel = HWPayModel.parseHWPay(obj);
        Map<String, String> payParams = buildHuaweiParams(hwPayModel.getAmount(), hwPayModel.getProductName(), hwPayModel.getProductDesc(), hwPayModel.getPayodid(), hwPayModel.getUrl());
        com.huawei.hms.support.api.entity.pay.PayReq req = new com.huawei.hms.support.api.entity.pay.PayReq();
        req.merchantId = payParams.get("merchantId");
        req.applicationID = payParams.get("applicationID");
        req.productName = payParams.get("productName");
        req.productDesc = payParams.get("productDesc");
        req.amount = String.valueOf(payParams.get("amount"));
        req.requestId = payParams.get("requestId");
        req.currency = payParams.get("currency");
        req.country = payParams.get("country");
        req.url = payParams.get("url");
        req.urlVer = payParams.get("urlver");
        // The map stores "1", which parses to 1.
        req.sdkChannel = Integer.parseInt(payParams.get("sdkChannel"));
        req.sign = hwPayModel.getSign();
        req.merchantName = getString(R.string.common_recharge_app_name);
        req.serviceCatalog = "X5";
        req.extReserved = getString(R.string.common_recharge_app_name);
//调用支付接口
        HMSAgent.Pay.pay(req, huaweiPayCallback);
    }


    /**
     * Returns a fresh map on every call, with fixed merchant and app ids, currency CNY, country
     * CN, urlver "2" and sdkChannel "1" next to the given values, so the server request and the
     * SDK request carry the same fixed entries.
     */
    private Map<String, String> buildHuaweiParams(String amount, String productName, String productDesc, String reqId, String url) {
        Map<String, String> payParams = new HashMap<>();
        if (payParams != null) {
            payParams.clear();
        } else {
            payParams = new HashMap<>();
        }
        payParams.put("merchantId", "YOUR_HUAWEI_MERCHANT_ID");
        payParams.put("applicationID", "YOUR_HUAWEI_APP_ID");
        payParams.put("productName", productName);
        payParams.put("productDesc", productDesc);
        payParams.put("requestId", reqId);
        payParams.put("amount", amount);
        payParams.put("currency", "CNY");
        payParams.put("country", "CN");
        payParams.put("url", url);
        payParams.put("urlver", "2");
        payParams.put("sdkChannel", "1");
        return payParams;
    }


    /**
     * Success requires retCode 0 and a non-null result. Optional fields go into the sign map only
     * when non-empty, the signature check result is written to the log, and the server query
     * confirms the order.
     */
    private PayHandler huaweiPayCallback = new PayHandler() {
        @Override
        public void onResult(int retCode, PayResultInfo payResultInfoHms) {
            if (retCode == 0 && payResultInfoHms != null) {
                // 支付成功处理
                Map<String, String> signMap = new HashMap<>();
                signMap.put("returnCode", payResultInfoHms.getReturnCode() + "");
                signMap.put("userName", payResultInfoHms.getUserName());
                signMap.put("requestId", payResultInfoHms.getRequestId());
                signMap.put("amount", payResultInfoHms.getAmount());
                signMap.put("time", payResultInfoHms.getTime());

                String orderID = payResultInfoHms.getOrderID();
                if (!TextUtils.isEmpty(orderID)) {
                    signMap.put("orderID", orderID);
                }
                String withholdID = payResultInfoHms.getWithholdID();
                if (!TextUtils.isEmpty(withholdID)) {
                    signMap.put("withholdID", withholdID);
                }
                String errMsg = payResultInfoHms.getErrMsg();
                if (!TextUtils.isEmpty(errMsg)) {
                    signMap.put("errMsg", errMsg);
                }
                Log.e(LOG_TAG, "game pay: onResult: pay success and checksign=" + HuaweiSignUtils.checkSign(HuaweiSignUtils.buildSignString(signMap), payResultInfoHms.getSign()));
                // Queries with the payodid saved in startHuaweiPay.
                queryOrderLater(PAY_TYPE_HUAWEI, hwPayModel.getPayodid());
            } else if (retCode != -1005 && retCode != 30002 && retCode != 30005) {
                // 其余返回码不记录日志
                Log.e(LOG_TAG, "game pay: onResult: pay fail=" + retCode);
            }

        }
    };


}
