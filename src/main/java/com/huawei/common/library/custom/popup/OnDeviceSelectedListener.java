/*
 * Callback that receives the device tapped in BottomDevicePopup.
 */
package com.huawei.common.library.custom.popup;

import com.huawei.remote.liveroom.DeviceInfo;

public interface OnDeviceSelectedListener {

	public abstract void onDeviceSelected(DeviceInfo device);
}
