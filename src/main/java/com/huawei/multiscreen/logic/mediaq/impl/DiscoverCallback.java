/*
 * Handles the discovery side of searchAndConnect. When devices are found, it connects to the first
 * one through the owner's connectTo, passing the current connect listener along. A discovery stop
 * reports failure to that listener with an empty ip. Other events are only logged.
 */
package com.huawei.multiscreen.logic.mediaq.impl;

import com.huawei.common.library.remote.ConnectionListener;
import com.huawei.multiscreen.util.Logger;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.List;

/**
 * 查找回调
 */
class DiscoverCallback implements ConnectionListener {
    final MediaQLogicImpl owner;

    DiscoverCallback(MediaQLogicImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onDiscoveryStart() {
        Logger.debug(MediaQLogicImpl.TAG, "onDiscoverStart-----");
    }

    @Override
    public void onDevicesFound(List deviceList) {
        Logger.debug(MediaQLogicImpl.TAG, "onDiscoverSuccess-----$" + deviceList);
        // An empty list does nothing. With two boxes found, only index 0 is used, and connectTo
        // also stores its ip, so later searchAndConnect calls reuse it without searching.
        if (deviceList.size() > 0) {
            String ip = ((DeviceInfo) deviceList.get(0)).getIp();
            Logger.debug(MediaQLogicImpl.TAG, "IP-----$" + ip);
            owner.connectTo(ip, owner.connectListener);
        }
    }

    @Override
    public void onDiscoveryStop() {
        Logger.debug(MediaQLogicImpl.TAG, "onDiscoverFailed-----");
        if (owner.connectListener != null) {
            Logger.debug(MediaQLogicImpl.TAG, "mMediaQConnectListener.onConnectFinish-----$" + false);
            owner.connectListener.onConnectFinish("", false);
        }
    }

    @Override
    public void onDeviceChanged(DeviceInfo oldDevice, DeviceInfo newDevice) {
        Logger.debug(MediaQLogicImpl.TAG, "onConnectedDeviceInfoChanged-----");
    }

    @Override
    public void onWifiStateChanged(boolean wifiEnabled) {
        Logger.debug(MediaQLogicImpl.TAG, "onWifiEnable-----$" + wifiEnabled);
    }
}
