/*
 * Callbacks from the device list for a chosen device and for the back button.
 */
package com.huawei.android.ttshare.ui.view;

import com.huawei.android.ttshare.info.PlayListItemInfo;

public interface DeviceListListener
{
	public void onDeviceSelected(PlayListItemInfo itemInfo);

	public void onBack();
}
