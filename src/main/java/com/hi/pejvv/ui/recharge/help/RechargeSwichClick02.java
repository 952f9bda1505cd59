/*
 * Drives a recharge purchase for one screen: it loads the recharge options from the server, lets
 * the user pick a payment channel from three icons, creates an order on the server and hands the
 * order reply to the WeChat, Alipay or Huawei SDK. Results return through a broadcast receiver
 * (WeChat), a Handler fed by a worker thread (Alipay) or a PayHandler callback (Huawei). Each
 * success path waits one second and asks the server to confirm the order, then records statistics
 * and passes the server JSON to PayCallback. Fields such as payChannel, payType, orderId and
 * selectedModel are shared mutable state across these steps, so setup or setupWithRewards must run
 * first and release undoes the receiver registration. After payment, showPopupFlop or
 * showDialogFlop show a follow-up dialog and a lucky-draw request before closing the host window.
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
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.hi.pejvv.R;
import com.hi.pejvv.callback.OnPayResultListener;
import com.hi.pejvv.callback.OnViewClickListener;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.HWPayModel;
import com.hi.pejvv.model.ZFBPayResultModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.model.recharge.PWXPayModel;
import com.hi.pejvv.model.recharge.PZFBPayModel;
import com.hi.pejvv.ui.recharge.PaySignUtil;
import com.hi.pejvv.ui.recharge.RechargeSchDialog;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.bean.LotteryRechargeParame;
import com.hi.pejvv.volley.bean.RechargeHwOrderParame;
import com.hi.pejvv.volley.bean.RechargeOrderDiscountsParame;
import com.hi.pejvv.volley.bean.RechargeOrderParame;
import com.hi.pejvv.volley.bean.RechargeParame;
import com.hi.pejvv.volley.bean.RechargeQueryParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.WidgetProxy;
import com.hi.pejvv.widget.dialog.CommonDialog;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance serves one recharge screen; it is the click listener for the channel icons and also
 * the ResponseCallback passed to every list and order request, so those server replies arrive in
 * onSuccess and onError below.
 */
public class RechargeSwichClick02 implements View.OnClickListener, ResponseCallback {
	private String logTag = "RechargeSwichClick";
	/**
	 * Action that MyWXPayReceiver listens for; whatever delivers the WeChat result must broadcast
	 * an intent with this action and the extras type, result and errorCode.
	 */
	public static String wxPayResultAction = "com.hi.pejvv.wxpay.result.receiver";
	private Context context;
	/**
	 * Set only by setupWithRewards; loadRechargeList reads just the first entry, and only when
	 * rechargeType is 2.
	 */
	private String[] lotteryRewardIds;
	/**
	 * Host callback: rechargeList receives the parsed option list after loadRechargeList, and
	 * payResule receives the server's confirmed-payment JSON from onPaySuccess.
	 */
	public interface PayCallback {
		public void payResule(JSONObject js);
		public void rechargeList(PReChargeOutModel js);
	}

	private PayCallback payCallback;
	private PWXPayModel wxPayModel;
	/**
	 * Filled from the list reply in onSuccess; the Huawei icon handler reads index 1 from it.
	 */
	private List<PReChargeModel> rechargeModels;// 充值列表
	/**
	 * Must be set through setSelectedModel before startRecharge, because startRecharge's log line
	 * and onPaySuccess's statistics call methods on it.
	 */
	private PReChargeModel selectedModel;
	/**
	 * Holds "WECHAT", "ALIPAY" or "HUAWEI"; set by setup and by icon clicks, and sent to the
	 * server as the payment type.
	 */
	private String payChannel;
	/**
	 * Order id of the latest WeChat or Alipay payment, taken from the order reply and used when
	 * querying the payment result.
	 */
	private String orderId;
	private String entrance;
	private IWXAPI wxApi;
	private MyWXPayReceiver wxPayReceiver;

	/**
	 * Created in initPayComponents; it receives the Alipay result map posted from the payment
	 * worker thread.
	 */
	private PayResultHandler payHandler;
	private static final int requestCodeOne = 1201;
	private static final int requestCodeTwo = 1202;	
	private int rechargeType; // 充值类型：0普通充值，1限时充值，2摇奖充值
	/**
	 * Checked by the dismiss helpers: when the flow continues from the dialog's own close listener
	 * (type 1), the host window is closed only if this is 1.
	 */
	private int activityType;
	private MediaPlayer mediaPlayer;
	private SoundPool soundPool;
	private PayTask payTask;
	public String queryOrderId;

	/**
	 * Indexed in parallel with payIcons: 0 WeChat, 1 Alipay, 2 Huawei.
	 */
	private int[] selectedIcons = { R.mipmap.recharge_new_weixin_select,
			R.mipmap.recharge_new_ali_select, R.mipmap.recharge_new_hw_sel };
	private int[] normalIcons = { R.mipmap.recharge_new_weixin_nor,
			R.mipmap.recharge_new_ali_nor, R.mipmap.recharge_new_hw_nor };
	private ImageView[] payIcons = null;

