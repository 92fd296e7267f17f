/*
 * Loads lyrics through the media player activity's loadLyric, only while isRemotePlaying is false.
 */
package com.huawei.android.ttshare.ui;

class ResumePlaybackRunnable implements Runnable {
    final MediaPlayerActivity activity;

    ResumePlaybackRunnable(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!this.activity.isRemotePlaying) {
            this.activity.loadLyric();
        }
    }
}
