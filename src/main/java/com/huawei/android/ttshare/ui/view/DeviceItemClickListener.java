/*
 * Turns a tap on a device row into an onDeviceSelected call on the owner's
 * accessDeviceStatListener, passing that row's PlayListItemInfo. Taps are ignored while no
 * listener is set.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.info.PlayListItemInfo;

class DeviceItemClickListener implements AdapterView.OnItemClickListener
{

	final DeviceListRelativeLayout owner;

	DeviceItemClickListener(DeviceListRelativeLayout owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		if (owner.accessDeviceStatListener != null)
		{
			// The item comes from the adapter's getItem, so the list's entries must be
			// PlayListItemInfo objects.
			PlayListItemInfo itemInfo = (PlayListItemInfo) parent
					.getItemAtPosition(position);
			owner.accessDeviceStatListener.onDeviceSelected(itemInfo);
		}
	}

}
