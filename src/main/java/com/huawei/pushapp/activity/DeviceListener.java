package com.huawei.pushapp.activity;

import com.huawei.common.library.remote.ConnectionListener;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.List;

class DeviceListener implements ConnectionListener {
	final AppListController controller;

	DeviceListener(AppListController controller) {
		this.controller = controller;
	}

	@Override
	public void onDevicesFound(List deviceInfos) {
		// Merges each discovery result into the controller's device list, then picks or offers a
		// box as resume() does while the screen is shown and none is chosen.
		controller.mergeDevices(deviceInfos);
		controller.showDevicePicker();
	}

	@Override
	public void onWifiStateChanged(boolean enable) {}

	@Override
	public void onDiscoveryStart() {
		// Both the start and the stop of discovery empty the list; a later onDevicesFound refills
		// it.
		controller.devices.clear();
	}

	@Override
	public void onDiscoveryStop() {
		controller.devices.clear();
	}

	@Override
	public void onDeviceChanged(DeviceInfo oldDevice, DeviceInfo newDevice) {}
}
