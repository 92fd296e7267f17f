/*
 * Waits for network connectivity changes until the Wi-Fi MAC address can be read. It then gives
 * that address to the shared UserBehaviorClient as its device ID, stops listening, and sends the
 * records that were queued while no ID was known.
 */
package com.huawei.userloguploader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * 广播接收器监听网络状态改变，获取设备ID并将存储在队列中的日志推送
 */
class NetStateBroadcastReceive extends BroadcastReceiver {
	final UserBehaviorClient userBehaviorClient;
	
	NetStateBroadcastReceive (UserBehaviorClient userBehaviorClient) {
		this.userBehaviorClient = userBehaviorClient;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 判断是否获取设备ID
    	WifiManager wifiManager = (WifiManager)userBehaviorClient.mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        
        if (null != wifiInfo) {
        	Log.i("AppLogUploadClient", "Check device mac address!");
        	//先从系统获取mac地址信息
        	String deviceID = wifiInfo.getMacAddress();
        	//然后进入同步块，获取到mac地址后停止接收并推送缓存的日志
        	synchronized(userBehaviorClient) {
        		// The ID is set and the queue flushed while holding the client's lock, which
        		// checkBehaviorRecord also takes. So a record is either queued before the flush or
        		// stamped with the new ID, never left behind in the queue.
        		userBehaviorClient.mDeviceID = deviceID;
        		if (null != userBehaviorClient.mDeviceID) {
        			Log.i("AppLogUploadClient", "Device id get success,stop receiver and release record");
        			//停止接收网络状态改变事件
        			userBehaviorClient.mContext.unregisterReceiver(userBehaviorClient.mNetStateBroadcastReceive);
        			// Clearing the field tells appExit that no receiver remains to unregister.
        			userBehaviorClient.mNetStateBroadcastReceive = null;
        			userBehaviorClient.realeaseCacheRecord();
				}
			}
        }
	}
}
