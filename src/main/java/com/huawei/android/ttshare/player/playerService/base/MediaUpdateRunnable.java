/*
 * Reloads the item list for one device id through the player's loadItemsForType and passes the
 * result to setPlayList; the load runs on whichever thread executes this runnable.
 */
package com.huawei.android.ttshare.player.playerService.base;

import com.huawei.android.ttshare.util.LogUtil;

import java.util.List;

class MediaUpdateRunnable implements Runnable {
    final BasePlayer player;
    final int deviceId;

    MediaUpdateRunnable(BasePlayer player, int deviceId) {
        this.player = player;
        this.deviceId = deviceId;
    }
    
    public void run() {
        LogUtil.info("IShare.Player.BasePlayer", "Device " + this.deviceId + "media update, refresh playlist");
        List list = this.player.loadItemsForType(this.deviceId);
        this.player.setPlayList(list);
    }
}
