/*
 * Phone-number login screen. The user requests an SMS code, then submits number and code. These
 * become a LoginParame, with any invite code from the launching intent, posted to the sms-login
 * endpoint. A reply with code 1 stores the cookie, account and login markers, broadcasts
 * "finishActivitylogin", opens the main screen and finishes. Submit is disabled while a login is
 * in flight and re-enabled on every failure path. The SMS request reports through this activity's
 * ResponseCallback methods; the login request uses its own Volley listeners. Touches outside the
 * focused EditText hide the keyboard.
 */
package com.hi.pejvv.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.base.BaseNormalActivity;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.CheckCodeTimeCountUtil;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.HttpUtils;
import com.hi.pejvv.util.MatchesUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.StatusBarUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.CheckCodeParame;
import com.hi.pejvv.volley.bean.LoginParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.volley.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登陆页面
 * 
 */

public class LoginActivity extends BaseNormalActivity implements ResponseCallback{

	private Context context;
	
	private Button  submitButton;
	private Button  getCheckCodeButton;
	private EditText phoneEdit;
	private EditText checkCodeEdit;
	
	/** 验证码调时工具   **/
	private CheckCodeTimeCountUtil timeCounter;
	/**
	 * Written only by the response parsing in getCheckCodeRequestFun.
	 */
	private String smsCode = "";
	/**
	 * Filled from the "inviteCode" intent extra; getStringExtra returns null when the extra is
	 * absent, so this may be null when the login is sent.
	 */
	private String inviteCode = "";
	
	@Override
	protected int getContentView() {
		return R.layout.activity_login;
	}

	@Override
	protected void initViews() {
		// initIntentData runs before the views are looked up, so context is set before any
		// listener or request can use it.
		initBackgroundViews();
		initIntentData();
		this.submitButton = (Button)findViewById(R.id.login_info_submit_but);
		this.phoneEdit = (EditText)findViewById(R.id.login_phone_edit);
		checkCodeEdit = (EditText)findViewById(R.id.login_check_code_edit);
		getCheckCodeButton = (Button)findViewById(R.id.login_second_get_check_code_btn);
		//手机号码
		phoneEdit.setTypeface(AppConfig2.typefaceBold);
		checkCodeEdit.setTypeface(AppConfig2.typefaceBold);
		getCheckCodeButton.setTypeface(AppConfig2.typefaceBold);
		// Starts disabled; the code-field watcher enables it once a code is typed.
		submitButton.setEnabled(false);
	}
	
	private void initBackgroundViews() {
		findViewById(R.id.loginBackground);
		findViewById(R.id.loginLogo);
		getPackageName();
	}

	private void initIntentData() {
		// Assigned here rather than in a field initializer, so context is null until initViews has
		// run.
		context = this;
		/**
		 * 读取邀请码
		 */
		inviteCode =  getIntent().getStringExtra("inviteCode");
	}

	@Override
	protected void processLogics(Bundle bundle) {
		
	}

