/*
 * Shows the login choice screen with an optional invite code field and agreement and push
 * checkboxes, then starts phone or WeChat login or a platform info request. A button click goes
 * through onLogin, which checks the invite code, and then switchToNextPage, which either opens the
 * mobile login screen or asks the UMeng share API for platform user info. WeChat info returns
 * through authListener to onWeChatData, which stores the parameters in wxLoginParams and posts a
 * message so LoginHandler calls requestWxLogin. A successful login saves the account, opens the
 * main screen and broadcasts finishActivitylogin, which this activity's own receiver uses to
 * finish it. WawaApi results arrive through onSuccess and onError and reach the same handler as
 * MSG_LOGIN_SUCCESS.
 */
package com.hi.pejvv.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.config.UserSession;
import com.hi.game.model.FeatureFlag;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.ManifestUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.StatusBarUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.LoginHwParame;
import com.hi.pejvv.volley.bean.LoginWxParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements ResponseCallback so that WawaApi calls such as requestHwLogin report back through
 * onSuccess and onError on this activity.
 */
public class InviteCodeActivity extends BaseNormalActivity implements ResponseCallback {
	private Context appContext;
	/**
	 * Message codes for LoginHandler: MSG_RETRY_LOGIN runs requestWxLogin, MSG_LOGIN_SUCCESS
	 * carries a PAccountModel in obj and the login type in arg1, and MSG_AUTH_ERROR shows a toast.
	 */
	private static final int MSG_LOGIN_SUCCESS = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_RETRY_LOGIN = 3;
	private LoginHandler messageHandler;
	private UMShareAPI shareApi;
	/**
	 * Login type codes 30 to 33 are stored in loginType by onLogin and compared in
	 * switchToNextPage. They are also passed as msg.arg1, where they pick the saved LOGIN value
	 * and the statistics label.
	 */
	private int wxLoginType = 30;
	private int phoneLoginType = 31;
	
	private static final int HW_LOGIN_TYPE = 32;
    private int facebookLoginType = 33;
	/**
	 * Set by every onLogin call and read later by switchToNextPage, so the most recent click
	 * decides the route.
	 */
	private int loginType;
	/**
	 * Text of the invite code field captured at the last onLogin call; it is forwarded to the
	 * mobile login screen or placed into LoginWxParame.
	 */
	private String inviteCode ="";
	private int retryCount;
	private boolean requesting;
	/**
	 * Filled by onWeChatData before MSG_RETRY_LOGIN is posted; requestWxLogin and retryLogin read
	 * it, so it must be set before either of them runs.
	 */
	private LoginWxParame wxLoginParams;
	/**
	 * Mirrors the MustPush preference, where 1 means ticked and 0 means unticked; switchToNextPage
	 * reads that preference to decide whether to stop JPush.
	 */
	private boolean mustPush = false;
	/**
	 * While this is false, the phone, WeChat and Huawei buttons show a toast instead of starting a
	 * login; the Facebook button does not check it.
	 */
	private boolean agreementChecked = false;
	private Button wxLoginButton;
	private Button phoneLoginButton;
	private Button huaweiLoginButton;
	private Button facebookLoginButton;

	private View pushAgreementButton;
	private ImageView pushAgreementImage;
	
	private View inviteAgreementButton;
	private ImageView inviteAgreementImage;
	private TextView agreementText;
	private TextView policyText;
	
	private TextView editNameText;
	private TextView tipsText;
	private EditText inviteCodeEdit;
	
	private LinearLayout inviteCodeLayout;
	
	private boolean unusedFlag;
	
	public static final String TAG = "HuaweiPay";
	
	@Override
	protected void processLogics(Bundle savedInstanceState) {
	}

	@Override
    protected int getContentView() {
        return R.layout.activity_invite_code;
    }
	
