/*
 * Caches a list row's name view so that recycled rows skip the lookup.
 */
package com.huawei.common.library.custom.popup;

import android.widget.TextView;

class ViewHolder {
    TextView nameView;
    final DeviceListAdapter adapter;
   
    ViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }
}
