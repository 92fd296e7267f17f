/*
 * Logs the current user out through an asynchronous ServiceLogoutRequest. logout builds the
 * request from the stored user ID, package name and service token, then sends it with a message
 * from mHandler. When that message is handled, mHandler reads the result code from the request and
 * either clears the locally stored account information or reports the error to the caller's
 * callback.
 */
package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.ServiceLogoutRequest;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

/**
 * 服务登出的实现类
 * 通过调用 ServiceLogoutRequest的post接口来实现账号登出。
 */
public class ServiceLogoutHelper extends BaseHelper{
	ServiceLogoutRequest mServiceLogoutRequest;
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mRequestHandler != null) {
				int resultCode = mServiceLogoutRequest.getResultCode();
				if (resultCode == 0) {
					// Local account data is cleared only after the server reports success, so a
					// failed logout keeps the stored session values.
					Util.invalidateAccountInfo(mContext);
					Bundle retData = new Bundle();
					mRequestHandler.onFinish(retData);
				} else {
					ErrorStatus errorStatus = new ErrorStatus(mServiceLogoutRequest.getErrorCode(), mServiceLogoutRequest.getErrorDesc());
					mRequestHandler.onError(errorStatus);
				}
			}
		}
	};

	public ServiceLogoutHelper(Context context) {
		super(context);
	}
	
	public ServiceLogoutHelper(Context context, int reqClientType, String appID) {
		super(context, reqClientType, appID);
	}

	/**
	 * The user ID and token are read through the context passed in, while the request is sent with
	 * mContext. Both are read under the keys "userId" and "ServiceToken".
	 */
	public void logout(Context context,CloudRequestHandler baseHandle) {
		mServiceLogoutRequest = new ServiceLogoutRequest();
		mServiceLogoutRequest.setUserID(Util.getInfoFromPrefs(context, "userId"));
		mServiceLogoutRequest.setAppID(Util.getPackageNameEx(context));
		mServiceLogoutRequest.setTokenOrST(Util.getInfoFromPrefs(context, "ServiceToken"));
		// Both exclude flags are set on the request before it is sent.
		mServiceLogoutRequest.setExcludeTokenErrorCode(true);
		mServiceLogoutRequest.setExcludeAllErrorCode(true);
		sendRequestAsyn(mContext,mServiceLogoutRequest,mHandler.obtainMessage(),baseHandle);
	}
}
