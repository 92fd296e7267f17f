package com.huawei.android.ttshare.ui.fragment;

import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;

/**
 * Posted to the UI thread when no renderer is known; shows the no-renderer toast.
 */
class EmptyFallbackRunnable implements Runnable {
    final PlayOnDeviceThread owner;

    EmptyFallbackRunnable(PlayOnDeviceThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.owner.context, AppStringResourceIds.camera_push_nodevice, Toast.LENGTH_SHORT).show();
    }
}