	@Override
	protected void initViews() {
		// initData must run before the view setup below because it assigns appContext, which the
		// PreTemp call near the end of this method uses.
		initBackground();
		initData();
		
		inviteCodeLayout = (LinearLayout) findViewById(R.id.invite_code_layout);
		inviteAgreementButton = findViewById(R.id.invite_code_agreement_but);
		pushAgreementButton = findViewById(R.id.push_ms_agreement_but);
		pushAgreementImage = (ImageView) findViewById(R.id.push_ms_agreement_but_img);//勾
		inviteAgreementImage = (ImageView) findViewById(R.id.invite_agreement_but_img);//勾
       
		
		agreementText = (TextView) findViewById(R.id.invite_code_agreement_text);
		policyText = (TextView) findViewById(R.id.invite_code_policy_text);//隐私政策
		editNameText = (TextView) findViewById(R.id.invite_code_edit_name);
		tipsText = (TextView) findViewById(R.id.invite_code_tips_content);
		inviteCodeEdit = (EditText) findViewById(R.id.invite_code_edit);
		phoneLoginButton = (Button) findViewById(R.id.invite_code_phone_login_but);
		wxLoginButton = (Button) findViewById(R.id.invite_code_wx_login_but);
		
		editNameText.setTypeface(AppConfig2.typefaceBold);
		tipsText.setTypeface(AppConfig2.typefaceBold);
		inviteCodeEdit.setTypeface(AppConfig2.typefaceBold);
        
		huaweiLoginButton = (Button) findViewById(R.id.invite_code_huawei_login_but);
		facebookLoginButton =(Button) findViewById(R.id.invite_code_fecebook_login_but);
		
		// The invite code row starts hidden, but onLogin still reads the text of its field.
		inviteCodeLayout.setVisibility(View.GONE);
		
		if(ManifestUtil.isHuaWei()) {
			huaweiLoginButton.setVisibility(View.VISIBLE);
		}else {
			huaweiLoginButton.setVisibility(View.GONE);
		}
		//处理Facebook登录+WX
		if(ManifestUtil.isMalaysia()){
			// Malaysia builds show Facebook and WeChat and hide phone login; other builds keep the
			// layout's default visibility for these three buttons.
			facebookLoginButton.setVisibility(View.VISIBLE);
			wxLoginButton.setVisibility(View.VISIBLE);
			phoneLoginButton.setVisibility(View.GONE);
		}
		
		initEmpty();
		
		// Both checkboxes are reset to unticked each time the views are built, and MustPush is
		// written as 0, so push stays off unless the user ticks the box again before logging in.
		pushAgreementImage.setImageResource(R.drawable.check_box_normal);
		PreTemp.putInt(appContext, "MustPush",0);
		mustPush = false;

		inviteAgreementImage.setImageResource(R.drawable.check_box_normal);
		agreementChecked = false;
	}
	
	private void initEmpty() {
	}
	
	private void initBackground(){
		LinearLayout mainRoot = (LinearLayout) findViewById(R.id.inviteLoginBackground);
		View inviteLoginLogo = (View) findViewById(R.id.inviteLoginLogo);
	}
	
	private void initData() {
		// The receiver registered here is unregistered in onDestroy; the two calls must stay
		// paired.
		IntentFilter f = new IntentFilter();
		f.addAction("finishActivitylogin");
		registerReceiver(finishReceiver, f);
		appContext = this;
		messageHandler = new LoginHandler(this);
		shareApi = UMShareAPI.get(appContext);
		// A missing extra gives -1, which matches no case below.
		int loginFlag = getIntent().getIntExtra(
				"otherLogin", -1);
		AppConfig2.inviteCodeOpened = true;
		LogUtils.info("InviteCode", "otherLogin is " + loginFlag);
		UserSession.loadAccount(appContext);
		
		// Only 4 and 5 act. For 4, the finishActivity broadcast is sent after 200 ms; that is a
		// different action from finishActivitylogin, so this activity's own receiver ignores it.
		// For 5, the close button is shown along with a not-logged-in toast.
		switch(loginFlag){
			case 4:
				//返回首页
				HandlerUtil.runOnUiThreadDelay(new Runnable() {
					
					@Override
					public void run() {
						BroadCastUtils.sendBoradCast(UIUtils.getContext(), "finishActivity");
						
					}
				}, 200);
				break;
			
			case 5://登录操作
				showLoginRequired();
				break;
		}
		
		PreFile.updateTempDataValue(appContext, true, FeatureFlag.IS_PROCESS_PATCH);//设置PREFile
	}
	
