package com.huawei.android.ttshare.ui;

import android.view.View;

import com.huawei.android.ttshare.player.MediaPlayerManager;

class PlayModeClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    PlayModeClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Moves to the next of four values, with 3 wrapping to 0. The manager stores it before
        // the activity's setPlayMode updates the UI.
        int playNum = (MediaPlayerManager.getInstance().getPlayMode(2, this.activity.currentDeviceId()) + 1) % 4;
        MediaPlayerManager.getInstance().setPlayMode(playNum, 2, this.activity.currentDeviceId());
        this.activity.setPlayMode(playNum, false);
    }
}
