package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.os.Handler;
import android.os.Message;

import com.huawei.stb.cloud.util.CloudLog;

class RegisterViaPhoneHandler extends Handler {

    private final HiCloudRegisterViaPhoneActivity activity;

    RegisterViaPhoneHandler(final HiCloudRegisterViaPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        // 4 carries the account check result and 3 the verify code result, both in the message
        // data; any other message is broadcast as a register error.
        switch (msg.what){
            case 4:
                activity.handleCheckAccountResponse(msg.getData());
                break;
            case 3:
                activity.handleVerifyCodeResponse(msg.getData());
                break;
            default:
                CloudLog.debugTag("HiCloudRegisterViaPhoneActivity", "Register get verify code failed 4");
                activity.sendRegisterBroadcast("com.huawei.cloudserive.registerError", 70001005);
        }
        super.handleMessage(msg);
    }
}
