/*
 * Broadcast receiver that drives MediaQSettingActivity's network steps, gated by two activity
 * flags. On scan results, while wifiScanStarted is set, it builds a sorted list of nearby
 * networks, shows it through showWifiList, clears the flag and dismisses the scan progress dialog.
 * On supplicant state changes, while connecting is set, it calls goToHome() when the phone reaches
 * COMPLETED on the selected network or when authentication fails. Broadcasts that arrive while the
 * matching flag is off are ignored.
 */
package com.huawei.multiscreen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.huawei.multiscreen.vo.ScoredItem;
import com.huawei.multiscreen.util.Logger;
import com.huawei.multiscreen.util.WifiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Broadcast receiver of Intent WifiManager.SCAN_RESULTS_AVAILABLE_ACTION and
 * WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.
 */
class WifiScanReceiver extends BroadcastReceiver {

    final MediaQSettingActivity activity;

    WifiScanReceiver(MediaQSettingActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Receive broadcast for intent
        // "android.net.wifi.SCAN_RESULTS"
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
                .equals(intent.getAction()) && activity.wifiScanStarted) {
            // Only results that arrive while a scan from this screen is pending get this far.
            WifiManager wifiManager = (WifiManager) activity
                    .getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> scanResults = wifiManager.getScanResults();
            Logger.debug("MultiScreen.MediaQ.MediaQSettingActivity",
                    "扫描到的WiFi列表：" + Arrays.toString(scanResults.toArray()));
            List<ScoredItem> scanResultNames = new ArrayList<ScoredItem>();
            for (ScanResult scanResult : scanResults) {
                // SSIDs that start with "MediaQ" are left out of the list.
                if (!scanResult.SSID.startsWith("MediaQ")) {
                    ScoredItem scoredItem = new ScoredItem();
                    scoredItem.setName(scanResult.SSID);
                    // The security type from the capabilities string maps 0 to "NONE", 1 to "WEP"
                    // and any other value to "WPA". WifiItemClickListener connects at once for
                    // "NONE" and asks for a password otherwise.
                    int securityType = WifiHelper
                            .getSecurityType(scanResult.capabilities);
                    scoredItem.setLabel(securityType == 0 ? "NONE"
                            : (securityType == 1 ? "WEP" : "WPA"));
                    // The signal level is stored as each item's score.
                    scoredItem.setScore(scanResult.level);
                    scanResultNames.add(scoredItem);
                }
            }
            // Sort the WiFi items
            Collections.sort(scanResultNames);
            activity.showWifiList(scanResultNames);
            // Clearing the flag makes later scan broadcasts be ignored until a new scan sets it
            // again.
            activity.wifiScanStarted = false;
            activity.scanProgressDialog.dismiss();
        }
        // Receive broadcast for intent
        // "android.net.wifi.supplicant.STATE_CHANGE"
        else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent
                .getAction()) && activity.connecting) {
            // COMPLETED counts only when isConnectedTo confirms the selected SSID, so completing
            // on another network leaves the screen where it is.
            if (SupplicantState.COMPLETED.equals(intent.getParcelableExtra(
                    WifiManager.EXTRA_NEW_STATE))) {
                WifiHelper wifiHelper = new WifiHelper(activity);
                if (activity.settingsManager != null
                        && wifiHelper.isConnectedTo(activity.settingsManager
                                .getName())) {
                    activity.goToHome();
                }
            } else if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR,
                    -1) == WifiManager.ERROR_AUTHENTICATING) {
                // An authentication error also calls goToHome(), without checking which network
                // was being joined.
                activity.goToHome();
            }
            // Both logs record the raw extras; the error code is logged as -1 when that extra is
            // absent.
            Logger.debug("MultiScreen.MediaQ.MediaQSettingActivity",
                    "连接MediaQ网络源的状态："
                            + String.valueOf(intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE)));
            Logger.debug("MultiScreen.MediaQ.MediaQSettingActivity",
                    "连接MediaQ网络源的错误："
                            + intent.getIntExtra(
                                    WifiManager.EXTRA_SUPPLICANT_ERROR, -1));
        }
    }
}
