/*
 * Adapts a DeviceCallback to the popup's OnDeviceSelectedListener, forwarding a pick only when
 * both the callback and the chosen device are non-null; nothing is recorded in AppState.
 */
package com.huawei.android.ttshare.util;

import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.ui.device.OnDeviceSelectedListener;

final class DeviceCallbackWrapper implements OnDeviceSelectedListener {

	final DeviceCallback callback;
	DeviceCallbackWrapper(DeviceCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onDeviceSelected(DeviceInfo device) {
		if (callback != null && device != null) {
			callback.onDeviceSelected(device);
		}
	}
}
