/*
 * Delayed check after a supplicant disconnect that calls onWifiLost only if Wi-Fi and the hotspot
 * are both still off.
 */
package com.huawei.android.ttshare.wifi;

class WifiLostCheckOnConnect implements Runnable {

    final WifiReceiver receiver;

    WifiLostCheckOnConnect(WifiReceiver wifiReceiver) {
        receiver = wifiReceiver;
    }

    @Override
    public void run() {
        if (!receiver.wifiState.isWifiConnected() && !receiver.wifiState.isHotspot()) {
            receiver.onWifiLost();
        }

    }
}
