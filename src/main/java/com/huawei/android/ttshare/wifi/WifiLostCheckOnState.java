/*
 * Delayed check after a network-state change that calls onWifiLost only if Wi-Fi and the hotspot
 * are both still off.
 */
package com.huawei.android.ttshare.wifi;

class WifiLostCheckOnState implements Runnable {

    final WifiReceiver receiver;

    WifiLostCheckOnState(WifiReceiver wifiReceiver) {
        receiver = wifiReceiver;
    }

    @Override
    public void run() {
        if (!receiver.wifiState.isWifiConnected() && !receiver.wifiState.isHotspot()) {
            receiver.onWifiLost();
        }
    }
}
