/*
 * Receives push broadcasts, logs every extra in the intent, and then branches on the action
 * string. Registration IDs, notification arrivals, rich-push callbacks and connection changes are
 * only logged. Custom messages are logged and passed to handleMessage. An opened notification
 * starts MainActivity with the same extras. The extras dump is built before the action is checked,
 * so every broadcast, including unhandled ones, logs its whole bundle.
 */
package com.hi.pejvv.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.logging.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PEJPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		LogUtils.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			LogUtils.d("[MyReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

			LogUtils.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			handleMessage(context,bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

			LogUtils.d("[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

			LogUtils.d("[MyReceiver] 用户点击打开了通知");

			// A receiver's context is not an Activity, so NEW_TASK is needed to start one.
			// CLEAR_TOP reuses an existing MainActivity and drops any activities above it in that
			// task.
			Intent i = new Intent(context, MainActivity.class);
			i.putExtras(bundle);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

			LogUtils.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

			// The connection flag is read from the intent itself, with false as the default when
			// the extra is absent.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			LogUtils.d("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);

		} else {

			LogUtils.d("[MyReceiver] Unhandled intent - " + intent.getAction());

		}
	}

	private void handleMessage(Context context, Bundle bundle) {

	}

	// 打印所有的 intent extra 数据
	private static String extrasToString(Bundle bundle) {

		StringBuilder sb = new StringBuilder();

		// Each key is read with a getter chosen by its name: the notification ID as an int, the
		// connection flag as a boolean, the extra JSON field by field, and every other key as a
		// string.
		for (String key : bundle.keySet()) {

			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {

				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));

			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){

				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));

			}else if (key.equals("cn.jpush.android.EXTRA")) {

				// An empty extra string is logged, and continue skips the key, so nothing is
				// appended for it.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {

					LogUtils.d("This message has no Extra data");
					continue;

				}

				try {

					// Each top-level JSON field becomes its own line; for example, an extra of
					// {"a":"1","b":2} yields one line ending "[a - 1]" and one ending "[b - 2]".
					// optString turns non-string values into text.
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}

				} catch (JSONException e) {

					// Malformed extra JSON is logged and adds no lines, and the loop goes on with
					// the next key.
					LogUtils.d("Get message extra JSON error!");

				}

			} else {

				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));

			}
		}
		return sb.toString();
	}
}
