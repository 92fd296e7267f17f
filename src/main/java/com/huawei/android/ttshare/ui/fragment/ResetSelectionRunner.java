/*
 * Clears the selected device id, checks the first list entry, sends handler messages 7 and 1 and
 * shows the camera button; the device list must not be empty.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.View;

class ResetSelectionRunner implements Runnable {
    final DeviceListFragment owner;

    ResetSelectionRunner(DeviceListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.selectedDeviceId = -1;
        ((DeviceItem) owner.devices.get(0)).selected = true;
        owner.handler.sendEmptyMessage(7);
        owner.handler.sendEmptyMessage(1);
        owner.cameraButton.setVisibility(View.VISIBLE);
    }
}
