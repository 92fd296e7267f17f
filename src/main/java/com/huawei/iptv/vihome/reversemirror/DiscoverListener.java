/*
 * Turns device-discovery events into UI steps on the shared STBMirror: progress while searching,
 * an error when nothing is found or Wi-Fi goes off, and otherwise an automatic or user-chosen
 * connection. Discovery prompts are suppressed while currentDevice is set, so an active mirror
 * session is not interrupted. The Wi-Fi error is the exception and shows regardless.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.util.Log;

import com.huawei.common.library.remote.ConnectionListener;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.List;

class DiscoverListener implements ConnectionListener {
    final STBMirror mirror;

    DiscoverListener(STBMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public void onDevicesFound(List list) {
        Log.v("ReverseMirror.STBMirror", "###  onDiscoverSuccess");

        // 如果连接成功则不提示
        mirror.devices = list;
        if (mirror.currentDevice == null) {
            if (list == null || list.isEmpty()) {
                mirror.alertFragment.showError(StringRes.mirror_discover_failed,
                        StringRes.mirror_discover_failed_alert);
            } else {
                // Example: finding one device connects straight away, while finding three devices
                // opens the chooser popup unless a connection is already in progress.
                if (list.size() == 1) {
                    // 只发现一个设备时，直接连接
                    mirror.deviceManager.selectDevice((DeviceInfo) list.get(0));
                } else {
                    if (!mirror.deviceManager.isConnecting()) {
                        mirror.showDevicePopup();
                    }
                }
            }
        }
    }

    @Override
    public void onDiscoveryStart() {
        Log.v("ReverseMirror.STBMirror", "###  onDiscoverStart");
        // 如果连接成功则不提示
        if (mirror.currentDevice == null) {
            mirror.alertFragment.showProgress(StringRes.mirror_discovering);
        }
    }

    @Override
    public void onDeviceChanged(DeviceInfo oldDevice, DeviceInfo newDevice) {

    }

    /**
     * A stop with no device connected is treated as a discovery failure.
     */
    @Override
    public void onDiscoveryStop() {
        // 如果连接成功则不提示
        if (mirror.currentDevice == null) {
            Log.v("ReverseMirror.STBMirror", "###  onDiscoverFailed");
            mirror.alertFragment.showError(StringRes.mirror_discover_failed,
                    StringRes.mirror_discover_failed_alert);
        }
    }

    @Override
    public void onWifiStateChanged(boolean wifiEnabled) {
        Log.v("ReverseMirror.STBMirror", "###  onWifiEnable");
        if (!wifiEnabled) {
            mirror.alertFragment.showError(StringRes.mirror_wifi_disabled,
                    StringRes.mirror_disconnect_alert);
        }
    }
}
