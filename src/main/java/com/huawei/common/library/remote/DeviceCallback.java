package com.huawei.common.library.remote;

import com.huawei.remote.liveroom.DeviceInfo;

public interface DeviceCallback {

  /**
   * 发现设备后的回调方法
   */
  void onDeviceFound(DeviceInfo device);

  /**
   * 更新设备后的回调方法
   */
  void onDeviceUpdated(DeviceInfo device);

  /**
   * 丢失设备后的回调方法
   */
  void onDeviceRemoved(DeviceInfo device);

  /**
   * 连接设备时的回调方法
   */
  void onDeviceConnected(DeviceInfo device);
}
