/*
 * Dialog button listener that turns on the device's WiFi. If setWifiEnabled returns true it starts
 * MediaQSettingActivity's WiFi scan; otherwise it shows a wifi_open_failed toast. The clicked
 * button (which) is not checked.
 */
package com.huawei.multiscreen.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.huawei.multiscreen.R;

/**
 * Dialog button click listener that open WiFi of device.
 */
class WifiEnableClickListener implements DialogInterface.OnClickListener {
    final MediaQSettingActivity activity;

    WifiEnableClickListener(MediaQSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WifiManager wifiManager = (WifiManager) activity
                .getSystemService(Context.WIFI_SERVICE);
        // A true return means the request was accepted, not that WiFi is already up; the scan
        // results come back later through WifiScanReceiver.
        if (wifiManager.setWifiEnabled(true)) {
            activity.startWifiScan();
        } else {
            Toast.makeText(activity, R.string.wifi_open_failed,
                    Toast.LENGTH_SHORT).show();
        }

    }
}
