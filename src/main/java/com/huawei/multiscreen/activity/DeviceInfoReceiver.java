/*
 * Reacts to the device-info broadcast by showing or hiding three HomeActivity entries from its
 * boolean extras: mirroring, the app market and reverse mirroring. Any other action is ignored.
 */
package com.huawei.multiscreen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DeviceInfoReceiver extends BroadcastReceiver
{
    final HomeActivity activity;
    
    DeviceInfoReceiver(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Each missing extra defaults to true, so its entry stays visible. For example, an intent
        // carrying only mirror_enable=false hides mirroring and keeps the other two entries.
        if ("com.huawei.remote.device_info".equals(action))
        {
            boolean mirrorEnable = intent
                .getBooleanExtra("mirror_enable", true);
            activity.setMirrorVisible(mirrorEnable);
            Log.i("HomeActivity", "device info > mirror enable : " + mirrorEnable);
            
            boolean pushAppEnable = intent
                .getBooleanExtra("push_app_enable", true);
            activity.setAppMarketVisible(pushAppEnable);
            Log.i("HomeActivity", "device info > pushApp enable : " + pushAppEnable);
            
            boolean reverseMirrorEnable = intent
                .getBooleanExtra("reverse_mirror_enable", true);
            activity.setReverseMirrorVisible(reverseMirrorEnable);
            Log.i("HomeActivity", "device info > reverseMirror enable : "
                + reverseMirrorEnable);
        }
    }
}
