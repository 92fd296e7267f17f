package com.huawei.android.ttshare.ui;

import android.os.Message;

import java.util.Date;

/**
 * savedPosition holds the time of the last volume sent, in ms; 0 means none has been sent yet.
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
            this.activity.pendingIndex = seekBar.getProgress();
            int volumeTo = seekBar.getProgress();
            long now = new Date().getTime();
            // Sends volume changes at most every 100 ms while dragging
            if (this.activity.savedPosition == 0 || now - this.activity.savedPosition >= 100) {
                this.activity.savedPosition = now;
                this.activity.handler.removeMessages(2);
                Message msg = this.activity.handler.obtainMessage(2, Integer.valueOf(volumeTo));
                this.activity.handler.sendMessage(msg);
            }
        }
    }

    public void onStartTracking(VerticalSeekBar seekBar) {
        this.activity.handler.removeCallbacks(this.activity.progressTask);
        // restoring stops 1996 remote volume updates from moving the bar during a drag.
        this.activity.restoring = true;
    }

    public void onStopTracking(VerticalSeekBar seekBar) {
        this.activity.pendingIndex = seekBar.getProgress();
        this.activity.handler.postDelayed(this.activity.progressTask, 5000);
        // Release always sends the final value, bypassing the 100 ms throttle, and restarts the
        // throttle time.
        int volumeTo = seekBar.getProgress();
        this.activity.savedPosition = new Date().getTime();
        this.activity.handler.removeMessages(2);
        Message msg = this.activity.handler.obtainMessage(2, Integer.valueOf(volumeTo));
        this.activity.handler.sendMessage(msg);
        this.activity.restoring = false;
    }
}
