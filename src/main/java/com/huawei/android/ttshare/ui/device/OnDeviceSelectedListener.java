/*
 * Callback that receives the DeviceInfo the user tapped in the device popup.
 */
package com.huawei.android.ttshare.ui.device;

import com.huawei.android.ttshare.device.DeviceInfo;

public interface OnDeviceSelectedListener {
    
    public void onDeviceSelected(DeviceInfo deviceInfo);
    
}
