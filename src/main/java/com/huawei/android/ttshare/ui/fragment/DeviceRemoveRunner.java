package com.huawei.android.ttshare.ui.fragment;

import android.view.View;

import com.huawei.android.ttshare.device.DeviceInfo;

/**
 * Removes a DMS device from the owner's list (its stored browse results were deleted when it went
 * down). If it was the selected device, selection moves back to the first entry.
 */
class DeviceRemoveRunner implements Runnable {
    final DeviceListFragment owner;
    final DeviceInfo device;

    DeviceRemoveRunner(DeviceListFragment owner, DeviceInfo device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        // Nothing is removed while the list holds one entry or fewer.
        if (device == null || owner.devices.size() <= 1 || !"DMS".equals(device.getDlnaType())) {
            return;
        }
        for (int index = 0; index < owner.devices.size(); index++) {
            if (((DeviceItem) owner.devices.get(index)).device.getDeviceId() == device.getDeviceId()) {
                owner.devices.remove(index);
                owner.deviceAdapter.notifyDataSetChanged();
            }
        }
        // With fewer than two entries left, the list is rebuilt from the defaults.
        if (owner.devices.size() < 2) {
            owner.devices.clear();
            owner.addDefaultDevices();
            owner.deviceAdapter.setItems(owner.devices);
            owner.deviceAdapter.notifyDataSetChanged();
        }
        // 0 is View.VISIBLE, so the camera button is shown again when the selected device goes
        // away.
        if (device.getDeviceId() == owner.selectedDeviceId) {
            owner.selectedDeviceId = -1;
            ((DeviceItem) owner.devices.get(0)).selected = true;
            owner.handler.sendEmptyMessage(7);
            owner.cameraButton.setVisibility(View.VISIBLE);
        }
        // Message 1 is sent after every removal that passed the checks above.
        owner.handler.sendEmptyMessage(1);
    }
}
