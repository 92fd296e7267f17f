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

    DeviceListAdapter(Context context1, List list) {
        super();
        // -1 means no row is selected.
        selectedIndex = -1;
        context = context1;
        devices = list;
    }

    public void setSelectedIndex(int i) {
        selectedIndex = i;
    }

    @Override
    public int getCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return devices != null ? (DeviceInfo) devices.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The ID comes from the device's hashCode, so equal devices give equal IDs.
        return devices != null ? ((DeviceInfo) devices.get(i)).hashCode() : -1L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        ViewHolder obj;
        // Recycled rows reuse the holder kept in their tag, which avoids a new lookup of the name
        // view.
        if (view == null) {
            view = LayoutInflater.from(
                    context).inflate(
                    LayoutResourceIds.
                            common_popup_bottom_list_item,
                    viewgroup, false);
            obj = new ViewHolder(this);
            obj.nameView = (TextView) view
                    .findViewById(ViewIdResourceIds.popup_bottom_device_name);
            view.setTag(obj);
        } else {
            obj = (ViewHolder) view.getTag();
        }
        DeviceInfo deviceinfo = (DeviceInfo) devices.get(i);
        // For a null entry the row keeps whatever text its recycled view last held.
        if (deviceinfo != null) {
            String s = deviceinfo.getName();
            // Names that already contain an IPv4 address are shown as they are
            if (Pattern
                    .compile(
                            "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
                    .matcher(s).find()) {
                obj.nameView
                        .setText(s);
            } else {
                obj.nameView.setText((new StringBuilder())
                        .append(s).append(
                                (new StringBuilder()).append("[")
                                        .append(deviceinfo.getIp()).append(
                                        "]").toString()).toString());
            }
        }
        return view;
    }
}
