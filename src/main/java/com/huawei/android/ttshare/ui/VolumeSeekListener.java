package com.huawei.android.ttshare.ui;

import android.os.Message;

import java.util.Date;

/**
 * lastUpdateTime holds the time of the last volume sent, in ms; 0 means none has been sent yet.
 */
class VolumeSeekListener implements VerticalSeekListener {
    final MusicPlayerActivity activity;

    VolumeSeekListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Only user drags act, so setProgress from message 1996 sends nothing back.
     */
    public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean isDragEvent) {
        if (isDragEvent) {
            this.activity.volume = seekBar.getProgress();
            int volumeTo = seekBar.getProgress();
            long now = new Date().getTime();
            // Sends volume changes at most every 100 ms while dragging
            if (this.activity.lastUpdateTime == 0 || now - this.activity.lastUpdateTime >= 100) {
                this.activity.lastUpdateTime = now;
                this.activity.handler.removeMessages(2);
                Message msg = this.activity.handler.obtainMessage(2, Integer.valueOf(volumeTo));
                this.activity.handler.sendMessage(msg);
            }
        }
    }

    public void onStartTracking(VerticalSeekBar seekBar) {
        this.activity.handler.removeCallbacks(this.activity.hideVolumeTask);
        // draggingVolume stops 1996 remote volume updates from moving the bar during a drag.
        this.activity.draggingVolume = true;
    }

    public void onStopTracking(VerticalSeekBar seekBar) {
        this.activity.volume = seekBar.getProgress();
        this.activity.handler.postDelayed(this.activity.hideVolumeTask, 5000);
        // Release always sends the final value, bypassing the 100 ms throttle, and restarts the
        // throttle time.
        int volumeTo = seekBar.getProgress();
        this.activity.lastUpdateTime = new Date().getTime();
        this.activity.handler.removeMessages(2);
        Message msg = this.activity.handler.obtainMessage(2, Integer.valueOf(volumeTo));
        this.activity.handler.sendMessage(msg);
        this.activity.draggingVolume = false;
    }
}
