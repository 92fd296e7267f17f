/*
 * Runs an account login on the SDK's LoginBaseActivity base as soon as the activity is created,
 * then reports the outcome by broadcast. onCreate reads NAME, ENCRYPTPASSWORD and ACCOUNTID from
 * the launching intent, fixes the login channel and client type, and calls startLogin. startLogin
 * fills the shared LoginRequest and sends it asynchronously with a handler message of what 1.
 * processLoginResponse reads that same request object, saves the account when the result code is
 * 0, and posts what 2 or what 3 to the LoginHandler. sendResultBroadcast packs the name, account
 * id and an error code into an intent of the given action and finishes the activity.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.LoginRequest;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.AppInfoUtil;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.resources.IdRes;
import com.huawei.resources.LayoutRes;
import com.huawei.resources.StringRes;
import com.huawei.stb.cloud.util.AppConstants;
import com.huawei.stb.cloud.util.CloudLog;

/**
 * @ClassName: HiCloudLoginActivity
 * @Description: do login process by facade
 */
public class HiCloudLoginActivity extends LoginBaseActivity {

    /**
     * Send the result broadcast
     * 
     * @param resultAction resultAction
     * @param errorCode errorCode
     */
    void sendResultBroadcast(String resultAction, int errorCode) {
        // NAME and ACCOUNTID are the values read from the launching intent in onCreate. The
        // finish() that follows ends the activity, so this is its final step.
        Intent istRet = new Intent(resultAction);
        istRet.putExtra("NAME", userName);
        istRet.putExtra("ACCOUNTID", accountId);
        istRet.putExtra("LOGINERRORCODE", errorCode);
        sendBroadcast(istRet);
        finish();
    }

    public void processLoginResponse() {
        // Only a result code of 0 reaches the save step. Any other value takes the else branch,
        // which forwards the request's error code in arg1 of message 3.
        if (loginRequest.getResultCode() == 0) {
            // The TGC is preferred as the stored token. The service token is used only when the
            // TGC is null or empty.
            serviceToken = loginRequest.getTgc();
            if (TextUtils.isEmpty(serviceToken)) {
                serviceToken = loginRequest.getServiceToken();
            }
            // 登录成功，保存唯一标识号码UID
            if (Util.saveUserAccountInfo(this, userName, accountType, region, encryptedPassword,
                    serviceToken, loginRequest.getUserID(), loginRequest.getSiteId(),
                    TerminalInfo.getUnitedId(this),
                    TerminalInfo.getUnitedType(this, TerminalInfo.getUnitedId(this)))) {
                // If saving the account info fails, a login error is reported instead.
                CloudLog.debugTag("HiCloudLoginActivity", "loginProcess:Util.saveUserAccountInfo===>");
                // notify login success
                setUserLoginInfo(loginRequest.getUserID(), userName, serviceToken);
                Util.setUserId(loginRequest.getUserID());
                // The token is written as *** so its value never appears in the log.
                CloudLog.debugTag("HiCloudLoginActivity", "Use sdk:: mUserName=" + userName
                        + " mDeviceID=" + deviceId + " mDeviceType=" + deviceType + " mPhoneNum="
                        + phoneNum + " mEmailAddr=" + emailAddr + " mServiceToken=***"
                        + "  Util.getUserId() = " + Util.getUserId());

                CloudLog.debugTag("HiCloudLoginActivity",
                        "getAuthToken:: There is main token ===> cloudAuthToken =***");

                // Message 2 with arg1 0 is sent only after saveUserAccountInfo returned true and
                // the user id was cached in Util.
                Message msg = handler.obtainMessage(2);
                msg.arg1 = 0;
                handler.sendMessage(msg);
            } else {
                // When the save fails, message 3 goes out through sendEmptyMessage, so arg1 stays
                // 0. The request-failure path below fills arg1 with the error code instead.
                handler.sendEmptyMessage(3);
            }
        } else {
            // A non-zero result code carries the request's error code in arg1 so the handler
            // receives it.
            Message msg = handler.obtainMessage(3);
            msg.arg1 = loginRequest.getErrorCode();
            handler.sendMessage(msg);
        }
    }

