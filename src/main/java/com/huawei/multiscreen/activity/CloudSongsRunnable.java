/*
 * Hands the song list to the shared MediaPlayerManager with the fixed arguments 0x1, "-1" and 0,
 * then calls initViews2, so the views are built after the list is pushed.
 */
package com.huawei.multiscreen.activity;

import com.huawei.android.ttshare.player.MediaPlayerManager;

import java.util.List;

class CloudSongsRunnable implements Runnable {
    final List songs;
    final CloudHomeActivity activity;

    CloudSongsRunnable(CloudHomeActivity activity, List songs) {
        this.activity = activity;
        this.songs = songs;
    }

    @Override
    public void run() {
        MediaPlayerManager.getInstance().pushMediaList(0x1,
                "-1", 0, songs);
        activity.initViews2();
    }
}
