/*
 * Runs on the login activity's thread and turns message codes into calls on that activity: code 1
 * processes the login response, codes 2 and 3 broadcast a result with msg.arg1, and any other code
 * broadcasts a login error with a fixed code.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

    final HiCloudLoginActivity activity;

    LoginHandler(HiCloudLoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // 处理登录返回结果
            activity.processLoginResponse();
            break;
        case 3:
            activity.sendResultBroadcast("com.huawei.cloudserive.loginError", msg.arg1);
            break;
        case 2:
            activity.sendResultBroadcast("HasLoginResult", msg.arg1);
            break;
        default:
            activity.sendResultBroadcast("com.huawei.cloudserive.loginError", 70002014);
        }

        super.handleMessage(msg);
    }
}
