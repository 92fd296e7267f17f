package com.huawei.hicloud.photosharesdk.settings;

import android.content.Context;
import android.os.Build;

import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.AccountInfoUtil;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.UnsupportedEncodingException;

import android.util.Base64;

/**
 * Static in-memory caches of account and auth data, backed by files and reloaded from them on
 * demand.
 */
public class AccountHelper {
	private static final String TAG = "AccountHelper";

	private volatile static AccountInfo accountInfo;
	private volatile static AuthInfo authInfo;

	/**
	 * 清空账号相关数据
	 * Clear account-related data.
	 */
	public static void clearAccountData(Context context){
		SharedPreferenceUtil.AccountInfoUtil.clearAccountDataInFile(context);
		// The file is cleared before the cache. In the other order, a concurrent get could reload
		// the old file contents into the cache.
		destory();
	}

	private static void clearAccountInfo() {
		// Fields are nulled before the reference is dropped, so any caller still holding the
		// object sees it emptied.
		if (accountInfo != null) {
			accountInfo.setAccountName(null);
			accountInfo.setDeviceID(null);
			accountInfo.setDeviceIDType(null);
			accountInfo.setDeviceType(null);
			accountInfo.setNickName(null);
			accountInfo.setServiceToken(null);
			accountInfo.setSiteID(null);
			accountInfo.setUserID(null);
			accountInfo.setAuthType(null);
			accountInfo = null;
		}
	}

	private static void clearAuthInfo() {
		if (authInfo != null) {
			authInfo.setSid(null);
			authInfo.setSecret(null);
			authInfo.setClientId(null);
			authInfo.setPhoto_num(null);
			authInfo.setPhoto_exp(null);
			authInfo = null;
		}
	}

	/**
	 * This clears both the account and the auth cache, so clearAccountData and updateAccountInfo
	 * also drop cached auth data.
	 */
	public static void destory() {
		clearAccountInfo();
		clearAuthInfo();
	}

	/**
	 * 返回android平台消息头
	 * Return the Android platform message header.
	 */
	public static String[] generateMsgHead(Context context) {
		// The lookup must return non-null here, because it is dereferenced without a check.
		AccountInfo myAccountInfo = AccountHelper.getAccountInfo(context);
		if (LogHelper.IS_LOG_OPEN)
			LogHelper.d(TAG, "context:" + context + ",AccountInfo:" + myAccountInfo);
		String[] head;
		// The header is empty if deviceType, deviceID or serviceToken is missing.
		if ((myAccountInfo.getDeviceType() == null
				|| myAccountInfo.getDeviceID() == null || myAccountInfo
				.getServiceToken() == null)) {
			// 异常情况，属性为空
			// Abnormal cases: The attribute is empty.
			head = new String[0];
		} else {
			// Example: type "0", ID "abc", token "t1" and model "M" give "0:abc:t1:M" before
			// Base64.
			StringBuilder av = new StringBuilder();
			av.append(myAccountInfo.getDeviceType());
			av.append(":");
			av.append(myAccountInfo.getDeviceID());
			av.append(":");
			av.append(myAccountInfo.getServiceToken());
			av.append(":");
			av.append(Build.MODEL);
			String testAv = av.toString();
			String testAt = myAccountInfo.getAuthType();
			
			String testSiteID = myAccountInfo.getSiteID();
			// Layout: [0] is the Base64 of that string, [1] is the Base64 of authType or null, [2]
			// is siteID as is, possibly null.
			head = new String[3];
			try {
				head[0] = Base64.encodeToString(testAv.getBytes("utf-8"), Base64.NO_WRAP);
				head[1] = (testAt) == null ? null : Base64.encodeToString(testAt
						.getBytes("utf-8"), Base64.NO_WRAP);
				head[2] = testSiteID;
			} catch (UnsupportedEncodingException e) {
				LogHelper.e(TAG , null , e);
				SDKObject.log(SDKObject.getTagInfo(), "" , e);
				// An encoding failure gives the same empty header as missing attributes.
				head = new String[0];
			}
		}
		return head;
	}

	public static AccountInfo getAccountInfo(Context contex) {
		// With a null context nothing is reloaded, and the cached value, possibly null, is
		// returned.
		AccountInfo info = accountInfo;
		if (contex != null) {
			synchronized (AccountInfo.class) {
				info = accountInfo;
				// The cache is reloaded both when it is absent and when it holds no userID.
				if (info == null || info.getUserID() == null) {
					// 如果没有在内存中保存account，则尝试从文件中恢复
					// Recover the account from the file if it is not saved in memory.
					info = SharedPreferenceUtil.AccountInfoUtil.readAccountInfoFromFile(contex);
					accountInfo = info;
				}
			}
		}
		return info;
	}

	public static AuthInfo getAuthInfo(Context contex) {
		AuthInfo info;
		synchronized (AuthInfo.class) {
			info = authInfo;
			// The cache is reloaded whenever no secret is held. No null check is made on the
			// context here.
			if (info == null || info.getSecret() == null) {
				// 如果没有在内存中保存authInfo，则尝试从文件中恢复
				// If authInfo is not saved in memory, try to restore authInfo from the file.
				info = SharedPreferenceUtil.AccountInfoUtil.readAuthInfoFromFile(contex);
				authInfo = info;
			}
		}
		return info;
	}

	/** 
	 * 用设备信息更新用户信息
	 * Use device information to update user information.
	 */
	public static void updateAccountInfo(AccountInfo newDeviceInfo,	Context contex) {
		//清除账号相关信息
		//Clear account information
		clearAccountData(contex);
		//更新账号信息到文件中，方便接口调用时能直接取到
		//Update account information to files. The interface API can be used to obtain the account information.
		SharedPreferenceUtil.AccountInfoUtil.writeAccountInfoToFile(newDeviceInfo,contex);
	}

	/**
	 * 设置授权信息
	 * Set authorization information.
	 */
	public static void updateAuthInfo(AuthInfo newAuthInfo,	Context contex) {
		synchronized (AuthInfo.class) {
			//清除授权信息
			//Clear authorization information
			clearAuthInfo();
			//更新授权信息到文件中，方便接口调用时能直接取到
			//Update authorization information to files. The interface API can be used to obtain authorization information.
			SharedPreferenceUtil.AccountInfoUtil.writeAuthInfoToFile(newAuthInfo, contex);
		}
	}

}
