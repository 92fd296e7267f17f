/*
 * Dispatches messages for the register-verify activity: what 1 runs processRegisterResult, and any
 * other value broadcasts a register error with code 70001005. Every message is then passed on to
 * the base Handler.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.os.Handler;
import android.os.Message;

class RegisterVerifyHandler extends Handler{
   private final HiCloudRegisterVerifyActivity activity;

    RegisterVerifyHandler(final HiCloudRegisterVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what)
        {
            case 1:
                activity.processRegisterResult();
                break;
            default:
                activity.sendResultBroadcast("com.huawei.cloudserive.registerError", 70001005);
        }
        super.handleMessage(msg);
    }
}
