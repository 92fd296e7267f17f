/*
 * Sends a mute key click to the connected device and flips the selected state of the volume-down
 * button, which serves as the mute icon.
 */
package com.huawei.remote.client.activity.controller;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;

class MuteClickListener implements View.OnClickListener {
    final ControllerFragment fragment;

    MuteClickListener(ControllerFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View view) {
        LiveRoomCtrl liveRoomCtrl = this.fragment.session.getDeviceController();
        EventHelper eventHelper = this.fragment.session.getEventHandler();

        // With no event helper or no connection nothing happens, so the icon changes only when a
        // mute key is actually sent. The flip only inverts the local state; it never reads the
        // device's mute state.
        if ((eventHelper != null) && liveRoomCtrl.isConnected()) {
            this.fragment.session.resetIdle();
            eventHelper.sendKeyClick(KeyEvent.KEYCODE_VOLUME_MUTE);
            // 修改静音按钮图标
            this.fragment.volumeDownButton.setSelected(!this.fragment.volumeDownButton.isSelected());
        }
    }
}
