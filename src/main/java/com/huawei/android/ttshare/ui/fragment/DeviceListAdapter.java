/*
 * Backs the device picker list: each row shows a device name, a check mark when its entry is
 * selected, and grey text for the device whose id is -2, black text otherwise. The adapter copies
 * the given entries into its own list, so after changing their list callers must call setItems and
 * then notifyDataSetChanged. The entry objects themselves are shared, so a changed selected flag
 * shows on the next redraw.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.ttshare.ColorIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private List items = new ArrayList();
    private Context context;

    public DeviceListAdapter(Context context, List items, int unused) {
        this.context = context;
        setItems(items);

        // Select the first item when none is selected
        for (int index = 0; index < this.items.size(); ++index) {
            DeviceItem item = (DeviceItem) this.items.get(index);
            if (item.selected) {
                break;
            }
            if (index == this.items.size() - 1) {
                item = (DeviceItem) this.items.get(0);
                item.selected = true;
            }
        }
    }

    public void setItems(List items) {
        // Clears first, so a null or empty argument leaves the adapter empty.
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder = null;
        // Positions past the end yield no row instead of an exception.
        if (items.size() <= position) {
            return null;
        }
        int itemIndex = 0;
        if (items.size() == position) {
            itemIndex = position - 1;
        } else {
            itemIndex = position;
        }

        DeviceItem item = (DeviceItem) this.items.get(itemIndex);
        // Rows are recycled through the holder stored as the view tag, which avoids findViewById
        // on each bind.
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.toobar_ilist_tem, null);
            holder = new DeviceViewHolder();
            holder.nameView = (TextView) convertView.findViewById(ViewIds.item_name);
            holder.checkView = (ImageView) convertView.findViewById(ViewIds.item_check);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        if (item.selected) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setText(item.device.getName());
        if (item.device.getDeviceId() == -2) {
            holder.nameView.setTextColor(convertView.getResources().getColor(ColorIds.qiyi_grey));
        } else {
            holder.nameView.setTextColor(convertView.getResources().getColor(ColorIds.black));
        }

        return convertView;
    }
}