	/**
	 * Stays -1 until startRecharge or checkHuaweiChannel sets it; payByChannel does nothing for
	 * -1.
	 */
	private int payType = -1; // 支付类型，1微信，2支付宝，3华为支付
	/**
	 * Parsed from the Huawei order reply in payWithHuawei; huaweiPayCallback reads its order id,
	 * so it must be set before the SDK reports back.
	 */
	private HWPayModel hwPayModel;
	/**
	 * Stores the host state, creates the SDK objects and the receiver, wires the three icons and
	 * starts the list request. ctx must be an Activity because initPayComponents casts it. On a
	 * Huawei build only the Huawei icon is shown and preselected; otherwise WeChat is preselected
	 * and the Huawei icon is hidden.
	 */
	public void setup(Context ctx, int type, View selectLayout,
			int mActivityType, String entrance, PayCallback call) {
		this.context = ctx;
		this.rechargeType = type;
		this.activityType = mActivityType;
		this.entrance = entrance;
		this.payCallback = call;
		// Runs before the icons are wired, so wxApi and the receiver exist before any click can
		// reach isAppInstalled.
		initPayComponents();		
		ImageView hwCustomerService = (ImageView) selectLayout.findViewById(R.id.rechargeHuaWei);
		
		payIcons = new ImageView[] {
				(ImageView) selectLayout.findViewById(R.id.rechargeWeiXin),
				(ImageView) selectLayout.findViewById(R.id.rechargeALi),
				 hwCustomerService};
		if (ManifestUtil.isHuaWei()) {
			payIcons[2].setVisibility(View.VISIBLE);
			payIcons[1].setVisibility(View.GONE);
			payIcons[0].setVisibility(View.GONE);
			payChannel = "HUAWEI";
			updateChannelIcons(2);
		} else {
			payIcons[2].setVisibility(View.GONE);
			payChannel = "WECHAT";
			updateChannelIcons(0);
		}
		// One listener handles all three icons; icons set to GONE are wired too but cannot receive
		// taps while hidden.
		for (int i = 0; i < payIcons.length; i++) {
			payIcons[i].setOnClickListener(this);
		}
		// The reply returns asynchronously to onSuccess, which fills rechargeModels.
		loadRechargeList();
	}
	/**
	 * Same steps as setup, but it also keeps the reward ids that loadRechargeList sends for
	 * lottery recharges (type 2).
	 */
	public void setupWithRewards(Context ctx, int type, View selectLayout,
			int mActivityType, String entrance, PayCallback call, String... rewardIds) {
		this.context = ctx;
		this.rechargeType = type;
		this.activityType = mActivityType;
		this.entrance = entrance;
		this.payCallback = call;
		this.lotteryRewardIds = rewardIds;
		initPayComponents();
		ImageView hwCustomerService = (ImageView) selectLayout.findViewById(R.id.rechargeHuaWei);
		
		payIcons = new ImageView[] {
				(ImageView) selectLayout.findViewById(R.id.rechargeWeiXin),
				(ImageView) selectLayout.findViewById(R.id.rechargeALi),
				 hwCustomerService};
		if (ManifestUtil.isHuaWei()) {
			payIcons[2].setVisibility(View.VISIBLE);
			payIcons[1].setVisibility(View.GONE);
			payIcons[0].setVisibility(View.GONE);
			payChannel = "HUAWEI";
			updateChannelIcons(2);
		} else {
			payIcons[2].setVisibility(View.GONE);
			payChannel = "WECHAT";
			updateChannelIcons(0);
		}
		for (int i = 0; i < payIcons.length; i++) {
			payIcons[i].setOnClickListener(this);
		}
		loadRechargeList();
	}
	
