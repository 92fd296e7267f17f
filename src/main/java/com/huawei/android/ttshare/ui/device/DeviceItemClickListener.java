/*
 * Handles a tap on one device row: it reads the DeviceInfo stored as the button's tag, closes the
 * popup, then reports that device to the popup's selection listener.
 */
package com.huawei.android.ttshare.ui.device;

import android.view.View;

import com.huawei.android.ttshare.device.DeviceInfo;

class DeviceItemClickListener implements View.OnClickListener {
    
    final DeviceListAdapter adapter;
    
    DeviceItemClickListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // With no selection listener set, the tap does nothing and the popup stays open.
        if (this.adapter.popup.listener != null) {
            this.adapter.popup.dismiss();
            this.adapter.popup.listener.onDeviceSelected((DeviceInfo)v.getTag());
        }
    }
    
}
