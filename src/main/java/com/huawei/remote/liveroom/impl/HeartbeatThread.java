/*
 * Calls liveRoom.startHeartBeat() every 15 seconds until mHeartbeatNeedRun is cleared. The flag is
 * checked again before sleeping, so a clear during the call skips the final wait.
 */
package com.huawei.remote.liveroom.impl;

import android.os.SystemClock;

class HeartbeatThread extends Thread {
	final LiveRoomImpl liveRoom;
	
	HeartbeatThread(LiveRoomImpl liveRoom) {
		this.liveRoom = liveRoom;
	}
	
	@Override
	public void run() {
		while (liveRoom.mHeartbeatNeedRun) {
			liveRoom.startHeartBeat();
			if (liveRoom.mHeartbeatNeedRun) {
				SystemClock.sleep(15000);
			}
		}
	}
}
