/*
 * Keeps the owner's toTop flag current while the device list scrolls. The flag is true only when
 * the list sits at its very top.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;
import android.widget.AbsListView;

class DeviceScrollListener implements AbsListView.OnScrollListener
{

	final DeviceListRelativeLayout owner;

	DeviceScrollListener(DeviceListRelativeLayout owner)
	{
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		View firstView = view.getChildAt(0);
		if (firstVisibleItem == 0)
		{
			if (firstView != null && firstView.getTop() == 0)
			{ // the first item is fully
										// visible
				owner.toTop = true;
			}
			else if (firstView == null)
			{
				owner.toTop = true;
			}
			else
			{
				owner.toTop = false;
			}
		}
		else
		{
			// Any first visible row after row 0 means the list is scrolled down.
			owner.toTop = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

}
