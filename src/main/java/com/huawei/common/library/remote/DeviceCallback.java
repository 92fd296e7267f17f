/*
 * Callbacks for one device connection's lifecycle; the number in each doc is the message code
 * LiveRoomHandler posts to controller.mainHandler at that point.
 */
package com.huawei.common.library.remote;

import com.huawei.remote.liveroom.DeviceInfo;

public interface DeviceCallback {

  /**
   * 开始连接设备时的回调方法（4102）
   */
  void onConnectStart(DeviceInfo device);

  /**
   * 连接成功后的回调方法（4103）
   */
  void onConnected(DeviceInfo device);

  /**
   * 连接失败后的回调方法（4104）
   */
  void onConnectFailed(DeviceInfo device);

  /**
   * 心跳中断、连接断开后的回调方法（4105）
   */
  void onDisconnect(DeviceInfo device);
}