	@Override
	protected void initListener() {
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNumber = phoneEdit.getText().toString();
				String checkCode = checkCodeEdit.getText().toString();
				// The number is checked with MatchesUtil.isMobileNO and the code for emptiness
				// before any request; either failure shows a toast and leaves submit enabled.
				if (!MatchesUtil.isMobileNO(phoneNumber)) {
					showToast(getString(R.string.login_mobile_format_wrong));
					return;
				}
				if (TextUtils.isEmpty(checkCode)) {
					showToast(getString(R.string.login_code_input_wrong));
					return;
				}
				// Disabling submit blocks repeated taps; every response and failure path in login
				// enables it again.
				submitButton.setEnabled(false);
				loginWithCode(phoneNumber, checkCode);
			}
		});
		getCheckCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNumber = phoneEdit.getText().toString();
				if (!MatchesUtil.isMobileNO(phoneNumber)) {
					showToast(getString(R.string.login_mobile_format_wrong));
					return;
				}else{
					/**
					 * 只有在正确的发送的情况下开始倒计时
					 */
					timeCounter = new CheckCodeTimeCountUtil(120000, 1000, getCheckCodeButton);
					timeCounter.start();
				}
				sendCheckCode(phoneNumber);
			}
		});
		checkCodeEdit.addTextChangedListener(new TextWatcher() {
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {

		    }
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		    }
		    @Override
		    public void afterTextChanged(Editable s) {
		    	String content  = s.toString();
		        // isEmpty already covers length zero, so submit is enabled exactly when the code
		        // field is non-empty.
		        if (!TextUtils.isEmpty(content)&&content.length()>0) {
		        	submitButton.setEnabled(true);
		        }else{
		        	submitButton.setEnabled(false);
		        }
		    }
		});
	}
	
	
	/**
	 * 发送验证码
	 * @param mobile
	 */
	protected void sendCheckCode(String mobile) {
		CheckCodeParame checkCodeParame = new CheckCodeParame();
		checkCodeParame.setMobile(mobile);
		checkCodeParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
		// The reply is routed to onSuccess or onError of this activity.
		WawaApi.sendSmsCode(context, checkCodeParame, this);
	}

	/**
	 * 手机号登陆接口
	 */
	protected void loginWithCode(String mobile, String mobileCode) {
		LoginParame loginParame = new LoginParame(context);
		loginParame.setMobile(mobile);
		loginParame.setSmsCode(mobileCode);
		// The invite code is sent exactly as read from the intent, including null.
		loginParame.setInviteCode(inviteCode);
		// Login bypasses WawaApi; login builds and queues its own Volley request.
		login(loginParame);
	}

	@Override
	public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
		try {
			// A "loginSms" success does nothing here; only a "login" tag re-enables submit.
			if (tag.equals("loginSms")) {
			}else{
				if (tag.equals("login")) {
					submitButton.setEnabled(true);
				}
			}
		} catch (Exception e) {
			submitButton.setEnabled(true);
		}
	}

	@Override
	public void onError(int code, boolean success, String tag, String message) {
		// Any failing request, including the SMS request, re-enables submit and shows the server
		// message.
		submitButton.setEnabled(true);
		showToast(message);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Cancels the latest countdown and drops the reference when the activity is destroyed.
		if(timeCounter != null){
			timeCounter.cancel();
			timeCounter = null;
		}
	}
	
	/**
	 * 点击输入框以外的区域时隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN checks whether to hide the keyboard and then uses normal dispatch.
		// Other actions go to the window first and fall back to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			// The view's bounds are taken in window coordinates. For example, an EditText at left
			// 40, top 300, 600 wide and 100 tall spans 40..640 by 300..400. A touch at (100, 350)
			// returns false; one at (100, 500) returns true. Edges count as outside because the
			// comparisons are strict.
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top
					+ v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		// No focus, or focus on a view that is not an EditText, never hides the keyboard.
		return false;
	}
	/**
	 * Guards re-entry into login. It is cleared in the finally block once the request has been
	 * queued, not when the reply arrives.
	 */
	private boolean loggingIn;
	
	public void login(LoginParame loginParame){
		if (loggingIn) {
			return;
		}
		loggingIn = true;
		String json = FaseJsonUtils.toJSONString(loginParame);
		//统一使用 AppVersionType 字段名
		String AppVersionType = "appVersionType";
		// String.replace works on the plain text, so every "appVersionType" is renamed. For
		// example, {"appVersionType":2} becomes {"AppVersionType":2}.
		if(json.contains(AppVersionType)){
			json = json.replace(AppVersionType, "AppVersionType");
		}
		String URL = ServerUrls.serviceHostUrl + "/mobile/auth/smsLogin";
		try {
			// When offline no request is built; submit is re-enabled and a connection toast is
			// shown.
			if(NetworkUtil.isConnected(context)){
				ApiRequest request = new ApiRequest(context, 1, URL, json, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// Submit is re-enabled as soon as any response arrives, before
								// parsing.
								submitButton.setEnabled(true);
								try {
									int code = response.getInt("code");
									String msg = response.getString("message");
									// The cookie comes from a "Cookie" field in the JSON body, or
									// "" when absent, and is stored under "Set-Cookie" only when
									// non-empty.
									String cookie = (response.has("Cookie"))? response.getString("Cookie") : "";
									// Only code 1 counts as success; any other code toasts the
									// server's message.
									if (code == 1) {
										if(!TextUtils.isEmpty(cookie)){
											PreTemp.putString(context, "Set-Cookie", cookie);
										}
										JSONObject jsonObject = response.getJSONObject("data");
										// A missing "data" or "info" object makes getJSONObject
										// throw, which lands in the catch with the
										// login_unble_server toast.
										JSONObject json = jsonObject.getJSONObject("info");
										if(json == null){
											return;
										}
										String data = json.toString();
										PAccountModel account = (PAccountModel) FaseJsonUtils.toJSONBean(data, PAccountModel.class);
										UserSession.saveAccount(context, account);
										// The statistics event is sent only for a non-null
										// account.
										if(account != null ){
											StatisticsUtils.newInstance().loginEvent(context, "phone", account.getId(), account.getFristLogin());
										}
										// These markers record that the last login used the phone
										// method and when it happened.
										PreTemp.putString(context,"LOGIN", "phone");
										PreTemp.putLong(context,"LoginTime", System.currentTimeMillis());
										// Broadcast first, then the main screen opens, then this
										// activity finishes.
										BroadCastUtils.sendBoradCast(UIUtils.getContext(),"finishActivitylogin");
										GoActivity.newInstance().goMain(context);
										finish();
									}else {
										showToast(msg);
									}
								} catch (Exception e) {
									UIUtils.showToast(getString(R.string.login_unble_server));
									submitButton.setEnabled(true);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								submitButton.setEnabled(true);
								error.getMessage();
								UIUtils.showToast(getString(R.string.login_unble_server));
							}
						});
				request.addAppDeviceHeaders();
				// Each login call creates a new request queue with Volley.newRequestQueue.
				Volley.newRequestQueue(this).add(request);
			}else{
				submitButton.setEnabled(true);
				showToast(getString(R.string.invite_code_unable_to_connect));
			}
		} catch (Exception e) {
			UIUtils.showToast(getString(R.string.invite_code_unable_to_connect));
			submitButton.setEnabled(true);
		}finally{
			loggingIn = false;
		}
	}
	
	/**
	 * Requests an SMS code by HTTP GET through HttpUtils. The serialised parameters and a
	 * SignUtils signature over them, as a map, go into the query string, and data.smsCode from the
	 * reply is stored in smsCode.
	 */
	public void getCheckCodeRequestFun(CheckCodeParame checkCodeParame){
		String json = FaseJsonUtils.toJSONString(checkCodeParame);
        Map<String,String> map= new HashMap<String,String>();  //新建一个Map来保存参数
        if (!TextUtils.isEmpty(json)) {
            map.put("json",json);  //把Bean类转换成String并传入Map
        }
        Map<String, Object> jsonMap = FaseJsonUtils.toJSONMap(json);  //新建一个Object型的Map
        String sign = SignUtils.sign(jsonMap);  //签名
        map.put("sign",sign);   //签名后的串也放入Map
		try {
			String url = ServerUrls.serviceHostUrl + "/mobile/auth/sms"+"?json="+json+"&sign="+SignUtils.sign(jsonMap);
			HttpUtils.doGetAsyn(url, new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					try {
						JSONObject object = new JSONObject(result);
						JSONObject data = object.getJSONObject("data");
						// A parsing failure prints the stack trace and leaves smsCode unchanged.
						smsCode  = data.getString("smsCode");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			
		}
	}

	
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

	@Override
	public void showToast(String text) {
		// Toasts go through UIUtils instead of the base class.
		UIUtils.showToast(text);
	}
}
