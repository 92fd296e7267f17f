package com.huawei.android.ttshare.ui.fragment;

import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;

/**
 * Posted to the UI thread when Wi-Fi is not connected; shows the no-Wi-Fi toast.
 */
class EmptyPlayRunnable implements Runnable {
    final PlayOnDeviceThread owner;

    EmptyPlayRunnable(PlayOnDeviceThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context, AppStringResourceIds.camera_push_nowifi, Toast.LENGTH_SHORT).show();
    }
}
