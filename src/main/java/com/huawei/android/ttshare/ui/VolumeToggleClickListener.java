/*
 * Toggles the music player activity's volume bar layout between INVISIBLE and VISIBLE and keeps
 * one pending auto-hide.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

import com.huawei.android.ttshare.player.MediaPlayerManager;

class VolumeToggleClickListener implements View.OnClickListener {
    final MusicPlayerActivity activity;

    VolumeToggleClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Only INVISIBLE (4) counts as hidden. A shown bar hides again after 5000 ms, and its
        // progress comes from getVolume.
        if (this.activity.volumeBarLayout.getVisibility() == View.INVISIBLE) {
            this.activity.volumeBarLayout.setVisibility(View.VISIBLE);
            // Removing the earlier post means repeated taps restart the timer instead of stacking
            // hides.
            this.activity.handler.removeCallbacks(this.activity.hideVolumeTask);
            this.activity.handler.postDelayed(this.activity.hideVolumeTask, 5000);
            this.activity.volumeBar.setProgress(MediaPlayerManager.getInstance().getVolume(2, this.activity.currentDeviceId()));
            return;
        }
        // A GONE layout also lands here, so it becomes INVISIBLE on the first tap and shows only
        // on the second.
        this.activity.volumeBarLayout.setVisibility(View.INVISIBLE);
    }
}
