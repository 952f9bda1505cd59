/*
 * Keeps the signed-in user's profile, balance, coupon count and a few settings both in static
 * fields and in preferences through PreTemp, with the preference keys tying the writers to
 * loadAccount. The setters write the preference and the field together. saveAccount writes
 * preferences only, so loadAccount must run afterwards for the fields to match. clearAccount
 * resets the stored values and reloads them, which returns userId to 0.
 */
package com.hi.pejvv.config;

import android.content.Context;

import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.value.LongHolder;

import org.greenrobot.eventbus.EventBus;

public class UserSession {


	// 用户的基本信息
	public static String userName;
	public static int 	 userId;
	public static String portrait;
	public static String mobile;

	public static String inviteCode;
	/**
	 * Held as a whole number; the double and string setters round their input before storing it
	 * here.
	 */
	public static long   balance;
	public static int couponCodeTotal;
	// 是否接收信息栏通知
	public static boolean messageNotification;

	// 一日首玩时间
	public static long dayFirstTime;
	// 服务器的域名
	public static String hostUrl;


	/**
	 * Writes the profile, balance and coupon keys only, leaving the static fields unchanged;
	 * notification, first-play time and host entries are not touched.
	 */
	public static void saveAccount(Context context, PAccountModel loginInfoModel) {
		PreTemp.putString(context,"userName", 		loginInfoModel.getNickName());
		PreTemp.putInt(context,   "userId",  		loginInfoModel.getId());
		PreTemp.putString(context,"portrait", 	loginInfoModel.getPortrait());
		PreTemp.putString(context,"mobile", 		loginInfoModel.getMobile());

		PreTemp.putString(context,"inviteCode", loginInfoModel.getInviteCode());
		PreTemp.putLong(context,  "balance", 	loginInfoModel.getBalance());
		PreTemp.putInt(context,   "couponCodeTotal", 	loginInfoModel.getCouponCodeTotal());
	}


	/**
	 * Missing keys fall back to empty strings, 0 or false. hostUrl is not read here, so the field
	 * changes only through setHostUrl.
	 */
	public static void loadAccount(Context context) {
		userName 	= PreTemp.getString(context,"userName", "");
		userId 		= PreTemp.getInt(context,   "userId", 0);
		portrait 	= PreTemp.getString(context,"portrait", "");
		mobile 		= PreTemp.getString(context,"mobile", "");

		inviteCode 	= PreTemp.getString(context,"inviteCode", "");
		balance    	= PreTemp.getLong(context,  "balance", 0);
		couponCodeTotal = PreTemp.getInt(context,"couponCodeTotal", 0);

		messageNotification = PreTemp.getBoolean(context,"isMessageNotification", false);

		// The key "dayFristTime" must stay identical to the one in setDayFirstTime, or this read
		// returns the default 0.
		dayFirstTime = PreTemp.getLong(context,  "dayFristTime", 0);
	}


	public static void setUserName(Context context, String userName) {
		PreTemp.putString(context,"userName", userName);
		UserSession.userName = userName;
	}
	public static void setBalanceAndCouponTotal(Context context, long balance, int couponCodeTotal) {
		PreTemp.putLong(context,"balance", balance);
		PreTemp.putInt(context,"couponCodeTotal", couponCodeTotal);
		UserSession.balance = balance;
		UserSession.couponCodeTotal = couponCodeTotal;
	}
	public static void setCouponCodeTotal(Context context, int couponCodeTotal) {
		PreTemp.putInt(context,"couponCodeTotal", couponCodeTotal);
		UserSession.couponCodeTotal = couponCodeTotal;
	}
	/**
	 * A zero or negative value is ignored entirely, with no store and no event. A sticky post lets
	 * subscribers that register later still receive the latest balance.
	 */
	public static void setBalance(Context context, long balance) {
		if(balance>0) {
			PreTemp.putLong(context,"balance", balance);
			UserSession.balance = balance;
			EventBus.getDefault().postSticky(new LongHolder(balance));
		}
	}

	/**
	 * Math.round rounds half up, so 12.5 becomes 13, while 0.4 becomes 0 and is then ignored; no
	 * event is posted here.
	 */
	public static void setBalanceRounded(Context context, double balance) {
		long balance2 = Math.round(balance);
		if(balance2>0) {
			PreTemp.putLong(context,"balance", balance2);
			UserSession.balance = balance2;
		}
	}
	/**
	 * "12.5" goes through double and becomes 13, while "12" is parsed directly. Malformed text
	 * throws NumberFormatException, and null throws at contains.
	 */
	public static void setBalanceFromString(Context context, String strBalance) {
		long balance2;
		if(strBalance.contains(".")){
			double d = Double.parseDouble(strBalance);
			balance2 = Math.round(d);;
		}
		else {
			balance2 = Long.parseLong(strBalance);
		}
		if(balance2>0) {
			PreTemp.putLong(context,"balance", balance2);
			UserSession.balance = balance2;
		}
	}

	/**
	 * 0 is both the default for a missing key and the value clearAccount stores.
	 */
	public static boolean isLoggedIn() {
		return userId > 0 ? true : false;
	}

	public static String getUserIdText() {
		return String.valueOf(userId);
	}

	public static void setMessageNotification(Context context, boolean isMessageNotification){
		PreTemp.putBoolean(context,"isMessageNotification", isMessageNotification);
		UserSession.messageNotification = isMessageNotification;
	}

	public static void setDayFirstTime(Context context, long dayFirstTime){
		PreTemp.putLong(context,"dayFristTime", dayFirstTime);
		UserSession.dayFirstTime = dayFirstTime;
	}

	public static void setHostUrl(Context context, String url){
		PreTemp.putString(context,"hostUrl", url);
		UserSession.hostUrl = url;
	}

	/**
	 * Notification and first-play preferences are kept. The reload makes the fields match the
	 * cleared values, but the hostUrl field keeps its old value because loadAccount does not read
	 * it.
	 */
	public static void clearAccount(Context context) {
		PreTemp.putString(context,"userName", "");
		PreTemp.putInt(context,   "userId",  0);
		PreTemp.putString(context,"portrait", "");
		PreTemp.putString(context,"mobile", "");

		PreTemp.putString(context,"inviteCode", "");
		PreTemp.putLong(context,  "balance", 0);
		PreTemp.putInt(context,   "couponCodeTotal", 0);

		PreTemp.putString(context,"hostUrl", "");
		loadAccount(context);
	}


}
