/*
 * Runs a broadcast search with the current WiFi address every 10 seconds until
 * mSearchDeviceNeedRun is cleared. Overlapping searches are skipped inside
 * searchDevicesByBroadcast by its mAlreadySearchDevice check.
 */
package com.huawei.remote.liveroom.impl;

import android.os.SystemClock;

class SearchDeviceThread extends Thread {
	final LiveRoomImpl liveRoom;
	
	SearchDeviceThread(LiveRoomImpl liveRoom) {
		this.liveRoom = liveRoom;
	}
	
	@Override
	public void run() {
		while (liveRoom.mSearchDeviceNeedRun) {
			liveRoom.searchDevicesByBroadcast(liveRoom.getWifiIpAddress());
			if (liveRoom.mSearchDeviceNeedRun) {
				SystemClock.sleep(10000);
			}
		}
	}
}
