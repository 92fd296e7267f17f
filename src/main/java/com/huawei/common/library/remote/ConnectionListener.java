package com.huawei.common.library.remote;

import com.huawei.remote.liveroom.DeviceInfo;

import java.util.List;

public interface ConnectionListener {

  // 开始搜索设备
  void onDiscoveryStart();

  /**
   * 搜索到设备的回调方法
   *
   * @param devices 附近找到的设备
   */
  void onDevicesFound(List devices);

  // 停止搜索
  void onDiscoveryStop();

  /**
   * 设备改变情况
   *
   * @param oldDevice 待连接的设备
   * @param newDevice 连接成功的设备(如果连接为null,则新设备为null)
   */
  void onDeviceChanged(DeviceInfo oldDevice, DeviceInfo newDevice);

  /**
   * wifi连接状态变化
   *
   * @param wifiEnable true > 开启,false > 关闭
   */
  void onWifiStateChanged(boolean wifiEnable);
}
