package com.huawei.android.ttshare.util;

import com.huawei.android.ttshare.device.DeviceInfo2;

/**
 * onDeviceChanged is called for a chosen device that is no longer registered, and onNoDevices when
 * no DMR exists.
 */
public interface DeviceSelectionCallback {

	void onDeviceSelected(DeviceInfo2 device);

	void onDeviceChanged(DeviceInfo2 device);

	void onNoDevices();
}
