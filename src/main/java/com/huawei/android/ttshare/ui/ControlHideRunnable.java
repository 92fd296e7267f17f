/*
 * Runnable meant to be posted for later. The remote flag is read at run time, not at posting, so a
 * switch to a remote device before it runs skips loadLyric.
 */
package com.huawei.android.ttshare.ui;

/**
 * 本地播放时加载歌词
 *
 */
class ControlHideRunnable implements Runnable {
    final MusicPlayerActivity activity;
    ControlHideRunnable(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;

    }

    @Override
    public void run() {
        // 只有本地时才加载歌词
        if (!activity.remote) {
            activity.loadLyric();
        }
    }
}
