/*
 * Connects to the box chosen in the bottom picker and closes the picker; devicePopup is always set
 * by the time this listener exists.
 */
package com.huawei.pushapp.activity;

import com.huawei.common.library.custom.popup.OnDeviceSelectedListener;
import com.huawei.remote.liveroom.DeviceInfo;

class DeviceSelectListener implements OnDeviceSelectedListener {
	final AppListController controller;

	DeviceSelectListener(AppListController controller) {
		this.controller = controller;
	}

	@Override
	public void onDeviceSelected(DeviceInfo deviceInfo) {
		controller.deviceManager.selectDevice(deviceInfo);
		controller.devicePopup.dismiss();
	}
}