    /**
     * Login
     * 
     * @param screenName screenName
     * @param passWord passWord
     */
    public void startLogin(String screenName, String passWord) {

        // get login request
        loginRequest.setAccountType(accountType);
        // Example: when accountType equals AppConstants.STATUS_TWO, the account "123" has no
        // COUNTRY_CODE_CHINA prefix and is sent as that prefix followed by "123". A name that
        // already has the prefix, or any other account type, is sent unchanged. accountType must
        // be non-null here, and so must screenName when the type matches.
        String userAccount = screenName;
        if (accountType.equals(AppConstants.STATUS_TWO)
                && !screenName.startsWith(AppConstants.COUNTRY_CODE_CHINA)) {
            userAccount = AppConstants.COUNTRY_CODE_CHINA + screenName;
        }
        loginRequest.setUserAccount(userAccount);
        loginRequest.setPassword(passWord);
        loginRequest.setDeviceAliasName(TerminalInfo.getDeviceName(this));
        // checkProperties runs before the DDID, MHID and UUID values are read through
        // Util.getProperties.
        Util.checkProperties(this);
        loginRequest.setDeviceId(Util.getProperties(this, "DDID"));
        loginRequest.setDeviceType(TerminalInfo.getDeviceType(this));
        loginRequest.setMHID(Util.getProperties(this, "MHID"));
        loginRequest.setUUID(Util.getProperties(this, "UUID"));
        loginRequest.setPlmn(TerminalInfo.getDevicePLMN(this));
        loginRequest.setOsVersion(TerminalInfo.getAndroidOsVersion());
        loginRequest.setWaitingPrompt(getResources().getString(StringRes.CS_logining_message));

        // onCreate assigns tokenType before it calls startLogin, so the app id here is
        // AppConstants.ACCOUNT_AGENT_PACKAGE. The package name is used only if that constant is
        // empty.
        loginRequest.setAppId(TextUtils.isEmpty(tokenType) ? this.getPackageName() : tokenType);
        loginRequest.setLoginChannel(loginChannel);
        CloudLog.debugTag(
                "HiCloudLoginActivity",
                "Login parameters : DeviceId(DDID) = "
                        + Util.getProperties(this, "DDID") + "-------DeviceType = "
                        + loginRequest.getDeviceType() + "----MHID = "
                        + Util.getProperties(this, "MHID") + "-----UUID = "
                        + Util.getProperties(this, "UUID"));
        loginRequest.setReqClientType(Util.getReqClientType(this));
        // add the exclude error code
        loginRequest.addExcludeErrorCode(70002003);
        // Together with the call above, four server codes are registered on the request as
        // excluded before it is sent. 70002001, 70001201 and 70002014 are the same codes
        // HiCloudLogoutActivity checks by value.
        loginRequest.addExcludeErrorCode(70001201);
        loginRequest.addExcludeErrorCode(70002014);
        loginRequest.addExcludeErrorCode(70002001);
        // send request
        sendRequestAsyn(loginRequest, handler.obtainMessage(1));
    }

    /**
     * dismiss progress dialog
     * 
     * @param isForceDismiss if force dismiss progress dialog
     */
    @Override
    protected synchronized void dismissProgressDialog(boolean isForceDismiss) {
        // The dialog is made dismissable first, and then the base dismissal always runs with true,
        // whatever isForceDismiss is.
        setProgressDialogDismissable(true);
        super.dismissProgressDialog(true);
        if (isForceDismiss) {
            handler.obtainMessage(2);
        }
    }

