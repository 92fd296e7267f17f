/*
 * Receives the one device, local or DMR, that a picker settled on.
 */
package com.huawei.android.ttshare.util;

import com.huawei.android.ttshare.device.DeviceInfo;

public interface DeviceCallback {
	void onDeviceSelected(DeviceInfo device);
}
