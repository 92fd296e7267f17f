/*
 * Timer task that connectWifi schedules; when its delay expires it reports Wi-Fi failure through
 * notifyWifiResult(false), which also stops the watcher.
 */
package com.huawei.multiscreen.logic.mediaq.impl;

import java.util.TimerTask;

import com.huawei.multiscreen.util.Logger;

/**
 * WiFi 超时任务
 */
class WifiTimeoutTask extends TimerTask {
    final MediaQLogicImpl owner;

    WifiTimeoutTask(MediaQLogicImpl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.debug(MediaQLogicImpl.TAG, "MediaQ WiFi TimeOut, notity UI-----");
        owner.notifyWifiResult(false);
    }
}
