package com.huawei.android.ttshare.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.android.ttshare.wifi.WifiState;

/**
 * What the loading screen asks of the sharing set-up: Wi-Fi state, the stored device identity and
 * the friendly name this phone's media server shows on the network.
 */
class LoadingPlayerManager {

	private static final String KEY_DEVICE_IDENTIFY = "device_identify";

	boolean isWifiConnected() {
		return WifiState.getInstance().isWifiConnected();
	}

	String getDeviceIdentify() {
		return prefs().getString(KEY_DEVICE_IDENTIFY, "");
	}

	void setDeviceIdentify(String identify) {
		prefs().edit().putString(KEY_DEVICE_IDENTIFY, identify).commit();
	}

	String getFriendlyName() {
		return ShareUtils.getDeviceName("DMS");
	}

	void setFriendlyName(String name) {
		DlnaUniswitch.getInstance().dlnaApiSetDeviceName(name);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
	}
}
