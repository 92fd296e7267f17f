/*
 * Handles the unified account status broadcast and, when it reports a logout, forwards it to the
 * login callback held by CloudAccount, doing nothing when account agent use is off or no handler
 * is set.
 */
package com.huawei.cloudservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogoutListener extends BroadcastReceiver {

    private static final String ACTION_APK_LOGOUT = "com.huawei.android.UnifiedAccount.Status";

    // 用户账号登出
    public static final int ACCOUNT_STATE_LOGOUT = 0;

    public static final String PARA_ACCOUNT_STATE = "AccountState";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (ACTION_APK_LOGOUT.equals(intent.getAction())) {
            // 没有使用account中心，直接退出
            if (!CloudAccount.checkIsUseAccountAgent(context)) {
                return;
            }
            // A missing extra yields -1, which never equals the logout state of 0, so such
            // broadcasts are ignored.
            int accountState = intent.getIntExtra(PARA_ACCOUNT_STATE, -1);
            if (accountState == ACCOUNT_STATE_LOGOUT) {

                LoginHandler handler = CloudAccount.getHandler();
                if (handler == null) {
                    return;
                }
                handler.onLogout();
            }
        }
    }
}