	/**
	 * Finishes this activity when finishActivitylogin arrives; both login success paths send this
	 * broadcast after requesting the main screen.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("finishActivitylogin")) {
				finish();
			}
		}
	};
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * Attaches click handlers to the views found in initViews, so it relies on those fields
	 * already being assigned.
	 */
	@Override
	protected void initListener() {
		//处理Facebook登录
		facebookLoginButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onLogin(facebookLoginType);
            }
        });
		//手机号登录
		phoneLoginButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!agreementChecked) {
					UIUtils.showToast(getString(R.string.invite_code_agree));
					return;
				}
				onLogin(phoneLoginType);
			}
		});
		//微信登录
		wxLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                	if(!agreementChecked) {
                		UIUtils.showToast(getString(R.string.invite_code_agree));
    					return;
    				}
                    // The WeChat button is disabled before onLogin so that repeat taps cannot
                    // start a second authorization. onLogin's delayed task re-enables it after 5
                    // seconds, and the WeChat request callbacks can re-enable it sooner.
                    wxLoginButton.setEnabled(false);
                    onLogin(wxLoginType);
                }
                Log.e("进程", "加载的LOGIN:");
            }
        });
		
		huaweiLoginButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                	if(!agreementChecked) {
                		UIUtils.showToast(getString(R.string.invite_code_agree));
    					return;
    				}
                	huaweiLoginButton.setEnabled(false);
                    onLogin(HW_LOGIN_TYPE);
                }
            }
        });

		// The preference is written on every toggle, so switchToNextPage always sees the current
		// tick state.
		pushAgreementImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mustPush) {
					pushAgreementImage.setImageResource(R.drawable.check_box_normal);
					PreTemp.putInt(appContext, "MustPush",0);
					mustPush = false;
				}else {
					pushAgreementImage.setImageResource(R.drawable.check_box);
					PreTemp.putInt(appContext, "MustPush",1);
					mustPush = true;
				}
			}
		});
		
		inviteAgreementImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(agreementChecked) {
					inviteAgreementImage.setImageResource(R.drawable.check_box_normal);
					agreementChecked = false;
				}else {
					inviteAgreementImage.setImageResource(R.drawable.check_box);
					agreementChecked = true;
				}
			}
		});
		
		agreementText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GoActivity.newInstance().goAgreement(appContext);
			}
		});

		policyText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GoActivity.newInstance().goPolicy(appContext);
				
			}
		});
	}
	
	/**
	 * Asks UMeng for Facebook profile data; the answer comes back to authListener, whose
	 * onComplete passes it to onFacebookData.
	 */
	private void loginFacebook() {
		shareApi.getPlatformInfo(this, SHARE_MEDIA.FACEBOOK, authListener);
	}
	


	/**
	 * Validates the invite code and, if it is acceptable, routes by loginType through
	 * entryNextActivity. Either way, it schedules the buttons to be re-enabled later.
	 */
	public void onLogin(final int loginType) {
		this.loginType = loginType;
		inviteCode = inviteCodeEdit.getText().toString();
		
		//校验邀请码
		boolean checkResult = true;
		// An empty code is allowed; otherwise exactly seven characters are required. For example,
		// "ABC1234" passes, while "ABC12" shows the wrong-code toast and no login starts.
		if(!TextUtils.isEmpty(inviteCode) && inviteCode.length()!=7) {
			checkResult = false;
		}
		
		if(checkResult) {
			entryNextActivity();
		}else {
			showToast(this.getString(R.string.invite_code_wrong_please_check));
		}
		
		// This runs whether or not validation passed. After 5000 ms it re-enables whichever of the
		// WeChat or Huawei buttons its click handler disabled; the other types leave every button
		// untouched.
		new Handler().postDelayed(new Runnable() {
		    public void run() {
				if(loginType == wxLoginType) {
					wxLoginButton.setEnabled(true);
				} else if(loginType == HW_LOGIN_TYPE){
					huaweiLoginButton.setEnabled(true);
				}
		    }
		}, 5000);
	}
	
	public void entryNextActivity() {
			switchToNextPage();
	}

	private void switchToNextPage() {
		LogUtils.debug("facebook", "switchEnter ："+loginType);
		// MustPush 0 means the push box is unticked, so JPush is stopped before any login route
		// starts.
		if(PreTemp.getInt(appContext, "MustPush",0) == 0) {
			JPushInterface.stopPush(appContext);
		}
		if (this.loginType == phoneLoginType) {
			//手机号登录
			GoActivity.newInstance().goLoginMobile(appContext, inviteCode);
		}else if(this.loginType == wxLoginType){
			//微信登录
			loginWeChat();
		}else if(this.loginType == HW_LOGIN_TYPE){
			loginFacebook();
		}else if(this.loginType == facebookLoginType){
			
		}else {
		}
	}
	
	/**
	 * 微信登录
	 */
	private void loginWeChat() {
		// Without the WeChat app installed, only a toast is shown; the button is re-enabled later
		// by onLogin's delayed task.
		if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
			UMShareConfig config = new UMShareConfig();
			// Sets UMeng to authorize again when fetching user info, and applies the config to the
			// shared instance before the request.
			config.isNeedAuthOnGetUserInfo(true);
			UMShareAPI.get(this).setShareConfig(config);
			shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
		} else {
			showToast(getString(R.string.invite_code_plase_weixin_app));
		}
	}

	/**
	 * Only logs the received name or its absence; no account request is made from Facebook data
	 * here.
	 */
	private void onFacebookData(Map<String, String> data) {
		if (data != null) {
			LogUtils.debug("facebook","data:" + data.get("name"));
		}else {
			LogUtils.debug("facebook", "为 null:");
		}
	}

	/**
	 * 微信登录
	 */
	private void onWeChatData(Map<String, String> data) {
		// The loading dialog opened here is dismissed by requestWxLogin's success, server-failure,
		// connection-error or offline paths.
		LoadingDialog.showLoading(appContext);
		LoginWxParame parame = new LoginWxParame(appContext);
		parame.setOpenId(data.get("openid"));
		parame.setUnionId(data.get("unionid"));
		parame.setNickName(data.get("screen_name"));
		parame.setPortrait(data.get("profile_image_url"));
		parame.setCity(data.get("city"));
		parame.setSex(data.get("gender"));
		parame.setInviteCode(inviteCode);
		wxLoginParams = parame;
		// Rather than calling requestWxLogin directly, the request is posted to LoginHandler,
		// which runs it on the handler's looper thread.
		Message msg = messageHandler.obtainMessage();
		msg.what = MSG_RETRY_LOGIN;
		messageHandler.sendMessage(msg);
	}

	/**
	 * Created in initData on the looper of the calling thread. It holds the activity through a
	 * WeakReference and drops every message once that reference is cleared.
	 */
	private class LoginHandler extends Handler {
		private WeakReference<InviteCodeActivity> activityRef;

		public LoginHandler(InviteCodeActivity activity) {
			activityRef = new WeakReference<InviteCodeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() == null) {
				return;
			}
			switch (msg.what) {
			case MSG_LOGIN_SUCCESS:
				
				PAccountModel info = (PAccountModel) msg.obj;
				int loginFlag = msg.arg1;
				// The account is saved before the type check, so the session is stored even when
				// arg1 matches neither the WeChat nor the Huawei code.
				UserSession.saveAccount(appContext, info);
				
				if(loginFlag == wxLoginType) {//微信
					PreTemp.putString(appContext,"LOGIN","wx");//登录时的登录方式
					StatisticsUtils.newInstance().loginEvent(appContext, "WX", info.getId(), info.getFristLogin());
				}else if(loginFlag == HW_LOGIN_TYPE){//华为
					PreTemp.putString(appContext,"LOGIN","hw");//登录时的登录方式
					StatisticsUtils.newInstance().loginEvent(appContext, "HX", info.getId(), info.getFristLogin());
				}
				
				// The stored login time is taken after the account save, on every success
				// regardless of type.
				PreTemp.putLong(appContext,"LoginTime",System.currentTimeMillis());
		    	//记录登录时间
				
				//点击登录以后，直接跳转页面，不在打开其他页面
				GoActivity.newInstance().goMain(appContext);	//登录成功去首页
				
				// This broadcast reaches finishReceiver, which closes this activity after the main
				// screen has been requested.
				BroadCastUtils.sendBoradCast(appContext, "finishActivitylogin");
				//发送广播，finish掉登录页面
				break;
			case MSG_AUTH_ERROR:
				showToast(getString(R.string.invite_code_authorized_error));
				break;
			case MSG_RETRY_LOGIN:
				requestWxLogin(wxLoginParams);
				break;
			}

		}
	};

	/**
	 * Receives UMeng platform results. onComplete ignores null data and routes WeChat and Facebook
	 * maps; only WeChat errors produce a toast, through MSG_AUTH_ERROR; start and cancel do
	 * nothing.
	 */
	private UMAuthListener authListener = new UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onComplete(SHARE_MEDIA share_media, int i,Map<String, String> data) {
			if (data != null) {
				if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
					onWeChatData(data);
				}else if(share_media.equals(SHARE_MEDIA.FACEBOOK)) {
					onFacebookData(data);
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
				Message msg = messageHandler.obtainMessage();
				msg.what = MSG_AUTH_ERROR;
				messageHandler.sendMessage(msg);
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
		}
	};
	
	// 微信登录请求
	protected void requestWxLogin(final LoginWxParame parame) {
		// requesting is cleared in the finally block as soon as the request has been queued. It
		// therefore stops re-entry only while this method is still running, not while the network
		// call is pending.
		if (requesting) {
			return;
		}
		requesting = true;
		// 获取参数的内容，生成JSON字符串
		String jsonText = FaseJsonUtils.toJSONString(parame).
				replace("appVersionType", "AppVersionType"); // 取参数
		try {
			// When offline, no request is built; the button is re-enabled, the loading dialog is
			// closed and a network toast is shown.
			if (NetworkUtil.isConnected(appContext)) {
				//获取微信登录过来的数据
				String LOGING_URL = ServerUrls.serviceHostUrl + "/mobile/appWXLogin";
				ApiRequest request = 
						new ApiRequest(appContext, 
								Request.Method.POST, 
								LOGING_URL, //url
								jsonText, //传的参
								new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (response != null) {
									int code = 0;
									String message,cookie = "";
									try {
										//点击登录保存的时间
										PreTemp.putLong(appContext,"LoginTime",System.currentTimeMillis());
										
										code = response.getInt("code");
										message = response.getString("message");
										if(response.has("Cookie")) {
											cookie = response.getString("Cookie");
										}
										LogUtils.info("InviteCode", "cookie is "+(TextUtils.isEmpty(cookie) ? "empty" : "present"));
										wxLoginButton.setEnabled(true);
										
										// Code 1 means the server returned the user. Any other
										// code closes the dialog, shows the server's message and
										// keeps the user on this screen.
										if (code == 1) {//登录接口返回成功,表示已经取到用户信息
											//对cookie进行处理，然后保存
											if(!TextUtils.isEmpty(cookie)){
												PreTemp.putString(appContext, "Set-Cookie", cookie);
											}
											
											JSONObject res = response.getJSONObject("data");
											JSONObject info = res.getJSONObject("info");
											if (info == null) {
												return;
											}
											// The account is saved even if parsing yields null;
											// the statistics event is only sent for a parsed
											// model.
											PAccountModel model = (PAccountModel) FaseJsonUtils.toJSONBean(info.toString(), PAccountModel.class);
											
											UserSession.saveAccount(appContext, model);
											if (model != null) { 
												StatisticsUtils.newInstance().loginEvent(appContext, "phone", model.getId(), model.getFristLogin());
											}
											
											
											PreTemp.putString(appContext,"LOGIN","wx");//登录时的登录方式
											PreTemp.putLong(appContext,"LoginTime",System.currentTimeMillis());
											
											LoadingDialog.dismissLoading(appContext);
											GoActivity.newInstance().goMain(appContext);	//登录成功去首页
											
											BroadCastUtils.sendBoradCast(appContext, "finishActivitylogin");
										} else {
											LoadingDialog.dismissLoading(appContext);
											showToast(message);
										}
										
										
									}catch (Exception e) {
										wxLoginButton.setEnabled(true);
									}
								}
								
								
							}
						},
								new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										error.getMessage();
										wxLoginButton.setEnabled(true);	
										LoadingDialog.dismissLoading(appContext);
										UIUtils.showToast(getString(R.string.invite_code_unable_to_connect));
									}
								});
						request.addAppDeviceHeaders();//添加头部设备信息
						// A new Volley queue is created for each request; by Volley's default
						// delivery, both listeners above run on the main thread.
						Volley.newRequestQueue(this).add(request);
				
			} else {
				wxLoginButton.setEnabled(true);	
				LoadingDialog.dismissLoading(appContext);
				showToast(getString(R.string.network_error));
			}
		} catch (Exception e) {
			wxLoginButton.setEnabled(true);
			
		} finally {
			requesting = false;
		}
	}
	
	protected void requestHwLogin(LoginHwParame loginHwParame) {
		WawaApi.loginHw(this, loginHwParame, false, this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On ACTION_DOWN, the keyboard is hidden if the focused view is an EditText and the touch
		// falls outside it; the event then continues through the normal Activity dispatch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(event);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	/**
	 * Returns true only for a focused EditText touched outside its window bounds. For example, a
	 * field at left 40, top 300, 600 wide and 100 high spans x 40 to 640 and y 300 to 400: a tap
	 * at (50, 350) keeps the keyboard, and a tap at (50, 500) hides it.
	 */
	public  boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The comparisons are strict, so a touch exactly on an edge, such as x equal to 40,
			// counts as outside.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Unregisters the receiver registered in initData and releases the UMeng instance. shareApi is
	 * set to null afterward, which onActivityResult checks before forwarding.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
		authListener = null;
		shareApi.release();
		shareApi = null;
	}

	/**
	 * Forwarding the result to UMeng is what lets WeChat or Facebook authorization deliver its
	 * callbacks to authListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (shareApi != null) {
			shareApi.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Only the loginWx and loginHw tags are handled. For code 1, the info object is parsed into a
	 * PAccountModel and posted as MSG_LOGIN_SUCCESS, with arg1 set to the matching login type
	 * code.
	 */
	@Override
	public void onSuccess(int code, boolean success, String tag,
			String message, JSONObject result) {
		if (tag.equals("loginWx") || tag.equals("loginHw")) {
			huaweiLoginButton.setEnabled(true);
			if (code == 1) {
				try {
					PAccountModel model = (PAccountModel) FaseJsonUtils.toJSONBean(
							result.getJSONObject("info").toString(),
							PAccountModel.class);
					if (model == null) {
						return;
					}
					Message msg = messageHandler.obtainMessage();
					msg.what = MSG_LOGIN_SUCCESS;
					msg.obj = model;
					if (tag.equals("loginWx")) {
						msg.arg1 = wxLoginType;
					} else if (tag.equals("loginHw")) {
						msg.arg1 = HW_LOGIN_TYPE;
					} 
					messageHandler.sendMessage(msg);

				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onError(int code,boolean success, String tag, String message) {
		if (tag.equals("loginWx")){
		}
		huaweiLoginButton.setEnabled(true);
		showToast(message);
	}
	
	/**
	 * Used when otherLogin is 5: it shows the close button, which simply finishes this screen, and
	 * tells the user they are not logged in yet.
	 */
	private void showLoginRequired(){
		View inviteClose = findViewById(R.id.ivite_close);
		inviteClose.setVisibility(View.VISIBLE);
		inviteClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		UIUtils.showToast(getString(R.string.invite_code_not_yet_login));
	}

	/**
	 * retryCount is compared before it is incremented: calls made with a count of 0, 1 and 2
	 * re-send the WeChat request, and the fourth and later calls only show the message.
	 */
	private void retryLogin(String message) {
		if (retryCount < 3) {
			requestWxLogin(wxLoginParams);
		} else {
			showToast(message);
		}
		retryCount++;
	}
	
	/**
	 * Adds the status bar image after the base setup; releaseStatusBar undoes it through the same
	 * helper.
	 */
	@Override
	public void setStatusBar() {
		super.setStatusBar();
		StatusBarUtils.newInstance().setStatubarImage(this);
	}

	@Override
	public void releaseStatusBar() {
		super.releaseStatusBar();
		StatusBarUtils.newInstance().release();
	}
    
}
