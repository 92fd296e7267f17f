/*
 * Points the client at the box once it connects. The host comes from the device's IP, and the port
 * from the device's capacity data when present, else 15648; status queries for every app follow. A
 * failed connection drops all pending status-query messages, and other events are ignored.
 */
package com.huawei.pushapp.activity;

import com.huawei.common.library.remote.DeviceCallback;
import com.huawei.common.library.log.Logger;
import com.huawei.remote.liveroom.DeviceInfo;
import com.huawei.remote.liveroom.DeviceInfoWithCapacity;

class DeviceConnectListener implements DeviceCallback {
	final AppListController controller;

	DeviceConnectListener(AppListController controller) {
		this.controller = controller;
	}

	@Override
	public void onDisconnect(DeviceInfo device) {}

	@Override
	public void onConnectStart(DeviceInfo device) {}

	@Override
	public void onConnected(DeviceInfo device) {
		int port = 15648;
		controller.client.setHost(device.getIp());
		Logger.debug("PushAppClient.App.PushAppClientEvent", "Connected device ip: " + device.getIp());
		try {
			if (device instanceof DeviceInfoWithCapacity) {
				port = ((DeviceInfoWithCapacity) device)
						.getPort("DOWNLOADSERVERPORT");
			}
		} catch (Exception e) {
			Logger.error("PushAppClient.App.PushAppClientEvent",
					"Get download server port exception!");
		} finally {
			// 获取失败时使用默认端口
			Logger.error("PushAppClient.App.PushAppClientEvent", "Use port===>"
					+ port);
			// Set in finally so that the default port still applies if reading the capacity
			// throws.
			controller.client.setPort(port);
		}
		controller.queryAllStatus();
	}

	@Override
	public void onConnectFailed(DeviceInfo device) {
		controller.handler.removeMessages(16);
	}


}
