/*
 * Turns connectivity broadcasts into calls on LiveRoomImpl. A connected ethernet or WiFi network
 * starts a broadcast search, and a disconnected one clears the device list and the current device.
 */
package com.huawei.remote.liveroom.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkStateReceiver extends BroadcastReceiver {
	final LiveRoomImpl liveRoom;
	
	NetworkStateReceiver(LiveRoomImpl liveRoom) {
		this.liveRoom = liveRoom;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// When there is no active network, the network info carried in the broadcast intent is
		// used, so a disconnect can still be seen.
		if (networkInfo == null) {
			networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		}

		if (networkInfo != null) {
			// States other than connected and disconnected are ignored, as are other network
			// types.
			if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					liveRoom.onEthernetConnected();
				} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
					liveRoom.onEthernetDisconnected();
				}
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
					liveRoom.onWiFiConnected();
				} else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
					liveRoom.onWiFiDisconnected();
				}
			}
		}
	}
}
