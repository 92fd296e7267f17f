/*
 * Listens for messages from apps on the box and turns a netStatus report from the settings app
 * into a Wi-Fi result for the owner's wifiNotifyListener. Messages from other packages or with
 * other names, and any that arrive while no Wi-Fi listener is set, are only logged, as are the
 * other two callbacks.
 */
package com.huawei.multiscreen.logic.mediaq.impl;

import android.os.Message;

import com.huawei.common.library.remote.MessageListener;
import com.huawei.multiscreen.util.Logger;

/**
 * 回调远程应用
 */
class RemoteAppCallback implements MessageListener {
    final MediaQLogicImpl owner;

    RemoteAppCallback(MediaQLogicImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAppControl(String packageName, String infoName, String infoValue) {
        Logger.debug(MediaQLogicImpl.TAG,
                "onReceiveFromRemoteApp-----$" + packageName + "," + infoName + "," + infoValue);
        if (owner.wifiNotifyListener != null && MediaQLogicImpl.MULTI_SCREEN_VALUE.equals(packageName)
                && "netStatus".equals(infoName)) {
            // The match ignores case: "CONNECTSUCCESS" gives true, while "connectFailed" or a null
            // value gives false.
            if ("connectSuccess".equalsIgnoreCase(infoValue)) {
                Logger.debug(MediaQLogicImpl.TAG, "MediaQWiFiNotifyListener.onConnectWiFiFinish-----$" + true);
                owner.wifiNotifyListener.onWifiResult(true);
            } else {
                Logger.debug(MediaQLogicImpl.TAG, "MediaQWiFiNotifyListener.onConnectWiFiFinish-----$" + false);
                owner.wifiNotifyListener.onWifiResult(false);
            }
        }
    }

    @Override
    public void onMessage(Message message) {
        Logger.debug(MediaQLogicImpl.TAG, "onOtherMessage-----$" + message);
    }

    @Override
    public void onStatus(String input) {
        Logger.debug(MediaQLogicImpl.TAG, "onShowKeyboard-----$" + input);
    }
}
