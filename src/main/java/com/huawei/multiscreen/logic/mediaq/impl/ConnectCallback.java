/*
 * Turns connection events from the device manager into calls on the owner's ConnectListener.
 * Success reports the device's ip with true. Failure reports false with the ip, or an empty string
 * when no device is given. The listener is read when the event arrives, so the one most recently
 * set by connectTo, searchAndConnect or setConnectListener gets the result. With none set, events
 * are only logged.
 */
package com.huawei.multiscreen.logic.mediaq.impl;

import com.huawei.common.library.remote.DeviceCallback;
import com.huawei.multiscreen.util.Logger;
import com.huawei.remote.liveroom.DeviceInfo;

/**
 * 连接回调
 */
class ConnectCallback implements DeviceCallback {
    final MediaQLogicImpl owner;

    ConnectCallback(MediaQLogicImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected(DeviceInfo device) {
        Logger.debug(MediaQLogicImpl.TAG, "onConnected-----");
        if (owner.connectListener != null) {
            Logger.debug(MediaQLogicImpl.TAG, "mMediaQConnectListener.onConnectFinish-----$" + true);
            owner.connectListener.onConnectFinish(device.getIp(), true);
        }
    }

    @Override
    public void onConnectStart(DeviceInfo device) {
        Logger.debug(MediaQLogicImpl.TAG, "onConnectStart-----");
    }

    @Override
    public void onConnectFailed(DeviceInfo device) {
        Logger.debug(MediaQLogicImpl.TAG, "onConnectFailed-----$" + device);
        if (owner.connectListener != null) {
            Logger.debug(MediaQLogicImpl.TAG, "mMediaQConnectListener.onConnectFinish-----$" + false);
            owner.connectListener.onConnectFinish(device == null ? "" : device.getIp(), false);
        }
    }

    @Override
    public void onDisconnect(DeviceInfo device) {
        Logger.debug(MediaQLogicImpl.TAG, "onDisconnect-----");
    }
}
