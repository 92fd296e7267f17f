/*
 * Outcomes of DMR selection: a chosen device, a device no longer in the map, or none at all.
 */
package com.huawei.android.ttshare.util;

import com.huawei.android.ttshare.device.DeviceInfo;

public interface DeviceSelectionCallback {

	void onDeviceSelected(DeviceInfo device);

	void onDeviceChanged(DeviceInfo device);

	void onNoDevices();
}
