/*
 * Same reset as SelectFirstItemRunnable with the camera button shown first: selected device id
 * becomes -1, item 0 is marked selected (the list must be non-empty), then messages 7 and 1 are
 * sent.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.View;

class ShowFirstItemRunnable implements Runnable {
    final HomeActivity homeActivity;

    ShowFirstItemRunnable(final HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void run() {
        homeActivity.selectedDeviceId = -1;
        homeActivity.cameraButton.setVisibility(View.VISIBLE);
        homeActivity.menuItems.get(0).selected = true;
        homeActivity.mHandler.sendEmptyMessage(7);
        homeActivity.mHandler.sendEmptyMessage(1);
    }
}
