/*
 * Changes an account's password by sending the old and new passwords, each passed through
 * PasswordEncrypter, in an asynchronous request, then logs in again with the new password.
 * resetUserPwdByOld checks the input, keeps the account and plain new password in fields, and
 * hands the request to sendRequestAsyn together with a message from mHandler. When that message is
 * handled, mHandler reads the result from the same request object. On success it starts a phone or
 * email login. InnerRequestHandler relays that login's outcome to the stored caller callback.
 */
package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.helper.exception.ParamsErrorException;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.UpdateUserPwdByOldRequest;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

/**
 * 修改密码(通过旧密码)的实现类
 * 通过调用更新密码的http的post接口来更新密码，新密码加密后发送。
 * 修改密码成功后，会用新密码重新登录。
 */
public class ResetUserPwdByOldHelper extends BaseHelper {
	final String TAG = "UpdateUserPwdHelper";
	UpdateUserPwdByOldRequest mUpdatePwdRequest;
	String mUserAccount;
	public final String TYPE_EMAIL = "1";
	public final String TYPE_PHONE = "2";
	public final String TYPE_USER_NAME = "0";
	private String mPassword;
	/**
	 * Plain new password, kept only so the re-login after a successful change can use it; the
	 * request itself carries the encrypted form in mPassword.
	 */
	String mPasswordOri;
	/**
	 * Runs when the asynchronous request's message is delivered. A result code of 0 leads to
	 * re-login, and any other code is reported as an error. Nothing is reported when
	 * mRequestHandler is null.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (mRequestHandler != null) {
				int resultCode = mUpdatePwdRequest.getResultCode();
				if (resultCode == 0) {
					// 修改密码之后，用新密码重新登录
					String packageName = Util.getPackageNameEx(mContext);
					LoginHelper loginHelper = new LoginHelper(mContext, mReqClientType, packageName);
					try {
						// Only the type equal to TYPE_PHONE takes the phone branch with the
						// device's country code; every other type, including TYPE_EMAIL and
						// TYPE_USER_NAME, goes through emailLogin.
						String checkType = Util.checkAccountType(mUserAccount);
						if (checkType.equals(TYPE_PHONE)) {
							loginHelper.phoneLogin(
									mUserAccount,
									mPasswordOri,
									Util.getCountryCode(mContext),
									InnerRequestHandler);
						} else {
							loginHelper.emailLogin(
									mUserAccount,
									mPasswordOri,
									InnerRequestHandler);
						}
					} catch (ParamsErrorException e) {
						// If the login parameters are rejected here, the password change has still
						// succeeded, so the caller gets onFinish without a re-login.
						e.printStackTrace();
						mRequestHandler.onFinish(null);
					}
				} else {
					// Carries the server's error code and description unchanged to the caller's
					// onError.
					ErrorStatus errorStatus = new ErrorStatus();
					errorStatus.setErrStatus(mUpdatePwdRequest.getErrorCode(), mUpdatePwdRequest.getErrorDesc());
					mRequestHandler.onError(errorStatus);
				}
			}
		}
	};

	public ResetUserPwdByOldHelper(Context context) {
		super(context);
	}

	public ResetUserPwdByOldHelper(Context context, int reqClientType, String appID) {
		super(context, reqClientType, appID);
	}

	/**
	 * Throws ParamsErrorException before any field or request is touched, so a rejected call
	 * leaves the state of the previous call in place. Both passwords are encrypted before they are
	 * put into the request.
	 */
	public void resetUserPwdByOld(String account, String oldPassword,
								  String newPassword, CloudRequestHandler baseHandler)
			throws ParamsErrorException {
		// 检查参数
		verifyParams(account, oldPassword, newPassword);

		mUserAccount = account;
		// 对密码加密
		mPassword = PasswordEncrypter.encrypter(newPassword);
		mPasswordOri = newPassword;
		// 填充修改密码的request
		mUpdatePwdRequest = new UpdateUserPwdByOldRequest();
		mUpdatePwdRequest.setUserAccount(account);
		mUpdatePwdRequest.setOldPassword(PasswordEncrypter.encrypter(oldPassword));
		mUpdatePwdRequest.setNewPassword(mPassword);
		// 添加需要单独处理的错误码
		mUpdatePwdRequest.addExcludeErrorCode(70002023);

		sendRequestAsyn(mContext, mUpdatePwdRequest, mHandler.obtainMessage(),
				baseHandler);
	}

	/**
	 * Rejects a null or empty value for each argument, then identical passwords. For example, old
	 * "abc" and new "abc" passes the empty checks but fails the last one.
	 */
	private void verifyParams(String account, String oldPassword, String newPassword)
			throws ParamsErrorException {
		// 检查参数
		if (TextUtils.isEmpty(account)) {
			throw new ParamsErrorException("account is invalid");
		}
		if (TextUtils.isEmpty(oldPassword)) {
			throw new ParamsErrorException("old password is invalid");
		}
		if (TextUtils.isEmpty(newPassword)) {
			throw new ParamsErrorException("new password is invalid");
		}
		if (newPassword.equals(oldPassword)) {
			throw new ParamsErrorException("new password and old password are the same");
		}
	}

	/**
	 * 重新登录的内部handler，把重新登录的结果回调给调用方
	 */
	CloudRequestHandler InnerRequestHandler = new CloudRequestHandler() {
		@Override
		public void onFinish(Bundle bundle) {
			Log.v(TAG, "relogin succ");
			// A successful re-login reports onFinish with a null bundle, so the caller gets no
			// login data from this path.
			mRequestHandler.onFinish(null);
		}

		@Override
		public void onError(ErrorStatus errorStatus) {
			Log.v(TAG, "relogin failed: " + errorStatus.getErrorReason());
			mRequestHandler.onError(errorStatus);
		}
	};
}
