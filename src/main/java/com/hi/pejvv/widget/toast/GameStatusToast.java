/*
 * Shows a game status message as either a platform Toast with its own status layout in a bold
 * typeface or a GameNotificationToast, picked once in the constructor and kept in the untyped
 * delegate field. show3, cancel3 and setText3 test the delegate's runtime type and forward to the
 * matching object. The pick rests on the static notificationMode: an Application context always
 * yields 0, the platform Toast; otherwise, when useNotificationToast is set, 1 is chosen whenever
 * isNotificationEnabled finds notifications off.
 */
package com.hi.pejvv.widget.toast;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.widget.toast.notification.GameNotificationToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GameStatusToast {
	private boolean useNotificationToast = false;

	private Object delegate;
	/**
	 * Shared by all instances and rewritten by each constructor, which reads it immediately after
	 * writing it.
	 */
	private static int notificationMode;
	/**
	 * Reflective lookup names used by isNotificationEnabled.
	 */
	private static final String CHECK_OP_NO_THROW_METHOD = "checkOpNoThrow";
	private static final String OP_POST_NOTIFICATION_FIELD = "OP_POST_NOTIFICATION";

	private GameStatusToast(Context context, String text, int duration) {
		if (context instanceof Application) {
			notificationMode = 0;
		} else {
			if (useNotificationToast) {
				boolean checkNotification = isNotificationEnabled(context); 
				notificationMode = checkNotification ? 0 : 1;
			}

			if (!useNotificationToast)
				notificationMode = 0;
			Log.d("tag", "checkNotification == is " + notificationMode);
		}

		if (notificationMode == 1) {
			delegate = GameNotificationToast.makeText(context, text, duration);
		} else {
			Toast toast = Toast.makeText(context, text, duration);

			// Replaces the default Toast view with the status layout; the duration passed to
			// makeText still applies.
			View view = LayoutInflater.from(context).inflate(R.layout.custom_game_status_toast_view, null);
			TextView contentView = (TextView) view.findViewById(R.id.custom_game_status_toast_content_view);
			// The typeface is set once here; setText3 later changes only the text, so the bold
			// face stays.
			contentView.setTypeface(AppConfig2.typefaceBold);
			contentView.setText(text);
			toast.setView(view);
			delegate = toast;
		}
	}

	private GameStatusToast(Context context, String text, int duration, int gravity, int yOffset) {
		if (context instanceof Application) {
			notificationMode = 0;
		} else {
			if (useNotificationToast) {
				boolean checkNotification = isNotificationEnabled(context); 
				notificationMode = checkNotification ? 0 : 1;
			}
			if (!useNotificationToast)
				notificationMode = 0;
			Log.d("tag", "checkNotification --- is " + notificationMode);
		}

		if (notificationMode == 1) {
			delegate = GameNotificationToast.makeText(context, text, duration, gravity, yOffset);
		} else {		
			Toast toast = Toast.makeText(context, text, duration); 
			// Offsets are in pixels: makeTop passes Gravity.TOP with 200 and makeCentered passes
			// Gravity.CENTER with 0.
			toast.setGravity(gravity, 0, yOffset); 
			
			View view = LayoutInflater.from(context).inflate(R.layout.custom_game_status_toast_view, null);			
			TextView contentView = (TextView)view.findViewById(R.id.custom_game_status_toast_content_view);
			contentView.setTypeface(AppConfig2.typefaceBold);
			contentView.setText(text);
			toast.setView(view); 
			delegate = toast;
		}
	}

	public static GameStatusToast make(Context context, String text, int duration) {
		return new GameStatusToast(context, text, duration);
	}

	public static GameStatusToast makeCentered(Context context, String text, int duration) {
		return new GameStatusToast(context, text, duration, Gravity.CENTER, 0);
	}

	public static GameStatusToast makeTop(Context context, String text, int duration) {
		return new GameStatusToast(context, text, duration, Gravity.TOP, 200);
	}

	public void show3() {
		// Delegates of any other type are ignored here and in cancel3 and setText3.
		if (delegate instanceof GameNotificationToast) {
			((GameNotificationToast) delegate).show();
		} else if (delegate instanceof Toast) {
			((Toast) delegate).show();
		}
	}

	public void cancel3() {
		if (delegate instanceof GameNotificationToast) {
			((GameNotificationToast) delegate).cancel();
		} else if (delegate instanceof Toast) {
			((Toast) delegate).cancel();
		}
	}

	public void setText3(CharSequence s) {
		if (delegate instanceof GameNotificationToast) {
			((GameNotificationToast) delegate).setText(s);
		} else if (delegate instanceof Toast) {
			// Writes into the status layout's content view when it is found, otherwise falls back
			// to Toast.setText on the default view.
			View view = ((Toast) delegate).getView();
			TextView contentView = view == null ? null : (TextView) view.findViewById(R.id.custom_game_status_toast_content_view);
			if (contentView != null) {
				contentView.setText(s);
			} else {
				((Toast) delegate).setText(s);
			}
		}
	}

	/**
	 * @return 返回通知是否开启
	 */
	private static boolean isNotificationEnabled(Context context) {
		// reads the post-notification app op through reflection (API 19+)
		if (Build.VERSION.SDK_INT >= 19) {
			AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();

			String pkg = context.getApplicationContext().getPackageName();

			int uid = appInfo.uid;

			try {
				// checkOpNoThrow takes op, uid and package name; OP_POST_NOTIFICATION is static,
				// so the object passed to get does not matter.
				Class appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW_METHOD, Integer.TYPE, Integer.TYPE,
						String.class);
				Field opPostNotification = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_FIELD);

				int value = (int) opPostNotification.get(Integer.class);
				// Enabled only when the returned mode equals MODE_ALLOWED.
				return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Below API 19, or after any reflection exception, the method reports notifications as
		// disabled.
		return false;
	}
}
