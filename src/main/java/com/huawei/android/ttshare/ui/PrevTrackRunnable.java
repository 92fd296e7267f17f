/*
 * Calls the music player activity's hideVolumeBar and does nothing else.
 */
package com.huawei.android.ttshare.ui;

class PrevTrackRunnable implements Runnable {
    final MusicPlayerActivity activity;

    PrevTrackRunnable(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.hideVolumeBar();
    }
}