	/**
	 * Creates one Alipay PayTask and one WeChat API object for this instance and registers the
	 * WeChat result receiver.
	 */
	private void initPayComponents() {
		Activity activity = (Activity) context;
		// PayTask is built from the Activity, the reason context is cast here.
		payTask = new PayTask(activity);
		wxApi = WXAPIFactory.createWXAPI(context, null);
		// The WeChat SDK requires the app to be registered before sendReq is used in
		// payWithWeChat.
		wxApi.registerApp("YOUR_WX_APP_ID");

		wxPayReceiver = new MyWXPayReceiver();
		
		// new Handler without a Looper binds to the calling thread, so when setup runs on the main
		// thread the Alipay results are handled there.
		payHandler = new PayResultHandler(activity);
		
		registerWxReceiver();
	}
	private void registerWxReceiver() {
		IntentFilter wxFilter = new IntentFilter();
		wxFilter.addAction(wxPayResultAction);
		// Registered on the given context; release unregisters it from the same context.
		context.registerReceiver(wxPayReceiver, wxFilter);
	}
	/**
	 * 拉取充值信息列表 <br/>
	 */
	protected void loadRechargeList() {
		// Type 2 calls the lottery list endpoint and passes at most the first reward id; any other
		// type sends rechargeType as the cheapen flag to the normal list endpoint.
		if (rechargeType == 2) {// 摇奖充值
			LotteryRechargeParame parame = new LotteryRechargeParame();
			if (lotteryRewardIds != null && lotteryRewardIds.length > 0) parame.setLotteryCustomerRewardId(lotteryRewardIds[0]);
			WawaApi.getRechargeLotteryList(context, true, parame, this);

		} else {
			RechargeParame parame = new RechargeParame();
			parame.setCheapenRecharge(rechargeType);
			WawaApi.getRechargeList(context, parame, true, this);
		}
	}
	public void setSelectedModel(PReChargeModel selectedModel) {
		this.selectedModel = selectedModel;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rechargeHuaWei:
			if (!ButtonUtils.isFastDoubleClick(v.getId(),5000)) {				
				payChannel = "HUAWEI";
				// Needs more than two loaded options and then buys the one at index 1; e.g. with
				// three options it uses the second option's id and price.
				if(rechargeModels!=null&&rechargeModels.size()>2){
					PReChargeModel checkModel= rechargeModels.get(1);
					int ifRechargeId= checkModel.getRechargeInfoId();
					startRecharge(""+ifRechargeId, checkModel.getNowPrice());
				}
				
				updateChannelIcons(2);
			}
			break;
		case R.id.rechargeWeiXin:
			if (!ButtonUtils.isFastDoubleClick()) {
				payChannel = "WECHAT";
				updateChannelIcons(0);
			}
			break;
		case R.id.rechargeALi:
			if (!ButtonUtils.isFastDoubleClick()) {
				payChannel = "ALIPAY";
				updateChannelIcons(1);
			}
			break;
		}
	}
	
	/**
	 * Resets every icon to its normal image, then gives the chosen index its selected image;
	 * position must be 0 to 2. E.g. position 1 leaves WeChat and Huawei normal and shows Alipay
	 * selected.
	 */
	public void updateChannelIcons(int position) {
		for (int i = 0; i < payIcons.length; i++) {
			payIcons[i].setImageResource(normalIcons[i]);
		}
		payIcons[position].setImageResource(selectedIcons[position]);
	}
	
	/**
	 * rechargeInfoId must be a decimal integer because it is parsed for statistics; amount is only
	 * used on the Huawei order path, where it is parsed as a double.
	 */
	public void startRecharge(String rechargeInfoId, String amount) {
		StatisticsUtils.newInstance().clickChargeOptionCount(context,
				Integer.parseInt(rechargeInfoId), entrance);
		//处理华为支付
		
		if (checkHuaweiChannel(rechargeInfoId, amount)) {
			return;
		}
		
		if ("WECHAT".equals(payChannel)) {
			payType = 1;
		} else if ("ALIPAY".equals(payChannel)) {
			payType = 2;
		}
		// An order is requested only when the chosen channel's app is found on the device;
		// otherwise a channel-specific message is shown.
		if (isAppInstalled(payChannel)) {			
			requestOrder(rechargeInfoId, payChannel, amount);
		}else{
			if("WECHAT".equals(payChannel)){
				UIUtils.showToast(R.string.common_recharge_not_weixin_app);
			}
			if("ALIPAY".equals(payChannel)){
				UIUtils.showToast(R.string.common_recharge_not_ali_app);
			}
		}
		LogUtils.i("充值选项",
				"infoId:" + rechargeInfoId + "\t" + selectedModel.toString()+"\n"+payChannel+"\nmCashCoupon:"+cashCoupon);
	}
	
	/**
	 * Coupon text from the latest order reply, or null when the reply had none; it decides whether
	 * a confirmation dialog precedes payment.
	 */
	private String cashCoupon;
	/**
	 * With a coupon, payment starts only from the dialog's confirm listener; if building or
	 * showing the dialog throws, payment goes ahead without it.
	 */
	private void showCashCouponDialog(final JSONObject js){
		if(TextUtils.isEmpty(cashCoupon)){
			payByChannel(js);
		}else{
			try {
				CommonDialog dialog = new CommonDialog(context, UIUtils.getString(R.string.recharge_switch_full_reduction_offer));
				dialog.setContent(cashCoupon, 2);
				String info = UIUtils.getString(R.string.recharge_switch_cash_coupons);
				dialog.setIconContent(R.mipmap.flop_cash_coupon, info, 2);
				dialog.setType(2);
				dialog.setOnConfirmListener(new OnViewClickListener() {
					@Override
					public void onClick(View view) {
						payByChannel(js);
					}
				});
				dialog.show();
			} catch (Exception e) {
				payByChannel(js);
			}
		}
	}
	
	/**
	 * Entry point for every order reply; both branches continue to showCashCouponDialog and differ
	 * only in whether cashCoupon gets the reply's coupon text or is cleared.
	 */
	public void handleRechargeResult(final JSONObject js) {
		LogUtils.i(logTag, "支付js:" + js.toString());
		if (js != null) {
			if (js.has("cashCoupons")) {
				cashCoupon = js.optString("cashCoupons");			
				showCashCouponDialog(js);
			} else {
				cashCoupon = null;
				showCashCouponDialog(js);
			}
		}
	}
	/**
	 * Dispatches on payType, not payChannel; the Huawei path receives the reply as a string
	 * because HWPayModel parses text.
	 */
	private void payByChannel(JSONObject js){
		if (payType == 1) {// 微信支付
			payWithWeChat(js);
		} else if (payType == 2) {// 支付宝支付
			payWithAlipay(js);
		}else if (payType == 3) {//华为支付
			payWithHuawei(js.toString());
		}
	}
	
	/**
	 * WeChat is checked through the SDK and Alipay by whether any activity resolves the Alipay app
	 * scheme; any other value yields false.
	 */
	public boolean isAppInstalled(String infoId) {
		boolean isInstalled = false;
		if ("WECHAT".equals(infoId)) {
			isInstalled = wxApi.isWXAppInstalled();
			LogUtils.d(logTag, "微信是否安装 is " + isInstalled);
		} else if ("ALIPAY".equals(infoId)) {
			Uri uri = Uri.parse("alipays://platformapi/startApp");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (intent.resolveActivity(context.getPackageManager()) == null) {
				isInstalled = false;
			} else {
				isInstalled = true;
			}
		}
		return isInstalled;
	}
	
	/**
	 * 微信充值 <br/>
	 */
	public void payWithWeChat(JSONObject js) {
		if (wxApi != null) {
			
			PayReq req = new PayReq();
			req.appId = "YOUR_WX_APP_ID";
			try {
				// Stored before the request is sent so the receiver can query this order once
				// WeChat reports success.
				orderId = js.has("orderId") ? js.getString("orderId") : null;
				wxPayModel = PWXPayModel.parseWXPay(js);
				LogUtils.d(logTag, "callBackWXPay orderId is " + orderId + "==info=="+ wxPayModel.toString());
				if (wxPayModel != null) {
					
					req.partnerId = wxPayModel.getPartnerid();
					req.prepayId = wxPayModel.getPrepayid();
					req.nonceStr = wxPayModel.getNoncestr();
					req.timeStamp = wxPayModel.getTimestamp();
					req.packageValue =  wxPayModel.getPackageName();
					req.sign = wxPayModel.getSign();
					wxApi.sendReq(req);

					LogUtils.d(logTag, "发起微信支付申请");
				} else {
					LogUtils.d(logTag, "微信支付异常,请稍后再试");
					UIUtils.showToast(R.string.common_recharge_weixin_wrong);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Handles the WeChat result broadcast: only type "wx" is acted on; result "success" schedules
	 * the order query with the current payChannel and orderId, errorCode -2 shows the cancel
	 * message and any other code the error message.
	 */
	public class MyWXPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			if (intent.getAction().equals(wxPayResultAction)) {
				if (intent != null) {
					String type = intent.getExtras().getString("type");
					String result = intent.getExtras().getString("result");
					int errorCode = intent.getExtras().getInt("errorCode");
					LogUtils.d(logTag, "接收到====type=" + type+"==type=="+ result);
					if (type.equals("wx")) {
						if(result.equals("success")){
							queryPayResultDelayed(payChannel, orderId);
						}else{
							if (errorCode == -2) {
								UIUtils.showToast(R.string.common_recharge_weixin_cancel);
								LogUtils.d(logTag, "微信支付取消,请重新支付");
							} else {
								UIUtils.showToast(R.string.common_recharge_weixin_wrong);
								LogUtils.d(logTag, "微信支付异常,请稍后再试");
							}
						}
					}
				}				
			}
		}
	}
	
	/**
	 * 支付宝充值 <br/>
	 */
	public void payWithAlipay(JSONObject js) {
		
		try {
			orderId = js.has("orderId") ? js.optString("orderId") : null;
			PZFBPayModel payInfo = PZFBPayModel.parseWXPay(js);
			// When the reply lacks orderId, the id parsed from the pay info is used instead.
			if (TextUtils.isEmpty(orderId)) {
				orderId = payInfo.getPayodid();
			}
			final String orderInfo = payInfo.getOrderInfo();
			LogUtils.d(logTag,"zhf==_orderId==" + orderId + "==orderInfo==" + orderInfo);
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					LogUtils.d(logTag, "支付宝线程执行");
					// 调用支付接口，获取支付结果
					
					Map<String, String> result = payTask.payV2(orderInfo, true);
					// The result map travels as msg.obj; handleMessage casts it back.
					Message msg = new Message();
					msg.obj = result;
					payHandler.sendMessage(msg);
				}
			};

			// 在子线程中调用支付接口
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} catch (Exception e) {
			UIUtils.showToast(R.string.common_recharge_ali_wrong);
		}
	
	}
	/**
	 * Holds the activity weakly and drops the result once the activity has been collected. Status
	 * 9000 queries the order on the ALIPAY channel, 6001 shows the cancel message and any other
	 * status the error message.
	 */
	private class PayResultHandler extends Handler {
		private WeakReference<Activity> activityRef;
		
		public PayResultHandler(Activity act) {
			activityRef = new WeakReference<Activity>(act);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (activityRef.get() != null) {
				Map payResultMap = (Map) msg.obj;				
				ZFBPayResultModel payResult = new ZFBPayResultModel((Map) msg.obj);
				LogUtils.d(logTag, "zfb==payResult="+payResult.toString());	
				String result = payResult.getResult();
				
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					LogUtils.d(logTag, "zfb==支付宝支付成功");
					queryPayResultDelayed("ALIPAY", orderId);
				} else if(TextUtils.equals(resultStatus, "6001")){
					LogUtils.d(logTag, "zfb==支付宝支付取消,请重新支付");	
					UIUtils.showToast(R.string.common_recharge_ali_cancel);
				}else {
					LogUtils.d(logTag, "zfb==支付宝支付异常,请稍后再试");	
					UIUtils.showToast(R.string.common_recharge_ali_wrong);
				}
			}
		}
	}
	

	/**
	 * Reads the distribution channel from manifest meta-data; only the exact value huaweiLY forces
	 * the Huawei channel, sets payType 3 and requests the order, returning true so startRecharge
	 * stops.
	 */
	private boolean checkHuaweiChannel(String infoId, String amount) {
		String channel = ManifestUtil.getAppMetaDataChannelName(context, "UMENG_CHANNEL");
		boolean flag = false;
		if (!TextUtils.isEmpty(channel)) {
			if (channel.equals("huaweiLY")) {
				payChannel = "HUAWEI";
				payType = 3;
				requestOrder(infoId + "", payChannel, amount);
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * Builds the same Huawei order parameters as the HUAWEI branch of requestOrder but sends them
	 * to the dedicated Huawei order endpoint.
	 */
	private void requestHuaweiOrder(String infoId, String paymentType, String amount) {
		RechargeHwOrderParame parame = new RechargeHwOrderParame();
		parame.setInfoId(infoId);
		parame.setPaymentType(paymentType);
		// The amount is reformatted to two decimals, e.g. "6" becomes "6.00"; a non-numeric amount
		// throws NumberFormatException.
		Map<String, String> params = buildHuaweiParams(String.format("%.2f", Double.parseDouble(amount)), UIUtils.getString(R.string.common_recharge_value_filled_drilling),
				UIUtils.getString(R.string.common_recharge_value_filled_drilling),"requestId","url");
		parame.setMerchantId(params.get("merchantId"));
		parame.setApplicationID(params.get("applicationID"));
		parame.setProductName(params.get("productName"));
		parame.setProductDesc(params.get("productDesc"));
		parame.setRequestId(params.get("requestId"));
		parame.setAmount(params.get("amount"));
		parame.setCurrency(params.get("currency"));
		parame.setCountry(params.get("country"));
		parame.setUrl(params.get("url"));
		parame.setUrlver(params.get("urlver"));
		parame.setSdkChannel(params.get("sdkChannel"));
		WawaApi.createHwRechargeOrder(context, parame, true, this);
	}
	/**
	 * Parses the Huawei order reply, rebuilds the request fields from its amount, product text,
	 * order id and url, adds the reply's sign and starts the HMS pay flow; huaweiPayCallback
	 * receives the outcome.
	 */
	public void payWithHuawei(String js) {
		hwPayModel = HWPayModel.parseHWPay(js);
		Map<String, String> params = buildHuaweiParams(hwPayModel.getAmount(), hwPayModel.getProductName(),
				hwPayModel.getProductDesc(),hwPayModel.getPayodid(),hwPayModel.getUrl());
		com.huawei.hms.support.api.entity.pay.PayReq payReq = new com.huawei.hms.support.api.entity.pay.PayReq();
        payReq.merchantId = params.get("merchantId");
        payReq.applicationID = params.get("applicationID");
        payReq.productName = params.get("productName");
        payReq.productDesc = params.get("productDesc");
        payReq.amount = String.valueOf(params.get("amount"));
        payReq.requestId = params.get("requestId");
        payReq.currency = params.get("currency");
        payReq.country = params.get("country");
        payReq.url = params.get("url");
        payReq.urlVer = params.get("urlver");
        // buildHuaweiParams always stores "1" here, so this parse succeeds.
        payReq.sdkChannel = Integer.parseInt(params.get("sdkChannel"));
        payReq.sign = hwPayModel.getSign();
        payReq.merchantName = UIUtils.getString(R.string.common_recharge_app_name);
        payReq.serviceCatalog="X5";
        payReq.extReserved = UIUtils.getString(R.string.common_recharge_app_name);
        HMSAgent.Pay.pay(payReq, huaweiPayCallback);
	}
	/**
	 * Returns a new map on each call, holding fixed merchant, app, currency CNY, country CN,
	 * urlver 2 and sdkChannel 1 values plus the given fields; callers pass the order id as
	 * requestId.
	 */
	private Map<String, String> buildHuaweiParams(String amount, String productName, String productDesc, String requestId, String url) {
		Map<String, String> params = null;
		if (params != null)
			params.clear();
		else
			params = new HashMap<String, String>();
		params.put("merchantId", "YOUR_HUAWEI_MERCHANT_ID");
		params.put("applicationID", "YOUR_HUAWEI_APP_ID");
		params.put("productName", productName);
		params.put("productDesc", productDesc);
		params.put("requestId", requestId);
		params.put("amount", amount);
		params.put("currency", "CNY");
		params.put("country", "CN");
		params.put("url", url);
		params.put("urlver", "2");
		params.put("sdkChannel", "1");
		return params;
	}
	
	
	/**
	 * On retCode 0 with a result, rebuilds the field map from the result, checks its signature
	 * with PaySignUtil and only then queries the order by hwPayModel's id; the three listed codes
	 * are ignored and any other code is only logged.
	 */
	private PayHandler huaweiPayCallback = new PayHandler() {
		@Override
		public void onResult(int retCode, PayResultInfo paramPayResultInfo) {
			if (retCode == 0 && paramPayResultInfo!= null) {
	                Map map = new HashMap<String, String>();
	                map.put("returnCode", paramPayResultInfo.getReturnCode() + "");
                    map.put("userName", paramPayResultInfo.getUserName());
                    map.put("requestId", paramPayResultInfo.getRequestId());
                    map.put("amount", paramPayResultInfo.getAmount());
                    map.put("time", paramPayResultInfo.getTime());
                    String orderID = paramPayResultInfo.getOrderID();
                    // Optional fields join the signed data only when non-empty.
                    if (!TextUtils.isEmpty(orderID)) {
                        map.put("orderID", orderID);
                    }

                    String withholdID = paramPayResultInfo.getWithholdID();
                    if (!TextUtils.isEmpty(withholdID)) {
                        map.put("withholdID", withholdID);
                    }

                    String errMsg = paramPayResultInfo.getErrMsg();
                    if (!TextUtils.isEmpty(errMsg)) {
                        map.put("errMsg", errMsg);
                    }
                    // 待签名字符串
                    String signSource = PaySignUtil.getSignData(map);
                    // 签名信息
                    String receivedSign = paramPayResultInfo.getSign();
                    boolean checkSign = PaySignUtil.checkSign(signSource, receivedSign);
                    
                    Log.e(logTag, "华为支付game pay: onResult: pay success and checksign=" + checkSign);
                    if (checkSign) {
                        // hwPayModel still holds the order parsed in payWithHuawei, so its id
                        // names the paid order.
                        queryPayResultDelayed("HUAWEI", hwPayModel.getPayodid());
                    }
			}else if (retCode == -1005) {
				// 不处理
				
			}else if (retCode == 30002) {
				// 不处理
				
			}else if (retCode == 30005) {
				// 不处理
				
			} else {
				// 支付失败
				
				Log.e(logTag, "华为支付game pay: onResult: pay fail=" + retCode);
			}
		}
	};
	
	/**
	 * Non-Huawei channels send a plain order for rechargeType 0, otherwise a discount order
	 * carrying rechargeType as its activity type; HUAWEI sends the full Huawei parameter set.
	 * Every branch passes this as callback, so the reply reaches onSuccess.
	 */
	private void requestOrder(String rechargeInfoId, String payChannel,
			String amount) {		
		if(!payChannel.equals("HUAWEI")){
			RechargeOrderParame parame;
			if (rechargeType == 0) {
				parame = new RechargeOrderParame();
			} else {
				parame = new RechargeOrderDiscountsParame();
			}
			parame.setInfoId(rechargeInfoId);
			parame.setPaymentType(payChannel);
	
			if (rechargeType == 0) {
				WawaApi.createRechargeOrderLimited(context, rechargeType, parame, true, this);
			} else {
				((RechargeOrderDiscountsParame) parame)
						.setActivityType(rechargeType + "");
				WawaApi.createRechargeOrderLimited(context, rechargeType,
						(RechargeOrderDiscountsParame) parame, true, this);
			}
		}else{
			RechargeHwOrderParame parame = new RechargeHwOrderParame();
			parame.setInfoId(rechargeInfoId);
			parame.setPaymentType(payChannel);
			// Same two-decimal formatting as in requestHuaweiOrder; amount must parse as a double.
			Map<String, String> params = buildHuaweiParams(String.format("%.2f", Double.parseDouble(amount)), UIUtils.getString(R.string.common_recharge_value_filled_drilling),
					UIUtils.getString(R.string.common_recharge_value_filled_drilling),"requestId","url");
			parame.setMerchantId(params.get("merchantId"));
			parame.setApplicationID(params.get("applicationID"));
			parame.setProductName(params.get("productName"));
			parame.setProductDesc(params.get("productDesc"));
			parame.setRequestId(params.get("requestId"));
			parame.setAmount(params.get("amount"));
			parame.setCurrency(params.get("currency"));
			parame.setCountry(params.get("country"));
			parame.setUrl(params.get("url"));
			parame.setUrlver(params.get("urlver"));
			parame.setSdkChannel(params.get("sdkChannel"));
			WawaApi.createRechargeOrderLimited(context, rechargeType, parame, true, this);
		}
		
	}

	private boolean autoRefresh = true;
	private int selectedIndex = -1;
	private float leftVolume = 1.0F;
	private float rightVolume = 1.0F;

	/**
	 * 支付成功，延时1秒调用查询订单状态接口 <br/>
	 */
	public void queryPayResultDelayed(final String channel,
			final String orderId) {
		// new Handler binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				queryOrderId = orderId;
				RechargeQueryParame parame = new RechargeQueryParame();
				if(channel.equals("HUAWEI")){
					parame.setOrderId(orderId);
					parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
					parame.setPayType(channel);
				}else{
					parame.setOrderId(orderId);
					parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
				}
				
				WawaApi.queryRecharge(context, parame, false, new ResponseCallback() {
					@Override
					public void onSuccess(int code, boolean success,
							String tag, String message, JSONObject js) {

						LogUtils.d(logTag, "code is " + code+"==success is "+success);
						if (js != null) {
							LogUtils.d(logTag, "==js is " + js.toString());
						}
						if (code == 1) {
							if (js != null) {
								LogUtils.d(logTag, "支付渠道 " + payChannel
										+ " msg is " + message+" code is "+code);
								onPaySuccess(js);
							}
						} else if (code == 50009) {
							UIUtils.showToast(message);
							LogUtils.d(logTag, "支付渠道 " + payChannel
									+ " msg is " + message);
						} else if (code == 50010) {
							UIUtils.showToast(message);
							LogUtils.d(logTag, "支付渠道 " + payChannel
									+ " msg is " + message);
						}
					}

					@Override
					public void onError(int code, boolean success,
							String tag, String message) {
						UIUtils.showToast(message);
					}
				});
			}
		}, 1000);
	}
	
	/**
	 * Hides the progress dialog, reads rmb and add (0 when absent) and balance (kept unchanged
	 * when absent), records purchase statistics and passes the reply to payCallback. Any
	 * exception, e.g. from a null selectedModel or a wrongly typed field, is only printed.
	 */
	public void onPaySuccess(JSONObject js) {
		try {
			WidgetProxy.hideProgressDialog(context);
			if (js == null) {
				UIUtils.showToast(R.string.common_recharge_payment_wrong);
				return;
			} else {
				// 成功充值人民币rmb
				double rmb = 0;
				if (js.has("rmb")) {
					rmb = js.getDouble("rmb");
				}
				if (js.has("balance")) {
					balance = js.getLong("balance");
				}
				// 增加充值币add
				double add = 0;
				if (js.has("add")) {
					add = js.getDouble("add");
				}
				StatisticsUtils.newInstance().payPurchase(context, rmb, add,
						payChannel, selectedModel);
				// rechargeType 1 is reported as a time-limited success; every other type as a
				// normal option success.
				if (rechargeType == 1) {
					StatisticsUtils.newInstance().TimeLimitRechargeSuccess(
							context, selectedModel.getRechargeInfoId() + "",
							entrance);
				} else {
					StatisticsUtils.newInstance().clickChargeOptionSuccess(
							context, selectedModel.getRechargeInfoId(), entrance);
				}
				// Called last, so the host gets the reply after the statistics are recorded.
				payCallback.payResule(js);
			}			
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Balance from the last confirmed payment; the dismiss helpers pass it to OnPayResultListener.
	 */
	private long balance;

	/**
	 * Shows a RechargeSchDialog that cannot be cancelled by back or outside taps. With no close
	 * listener given, the flow continues only when that dialog closes, as type 1; with one given,
	 * it continues at once as type 0.
	 */
	public void showPopupFlop(final PopupWindow pop, final Context context,
			RechargeSchDialog.OnCloseListener close, final OnPayResultListener payresult) {
		final RechargeSchDialog czDialog = new RechargeSchDialog(
				context);
		czDialog.show();
		czDialog.setCancelable(false);
		czDialog.setCanceledOnTouchOutside(false);

		if (close == null) {
			czDialog.setOnCloseListener(new RechargeSchDialog.OnCloseListener() {

				@Override
				public void onClose() {
					LogUtils.i("Recharge", "支付返回钻石 close方法");
					runPopupFlop(pop, context, 1, close, czDialog, payresult);
				}
			});

		} else {
			LogUtils.i("Recharge", "支付返回钻石 不为空方法");
			runPopupFlop(pop, context, 0, close, czDialog, payresult);
		}

	}

	/**
	 * For any rechargeType other than 2, requests a lucky draw whose finish and result callbacks
	 * both lead to dismissPopupAfterDelay while cancel does nothing; for type 2 nothing happens
	 * and the popup stays open.
	 */
	private void runPopupFlop(final PopupWindow pop, final Context context,
			final int type, RechargeSchDialog.OnCloseListener close,
			final RechargeSchDialog czDialog, final OnPayResultListener payresult) {
		LogUtils.i("Recharge", "支付返回钻石 showFlop:" + rechargeType + "\t" + type);
		if (rechargeType != 2) {	
			CommonRequest.getInstance()
					.requestFlopLucky(context, 0, "6", false,
							new LuckyDrawCallback() {

								@Override
								public void onCancel() {

								}

								@Override
								public void onFinish() {
									dismissPopupAfterDelay(pop, type, payresult);
								}

								@Override
								public void onResult(Object jsStr) {
									dismissPopupAfterDelay(pop, type, payresult);
								}
							});
		}
	}

	/**
	 * After 50 ms on the UI thread, reports balance and payChannel and dismisses the popup; type 1
	 * does this only when activityType is 1, e.g. type 1 with activityType 0 leaves the popup
	 * open.
	 */
	private void dismissPopupAfterDelay(final PopupWindow pop,
			final int type, final OnPayResultListener payresult) {
		
		HandlerUtil.runOnUiThreadDelay(new Runnable() {
			@Override
			public void run() {
				if (type == 1) {
					if (activityType == 1) {
						if (payresult != null) {
							payresult.onPayResult(balance, payChannel, "");
						}
						pop.dismiss();
					}
				} else {
					if (payresult != null) {
						payresult.onPayResult(balance, payChannel, "");
					}
					pop.dismiss();
				}
			}
		}, 50);
	}

	/**
	 * Same flow as showPopupFlop, but it ends by closing a Dialog host.
	 */
	public void showDialogFlop(final Dialog dialog, final Context context,
			RechargeSchDialog.OnCloseListener close, final OnPayResultListener payresult) {
		final RechargeSchDialog czDialog = new RechargeSchDialog(
				context);
		czDialog.show();
		czDialog.setCancelable(false);
		czDialog.setCanceledOnTouchOutside(false);

		if (close == null) {
			czDialog.setOnCloseListener(new RechargeSchDialog.OnCloseListener() {

				@Override
				public void onClose() {
					LogUtils.i("Recharge", "支付返回钻石 close方法");
					runDialogFlop(dialog, context, 1, close, czDialog, payresult);
				}
			});

		} else {
			LogUtils.i("Recharge", "支付返回钻石 不为空方法");
			runDialogFlop(dialog, context, 0, close, czDialog, payresult);
		}

	}

	private void runDialogFlop(final Dialog dialog, final Context context,
			final int type, RechargeSchDialog.OnCloseListener close,
			final RechargeSchDialog czDialog, final OnPayResultListener payresult) {
		LogUtils.i("Recharge", "支付返回钻石 showFlop:" + rechargeType + "\t" + type);
		if (rechargeType != 2) {
			CommonRequest.getInstance()
					.requestFlopLucky(context, 0, "6", false,
							new LuckyDrawCallback() {

								@Override
								public void onCancel() {

								}

								@Override
								public void onFinish() {
									dismissDialogAfterDelay(dialog, type, payresult);
								}

								@Override
								public void onResult(Object jsStr) {
									dismissDialogAfterDelay(dialog, type, payresult);
								}
							});
		}
	}

	/**
	 * Same timing and rules as dismissPopupAfterDelay, except that the type 1 branch also stores
	 * balance in UserSession before dismissing.
	 */
	private void dismissDialogAfterDelay(final Dialog dialog,
			final int type, final OnPayResultListener payresult) {
		HandlerUtil.runOnUiThreadDelay(new Runnable() {
			@Override
			public void run() {
				if (type == 1) {
					if (activityType == 1) {
						if (payresult != null) {
							payresult.onPayResult(balance,
									payChannel, "");
						}
						UserSession.setBalance(context, balance);
						dialog.dismiss();
					}
				} else {
					if (payresult != null) {
						payresult.onPayResult(balance,
								payChannel, "");
					}
					dialog.dismiss();
				}
			}
		}, 50);
	}

	/**
	 * Routes replies by request tag: the two list tags parse a PReChargeOutModel, hand it to the
	 * host and keep its list, and the three order tags go to handleRechargeResult. A null body or
	 * any other tag is ignored.
	 */
	@Override
	public void onSuccess(int code, boolean success, String tag,
			String message, JSONObject js) {
		if (js != null) {
			LogUtils.i(logTag, "支付 code is " + code + " js is " + js.toString());
			if (tag.equals("rechargeList")
					|| tag.equals("http://api.example/mobile/recharge/lotteryList")) {
				PReChargeOutModel out = (PReChargeOutModel)FaseJsonUtils.toJSONBean(js.toString(), PReChargeOutModel.class);
				// The host receives the list before rechargeModels is updated from it.
				payCallback.rechargeList(out);
				rechargeModels = out.getList();
			} else if (tag.equals("rechargeOrder") || tag.equals("rechargeHwOrder")
					|| tag
							.equals("http://api.example/mobile/recharge/orderTimeLimited")) {
				handleRechargeResult(js);
			}
		}

	}

	/**
	 * Any list or order failure only shows the server message.
	 */
	@Override
	public void onError(int code, boolean success, String tag, String message) {
		UIUtils.showToast(message);
	}

	/**
	 * Unregisters the WeChat receiver and drops the context, host callback, models and views;
	 * later calls that need context or the icon arrays fail. An exception, e.g. from
	 * unregistering, is printed and skips the remaining clearing.
	 */
	public void release() {
		try {
			orderId = null;
			if (wxPayReceiver != null) context.unregisterReceiver(wxPayReceiver);
			
			entrance = null;
			context = null;
			lotteryRewardIds = null;
			lotteryRewardIds = null;
			payCallback = null;
			wxPayModel = null;
			if (rechargeModels != null) rechargeModels.clear();
			rechargeModels = null;
			selectedModel = null;
			selectedIcons = null;
			normalIcons = null;
			payIcons = null;
			payHandler = null;
			wxApi = null;	
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
