/*
 * Resets an account password using a phone number and an SMS auth code. resetPswdBySmsAuthCode
 * validates the inputs, encrypts the new password and sends a ResetPwdBySMSRequest asynchronously
 * with account type "2". mHandler then reads the result from mResetPwdBySMS. It calls onFinish
 * with an empty Bundle on code 0, or onError with the server's code and description otherwise,
 * provided mRequestHandler is non-null.
 */
package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.helper.exception.ParamsErrorException;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.ResetPwdBySMSRequest;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

/**
 * 使用手机号码重置密码 ResetPswdBySmsAuthCodeHelper
 * <p/>
 * 主要功能：<br>
 * 1.提供手机号码重置密码接口<br>
 */
public class ResetPswdBySmsAuthCodeHelper extends BaseHelper {

	ResetPwdBySMSRequest mResetPwdBySMS;

	final String TAG = "UpdatePswdBySmsAuthCodeHelper";

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mRequestHandler != null) {
				if (mResetPwdBySMS.getResultCode() == 0) {

					Bundle bundle = new Bundle();
					mRequestHandler.onFinish(bundle);
				} else {
					ErrorStatus errorStatus = new ErrorStatus(mResetPwdBySMS.getErrorCode(), mResetPwdBySMS.getErrorDesc());
					mRequestHandler.onError(errorStatus);
				}
			}
		}
	};

	public ResetPswdBySmsAuthCodeHelper(Context context) {
		super(context);
	}

	public ResetPswdBySmsAuthCodeHelper(Context context, int reqClientType, String appId) {
		super(context, reqClientType, appId);
	}

	/**
	 * Checks run in order: non-empty number, checkAccountType returning "2", non-empty password,
	 * then non-empty auth code. The first failure throws, so an email address sent with no auth
	 * code is reported as an invalid phone number.
	 */
	private void verifyParams(String phoneNumber, String password, String authCode)
			throws ParamsErrorException {
		if (TextUtils.isEmpty(phoneNumber)) {
			throw new ParamsErrorException("phone number is invalid");
		}
		String accountType = Util.checkAccountType(phoneNumber);
		if (!"2".equals(accountType)) {
			throw new ParamsErrorException("phone number is invalid");
		}
		if (TextUtils.isEmpty(password)) {
			throw new ParamsErrorException("password is invalid");
		}
		if (TextUtils.isEmpty(authCode)) {
			throw new ParamsErrorException("auth code is invalid");
		}
	}
	/**
	 * 使用短信验证码重置账号密码
	 *
	 * @param phoneNumber 手机号码
	 * @param password 新密码
	 * @param authCode 验证码
	 * @param requestHandler 没有则传null即可
	 * @throws ParamsErrorException
	 */
	public void resetPswdBySmsAuthCode(String phoneNumber, String password, String authCode, CloudRequestHandler requestHandler) throws ParamsErrorException {

		// Validation runs before the request is created, so a rejected call leaves any earlier
		// request untouched.
		verifyParams(phoneNumber, password, authCode);

		// The new request replaces the field that mHandler reads, so the reply handled is judged
		// against the latest reset started on this helper.
		mResetPwdBySMS = new ResetPwdBySMSRequest();

		// 对用户输入密码进行加密
		String encryptedPassword = PasswordEncrypter.encrypter(password);

		mResetPwdBySMS.setUserAccount(phoneNumber);
		mResetPwdBySMS.setAccountType("2");
		mResetPwdBySMS.setPassword(encryptedPassword);
		mResetPwdBySMS.setSmsAuthCode(authCode);
		mResetPwdBySMS.addExcludeErrorCode(70002028);
		mResetPwdBySMS.addExcludeErrorCode(70002039);
		mResetPwdBySMS.addExcludeErrorCode(70001201);
		mResetPwdBySMS.addExcludeErrorCode(70002001);
		sendRequestAsyn(mContext, mResetPwdBySMS, mHandler.obtainMessage(),
                requestHandler);
	}

}
