/*
 * Forwards storage and Wi-Fi supplicant events to the player's message handler, sending under the
 * player's lockObject. A removed or unmounted media intent posts code 127 with the intent's data
 * Uri, which PlayerHandlerThread routes to the sdcard-removed handling. A supplicant disconnect
 * posts code 11, handled there as Wi-Fi down.
 */
package com.huawei.android.ttshare.player.playerService.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Message;

public class MediaReceiver extends BroadcastReceiver {
    final BasePlayer player;

    protected MediaReceiver(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Message msg;
        if (!action.equals(Intent.ACTION_MEDIA_REMOVED)) {
            if (!action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                if (!action.equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) {
                    return;
                }
                // The default of true means an intent without the extra counts as still connected,
                // so nothing is sent.
                if (!intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, true)) {
                    synchronized (this.player.lockObject) {
                        this.player.messageHandler.sendEmptyMessage(11);
                    }
                    return;
                }
                return;
            }
        }
        synchronized (this.player.lockObject) {
            msg = this.player.messageHandler.obtainMessage(127, intent.getData());
            this.player.messageHandler.sendMessage(msg);
        }
    }
}
