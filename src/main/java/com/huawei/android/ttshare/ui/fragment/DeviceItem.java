package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.device.DeviceInfo2;

/**
 * A device paired with its selected flag for the device list.
 */
final class DeviceItem {
    DeviceInfo2 device;
    boolean selected;

    public DeviceItem(DeviceInfo2 device, boolean selected) {
        this.device = device;
        this.selected = selected;
    }
}
