package com.huawei.remote.client.view;

import com.huawei.remote.liveroom.DeviceInfo;

public interface DeviceSelectListener {
    /**
     * Called after the popup's check mark has been updated and redrawn.
     */
    void onDeviceSelected(DeviceInfo deviceInfo);
}
