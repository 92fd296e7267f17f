/*
 * Broadcast receiver whose only work, for any intent it is given, is to write the intent's action
 * to the debug log. It keeps no state and starts nothing.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.stb.cloud.util.CloudLog;

/**
 * @ClassName: HiCloudAccountReceiver
 * @Description: HiCloudAccountReceiver
 */
public class HiCloudAccountReceiver extends BroadcastReceiver {

    /*
     * (non-Javadoc)
     * 
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        CloudLog.debugTag("HiCloudAccountReceiver", "action = "+intent.getAction());
    }

}
