/*
 * Runs the phone-number registration step through the account SDK and reports the outcome as a
 * broadcast before finishing. onCreate prefixes the number with "0086". It then either requests an
 * SMS verify code at once or first checks whether the number already has an account. That check
 * leads on to the code request unless the number is already a cloud account. Requests go out
 * asynchronously with handler messages 4 (check) and 3 (code), and every terminal path ends in
 * sendRegisterBroadcast, which finishes the activity.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.CheckHasPwdAccount;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetSMSAuthCodeRequest;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.GetAuthCodeTool;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;
import com.huawei.resources.LayoutRes;
import com.huawei.stb.cloud.util.AppConstants;
import com.huawei.stb.cloud.util.CloudLog;

public class HiCloudRegisterViaPhoneActivity extends LoginBaseActivity {

    String pendingName = null;
    private CheckHasPwdAccount checkAccountRequest = null;
    private boolean isCloudAccount = false;
    private String phoneNumber = null;
    private GetSMSAuthCodeRequest verifyCodeRequest = null;
    private GetAuthCodeTool authCodeTool = null;
    private Handler handler = new RegisterViaPhoneHandler(this);

    /**
     * Sends the prefixed number, the error code (0 on success) and ACCOUNTID -1, then finishes, so
     * each activity reports a single outcome.
     */
    void sendRegisterBroadcast(String broadcastName, int loginErrorCode){
        Intent intent = new Intent(broadcastName);
        intent.putExtra("NAME", phoneNumber);
        intent.putExtra("LOGINERRORCODE", loginErrorCode);
        intent.putExtra("ACCOUNTID", -1);
        this.sendBroadcast(intent);
        finish();
    }

    /**
     * HTTP 200 with result 0 and cloud account type "1" reports error 70001206. HTTP 200 with
     * result 0 and any other type goes on to request a code. A nonzero result reports 70001007,
     * and any other HTTP status reports 70001005.
     */
    void handleCheckAccountResponse(Bundle data){
        int responseCode = data.getInt("responseCode");
        if(200 == responseCode){
            if(checkAccountRequest.getResultCode() == 0){
                if("1".equals(checkAccountRequest.getCloudAccountType())){
                    dismissProgressDialog(true);
                    isCloudAccount = true;
                    sendRegisterBroadcast("com.huawei.cloudserive.registerError", 70001206);
                }else{
                    isCloudAccount = false;
                    // The verify code field carries the MD5 of "<number>:Realm", lowercased in
                    // requestVerifyCode; onCreate computes the same value for the direct path.
                    String encryptPwd = StringUtil.MD5(phoneNumber + ":" + "Realm");
                    requestVerifyCode(phoneNumber, encryptPwd);
                }
            }else{
                sendRegisterBroadcast("com.huawei.cloudserive.registerError", 70001007);
            }
        }else{
            sendRegisterBroadcast("com.huawei.cloudserive.registerError", 70001005);
        }
    }

    /**
     * Sends the existence check with the account type derived from the number. The progress dialog
     * cannot be dismissed while the check runs.
     */
    private void checkAccount(String account){
        setProgressDialogDismissable(false);
        checkAccountRequest.setAccountType(Util.checkAccountType(account));
        checkAccountRequest.setUserAccount(account);
        checkAccountRequest.setWaitingPrompt(getString(ResourceLoader.loadResourceId(this, "string","CS_waiting_progress_message")));
        checkAccountRequest.addExcludeErrorCode(70001201);
        checkAccountRequest.addExcludeErrorCode(70002002);
        sendRequestAsyn(checkAccountRequest, handler.obtainMessage(4));
    }

    /**
     * Null data leaves responseCode at 0 and is reported like a non-200 reply, as 70001005. With
     * HTTP 200, result 0 reports getVerifySuccess and every other result reports 70001007.
     */
    final void handleVerifyCodeResponse(Bundle data){
        int responseCode = 0;
        if(data != null){
            responseCode = data.getInt("responseCode");
        }
        if(200 == responseCode) {
            if(verifyCodeRequest.getResultCode() == 0){
                CloudLog.debugTag("HiCloudRegisterViaPhoneActivity","Register get verify code success !");
                sendRegisterBroadcast("com.huawei.cloudserive.getVerifySuccess", 0);
            } else if(70002002 == verifyCodeRequest.getResultCode()) {
                CloudLog.debugTag("HiCloudRegisterViaPhoneActivity","Register get verify code failed 1");
                sendRegisterBroadcast("com.huawei.cloudserive.registerError", 70001007);
            } else{
                CloudLog.debugTag("HiCloudRegisterViaPhoneActivity","Register get verify code failed 2");
                sendRegisterBroadcast("com.huawei.cloudserive.registerError", 70001007);
                return;
            }
        } else{
            CloudLog.debugTag("HiCloudRegisterViaPhoneActivity","Register get verify code failed 3");
            sendRegisterBroadcast("com.huawei.cloudserive.registerError", 70001005);
        }
    }

    /**
     * Unlike during checkAccount, the progress dialog stays dismissable during this request.
     */
    private void requestVerifyCode(String phoneNumber, String temp){
        setProgressDialogDismissable(true);
        verifyCodeRequest.setUserAccount(phoneNumber);
        verifyCodeRequest.setLanguageCode(Util.getLanguage(this));
        verifyCodeRequest.setRequestType("4");
        verifyCodeRequest.setAccountType(AppConstants.ACCOUNT_TYPE);
        verifyCodeRequest.setVerifyCode(temp.toLowerCase());
        verifyCodeRequest.setMobilePhone(phoneNumber);
        verifyCodeRequest.setPlmn(TerminalInfo.getDevicePLMN(this));
        verifyCodeRequest.setWaitingPrompt(getString(ResourceLoader.loadResourceId(this, "string","CS_waiting_progress_message")));
        verifyCodeRequest.addExcludeErrorCode(70002011);
        verifyCodeRequest.addExcludeErrorCode(70002002);
        sendRequestAsyn(verifyCodeRequest, handler.obtainMessage(3));
    }

    /**
     * The parent always receives true, whatever delay is passed.
     */
    @Override
    protected synchronized void dismissProgressDialog(boolean delay) {
        setProgressDialogDismissable(true);
        super.dismissProgressDialog(true);
        CloudLog.debugTag("HiCloudRegisterViaPhoneActivity", "Register get verify code response !");

        if(delay) {
            handler.obtainMessage(2);
        }
    }

    /**
     * A network failure is reported as 70001005, and the activity finishes before the parent
     * builds its dialog.
     */
    @Override
    protected AlertDialog.Builder networkUnavailableDialog(int messageId, int actionId) {
        CloudLog.debugTag("HiCloudRegisterViaPhoneActivity","Register get verify code failed 5");
        sendRegisterBroadcast("com.huawei.cloudserive.registerError", 70001005);
        return super.networkUnavailableDialog(messageId, actionId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.cloud_login);
        authCodeTool = new GetAuthCodeTool();
        checkAccountRequest = new CheckHasPwdAccount();
        verifyCodeRequest = new GetSMSAuthCodeRequest();
        authCodeTool.setListener(this, new AuthCodeCallback(this));
        // Without extras, nothing is requested and no broadcast is sent.
        if(getIntent().getExtras() != null){
            phoneNumber = getIntent().getExtras().getString("NAME");
            // From here on the number carries the "0086" prefix, in the check, the code request
            // and every broadcast.
            phoneNumber = "0086" + phoneNumber;
            if(getIntent().getExtras().getBoolean("IsGetVerifyCode", false)){
                String encryptPwd = StringUtil.MD5(phoneNumber + ":" + "Realm");
                requestVerifyCode(phoneNumber, encryptPwd);
            }else{
                checkAccount(phoneNumber);
                CloudLog.debugTag("HiCloudRegisterViaPhoneActivity", "bundle="+getIntent().getExtras().getString("UserName"));
            }
        }
    }

    /**
     * Ends the auth code tool whose listener onCreate set, once the activity is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (authCodeTool != null)
            authCodeTool.endGetAuth(this);
    }
}
