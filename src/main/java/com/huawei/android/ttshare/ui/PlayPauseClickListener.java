package com.huawei.android.ttshare.ui;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    PlayPauseClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * The beam button: in remote mode it opens the device selector, locally it pushes the song to
     * a renderer as the swipe-up gesture does.
     */
    public void onClick(View v) {
        if (this.activity.remote) {
            this.activity.showDeviceSelector();
        } else {
            this.activity.playToOtherDevice(true);
        }
    }
}
