package com.huawei.remote.client.activity;

import android.util.Log;

import com.huawei.common.library.remote.ConnectionListener;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.List;

/**
 * Discovery and Wi-Fi events for the owner. Registered in onResume and removed in onPause.
 */
class DiscoverCallback
implements ConnectionListener
{
	final RemoteControllerActivity owner;

	DiscoverCallback(RemoteControllerActivity paramRemoteControllerActivity)
	{
		this.owner = paramRemoteControllerActivity;
	}

	/**
	 * Only the new device is used. A null new device leaves the title unchanged.
	 */
	@Override
	public void onDeviceChanged(DeviceInfo paramDeviceInfo1, DeviceInfo paramDeviceInfo2)
	{
		Log.i("RemoteClient.RemoteClientActivityEvent", "onConnectedDeviceInfoChanged .................. ");
		Log.i("RemoteClient.RemoteClientActivityEvent", "oldDevice > " + paramDeviceInfo1);
		Log.i("RemoteClient.RemoteClientActivityEvent", "newDevice > " + paramDeviceInfo2);
		if (paramDeviceInfo2 != null)
		{
			this.owner.setConnectionState(true, paramDeviceInfo2.getName());
		}
	}

	@Override
	public void onDevicesFound(List paramList)
	{
		Log.i("RemoteClient.RemoteClientActivityEvent", "onDiscoverSuccess .................. isDiscoverSuccess : " + this.owner.discoverSucceeded);
		// bool records whether a list had already arrived in this discovery round. The reconnect
		// and auto-select steps below run only for the first list.
		boolean bool = this.owner.discoverSucceeded;
		this.owner.discoverSucceeded = true;
		if (!paramList.isEmpty()) {
			this.owner.alertArrow.setVisibility(0);
		}

		// Reselects the previously connected device if it reappears with the same IP. The return
		// skips the state update below.
		if ((!paramList.isEmpty()) && (!bool) && (this.owner.connectedDevice != null))
		{
			int size = paramList.size();
			for (int i = 0; i < size; i++)
			{
				DeviceInfo info = (DeviceInfo)paramList.get(i);
				if ((info != null) && (this.owner.connectedDevice.getIp().equals(info.getIp())))
				{
					this.owner.deviceController.selectDevice(this.owner.connectedDevice);
					return;
				}
			}
		}
		// Still not connected when the first list arrives: one device is selected automatically,
		// several open the chooser, and zero only shows the search text.
		if ((!bool && !this.owner.deviceController.isConnected()))
		{
			this.owner.showConnectionStateRes(false, StringIds.controller_search_success);
			int i = paramList.size();
			if (i == 1)
			{
				this.owner.deviceController.selectDevice((DeviceInfo)paramList.get(0));
			}
			else if (i > 1)
			{
				this.owner.showDeviceList();
			}
		}
		else if (this.owner.isDeviceListShowing())
		{
			this.owner.refreshDeviceList();
		}
	}

	@Override
	public void onDiscoveryStart()
	{
		Log.i("RemoteClient.RemoteClientActivityEvent", "onDiscoverStart .................. ");
		// Makes the next device list count as the first one of this round.
		this.owner.discoverSucceeded = false;
		if (this.owner.connectedDevice == null)
		{
			this.owner.refreshDeviceList();
			this.owner.showConnectionStateRes(false, StringIds.controller_searching);
			this.owner.alertArrow.setVisibility(4);
		}
	}

	@Override
	public void onDiscoveryStop()
	{
		Log.i("RemoteClient.RemoteClientActivityEvent", "onDiscoverFailed .................. ");
		// Clears the owner's list directly; refreshDeviceList then reloads it from the controller
		// and closes an empty popup.
		this.owner.deviceList.clear();
		this.owner.refreshDeviceList();
		if (this.owner.wifiEnabled)
		{
			this.owner.showConnectionStateRes(false, StringIds.controller_search_fail);
			this.owner.alertArrow.setVisibility(4);
		}
	}

	@Override
	public void onWifiStateChanged(boolean paramBoolean)
	{
		Log.i("RemoteClient.RemoteClientActivityEvent", "onWifiEnable > " + paramBoolean);
		this.owner.wifiEnabled = paramBoolean;
		if (!paramBoolean)
		{
			this.owner.deviceList.clear();
			this.owner.refreshDeviceList();
			this.owner.showConnectionStateRes(false, StringIds.controller_no_wifi);
		}
		this.owner.alertArrow.setVisibility(4);
	}
}
