/*
 * Runs as the delayed retry posted by ShareUtils.startDlnaServiceIfReady when no IP was known. If
 * Wi-Fi is connected by then, it stores the current IP as the DLNA address and starts the DLNA
 * stack. Otherwise it does nothing and posts no further retry.
 */
package com.huawei.android.ttshare.util;

import com.huawei.android.ttshare.wifi.WifiState;

final class DelayedIpRetryTask implements Runnable {

	@Override
	public void run() {
		LogUtil.debug(ShareUtils.TAG, "不能够获取IP，延时直接调用startDLNAService");
		boolean isWifiConnected = WifiState.getInstance().isWifiConnected();
		if (isWifiConnected) {
			WifiState.getInstance().setDlnaIpAddress(
					WifiState.getInstance().getIpAddress());
			DlnaServiceManager.initDlnaStack(true);
		}
	}
}
