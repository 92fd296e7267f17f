/*
 * Reacts to a device picked for NativePlayerActivity. A null device, or one whose address is "-1",
 * returns playback to the local player. Any other device takes over the current item at the
 * current position, but only if the current index is usable.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.DeviceCallback;

import java.util.List;

class DeviceSelectCallback implements DeviceCallback {

	final NativePlayerActivity activity;
	final boolean autoPlay;

	DeviceSelectCallback(NativePlayerActivity activity, boolean autoPlay) {
		this.activity = activity;
		this.autoPlay = autoPlay;
	}

	@Override
	public void onDeviceSelected(DeviceInfo device) {
		if (device != null) {
			// "-1" is the address this code treats as the local player, the same as having no
			// device.
			if ("-1".equals(device.getAddress())) {
				this.activity.switchToLocale(this.autoPlay, false);
			} else {
				int index =
					this.activity.player.getCurrentIndex(3,
						this.activity.deviceId);
				List<PlayListItemInfo> items =
					this.activity.player.getPlayList(
						this.activity.deviceId, 3);
				// Gives up when the index is -1 or past the end of a non-null list; e.g. index 5
				// with 5 items returns here. A null list does not stop the switch.
				if (index == -1 || (items != null && !(index < items.size()))) {
					return;
				}
				this.activity.switchToDevice(device, index,
					this.activity.player.getCurrentPosition(3,
						this.activity.deviceId));
			}
		} else {
			this.activity.switchToLocale(this.autoPlay, false);
		}
	}
}
