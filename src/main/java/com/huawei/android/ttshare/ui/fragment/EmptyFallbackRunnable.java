package com.huawei.android.ttshare.ui.fragment;

/**
 * Posted to the UI thread when no renderer is known; run does nothing.
 */
class EmptyFallbackRunnable implements Runnable {
    final PlayOnDeviceThread owner;

    EmptyFallbackRunnable(PlayOnDeviceThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
