/*
 * Picker callback created by RendererButtonListener that reaches the activity through its owner.
 * Choosing a device other than the one in selectedDeviceId stops playback there and then pushes to
 * the new device. Choosing the same device does nothing. An empty device list and a lost selected
 * renderer each only show a top alert.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.util.DeviceSelectionCallback;

class RendererDialogCallback implements DeviceSelectionCallback {
    final RendererButtonListener owner;

    RendererDialogCallback(final RendererButtonListener rendererButtonListener) {
        owner = rendererButtonListener;
    }

    @Override
    public void onNoDevices() {
        owner.activity.showTopAlert(AppStringResourceIds.common_no_renderer_exist);
    }

    @Override
    public void onDeviceSelected(final DeviceInfo device) {
        // The comparison uses the string form of getDeviceId, the same form that pushToDevice
        // receives, so selectedDeviceId must hold that form.
        if (!owner.activity.selectedDeviceId.equals(String.valueOf(device.getDeviceId()))) {
            MediaPlayerManager.getInstance().stop(2, false, owner.activity.selectedDeviceId);
            // 开始推送本地播放内容到指定设备
            owner.activity.pushToDevice(String.valueOf(device.getDeviceId()));
        }
    }

    @Override
    public void onDeviceChanged(final DeviceInfo device) {
        owner.activity.showTopAlert(AppStringResourceIds.common_selected_dmr_down);
    }
}
