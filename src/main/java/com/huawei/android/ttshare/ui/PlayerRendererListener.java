/*
 * Handles renderer choices for NativePlayerActivity. A missing renderer, or the selected one going
 * down, shows a top alert. A chosen renderer takes over the current item at the current position,
 * but only if the current index is usable.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.DeviceSelectionCallback;

import java.util.List;

class PlayerRendererListener implements DeviceSelectionCallback {
	final NativePlayerActivity activity;

	PlayerRendererListener(NativePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoDevices() {
		this.activity
			.showTopAlert(AppStringResourceIds.common_no_renderer_exist);
	}

	@Override
	public void onDeviceSelected(DeviceInfo device) {
		int index = this.activity.player.getCurrentIndex(3,
			this.activity.deviceId);
		List<PlayListItemInfo> items =
			this.activity.player.getPlayList(this.activity.deviceId,
				3);
		// Stops when the index is -1 or is not less than the size of a non-null list; e.g. index 3
		// with 3 items returns. A null list lets the switch go ahead.
		if (index == -1 || (items != null && !(index < items.size()))) {
			return;
		}
		this.activity.switchToDevice(device, index,
			this.activity.player.getCurrentPosition(3,
				this.activity.deviceId));
	}

	@Override
	public void onDeviceChanged(DeviceInfo device) {
		this.activity.showTopAlert(AppStringResourceIds.common_selected_dmr_down);
	}
}
