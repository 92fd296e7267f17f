/*
 * Feeds a ListView with one row per DeviceInfo, showing the device name with its IP and a check
 * mark on the selected position. Rows are recycled through a DeviceViewHolder kept in the row's
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.huawei.remote.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.remote.client.activity.LayoutIds;
import com.huawei.remote.client.activity.ViewIds;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.List;
import java.util.regex.Pattern;

final class DeviceListAdapter extends BaseAdapter {
    private Context context;

    private List devices;

    /**
     * -1 means no selection; no row position equals it, so every check mark is hidden.
     */
    private int selectedPosition = -1;

    DeviceListAdapter(Context context, List devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices == null ? null : (DeviceInfo)devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return devices == null ? -1 : ((DeviceInfo)devices.get(position)).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    LayoutIds.remote_play_to_other_device_item_view, parent, false);
            viewHolder = new DeviceViewHolder(this);
            viewHolder.nameView = (TextView)convertView.findViewById(ViewIds.tv_device);
            viewHolder.checkView = (ImageView)convertView.findViewById(ViewIds.iv_check);
            convertView.setTag(viewHolder);
        }
        else {
            // A recycled row already carries the holder stored by the branch above.
            viewHolder = (DeviceViewHolder)convertView.getTag();
        }

        DeviceInfo deviceInfo = (DeviceInfo)devices.get(position);
        // A null entry leaves the recycled row's previous text and mark untouched.
        if (deviceInfo != null) {
            String name = deviceInfo.getName();

            // find matches an IPv4-like address anywhere in the name, with the first part 1-255
            // and the other three 0-255. A name that already holds one, such as the "name[ip]"
            // form DeviceInfoList.add builds, is shown as is; otherwise "[ip]" is appended.
            if (Pattern.compile(
                    "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}")
                    .matcher(name).find()) {
                viewHolder.nameView.setText(name);
            }
            else {
                viewHolder.nameView.setText(name + "[" + deviceInfo.getIp() + "]");
            }

            if (position == selectedPosition) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            }
            else {
                // Recycled rows may carry a previous row's mark, so each row resets it. INVISIBLE
                // keeps the icon's space in the row.
                viewHolder.checkView.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
}
