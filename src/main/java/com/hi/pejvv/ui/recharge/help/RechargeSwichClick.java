/*
 * Runs the payment flow of a recharge screen. It shows the pay-method icons, loads recharge
 * options from the server, creates an order for the chosen option and method, and hands the
 * server's order data to the WeChat, Alipay or Huawei SDK. About a second after the SDK reports
 * success, it asks the server to confirm the payment. init or initWithRewards must run first,
 * because they set the context, register the WeChat result receiver and fetch the options; release
 * undoes this. Server replies come back through onSuccess, and the shared fields payType,
 * channelType and orderId carry each order from the click to the final confirmation query.
 */
package com.hi.pejvv.ui.recharge.help;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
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
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.hi.pejvv.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.ui.recharge.CommonRechargeActivity;
import com.hi.pejvv.model.HWPayModel;
import com.hi.pejvv.model.ZFBPayResultModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.model.recharge.PWXPayModel;
import com.hi.pejvv.model.recharge.PZFBPayModel;
import com.hi.pejvv.ui.recharge.MessageDialog;
import com.hi.pejvv.ui.recharge.PaySignUtil;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DateUtil;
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
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.LoadingDialog;
import com.hi.pejvv.widget.luckyDraw.BoxRequestListener;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the click listener for the three pay icons and as the ResponseCallback for the
 * option-list and order requests, so every such reply lands in onSuccess or onError below.
 */
