package com.huawei.android.ttshare.ui.fragment;

/**
 * Posted to the UI thread when Wi-Fi is not connected; run does nothing.
 */
class EmptyPlayRunnable implements Runnable {
    final PlayOnDeviceThread owner;

    EmptyPlayRunnable(PlayOnDeviceThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
