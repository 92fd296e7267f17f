/*
 * Caches a device row's name and check-mark views in the row's tag, along with the adapter that
 * made it.
 */
package com.huawei.remote.client.view;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
    final DeviceListAdapter owner;

    TextView nameView;

    ImageView checkView;

    DeviceViewHolder(DeviceListAdapter deviceListAdapter) {
        owner = deviceListAdapter;
    }
}
