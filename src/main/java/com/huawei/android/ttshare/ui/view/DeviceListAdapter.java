/*
 * Shows a list of PlayListItemInfo entries as device rows, each with a type icon and a name; the
 * icon comes from the owner's getDeviceDrawable. The adapter keeps a reference to the caller's
 * list rather than a copy. Later changes to that list therefore show up once the adapter is told
 * its data changed.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.info.PlayListItemInfo;

import java.util.List;

final class DeviceListAdapter extends BaseAdapter
{

	final DeviceListRelativeLayout owner;
	/**
	 * Raw list whose entries are cast to PlayListItemInfo; null entries are allowed and render as
	 * blank rows.
	 */
	private List				items;

	DeviceListAdapter(DeviceListRelativeLayout owner, List items)
	{
		this.owner = owner;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// items must be non-null, since its size is read directly.
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DeviceViewHolder holder;

		// New rows are inflated and their views cached in a DeviceViewHolder tag, while recycled
		// rows reuse that holder.
		if (convertView == null)
		{
			convertView = owner.inflater.inflate(
					LayoutIds.activity_home_deviceitem, null);

			holder = new DeviceViewHolder();

			holder.typeIcon = (ImageView) convertView
					.findViewById(ViewIds.iv_devicetype_icon);
			holder.nameText = (TextView) convertView
					.findViewById(ViewIds.tv_device_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (DeviceViewHolder) convertView.getTag();
		}

		PlayListItemInfo itemInfo = (PlayListItemInfo) items.get(position);
		// Rows for null items or for items without a device are cleared.
		if(itemInfo !=null && itemInfo.getDevice() != null){
			holder.typeIcon.setImageDrawable(owner.getDeviceDrawable(itemInfo
					.getDevice()));
			holder.nameText.setText(itemInfo.getDevice().getName());
		}
		else
		{
			// Clearing is needed because a recycled row would otherwise keep the previous device's
			// icon and name.
			holder.typeIcon.setImageDrawable(null);
			holder.nameText.setText(null);
		}

		return convertView;
	}
}
