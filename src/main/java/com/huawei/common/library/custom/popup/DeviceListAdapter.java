/*
 * List adapter for BottomDevicePopup that shows one name per device. It reads the list it was
 * given, which the popup changes in place.
 */
package com.huawei.common.library.custom.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.common.library.LayoutResourceIds;
import com.huawei.common.library.ViewIdResourceIds;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.List;
import java.util.regex.Pattern;

final class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private List devices;
    private int selectedIndex;

    DeviceListAdapter(Context context, List devices) {
        super();
        selectedIndex = -1;
        this.context = context;
        this.devices = devices;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return devices != null ? (DeviceInfo) devices.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the device's hashCode, so two equal devices report the same id.
        return devices != null ? ((DeviceInfo) devices.get(position)).hashCode() : -1L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // New rows are inflated once and keep their TextView in a ViewHolder tag; recycled rows
        // reuse it without another findViewById.
        if (view == null) {
            view = LayoutInflater.from(
                    context).inflate(
                    LayoutResourceIds.
                            common_popup_bottom_list_item,
                    parent, false);
            holder = new ViewHolder(this);
            holder.nameView = (TextView) view
                    .findViewById(ViewIdResourceIds.popup_bottom_device_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DeviceInfo device = (DeviceInfo) devices.get(position);
        if (device != null) {
            String name = device.getName();
            // Names that already contain an IPv4 address are shown as they are
            if (Pattern
                    .compile(
                            "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
                    .matcher(name).find()) {
                holder.nameView
                        .setText(name);
            } else {
                // Otherwise the IP is appended in brackets, so a device named "Box" shows as
                // "Box[" + its IP + "]".
                holder.nameView.setText((new StringBuilder())
                        .append(name).append(
                                (new StringBuilder()).append("[")
                                        .append(device.getIp()).append(
                                        "]").toString()).toString());
            }
        }
        return view;
    }
}
