/*
 * Tracks transmitted bytes through TrafficStats. When more than 1,000,000 bytes were sent in one
 * check interval, it asks PreCacheManager to apply policy 2, which lowers the download thread
 * limit. run polls once a second for as long as the public overloaded flag is true.
 */
package com.huawei.stb.cloud.PreCache;

import android.net.TrafficStats;

public class NetworkMonitor implements PreCacheTask {
    public static NetworkMonitor instance;
    public boolean overloaded = false;
    /**
     * -1 means no sample yet; the first check only records the counter and reports 0 bytes.
     */
    private long lastTxBytes = -1;

    /**
     * constructor of NetworkMonitor
     */
    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public boolean isOverloaded() {
        return overloaded;
    }

    /**
     * determine whether the network is fulled.
     *
     * @return boolean
     */
    public boolean isTrafficHigh() {
        // Bytes sent by the device since the previous check; more than 1,000,000 counts as high.
        long txBytes = TrafficStats.getTotalTxBytes();
        // A counter that went backwards also counts as 0. From 5,000,000 to 6,500,000 the delta is
        // 1,500,000, which is high.
        long rcvTraff = (lastTxBytes < 0 || txBytes < lastTxBytes) ? 0 : txBytes - lastTxBytes;
        lastTxBytes = txBytes;
        return (rcvTraff > 1000000) ? true : false;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void run() {
        try {
            while (isOverloaded()) {
                if (isTrafficHigh()) {
                    PreCacheManager.getInstance().applyPolicy(2, true);
                }
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
