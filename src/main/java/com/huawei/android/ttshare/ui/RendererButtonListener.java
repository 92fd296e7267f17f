/*
 * Click listener that reacts only to the activity's chooseDeviceButton. It opens the device picker
 * with flags false and true and a RendererDialogCallback that reaches the activity through this
 * listener.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

import com.huawei.android.ttshare.util.DeviceSelector;

class RendererButtonListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    RendererButtonListener(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onClick(final View v) {
        if (v == activity.chooseDeviceButton) {
            DeviceSelector.showDevicePickerWithCallback(activity, false, true, new RendererDialogCallback(this));
        }
    }
}
