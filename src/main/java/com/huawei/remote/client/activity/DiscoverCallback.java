/*
 * Receives discovery and Wi-Fi events from the device controller and keeps
 * RemoteControllerActivity's device list, status text and select arrow in step with them.
 * onDiscoveryStart resets discoverSucceeded. The first onDevicesFound after that reselects the
 * previously connected device if its IP is in the list, selects a lone device, or opens the list
 * when there are several. Later lists only refresh an open popup, and stopping discovery or losing
 * Wi-Fi empties the list.
 */
package com.huawei.remote.client.activity;

import android.util.Log;
import android.view.View;

import com.huawei.common.library.remote.ConnectionListener;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.List;

class DiscoverCallback
implements ConnectionListener
{
	final RemoteControllerActivity owner;

	DiscoverCallback(RemoteControllerActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDeviceChanged(DeviceInfo oldDevice, DeviceInfo newDevice)
	{
		Log.i("RemoteClient.RemoteClientActivityEvent", "onConnectedDeviceInfoChanged .................. ");
		Log.i("RemoteClient.RemoteClientActivityEvent", "oldDevice > " + oldDevice);
		Log.i("RemoteClient.RemoteClientActivityEvent", "newDevice > " + newDevice);
		// A null newDevice leaves the title and device icon as they were.
		if (newDevice != null)
		{
			this.owner.setConnectionState(true, newDevice.getName());
		}
	}

	@Override
	public void onDevicesFound(List devices)
	{
		Log.i("RemoteClient.RemoteClientActivityEvent", "onDiscoverSuccess .................. isDiscoverSuccess : " + this.owner.discoverSucceeded);
		// listSeen records whether a list had already arrived in this discovery round. The reconnect
		// and auto-select steps below run only for the first list.
		boolean listSeen = this.owner.discoverSucceeded;
		this.owner.discoverSucceeded = true;
		// The select arrow is shown for any non-empty list, even when nothing gets selected below.
		if (!devices.isEmpty()) {
			this.owner.alertArrow.setVisibility(View.VISIBLE);
		}

		if ((!devices.isEmpty()) && (!listSeen) && (this.owner.connectedDevice != null))
		{
			int size = devices.size();
			for (int i = 0; i < size; i++)
			{
				DeviceInfo info = (DeviceInfo)devices.get(i);
				// Matching is by IP only, and the stored connectedDevice object, not the one just
				// found, is passed to selectDevice.
				if ((info != null) && (this.owner.connectedDevice.getIp().equals(info.getIp())))
				{
					this.owner.deviceController.selectDevice(this.owner.connectedDevice);
					return;
				}
			}
		}
		// Example: on the first list with no connection, one device is selected at once, two or
		// more open the popup, and zero only shows the search-success text. Later lists, or an
		// existing connection, only refresh a popup that is already open.
		if ((!listSeen && !this.owner.deviceController.isConnected()))
		{
			this.owner.showConnectionStateRes(false, StringIds.controller_search_success);
			int count = devices.size();
			if (count == 1)
			{
				this.owner.deviceController.selectDevice((DeviceInfo)devices.get(0));
			}
			else if (count > 1)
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
		this.owner.discoverSucceeded = false;
		if (this.owner.connectedDevice == null)
		{
			this.owner.refreshDeviceList();
			this.owner.showConnectionStateRes(false, StringIds.controller_searching);
			this.owner.alertArrow.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDiscoveryStop()
	{
		Log.i("RemoteClient.RemoteClientActivityEvent", "onDiscoverFailed .................. ");
		this.owner.deviceList.clear();
		this.owner.refreshDeviceList();
		if (this.owner.wifiEnabled)
		{
			this.owner.showConnectionStateRes(false, StringIds.controller_search_fail);
			this.owner.alertArrow.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onWifiStateChanged(boolean wifiEnabled)
	{
		Log.i("RemoteClient.RemoteClientActivityEvent", "onWifiEnable > " + wifiEnabled);
		// wifiEnabled is read by both callbacks to decide whether the status text may be
		// overwritten.
		this.owner.wifiEnabled = wifiEnabled;
		if (!wifiEnabled)
		{
			this.owner.deviceList.clear();
			this.owner.refreshDeviceList();
			this.owner.showConnectionStateRes(false, StringIds.controller_no_wifi);
		}
		this.owner.alertArrow.setVisibility(View.INVISIBLE);
	}
}
