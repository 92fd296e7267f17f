/*
 * Adds a newly found DMS device to the device list fragment, unless an entry with the same UUID is
 * already there, and then refreshes the adapter. Devices of any other DLNA type are ignored.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceType;

class DeviceAddRunner implements Runnable {
    final DeviceListFragment owner;
    final DeviceInfo device;

    DeviceAddRunner(DeviceListFragment owner, DeviceInfo device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        if (!"DMS".equals(device.getDlnaType())) {
            return;
        }
        String uniqueId = device.getUuid();
        boolean found = false;
        for (Object entry : owner.devices) {
            DeviceItem item = (DeviceItem) entry;
            // A device whose own UUID is null never matches, so it is always added.
            if (item.device.getUuid() != null && item.device.getUuid().equals(uniqueId)) {
                found = true;
                break;
            }
        }
        if (!found) {
            if (device.getType() == DeviceType.STB) {
                owner.addDevice(device, 1);
            } else {
                owner.addDevice(device, -1);
            }
            // The adapter keeps its own copy of the list, so setItems must run before
            // notifyDataSetChanged for the new entry to show.
            owner.deviceAdapter.setItems(owner.devices);
            owner.deviceAdapter.notifyDataSetChanged();
        }
    }
}
