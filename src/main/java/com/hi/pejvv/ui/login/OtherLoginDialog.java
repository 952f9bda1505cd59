/*
 * Full-screen notice dialog that sends a logout request through WawaApi two seconds after it is
 * built. When that succeeds and an OnLoginDoneCallback has been set, it calls onDone and dismisses
 * itself. On failure it toasts the server message, posted through HandlerUtil.
 */
package com.hi.pejvv.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.util.DateUtil;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.toast.AdaptiveToast;

import org.json.JSONObject;

public class OtherLoginDialog extends Dialog {

	private Context context;
	private ImageView cancelButton;
	private TextView  contentView; 
	/**
	 * Set through setBindDialog; while it is null, a successful logout neither calls back nor
	 * dismisses.
	 */
	private OnLoginDoneCallback bindDialog;

	public OtherLoginDialog(Context context) {
		super(context, R.style.BaseDialogStyle);
		this.context = context;
		initViews();
		initListeners();
	}

	public void initViews() {
		View rootView = LayoutInflater.from(context).inflate(R.layout.other_login_dialog_view, null);
		setContentView(rootView);
		cancelButton = (ImageView) rootView.findViewById(R.id.other_login_dialog_cancel_but);
		contentView = (TextView)rootView.findViewById(R.id.other_login_dialog_content);
		contentView.setTypeface(AppConfig2.typefaceBold);
		// new Handler() binds to the constructing thread's Looper. The check fires 2000 ms later
		// whether or not the dialog is showing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				checkLoginStatus();
			}
		}, 2000);
		Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
	}

	public void initListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	protected void checkLoginStatus() {
		BaseParame parame = new BaseParame();
		// The request carries only a timestamp.
		parame.setTimeStamp(DateUtil.getCurrentTimeMillis());
		WawaApi.logout(context, parame, false, new ResponseCallback() {
			@Override
			public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
				if(bindDialog != null ){
					// The callback runs before dismiss, while the dialog is still attached.
					bindDialog.onDone();
					dismiss();
				}
			}
			@Override
			public void onError(int code, boolean success, String tag, String message) {
				showToast(message);
			}
		});
	}

	public void setBindDialog(OnLoginDoneCallback dialog) {
		this.bindDialog = dialog;
	}

	public void showToast(final String text) {
		// The toast is wrapped in a Runnable and handed to HandlerUtil.runOnUiThread rather than
		// shown directly.
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdaptiveToast.make(context, text, 1).show2();
			}
		});
	}

	/**
     * 请求成功后的回调
     */
    public interface OnLoginDoneCallback{
        /**
         * Called once the logout request succeeds, just before the dialog dismisses.
         */
        public void onDone();
    }
}
