package com.huawei.multiscreen.logic.mediaq;

/**
 * WiFi 回调接口.
 */
public interface WifiNotifyListener {
    /**
     * 返回 WiFi 结果
     */
    boolean onWifiResult(boolean success);
}
