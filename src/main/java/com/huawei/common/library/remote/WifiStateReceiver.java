/*
 * Turns Wi-Fi network-state broadcasts into a connected flag and posts it to
 * controller.syncHandler as 8199, where LiveRoomHandler applies it. Other actions and broadcasts
 * without network info are ignored.
 */
package com.huawei.common.library.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.huawei.common.library.log.Logger;

/**
 * Wifi状态广播接收器
 */

class WifiStateReceiver extends BroadcastReceiver {

  final LiveRoomCtrl controller;

  WifiStateReceiver(LiveRoomCtrl controller) {
    this.controller = controller;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
      Parcelable parcelable = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
      if (parcelable != null) {
        // 获取联网状态的NetWorkInfo对象
        NetworkInfo info = (NetworkInfo) parcelable;
        NetworkInfo.DetailedState state = info.getDetailedState();
        Logger.verbose("RemoteClient.LiveRoomCtrl", "NetworkStateChangeReceiver  wifiState: " + state);
        // Only CONNECTED counts as available; intermediate states such as CONNECTING or
        // OBTAINING_IPADDR give false.
        boolean wifiEnable = (state == NetworkInfo.DetailedState.CONNECTED);
        Logger.verbose("RemoteClient.LiveRoomCtrl", "wifiEnable > " + wifiEnable);
        // wifiEnable is autoboxed into msg.obj, and the handler ignores values equal to the
        // current state.
        controller.syncHandler.obtainMessage(8199, wifiEnable).sendToTarget();
      }
    }
  }

}
