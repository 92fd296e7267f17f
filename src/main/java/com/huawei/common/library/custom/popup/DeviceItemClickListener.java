/*
 * Handles taps on the popup's device list: it stores the tapped device, updates the adapter's
 * selection and forwards the device to the listener, if one is set.
 */
package com.huawei.common.library.custom.popup;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.remote.liveroom.DeviceInfo;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final BottomDevicePopup popup;

    DeviceItemClickListener(BottomDevicePopup owner) {
        popup = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        popup.selectedDevice = (DeviceInfo) popup.devices.get(position);
        // Found again by IP, so the index is the first entry with that IP, which may come before
        // the tapped position.
        popup.adapter.setSelectedIndex(popup.indexOf(popup.selectedDevice));
        popup.adapter.notifyDataSetChanged();
        if (popup.listener != null) {
            popup.listener.onDeviceSelected(popup.selectedDevice);
        }
    }
}
