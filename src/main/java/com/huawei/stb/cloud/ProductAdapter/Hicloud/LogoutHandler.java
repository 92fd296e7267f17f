/*
 * Handles logout messages for HiCloudLogoutActivity on the handler's thread, reading the
 * activity's account name and id fields.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class LogoutHandler extends Handler {
    final HiCloudLogoutActivity activity;

    LogoutHandler(HiCloudLogoutActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
            activity.processLogoutResult();
            break;
        // Any code other than 0, not only 1, broadcasts HasLogoutResult with NAME and ACCOUNTID
        // extras and then finishes the activity.
        default:
            Intent mIntent = new Intent("HasLogoutResult");
            mIntent.putExtra("NAME", activity.accountName);
            mIntent.putExtra("ACCOUNTID", activity.accountId);
            activity.sendBroadcast(mIntent);
            activity.finish();
        }
        super.handleMessage(msg);
    }
}
