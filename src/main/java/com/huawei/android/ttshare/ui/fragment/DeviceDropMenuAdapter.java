/*
 * Adapter for the device drop-down menu that keeps its own list of ItemSelection entries, refilled
 * by setItems. Each entry is drawn as a row with its name and a check icon that is visible only
 * for selected entries. Rows are reused through a view holder stored in the view's tag.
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

public class DeviceDropMenuAdapter extends BaseAdapter {
    private Context context;

    private List items;

    public DeviceDropMenuAdapter(final Context context, final List menuItems, final int menuCount) {
        items = new ArrayList<ItemSelection>();
        this.context = context;
        setItems(menuItems);
        // Select the first item when none is selected
        for (int k = 0; k < items.size(); k++) {
            if (((ItemSelection) items.get(k)).selected)
                break;
            if (k == items.size() - 1)
                ((ItemSelection) items.get(0)).selected = true;
        }
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the caller's list
     * appear only after another setItems call; null or empty input leaves the list empty.
     */
    public void setItems(List menuItems) {
        items.clear();
        if (menuItems != null && menuItems.size() > 0)
            items.addAll(menuItems);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position at or past the end yields no row instead of throwing.
        if (items.size() <= position)
            return null;

        if (items.size() == position)
            position = position - 1;

        ItemSelection item = (ItemSelection) items.get(position);
        View view;
        if (convertView == null) {
            view = View.inflate(context, LayoutIds.toobar_ilist_tem, null);

            ItemViewHolder holder = new ItemViewHolder();
            holder.titleView = (TextView) view.findViewById(ViewIds.item_name);
            holder.iconView = (ImageView) view.findViewById(ViewIds.item_check);

            view.setTag(holder);
        } else {
            view = convertView;
        }

        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        if (item.selected) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        holder.titleView.setText(item.item.getName());
        if (item.item.getDeviceId() == -2)
            holder.titleView.setTextColor(view.getResources().getColor(ColorIds.qiyi_grey));
        else {
            holder.titleView.setTextColor(view.getResources().getColor(ColorIds.black));
        }

        return view;
    }
}
