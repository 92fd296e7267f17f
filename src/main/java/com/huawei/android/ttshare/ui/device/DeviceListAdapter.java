/*
 * Feeds the popup's ListView with one button row per device, and a null list counts as empty. Each
 * button carries its DeviceInfo as its tag and gets a DeviceItemClickListener, which reads that
 * tag back on click.
 */
package com.huawei.android.ttshare.ui.device;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.device.DeviceInfo;

import java.util.List;

final class DeviceListAdapter extends BaseAdapter {
    
    /**
     * This is the same list object the popup holds, and nothing here copies or changes it.
     */
    private List devices;
    final DmrListPopupWindow popup;
    
    DeviceListAdapter(DmrListPopupWindow popup, List devices) {
        this.popup = popup;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return this.devices == null ? 0 : this.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.devices == null ? null : this.devices.get(position);
    }

    /**
     * Returns -1 for a null list or a null entry. Otherwise every element must be a DeviceInfo.
     */
    @Override
    public long getItemId(int position) {
        return (this.devices == null || this.devices.get(position) == null) ? -1 : 
            ((DeviceInfo) this.devices.get(position)).getDeviceId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows come from the popup's inflater, so the popup must have run initView first, and each
        // call inflates a new row.
        View view = this.popup.inflater.inflate(LayoutIds.play_to_other_device_item_view, parent, false);
        
        Button button = (Button) view.findViewById(ViewIds.item_device);
        // The label is the device name. Each row's listener keeps this adapter so it can reach the
        // popup and its selection listener.
        button.setText(((DeviceInfo)this.devices.get(position)).getName());
        button.setTag(getItem(position));
        button.setOnClickListener(new DeviceItemClickListener(this));
        
        return view;
    }
    
}
