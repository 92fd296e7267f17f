/*
 * Handler callback on the main looper that passes LiveRoomCtrl's status messages to its three
 * listener lists. Codes 4097 to 4101 go to ConnectionListeners, 4102 to 4105 to DeviceCallbacks
 * and 4106 to MessageListeners. It reads LiveRoomCtrl's fields at delivery time, so listeners see
 * a device that was changed between posting and handling. Null entries in the lists are skipped.
 */
package com.huawei.common.library.remote;

import android.os.Handler;
import android.os.Message;

import com.huawei.common.library.log.Logger;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.List;

class LiveRoomCallback implements Handler.Callback {
    final LiveRoomCtrl control;

    LiveRoomCallback(final LiveRoomCtrl control) {
        this.control = control;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // While Wi-Fi is unavailable, every message except the Wi-Fi change 4097 is dropped
        // without being logged, so discovery and connection events are lost, not deferred.
        if (this.control.wifiAvailable || msg.what == 4097) {
            switch (msg.what) {
                case 4097: {  //监控wifi的变化
                    // msg.obj must be a Boolean; unboxing a null obj would throw.
                    final boolean wifiAvailable = (boolean)msg.obj;
                    for (final ConnectionListener listener : this.control.connectionListeners) {
                        if (listener != null) {
                            listener.onWifiStateChanged(wifiAvailable);
                        }
                    }
                    break;
                }
                case 4098: {
                    for (final ConnectionListener listener : this.control.connectionListeners) {
                        if (listener != null) {
                            listener.onDiscoveryStart();
                        }
                    }
                    break;
                }
                case 4099: { //找出设备
                    // A null obj reaches listeners as a null list; LiveRoomCtrl.refreshDevices
                    // posts its own copy, so listeners may keep it.
                    final List devices = (msg.obj == null) ? null : ((List)msg.obj);
                    for (final ConnectionListener listener : this.control.connectionListeners) {
                        if (listener != null) {
                            listener.onDevicesFound(devices);
                        }
                    }
                    break;
                }
                case 4100: {
                    for (final ConnectionListener listener : this.control.connectionListeners) {
                        if (listener != null) {
                            listener.onDiscoveryStop();
                        }
                    }
                    break;
                }
                case 4101: {
                    for (final ConnectionListener listener : this.control.connectionListeners) {
                        if (listener != null) {
                            // Listeners get the previous connected device and the new selection
                            // before connectedDevice is overwritten below; swapping the two steps
                            // would pass the same device twice.
                            listener.onDeviceChanged(this.control.connectedDevice, this.control.selectedDevice);
                        }
                    }
                    this.control.connectedDevice = this.control.selectedDevice;
                    break;
                }
                case 4102: {
                    for (final DeviceCallback callback : this.control.deviceCallbacks) {
                        if (callback != null) {
                            // selectedDevice is read now, so a selectDevice call made after
                            // posting reports the newer device.
                            callback.onConnectStart(this.control.selectedDevice);
                        }
                    }
                    break;
                }
                case 4103: {
                    for (final DeviceCallback callback : this.control.deviceCallbacks) {
                        if (callback != null) {
                            callback.onConnected(this.control.selectedDevice);
                        }
                    }
                    break;
                }
                case 4104: {
                    for (final DeviceCallback callback : this.control.deviceCallbacks) {
                        if (callback != null) {
                            callback.onConnectFailed(this.control.selectedDevice);
                        }
                    }
                    break;
                }
                case 4105: {
                    // Unlike the other device callbacks, the disconnected device comes from
                    // msg.obj and may be null.
                    final DeviceInfo device = (msg.obj == null) ? null : ((DeviceInfo)msg.obj);
                    for (final DeviceCallback callback : this.control.deviceCallbacks) {
                        if (callback != null) {
                            callback.onDisconnect(device);
                        }
                    }
                    break;
                }
                case 4106: {
                    final String msgText = (msg.obj == null) ? null : msg.obj.toString();
                    for (final MessageListener messageListener : this.control.messageListeners) {
                        if (messageListener != null) {
                            messageListener.onStatus(msgText);
                        }
                    }
                    break;
                }
            }
            // Logged after the switch, so codes without a case still reach here and are only
            // logged.
            Logger.verbose("RemoteClient.LiveRoomCtrl", "liveRoom Handler > what : " + msg.what + ", arg1 : " + msg.arg1 + ", arg2 : " + msg.arg2 + ", obj : " + ((msg.obj == null) ? "null" : msg.obj.toString()));
        }
        // Always true, so the Handler's own handleMessage is never used.
        return true;
    }
}
