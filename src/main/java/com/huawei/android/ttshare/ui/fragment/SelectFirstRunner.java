/*
 * Resets the selection to the first entry: clears the selected id, shows the camera button, checks
 * entry 0 and sends handler messages 7 and 1; the list must not be empty.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.View;

class SelectFirstRunner implements Runnable {
    final DeviceListFragment owner;

    SelectFirstRunner(DeviceListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.selectedDeviceId = -1;
        owner.cameraButton.setVisibility(View.VISIBLE);
        ((DeviceItem) owner.devices.get(0)).selected = true;
        owner.handler.sendEmptyMessage(7);
        owner.handler.sendEmptyMessage(1);
    }
}
