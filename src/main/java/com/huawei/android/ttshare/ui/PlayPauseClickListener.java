package com.huawei.android.ttshare.ui;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    PlayPauseClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * In remote mode the click opens the device selector instead of changing the play button.
     */
    public void onClick(View v) {
        if (this.activity.remote) {
            this.activity.showDeviceSelector();
        } else {
            this.activity.updatePlayButton(false);
        }
    }
}
