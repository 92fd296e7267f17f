/*
 * Keeps the mute icon in line with the volume seek bar and sends volume changes made by the user
 * to the device.
 */
package com.huawei.remote.client.activity.controller;

import android.widget.SeekBar;

import com.huawei.common.library.remote.EventHelper;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ControllerFragment fragment;

    VolumeSeekListener(ControllerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EventHelper eventHelper = this.fragment.session.getEventHandler();
        // Progress 0 selects the volume-down button as the mute icon, and any other value clears
        // it; this happens for changes from code as well as from the user.
        if (progress == 0) {
            this.fragment.volumeDownButton.setSelected(true);
        } else {
            this.fragment.volumeDownButton.setSelected(false);
        }
        // Only user drags are sent, so setting the bar from code never sends a volume change.
        if ((eventHelper != null) && fromUser) {
            eventHelper.setVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
