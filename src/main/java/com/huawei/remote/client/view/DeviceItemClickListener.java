/*
 * Handles a row tap in the device popup: it stores the tapped device, moves the check mark to it,
 * and tells the popup's DeviceSelectListener.
 */
package com.huawei.remote.client.view;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.remote.liveroom.DeviceInfo;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceSelectPopup owner;

    DeviceItemClickListener(DeviceSelectPopup deviceSelectPopup) {
        owner = deviceSelectPopup;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.selectedDevice = (DeviceInfo)owner.devices.get(position);

        // The mark index comes from an IP lookup, so if two entries share an IP the mark lands on
        // the first of them.
        owner.adapter.setSelectedPosition(owner.indexOfDevice(owner.selectedDevice));
        owner.adapter.notifyDataSetChanged();

        if (owner.listener != null) {
            owner.listener.onDeviceSelected(owner.selectedDevice);
        }
    }
}
