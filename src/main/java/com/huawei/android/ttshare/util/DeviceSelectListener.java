/*
 * Handles a pick in the DMR popup for DeviceSelectionCallback users. Picking the device already
 * saved as AppState's last DMR index does nothing. A device missing from DeviceManager's current
 * DMR map goes to onDeviceChanged. Otherwise onDeviceSelected runs first and the index is saved
 * after it.
 */
package com.huawei.android.ttshare.util;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.ui.device.OnDeviceSelectedListener;

final class DeviceSelectListener implements OnDeviceSelectedListener {

	final DeviceSelectionCallback callback;
	DeviceSelectListener(DeviceSelectionCallback cb) {
		callback = cb;
	}

	@Override
	public void onDeviceSelected(DeviceInfo dmrDevice) {
		if (callback != null && dmrDevice != null) {
			if (dmrDevice.getDeviceId() == AppState.getLastDmrIndex()) {
				return;
			}

			if (DeviceManager.getInstance().getDmrDevices()
					.get(dmrDevice.getDeviceId()) == null) {
				callback.onDeviceChanged(dmrDevice);
			} else {
				callback.onDeviceSelected(dmrDevice);
				AppState.setDmrIndex(dmrDevice.getDeviceId());
			}
		}
	}
}
