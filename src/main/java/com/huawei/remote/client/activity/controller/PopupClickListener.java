/*
 * Opens the volume popup over the clicked view while a device is connected, and loads the device's
 * current volume into the popup's seek bar.
 */
package com.huawei.remote.client.activity.controller;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;

class PopupClickListener implements View.OnClickListener {
    final ControllerFragment fragment;

    final FragmentActivity activity;

    PopupClickListener(ControllerFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LiveRoomCtrl liveRoomCtrl = this.fragment.session.getDeviceController();
        EventHelper eventHelper = this.fragment.session.getEventHandler();

        if (!liveRoomCtrl.isConnected()) {
            return;
        }

        // The popup is as wide as the view and 4.558 times that width tall; for example, a 100 px
        // wide view gives (int) 455.8 = 455 px.
        this.fragment.showVolumePopup(this.activity, view.getWidth(), (int) (view.getWidth() * 4.558F));
        // The negative offset of one view height moves the drop-down up, so it starts level with
        // the top of the view instead of below it.
        this.fragment.volumePopup.showAsDropDown(view, 0, view.getHeight() * -1);

        if (eventHelper != null) {
            // setProgress reports fromUser as false to seek bar listeners, so a listener that
            // checks it, as VolumeSeekListener does, will not send this value back to the device.
            this.fragment.volumeSeekBar.setProgress(eventHelper.getVolume());
        }
    }
}
