/*
 * Receives messages LiveRoomHandler does not handle itself, plus app-control requests it unpacks
 * from a bundle.
 */
package com.huawei.common.library.remote;

import android.os.Message;

public interface MessageListener {

  /**
   * 接收到消息的回调方法
   */
  void onMessage(Message msg);

  // 显示键盘
  void onStatus(String mode);

  // 应用控制
  void onAppControl(String mApp, String mType, String mInfo);

}
