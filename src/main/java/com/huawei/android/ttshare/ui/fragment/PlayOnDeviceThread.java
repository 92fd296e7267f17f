/*
 * Sends one image path to a DLNA renderer from a worker thread, after checking Wi-Fi and the known
 * renderers. Toasts go back through runOnUiThread because they have to be shown on the UI thread.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Activity;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.dlna.impl.AVTransportImpl;
import com.huawei.android.ttshare.wifi.WifiState;

import java.util.Map;

class PlayOnDeviceThread extends Thread {
    final DeviceListFragment owner;
    final String path;

    PlayOnDeviceThread(DeviceListFragment owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        Map dmrDevices = DeviceManager.getInstance().getDmrDevices();
        // Without Wi-Fi, or with no known renderer, only a toast says why and nothing is played.
        if (!WifiState.getInstance().isWifiConnected()) {
            ((Activity) owner.context).runOnUiThread(new EmptyPlayRunnable(this));
        } else if (dmrDevices == null || dmrDevices.size() == 0) {
            ((Activity) owner.context).runOnUiThread(new EmptyFallbackRunnable(this));
        } else if (dmrDevices.size() < 1) {
            return;
        } else {
            // Prefer the last used renderer, otherwise fall back to the first known one
            if (AppState.getLastDmrIndex() >= 0 && dmrDevices.get(AppState.getLastDmrIndex()) != null) {
                // The last renderer index serves both as the map key and as the device id passed
                // to playImage.
                AVTransportImpl.getInstance().playImage(AppState.getLastDmrIndex(), path);
            } else {
                // Which renderer counts as first depends on the map's iteration order.
                DeviceInfo firstDevice = (DeviceInfo) dmrDevices.values().iterator().next();
                AVTransportImpl.getInstance().playImage(firstDevice.getDeviceId(), path);
            }
        }
    }
}
