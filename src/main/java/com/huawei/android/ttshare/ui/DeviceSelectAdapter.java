/*
 * Hands the device reported through the device callback to the media player activity's
 * switchToLocalPlayback.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.util.DeviceCallback;

class DeviceSelectAdapter implements DeviceCallback {
    final MediaPlayerActivity activity;

    DeviceSelectAdapter(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void onDeviceSelected(DeviceInfo info) {
        this.activity.switchToLocalPlayback(info);
    }
}
