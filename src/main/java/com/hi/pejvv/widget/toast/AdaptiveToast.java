/*
 * Builds a short on-screen message that is either a platform Toast showing a custom inflated
 * layout or a CustomNotificationToast, picked once in the constructor and held in the untyped
 * delegate field. The show, cancel and text methods check the delegate's runtime type and forward
 * to it. An Application context always gets mode 0, the platform Toast; otherwise, when
 * useNotificationToast is set, mode 1 is picked whenever isNotificationEnabled reports
 * notifications as off.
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

import com.hi.game.R;
import com.hi.pejvv.widget.toast.notification.CustomNotificationToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AdaptiveToast {
	private boolean useNotificationToast = false;

	private Object delegate;
	/**
	 * Static, so each construction overwrites it class-wide; every constructor reads it straight
	 * after setting it.
	 */
	private static int notificationMode;
	/**
	 * Names looked up on AppOpsManager by reflection in isNotificationEnabled.
	 */
	private static final String CHECK_OP_NO_THROW_METHOD = "checkOpNoThrow";
	private static final String OP_POST_NOTIFICATION_FIELD = "OP_POST_NOTIFICATION";

	private AdaptiveToast(Context context, String text, int duration) {
		if (context instanceof Application) {
			notificationMode = 0;
		} else {
			if (useNotificationToast) {
				boolean checkNotification = isNotificationEnabled(context);
				notificationMode = checkNotification ? 0 : 1;
			}
			if (!useNotificationToast)
				notificationMode = 0;
			Log.d("tag", "checkNotification is " + notificationMode);
		}

		if (notificationMode == 1) {
			delegate = CustomNotificationToast.makeText(context, text, duration);
		} else {
			// Toast.makeText supplies the defaults and the duration, then its view is swapped for
			// the custom layout with the text already set.
			Toast toast = Toast.makeText(context, text, duration);

			View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_view, null);
			TextView contentView = (TextView) view.findViewById(R.id.custom_toast_content_view);
			contentView.setText(text);
			toast.setView(view);
			delegate = toast;
		}
	}

	private AdaptiveToast(Context context, String text, int duration, int gravity, int yOffset) {
		if (context instanceof Application) {
			notificationMode = 0;
		} else {
			if (useNotificationToast) {
				boolean checkNotification = isNotificationEnabled(context); 
				notificationMode = checkNotification ? 0 : 1;
			}
			if (!useNotificationToast)
				notificationMode = 0;
			Log.d("tag", "checkNotification is " + notificationMode);
		}

		if (notificationMode == 1) {
			delegate = CustomNotificationToast.makeText(context, text, duration, gravity, yOffset);
		} else {
			Toast toast = Toast.makeText(context, text, duration);

			// Offsets are in pixels: makeTop passes Gravity.TOP with 200 and makeCentered passes
			// Gravity.CENTER with 0.
			toast.setGravity(gravity, 0, yOffset);

			View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_view, null);
			TextView contentView = (TextView) view.findViewById(R.id.custom_toast_content_view);
			contentView.setText(text);
			toast.setView(view);
			delegate = toast;
		}
	}

	public static AdaptiveToast make(Context context, String text, int duration) {
		return new AdaptiveToast(context, text, duration);
	}

	public static AdaptiveToast makeCentered(Context context, String text, int duration) {
		return new AdaptiveToast(context, text, duration, Gravity.CENTER, 0);
	}

	public static AdaptiveToast makeTop(Context context, String text, int duration) {
		return new AdaptiveToast(context, text, duration, Gravity.TOP, 200);
	}

	public void show2() {
		// A delegate of any other type is silently ignored here and in the other forwarding
		// methods.
		if (delegate instanceof CustomNotificationToast) {
			((CustomNotificationToast) delegate).show();
		} else if (delegate instanceof Toast) {
			((Toast) delegate).show();
		}
	}

	public void show() {
		show2();
	}

	public void cancel2() {
		if (delegate instanceof CustomNotificationToast) {
			((CustomNotificationToast) delegate).cancel();
		} else if (delegate instanceof Toast) {
			((Toast) delegate).cancel();
		}
	}

	public void setText2(CharSequence s) {
		if (delegate instanceof CustomNotificationToast) {
			((CustomNotificationToast) delegate).setText(s);
		} else if (delegate instanceof Toast) {
			// For a platform Toast, the text goes into the custom content view when it is found,
			// otherwise into the toast's default view through Toast.setText.
			View view = ((Toast) delegate).getView();
			TextView contentView = view == null ? null : (TextView) view.findViewById(R.id.custom_toast_content_view);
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
				// checkOpNoThrow takes op, uid and package name; OP_POST_NOTIFICATION is a static
				// field, so the argument passed to get is ignored.
				Class appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW_METHOD, Integer.TYPE, Integer.TYPE,
						String.class);
				Field opPostNotification = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_FIELD);

				int value = (int) opPostNotification.get(Integer.class);
				// Notifications count as enabled only when the op mode equals MODE_ALLOWED.
				return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached below API 19 or after any reflection failure, so both cases report notifications
		// as disabled.
		return false;
	}
}
