/*
 * Watches WiFi supplicant state changes while the phone connects to a MediaQ box and ignores every
 * other action. When a connection completes and WifiHelper reports the phone is on the network
 * named by the box's device id, the activity searches and connects. When the supplicant error
 * extra equals 1, the screen shows failure, the animation stops on its last frame and connected is
 * set. The new state and the error extra, which defaults to -1, are logged for every supplicant
 * broadcast.
 */
package com.huawei.multiscreen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.util.Logger;
import com.huawei.multiscreen.util.WifiHelper;

class WifiStateReceiver extends BroadcastReceiver
{

    final MediaQConnectActivity connectActivity;

    WifiStateReceiver(MediaQConnectActivity connectActivity)
    {
        this.connectActivity = connectActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action))
        {
            if (SupplicantState.COMPLETED.equals(intent
                    .getParcelableExtra(WifiManager.EXTRA_NEW_STATE)))
            {
                WifiHelper wifiHelper = new WifiHelper(connectActivity);
                // Completion on any other network is ignored, so only joining the box's network
                // starts the search.
                if (wifiHelper.isConnectedTo(connectActivity.mediaQ.getDeviceId()))
                {
                    connectActivity.searchAndConnect();
                }
            }
            else if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == 1)
            {
                connectActivity.resultText.setText(R.string.mediaq_connect_fail);
                connectActivity.connectAnimation.stop();
                connectActivity.connectAnimation.selectDrawable(connectActivity.connectAnimation
                        .getNumberOfFrames() - 1);
                // Set on failure too, matching MediaQConnectCallback, so it marks that the attempt
                // has ended.
                connectActivity.connected = true;
            }
            Logger.debug("MultiScreen.MediaQ.MediaQConnectActivity",
                    "连接MediaQ网络源的状态：" + intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE));
            Logger.debug("MultiScreen.MediaQ.MediaQConnectActivity",
                    "连接MediaQ网络源的错误：" + intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1));
        }
    }
}
