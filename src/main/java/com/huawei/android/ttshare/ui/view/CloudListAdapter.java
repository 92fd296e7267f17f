/*
 * Adapts the owning CloudListRelativeLayout's dataList into list rows that each show one icon. The
 * list is read from the owner on every call, so changes there appear once the list redraws. Rows
 * are inflated once and then reused through a CloudViewHolder kept in the row's tag.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;

class CloudListAdapter extends BaseAdapter
{

    final CloudListRelativeLayout owner;

    CloudListAdapter(CloudListRelativeLayout owner)
    {
        this.owner = owner;
    }

    @Override
    public int getCount()
    {
        // A null dataList counts as empty, so the list shows no rows before data is set.
        return owner.dataList == null ? 0 : owner.dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return owner.dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CloudViewHolder holder;
        // A null convertView means the list has no recycled row to hand back; a reused row already
        // carries its holder as a tag.
        if (convertView == null)
        {
            convertView = owner.inflater.inflate(LayoutIds.activity_internet_clouditem, null);

            holder = new CloudViewHolder();
            holder.icon = (ImageView)convertView.findViewById(ViewIds.iv_cloudtype_icon);
            convertView.setTag(holder);
        }
        else
        {
            holder = (CloudViewHolder)convertView.getTag();
        }
        // Each entry is cast to GroupItemInfo, and only its iconRes is shown.
        GroupItemInfo groupItemInfo = (GroupItemInfo)owner.dataList.get(position);
        holder.icon.setImageResource(groupItemInfo.iconRes);
        return convertView;
    }

}
