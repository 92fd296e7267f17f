/*
 * Shows the short "no device" camera push toast through the push thread's activity;
 * CameraPushThread posts it to the UI thread when the renderer map is null or empty.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;

class ShowNoDeviceToastRunnable implements Runnable {
    final CameraPushThread pushThread;

    ShowNoDeviceToastRunnable(final CameraPushThread thread) {
        this.pushThread = thread;
    }

    @Override
    public void run() {
        this.pushThread.homeActivity.showToastRes(AppStringResourceIds.camera_push_nodevice,
                Toast.LENGTH_SHORT);
    }
}
