/*
 * Handles the message posted after a successful cloud login. It stores the entered credentials
 * through the tab's UserInfoDao, records the account name, and tells the hosting CloudHomeActivity
 * to set its result and rebuild its menu. It reads userName, password and rememberFlag straight
 * from CloudLoginTab, which doLogin fills before registering this handler. So those fields must
 * still hold the values of the attempt that succeeded.
 */
package com.huawei.multiscreen.activity;

import android.content.Context;
import android.os.Message;

import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;

class CloudLoginHandler extends ToastHandler
{
    final CloudLoginTab loginTab;
    
    CloudLoginHandler(CloudLoginTab tab, Context context)
    {
        super(context);
        loginTab = tab;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // Lets ToastHandler process every message first; only code 5555 gets extra handling here.
        super.handleMessage(msg);
        switch (msg.what)
        {
            // login succeeded
            case 5555:
                LogUtil.info("CloudLoginTab", "login success");
                // Creates the DAO if restoreLastLogin has not already done so, because
                // saveUserInfo below needs it.
                loginTab.initLoginHelper();
                
                // The value of encrypt is not used here; the text that is saved comes from
                // getEncryptedText, called right after it.
                FileSizeUtil.encrypt(loginTab.activity, loginTab.password);
                String newEncryptPsw = FileSizeUtil.getEncryptedText(loginTab.activity);
                loginTab.loginInfoStore.saveUserInfo(loginTab.userName,
                    newEncryptPsw,
                    loginTab.rememberFlag);
                
                LogUtil.info("CloudLoginTab", "LOGIN_SUCCESS...." + loginTab.userName);
                
                // Compares against the account saved by the previous login before the next line
                // overwrites it. When a different user signs in, the shared uploadedNames
                // collection is cleared so the earlier account's entries are dropped.
                if (!loginTab.userName.equals(CloudLoginState.getAccountName(loginTab.activity)))
                {
                    CloudFileUtil.uploadedNames.clear();
                }
                CloudLoginState.saveAccountName(loginTab.activity, loginTab.userName);
                
                loginTab.activity.setResult(666);
                loginTab.activity.addDefaultMenuItems();
                
                break;
            default:
                break;
        }
    }
}
