/*
 * Tracks cloud login through two sources: the in-memory loggedIn flag, set by CloudEventHandler's
 * callbacks and cleared by logoff, and the account name persisted under NAME in the private
 * SharedPreferences file loginInfo. isLoggedIn and getNickName need both, and isLoggedIn also asks
 * the SDK for the account info, so a saved name alone never counts as logged in.
 */
package com.huawei.android.ttshare.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.CloudServiceSdk;

public class CloudLoginState {
	/**
	 * Held only in memory, so it starts false in each new process until the SDK reports a login,
	 * even when a name is still saved.
	 */
	public static boolean loggedIn = false;
	public static void notifyLoginError(int errorCode, ToastHandler handler) {
		LogUtil.info("CloudUtil", "errorCode:" + errorCode);
		// The first two listed codes share 111, one code maps to 222, another to 333, and any
		// other value, including 0, falls through to 4444.
		if (errorCode == 70001201 || errorCode == 70002001) {
			handler.sendMessage(handler.obtainMessage(111));
		} else if (errorCode == 70002003) {
			Message msg = handler.obtainMessage(222);
			handler.sendMessage(msg);
		} else if (errorCode == 70001005) {
			Message msg = handler.obtainMessage(333);
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage(4444);
			handler.sendMessage(msg);
		}
	}

	public static void saveAccountName(Context context, String account) {
		SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("NAME", account);
		// commit writes synchronously, so a getAccountName call right after it sees the new name.
		editor.commit();
	}

	public static boolean isLoggedIn(Context context) {
		String account = getAccountName(context);
		boolean success = false;
		// With no saved name the SDK is not queried and the result is false.
		if (account != null) {
			CloudAccountInfo acctInfo = CloudServiceSdk.getAccountInfo(context,
					1001, account);
			// All three must hold: the in-memory flag, non-null account info from the SDK and that
			// info reporting a login.
			if (loggedIn && acctInfo != null && acctInfo.isLoggedIn()) {
				success = true;
			}
		}
		return success;
	}

	public static String getAccountName(Context context) {
		String accountName = null;
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
			accountName = sp.getString("NAME", null);
		}
		return accountName;
	}

	public static String getNickName(Context context) {
		// Starts as an empty string, which is returned when no name is saved or the flag is false,
		// so the result is never null.
		String nickName = "";
		String account = getAccountName(context);
		if (account != null && loggedIn) {
			CloudAccountInfo acctInfo = CloudServiceSdk.getAccountInfo(context,
					1001, account);
			// Falls back to the account name when no nick name is available
			if (acctInfo == null) {
				LogUtil.info("CloudUtil", "getNickName accountInfo is null");
				nickName = account;
			} else if (acctInfo.getAvatarUrl() == null) {
				LogUtil.info("CloudUtil", "getNickName nickName is null");
				nickName = account;
			} else {
				// The value returned in this case is the account info's getAvatarUrl result.
				nickName = acctInfo.getAvatarUrl();
			}
		} else {
			LogUtil.info("CloudUtil", "getNickName account is null");
		}
		return nickName;
	}

	public static void logoff(Context context) {
		// The flag is cleared first, so isLoggedIn already reports false while the SDK logout and
		// service stop run.
		loggedIn = false;
		String name = getAccountName(context);
		LogUtil.info("CloudUtil", "logoff............1");
		CloudServiceSdk.logout(context, 1001, name);
		CloudServiceSdk.getInstance().stopService(context);
		LogUtil.info("CloudUtil", "logoff............2");
		// Both upload tracking sets are reset, so no upload progress carries over past the logoff.
		CloudUtil.clearImageUploadData(context);
		CloudUtil.clearVideoUploadData(context);
	}
}
