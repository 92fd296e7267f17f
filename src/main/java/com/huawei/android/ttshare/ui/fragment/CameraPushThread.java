/*
 * Runs on a background thread to push one image file to a renderer taken from the device manager's
 * DMR map. Wi-Fi is checked first, then whether any renderer is known; on either failure it posts
 * a toast runnable to the activity's UI thread and stops. Otherwise it plays the file on the last
 * used renderer if that index still maps to a device, else on whichever device the map's value
 * iterator returns first.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.dlna.impl.AVTransportImpl;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.wifi.WifiState;

import java.util.Map;

class CameraPushThread extends Thread {
    final HomeActivity homeActivity;

    final String filePath;

    CameraPushThread(final HomeActivity activity, final String path) {
        homeActivity = activity;
        filePath = path;
    }

    @Override
    public void run() {
        Map<Integer, DeviceInfo> dmrMap = DeviceManager.getInstance().getDmrDevices();

        if (!WifiState.getInstance().isWifiConnected()) {
            homeActivity.runOnUiThread(new ShowNoWifiToastRunnable(this));
            return;
        }
        if (dmrMap == null || dmrMap.size() == 0) {
            homeActivity.runOnUiThread(new ShowNoDeviceToastRunnable(this));
            return;
        }

        // The null and empty cases have already returned above, so this branch is always taken
        // here.
        if (dmrMap.size() >= 1) {
            // Prefer the last used renderer, otherwise fall back to the first one found
            if (AppState.getLastDmrIndex() >= 0
                    && dmrMap.get(AppState.getLastDmrIndex()) != null) {
                AVTransportImpl.getInstance().playImage(AppState.getLastDmrIndex(), filePath);
            } else {
                DeviceInfo device = dmrMap.values().iterator().next();
                AVTransportImpl.getInstance().playImage(device.getDeviceId(), filePath);
            }
        }

    }
}
