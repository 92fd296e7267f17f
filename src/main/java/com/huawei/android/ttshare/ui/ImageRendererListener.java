/*
 * Handles renderer choices for ImagePlayerActivity. Having no renderer, or the selected one going
 * down, shows a top error. Picking a renderer other than the current one shows loading, stores its
 * id and pushes the current page to it.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.util.DeviceSelectionCallback;

class ImageRendererListener implements DeviceSelectionCallback {
	final ImagePlayerActivity activity;

	ImageRendererListener(ImagePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onNoDevices() {
		this.activity
			.showTopError(AppStringResourceIds.common_no_renderer_exist);
	}

	@Override
    public void onDeviceSelected(DeviceInfo device) {
		// Ids are compared as strings. Picking the renderer already in use does nothing, so the
		// page is not pushed twice.
		if (!this.activity.deviceId.equals(String.valueOf(device.getDeviceId()))) {
			this.activity.setLoading(true);
			this.activity.deviceId = String.valueOf(device.getDeviceId());
			this.activity.pushToDevice(this.activity.deviceId, this.activity.currentIndex);
		}
	}

	@Override
	public void onDeviceChanged(DeviceInfo device) {
		this.activity.showTopError(AppStringResourceIds.common_selected_dmr_down);
	}
}
