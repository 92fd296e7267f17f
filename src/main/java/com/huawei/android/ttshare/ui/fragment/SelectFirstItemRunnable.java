/*
 * Resets the home activity to its first menu entry: selected device id becomes -1, item 0 is
 * marked selected (the list must be non-empty), messages 7 and 1 are sent, and the camera button
 * is shown.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.View;

class SelectFirstItemRunnable implements Runnable {
    final HomeActivity homeActivity;

    SelectFirstItemRunnable(final HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void run() {
        homeActivity.selectedDeviceId = -1;
        homeActivity.menuItems.get(0).selected = true;
        homeActivity.mHandler.sendEmptyMessage(7);
        homeActivity.mHandler.sendEmptyMessage(1);
        homeActivity.cameraButton.setVisibility(View.VISIBLE);
    }
}
