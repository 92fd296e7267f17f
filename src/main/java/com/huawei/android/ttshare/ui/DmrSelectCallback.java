/*
 * Device-picker callback that decides where playback goes after a choice. A null device, or one
 * whose address is "-1", returns playback to the phone. Any other device takes over from the
 * previously selected one.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.util.DeviceCallback;

/**
 * 选择设备后的回调
 *
 */
class DmrSelectCallback implements DeviceCallback {
    final MusicPlayerActivity activity;

    DmrSelectCallback(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onDeviceSelected(final DeviceInfo device) {
        if (device != null) {
            // restoreLocalPlayback receives true only for this explicit "-1" entry, and false when
            // the picker returned no device at all.
            if ("-1".equals(device.getAddress())) {
                // 手动回到本地播放
                activity.restoreLocalPlayback(true);
            } else {
                // Calls stop(2, false) for the previously selected device before pushing to
                // the new one.
                MediaPlayerManager.getInstance().stop(2, false, activity.selectedDeviceId);
                // 开始推送本地播放内容到指定设备
                activity.pushToDevice(String.valueOf(device.getDeviceId()));
            }
        } else {
            // 未选择设备时切回本地播放
            activity.restoreLocalPlayback(false);
        }
    }
}
