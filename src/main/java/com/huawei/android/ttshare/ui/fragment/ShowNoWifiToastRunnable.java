/*
 * Shows the short "no Wi-Fi" camera push toast through the push thread's activity;
 * CameraPushThread posts it to the UI thread when Wi-Fi is not connected.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;

class ShowNoWifiToastRunnable implements Runnable {
    final CameraPushThread pushThread;

    ShowNoWifiToastRunnable(final CameraPushThread thread) {
        this.pushThread = thread;
    }

    @Override
    public void run() {
        this.pushThread.homeActivity.showToastRes(AppStringResourceIds.camera_push_nowifi,
                Toast.LENGTH_SHORT);
    }
}
