/*
 * Starts and stops the DLNA stack behind the DlnaUniswitch singleton, using AppState's searching
 * flag and a static lock so each transition runs once across threads. Startup configures and
 * initializes the stack, then re-shares the saved share list; shutdown destroys it, clears known
 * devices and notifies listeners. The receivers are kept in static fields so the matching
 * unregister calls can pass the same objects back.
 */
package com.huawei.android.ttshare.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.dlna.DlnaEventSink;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.wifi.WifiReceiver;
import com.huawei.android.ttshare.wifi.WifiState;
import com.huawei.android.ttshare.util.share.ShareManager;
import com.huawei.android.ttshare.util.share.ShareMonitor;
import com.huawei.android.ttshare.util.share.SyncManager;

import java.io.File;
import java.util.List;

public class DlnaServiceManager {
	/**
	 * Zero-length array used only as the monitor for init and destroy.
	 */
	private static byte[] lock = new byte[0];
	private static BroadcastReceiver localeReceiver;
	private static BroadcastReceiver networkReceiver;

	/**
	 * Returns 0 if the stack was already up on entry or starts here. Returns -1 if sendEvent is
	 * false, if another thread started the stack first, or if neither Wi-Fi nor a hotspot is up.
	 * Otherwise it returns the second init call's code.
	 */
	public static int initDlnaStack(boolean sendEvent) {
		int result = -1;
		boolean enableShare = false;
		if (AppState.isSearching()) {
			LogUtil.debug("IShare.DLNA.DLNAServiceManager", "GlobalVariables.getDlnaServiceBooted() == true, skip init DLNA");
			result = 0;
		} else {
			if (sendEvent) {
				synchronized (lock) {

					// Rechecked under the lock so that two callers who both passed the first check
					// cannot both initialize.
					if (!AppState.isSearching() && (WifiState.getInstance().isWifiConnected() || WifiState.getInstance().isWifiApEnabled())) {
						String deviceName = ShareUtils.getDeviceName("DMS");
						// Log level, name, product type and listener are all set before stackInit
						// is called.
						DlnaUniswitch.getInstance().dlnaApiSetLogLevel(2);
						DlnaUniswitch.getInstance().dlnaApiSetDeviceName(deviceName);
						DlnaUniswitch.getInstance().dlnaApiSetProductType(1);
						DlnaUniswitch.getInstance().dlnaApiSetEventListener(DlnaEventSink.getInstance());
						LogUtil.debug("IShare.DLNA.DLNAServiceManager", "DlnaApiStackInit");
						File dbFile = AppContextHolder.getContext().getDatabasePath("dms.db");
						// Creates the folder meant for dms.db, one level only, and init receives
						// that folder's path.
						dbFile.getParentFile().mkdir();
						LogUtil.debug("IShare.DLNA.DLNAServiceManager", "dbFile-----$" + dbFile);
						result = DlnaUniswitch.getInstance().dlnaApiStackInit(9, dbFile.getParentFile().getAbsolutePath());
						// One retry after 100 ms; the second call's code becomes the result.
						if (result != 0) {
							SystemClock.sleep(100);
							LogUtil.debug("IShare.DLNA.DLNAServiceManager", "try init again-----");
							result = DlnaUniswitch.getInstance().dlnaApiStackInit(9, dbFile.getParentFile().getAbsolutePath());
						}
						if (result == 0) {
							AppState.setSearching(true);
							AppState.dlnaReady = true;
							EventDispatcher.getInstance().notifyConnected();
							
							// Sharing is enabled only if the share_on_off preference is stored as
							// true.
							if (AppState.isDlnaReady() && PreferenceStore.getInstance().getBoolean("share_on_off", false)) {
								enableShare = true;
							}
							DlnaUniswitch.getInstance().dlnaApiDmsEnableShare(enableShare);
						}
					}
					LogUtil.debug("IShare.DLNA.DLNAServiceManager", "DlnaApiStackInit end-----");
				}
				// Runs after the lock is released, and also runs when another thread brought the
				// stack up.
				if (AppState.isDlnaReady()) {
					refreshSharedFiles();
				}
			}
		}
		return result;
	}

	public static void destroyDlnaStack() {
		// Checked without the lock to skip locking when already stopped, then again inside it so
		// only one caller tears down.
		boolean searching = AppState.isSearching();
		if (searching) {
			synchronized (lock) {
				if (AppState.isSearching()) {

					// Flags are cleared before the slow destroy so checks elsewhere see the stack
					// as down.
					AppState.setSearching(false);
					AppState.dlnaReady = false;
					LogUtil.debug("IShare.DLNA.DLNAServiceManager", "DlnaApiStackDestroy START");
					SystemClock.sleep(100);
					DlnaUniswitch.getInstance().dlnaApiStackDestroy();
					LogUtil.debug("IShare.DLNA.DLNAServiceManager", "DlnaApiStackDestroy OK");
					DeviceManager.getInstance().removeAll();
					EventDispatcher.getInstance().notifyDisconnected();
				}
			}
		}
	}

	/**
	 * Each call replaces the stored receiver, and unregisterLocaleReceiver passes whatever is
	 * stored, so each register should be paired with one unregister.
	 */
	public static void registerLocaleReceiver(Context context) {
		localeReceiver = new EventReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		context.registerReceiver(localeReceiver, filter);
	}

	public static void registerNetworkReceiver(Context context) {
		networkReceiver = new WifiReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(networkReceiver, intentFilter);
	}

	/**
	 * Re-shares each path in the saved share list as one begin/end batch; a null list does
	 * nothing.
	 */
	public static void refreshSharedFiles() {
		SyncManager syncMgr = SyncManager.getInstance();
		ShareMonitor shareMonitor = new ShareManager();
		List<String> files = syncMgr.getList(SyncManager.SHARE_LIST);
		if (files != null) {
			((ShareManager) shareMonitor).setKeepExisting(true);
			shareMonitor.beginSharing();
			for (String file : files) {
				shareMonitor.shareFile(file);
			}
			shareMonitor.endSharing();
			if (shareMonitor.hasSharedFiles()) {
			}
		}
	}

	public static void unregisterLocaleReceiver(Context context) {
		context.unregisterReceiver(localeReceiver);
	}

	public static void unregisterNetworkReceiver(Context context) {
		context.unregisterReceiver(networkReceiver);
	}

}
