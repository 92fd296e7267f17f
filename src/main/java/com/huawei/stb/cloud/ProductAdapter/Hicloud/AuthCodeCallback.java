/*
 * Receives the auth code from GetAuthCodeTool's listener callback and stores it in the register
 * activity's pendingName field, logging only that a code arrived and not the code itself.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import com.huawei.cloudservice.sdk.accountagent.util.GetAuthCodeTool;
import com.huawei.stb.cloud.util.CloudLog;

class AuthCodeCallback implements GetAuthCodeTool.onGetAuthCodeListener {
    private final HiCloudRegisterViaPhoneActivity activity;

    AuthCodeCallback(final HiCloudRegisterViaPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(final String authCode) {
        activity.pendingName = authCode;
        CloudLog.debugTag("HiCloudRegisterViaPhoneActivity", "auth code received");
    }
}
