package com.huawei.multiscreen.logic.mediaq.impl;

import android.os.SystemClock;

import com.huawei.multiscreen.vo.WiFiListVO;
import com.huawei.multiscreen.util.Logger;

/**
 * WiFi 连接监控
 */
class WifiConnectWatcher extends Thread {
    final MediaQLogicImpl owner;
    final String targetIp;

    WifiConnectWatcher(MediaQLogicImpl owner, String targetIp) {
        super();
        this.owner = owner;
        this.targetIp = targetIp;
    }

    /**
     * The first check happens 2 s after start, and later checks follow every 2 s.
     */
    public void run() {
        WiFiListVO wifiInfo = null;

        // release, the timeout and a newer request interrupt this thread; SystemClock.sleep keeps
        // the interrupt flag set.
        while (!isInterrupted()) {
            SystemClock.sleep(2000);

            // targetIp fills a parameter that getWifiApList ignores.
            wifiInfo = owner.getWifiApList(targetIp);
            // 网络状态为 1 时表示已连接
            if (wifiInfo != null && wifiInfo.getNetStatus() == 1) {
                Logger.debug(MediaQLogicImpl.TAG, "MediaQ WiFi connected, notity-----");
                owner.notifyWifiResult(true);
                break;
            }
        }
    }
}
