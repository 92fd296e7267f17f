/*
 * Drives a LiveRoomCtrl from one message stream: LiveRoom status messages and the internal codes
 * 8193–8199 update the controller's shared fields (ready, state, connectedDevice, started,
 * polling, wifiAvailable). Results are relayed as codes in the 4097–4106 range to
 * controller.mainHandler. Search, connect, polling and stop requests run here and queue follow-up
 * work on controller.syncHandler, so pending requests can be cancelled with removeMessages.
 * Messages it does not recognise go to each registered MessageListener.
 */
package com.huawei.common.library.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.common.library.log.Logger;
import com.huawei.remote.liveroom.LiveRoom;

/**
 * 处理liveroom消息
 */

class LiveRoomHandler implements Handler.Callback {

  final LiveRoomCtrl controller;

  LiveRoomHandler(LiveRoomCtrl controller) {
    this.controller = controller;
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {

      case LiveRoom.MSG_WIFI_FAILED:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_WIFI_FAILED ...");
        break;
      case LiveRoom.MSG_DISCOVER_FAILURE:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_DISCOVER_FAILURE ...");
        controller.ready = false;
        controller.mainHandler.sendEmptyMessage(4100);
        break;
      case LiveRoom.MSG_DISCOVER_SUCCESS:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_DISCOVER_SUCCESS ...");
        controller.ready = true;
        try {
          // Failures from refreshDevices are logged and dropped, so one bad refresh leaves the
          // handler running.
          controller.refreshDevices();
        } catch (Exception e) {
          Logger.warn("RemoteClient.LiveRoomCtrl", e);
        }
        break;
      case LiveRoom.MSG_CONNECT_FAILURE:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_CONNECT_FAILURE ...");
        controller.connectedDevice = null;
        // A connect failure is reported only when state is 1; from any other state only
        // connectedDevice is cleared.
        if (controller.state == 1) {
          controller.state = 2;
          controller.mainHandler.sendEmptyMessage(4104);
        }
        break;
      case LiveRoom.MSG_CONNECT_SUCCESS:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_CONNECT_SUCCESS ...");
        // connectedDevice takes whatever selectedDevice is when the success arrives.
        controller.connectedDevice = controller.selectedDevice;
        controller.state = 3;
        controller.mainHandler.sendEmptyMessage(4103);
        break;
      case LiveRoom.MSG_TARGET_NO_RESPONSE:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_TARGET_NO_RESPONSE ...");
        break;
      case LiveRoom.MSG_TARGET_ERROR:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_TARGET_ERROR ...");
        controller.state = 5;
        break;
      case LiveRoom.MSG_HEART_BEAT_NORMAL:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_HEART_BEAT_NORMAL ...");
        // A normal heartbeat while state is 4, which only a heartbeat break sets, restores the
        // connection and reports 4103 again.
        if (controller.state == 4) {
          controller.connectedDevice = controller.selectedDevice;
          controller.state = 3;
          controller.mainHandler.sendEmptyMessage(4103);
        }
        break;
      case LiveRoom.MSG_HEART_BEAT_STOP:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_HEART_BEAT_STOP ...");
        break;
      case LiveRoom.MSG_HEART_BEAT_BREAK:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_HEART_BEAT_BREAK ...");
        // The 4105 message carries the device before connectedDevice is cleared; reversing these
        // lines would report a null device.
        controller.mainHandler.obtainMessage(4105, controller.connectedDevice).sendToTarget();
        controller.connectedDevice = null;
        controller.state = 4;
        break;
      case LiveRoom.MSG_SERVER_NOT_SUPPORT:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_SERVER_NOT_SUPPORT ...");
        break;
      case LiveRoom.MSG_SHOW_SOFT_KEYBOARD:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_SHOW_SOFT_KEYBOARD ...  " + msg.obj);
        controller.mainHandler.obtainMessage(4106, msg.obj).sendToTarget();
        break;
      case LiveRoom.MSG_WIFI_CONNECT_SSID_SUCCEED:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_WIFI_CONNECT_SSID_SUCCEED ...");
        break;
      case LiveRoom.MSG_WIFI_CONNECT_SSID_FAIL:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_WIFI_CONNECT_SSID_FAIL ...");
        break;
      case LiveRoom.MSG_INIT_MEDIAQ_WIFI_CONFIG:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_INIT_MEDIAQ_WIFI_CONFIG ...");
        break;
      case LiveRoom.MSG_WIFI_SETUP_WIZARD:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_WIFI_SETUP_WIZARD ...");
        break;
      case LiveRoom.MSG_POST_APP_CONTROL:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "LiveRoom > MSG_POST_APP_CONTROL ...");
        Bundle bundle = msg.getData();
        // Bundle.getString returns null for an absent key, so any of these values may be null when
        // passed to each non-null listener.
        final String app = bundle.getString("App");
        final String type = bundle.getString("Type");
        final String info = bundle.getString("Info");
        for (MessageListener listener : controller.messageListeners) {
          if (listener != null) {
            listener.onAppControl(app, type, info);
          }
        }
        break;
      // 扫描设备
      case 8193:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "MSG_SEARCH");
        // started stays true even when the search is skipped, so a later Wi-Fi change (8199)
        // queues the search again; removing queued 8193s drops duplicate requests.
        controller.started = true;
        controller.syncHandler.removeMessages(8193);
        if (controller.wifiAvailable && controller.liveRoom != null) {
          controller.mainHandler.sendEmptyMessage(4098);
          controller.liveRoom.searchDevicesByBroadcast(controller.getWifiIp());
        }
        break;
      case 8194:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "MSG_CONNECT_DEVICE");
        if (controller.selectedDevice != null && controller.liveRoom != null) {
          controller.mainHandler.sendEmptyMessage(4102);
          boolean connected;
          // Tries connectToDevice at most twice: success starts the heartbeat and exits, and only
          // the second failure sets state 2 and reports 4104. For example, false then true gives
          // one retry and no failure message.
          int i = 2;
          while (i > 0) {
            connected = controller.liveRoom.connectToDevice(controller.selectedDevice.getIp());
            Logger.verbose("RemoteClient.LiveRoomCtrl", "connect result > " + connected);
            if (connected) {
              try {
                controller.liveRoom.startHeartBeat();
              } catch (Exception e) {
                Logger.warn("RemoteClient.LiveRoomCtrl", e);
              }
              break;
            }
            i--;
            // 直接发送连接失败消息
            if (i == 0) {
              controller.state = 2;
              controller.mainHandler.sendEmptyMessage(4104);
            }
          }
        }
        break;
      // 轮询搜索设备
      case 8195:
        Logger.verbose("RemoteClient.LiveRoomCtrl",
            "MSG_POLL > isWifiEnable : " + controller.wifiAvailable + ", isSupportPoll : " + controller.supportPoll);
        if (controller.wifiAvailable && controller.supportPoll && controller.liveRoom != null) {
          controller.liveRoom.searchDevicesByBroadcast(controller.getWifiIp());
          // Each poll does one broadcast search and queues 8196, which schedules the next poll, so
          // polling continues only while Wi-Fi, supportPoll and liveRoom all hold.
          controller.syncHandler.sendEmptyMessage(8196);
        }
        break;
      case 8196:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "MSG_POLL_START");
        controller.polling = true;
        // Removing the pending 8195 first keeps at most one poll queued; with a pollInterval of
        // 5000 a broadcast goes out about every 5 seconds.
        controller.syncHandler.removeMessages(8195);
        controller.syncHandler.sendEmptyMessageDelayed(8195, controller.pollInterval);
        break;
      case 8197:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "MSG_POLL_STOP");
        controller.polling = false;
        controller.syncHandler.removeMessages(8196);
        controller.syncHandler.removeMessages(8195);
        break;
      case 8198:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "MSG_STOP_ALL");
        // Cancels every queued search, connect and poll message but leaves started and polling as
        // they were, so Wi-Fi returning can restart them.
        controller.syncHandler.removeMessages(8193);
        controller.syncHandler.removeMessages(8196);
        controller.syncHandler.removeMessages(8195);
        controller.syncHandler.removeMessages(8194);
        if (controller.liveRoom != null) {
          controller.liveRoom.stopHeartBeat();
        }
        controller.state = 1;
        controller.ready = false;
        controller.connectedDevice = null;
        break;
      // wifi状态变化
      case 8199:
        Logger.verbose("RemoteClient.LiveRoomCtrl", "MSG_WIFI_CHANGED");
        // The cast unboxes the Boolean that WifiStateReceiver posts.
        boolean wifiEnable = (Boolean) msg.obj;
        // Repeated reports of the same Wi-Fi value are ignored.
        if (controller.wifiAvailable != wifiEnable) {
          controller.wifiAvailable = wifiEnable;
          Message wifiMessage = controller.mainHandler.obtainMessage(4097, Boolean.valueOf(wifiEnable));
          // When Wi-Fi comes up, 4097 is sent before the search and poll restart are queued; when
          // it goes down, 8198 is queued before 4097 is sent.
          if (wifiEnable) {
            wifiMessage.sendToTarget();
          }
          if (controller.wifiAvailable) {
            if (controller.started) {
              controller.syncHandler.sendEmptyMessage(8193);
              if (controller.supportPoll && controller.polling) {
                controller.syncHandler.sendEmptyMessage(8196);
              }
            }
          } else {
            controller.syncHandler.sendEmptyMessage(8198);
          }
          if (!wifiEnable) {
            wifiMessage.sendToTarget();
          }
        }
        break;
      default:
        // Unrecognised codes are passed unchanged to each non-null listener.
        if (controller.messageListeners != null) {
          for (MessageListener listener : controller.messageListeners) {
            if (listener != null) {
              listener.onMessage(msg);
            }
          }
        }
        break;
    }
    // Returning true marks every message as handled, so the owning Handler's own handleMessage is
    // not called.
    return true;
  }
}
