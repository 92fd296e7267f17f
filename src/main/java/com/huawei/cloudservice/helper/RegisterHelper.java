/*
 * Registers a new account by email or phone number. The public emailRegister and phoneRegister
 * overloads check that account and password are non-empty and that Util.checkAccountType yields
 * "1" for email or "2" for phone. For a phone number they also require an auth code. Then
 * doRegister builds a RegisterRequest with an encrypted password and sends it asynchronously.
 * mHandler reads the outcome from mRegisterRequest, so it reports on the latest registration
 * started on this helper: an empty Bundle to onFinish on success, or the server's error code and
 * description to onError.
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
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.RegisterRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

/**
 * 账号注册 RegisterHelper
 * <p/>
 * 主要功能：<br>
 * 1.提供手机/邮箱注册接口<br>
 */
public class RegisterHelper extends BaseHelper {

    /**
     * Request of the latest registration; doRegister sets it before sending, and mHandler reads it
     * when the reply is handled.
     */
    RegisterRequest mRegisterRequest;

    final String TAG = "RegisterHelper";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Without a request handler the result is dropped; success stores nothing locally and
            // is only reported.
            if (mRequestHandler != null) {
                if (mRegisterRequest.getResultCode() == 0) {

                    Bundle bundle = new Bundle();
                    mRequestHandler.onFinish(bundle);
                } else {
                    ErrorStatus errorStatus = new ErrorStatus(mRegisterRequest.getErrorCode(), mRegisterRequest.getErrorDesc());
                    mRequestHandler.onError(errorStatus);
                }
            }
        }
    };

    public RegisterHelper(Context context) {
        super(context);
    }

    public RegisterHelper(Context context, int reqClientType, String appId) {
        super(context, reqClientType, appId);
    }

    private void doRegister(String account, String password, String authCode,
                            String accountType, UserInfo userInfo, CloudRequestHandler handler) {

        // A null UserInfo is replaced by an empty one so the language code can always be set; a
        // caller-supplied object is modified in place.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.setLanguageCode(Util.getLanguage(mContext));
        String encryptedPassword = PasswordEncrypter.encrypter(password);

        mRegisterRequest = new RegisterRequest();
        mRegisterRequest.setUserInfo(userInfo);

        mRegisterRequest.setUserAccount(account);

        mRegisterRequest.setPassword(encryptedPassword);


        // Email registration passes null here; only phone registration requires a non-empty auth
        // code.
        mRegisterRequest.setAuthCode(authCode);

        mRegisterRequest.setAccountType(accountType);
        mRegisterRequest.setOsVersion(TerminalInfo.getAndroidOsVersion());
        mRegisterRequest.setPlmn(TerminalInfo.getDevicePLMN(mContext));
        mRegisterRequest.addExcludeErrorCode(70002002);
        mRegisterRequest.addExcludeErrorCode(70002039);
        mRegisterRequest.addExcludeErrorCode(70001201);
        sendRequestAsyn(mContext, mRegisterRequest, mHandler.obtainMessage(), handler);

    }

    private void veriryParams(String account, String password) throws ParamsErrorException {
        if (TextUtils.isEmpty(account)) {
            throw new ParamsErrorException("account is invalid");
        }
        if (TextUtils.isEmpty(password)) {
            throw new ParamsErrorException("password is invalid");
        }
    }

    /**
     * 使用邮箱注册方法
     */
    public void emailRegister(String email, String password, CloudRequestHandler handler)
            throws ParamsErrorException {
        // Delegates with no UserInfo, so doRegister creates an empty one.
        emailRegister(email, password, null, handler);
    }

    /**
     * 使用邮箱注册方法
     */
    public void emailRegister(String email, String password, UserInfo userInfo,
                              CloudRequestHandler handler) throws ParamsErrorException {
        veriryParams(email, password);
        String accountType = Util.checkAccountType(email);
        if ("1".equals(accountType) ) {
            doRegister(email, password, null, "1", userInfo, handler);
        } else {
            throw new ParamsErrorException("email is invalid");
        }
    }

    /**
     * 使用手机注册方法
     */
    public void phoneRegister(String phoneNumber, String password, String authCode,
                              CloudRequestHandler handler) throws ParamsErrorException {
        // Delegates with no UserInfo; the auth code is still required by the overload below.
        phoneRegister(phoneNumber, password, authCode, null, handler);
    }

    /**
     * 使用手机注册方法
     */
    public void phoneRegister(String phoneNumber, String password, String authCode,
                              UserInfo userInfo, CloudRequestHandler handler) throws ParamsErrorException {
        veriryParams(phoneNumber, password);
        String accountType = Util.checkAccountType(phoneNumber);
        if ("2".equals(accountType) ) {
            // The auth code is checked only after the number is accepted as a phone account, so an
            // invalid number is reported before a missing code.
            if (TextUtils.isEmpty(authCode)) {
                throw new ParamsErrorException("authcode is invalid");
            }
            doRegister(phoneNumber, password, authCode, "2", userInfo,
                    handler);
        } else {
            throw new ParamsErrorException("phone number is invalid");
        }
    }
}
