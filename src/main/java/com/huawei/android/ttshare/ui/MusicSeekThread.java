package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.player.MediaPlayerManager;

/**
 * Like SeekThread, but the player type is fixed at 2 and the id comes from currentDeviceId().
 */
class MusicSeekThread extends Thread {
    final MusicPlayerHandler handler;
    final int position;

    MusicSeekThread(MusicPlayerHandler musicPlayerHandler, int position) {
        this.handler = musicPlayerHandler;
        this.position = position;
    }

    public void run() {
        MediaPlayerManager.getInstance().setVolumeFor(this.position, 2, this.handler.activity.currentDeviceId());
    }
}
