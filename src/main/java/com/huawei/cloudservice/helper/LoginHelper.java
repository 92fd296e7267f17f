/*
 * Logs a user in with an email address or a phone number and, on success, saves the account
 * details. emailLogin and phoneLogin check that account and password are non-empty and that
 * Util.checkAccountType yields "1" or "2" respectively. Then login copies the inputs into fields,
 * encrypts the password and sends a LoginRequest asynchronously with a message from mHandler.
 * mHandler later reads the outcome from the mLoginRequest field, so a second login started on the
 * same helper before the first result is handled replaces the request and fields that result is
 * read from. onFinish or onError is called only when mRequestHandler is non-null.
 */
package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.helper.exception.ParamsErrorException;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.LoginRequest;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

/**
 *         邮箱或手机号码登录 LoginHelper
 *         <p/>
 *         主要功能：<br/>
 *         <ul>
 *         <li>提供账号登录接口</li>
 *         <li>登录成功后保存账号信息</li>
 *         </ul>
 */
public class LoginHelper extends BaseHelper {

    private final String TAG = "LoginHelper";

    /**
     * Account name, encrypted password and country code of the login in progress; login fills
     * them, mHandler saves them on success, and clearAccountInfo resets them to empty strings on
     * failure.
     */
    String mUserAccount;
    String mPassword;
    String mCountryCode;

    /**
     * Request of the most recent login call; mHandler reads its result code, user ID, tokens and
     * site ID, so it must be set before the response is handled.
     */
    LoginRequest mLoginRequest;

    protected String mUserId;

    /**
     * Token saved with the account: the TGC from the response, or the service token when the TGC
     * is empty.
     */
    protected String mServiceToken;

