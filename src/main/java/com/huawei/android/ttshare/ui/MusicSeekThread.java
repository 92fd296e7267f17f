/*
 * Makes one setVolumeFor call with the value from message 2, for player type 2 on the activity's
 * current device id.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.player.MediaPlayerManager;

class MusicSeekThread extends Thread {
    final MusicPlayerHandler handler;
    final int volume;

    MusicSeekThread(MusicPlayerHandler musicPlayerHandler, int volume) {
        this.handler = musicPlayerHandler;
        this.volume = volume;
    }

    public void run() {
        MediaPlayerManager.getInstance().setVolumeFor(this.volume, 2, this.handler.activity.currentDeviceId());
    }
}
