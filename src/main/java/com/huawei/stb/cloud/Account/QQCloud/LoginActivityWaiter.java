/*
 * Background thread that waits for a QQLoginActivity to exist and then asks it to check login
 * state.
 */
package com.huawei.stb.cloud.Account.QQCloud;

import android.os.SystemClock;

import com.huawei.stb.cloud.util.CloudLog;

class LoginActivityWaiter extends Thread {
    final QQAccount ds;

    LoginActivityWaiter(final QQAccount qqCloudLogin) {
        ds = qqCloudLogin;
    }

    @Override
    public void run() {
        int i = 0;
        while (QQLoginActivity.getInstance()==null)
        {
            SystemClock.sleep(500);
            // Gives up after the twelfth 500 ms sleep, about 6 s, when i has reached 11.
            if (i++>10)
            {
                CloudLog.debug("login time out");
                break;
            }
        }

        QQLoginActivity activity = QQLoginActivity.getInstance();
        if (activity != null) {
            activity.scheduleStateCheck();
        }
    }
}