public class RechargeSwichClick implements View.OnClickListener,ResponseCallback{
	    private SoundPool soundPool;
	    private MediaPlayer mediaPlayer;
	    /**
	     * Both codes are only meaningful to playSound: 1201 is played from initPayComponents and
	     * 1202 from handlePaySuccess; any other value plays nothing.
	     */
	    private static final int PAY_MUSIC_CODE = 1201;
	    private static final int PAY_SUCCESS_CODE = 1202;
		public static final String PAY_WECHAT = "WECHAT";
		public static final String PAY_ALIPAY = "ALIPAY";
		public static final String PAY_HUAWEI = "HUAWEI";
		/**
		 * Starts as WECHAT or HUAWEI depending on the build, changes on icon clicks and in
		 * tryHuaweiChannel, and is later reported to statistics and returned in the result bundle
		 * from showLuckyDrawDialog.
		 */
		private String payType;
		private Context context;
		private  String sourcePage;//页面来源
		private  List<PReChargeModel> rechargeList;
		private  PReChargeModel selectedModel;
		/**
		 * Filled only from the "balance" field of a confirmed payment in handlePaySuccess, then
		 * returned to the calling screen as "remainGold".
		 */
		private long remainGold;
		/**
		 * 2 selects the lottery option list and skips the lucky-draw pool, 0 uses the plain order
		 * parameter, any other value uses the discount parameter, and 1 also selects the
		 * time-limited success statistic.
		 */
		private  int activityType;
		/**
		 * Only the value 1 makes showLuckyDrawDialog set a result on the activity and finish it.
		 */
		private  int source;
		private RechargeCallback callback;
		private String[] rewardIds;
		private  PWXPayModel wxPayModel;
		/**
		 * Set from the order reply in payWithWechat or payWithAlipay and read later by
		 * alipayHandler and MyWXPayReceiver for the confirmation query, so a new order overwrites
		 * the pending one.
		 */
		private String orderId;
		private String logTag="RechargeSwichClick";
		/**
		 * The icon arrays are indexed like payIcons: 0 WeChat, 1 Alipay, 2 Huawei, which is why
		 * selectPayIcon can use one index for all three.
		 */
		private int [] selectedIcons = {R.mipmap.recharge_new_weixin_select,R.mipmap.recharge_new_ali_select,R.mipmap.recharge_new_hw_sel};
		private int [] normalIcons = {R.mipmap.recharge_new_weixin_nor,R.mipmap.recharge_new_ali_nor,R.mipmap.recharge_new_hw_nor};
		private ImageView[] payIcons=null;
		private PayTask payTask;
		private IWXAPI wxApi;
		private MyWXPayReceiver wxPayReceiver;
		/**
		 * Stays -1 until an order is started; 1 WeChat, 2 Alipay, 3 Huawei. Any other value makes
		 * dispatchPayResult ignore the order reply.
		 */
		private int channelType=-1;
		private HWPayModel hwPayModel;
		/**
		 * A no-argument Handler binds to the Looper of the thread that builds this object; the
		 * Alipay worker thread posts its result map here so toasts and the follow-up query run on
		 * that thread rather than the worker.
		 */
		private  Handler alipayHandler = new Handler() {
			public void handleMessage(Message msg) {
				Map<String,String> temMap=(Map<String, String>) msg.obj;  
				@SuppressWarnings("unchecked")
				ZFBPayResultModel payResult = new ZFBPayResultModel((Map<String, String>) msg.obj);
					LogUtils.info(logTag, "zfb=="+"payResult=" + payResult.toString());
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						LogUtils.info(logTag, "zfb=="+"支付宝支付成功");
						// orderId was set by payWithAlipay just before the worker thread started,
						// so it refers to this payment.
						queryPayResultDelayed(PAY_ALIPAY,orderId);//付款成功
					} else {
						if (TextUtils.equals(resultStatus, "6001")) {
							LogUtils.info(logTag, "zfb=="+"支付宝支付取消,请重新支付");
							UIUtils.showToast(R.string.common_recharge_ali_cancel);
						}else{
							LogUtils.info(logTag, "zfb=="+"支付宝支付异常,请稍后再试");
							UIUtils.showToast(R.string.common_recharge_ali_wrong);
						}
					}
			};
		};

		/**
		 * Receives the Huawei SDK result. On code 0 with a result object, it rebuilds the returned
		 * fields into a map, adding the optional ones only when non-empty, so the string passed to
		 * PaySignUtil.verify covers only the fields that are present.
		 */
		private PayHandler huaweiCallback = new PayHandler()  {
			@Override
			public void onResult(int returnCode, PayResultInfo obj) {
				if (returnCode == 0 && obj != null) {
					// 支付成功
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("returnCode", "" + obj.getReturnCode());
                    paramsMap.put("userName", obj.getUserName());
                    paramsMap.put("requestId", obj.getRequestId());
                    paramsMap.put("amount", obj.getAmount());
                    paramsMap.put("time", obj.getTime());
                    String orderID = obj.getOrderID();
                    if (!TextUtils.isEmpty(orderID)) {
                        paramsMap.put("orderID", orderID);
                    }
                    String withholdid = obj.getWithholdID();
                    if (!TextUtils.isEmpty(withholdid)) {
                        paramsMap.put("withholdID", withholdid);
                    }
                    String errMsg = obj.getErrMsg();
                    if (!TextUtils.isEmpty(errMsg)) {
                        paramsMap.put("errMsg", errMsg);
                    }
                    //checkSign为true，表示验签通过
                    boolean checkSign = PaySignUtil.verify(PaySignUtil.toSignString(paramsMap), obj.getSign());
					LogUtils.debug(logTag, "华为支付game pay: onResult: pay success and checksign=" + checkSign);
					// Reads the order id from hwPayModel, which payWithHuawei sets, so this path
					// relies on payWithHuawei having run for the current order.
					queryPayResultDelayed(PAY_HUAWEI,hwPayModel.getPayodid());//付款成功

				} else if (returnCode == -1005 || returnCode == 30002 || returnCode == 30005) {
					//用户取消了支付或者点击返回按钮
				} else {
	                //支付失败
					Log.e(logTag, "华为支付game pay: onResult: pay fail=" + returnCode);
				}
			}
		};
		
		/**
		 * Assigns context before initPayComponents because that step casts it to Activity and
		 * registers the receiver on it; the view must contain all three icon ids or the later
		 * setVisibility calls fail.
		 */
		public void init(Activity activity,int activityType,View view,int source,String sourcePage ,RechargeCallback callback){
			this.context=activity;
			this.activityType=activityType;
			this.source=source;
			this.sourcePage=sourcePage;
			this.callback=callback;
			initPayComponents();

			ImageView rechargeHuaWeiButton=(ImageView) view.findViewById(R.id.rechargeHuaWei);
			payIcons=new ImageView[]{(ImageView) view.findViewById(R.id.rechargeWeiXin),(ImageView) view.findViewById(R.id.rechargeALi), rechargeHuaWeiButton};


			// A Huawei build shows only the Huawei icon and preselects it. Any other build hides
			// Huawei and defaults to WeChat, leaving the Alipay icon as laid out.
			if (ManifestUtil.isHuaWei()) {
				payIcons[2].setVisibility(View.VISIBLE);
				payIcons[1].setVisibility(View.GONE);
				payIcons[0].setVisibility(View.GONE);
				payType = PAY_HUAWEI;
				selectPayIcon(2);
			} else {
				payIcons[2].setVisibility(View.GONE);
				payType = PAY_WECHAT;
				selectPayIcon(0);
			}

			for (int i = 0; i < payIcons.length; i++) {
				payIcons[i].setOnClickListener(this);
			}

			// The option list arrives asynchronously in onSuccess, so rechargeList stays null
			// until that reply, and the Huawei click guard depends on that.
			loadRechargeOptions();
		}

		/**
		 * luckyDraw recharge
         */
		public void initWithRewards(Activity activity,int activityType,View view,int source,String sourcePage ,RechargeCallback callback,String... rewardIds) {
			this.context = activity;
			this.activityType = activityType;
			this.source = source;
			this.sourcePage = sourcePage;
			this.callback = callback;
			this.rewardIds = rewardIds;
			initPayComponents();

			ImageView rechargeHuaWeiButton = (ImageView) view.findViewById(R.id.rechargeHuaWei);
			payIcons = new ImageView[]{(ImageView) view.findViewById(R.id.rechargeWeiXin),(ImageView) view.findViewById(R.id.rechargeALi), rechargeHuaWeiButton};

			if (ManifestUtil.isHuaWei()) {
				payIcons[2].setVisibility(View.VISIBLE);
				payIcons[1].setVisibility(View.GONE);
				payIcons[0].setVisibility(View.GONE);
				payType = PAY_HUAWEI;
				selectPayIcon(2);
			} else {
				payIcons[2].setVisibility(View.GONE);
				payType = PAY_WECHAT;
				selectPayIcon(0);
			}

			for (int i = 0; i < payIcons.length; i++) {
				payIcons[i].setOnClickListener(this);
			}

			loadRechargeOptions();
		}


		/**
		 * PayTask is built from the context cast to Activity, so init must receive an Activity.
		 * The opening sound is played on every init.
		 */
		private void initPayComponents() {
			payTask = new PayTask((Activity) context);
			wxApi = WXAPIFactory.createWXAPI(context, null);
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			wxPayReceiver = new MyWXPayReceiver();
			registerPayReceiver();
			playSound(PAY_MUSIC_CODE);
		}
		
		/**
		 * The receiver is registered on the same context that release later uses to unregister it,
		 * so release must run before that context goes away.
		 */
		private void registerPayReceiver() {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(CommonRechargeActivity.WX_PAY_RESULT_ACTION);
			context.registerReceiver(wxPayReceiver, intentFilter);
		}
		/**
		 * Both branches pass this as the callback, so the reply is routed by its url in onSuccess;
		 * the lottery branch sends the first reward id only when one exists.
		 */
		protected void loadRechargeOptions() {
			if(activityType==2){//luck drawing recharge
				LotteryRechargeParame parame = new LotteryRechargeParame();
				if(rewardIds != null && rewardIds.length > 0){
					parame.setLotteryCustomerRewardId(rewardIds[0]);
				}
				WawaApi.getRechargeLotteryList(context, true, parame,this);
			}else{
				RechargeParame reChargeParame=new RechargeParame();
				reChargeParame.setCheapenRecharge(activityType);
				WawaApi.getRechargeList(context, reChargeParame, true, this);
			}
			
		}
	
		/**
		 * Must be called before a payment is confirmed, since handlePaySuccess reads the selected
		 * option's id for statistics.
		 */
		public void setSelectedModel(PReChargeModel model) {
			this.selectedModel = model;
			LogUtils.debug(logTag, "设置支付数据:"+model.toString());
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()){
            case R.id.rechargeHuaWei:
				// The Huawei icon uses a 5000 ms per-id debounce because its click starts a
				// payment; the other two icons use ButtonUtils' default check and only change the
				// selection.
				if (ButtonUtils.isFastDoubleClick(v.getId(), 5000)){
					return;
				}

				payType = PAY_HUAWEI;
				// Starts a Huawei payment straight away with the entry at index 1, and only when
				// more than two options are loaded; with two or fewer entries the click just
				// changes the selection.
				if(rechargeList != null && rechargeList.size() > 2) {
					PReChargeModel info = rechargeList.get(1);
					startRecharge(info.getRechargeInfoId()+"", info.getNowPrice());
				}
				selectPayIcon(2);
				break;
			case R.id.rechargeWeiXin: {
				if(ButtonUtils.isFastDoubleClick()){
					return;
				}
				payType = PAY_WECHAT;
				selectPayIcon(0);
			}
			break;

			case R.id.rechargeALi: {
				if(ButtonUtils.isFastDoubleClick()){
					return;
				}
				payType = PAY_ALIPAY;
				selectPayIcon(1);
			}
			break;
				
		}
		}
		/**
		 * Resets all icons to their normal image first, so exactly one icon shows as selected; the
		 * index must be 0 to 2, and after release the arrays are null.
		 */
		public void selectPayIcon(int index){
			for(int i =0;i<payIcons.length;i++){
				payIcons[i].setImageResource(normalIcons[i]);
			}
			payIcons[index].setImageResource(selectedIcons[index]);
		}

		/**
		 * infoId must parse as an int, or Integer.parseInt throws before any order is made. A
		 * huaweiLY channel forces the Huawei order path; otherwise channelType follows payType,
		 * and because isPayAppInstalled is true only for WeChat or Alipay, any other payType
		 * requests no order and shows no toast.
		 */
		public void startRecharge(String infoId, String amount){
			StatisticsUtils.newInstance().clickChargeOptionCount(context, Integer.parseInt(infoId), sourcePage );
			boolean dispatchd = tryHuaweiChannel(infoId, amount);
			if(!dispatchd) {
				if (PAY_WECHAT.equals(payType)) {
					channelType=1;
				}else if(PAY_ALIPAY.equals(payType)){
					channelType=2;
				}
				if(isPayAppInstalled(payType)){
					requestOrder(infoId, payType,amount);
				}else{
					if(PAY_WECHAT.equals(payType)){
						UIUtils.showToast(R.string.common_recharge_not_weixin_app);
					}
					if(PAY_ALIPAY.equals(payType)){
						UIUtils.showToast(R.string.common_recharge_not_ali_app);
					}
				}
			}
		}


		/**
		 * Called with the order reply from onSuccess; channelType, set in startRecharge or
		 * tryHuaweiChannel, picks the SDK, and the Huawei path gets the JSON as text for
		 * HWPayModel.
		 */
		public void dispatchPayResult(JSONObject js){
			if(channelType == 1){
				payWithWechat(js);
			}else if(channelType==2){
				payWithAlipay(js);
			}else if(channelType==3) {
				payWithHuawei(js.toString());
			}
		}
		
		
	    /**
	     * WeChat is checked through its SDK. Alipay counts as installed when some activity
	     * resolves a VIEW intent for its alipays scheme; any other type returns false.
	     */
	    public boolean isPayAppInstalled(String payType){
	    	boolean appInstalled=false;
	    	if(PAY_WECHAT.equals(payType)){
	    		 appInstalled= wxApi.isWXAppInstalled();
	    		 LogUtils.info(logTag, "微信是否安装 is "+appInstalled);
	    	}else if(PAY_ALIPAY.equals(payType)){
	    		Uri uri = Uri.parse("alipays://platformapi/startApp");
	    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    		ComponentName componentName = intent.resolveActivity(context.getPackageManager());
	    		if (componentName != null) {  //jump success
	    			appInstalled=true;
	    		}
	    	}
	    	return appInstalled;
	    }
	    
		/**
		 * Fills the SDK PayReq from the parsed order reply. The outcome arrives later as a
		 * broadcast that MyWXPayReceiver handles. orderId becomes null when the reply has no
		 * "orderId", and parse exceptions are only printed, with no toast.
		 */
		public void payWithWechat(JSONObject js) {
			if(wxApi!=null){
				final PayReq req = new PayReq();
				req.appId = "YOUR_WECHAT_APP_ID";
				try {
					orderId = js.has("orderId") ? js.getString("orderId") : null;
					wxPayModel=PWXPayModel.parseWXPay(js);
					LogUtils.info(logTag, "callBackWXPay"+"orderId is "+orderId+"=="+"info=="+wxPayModel.toString());
					if(wxPayModel!=null){
						req.partnerId =wxPayModel.getPartnerid();
						req.prepayId = wxPayModel.getPrepayid();
						req.nonceStr = wxPayModel.getNoncestr();
						req.timeStamp = wxPayModel.getTimestamp();
						req.packageValue =wxPayModel.getPackageName();
						req.sign = wxPayModel.getSign();
						wxApi.sendReq(req);
						LogUtils.info(logTag,"发起微信支付申请");
					}else{
						LogUtils.info(logTag,"微信支付异常,请稍后再试");
						UIUtils.showToast(UIUtils.getString(R.string.common_recharge_weixin_wrong));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Falls back to the model's payodid when the reply has no usable orderId. payV2 is a
		 * blocking call, so it runs on a new thread and its result map is sent to alipayHandler; a
		 * parse exception shows the generic payment-error toast instead.
		 */
		public void payWithAlipay(JSONObject js) {
			try {
				orderId = js.has("orderId") ? js.getString("orderId") : null;
				PZFBPayModel payinfo=PZFBPayModel.parseWXPay(js);
				if(TextUtils.isEmpty(orderId)){
                    this.orderId = payinfo.getPayodid();
                }
				final  String orderInfo=payinfo.getOrderInfo();
				LogUtils.info(logTag,"zhf==_orderId=="+this.orderId+"==orderInfo=="+orderInfo);
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						// 调用支付接口，获取支付结果
						Map<String, String> result = payTask.payV2(orderInfo, true);
						Message msg = new Message();
						msg.obj = result;
						alipayHandler.sendMessage(msg);
					}
				};
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			} catch (Exception e) {
				UIUtils.showToast(UIUtils.getString(R.string.common_recharge_payment_wrong));
			}
		}

		/**
		 * Reads the UMENG_CHANNEL manifest value; only an exact "huaweiLY" forces a Huawei order
		 * with channelType 3, and returning true makes startRecharge skip its WeChat and Alipay
		 * handling.
		 */
		private boolean tryHuaweiChannel(String infoId, String amount) {
			String channelName = ManifestUtil.getAppMetaDataChannelName(context, "UMENG_CHANNEL");
			if(!TextUtils.isEmpty(channelName) && channelName.equals("huaweiLY")){
				payType = PAY_HUAWEI;
				channelType = 3;
				requestOrder(infoId+"", payType, amount);
				return true;
			}

			return false;
		}

		/**
		 * Builds the same Huawei order parameters as the Huawei branch of requestOrder but sends
		 * them through createHwRechargeOrder, whose "rechargeHwOrder" reply onSuccess also routes
		 * to dispatchPayResult.
		 */
		private void requestHuaweiOrder(String infoId, String payType, String amount){
			RechargeHwOrderParame rechargeOrderParame = new RechargeHwOrderParame();
			rechargeOrderParame.setInfoId(infoId);
			rechargeOrderParame.setPaymentType(payType);

			// Formats the price with two decimals before it goes into the order, e.g. amount "6"
			// becomes "6.00"; a non-numeric amount throws NumberFormatException here.
			String price = String.format("%.2f", Double.valueOf(Double.parseDouble(amount)));
			Map<String, String> map = buildHuaweiParams(price,
					UIUtils.getString(R.string.common_recharge_value_filled_drilling),
					UIUtils.getString(R.string.common_recharge_value_filled_drilling), "requestId", "url");

			rechargeOrderParame.setMerchantId(map.get("merchantId"));
			rechargeOrderParame.setApplicationID(map.get("applicationID"));
			rechargeOrderParame.setProductName(map.get("productName"));
			rechargeOrderParame.setProductDesc(map.get("productDesc"));
			rechargeOrderParame.setRequestId(map.get("requestId"));
			rechargeOrderParame.setAmount(map.get("amount"));
			rechargeOrderParame.setCurrency(map.get("currency"));
			rechargeOrderParame.setCountry(map.get("country"));
			rechargeOrderParame.setUrl(map.get("url"));
			rechargeOrderParame.setUrlver(map.get("urlver"));
			rechargeOrderParame.setSdkChannel(map.get("sdkChannel"));

			WawaApi.createHwRechargeOrder(context, rechargeOrderParame, true, this);
		}

		/**
		 * The request id, url, amount and product text sent to the SDK come from the server's
		 * order reply, not from the literal values used when the order was created; the
		 * server-supplied sign is attached unchanged and the result goes to huaweiCallback.
		 */
		public void payWithHuawei (final String json) {
			hwPayModel = HWPayModel.parseHWPay(json);
			Map<String, String> paramMap = buildHuaweiParams(hwPayModel.getAmount(),
					hwPayModel.getProductName(),hwPayModel.getProductDesc(),hwPayModel.getPayodid(), hwPayModel.getUrl());

			com.huawei.hms.support.api.entity.pay.PayReq payReq = new com.huawei.hms.support.api.entity.pay.PayReq();
			payReq.merchantId = paramMap.get("merchantId");
			payReq.applicationID = paramMap.get("applicationID");
			payReq.productName = paramMap.get("productName");
			payReq.productDesc = paramMap.get("productDesc");
			payReq.amount = String.valueOf(paramMap.get("amount"));
			payReq.requestId = paramMap.get("requestId");
			payReq.currency = paramMap.get("currency");
			payReq.country = paramMap.get("country");
			payReq.url = paramMap.get("url");
			payReq.urlVer = paramMap.get("urlver");
			// sdkChannel is always "1" in buildHuaweiParams, so this parseInt yields 1.
			payReq.sdkChannel = Integer.parseInt(paramMap.get("sdkChannel"));
			payReq.sign = hwPayModel.getSign();

			payReq.merchantName = UIUtils.getString(R.string.common_recharge_app_name);
			payReq.serviceCatalog = "X5";
			payReq.extReserved = UIUtils.getString(R.string.common_recharge_app_name);

			HMSAgent.Pay.pay(payReq, huaweiCallback);
		}



		/**
		 * Returns a new map on every call, with fixed merchant id, app id, currency, country,
		 * urlver and sdkChannel plus the five caller values; callers copy the keys they need.
		 */
		private  Map<String, String> buildHuaweiParams(String amount, String productName, String productDesc, String payOrderId, String url){
			Map<String, String> payMap = new HashMap<String, String>();
			if (payMap != null) {
				payMap.clear();
			} else {
				payMap = new HashMap<String, String>();
			}
			// 支付平台分配的业务ID
			payMap.put("merchantId", "YOUR_HUAWEI_MERCHANT_ID");
			// 应用的appID
			payMap.put("applicationID", "YOUR_HUAWEI_APP_ID");
			// 支付时，显示给用户的商品信息
			payMap.put("productName",productName);
			// 商品描述信息
			payMap.put("productDesc", productDesc);
			// 支付防重入ID
			payMap.put("requestId", payOrderId);
			// 支付金额
			payMap.put("amount", amount);
			// 币种代码
			payMap.put("currency", "CNY");
			// 国家码
			payMap.put("country", "CN");
			// 支付成功通知接口地址
			payMap.put("url", url);
			// 通知信息的版本号
			payMap.put("urlver", "2");
			// sdk的渠道来源
			payMap.put("sdkChannel", "1");
			return payMap;
		}


		/**
		 * Both branches send the order through createRechargeOrderLimited with this as callback,
		 * so the reply reaches onSuccess and then dispatchPayResult. The non-Huawei branch uses
		 * the discount parameter, tagged with activityType, whenever activityType is not 0.
		 */
		private void requestOrder(String infoId, String payType,String amount) {
			if(!payType.equals(PAY_HUAWEI)) {
				LogUtils.debug(logTag, "11.是否是华为支付:"+!payType.equals(PAY_HUAWEI));
				RechargeOrderParame rechargeOrderParame = null;
				if (activityType == 0) {
					rechargeOrderParame = new RechargeOrderParame();
				} else {
					rechargeOrderParame = new RechargeOrderDiscountsParame();
				}
				rechargeOrderParame.setInfoId(infoId);
				rechargeOrderParame.setPaymentType(payType);

				if (activityType == 0) {
					WawaApi.createRechargeOrderLimited(context, activityType, rechargeOrderParame, true, this);
				} else {
					((RechargeOrderDiscountsParame) rechargeOrderParame).setActivityType(activityType + "");
					WawaApi.createRechargeOrderLimited(context, activityType, ((RechargeOrderDiscountsParame) rechargeOrderParame), true, this);
				}
			}else {
				LogUtils.debug(logTag, "22.是否是华为支付:" + !payType.equals(PAY_HUAWEI));
				RechargeHwOrderParame rechargeOrderParame = new RechargeHwOrderParame();
				rechargeOrderParame.setInfoId(infoId);
				rechargeOrderParame.setPaymentType(payType);

				// Same two-decimal formatting as in requestHuaweiOrder, so a price such as "12.5"
				// is sent as "12.50".
				String price = String.format("%.2f", Double.valueOf(Double.parseDouble(amount)));
				Map<String, String> map = buildHuaweiParams(price,
						UIUtils.getString(R.string.common_recharge_value_filled_drilling),
						UIUtils.getString(R.string.common_recharge_value_filled_drilling), "requestId", "url");

				rechargeOrderParame.setMerchantId(map.get("merchantId"));
				rechargeOrderParame.setApplicationID(map.get("applicationID"));
				rechargeOrderParame.setProductName(map.get("productName"));
				rechargeOrderParame.setProductDesc(map.get("productDesc"));
				rechargeOrderParame.setRequestId(map.get("requestId"));
				rechargeOrderParame.setAmount(map.get("amount"));
				rechargeOrderParame.setCurrency(map.get("currency"));
				rechargeOrderParame.setCountry(map.get("country"));
				rechargeOrderParame.setUrl(map.get("url"));
				rechargeOrderParame.setUrlver(map.get("urlver"));
				rechargeOrderParame.setSdkChannel(map.get("sdkChannel"));
				WawaApi.createRechargeOrderLimited(context, activityType, rechargeOrderParame, true, this);
			}
		}
		
		/**
		 * A no-argument Handler needs a Looper on the calling thread. The single query runs after
		 * 1000 ms with no retry, and only a Huawei query sets payType on the query parameter.
		 */
		public  void queryPayResultDelayed(final String payType,final String orderNo){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						RechargeQueryParame queryParame = null;
						if(payType.equals(PAY_HUAWEI)){
							queryParame = new RechargeQueryParame();
							queryParame.setOrderId(orderNo);
							queryParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
							queryParame.setPayType(payType);
						}else{
							queryParame = new RechargeQueryParame();
							queryParame.setOrderId(orderNo);
							queryParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
						}
						
						WawaApi.queryRecharge(context, queryParame, false, new ResponseCallback() {
							@Override
							public void onSuccess(int state, boolean show, String url, String msg, org.json.JSONObject js) {
								LogUtils.info(logTag,"code is "+ state +"=="+"success is "+ show);
								if(js!=null){
									LogUtils.info(logTag, "=="+"js is "+js.toString());
								}
								// State 1 with a body goes to handlePaySuccess; 50009 is only
								// logged, 50010 shows the server message, and any other state does
								// nothing.
								if(state==1){
									if (js!=null) {
										LogUtils.info(logTag,"支付渠道 "+RechargeSwichClick.this.payType+" msg is "+msg+" code is "+state);
										handlePaySuccess(js);
									  }
								}else if(state==50009){
									LogUtils.debug(logTag,msg);
									LogUtils.info(logTag,"支付渠道 "+RechargeSwichClick.this.payType+" msg is "+msg);

								}else if (state==50010){
									UIUtils.showToast(msg);
									LogUtils.info(logTag,"支付渠道 "+RechargeSwichClick.this.payType+" msg is "+msg);
								}
							}
							@Override
							public void onError(int code, boolean success, String tag,String message) {
								UIUtils.showToast(message);
							}
						});
					}
				}, 1000);

		}

	/**
	 * Missing "rmb" or "add" fields count as 0, and "balance" is kept in remainGold for
	 * showLuckyDrawDialog. If selectedModel is null, the exception is caught and printed, so
	 * neither the success sound nor callback.payResule runs.
	 */
	public void handlePaySuccess(org.json.JSONObject js) {
		try {
			LoadingDialog.dismiss(context);
			if(js==null){
				UIUtils.showToast(R.string.common_recharge_payment_wrong);
			}else{
				double rmb=0.0;
                double add = 0.0;
				if(js.has("rmb")){
					rmb=js.getDouble("rmb");
				}
				if(js.has("balance")){
					remainGold=js.getLong("balance");
				}
				if(js.has("add")){
					add=js.getDouble("add");
				}
				StatisticsUtils.newInstance().payPurchase(context, rmb, add, payType,selectedModel);
				if(activityType==1){//限时充值
					StatisticsUtils.newInstance().TimeLimitRechargeSuccess(context, selectedModel.getRechargeInfoId()+"", sourcePage);
				}else{
					StatisticsUtils.newInstance().clickChargeOptionSuccess(context, selectedModel.getRechargeInfoId(), sourcePage);
				}
				   playSound(PAY_SUCCESS_CODE);
				   callback.payResule(js);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}



	/**
	 * The dialog ignores the back key but closes on an outside touch. With no listener, the
	 * confirm button starts the type 1 lucky-draw path; with a listener, the type 0 path starts at
	 * once and passes that listener on.
	 */
	public  void showRechargeDialog(final Context context , final MessageDialog.MessageDialogListener callback){
			final MessageDialog dialog = new MessageDialog(context);
			dialog.show();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			if(callback == null) {
				dialog.setListener(new MessageDialog.MessageDialogListener() {
					@Override
					public void onConfirm() {
						showLuckyDrawDialog(context, 1, callback, dialog);
					}
				});
			}else{
				showLuckyDrawDialog(context, 0, callback, dialog);
			}
	}

	/**
	 * type 为 1 时，source 为 1 的页面带上余额和支付方式返回并关闭
     */
	private void showLuckyDrawDialog(final Context context, final int type, MessageDialog.MessageDialogListener callback, final MessageDialog dialog){
		// With activityType 2 nothing is requested, so neither the result bundle nor the listener
		// hand-off happens.
		if(activityType != 2) {// 不从幸运抽取页进入充值时才拉取奖励池
			CommonRequest.getInstance().requestFlopLucky(context, 0, "6", false, new BoxRequestListener() {
				@Override
				public void onError() {
					// Type 1 with source 1 returns remainGold and payType to the caller with
					// result code 14022 and finishes the activity; type 0 gives the dialog the
					// caller's listener. onDismisi repeats this, and onSuccess does nothing.
					if(type == 1) {
						if (source == 1) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putLong("remainGold",remainGold);
							bundle.putString("payType",payType);
							intent.putExtras(bundle);
							((Activity)RechargeSwichClick.this.context).setResult(14022, intent);
							((Activity)RechargeSwichClick.this.context).finish();
						}
					}else{
						dialog.setListener(callback);
					}
				}

				@Override
				public void onSuccess() {

				}

				@Override
				public void onDismisi(Object o) {
					if(type == 1) {
						if (source == 1) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putLong("remainGold", remainGold);
							bundle.putString("payType", payType);
							intent.putExtras(bundle);
							((Activity) RechargeSwichClick.this.context).setResult(14022, intent);
							((Activity) RechargeSwichClick.this.context).finish();
						}
					}else{
						dialog.setListener(callback);
					}
				}
			});
		}
	}

	/**
	 * Routes replies by exact url match and ignores any reply without a body. The option list is
	 * passed to the callback before it is stored, and order replies go to dispatchPayResult.
	 */
	@Override
	public void onSuccess(int state, boolean show, String url, String msg, org.json.JSONObject js) {
		if(js==null){
			return;
		}
		if(url.equals("rechargeList")||url.equals("http://api.example/mobile/recharge/lotteryList")){
			PReChargeOutModel outModel=((PReChargeOutModel)FaseJsonUtils.toJSONBean(js.toString(),PReChargeOutModel.class));
			callback.rechargeList(outModel);
			this.rechargeList=outModel.getList();
		}else if(url.equals("rechargeOrder")
				||url.equals("rechargeHwOrder")
				||url.equals("http://api.example/mobile/recharge/orderTimeLimited")){
			dispatchPayResult(js);
		}
	}

	/**
	 * Any failed list or order request only shows the server message; channelType and orderId keep
	 * their previous values.
	 */
	@Override
	public void onError(int code, boolean success, String tag, String message) {
		UIUtils.showToast(message);
	}

	/**
	 * Handles the broadcast sent on the WeChat pay result action. Only type "wx" is acted on:
	 * "success" starts the confirmation query with the current payType and the orderId from
	 * payWithWechat, user cancel shows the cancel toast, and any other code shows the error toast.
	 */
	public class MyWXPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(CommonRechargeActivity.WX_PAY_RESULT_ACTION)&& intent!=null) {
				String type = intent.getExtras().getString("type");
				String result = intent.getExtras().getString("result");
				int errorCode=intent.getExtras().getInt("errorCode");
				LogUtils.info(logTag, "接收到====type="+type+"=="+"type=="+result);
				if(type.equals("wx")){
						if(result.equals("success")){
							queryPayResultDelayed(payType,orderId);
						}else
						{
							if(errorCode==BaseResp.ErrCode.ERR_USER_CANCEL){
								UIUtils.showToast(R.string.common_recharge_weixin_cancel);
								LogUtils.info(logTag, "微信支付取消,请重新支付");
							}else{
								UIUtils.showToast(R.string.common_recharge_weixin_wrong);
								LogUtils.info(logTag, "微信支付异常,请稍后再试");
							}
						}
				}
			}
		}
	}

	/**
	 * An unknown type leaves resId at 0 and returns early. The SoundPool is created once, with at
	 * most 5 streams, and the sample plays at full volume, without looping and at normal rate,
	 * once its load completes.
	 */
	public void playSound(int type){
        int resId = 0;
		switch (type) {
			case PAY_MUSIC_CODE:
				 resId =R.raw.pay_music;
				break;
			case PAY_SUCCESS_CODE:
				 resId = R.raw.pay_success_music;
				break;
		}
		if(resId==0){
			return;
		}
		if(!useSoundPool){
			mediaPlayer = MediaPlayer.create(context, resId);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopSound();// Release all resources
				}
			});
			mediaPlayer.start();
		}else{
			if(soundPool==null ){
				soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
			}
			soundId=soundPool.load(context, resId, 0);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
						@Override
						public void onLoadComplete(SoundPool sp, int sampleId, int status) {
							sp.play(soundId, leftVolume, rightVolume,0,0,1.0f);
						}
					});
		}
	}
	/**
	 * Nothing shown changes this flag, so playSound always takes the SoundPool path and the
	 * MediaPlayer path stays idle.
	 */
	private boolean useSoundPool=true;
	/**
	 * -1 until playSound loads a sample; stopSound checks for -1 before calling stop.
	 */
	private int soundId=-1;
	private float leftVolume=1.0f;
	private float rightVolume=1.0f;
	
	/**
	 * The MediaPlayer branch only stops and releases a player that is still playing; otherwise it
	 * keeps the reference until release.
	 */
	public void stopSound() {
		if(useSoundPool==false){
			if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}else{
			if(soundPool!=null){
				if(soundId!=-1){
					LogUtils.info(logTag, "stopSoundPool currentSourceId " + soundId);
					soundPool.stop(soundId);
				}
			}
		}
	}
    
	/**
	 * payResule receives the server's confirmation JSON after handlePaySuccess; rechargeList
	 * receives the parsed option list from onSuccess.
	 */
	public interface RechargeCallback{
		 void payResule(org.json.JSONObject js);
		 void rechargeList(PReChargeOutModel outModel);
	}

	/**
	 * 与 RechargeCallback 相同
	 */
	public interface RechargeResultListener extends RechargeCallback{
	}
	
	/**
	 * Unregisters the receiver before context is cleared, since unregistering needs it. After this
	 * call the object cannot be reused, because the icons, handler, SDK clients and callback are
	 * all null.
	 */
	public void release(){
		orderId=null;
		context.unregisterReceiver(wxPayReceiver);
		sourcePage = null;
		context=null;
		rewardIds=null;
		rewardIds=null;
		callback=null;
		wxPayModel=null;
		if(rechargeList!=null) rechargeList.clear();
		rechargeList=null;
		selectedModel=null;
		selectedIcons=null;
		normalIcons=null;
		payIcons=null;
		alipayHandler=null;
		wxApi=null;
		payTask=null;
		huaweiCallback=null;
		hwPayModel=null;
		callback=null;
		wxPayReceiver=null;
		wxPayModel=null;
		if(mediaPlayer!=null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
		}
		if(soundPool!=null){
			soundPool.release();
			soundPool=null;
		}
	}
}
