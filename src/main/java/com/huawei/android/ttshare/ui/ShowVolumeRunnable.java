/*
 * Refreshes the media player activity's volume bar through refreshVolumeBar.
 */
package com.huawei.android.ttshare.ui;

class ShowVolumeRunnable implements Runnable {
    final MediaPlayerActivity activity;

    ShowVolumeRunnable(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.refreshVolumeBar();
    }
}
