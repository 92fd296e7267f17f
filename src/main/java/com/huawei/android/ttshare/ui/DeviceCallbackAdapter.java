/*
 * Forwards device-selection callbacks to the media player activity. With no devices it clears
 * isRemotePlaying and shows an alert, a selection switches to that device, and a change only shows
 * the renderer-down alert without switching.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.util.DeviceSelectionCallback;

class DeviceCallbackAdapter implements DeviceSelectionCallback {
    final MediaPlayerActivity activity;

    DeviceCallbackAdapter(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void onNoDevices() {
        this.activity.isRemotePlaying = false;
        this.activity.showAlert(AppStringResourceIds.common_noplayertip);
    }

    public void onDeviceSelected(DeviceInfo info) {
        this.activity.switchToDevice(info);
    }

    public void onDeviceChanged(DeviceInfo info) {
        this.activity.showAlert(AppStringResourceIds.common_selected_dmr_down);
    }
}
