/*
 * Adds a newly found DMS device to the home activity's drop-down device menu, then refreshes the
 * menu adapter from the activity's list; devices of other DLNA types, or ones already listed, are
 * ignored.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceType;

import java.util.Iterator;

class DeviceAddRunnable implements Runnable {
    final HomeActivity homeActivity;

    final DeviceInfo device;

    DeviceAddRunnable(final HomeActivity activity, final DeviceInfo deviceInfo) {
        homeActivity = activity;
        device = deviceInfo;
    }

    @Override
    public void run() {
        if ("DMS".equals(device.getDlnaType())) {
            boolean isExist = false;
            String address = device.getAddress();
            Iterator iterator = homeActivity.menuItems.iterator();
            // Linear scan for a menu item with the same address; an item with a null address never
            // matches, and a null new address matches nothing because equals(null) is false.
            do {
                if (!iterator.hasNext())
                    break;
                ItemSelection item = (ItemSelection) iterator.next();
                if (item.item.getAddress() != null && item.item.getAddress().equals(address)) {
                    isExist = true;
                    break;
                }
            } while (true);
            if (!isExist) {
                // STB devices are added with 1 as the second argument, all others with -1.
                if (device.getType() == DeviceType.STB)
                    homeActivity.addDevice(device, 1);
                else
                    homeActivity.addDevice(device, -1);
                homeActivity.dropMenuAdapter
                        .setItems(homeActivity.menuItems);
                homeActivity.dropMenuAdapter.notifyDataSetChanged();
            }
        }
    }
}