    /**
     * Bundle key under which the logged-in user ID is handed to onFinish.
     */
    public static final String USERID_KEY = "userId";

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the helper, and handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "deal Login msg");
            String loginType;
            // Without a request handler nothing is done, not even saving the account, so the
            // result is discarded.
            if (mRequestHandler != null) {
                if (mLoginRequest.getResultCode() == 0) {
                    mUserId = mLoginRequest.getUserID();
                    mServiceToken = mLoginRequest.getTgc();
                    if(TextUtils.isEmpty(mServiceToken)) {
                        // no TGC returned, fall back to the service token
                        mServiceToken = mLoginRequest.getServiceToken();
                        // Only the fallback service token is also set as the CloudAccount auth
                        // token; a non-empty TGC is not.
                        CloudAccount.setAuthToken(mServiceToken);
                    }
                    // Login type saved with the account is "1" when no country code is held and
                    // "2" otherwise; every email login passes "", and phoneLogin with countryCode
                    // "" is also saved as type "1".
                    if (TextUtils.isEmpty(mCountryCode)) {
                        loginType = "1";
                    } else {
                        loginType = "2";
                    }

                    // Saves the account with the encrypted password, token, user and site IDs and
                    // the device's united ID and type; only a successful save reports the user ID
                    // through onFinish.
                    if(Util.saveUserAccountInfo(mContext, mUserAccount, loginType,mCountryCode, mPassword, mServiceToken, mLoginRequest.getUserID(),
                            mLoginRequest.getSiteId(), TerminalInfo.getUnitedId(mContext), TerminalInfo.getUnitedType(mContext,TerminalInfo.getUnitedId(mContext)))) {
                        Bundle bundle = new Bundle();
                        bundle.putString(USERID_KEY, mUserId);
                        mRequestHandler.onFinish(bundle);
                    } else {
                        // Saving failed: a default ErrorStatus is reported without a server error
                        // code.
                        mRequestHandler.onError(new ErrorStatus());
                    }
                } else {
                    // The server rejected the login: the cached fields are wiped first, then the
                    // server's error code and description are passed on.
                    clearAccountInfo();
                    ErrorStatus errorStatus = new ErrorStatus();
                    errorStatus.setErrStatus(mLoginRequest.getErrorCode(), mLoginRequest.getErrorDesc());
                    mRequestHandler.onError(errorStatus);
                }
            }
        }
    };

    /**
     * 登录方法
     *
     * @param userAccount 账号名，如邮箱、手机号码等
     * @param password 用户登录密码
     * @param countryCode 国家码
     * @param accountType 账号类型，如邮箱、手机号码等
     * @param requestHandler 没有则传null即可
     */
    private void login(String userAccount, String password, String countryCode, String accountType,
                       CloudRequestHandler requestHandler) {

        mUserAccount = userAccount;

        // Only the encrypted form is kept in the field and sent; the plain password is not stored.
        mPassword = PasswordEncrypter.encrypter(password);

        mCountryCode = countryCode;

        // create request
        mLoginRequest = new LoginRequest();
        // checkProperties is called before the DDID, MHID and UUID properties are read and
        // attached to the request.
        Util.checkProperties(mContext);
        String ddid = Util.getProperties(mContext, "DDID");
        mLoginRequest.setDeviceId(ddid);
        String mhid = Util.getProperties(mContext, "MHID");
        mLoginRequest.setMHID(mhid);
        String uuid = Util.getProperties(mContext, "UUID");
        mLoginRequest.setUUID(uuid);
        mLoginRequest.setAccountType(accountType);
        mLoginRequest.setUserAccount(userAccount);
        mLoginRequest.setPassword(mPassword);

        mLoginRequest.setReqClientType(String.valueOf(mReqClientType));
        mLoginRequest.setDeviceAliasName(TerminalInfo.getDeviceName(mContext));
        mLoginRequest.setDeviceType(TerminalInfo.getDeviceType(mContext));
        mLoginRequest.setPlmn(TerminalInfo.getDevicePLMN(mContext));
        mLoginRequest.setOsVersion(TerminalInfo.getAndroidOsVersion());
        mLoginRequest.setAppId(mAppId);

        mLoginRequest.setLoginChannel(Util.getAppChannel(mContext, mContext.getPackageName()));
        mLoginRequest.setReqClientType(Util.getReqClientType(mContext));
        mLoginRequest.addExcludeErrorCode(70002003);
        mLoginRequest.addExcludeErrorCode(70001201);
        mLoginRequest.addExcludeErrorCode(70002001);
        // The message obtained from mHandler is what links this request to handleMessage above.
        sendRequestAsyn(mContext, mLoginRequest, mHandler.obtainMessage(), requestHandler);

    }

    /**
     * Only emptiness is checked here; the callers check the account format afterwards through
     * Util.checkAccountType.
     */
    private void verifyParams(String account, String password) throws ParamsErrorException {
        if (TextUtils.isEmpty(account)) {
            throw new ParamsErrorException("account is invalid");
        }
        if (TextUtils.isEmpty(password)) {
            throw new ParamsErrorException("password is invalid");
        }
    }

    public LoginHelper(Context context, int reqClientType, String appId) {
        super(context, reqClientType, appId);
    }



    /**
     * 清除已经存储用户信息
     */
    protected final void clearAccountInfo() {
        // Fields are reset to empty strings, not null, so later TextUtils.isEmpty checks treat
        // them as absent.
        mUserAccount = "";
        mPassword = "";
        mCountryCode = "";
        mUserId = "";
        mServiceToken = "";

    }

    /**
     * 邮箱登录方法
     *
     * @param email 登录邮箱
     * @param password 登录邮箱密码
     * @param requestHandler 没有则传null即可
     */
    public void emailLogin(String email, String password, CloudRequestHandler requestHandler)
            throws ParamsErrorException {
        // Email path: any checkAccountType result other than "1" throws before a request is built,
        // and the country code is passed as "".
        verifyParams(email, password);
        String accountType = Util.checkAccountType(email);
        if ("1".equals(accountType)) {
            login(email, password, "", "1", requestHandler);
        } else {
            throw new ParamsErrorException("email is invalid");
        }

    }

    /**
     * 手机号码登录方法
     *
     * @param phoneNumber 手机号码
     * @param password 登录手机号码密码
     * @param countryCode 国家码
     * @param requestHandler 没有则传null即可
     */
    public void phoneLogin(String phoneNumber, String password, String countryCode,
                           CloudRequestHandler requestHandler) throws ParamsErrorException {
        // Phone path: checkAccountType must return "2"; the caller's country code is passed
        // through and decides the saved login type.
        verifyParams(phoneNumber, password);
        String accountType = Util.checkAccountType(phoneNumber);
        if ("2".equals(accountType)) {
            login(phoneNumber, password, countryCode, "2", requestHandler);
        } else {
            throw new ParamsErrorException("phone number is invalid");
        }

    }

}
