/*
 * Builds the list of network names from the phone's last scan and joins a network by filling a
 * WifiConfiguration for the chosen authType, adding it, then enabling it.
 */
package com.huawei.remote.liveroom.impl;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi: the last scan and joining a network. authType follows WifiInfomation:
 * 0 open, 1 WPA, 2 WEP.
 */
class WifiAdmin {
	private final WifiManager wifiManager;

	WifiAdmin(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Returns each non-empty SSID once, in scan order, so a scan of A, A and an empty name yields
	 * [A]; with no WifiManager or no results the list is empty.
	 */
	List getScanResult() {
		List<String> ssids = new ArrayList<String>();
		List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
		if (results != null) {
			for (ScanResult result : results) {
				if (result.SSID != null && result.SSID.length() > 0 && !ssids.contains(result.SSID)) {
					ssids.add(result.SSID);
				}
			}
		}
		return ssids;
	}

	boolean connectToSsid(String ssid, String password, int authType) {
		if (wifiManager == null || ssid == null) {
			return false;
		}
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects the SSID and text keys wrapped in double quotes.
		config.SSID = "\"" + ssid + "\"";
		switch (authType) {
		case 1:
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			break;
		case 2:
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			break;
		// Any authType other than 1 or 2 is joined as an open network.
		default:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		int networkId = wifiManager.addNetwork(config);
		// addNetwork returns -1 on failure; enableNetwork with true also asks the system to
		// connect to it.
		return networkId != -1 && wifiManager.enableNetwork(networkId, true);
	}
}
