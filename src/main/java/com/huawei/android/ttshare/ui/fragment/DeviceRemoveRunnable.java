package com.huawei.android.ttshare.ui.fragment;

import android.view.View;

import com.huawei.android.ttshare.device.DeviceInfo;

/**
 * Removes a DMS device's menu entry (its stored browse results were deleted when it went down). It
 * returns early if the device is null, is not DMS, or the menu has one item or fewer.
 */
class DeviceRemoveRunnable implements Runnable {
    final HomeActivity homeActivity;

    final DeviceInfo device;

    DeviceRemoveRunnable(final HomeActivity activity, final DeviceInfo deviceInfo) {
        homeActivity = activity;
        device = deviceInfo;
    }

    @Override
    public void run() {
        if (device == null || homeActivity.menuItems.size() <= 1
                || !"DMS".equals(device.getDlnaType()))
            return;
        for (int i = 0; i < homeActivity.menuItems.size(); i++) {
            if (homeActivity.menuItems.get(i).item.getDeviceId() == device
                    .getDeviceId()) {
                homeActivity.menuItems.remove(i);
                homeActivity.dropMenuAdapter.notifyDataSetChanged();
            }
        }

        // With fewer than two items left, the menu is rebuilt from resetMenuItems and the adapter
        // is rebound.
        if (homeActivity.menuItems.size() < 2) {
            homeActivity.menuItems.clear();
            homeActivity.addDefaultMenuItems();
            homeActivity.dropMenuAdapter
                    .setItems(homeActivity.menuItems);
            homeActivity.dropMenuAdapter.notifyDataSetChanged();
        }
        // If the removed device was the selected one, the selection is reset to -1 and the first
        // item is marked.
        if (device.getDeviceId() == homeActivity.selectedDeviceId) {
            homeActivity.selectedDeviceId = -1;
            homeActivity.menuItems.get(0).selected = true;
            homeActivity.mHandler.sendEmptyMessage(7);
            homeActivity.cameraButton.setVisibility(View.VISIBLE);
        }
        // Message 1 is sent whenever the early return was passed, even if no entry matched.
        homeActivity.mHandler.sendEmptyMessage(1);
    }
}
