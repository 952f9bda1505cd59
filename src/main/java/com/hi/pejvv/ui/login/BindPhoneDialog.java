/*
 * Full-screen dialog that binds a phone number by SMS code. The get-code button checks the number,
 * starts a 120-second countdown on itself and asks for a code. The "loginSms" success reply stores
 * the returned code in expectedCode. Submit compares the typed code with expectedCode before
 * sending the bind request. A "bindMobile" success passes boundPhone to the OnPhoneBoundListener
 * and dismisses. Both requests report back through this dialog's own ResponseCallback methods,
 * which branch on the tag, so submit only works after a code request has succeeded.
 */
package com.hi.pejvv.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.util.CheckCodeTimeCountUtil;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.MatchesUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BindMobileParame;
import com.hi.pejvv.volley.bean.CheckCodeParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.toast.AdaptiveToast;

import org.json.JSONObject;

/**
 * 绑定手机号码的略层
 */
public class BindPhoneDialog extends Dialog implements ResponseCallback {

	private Context context;
	
	private ImageView cancelButton;
	private Button  submitButton; 
	private Button  getCodeButton;
	private EditText phoneEdit;
	private EditText checkCodeEdit;
	
	private CheckCodeTimeCountUtil timeCounter;
	/**
	 * Starts empty, so every submit shows the error toast until a "loginSms" reply has filled it.
	 */
	private String expectedCode = "";   //验证码
	/**
	 * Set in bindPhone just before the request, so the "bindMobile" success callback can report
	 * which number was bound.
	 */
	private String boundPhone = "";		//绑定手机号码
	private OnPhoneBoundListener listener;

	/**
	 * Views and listeners are wired in the constructor, so the dialog is usable before show();
	 * initListeners relies on the fields that initViews assigns.
	 */
	public BindPhoneDialog(Context context) {
		super(context, R.style.BaseDialogStyle);
		this.context = context;
		initViews();
		initListeners();
	}

	public void initViews() {
		View rootView = LayoutInflater.from(context).inflate(R.layout.bind_phone_dialog_view, null);
		setContentView(rootView);
		cancelButton = (ImageView) rootView.findViewById(R.id.bind_dialog_cancel_but);
		this.submitButton  = (Button)rootView.findViewById(R.id.bind_dialog_submit_but);
		this.phoneEdit = (EditText)rootView.findViewById(R.id.bind_dialog_phone_edit);
		checkCodeEdit = (EditText)rootView.findViewById(R.id.bind_dialog_check_code_edit);
		getCodeButton = (Button)rootView.findViewById(R.id.bind_dialog_get_check_code_btn);
		phoneEdit.setTypeface(AppConfig2.typefaceBold);
		checkCodeEdit.setTypeface(AppConfig2.typefaceBold);
		getCodeButton.setTypeface(AppConfig2.typefaceBold);
		// Submit starts disabled; the check-code watcher enables it once the code field has text.
		submitButton.setEnabled(false);
		Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Setting the window attributes to the full display width and height makes the dialog
        // cover the whole screen.
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
	}

	public void initListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                String phoneNumber = phoneEdit.getText().toString();
                String code = checkCodeEdit.getText().toString();
                // Both codes must be non-empty and equal. For example, typed "1234" with
                // expectedCode still "" fails here and shows the same error as a mismatch.
                if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(expectedCode)){
                    if(code.equals(expectedCode)){
                        // expectedCode is passed, which equals the typed code at this point.
                        bindPhone(phoneNumber, expectedCode);
                    }else{
                        showToast(UIUtils.getString(R.string.binding_code_error));
                    }
                }else{
                    showToast(UIUtils.getString(R.string.binding_code_error));
                }
			}
		});
		
		this.getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNumber = phoneEdit.getText().toString();
				if (!MatchesUtil.isMobileNO(phoneNumber)) {
					showToast(UIUtils.getString(R.string.binding_mobile_error));
					return;
				}else{
					/**
					 * 只有在正确的发送的情况下开始倒计时
					 */
					timeCounter = new CheckCodeTimeCountUtil(120000, 1000, getCodeButton);
					timeCounter.start();
				}
				sendCheckCode(phoneNumber);
			}
		});
		this.checkCodeEdit.addTextChangedListener(new TextWatcher() {
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {

		    }
		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		    }
		    @Override
		    public void afterTextChanged(Editable s) {
		    	String content  = s.toString();
		        // TextUtils.isEmpty already covers length zero, so submit is enabled exactly when
		        // the field holds at least one character.
		        if (!TextUtils.isEmpty(content)&&content.length()>0) {
		        	submitButton.setEnabled(true);
		        }else{
		        	submitButton.setEnabled(false);
		        }
		    }
		});
		
	}

	protected void sendCheckCode(String mobile) {
		CheckCodeParame checkCodeParame = new CheckCodeParame();
		checkCodeParame.setMobile(mobile);
		checkCodeParame.setTimeStamp(DateUtil.getCurrentTimeMillis());
		// onSuccess treats the "loginSms" tag as the reply to this request.
		WawaApi.sendSmsCode(context, checkCodeParame, this);
	}

	protected void bindPhone(String mobile, String mobileCode) {
	    boundPhone = mobile;
		BindMobileParame bindMobileParame = new BindMobileParame();
		bindMobileParame.setMobile(mobile);
		bindMobileParame.setSmsCode(mobileCode);
		// Replies come back to this dialog's callbacks, which handle the "bindMobile" tag.
		WawaApi.bindMobile(context, true,  bindMobileParame, this);
	}
	
	@Override
	public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
		// Any exception here, such as a null tag or a failed JSON read, is swallowed, so a
		// malformed reply leaves the dialog's state unchanged.
		try {
            if(tag.equals("loginSms")){
				//验证码获取成功
                if(json.has("smsCode")){
					expectedCode = json.getString("smsCode");
                    // The received code is shown in a toast only when AppConfig2.hideSmsCode is
                    // false.
                    if(!AppConfig2.hideSmsCode){
                        showToast(UIUtils.getString(R.string.bind_phone_code)+expectedCode);
                    }
                }
			}else if(tag.equals("bindMobile")){
			    // TextUtils.isEmpty is true for null, so this turns a null boundPhone into ""
			    // before it reaches the listener.
			    if(TextUtils.isEmpty(boundPhone)){
			        boundPhone = "";
                }
                //直接更新UI并且关闭退出
                if(listener != null){
                    listener.onPhoneBound(boundPhone);
                }
                // Dismissal is guarded by isShowing, so a reply arriving after the dialog has
                // closed only notifies the listener.
                if(BindPhoneDialog.this.isShowing()){
                    dismiss();
                }
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onError(int code, boolean success, String tag, String message) {
		try {
            // The server message is toasted for every failing request, whatever its tag.
            showToast(message);
            if(tag.equals("loginSms")){
            }else{
                if(tag.equals("bindMobile")){
                    // A failed bind still notifies the listener, with an empty number. With no
                    // listener set, the resulting NullPointerException is caught below and only
                    // the toast remains.
                    listener.onPhoneBound("");
                }
            }
        } catch (Exception e) {
        }
	}
	
	public void showToast(String text) {
		AdaptiveToast.make(context, text, 1).show2();
	}

    public void setListener(OnPhoneBoundListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定手机号码之后刷新界面回调
     */
    public interface OnPhoneBoundListener{
        /**
         * Receives the bound number on success, or an empty string when the bind request fails.
         */
        public void onPhoneBound(String phone);
    }
}
