package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.player.MediaPlayerManager;

/**
 * Makes one setVolumeFor call off the UI thread, using the value from message 2 and the activity's
 * deviceId.
 */
class SeekThread extends Thread {
    final PlayerMessageHandler handler;
    final int volume;

    SeekThread(PlayerMessageHandler handler, int volume) {
        this.handler = handler;
        this.volume = volume;
    }

    public void run() {
        MediaPlayerManager.getInstance().setVolumeFor(this.volume, this.handler.activity.getPlayerType(), this.handler.activity.deviceId);
    }
}
