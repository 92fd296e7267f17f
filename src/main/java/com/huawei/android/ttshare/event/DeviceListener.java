/*
 * Receives device add and remove events from EventDispatcher, which never passes a null
 * DeviceInfo.
 */
package com.huawei.android.ttshare.event;

import com.huawei.android.ttshare.device.DeviceInfo;

/**
 * 设备增减监听器
 * 
 */
public abstract interface DeviceListener {

    void onDeviceAdded(DeviceInfo deviceInfo);

    void onDeviceRemoved(DeviceInfo deviceInfo);
}
