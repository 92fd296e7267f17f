/*
 * Handles a tap in the device list: it shows an obtaining-progress message, closes the device
 * popup and asks the mirror's device manager to select the device at the tapped position.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.remote.liveroom.DeviceInfo;

/**
 * OnItemClickListener
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener
{

	final STBMirror mirror;

	DeviceItemClickListener(STBMirror mirror)
	{
		this.mirror = mirror;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id)
	{
		Log.v("ReverseMirror.STBMirror", "onItemClick");
		mirror.alertFragment.showProgress(StringRes.mirror_obtaining);
		mirror.devicePopup.dismiss();
		// The position indexes mirror.devices directly, so that list must match the adapter's row
		// order, and each element must be a DeviceInfo for the cast.
		mirror.deviceManager.selectDevice((DeviceInfo) mirror.devices.get(position));
	}
}
