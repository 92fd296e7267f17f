/*
 * Picker callback that pushes playback to whichever device is chosen. Unlike
 * RendererDialogCallback, it does not check against the current device and does not stop the
 * previous one. An empty device list and a lost selected renderer each raise a top alert.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.util.DeviceSelectionCallback;

/**
 * 选择设备后的回调
 * 
 */
class RendererSelectCallback implements DeviceSelectionCallback {
    final MusicPlayerActivity activity;

    RendererSelectCallback(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onNoDevices() {
        activity.showTopAlert(AppStringResourceIds.common_no_renderer_exist);
    }

    @Override
    public void onDeviceSelected(final DeviceInfo device) {
        // 开始推送本地播放内容到指定设备
        activity.pushToDevice(String.valueOf(device.getDeviceId()));
    }

    @Override
    public void onDeviceChanged(final DeviceInfo device) {
        activity.showTopAlert(AppStringResourceIds.common_selected_dmr_down);
    }
}
