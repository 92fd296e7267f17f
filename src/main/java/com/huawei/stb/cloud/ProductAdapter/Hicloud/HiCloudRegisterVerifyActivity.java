/*
 * Registers a new account on the SDK's LoginBaseActivity base as soon as the activity is created
 * with extras, then broadcasts the result. onCreate reads NAME, ENCRYPTPASSWORD and STRTOKEN and
 * passes them to startRegister. startRegister fills the RegisterRequest and sends it
 * asynchronously with handler message what 1. processRegisterResult maps the request's outcome to
 * a success or error action with an error code, and sendResultBroadcast sends that intent and
 * finishes the activity. A missing network also ends in an error broadcast, through
 * networkUnavailableDialog.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.RegisterRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.resources.LayoutRes;
import com.huawei.stb.cloud.util.AppConstants;
import com.huawei.stb.cloud.util.CloudLog;

/**
 * @ClassName: HiCloudRegisterVerifyActivity
 * @Description: hicloud register verify activity
 */
public class HiCloudRegisterVerifyActivity extends LoginBaseActivity {

    /**
     * request user info
     */
    private RegisterRequest registerRequest = null;

    /**
     * handler init
     */
    private Handler handler = new RegisterVerifyHandler(this);

    /**
     * processRegisterResult
     */
    final void processRegisterResult() {
        // Example of the mapping: result code 0 sends registerSuccess with 0, and result code
        // 70002002 sends registerError with 70001007. Error code 70002039 or 70001201 sends
        // registerError with 70002039, and anything else sends registerError with 70001005. The
        // first two tests read the result code and the third reads the error code.
        if (registerRequest.getResultCode() == 0) {
            /* register success */
            sendResultBroadcast("com.huawei.cloudserive.registerSuccess", 0);
            CloudLog.debugTag("HiCloudRegisterVerifyActivity", "Register  failed 1");
        } else if (70002002 == this.registerRequest.getResultCode()) {
            CloudLog.debugTag("HiCloudRegisterVerifyActivity", "Register failed 2");
            sendResultBroadcast("com.huawei.cloudserive.registerError", 70001007);
        } else if ((70002039 == this.registerRequest.getErrorCode())
                || (70001201 == this.registerRequest.getErrorCode())) {
            CloudLog.debugTag("HiCloudRegisterVerifyActivity", "Register failed 3");
            sendResultBroadcast("com.huawei.cloudserive.registerError", 70002039);
        } else {
            CloudLog.debugTag("HiCloudRegisterVerifyActivity", "Register failed 4");
            sendResultBroadcast("com.huawei.cloudserive.registerError",
                    70001005);

        }
    }

    /**
     * Send the result broadcast
     * 
     * @param result result
     * @param errorCode errorCode
     */
    final void sendResultBroadcast(String result, int errorCode) {
        // ACCOUNTID is always -1 in this broadcast. finish() ends the activity, so each outcome
        // triggers exactly one call.
        Intent istRet = new Intent(result);
        istRet.putExtra("NAME", userName);
        istRet.putExtra("ACCOUNTID", -1);
        istRet.putExtra("LOGINERRORCODE", errorCode);
        sendBroadcast(istRet);
        finish();
    }

    /**
     * startRegister
     * 
     * @param screenName screenName
     * @param passWord passWord
     * @param userCode userCode
     */
    private void startRegister(String screenName, String passWord, String userCode) {
        // The progress dialog cannot be dismissed while the request runs. dismissProgressDialog
        // makes it dismissable again before it closes.
        setProgressDialogDismissable(false);
        /* 国家代码 */
        if (!TextUtils.isEmpty(screenName) && !screenName.startsWith("0086")) {
            // Example: "123" becomes "0086123". A name that already starts with "0086" is kept as
            // is, and an empty or null name is passed on without a prefix.
            screenName = "0086" + screenName;
        }
        CloudLog.debugTag("HiCloudRegisterVerifyActivity", "Register for : " + screenName);

        UserInfo userInfo = new UserInfo();
        userInfo.setLanguageCode(Util.getLanguage(this));
        registerRequest.setUserInfo(userInfo);
        registerRequest.setUserAccount(screenName);
        String verifyUserCode = userCode;
        registerRequest.setAuthCode(verifyUserCode);
        String accountType = Util.checkAccountType(screenName);
        registerRequest.setAccountType(accountType);
        // The ENCRYPTPASSWORD value is run through PasswordEncrypter.encrypter before it is set on
        // the request.
        registerRequest.setPassword(PasswordEncrypter.encrypter(passWord));

        // This second setAccountType replaces the type derived from the name above, so the request
        // is always sent with AppConstants.STATUS_TWO.
        registerRequest.setAccountType(AppConstants.STATUS_TWO);

        // The waiting text is found by resource name at run time through ResourceLoader, not
        // through a generated id.
        registerRequest.setWaitingPrompt(getString(ResourceLoader.loadResourceId(this, "string",
                "CS_registering_message")));

        registerRequest.setOsVersion(TerminalInfo.getAndroidOsVersion());
        registerRequest.setPlmn(TerminalInfo.getDevicePLMN(this));
        String registerChannel = Util.getAppChannel(this, getRequestTokenType());
        registerRequest.setRegisterChannel(registerChannel);
        registerRequest.setReqClientType(Util.getReqClientType(this));

        // Four codes are registered as excluded before the request is sent. 70002002, 70002039 and
        // 70001201 are among the codes processRegisterResult maps to specific error broadcasts.
        registerRequest.addExcludeErrorCode(70002011);
        registerRequest.addExcludeErrorCode(70002002);
        registerRequest.addExcludeErrorCode(70002039);
        registerRequest.addExcludeErrorCode(70001201);
        sendRequestAsyn(registerRequest, handler.obtainMessage(1));
    }

    /**
     * dismiss progress dialog
     * 
     * @param isForceDismiss if force dismiss progress dialog
     */
    @Override
    protected synchronized void dismissProgressDialog(boolean isForceDismiss) {
        // The base dismissal always runs with true; isForceDismiss only adds a log line.
        setProgressDialogDismissable(true);
        super.dismissProgressDialog(true);
        CloudLog.debugTag("HiCloudRegisterVerifyActivity", "Register get response");

        if (isForceDismiss) {
            CloudLog.debugTag("HiCloudRegisterVerifyActivity", "isForceDismiss");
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
        // No network ends the flow with registerError and 70001005, the same code as the fallback
        // in processRegisterResult. finish() runs before the base dialog builder is returned.
        CloudLog.debugTag("HiCloudRegisterVerifyActivity", "Register failed 5");
        sendResultBroadcast("com.huawei.cloudserive.registerError", 70001005);
        return super.networkUnavailableDialog(iconId, messageId);
    }

    /**
     * onCreate
     * 
     * @param savedInstanceState savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.cloud_login);

        registerRequest = new RegisterRequest();
        // Without extras no request is sent, and the activity stays open showing its layout.
        if (this.getIntent().getExtras() != null) {
            userName = this.getIntent().getExtras().getString("NAME");
            password = this.getIntent().getExtras().getString("ENCRYPTPASSWORD");
            authToken = this.getIntent().getExtras().getString("STRTOKEN");
            startRegister(userName, password, authToken);
        }
    }

    /**
     * userName
     */
    private String userName;

    /**
     * password
     */
    private String password;

    /**
     * authToken
     */
    private String authToken;

}
