/*
 * Reacts to Wi-Fi supplicant and network-state broadcasts by starting or tearing down the DLNA
 * stack and notifying EventDispatcher. Either broadcast leads to onWifiConnected when WifiState
 * reports Wi-Fi connected or the hotspot on. Otherwise a check is posted for three seconds later,
 * and onWifiLost runs only if neither condition holds by then, so short drops are ignored.
 * startDlnaServer compares the current BSSID with the one last stored in WifiState to decide
 * whether to restart the stack.
 */
package com.huawei.android.ttshare.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.android.ttshare.util.DlnaServiceManager;
import com.huawei.android.ttshare.util.LogUtil;

public class WifiReceiver extends BroadcastReceiver {
	
	private static String logTag = "IShare.Wifi";
	WifiState wifiState = WifiState.getInstance();
	/**
	 * Global switch. While it is false, every broadcast is ignored.
	 */
	public static boolean enabled = true;

	private void onWifiConnected() {
		LogUtil.info(this.logTag, "doWifiConnected-----");
		startDlnaServer();
		EventDispatcher.getInstance().notifyPrepare();
	}

	/**
	 * Does nothing while AppState reports a search in progress. Otherwise it hands off to
	 * ShareUtils.startDlnaServiceIfReady.
	 */
	private void startDlnaServerNative(final int enableDMS) {
		LogUtil.debug(this.logTag, "进入callJniDLNAServer");
		if (AppState.isSearching()) {
			return;
		}

		ShareUtils.startDlnaServiceIfReady();
	}

	private void onConnectionChanged(Context context, Intent intent) {
		LogUtil.info(this.logTag, "onConnectionChanged-----$" + intent);
		// The extra defaults to false, which sends the broadcast to the delayed lost check.
		boolean connected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
		if (connected && (this.wifiState.isWifiConnected() || this.wifiState.isHotspot())) {
			onWifiConnected();
		} else {
			// Handler() binds to the looper of the thread that runs onReceive, so the delayed
			// check runs on that thread.
			new Handler().postDelayed(new WifiLostCheckOnConnect(this), 3000L);
		}
	}

	final void onWifiLost() {
		LogUtil.info(this.logTag, "doWifiLost-----");
		DlnaServiceManager.destroyDlnaStack();
		EventDispatcher.getInstance().notifyReady();
	}

	private void onStateChanged(Context context, Intent intent) {
		LogUtil.info(this.logTag, "onStateChanged-----$" + intent);
		NetworkInfo netInfo = (NetworkInfo) intent
				.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		// Only the presence of the NetworkInfo extra is checked, and the connection test reads
		// WifiState. The else belongs to the inner if.
		if (netInfo != null)
			if(this.wifiState.isWifiConnected() || this.wifiState.isHotspot())
				onWifiConnected();
			else
				new Handler().postDelayed(new WifiLostCheckOnState(this), 3000L);
	}

	/**
	 * There are three cases. With no stored BSSID, it records the current one and starts. With a
	 * different non-empty BSSID, it records it, resets the DMR index to -1, destroys the stack,
	 * signals finish, restarts and signals retry. With the same BSSID, it just starts. A stored
	 * name with an empty current BSSID matches no case and starts nothing.
	 */
	private void startDlnaServer() {
		LogUtil.debug(this.logTag, "开始startDLNAServer");
		if (TextUtils.isEmpty(this.wifiState.getLastWifiName())) {
			// Blocks the calling thread for 100 ms before reading the BSSID, which may be null and
			// is stored as given.
			SystemClock.sleep(100L);
			this.wifiState.setLastWifiName(this.wifiState.getBssid());
			LogUtil.debug(this.logTag, "上一次WIFI为空");

			if (!this.wifiState.isShareEnabled()) {
				LogUtil.debug(this.logTag, "不开启DMS服务");
				startDlnaServerNative(2);
			} else {
				LogUtil.debug(this.logTag, "开启DMS服务");
				startDlnaServerNative(1);
			}
		} else if ((!TextUtils.isEmpty(this.wifiState.getLastWifiName()))
				&& (!TextUtils.isEmpty(this.wifiState.getBssid()))
				&& (!this.wifiState.getLastWifiName().equals(this.wifiState
						.getBssid()))) {
			LogUtil.debug(this.logTag, "AP不同，关掉DLNA服务.new AP"
					+ this.wifiState.getBssid() + ","
					+ this.wifiState.getLastWifiName());
			this.wifiState.setLastWifiName(this.wifiState.getBssid());
			AppState.setDmrIndex(-1);
			com.huawei.android.ttshare.util.DlnaServiceManager
					.destroyDlnaStack();
			com.huawei.android.ttshare.event.EventDispatcher.getInstance()
					.notifyFinish();

			// Blocks for 100 ms between destroying the stack and starting it again.
			SystemClock.sleep(100L);
			startDlnaServerNative(1);

			com.huawei.android.ttshare.event.EventDispatcher.getInstance()
					.notifyRetry();
		} else if ((!TextUtils.isEmpty(this.wifiState.getLastWifiName()))
				&& (!TextUtils.isEmpty(this.wifiState.getBssid()))
				&& (this.wifiState.getLastWifiName().equals(this.wifiState
						.getBssid()))) {
			LogUtil.debug(this.logTag,
					"AP相同" + this.wifiState.getLastWifiName());
			if (!this.wifiState.isShareEnabled()) {
				LogUtil.debug(this.logTag, "不开启DMS服务");
				startDlnaServerNative(2);
			} else {
				LogUtil.debug(this.logTag, "开启DMS服务");
				startDlnaServerNative(1);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.info(this.logTag, "onReceive-----$" + intent);
		// Ignored when there is no action, the switch is off, or AppState reports no TV connected.
		if ((action == null) || (!enabled) || (!AppState.isTvConnected())) {
			return;
		}
		if (action
				.equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) {
			onConnectionChanged(context, intent);
		} else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			onStateChanged(context, intent);
		}
	}
}
