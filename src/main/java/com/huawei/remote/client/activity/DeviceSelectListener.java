/*
 * When a device is picked, closes the controller's device list popup first, then passes the chosen
 * DeviceInfo to the device controller's selectDevice.
 */
package com.huawei.remote.client.activity;

import com.huawei.remote.liveroom.DeviceInfo;

class DeviceSelectListener implements com.huawei.remote.client.view.DeviceSelectListener {

	final RemoteControllerActivity controller;

	DeviceSelectListener(RemoteControllerActivity controller) {
		this.controller = controller;
	}

	@Override
	public void onDeviceSelected(DeviceInfo device) {
		controller.deviceListPopup.dismiss();
		controller.deviceController.selectDevice(device);
	}
}