    /**
     * networkUnavailableDialog callback method
     * 
     * @param iconId iconId
     * @param messageId messageId
     * @return Builder messageId
     */
    @Override
    protected AlertDialog.Builder networkUnavailableDialog(int iconId, int messageId) {
        // When the base reports no network, message 3 with code 70001005 is posted before the base
        // dialog builder is returned.
        Message msg = handler.obtainMessage(3);
        msg.arg1 = 70001005;
        handler.sendMessage(msg);
        return super.networkUnavailableDialog(iconId, messageId);
    }

    /**
     * On create
     * 
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.cloud_login);
        // These views are looked up after setContentView; before the layout is set, findViewById
        // would return null.
        progressLayout = (LinearLayout) findViewById(IdRes.CS_sdk_activity);
        waitingView = (TextView) findViewById(IdRes.CS_login_waiting);
        waitingView.setVisibility(View.GONE);
        Util.printVersion(this);

        // loginRequest must exist before startLogin runs at the end of onCreate, and
        // processLoginResponse later reads this same instance.
        loginRequest = new LoginRequest();
        appContext = this.getApplicationContext();
        CloudLog.debugTag("HiCloudLoginActivity", "getAccountsByType:::context=" + this);

        CloudLog.debugTag("HiCloudLoginActivity", "getAccountsByType:::mAppContext=" + appContext);
        // Any extras at all select AppConstants.CLOUD_SPACE_FREE and leave clientType at its
        // default "0". Only an intent without extras asks AppInfoUtil for both values.
        if (this.getIntent().getExtras() != null) {
            loginChannel = AppConstants.CLOUD_SPACE_FREE;
            CloudLog.debugTag("HiCloudLoginActivity",
                    "bundle=" + this.getIntent().getExtras().getString("UserName"));
        } else {
            loginChannel = AppInfoUtil.getAppChannel(this, getRequestTokenType());
            clientType = AppInfoUtil.getClientType(this);
        }
        // Both values are stored after the branch, so the stored reqClientType is "0" whenever the
        // intent had extras.
        Util.setProperties(this, "loginChannel", loginChannel);
        Util.setProperties(this, "reqClientType", clientType);
        // set token type
        tokenType = AppConstants.ACCOUNT_AGENT_PACKAGE;
        CloudLog.debugTag("HiCloudLoginActivity", "mAppChannel=" + loginChannel + " mClientType="
                + clientType + " mTokenType=" + tokenType);

        // Reads ACCOUNTID, NAME and ENCRYPTPASSWORD from the extras; a missing NAME reaches
        // checkAccountType as null.
        accountId = this.getIntent().getIntExtra("ACCOUNTID", 0);
        // The account type is derived from the raw NAME, before startLogin may add the
        // country-code prefix.
        userName = this.getIntent().getStringExtra("NAME");
        accountType = Util.checkAccountType(userName);
        encryptedPassword = this.getIntent().getStringExtra("ENCRYPTPASSWORD");
        // Login starts as soon as the activity is created. It waits for no input and uses the
        // password exactly as it came in the intent.
        startLogin(userName, encryptedPassword);
    }

    /**
     * Static, so every instance of this activity shares it. It holds the application context, not
     * the activity.
     */
    private static Context appContext = null;

    private static String deviceId = null;

    private static String deviceType = null;

    private String tokenType = "";

    private LinearLayout progressLayout = null;

    private TextView waitingView = null;

    private LoginRequest loginRequest;

    /**
     * Every run of onCreate replaces this default in one of its two branches.
     */
    private String loginChannel = "-1";

    /**
     * This default is kept, and stored, whenever the launching intent has extras.
     */
    private String clientType = "0";

    private int accountId;

    private String userName;

    private String accountType;

    private String encryptedPassword;

    private static String emailAddr = null;

    private String phoneNum;

    private String serviceToken;

    /**
     * Fixed region value that is passed to Util.saveUserAccountInfo on a successful login.
     */
    private String region = "cn";

    /**
     * init handler
     */
    private Handler handler = new LoginHandler(this);

}
