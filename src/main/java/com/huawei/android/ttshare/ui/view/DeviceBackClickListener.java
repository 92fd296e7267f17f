/*
 * Forwards a back click to the owning DeviceListRelativeLayout's accessDeviceStatListener, and
 * does nothing while none is set.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;

class DeviceBackClickListener implements View.OnClickListener
{

	final DeviceListRelativeLayout owner;

	DeviceBackClickListener(DeviceListRelativeLayout owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.accessDeviceStatListener != null)
		{
			owner.accessDeviceStatListener.onBack();
		}

	}

}
