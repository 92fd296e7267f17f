/*
 * Pairs a discovered device with the flag that marks it as the chosen entry in the device list.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.device.DeviceInfo;

final class DeviceItem {
    DeviceInfo device;
    boolean selected;

    public DeviceItem(DeviceInfo device, boolean selected) {
        this.device = device;
        this.selected = selected;
    }
}
